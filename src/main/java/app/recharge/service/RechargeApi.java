package app.recharge.service;

import common.app.base.model.http.bean.Result;
import common.app.im.pojo.UserInfo;
import common.app.mall.db.City;
import common.app.pojo.OrderPayRule;
import common.app.pojo.PayParams;
import common.app.pojo.RechargeWay;

import h.a.l_2;

import java.util.List;
import java.util.Map;

/**
 * Each method builds one request. RechargeManager passes the returned value to execute together
 * with the caller's callback.
 */
public interface RechargeApi {
    l_2<Result<Object>> heartbeat();

    l_2<Result<common.app.pojo.LogUploadConfig>> getLogUploadConfig();

    l_2<Result<PayParams>> getRechargePayParams(RechargeWay rechargeWay);

    l_2<Result<List<City>>> getCities(String parentId, String level);

    /**
     * The Result is raw, so callers get no typed data.
     */
    l_2<Result> checkPayStatus(String payNo);

    /**
     * orderIdsList is sent as a single "ids" field, not as a list.
     */
    l_2<Result<OrderPayRule>> getOrderPayRule(String tname, String orderIdsList);

    l_2<Result<RechargeWay.RecharRule>> getRechargeRules();

    l_2<Result<UserInfo>> getUserInfo(String type, String userNumber);

    l_2<Result<PayParams>> requestPay(Map fields);
}
