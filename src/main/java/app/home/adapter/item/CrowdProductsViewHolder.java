/*
 * Shows the crowdfunding row: a clickable advert image, a horizontal product list and a link that
 * opens the crowdfunding web page near the user. bind fills the advert and the list and sets the
 * link's click handler. A click picks the account token or the default value, then calls
 * requestLocation with a CrowdFundJumpListener. requestLocation answers from a static coordinate
 * cache when it holds both values; otherwise it asks for permissions and a MapManager fix, caches
 * the result and calls back.
 */
package app.home.adapter.item;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.shop.app.R;
import com.shop.app.base.fragment.mall.adapter.bean.HotActiveVideoBean;
import com.shop.app.base.fragment.mall.adapter.crowd.ActiveScoreRecyleViewAdapter;

import common.app.base.base.BaseActivity;
import common.app.base.fragment.mall.model.AdvertEntity;
import common.app.lg4e.entity.Account;

import app.home.adapter.holder.ItemViewHolder;

import app.core.AppState;
import app.core.permission.callback.PermissionCallback;
import app.core.ui.ToastUtil;
import app.core.util.AdvertClickHandler;
import app.core.util.ImageLoader;
import app.core.util.MapManager;

import java.util.ArrayList;
import java.util.List;

//众筹
public class CrowdProductsViewHolder extends ItemViewHolder<HotActiveVideoBean.ActivesBean> {

    public RecyclerView recyclerView;
    public ActiveScoreRecyleViewAdapter adapter;
    public TextView moreScoreText;
    public ImageView advertImage;

    /**
     * Starts as "app" and is overwritten with the account token on a click when one is present;
     * the value is sent as the device parameter.
     */
    public String accessToken = "app";

    /**
     * Wrapped by the adapter, so bind refills it in place.
     */
    public List<HotActiveVideoBean.ActivesBean.ListBeanX> items = new ArrayList<>();
    /**
     * Static, so one cached location is shared by every holder and reused by later requestLocation
     * calls; both must be non-empty for the cache to be used.
     */
    public static String longitude,latitude;

    public CrowdProductsViewHolder(@NonNull View itemView) {
        super(itemView);
        recyclerView = itemView.findViewById(R.id.active_products_rv);
        advertImage = itemView.findViewById(R.id.crowd_advt);
        moreScoreText = itemView.findViewById(R.id.more_active_score);
    }

    public static String getLatitude() {
        return latitude;
    }

    /**
     * Stores the value in the shared cache and returns it unchanged.
     */
    public static String setLatitude(String latitude) {
        CrowdProductsViewHolder.latitude = latitude;
        return latitude;
    }

    public static String getLongitude() {
        return longitude;
    }

    public static String setLongitude(String longitude) {
        CrowdProductsViewHolder.longitude = longitude;
        return longitude;
    }

    /**
     * Receives the outcome of requestLocation: onLocated with latitude then longitude as decimal
     * strings, or onFail when no location could be obtained.
     */
    public interface LocationCallback {
        void onLocated(String lat, String lon);

        void onFail();
    }

    /**
     * This getter and the five after it all return the same holder context; CrowdFundJumpListener
     * calls them to build, title and start its intent.
     */
    public static Context getRouteContext(CrowdProductsViewHolder holder) {
        return holder.context;
    }

    public static Context getResourceContext(CrowdProductsViewHolder holder) {
        return holder.context;
    }

    public static Context getLaunchContext(CrowdProductsViewHolder holder) {
        return holder.context;
    }

    public static Context getWebContext(CrowdProductsViewHolder holder) {
        return holder.context;
    }

    public static Context getTitleContext(CrowdProductsViewHolder holder) {
        return holder.context;
    }

    public static Context getCrowdContext(CrowdProductsViewHolder holder) {
        return holder.context;
    }

    public static CrowdProductsViewHolder create(Context context, @NonNull ViewGroup parent, int position) {
        View v = LayoutInflater.from(context).inflate(R.layout.crowd_products_view_item, parent, false);
        return new CrowdProductsViewHolder(v);
    }

