package app.core.util;

import android.content.Context;
import android.text.TextUtils;

import common.app.base.fragment.mall.model.AdvertEntity;
import common.app.my.Web;

/**
 * A tapped advert opens its link (relative links under the API host) in the in-app web page,
 * titled with the advert's name; an advert without a link does nothing.
 */
public class AdvertClickHandler {

    public static void handleClick(Context context, AdvertEntity advert) {
        if (context == null || advert == null || TextUtils.isEmpty(advert.getUrl())) return;
        Web.open(context, ImageLoader.prependBaseUrl(advert.getUrl()), advert.getName(), null);
    }

    public static void handleAdvertClick(Context context, AdvertEntity advert) {
        handleClick(context, advert);
    }

    public static void handle(Context context, AdvertEntity advert) {
        handleClick(context, advert);
    }
}
