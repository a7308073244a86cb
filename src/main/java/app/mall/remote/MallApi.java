/*
 * Wraps the mall's remote endpoints in one shared instance. Each public method fills a parameter
 * map, passes it with an endpoint path to the inherited request call, and supplies a
 * ResultSubscriber whose three callbacks turn the outcome into a RequestResult pushed onto a
 * StickyLiveData the caller supplies. Every result carries a string key, so one live data object
 * can serve several calls and observers tell them apart by that key. Transport errors report the
 * exception message and server errors report the code, both through setNewValue; success always
 * reports status 1 through setValueAndCache, with an empty object or list in place of a null body.
 * loadMallHome differs in shape: it batches seven sub-requests into one execAll call and fans the
 * combined reply out as seven keyed results.
 */
package app.mall.remote;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.shop.app.base.fragment.mall.adapter.bean.ShopCarClassBean;
import com.shop.app.base.fragment.mall.model.HomeMallNum;
import com.shop.app.mall.bean.ConfirmOrderBean;
import com.shop.app.mall.bean.ProductExtBean;
import com.shop.app.mall.bean.PushWholesale;
import com.shop.app.mall.bean.QuanBean;
import com.shop.app.mall.bean.RFPriceEntity;
import com.shop.app.mall.bean.SinceBean;
import com.shop.app.mall.bean.pushExt;
import com.shop.app.merchants.beans.ClassificationBean;
import com.shop.app.my.beans.AddressBean;
import com.shop.app.my.beans.Collection1Bean;
import com.shop.app.my.beans.Collection1Bean_list;
import com.shop.app.my.beans.Collection2Bean;
import com.shop.app.my.beans.Collection2Bean_list;
import com.shop.app.my.beans.HistoryproductsBean;
import com.shop.app.my.beans.NoticeDetailBean;
import com.shop.app.my.beans.ShoppingCartBean;
import com.shop.app.pojo.MallHomeAllbean;

import common.app.base.fragment.mall.model.ProductEntity;
import common.app.base.model.http.bean.PageData;
import common.app.im.pojo.UserInfo;
import common.app.mall.bean.QuickOrderEntity;
import common.app.pojo.ExexAllBean;

import app.data.api.BaseApi;
import app.data.repository.RequestResult;
import com.google.gson.reflect.TypeToken;
import app.network.subscriber.ResultSubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Extends BaseApi for its request method. Besides the singleton reference, its only state is
 * pageLimit, so calls from different screens share the instance and that page size but nothing
 * else.
 */
public class MallApi extends BaseApi {


    /**
     * Lazily created singleton. volatile lets a thread reading it outside the lock in getInstance
     * see a fully constructed object, which the double-checked locking below depends on.
     */
    public static volatile MallApi instance;
    /**
     * Sent as the limit parameter by loadProductPage only; the other list calls here do not send a
     * limit. Changing it affects every later page request made through the shared instance, e.g.
     * setting 20 makes the next page ask for 20 items.
     */
    public int pageLimit = 10;
    /**
     * Double-checked locking: the first null check skips the lock once the instance exists. The
     * second check, inside the lock, stops two threads that both saw null from each building an
     * instance.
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
     * 订单预览
     * @param type            1 批发单预览，2 附带 active=second，3 附带 purchaseType=shareOrder
     * @param wholesaleId     批发单id（type 为 1 时使用）
     * @param addressId       收货地址id
     * @param extJson         要购买的商品规格json（type 为 1 时使用）
     * @param extIds          要购买的商品规格id
     * @param nums            要购买的数量
     * @param stickyLiveData  返回的数据
     */
    public void previewOrder(final int type, String extJson, String wholesaleId, String addressId,  String nums, String extIds, final StickyLiveData<RequestResult> stickyLiveData) {
        // The keys this map gets depend on type, so the same endpoint receives one of two
        // different request shapes.
        HashMap<String, Object> params = new HashMap<>();
        // Wholesale preview. extJson is parsed and then re-serialized inside a PushWholesale
        // wrapper together with wholesaleId, and nums and extIds are ignored in this branch.
        if (type == 1) {
            PushWholesale pushWholesale = new PushWholesale();
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic List<pushExt> type at runtime, so
            // Gson builds pushExt objects rather than generic maps.
            List<pushExt> extList = gson.fromJson(extJson, new TypeToken<List<pushExt>>() {
            }.getType());
            pushWholesale.setExt(extList);
            pushWholesale.setId(wholesaleId);
            // The wrapper travels as one JSON string under the params key, not as separate form
            // fields. preview_name wholesale is sent beside it and tells the endpoint which
            // preview kind this is.
            String json = gson.toJson(pushWholesale);
            params.put("preview_name", "wholesale");
            params.put("params", json);
            params.put("address_id", addressId);
        } else {
            params.put("nums", nums);
            params.put("ext_ids", extIds);
            params.put("address_id", addressId);
            if (type == 3) {
                params.put("purchaseType", "shareOrder");
            } else if (type == 2) {
                params.put("active", "second");
            }
        }
        // The result key is create_order even though this call is a preview, so observers matching
        // create_order receive this response.
        request("buyer/order/Preview", params, new ResultSubscriber<ConfirmOrderBean>(null) {
            @Override
            public void onError(Throwable exception) {
                // The error text is the exception message, which Java leaves null for exceptions
                // built without one, so observers may get a null message here.
                stickyLiveData.setNewValue(new RequestResult<>("create_order", exception.getMessage()));
            }

            @Override
            public void handleError(String code, ConfirmOrderBean bean, Throwable exception) {
                // Server-side failures report only the code; the bean passed alongside is dropped.
                stickyLiveData.setNewValue(new RequestResult<>("create_order", code));
            }

            @Override
            public void onSuccess(ConfirmOrderBean rs) {
                // A null body still counts as success. An empty ConfirmOrderBean is sent instead,
                // so a create_order result with status 1 never carries null.
                if (rs != null) {
                    stickyLiveData.setValueAndCache(new RequestResult<>("create_order", 1, rs));
                } else {
                    stickyLiveData.setValueAndCache(new RequestResult<>("create_order", 1, new ConfirmOrderBean()));
                }
            }
        });
    }

