/*
 * Exposes the MallApi requests to the UI as LiveData. Each load or action method starts one
 * request, and on success stores the decoded result in its matching field, where observers pick it
 * up. Requests run independently, so results can arrive in any order and each field keeps only its
 * latest value. Failures go to the inherited ResultSubscriber handling, with two exceptions:
 * loadPromotionInfo replaces that handling with empty overrides, and loadBrands clears brandList.
 */
package app.mall.api;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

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

import app.core.ui.ToastUtil;
import app.base.ui.BaseViewModel;
import app.network.subscriber.ResultSubscriber;

import java.util.List;
import java.util.Map;

public class MallViewModel extends BaseViewModel {

    /**
     * Set from the shared MallApi singleton in the constructor, so every view model uses the same
     * API object.
     */
    public MallApi api;
    /**
     * Each field below is written only by its matching method's success callback, and brandList
     * also on failure. A new reply overwrites the previous value instead of merging with it.
     */
    public MutableLiveData<PageData<BrandBean>> brandList = new MutableLiveData<>();
    public MutableLiveData<QuickOrderEntity> quickOrder = new MutableLiveData<>();
    public MutableLiveData<List<CategoryBean>> categoryList = new MutableLiveData<>();
    public MutableLiveData<List<NewCategoryBean>> newCategoryList = new MutableLiveData<>();
    public MutableLiveData<List<Address>> addressList = new MutableLiveData<>();
    public MutableLiveData<List<City>> cityList = new MutableLiveData<>();
    public MutableLiveData<ProductDetailBean> productDetail = new MutableLiveData<>();
    public MutableLiveData<String> productDesc = new MutableLiveData<>();
    public MutableLiveData<GuizeBean> promotionInfo = new MutableLiveData<>();
    public MutableLiveData<ProductDetailSuppluBean> supplyProductInfo = new MutableLiveData<>();
    public MutableLiveData<Object> favoriteResult = new MutableLiveData<>();
    public MutableLiveData<Object> deleteFavoriteResult = new MutableLiveData<>();
    public MutableLiveData<Object> addCartResult = new MutableLiveData<>();
    public MutableLiveData<ProductExtBean> productExt = new MutableLiveData<>();
    public MutableLiveData<PageData<ProductCommandBean>> evaluationList = new MutableLiveData<>();
    public MutableLiveData<String> agreement = new MutableLiveData<>();
    public MutableLiveData<PageData<ProductEntity>> recommendProducts = new MutableLiveData<>();

    /**
     * The API is fetched eagerly, so any load method can be called right after construction.
     */
    public MallViewModel(@NonNull Application application) {
        super(application);
        api = MallApi.getInstance();
    }

    public void loadCities(Map<String, Object> map) {
        // Every subscriber here is built with this view model and true. MutableLiveData.setValue
        // must run on the main thread, so these callbacks have to be delivered there.
        api.getHotAreas(map, new ResultSubscriber<List<City>>(this, true) {
            @Override
            public void onSuccess(List<City> cities) {
                cityList.setValue(cities);
            }
        });
    }


    /**
     * The detail, description, supply info and extension info are separate requests, each filling
     * its own field. A screen needing all four must observe each field, because they may complete
     * in any order.
     */
    public void loadProductDetail(Map<String, Object> params) {
        api.getProductDetail(params, new ResultSubscriber<ProductDetailBean>(this, true) {
            @Override
            public void onSuccess(ProductDetailBean result) {
                productDetail.setValue(result);
            }
        });
    }

    public void loadProductDesc(Map<String, Object> params) {
        api.getProductDesc(params, new ResultSubscriber<String>(this,true) {
            @Override
            public void onSuccess(String result) {
                productDesc.setValue(result);

            }
        });
    }

    public void loadSupplyProductInfo(Map<String, Object> params) {
        api.getSupplyProductInfo(params, new ResultSubscriber<ProductDetailSuppluBean>(this,true) {
            @Override
            public void onSuccess(ProductDetailSuppluBean result) {
                supplyProductInfo.setValue(result);
            }
        });
    }

    public void loadProductExt(Map<String, Object> params) {
        api.getProductExtInfo(params, new ResultSubscriber<ProductExtBean>(this, true) {
            @Override
            public void onSuccess(ProductExtBean result) {
                productExt.setValue(result);

            }
        });
    }

