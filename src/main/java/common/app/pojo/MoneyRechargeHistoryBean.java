package common.app.pojo;

/**
 * One recharge record: user, time (w_time, seconds), status (0 pending, 1 approved, 2 rejected),
 * payment channel, amount and wallet type.
 */
public class MoneyRechargeHistoryBean {

    public String username;
    public long w_time;
    public int status;
    public String payment;
    public String money;
    public String type;
}