    /**
     * 删除收藏
     * @param favId 收藏id
     * @param favType 收藏类型
     */
    public void deleteFavorite(String favId,String favType, final StickyLiveData<RequestResult> stickyLiveData) {
        HashMap<String, Object> params = new HashMap<>();
        // favId and favType are forwarded exactly as given; nothing is checked on the client.
        params.put("favId", favId);
        params.put("favType", favType);
        // The body is parsed as a plain Object and forwarded unchanged. On a null body a fresh
        // Object stands in, so a del_collect success never carries null.
        request("user/favorite/Delete", params, new ResultSubscriber<Object>(null) {
            @Override
            public void handleError(String code, Object obj, Throwable exception) {
                stickyLiveData.setNewValue(new RequestResult<>("del_collect", code));
            }

            @Override
            public void onSuccess(Object rs) {
                if (rs != null) {
                    stickyLiveData.setValueAndCache(new RequestResult<>("del_collect", 1, rs));
                } else {
                    stickyLiveData.setValueAndCache(new RequestResult<>("del_collect", 1, new Object()));
                }
            }
            @Override
            public void onError(Throwable exception) {
                stickyLiveData.setNewValue(new RequestResult<>("del_collect", exception.getMessage()));
            }
        });
    }
    /**
     * 批量删除浏览记录
     * @param ids 要删除的记录id
     */
    public void deleteHistory(String ids, final StickyLiveData<RequestResult> stickyLiveData) {
        HashMap<String, Object> params = new HashMap<>();
        // Batch deletion is expressed through this single string. The caller builds its format,
        // and the method sends it unchanged as ids.
        params.put("ids", ids);
        // Reported under delhistory_byid, with the same plain-Object pass-through and null
        // fallback as deleteFavorite.
        request("user/history/DelHistory", params, new ResultSubscriber<Object>(null) {
            @Override
            public void handleError(String code, Object obj, Throwable exception) {
                stickyLiveData.setNewValue(new RequestResult<>("delhistory_byid", code));
            }

            @Override
            public void onSuccess(Object rs) {
                if (rs != null) {
                    stickyLiveData.setValueAndCache(new RequestResult<>("delhistory_byid", 1, rs));
                } else {
                    stickyLiveData.setValueAndCache(new RequestResult<>("delhistory_byid", 1, new Object()));
                }
            }
            @Override
            public void onError(Throwable exception) {
                stickyLiveData.setNewValue(new RequestResult<>("delhistory_byid", exception.getMessage()));
            }
        });
    }
    /**
     * 删除购物车
     * @param id 购物车id
     */
    public void deleteCartItem(String id, final StickyLiveData<RequestResult> stickyLiveData) {
        Map<String, Object> params = new HashMap<>();
        // Only the cart line id is sent. The line is chosen entirely by the server from it.
        params.put("id", id);
        // The body is parsed as Boolean.
        request("buyer/cart/Delete", params, new ResultSubscriber<Boolean>(null) {
            @Override
            public void onError(Throwable exception) {
                stickyLiveData.setNewValue(new RequestResult<>("del_shoppingcart", exception.getMessage()));
            }

            @Override
            public void handleError(String code, Boolean bool, Throwable exception) {
                stickyLiveData.setNewValue(new RequestResult<>("del_shoppingcart", code));
            }

            @Override
            public void onSuccess(Boolean rs) {
                if (rs != null) {
                    stickyLiveData.setValueAndCache(new RequestResult<>("del_shoppingcart", 1, rs));
                } else {
                    // A null Boolean is reported as false with status 1, so a status of 1 alone
                    // does not mean the server returned true.
                    stickyLiveData.setValueAndCache(new RequestResult<>("del_shoppingcart", 1, false));
                }
            }
        });
    }
    /**
     * 编辑购物车
     * @param id 购物车id
     * @param num 商品数量
     * @param new_peid 新的peid
     * @param stickyLiveData 返回的数据
     */

