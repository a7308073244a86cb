/*
 * Sends account-binding and verification-code requests through the UserApi repository and reports
 * every outcome on one shared ResultLiveData. Each request method passes a parameter map and an
 * anonymous ResultSubscriber to one repository call. The subscriber turns a success, a server
 * error code or a thrown error into a Result2 whose first argument is a tag string. Observers tell
 * requests apart only by that tag, and each pair of sibling methods posts under the same tag.
 */
package app.account.bind;

import android.app.Application;

import androidx.annotation.NonNull;

import app.base.ui.BaseViewModel;
import app.core.util.Logger;
import app.data.result.Result2;
import app.data.result.ResultLiveData;
import app.network.subscriber.ResultSubscriber;
import app.wallet.api.UserApi;

import java.util.Map;
import java.util.TreeMap;

public class AccountViewModel extends BaseViewModel {


    /**
     * Single channel for all six requests; observers branch on the Result2 tag, which is
     * "bindMobile", "checkUnBindVerify" or "getRegistSmsVerify".
     */
    public ResultLiveData<Result2> resultLiveData = new ResultLiveData<>();
    public final UserApi repository;

    public AccountViewModel(@NonNull Application application) {
        super(application);
        this.repository = UserApi.getInstance();
    }

    /**
     * Static accessor the anonymous subscribers use to reach the enclosing instance's live data;
     * it returns the raw type, so callers lose the Result2 type argument.
     */
    public static ResultLiveData resultOf(AccountViewModel viewModel) {
        return viewModel.resultLiveData;
    }


    /**
     * Sends the caller's map unchanged to emailBind; the loading flag and this view model go to
     * ResultSubscriber. Results carry the tag "bindMobile", the same tag bindPhoneAlt uses.
     */
    public void bindPhone(Map<String, String> map, boolean loading){
        repository.emailBind(map, new ResultSubscriber<Object>(this, loading) {

            // Server-reported failure: after the base handling runs, the code is posted as a
            // two-argument Result2.
            @Override
            public void handleError(String code, Object data, Throwable ex) {
                super.handleError(code, data, ex);
                resultOf(AccountViewModel.this)
                        .setResult(new Result2("bindMobile", code));
                Logger.log("dev", " bindMobile ==> onFaile : " + code);
            }

            @Override
            public void onSuccess(Object data) {

                // A successful reply with null data posts nothing, so an observer waiting on
                // "bindMobile" gets no callback in that case.
                if (data == null) {
                    return;
                }

                // The 1 marks success; data is passed through uncast as Object.
                resultOf(AccountViewModel.this)
                        .setResult(new Result2("bindMobile", 1, data));
            }

            @Override
            public void onError(Throwable ex) {
                // Thrown errors post the exception message, which is null for exceptions built
                // without one.
                super.onError(ex);
                resultOf(AccountViewModel.this)
                        .setResult(new Result2("bindMobile",  ex.getMessage()));
                Logger.log("dev", " bindMobile ==> onError : " + ex.getMessage());
            }
        });
    }


    /**
     * Same flow and tag as bindPhone but through mobileBind; the posted Result2 does not say which
     * endpoint answered.
     */
    public void bindPhoneAlt(Map<String, String> map, boolean loading){
        repository.mobileBind(map, new ResultSubscriber<Object>(this, loading) {

            @Override
            public void handleError(String code, Object data, Throwable ex) {
                super.handleError(code, data, ex);
                resultOf(AccountViewModel.this)
                        .setResult(new Result2("bindMobile", code));
                Logger.log("dev", " bindMobile ==> onFaile : " + code);
            }

            @Override
            public void onSuccess(Object data) {

                // Same null-data rule as bindPhone: nothing is posted.
                if (data == null) {
                    return;
                }

                resultOf(AccountViewModel.this)
                        .setResult(new Result2("bindMobile", 1, data));
            }

            @Override
            public void onError(Throwable ex) {
                super.onError(ex);
                resultOf(AccountViewModel.this)
                        .setResult(new Result2("bindMobile",  ex.getMessage()));
                Logger.log("dev", " bindMobile ==> onError : " + ex.getMessage());
            }
        });
    }