    public void loadPromotionInfo(Map<String, Object> params) {
        api.getPromotionInfo(params, new ResultSubscriber<GuizeBean>(this, true) {
            @Override
            public void onSuccess(GuizeBean result) {
                promotionInfo.setValue(result);
            }

            // Both error overrides are empty. A failed promotion request therefore leaves
            // promotionInfo at its last value, and the inherited error handling does not run.
            @Override
            public void handleError(String msg, GuizeBean result, Throwable e) {

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * The created order is published through quickOrder. Callers read it from there rather than
     * from a return value.
     */
    public void createQuickOrder(Map<String, Object> params) {
        api.createQuickOrder(params, new ResultSubscriber<QuickOrderEntity>(this, true) {
            @Override
            public void onSuccess(QuickOrderEntity result) {

                quickOrder.setValue(result);
            }
        });
    }

    public void loadAgreement(Map<String, Object> params) {
        api.getAgreement(params, new ResultSubscriber<String>(this, true) {

            @Override
            public void onSuccess(String result) {
                agreement.setValue(result);
            }
        });
    }

    /**
     * Only the latest page is kept in recommendProducts. MallPresenterImpl, by contrast,
     * accumulates pages itself.
     */
    public void loadRecommendProducts(Map<String, Object> params) {
        api.getRecommendProducts(params, new ResultSubscriber<PageData<ProductEntity>>(this, true) {
            @Override
            public void onSuccess(PageData<ProductEntity> result) {
                recommendProducts.setValue(result);
            }
        });
    }

    public void setFavorite(Map<String, Object> params) {
        api.setFavorite(params, new ResultSubscriber<Object>(this, true) {
            @Override
            public void onSuccess(Object result) {
                favoriteResult.setValue(result);
            }
        });
    }

    /**
     * Publishes nothing to LiveData. The bonus request sends the product id with type 7, and on
     * success the only effect is a short toast with the returned value appended to its text.
     */
    public void watchProduct(String id) {
        api.getAdBonus(id, 7, new ResultSubscriber<Integer>(this, true) {
            // a failed bonus request falls back to the default error handling
            @Override
            public void handleError(String msg, Integer result, Throwable e) {
                // Hands the error to the inherited handling instead of starting a new request.
                super.handleError(msg, result, e);
            }

            @Override
            public void onSuccess(Integer result) {
                // The integer result is concatenated straight into the message, so a null result
                // would show as the text null.
                ToastUtil.showShortToast("观看成功，活跃值 +" + result);
            }
        });

    }

    public void addToCart(Map<String, Object> params) {
        api.addToCart(params, new ResultSubscriber<Object>(this, true) {
            @Override
            public void onSuccess(Object result) {
                addCartResult.setValue(result);
            }
        });
    }

    /**
     * Uses its own field, separate from favoriteResult, so observers can tell a removal reply from
     * a setFavorite reply.
     */
    public void deleteFavorite(Map<String, Object> params) {
        api.deleteFavorite(params, new ResultSubscriber<Object>(this, true) {
            @Override
            public void onSuccess(Object result) {
                deleteFavoriteResult.setValue(result);
            }
        });
    }

    public void loadAddressList(Map<String, Object> params) {
        api.getAddressList(params, new ResultSubscriber<List<Address>>(this, true) {
            @Override
            public void onSuccess(List<Address> data) {
                addressList.setValue(data);
            }
        });
    }

    /**
     * Takes String values while the other loaders take Object values. The map is passed on
     * unchanged as a raw Map.
     */
    public void loadBrands(Map<String, String> sign) {
        api.getBrandList(sign, new ResultSubscriber<PageData<BrandBean>>(this, true) {

            @Override
            public void onSuccess(PageData<BrandBean> data) {
                brandList.setValue(data);
            }

            // Sets null on failure so observers are notified that the load ended, instead of
            // keeping a stale page. Because super is not called, this also replaces the inherited
            // error handling.
            @Override
            public void handleError(String msg, PageData<BrandBean> data, Throwable e) {
                brandList.setValue(null);
            }
        });
    }

    public void loadCategories(Map<String, Object> map) {
        api.getCategoryList(map, new ResultSubscriber<List<CategoryBean>>(this, true) {
            @Override
            public void onSuccess(List<CategoryBean> data) {
                categoryList.setValue(data);
            }

        });
    }

    public void loadNewCategories(Map<String, Object> map) {
        api.getNewCategoryList(map, new ResultSubscriber<List<NewCategoryBean>>(this, true) {
            @Override
            public void onSuccess(List<NewCategoryBean> data) {
                newCategoryList.setValue(data);
            }
        });
    }

    /**
     * Each reply replaces the previous page in evaluationList. Pages are not merged here, so any
     * accumulation is left to the observer.
     */
    public void loadEvaluations(Map<String, Object> map) {
        api.getEvaluationList(map, new ResultSubscriber<PageData<ProductCommandBean>>(this, true) {
            @Override
            public void onSuccess(PageData<ProductCommandBean> productCommandBeanPageData) {
                evaluationList.setValue(productCommandBeanPageData);

            }
        });
    }
}
