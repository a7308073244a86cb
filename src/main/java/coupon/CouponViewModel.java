/*
 * Looks up a coupon ticket and redeems it through FavoriteTicketClient. Both calls send the ticket
 * number under ticket_no and post the success result to their own LiveData.
 */
package coupon;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.shop.app.mall.bean.QuanMaInfoBean;

import app.mall.remote.FavoriteTicketClient;
import app.network.subscriber.ResultSubscriber;
import app.base.ui.BaseViewModel;

import java.util.HashMap;
import java.util.Map;

public class CouponViewModel extends BaseViewModel {
    public FavoriteTicketClient api = FavoriteTicketClient.getInstance();
    public MutableLiveData<QuanMaInfoBean> quanMaLiveData = new MutableLiveData<>();
    public MutableLiveData<Object> useResultLiveData = new MutableLiveData<>();

    public CouponViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Posts the ticket details, unchecked, to quanMaLiveData.
     */
    public void loadQuanMa(String ticketNo) {
        Map<String, Object> params = new HashMap<>();
        params.put("ticket_no", ticketNo);
        api.getTicketInfo(params, new ResultSubscriber<QuanMaInfoBean>(this, true) {
            @Override
            public void onSuccess(QuanMaInfoBean quanMaInfoBean) {
                quanMaLiveData.setValue(quanMaInfoBean);
            }
        });
    }

    /**
     * Redeems the ticket and posts the server's reply to useResultLiveData.
     */
    public void useQuanMa(String ticketNo) {
        Map<String, Object> params = new HashMap<>();
        params.put("ticket_no", ticketNo);
        api.useTicket(params, new ResultSubscriber<Object>(this, true) {
            @Override
            public void onSuccess(Object value) {
                useResultLiveData.setValue(value);
            }
        });
    }
}