    /**
     * Checks a code through checkEmailVerify and posts under "checkUnBindVerify"; the reply is a
     * Boolean, so on success the data holds the server's true or false.
     */
    public void checkUnbindVerify(Map<String, String> map, boolean loading){

        repository.checkEmailVerify(map, new ResultSubscriber<Boolean>(this, loading) {

            @Override
            public void onError(Throwable ex) {
                super.onError(ex);
                resultOf(AccountViewModel.this)
                        .setResult(new Result2("checkUnBindVerify", ex.getMessage()));
                Logger.log("dev", " checkUnBindVerify ==> onError : " + ex.getMessage());
            }

            @Override
            public void handleError(String code, Boolean data, Throwable ex) {
                super.handleError(code, data, ex);
                resultOf(AccountViewModel.this)
                        .setResult(new Result2("checkUnBindVerify", code));
                Logger.log("dev", " checkUnBindVerify ==> onFaile : " + code);
            }

            @Override
            public void onSuccess(Boolean data) {

                // A null Boolean posts nothing; true and false are both posted with status 1, so
                // the outcome of the check lives in the data, not in the status.
                if (data == null) {
                    return;
                }

                resultOf(AccountViewModel.this)
                        .setResult(new Result2("checkUnBindVerify", 1, data));
            }
        });
    }


    /**
     * Same as checkUnbindVerify but via checkSmsVerifyValid, sharing the same tag.
     */
    public void checkUnbindVerifyAlt(Map<String, String> map, boolean loading){

        repository.checkSmsVerifyValid(map, new ResultSubscriber<Boolean>(this, loading) {

            @Override
            public void onError(Throwable ex) {
                super.onError(ex);
                resultOf(AccountViewModel.this)
                        .setResult(new Result2("checkUnBindVerify", ex.getMessage()));
                Logger.log("dev", " checkUnBindVerify ==> onError : " + ex.getMessage());
            }

            @Override
            public void handleError(String code, Boolean data, Throwable ex) {
                super.handleError(code, data, ex);
                resultOf(AccountViewModel.this)
                        .setResult(new Result2("checkUnBindVerify", code));
                Logger.log("dev", " checkUnBindVerify ==> onFaile : " + code);
            }

            @Override
            public void onSuccess(Boolean data) {

                if (data == null) {
                    return;
                }

                resultOf(AccountViewModel.this)
                        .setResult(new Result2("checkUnBindVerify", 1, data));
            }
        });
    }


    /**
     * Returns the same instance as the public field and resultOf, but typed as Result2.
     */
    public ResultLiveData<Result2> getResultLiveData() {
        return resultLiveData;
    }

    /**
     * Builds the request map itself: account comes from phone, and is_new is the decimal string of
     * isNew, so isNew 1 becomes "1". isNew is also echoed as the last argument of every posted
     * Result2, so observers can tell which mode a result belongs to.
     */
    public void getRegistSmsVerify(String phone,int isNew,boolean loading) {

        Map<String, String> map = new TreeMap<>();
        map.put("account", phone);
        map.put("is_new", isNew + "");
        repository.getEmailVerify(map, new ResultSubscriber<Boolean>(this, loading) {

            @Override
            public void onError(Throwable ex) {
                super.onError(ex);
                resultOf(AccountViewModel.this)
                        .setResult(new Result2("getRegistSmsVerify", ex.getMessage(),isNew));
                Logger.log("dev", " getRegistSmsVerify ==> onError : " + ex.getMessage());
            }

            @Override
            public void handleError(String code, Boolean data, Throwable ex) {
                super.handleError(code, data, ex);
                resultOf(AccountViewModel.this)
                        .setResult(new Result2("getRegistSmsVerify", code,isNew));
                Logger.log("dev", " getRegistSmsVerify ==> onFaile : " + code);
            }

            // Unlike the bind and check methods, there is no null check here, so a null Boolean is
            // still posted with status 1.
            @Override
            public void onSuccess(Boolean data) {
                resultOf(AccountViewModel.this)
                        .setResult(new Result2("getRegistSmsVerify", 1,data,isNew));
            }
        });
    }



    /**
     * Same map and tag as getRegistSmsVerify but sent to getMobileVerify.
     */
    public void getRegistSmsVerifyAlt(String phone,int isNew,boolean loading) {

        Map<String, String> map = new TreeMap<>();
        map.put("account", phone);
        map.put("is_new", isNew + "");
        repository.getMobileVerify(map, new ResultSubscriber<Boolean>(this, loading) {

            @Override
            public void onError(Throwable ex) {
                super.onError(ex);
                resultOf(AccountViewModel.this)
                        .setResult(new Result2("getRegistSmsVerify", ex.getMessage(),isNew));
                Logger.log("dev", " getRegistSmsVerify ==> onError : " + ex.getMessage());
            }

            @Override
            public void handleError(String code, Boolean data, Throwable ex) {
                super.handleError(code, data, ex);
                resultOf(AccountViewModel.this)
                        .setResult(new Result2("getRegistSmsVerify", code,isNew));
                Logger.log("dev", " getRegistSmsVerify ==> onFaile : " + code);
            }

            @Override
            public void onSuccess(Boolean data) {
                resultOf(AccountViewModel.this)
                        .setResult(new Result2("getRegistSmsVerify", 1,data,isNew));
            }
        });
    }



}