    /**
     * A null entity leaves the image and any earlier click handler as they were.
     */
    public final void bindAdvert(Context context, ImageView advert, AdvertEntity entity) {
        if (entity == null) return;
        ImageLoader.loadImage(context, entity.getImage(), advert);
        advert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdvertClickHandler.handleClick(context, entity);
            }
        });
    }

    @Override
    public void bind(Context context, HotActiveVideoBean.ActivesBean bean) {
        if (bean == null) return;
        // The adapter keeps a reference to items, so clearing and refilling it before
        // notifyDataSetChanged is what updates the list.
        items.clear();
        List<AdvertEntity> advert = bean.getAdvert();
        bindAdvert(context,advertImage,advert.get(0));
        List<HotActiveVideoBean.ActivesBean.ListBeanX> list = bean.getList();
        items.addAll(list);
        // The horizontal layout manager and adapter are set up only on the first bind; later binds
        // reuse them.
        if (adapter == null) {
            adapter = new ActiveScoreRecyleViewAdapter(context, items);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(adapter);
        }else {
            adapter.notifyDataSetChanged();
        }

        // Replaces any handler from an earlier bind, so only one click action is active.
        moreScoreText.setOnClickListener(v -> {
            Account account = AppState.getInstance().getAccount();
            if (account != null && !TextUtils.isEmpty(account.getAccessToken()))
                accessToken = account.getAccessToken();
            String device = accessToken;
            // Uses the holder's own context, not the context passed to bind.
            // CrowdFundJumpListener launches from this holder's context.
            requestLocation(this.context, new CrowdFundJumpListener(this, device));
        });
    }

    /**
     * Answers from the cache without any permission prompt when both coordinates are already
     * stored. Otherwise it needs a BaseActivity context to ask for permissions, and calls onFail
     * at once for any other context. callback may be null, and each path checks it.
     */
    public static void requestLocation(Context context, LocationCallback callback) {
        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
            if (callback != null) {
                callback.onLocated(latitude, longitude);
            }
            return;
        }
        BaseActivity baseActivity = null;
        if (context instanceof BaseActivity) {
            baseActivity = ((BaseActivity) context);
        }
        if (baseActivity == null) {
            if (callback != null) callback.onFail();
            return;
        }
        BaseActivity activity = baseActivity;
        baseActivity.requestPermission(new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        }, new PermissionCallback() {
            @Override
            public void onDenied(List<String> permission) {
                // A denial shows a short toast and falls back to onFail, so the listener still
                // opens the page without coordinates.
                ToastUtil.showShortToast(context.getString(R.string.shop_string_29));
                if (callback != null) {
                    callback.onFail();
                }
            }

            @Override
            public void onGranted() {
                MapManager.initLocation(new MapManager.LocationCallback() {
                    @Override
                    public void onLocation(BDLocation location) {
                        // A zero latitude or longitude is treated as no fix, as is a null
                        // location.
                        if (location == null || location.getLatitude() == 0 || location.getLongitude() == 0) {
                            ToastUtil.showShortToast(context.getString(R.string.shop_string_28));
                            if (callback != null) callback.onFail();
                            return;
                        }
                        LatLng mGPS = new LatLng(location.getLatitude(), location.getLongitude());
                        Log.d("AdClickUtil", "location= " + mGPS.latitude + "," + mGPS.longitude);

                        // Caching before the callback means later clicks, from any holder, skip
                        // the permission and location request.
                        CrowdProductsViewHolder.setLatitude(String.valueOf(mGPS.latitude));
                        CrowdProductsViewHolder.setLongitude(String.valueOf(mGPS.longitude));
                        if (callback != null) {
                            callback.onLocated(CrowdProductsViewHolder.getLatitude(), CrowdProductsViewHolder.getLongitude());
                        }
                        Log.d("CrowdProductsViewHold", "location2= " + CrowdProductsViewHolder.getLatitude() + "," + CrowdProductsViewHolder.getLongitude());
                    }
                }, activity, true);
            }
        });
    }

}
