/*
 * Forwards favorite and ticket requests to the inherited postRequest, each call passing a server
 * path, the caller's parameter map and a ResultSubscriber. One lazily created instance is shared
 * through getInstance, and createRetrofit supplies HttpManager's root Retrofit. The two
 * favorite-list methods post to the same path and differ only in the result type their subscriber
 * declares.
 */
package app.mall.remote;

import com.shop.app.mall.bean.QuanMaInfoBean;
import com.shop.app.my.beans.Collection1Bean_list;
import com.shop.app.my.beans.Collection2Bean_list;

import app.data.api.BaseApi;
import app.network.manager.HttpManager;
import app.network.subscriber.ResultSubscriber;

import java.util.Map;

import retrofit2.Retrofit;

public class FavoriteTicketClient extends BaseApi {

    public static volatile FavoriteTicketClient instance;

    /**
     * The second null check runs under the class lock, so two threads that both saw null cannot
     * each create an instance. The field is volatile so other threads see the finished object.
     */
    public static FavoriteTicketClient getInstance() {
        if (instance == null) {
            synchronized (FavoriteTicketClient.class) {
                if (instance == null) {
                    instance = new FavoriteTicketClient();
                }
            }
        }
        return instance;
    }

    @Override
    public Retrofit createRetrofit() {
        return HttpManager.getInstance().getRootRetrofit();
    }

    /**
     * Unlike the other methods, getTicketInfo and useTicket read their paths from these mutable
     * fields, so reassigning one redirects that call.
     */
    public String ticketInfoPath = "supply/order/GetTicketInfo";
    public String useTicketPath = "supply/order/UseTicket";

    /**
     * 删除收藏
     */
    public void deleteFavorite(Map map, ResultSubscriber<Object> subscriber) {
        postRequest("user/favorite/Delete", map, subscriber);
    }

    /**
     * 我的收藏列表，解析为 Collection1Bean_list
     */
    public void getFavoriteList(Map map, ResultSubscriber<Collection1Bean_list> subscriber) {
        postRequest("user/favorite/GetFavoriteList", map, subscriber);
    }


    /**
     * 我的收藏列表，解析为 Collection2Bean_list
     */
    public void getFavoriteListBeans(Map map, ResultSubscriber<Collection2Bean_list> subscriber) {
        postRequest("user/favorite/GetFavoriteList", map, subscriber);
    }

    /**
     * 获取券信息，解析为 QuanMaInfoBean
     */
    public void getTicketInfo(Map map, ResultSubscriber<QuanMaInfoBean> subscriber) {
        postRequest(ticketInfoPath, map, subscriber);
    }

    /**
     * 使用券
     */
    public void useTicket(Map map, ResultSubscriber<Object> subscriber) {
        postRequest(useTicketPath, map, subscriber);
    }


}