    public void editCartItem(String id, String num, String new_peid, final StickyLiveData<RequestResult> stickyLiveData) {
        Map<String, Object> params = new HashMap<>();
        // id, num and new_peid are sent unchanged. HashMap accepts null values, so a null argument
        // reaches request as a null entry rather than being left out.
        params.put("id", id);
        params.put("num", num);
        params.put("new_peid", new_peid);
        // Reported under edit_shoppingcart. A null body is replaced by a fresh Object, as in the
        // other plain-Object calls.
        request("buyer/cart/Edit", params, new ResultSubscriber<Object>(null) {
            @Override
            public void handleError(String code, Object obj, Throwable exception) {
                stickyLiveData.setNewValue(new RequestResult<>("edit_shoppingcart", code));
            }

            @Override
            public void onSuccess(Object rs) {
                if (rs != null) {
                    stickyLiveData.setValueAndCache(new RequestResult<>("edit_shoppingcart", 1, rs));
                } else {
                    stickyLiveData.setValueAndCache(new RequestResult<>("edit_shoppingcart", 1, new Object()));
                }
            }
            @Override
            public void onError(Throwable exception) {
                stickyLiveData.setNewValue(new RequestResult<>("edit_shoppingcart", exception.getMessage()));
            }
        });
    }

    /**
     * 根据id获取地址信息
     * @param id 地址id
     * @param stickyLiveData 返回的数据
     */
    public void getAddressInfo(String id, final StickyLiveData<RequestResult> stickyLiveData) {
        HashMap<String, Object> params = new HashMap<>();
        // Fetches one address by id. A null body becomes an empty AddressBean under get_addrdata,
        // the same fallback getDefaultAddress uses under its own key.
        params.put("id", id);
        request("user/address/Info", params, new ResultSubscriber<AddressBean>(null) {
            @Override
            public void onError(Throwable exception) {
                stickyLiveData.setNewValue(new RequestResult<>("get_addrdata", exception.getMessage()));
            }

            @Override
            public void handleError(String code, AddressBean bean, Throwable exception) {
                stickyLiveData.setNewValue(new RequestResult<>("get_addrdata", code));
            }

            @Override
            public void onSuccess(AddressBean rs) {
                if (rs != null) {
                    stickyLiveData.setValueAndCache(new RequestResult<>("get_addrdata", 1, rs));
                } else {
                    stickyLiveData.setValueAndCache(new RequestResult<>("get_addrdata", 1, new AddressBean()));
                }
            }
        });
    }
    /**
     * 分类列表
     * @param id 分类id
     * @param parent_id 父级id
     * @param stickyLiveData 返回的数据
     */
    public void getCategoryList(String id, String parent_id, final StickyLiveData<RequestResult> stickyLiveData) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("parent_id", parent_id);
        // tree is always sent as no, whatever the caller passes. Only id and parent_id vary.
        params.put("tree", "no");
        // Reported under all_category. A null body becomes an empty ClassificationBean.
        request("supply/category/Lists", params, new ResultSubscriber<ClassificationBean>(null) {
            @Override
            public void onError(Throwable exception) {
                stickyLiveData.setNewValue(new RequestResult<>("all_category", exception.getMessage()));
            }

            @Override
            public void handleError(String code, ClassificationBean bean, Throwable exception) {
                stickyLiveData.setNewValue(new RequestResult<>("all_category", code));
            }

            @Override
            public void onSuccess(ClassificationBean rs) {
                if (rs != null) {
                    stickyLiveData.setValueAndCache(new RequestResult<>("all_category", 1, rs));
                } else {
                    stickyLiveData.setValueAndCache(new RequestResult<>("all_category", 1, new ClassificationBean()));
                }
            }
        });
    }
    /**
     * 收藏列表（Collection1Bean_list）
     * @param page 页码
     * @param favType 收藏类型
     * @param stickyLiveData 返回的数据
     */
    public void getFavoriteList(String page, String favType, final StickyLiveData<RequestResult> stickyLiveData) {
        HashMap<String, Object> params = new HashMap<>();
        // page is sent as the caller's string, with no limit parameter, unlike loadProductPage.
        params.put("page", page);
        params.put("favType", favType);
        // Uses the same endpoint and parameters as getFavoriteListSecond. The two differ only in
        // the type the body is parsed into, and both report under collect_list.
        request("user/favorite/GetFavoriteList", params, new ResultSubscriber<Collection1Bean_list>(null) {
            @Override
            public void onError(Throwable exception) {
                stickyLiveData.setNewValue(new RequestResult<>("collect_list", exception.getMessage()));
            }

            @Override
            public void handleError(String code, Collection1Bean_list bean, Throwable exception) {
                stickyLiveData.setNewValue(new RequestResult<>("collect_list", code));
            }

            @Override
            public void onSuccess(Collection1Bean_list rs) {
                if (rs != null) {
                    stickyLiveData.setValueAndCache(new RequestResult<>("collect_list", 1, rs));
                } else {
                    // The empty fallback is a Collection1Bean, not a Collection1Bean_list. A
                    // collect_list value from this method can therefore have either type.
                    stickyLiveData.setValueAndCache(new RequestResult<>("collect_list", 1, new Collection1Bean()));
                }
            }
        });

    }
    /**
     * 收藏列表（Collection2Bean_list）
     * @param page 页码
     * @param favType 收藏类型
     * @param stickyLiveData 返回的数据
     */
    public void getFavoriteListSecond(String page, String favType, final StickyLiveData<RequestResult> stickyLiveData) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("favType", favType);
        // Parsed as Collection2Bean_list, but reported under the same collect_list key as
        // getFavoriteList. An observer of that key cannot tell the two calls apart by key alone.
        request("user/favorite/GetFavoriteList", params, new ResultSubscriber<Collection2Bean_list>(null) {
            @Override
            public void onError(Throwable exception) {
                stickyLiveData.setNewValue(new RequestResult<>("collect_list", exception.getMessage()));
            }

            @Override
            public void handleError(String code, Collection2Bean_list bean, Throwable exception) {
                stickyLiveData.setNewValue(new RequestResult<>("collect_list", code));
            }

            @Override
            public void onSuccess(Collection2Bean_list rs) {
                if (rs != null) {
                    stickyLiveData.setValueAndCache(new RequestResult<>("collect_list", 1, rs));
                } else {
                    // Here the fallback is a Collection2Bean, so this method can also deliver a
                    // type other than the list type it parses.
                    stickyLiveData.setValueAndCache(new RequestResult<>("collect_list", 1, new Collection2Bean()));
                }
            }
        });

    }

    /**
     * 获取默认地址
     * @param stickyLiveData 返回的数据
     */
    public void getDefaultAddress(final StickyLiveData<RequestResult> stickyLiveData) {
        // Sends an empty map, so which address comes back is decided entirely on the server.
        HashMap<String, Object> params = new HashMap<>();
        request("user/address/DefaultAddress", params, new ResultSubscriber<AddressBean>(null) {
            @Override
            public void onError(Throwable exception) {
                stickyLiveData.setNewValue(new RequestResult<>("get_defaultaddr", exception.getMessage()));
            }

            @Override
            public void handleError(String code, AddressBean bean, Throwable exception) {
                stickyLiveData.setNewValue(new RequestResult<>("get_defaultaddr", code));
            }

            @Override
            public void onSuccess(AddressBean rs) {
                if (rs != null) {
                    stickyLiveData.setValueAndCache(new RequestResult<>("get_defaultaddr", 1, rs));
                } else {
                    // An empty AddressBean stands in when nothing comes back, so get_defaultaddr
                    // never carries null on success.
                    stickyLiveData.setValueAndCache(new RequestResult<>("get_defaultaddr", 1, new AddressBean()));
                }
            }
        });
    }

    /**
     * 浏览历史列表
     * @param page 页码
     * @param stickyLiveData 返回的数据
     */
    public void getHistoryList(String page, final StickyLiveData<RequestResult> stickyLiveData) {
        HashMap<String, Object> params = new HashMap<>();
        // Only the page string is sent; paging size is left to the server.
        params.put("page", page);
        // Reported under history_list. A null body becomes an empty HistoryproductsBean.
        request("user/history/getHistoryList", params, new ResultSubscriber<HistoryproductsBean>(null) {
            @Override
            public void onError(Throwable exception) {
                stickyLiveData.setNewValue(new RequestResult<>("history_list", exception.getMessage()));
            }

            @Override
            public void handleError(String code, HistoryproductsBean bean, Throwable exception) {
                stickyLiveData.setNewValue(new RequestResult<>("history_list", code));
            }

            @Override
            public void onSuccess(HistoryproductsBean rs) {
                if (rs != null) {
                    stickyLiveData.setValueAndCache(new RequestResult<>("history_list", 1, rs));
                } else {
                    stickyLiveData.setValueAndCache(new RequestResult<>("history_list", 1, new HistoryproductsBean()));
                }
            }
        });
    }
    /**
     * Needed because the outer map built for the payload field is a raw Map, so putting into it is
     * an unchecked call.
     */
    @SuppressWarnings("unchecked")
    public void loadMallHome(final StickyLiveData<RequestResult> stickyLiveData) {
        // Collects named sub-requests. Each key matches the MallHomeAllbean getter that onSuccess
        // reads the matching part back through.
        Map<String, Object> allpayloads = new HashMap<>();
        HashMap<String, Object> advertHouest = new HashMap<>();
        // Six ad slot names are joined into one comma-separated string. All of them come back
        // together in the single adver part.
        advertHouest.put("flag_str", "mobile_index_like,mobile_index_slide,mobile_index_left_down,mobile_index_left_up,mobile_index_right_down,mobile_index_right_up");   //商城类banner
        allpayloads.put("adver", new ExexAllBean("basic/atvert/Lists", advertHouest));
        HashMap<String, Object> navRequest = new HashMap<>();
        navRequest.put("type", "mobile_index");   //导航菜单
        // Sent as the string "100", as all numbers in these maps are.
        navRequest.put("limit","100");
        allpayloads.put("nav", new ExexAllBean("basic/nav/Lists", navRequest));
        // This single empty map is shared by homemallnum and notice. Sharing does no harm because
        // nothing is added to it and Gson serializes it before the request is sent.
        HashMap<String, Object> productSumRequest = new HashMap<>();  //商品数量与公告共用的空参数
        allpayloads.put("homemallnum", new ExexAllBean("basic/product/ProductSum",productSumRequest));
        allpayloads.put("notice", new ExexAllBean("basic/notice/Lists",productSumRequest));
        HashMap<String, Object> recommendproductRequest = new HashMap<>();  //推荐商品
        // recommend is 2 here, while loadProductPage sends 1. No limit is sent for this part.
        recommendproductRequest.put("recommend","2");
        recommendproductRequest.put("page","1");
        allpayloads.put("product", new ExexAllBean("basic/product/Listss",recommendproductRequest));
        //获取一级分类
        HashMap<String,Object> categoryList = new HashMap<>();
        categoryList.put("category_id","0");
        allpayloads.put("cate",new ExexAllBean("basic/category/Lists", categoryList));
        //fuxi价格
        allpayloads.put("price",new ExexAllBean("own/user/GetFuxiPrice",new HashMap<>()));
        // The whole map, with every ExexAllBean inside it, becomes one JSON string. The server
        // receives it as the single form field payload, so the seven sub-requests cost one round
        // trip.
        String ss = new Gson().toJson(allpayloads);
        Map maps = new HashMap();
        maps.put("payload", ss);
        // A failure of the combined call is reported only under malloneclass. Observers of banner,
        // mallmenu and the other keys receive nothing when the whole batch fails.
        request("execAll", maps, new ResultSubscriber<MallHomeAllbean>(null) {
            @Override
            public void onError(Throwable exception) {
                stickyLiveData.setNewValue(new RequestResult<>("malloneclass", exception.getMessage()));
            }

            @Override
            public void handleError(String code, MallHomeAllbean bean, Throwable exception) {
                stickyLiveData.setNewValue(new RequestResult<>("malloneclass", code));
            }

            @Override
            public void onSuccess(MallHomeAllbean rs) {
                // Each part is checked on its own, so one failed sub-request gives an empty
                // default for its key while the others still deliver data. Results go out in a
                // fixed order: banner, mallmenu, mallnotice, mallnew, fuximi_price, mallnum,
                // malloneclass. The banner part is checked for presence only; the other six also
                // require isSuccess.
                if(rs!=null&&rs.getAdver()!=null){
                    stickyLiveData.setValueAndCache(new RequestResult<>("banner", 1, rs.getAdver().getData()));
                }else {
                    stickyLiveData.setValueAndCache(new RequestResult<>("banner", 1,new ArrayList<>()));
                }
                //导航菜单
                if(rs!=null&&rs.getNav()!=null&&rs.getNav().isSuccess()){
                    stickyLiveData.setValueAndCache(new RequestResult<>("mallmenu", 1, rs.getNav().getData()));
                }else {
                    stickyLiveData.setValueAndCache(new RequestResult<>("mallmenu", 1,new ArrayList<>()));
                }
                //系统公告
                if(rs!=null&&rs.getNotice()!=null&&rs.getNotice().isSuccess()){
                    // The notice reply is paged, so its list sits one level deeper in
                    // getData().getData(). Only that inner list is emitted.
                    stickyLiveData.setValueAndCache(new RequestResult<>("mallnotice", 1,rs.getNotice().getData().getData()));
                }else {
                    stickyLiveData.setValueAndCache(new RequestResult<>("mallnotice", 1,new ArrayList<>()));
                }
                //首页推荐
                if(rs!=null&&rs.getProduct()!=null&&rs.getProduct().isSuccess()){
                    // The product part is unwrapped two levels deep, like notice, and only its
                    // inner list goes out under mallnew.
                    stickyLiveData.setValueAndCache(new RequestResult<>("mallnew", 1,rs.getProduct().getData().getData()));
                }else {
                    stickyLiveData.setValueAndCache(new RequestResult<>("mallnew", 1,new ArrayList<>()));
                }
                //fuxi价格
                if(rs!=null&&rs.getPrice()!=null&&rs.getPrice().isSuccess()){
                    stickyLiveData.setValueAndCache(new RequestResult<>("fuximi_price", 1,rs.getPrice().getData()));
                }else {
                    // Unlike the list parts, price and mallnum fall back to empty objects rather
                    // than empty lists.
                    stickyLiveData.setValueAndCache(new RequestResult<>("fuximi_price", 1,new RFPriceEntity()));
                }
                //首页商品数量
                if(rs!=null&&rs.getHomemallnum()!=null&&rs.getHomemallnum().isSuccess()){
                    stickyLiveData.setValueAndCache(new RequestResult<>("mallnum", 1,rs.getHomemallnum().getData()));
                }else {
                    stickyLiveData.setValueAndCache(new RequestResult<>("mallnum", 1,new HomeMallNum()));
                }
                // 获取一级分类
                if(rs!=null&&rs.getCate()!=null&&rs.getCate().isSuccess()){
                    // malloneclass is the last key emitted, and it is also the key every error of
                    // this call uses.
                    stickyLiveData.setValueAndCache(new RequestResult<>("malloneclass", 1,rs.getCate().getData()));
                }else {
                    stickyLiveData.setValueAndCache(new RequestResult<>("malloneclass", 1,new ArrayList<>()));
                }
            }
        });
    }
    /**
     * Loads one page of products, for a category when one is given, or otherwise a random
     * selection of recommended products.
     */
    public void loadProductPage(final StickyLiveData<RequestResult> liveData, int page, String categoryId) {
        HashMap<String, Object> params = new HashMap<>();
        // Both numbers are sent as strings. limit takes the value of pageLimit at the time of the
        // call.
        params.put("page", page + "");
        params.put("limit", pageLimit + "");
        // TextUtils.isEmpty is true for null or an empty string, so either one selects the
        // recommendation branch. Example: page 3 with categoryId "" sends page=3, limit=10,
        // recommend=1 and _order=rand. With categoryId "12" it sends page=3, limit=10 and cid=12
        // instead.
        if (!TextUtils.isEmpty(categoryId)) {
            params.put("cid", categoryId);
        } else {
            params.put("recommend", "1");
            params.put("_order", "rand");
        }
        // Same endpoint as the product part of loadMallHome, but with this call's own parameters
        // and key.
        request("basic/product/Listss", params, new ResultSubscriber<PageData<ProductEntity>>(null) {
            @Override
            public void onError(Throwable exception) {
                liveData.setNewValue(new RequestResult<>("mallviewpageproduct", exception.getMessage()));
            }

            @Override
            public void handleError(String code, PageData<ProductEntity> bean, Throwable exception) {
                liveData.setNewValue(new RequestResult<>("mallviewpageproduct", code));
            }

            @Override
            public void onSuccess(PageData<ProductEntity> rs) {
                // Only the list from getData() is passed on. A null page and a null list both
                // become an empty list under mallviewpageproduct.
                if (rs != null && rs.getData() != null) {
                    liveData.setValueAndCache(new RequestResult<>("mallviewpageproduct", 1, rs.getData()));
                } else {
                    liveData.setValueAndCache(new RequestResult<>("mallviewpageproduct", 1, new ArrayList<>()));
                }
            }
        });
    }
    /*
    公告详情
     */
    public void getNoticeDetail(String id, final StickyLiveData<RequestResult> stickyLiveData) {
        HashMap<String, Object> params = new HashMap<>();
        // The notice id is the only parameter.
        params.put("id", id);
        // Reported under notice_detail. A null body becomes an empty NoticeDetailBean.
        request("basic/notice/Info", params, new ResultSubscriber<NoticeDetailBean>(null) {
            @Override
            public void onError(Throwable exception) {
                stickyLiveData.setNewValue(new RequestResult<>("notice_detail", exception.getMessage()));
            }

            @Override
            public void handleError(String code, NoticeDetailBean bean, Throwable exception) {
                stickyLiveData.setNewValue(new RequestResult<>("notice_detail", code));
            }

            @Override
            public void onSuccess(NoticeDetailBean rs) {
                if (rs != null) {
                    stickyLiveData.setValueAndCache(new RequestResult<>("notice_detail", 1, rs));
                } else {
                    stickyLiveData.setValueAndCache(new RequestResult<>("notice_detail", 1, new NoticeDetailBean()));
                }
            }
        });
    }
    /**
     * 通过用户名获取一个用户(其他用户)
     * @param username 用户账号
     * @param stickyLiveData 返回的数据
     */
    public void getOtherUserInfo(String username, final StickyLiveData<RequestResult> stickyLiveData) {
        Map<String, Object> map = new HashMap<>();
        // Looks the user up by username alone.
        map.put("username", username);
        // Reported under get_otherinfo. A null body becomes an empty UserInfo.
        request("user/user/GetOtherInfo", map, new ResultSubscriber<UserInfo>(null) {
            @Override
            public void onError(Throwable exception) {
                stickyLiveData.setNewValue(new RequestResult<>("get_otherinfo", exception.getMessage()));
            }

            @Override
            public void handleError(String code, UserInfo bean, Throwable exception) {
                stickyLiveData.setNewValue(new RequestResult<>("get_otherinfo", code));
            }

            @Override
            public void onSuccess(UserInfo rs) {
                if (rs != null) {
                    stickyLiveData.setValueAndCache(new RequestResult<>("get_otherinfo", 1, rs));
                } else {
                    stickyLiveData.setValueAndCache(new RequestResult<>("get_otherinfo", 1, new UserInfo()));
                }
            }
        });
    }
    /**
     * 获取多规格商品信息
     * @param id 商品id
     * @param spec 多规格json数据
     * @param stickyLiveData 返回的数据
     */
    public void getProductExtInfo(String id, String spec, final StickyLiveData<RequestResult> stickyLiveData) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        // spec is forwarded as the caller's string without being parsed or checked here.
        map.put("spec", spec);
        // Reported under getproduct_guige. A null body becomes an empty ProductExtBean.
        request("basic/product_ext/Info", map, new ResultSubscriber<ProductExtBean>(null) {
            @Override
            public void onError(Throwable exception) {
                stickyLiveData.setNewValue(new RequestResult<>("getproduct_guige", exception.getMessage()));
            }

            @Override
            public void handleError(String code, ProductExtBean bean, Throwable exception) {
                stickyLiveData.setNewValue(new RequestResult<>("getproduct_guige", code));
            }

            @Override
            public void onSuccess(ProductExtBean rs) {
                if (rs != null) {
                    stickyLiveData.setValueAndCache(new RequestResult<>("getproduct_guige", 1, rs));
                } else {
                    stickyLiveData.setValueAndCache(new RequestResult<>("getproduct_guige", 1, new ProductExtBean()));
                }
            }
        });
    }

    /**
     * 获取可用抵扣券列表
     * @param pay_amount 商品总价格
     * @param ext_ids 商品规格
     * @param stickyLiveData 返回的数据
     */
    public void getCouponList(String pay_amount, String ext_ids, final StickyLiveData<RequestResult> stickyLiveData) {
        HashMap<String, Object> params = new HashMap<>();
        // Both values are forwarded as the caller's strings. The amount is not parsed or checked
        // on the client.
        params.put("pay_amount", pay_amount);
        params.put("ext_ids", ext_ids);
        request("user/deductioncoupon/GetValidDeductionCouponList", params, new ResultSubscriber<List<QuanBean>>(null) {
            @Override
            public void onError(Throwable exception) {
                stickyLiveData.setNewValue(new RequestResult<>("get_quanlist", exception.getMessage()));
            }

            @Override
            public void handleError(String code, List<QuanBean> bean, Throwable exception) {
                stickyLiveData.setNewValue(new RequestResult<>("get_quanlist", code));
            }

            @Override
            public void onSuccess(List<QuanBean> rs) {
                // A null list becomes an empty list, so get_quanlist always carries a list on
                // success.
                if (rs != null) {
                    stickyLiveData.setValueAndCache(new RequestResult<>("get_quanlist", 1, rs));
                } else {
                    stickyLiveData.setValueAndCache(new RequestResult<>("get_quanlist", 1, new ArrayList<>()));
                }
            }
        });
    }

    /**
     * 创建快捷订单
     * @param supply_name  supply_name 参数
     * @param payTotal 总价格
     * @param remark 备注，为空时不传
     * @param stickyLiveData 返回的数据
     */
    public void createQuickOrder(String supply_name, String payTotal, String remark, final StickyLiveData<RequestResult> stickyLiveData) {
        HashMap<String, Object> map = new HashMap<>();
        // The argument payTotal is sent under the key pay_total; the other keys match the argument
        // names.
        map.put("supply_name", supply_name);
        map.put("pay_total", payTotal);
        // remark is left out of the map entirely when it is null or empty, rather than sent as an
        // empty value.
        if (!TextUtils.isEmpty(remark))
            map.put("remark", remark);
        request("buyer/quickorder/CreateQuickOrder", map, new ResultSubscriber<QuickOrderEntity>(null) {
            @Override
            public void onError(Throwable exception) {
                stickyLiveData.setNewValue(new RequestResult<>("get_quickorder", exception.getMessage()));
            }

            @Override
            public void handleError(String code, QuickOrderEntity bean, Throwable exception) {
                stickyLiveData.setNewValue(new RequestResult<>("get_quickorder", code));
            }

            @Override
            public void onSuccess(QuickOrderEntity rs) {
                // Reported under get_quickorder. A null body becomes an empty QuickOrderEntity.
                if (rs != null) {
                    stickyLiveData.setValueAndCache(new RequestResult<>("get_quickorder", 1, rs));
                } else {
                    stickyLiveData.setValueAndCache(new RequestResult<>("get_quickorder", 1, new QuickOrderEntity()));
                }
            }
        });
    }

    /**
     * 获取购物车商品数量
     * @param stickyLiveData 返回的数据
     *
     */
    public void getCartNums(final StickyLiveData<RequestResult> stickyLiveData) {
        // Sends an empty TreeMap where the other methods use HashMap. With no entries, the map
        // kind makes no difference to what is sent.
        request("buyer/cart/GetNums", new TreeMap<>(), new ResultSubscriber<List<ShopCarClassBean>>(null) {
            @Override
            public void onError(Throwable exception) {
                stickyLiveData.setNewValue(new RequestResult<>("shoppingcart_class", exception.getMessage()));
            }

            @Override
            public void handleError(String code, List<ShopCarClassBean> bean, Throwable exception) {
                stickyLiveData.setNewValue(new RequestResult<>("shoppingcart_class", code));
            }

            @Override
            public void onSuccess(List<ShopCarClassBean> rs) {
                // A null list is replaced by an empty list under shoppingcart_class.
                if (rs != null) {
                    stickyLiveData.setValueAndCache(new RequestResult<>("shoppingcart_class", 1, rs));
                } else {
                    stickyLiveData.setValueAndCache(new RequestResult<>("shoppingcart_class", 1, new ArrayList<>()));
                }
            }
        });
    }
    /**
     * 购物车列表
     * @param product_type 商品类型
     * @param stickyLiveData 返回的数据
     */
    public void getCartList(String product_type, final StickyLiveData<RequestResult> stickyLiveData) {
        Map<String, Object> map = new HashMap<>();
        // product_type is the only filter sent.
        map.put("product_type", product_type);
        // Reported under shoppingcart_list. A null body becomes an empty ShoppingCartBean.
        request("buyer/cart/lists", map, new ResultSubscriber<ShoppingCartBean>(null) {
            @Override
            public void onError(Throwable exception) {
                stickyLiveData.setNewValue(new RequestResult<>("shoppingcart_list", exception.getMessage()));
            }

            @Override
            public void handleError(String code, ShoppingCartBean bean, Throwable exception) {
                stickyLiveData.setNewValue(new RequestResult<>("shoppingcart_list", code));
            }

            @Override
            public void onSuccess(ShoppingCartBean rs) {
                if (rs != null) {
                    stickyLiveData.setValueAndCache(new RequestResult<>("shoppingcart_list", 1, rs));
                } else {
                    stickyLiveData.setValueAndCache(new RequestResult<>("shoppingcart_list", 1, new ShoppingCartBean()));
                }
            }
        });
    }
    /**
     * 获取订单配送自取点数据。
     * @param addrid		收货地址id
     * @param peids		商品peid，逗号连接
     * @param nums      商品数量
     * @param suid			供应商id
     * @param duid			duid 参数
     * @param stickyLiveData  返回的数据
     */
    public void getPickupInfo(String addrid, String peids,String nums, String suid, String duid, final StickyLiveData<RequestResult> stickyLiveData) {
        HashMap<String, Object> params = new HashMap<>();
        // All five values are forwarded unchanged. peids and nums are separate strings, so the
        // caller must keep their entries in matching order.
        params.put("addrid", addrid);
        params.put("peids", peids);
        params.put("nums", nums);
        params.put("suid", suid);
        params.put("duid", duid);
        // Reported under ziti_info as a list of SinceBean. A null list becomes an empty list.
        request("buyer/order/GetValidDelivery", params, new ResultSubscriber<List<SinceBean>>(null) {
            @Override
            public void onError(Throwable exception) {
                stickyLiveData.setNewValue(new RequestResult<>("ziti_info", exception.getMessage()));
            }

            @Override
            public void handleError(String code, List<SinceBean> bean, Throwable exception) {
                stickyLiveData.setNewValue(new RequestResult<>("ziti_info", code));
            }

            @Override
            public void onSuccess(List<SinceBean> rs) {
                if (rs != null) {
                    stickyLiveData.setValueAndCache(new RequestResult<>("ziti_info", 1, rs));
                } else {
                    stickyLiveData.setValueAndCache(new RequestResult<>("ziti_info", 1, new ArrayList<>()));
                }
            }
        });
    }

    /**
     * The caller builds the full parameter map. It reaches request without any key being added or
     * checked, so the caller owns its contents.
     */
    public void submitOrder(Map<String, Object> params, final StickyLiveData<RequestResult> stickyLiveData) {
        // The body is parsed as a plain Object and passed through under submit_order. A fresh
        // Object stands in for a null body, as in the other plain-Object calls.
        request("buyer/order/Create", params, new ResultSubscriber<Object>(null) {
            @Override
            public void handleError(String code, Object obj, Throwable exception) {
                stickyLiveData.setNewValue(new RequestResult<>("submit_order", code));
            }

            @Override
            public void onSuccess(Object rs) {
                if (rs != null) {
                    stickyLiveData.setValueAndCache(new RequestResult<>("submit_order", 1, rs));
                } else {
                    stickyLiveData.setValueAndCache(new RequestResult<>("submit_order", 1, new Object()));
                }
            }
            @Override
            public void onError(Throwable exception) {
                stickyLiveData.setNewValue(new RequestResult<>("submit_order", exception.getMessage()));
            }
        });
    }
}
