/*
 * Opens the crowdfunding list web page once a location request finishes. It is passed to
 * CrowdProductsViewHolder.requestLocation. On success the URL carries the coordinates; on failure
 * it carries only the device value. Both paths start the Web activity through ActivityRouter from
 * the holder's context, with the URL and a title as extras.
 */
package app.home.adapter.item;

import android.content.Intent;
import android.util.Log;

import com.shop.app.R;

import common.app.ActivityRouter;

import app.network.manager.HttpManager;

public class CrowdFundJumpListener implements CrowdProductsViewHolder.LocationCallback {
    public final CrowdProductsViewHolder holder;
    public final String device;

    public CrowdFundJumpListener(CrowdProductsViewHolder holder, String device) {
        this.holder = holder;
        this.device = device;
    }

    @Override
    public void onLocated(String lat, String lon) {
        // Example: lat 31.2 and lon 121.5 give ...&type=supply&longitude=121.5&latitude=31.2,
        // longitude first even though the callback receives latitude first.
        String url = HttpManager.rootUrl + "wap/#/crowdfund/list?device=" + device + "&type=supply&longitude=" + lon + "&latitude=" + lat;
        Intent intent = ActivityRouter.getIntent(CrowdProductsViewHolder.getRouteContext(holder), "common.app.my.Web");
        intent.putExtra("url", url);
        intent.putExtra("title", CrowdProductsViewHolder.getResourceContext(holder).getString(R.string.shop_string_26));
        Log.d("CrowdProductsViewHold", "url=" + url);
        CrowdProductsViewHolder.getLaunchContext(holder).startActivity(intent);
    }

    @Override
    public void onFail() {
        String url = HttpManager.rootUrl + "wap/#/crowdfund/list?device=" + device + "&type=supply";
        Intent intent = ActivityRouter.getIntent(CrowdProductsViewHolder.getWebContext(holder), "common.app.my.Web");
        intent.putExtra("url", url);
        intent.putExtra("title", CrowdProductsViewHolder.getTitleContext(holder).getString(R.string.shop_string_27));
        Log.d("CrowdProductsViewHold", "url=" + url);
        CrowdProductsViewHolder.getCrowdContext(holder).startActivity(intent);
    }
}
