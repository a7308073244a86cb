/*
 * Maps each mall operation to a server path and passes the path, the caller's parameters and a
 * typed result subscriber to the inherited request method, so the subscriber's type parameter
 * decides how the reply is read. The class keeps no per-call state. One shared instance is reached
 * through getInstance, and callers such as MallViewModel build the parameter maps themselves.
 */
package app.mall.api;

import com.shop.app.mall.bean.BrandBean;
import com.shop.app.mall.bean.CategoryBean;
import com.shop.app.mall.bean.GuizeBean;
import com.shop.app.mall.bean.NewCategoryBean;
import com.shop.app.mall.bean.ProductCommandBean;
import com.shop.app.mall.bean.ProductDetailBean;
import com.shop.app.mall.bean.ProductDetailSuppluBean;
import com.shop.app.mall.bean.ProductExtBean;

import common.app.base.fragment.mall.model.ProductEntity;
import common.app.base.model.http.bean.PageData;
import common.app.mall.bean.QuickOrderEntity;
import common.app.mall.db.City;
import common.app.pojo.Address;

import app.data.api.BaseApi;
import app.network.subscriber.ResultSubscriber;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MallApi extends BaseApi {
    /**
     * Volatile so that a thread which sees a non-null reference also sees a fully built object
     * under the double-checked locking in getInstance.
     */
    public static volatile MallApi instance;
    /**
     * Only getAdBonus uses this path. The field is public and non-final, so any code holding the
     * instance can change where bonus requests go.
     */
    public String bonusUrl = "basic/atvert/GetBonus";

    /**
     * The first null check skips locking once the instance exists. The second check, inside the
     * lock, stops two threads that both saw null from each creating an instance.
     */
    public static MallApi getInstance() {
        if (instance == null) {
            synchronized (MallApi.class) {
                if (instance == null) {
                    instance = new MallApi();
                }
            }
        }
        return instance;
    }


    /**
     * Unlike the other calls, this one builds its own parameter map from the ad id and a numeric
     * type and sends it to the path held in bonusUrl. For example, watchProduct passes type 7.
     */
    public void getAdBonus(String id, int type, ResultSubscriber<Integer> subscriber) {
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("ad_id", id);
        objectMap.put("type", type);
        request(bonusUrl, objectMap, subscriber);
    }

    /**
     * Every method from here on takes a raw Map built by the caller and forwards it unchanged. No
     * keys are checked or added in this class.
     */
    public void addToCart(Map params, ResultSubscriber<Object> subscriber) {
        request("buyer/cart/Add", params, subscriber);
    }

    public void deleteFavorite(Map params, ResultSubscriber<Object> subscriber) {
        request("user/favorite/Delete", params, subscriber);
    }

    public void getAddressList(Map params, ResultSubscriber<List<Address>> subscriber) {
        request("user/address/lists", params, subscriber);
    }

    public void getBrandList(Map params, ResultSubscriber<PageData<BrandBean>> subscriber) {
        request("basic/brand/Lists", params, subscriber);
    }

    public void getCategoryList(Map map, ResultSubscriber<List<CategoryBean>> subscriber) {
        request("basic/category/Lists", map, subscriber);
    }

    /**
     * Uses a different path from getCategoryList and reads the reply as a list of NewCategoryBean
     * items.
     */
    public void getNewCategoryList(Map map, ResultSubscriber<List<NewCategoryBean>> subscriber) {
        request("basic/category/Listss", map, subscriber);
    }

    public void getEvaluationList(Map map, ResultSubscriber<PageData<ProductCommandBean>> subscriber) {
        request("buyer/evaluate/GetEvaluationByType", map, subscriber);
    }

    public void getHotAreas(Map map, ResultSubscriber<List<City>> subscriber) {
        request("basic/area/GetHotArea", map, subscriber);
    }

    public void getProductDetail(Map params, ResultSubscriber<ProductDetailBean> subscriber) {
        request("supply/product/GetProductDetail", params, subscriber);
    }

    /**
     * The description arrives as a single String rather than as a bean.
     */
    public void getProductDesc(Map params, ResultSubscriber<String> subscriber) {
        request("basic/product/Desc", params, subscriber);
    }

    public void getSupplyProductInfo(Map params, ResultSubscriber<ProductDetailSuppluBean> subscriber) {
        request("supply/product/GetSupplyProductInfo", params, subscriber);
    }

    public void getProductExtInfo(Map params, ResultSubscriber<ProductExtBean> subscriber) {
        request("basic/product_ext/Info", params, subscriber);
    }

    public void getPromotionInfo(Map params, ResultSubscriber<GuizeBean> subscriber) {
        request("user/promotion/Info", params, subscriber);
    }

    public void createQuickOrder(Map params, ResultSubscriber<QuickOrderEntity> subscriber) {
        request("buyer/quickorder/CreateQuickOrder", params, subscriber);
    }

    public void getAgreement(Map params, ResultSubscriber<String> subscriber) {
        request("user/user/GetAgreement", params, subscriber);
    }


    /**
     * Returns one PageData per call. Paging and merging are left to the caller.
     */
    public void getRecommendProducts(Map map, ResultSubscriber<PageData<ProductEntity>> subscriber) {
        request("supply/product/GetRecommendProductList", map, subscriber);
    }

    public void setFavorite(Map map, ResultSubscriber<Object> subscriber) {
        request("user/favorite/SetFavorite", map, subscriber);
    }
}
