/*
 * Declares the recharge, payment, area, log-upload and user requests as RxJava Observables, each
 * typed with the Result envelope around its payload; checkPayStatus uses a raw Result.
 */
package app.recharge.service;

import common.app.base.model.http.bean.Result;
import common.app.im.pojo.UserInfo;
import common.app.mall.db.City;
import common.app.pojo.OrderPayRule;
import common.app.pojo.PayParams;
import common.app.pojo.RechargeWay;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface RechargeApi {
    Observable<Result<Object>> heartbeat();

    Observable<Result<common.app.pojo.LogUploadConfig>> getLogUploadConfig();

    Observable<Result<PayParams>> getRechargePayParams(RechargeWay rechargeWay);

    Observable<Result<List<City>>> getCities(String parentId, String level);

    Observable<Result> checkPayStatus(String payNo);

    /**
     * orderIdsList is a single string, which the implementation sends unchanged under the ids
     * field.
     */
    Observable<Result<OrderPayRule>> getOrderPayRule(String tname, String orderIdsList);

    Observable<Result<RechargeWay.RecharRule>> getRechargeRules();

    Observable<Result<UserInfo>> getUserInfo(String type, String userNumber);

    Observable<Result<PayParams>> requestPay(Map fields);
}
