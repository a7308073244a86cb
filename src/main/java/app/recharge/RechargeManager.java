/*
 * Lazily created singleton that exposes recharge, payment, area, user and upload requests as
 * callback methods. Each method takes the Observable built by one of two service objects and hands
 * it, with the caller's Consumer, to the inherited execute, which owns subscription and delivery.
 * Both service objects are created once in the constructor and reused for every call.
 */
package app.recharge;

import common.app.base.model.http.bean.Result;
import common.app.pojo.OrderPayRule;
import common.app.pojo.PayParams;
import common.app.pojo.RechargeWay;

import app.core.AppState;
import app.data.repository.DataRepository;
import app.recharge.service.RechargeApi;
import app.recharge.service.RechargeApiImpl;
import app.recharge.service.UploadApi;
import app.recharge.service.UploadApiImpl;

import io.reactivex.functions.Consumer;

import java.util.Map;

public class RechargeManager extends DataRepository {

    public RechargeApi api;
    public UploadApi uploadApi;

    public RechargeManager() {
        AppState.getInstance().getApplicationContext();
        this.uploadApi = new UploadApiImpl();
        this.api = new RechargeApiImpl();
    }

    /**
     * Volatile so the double-checked locking in getInstance never publishes a partly constructed
     * manager to another thread.
     */
    public static volatile RechargeManager instance;

    public static RechargeManager getInstance() {
        // The unsynchronized check skips locking once the manager exists; the second check inside
        // the lock stops two threads that both saw null from each building a manager.
        if (instance == null) {
            synchronized (RechargeManager.class) {
                if (instance == null) {
                    instance = new RechargeManager();
                }
            }
        }

        return instance;
    }

    public void heartbeat(Consumer<Result<Object>> callback) {
        execute(this.api.heartbeat(), callback);
    }

    public void getLogUploadConfig(Consumer<Result<common.app.pojo.LogUploadConfig>> callback) {
        execute(this.api.getLogUploadConfig(), callback);
    }

    public void getRechargePayParams(RechargeWay rechargeWay, Consumer<Result<PayParams>> callback) {
        execute(this.api.getRechargePayParams(rechargeWay), callback);
    }

    public void getCities(String parentId, String level, Consumer callback) {
        execute(this.api.getCities(parentId, level), callback);
    }

    public void checkPayStatus(String payNo, Consumer<Result> callback) {
        execute(this.api.checkPayStatus(payNo), callback);
    }

    public void getOrderPayRule(String tname, String orderIds, Consumer<Result<OrderPayRule>> callback) {
        execute(this.api.getOrderPayRule(tname, orderIds), callback);
    }

    public void getRechargeRules(Consumer<Result<RechargeWay.RecharRule>> callback) {
        execute(this.api.getRechargeRules(), callback);
    }

    public void getUserInfo(String type, String userNumber, Consumer callback) {
        execute(this.api.getUserInfo(type, userNumber), callback);
    }

    public void requestPay(Map args, Consumer<Result<PayParams>> callback) {
        execute(this.api.requestPay(args), callback);
    }

    /**
     * Goes through the upload service, which sends the file at this path as a multipart part.
     */
    public void uploadFile(String type, String fileName, Consumer<Result<String>> callback) {
        execute(this.uploadApi.uploadFile(type, fileName), callback);
    }

}
