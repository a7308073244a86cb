/*
 * Wraps Glide so screens can load images into ImageViews, or receive them as Bitmaps, with one
 * call. Most URL loaders first resolve a path that does not start with "http" against
 * HttpManager.rootUrl, then run isContextValid and stop quietly when the context is null or its
 * Activity is finishing or destroyed. Display settings come from the shared RequestOptions fields
 * or from options built per call. The cookie variant copies cookies from HttpManager's cookie
 * store into a Cookie header, so images behind a session can load.
 */
package app.core.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import common.app.R;

import app.network.manager.HttpManager;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class ImageLoader {
    /**
     * Caches on disk at every level and in memory. It shows the camera placeholder while loading
     * and the "none" drawable when the model is null; loadImage and loadImageDefault use it.
     */
    public static RequestOptions defaultOptions = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .skipMemoryCache(false)
            .placeholder(R.mipmap.plugin_camera_no_pictures)
            .fallback(R.drawable.none)
            .priority(Priority.HIGH);
    // 无占位图的选项
    public static RequestOptions noPlaceholderOptions = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .skipMemoryCache(false)
            .fallback(R.drawable.none)
            .priority(Priority.HIGH);

    /**
     * Uses the same default user image as placeholder and as fallback, so a missing avatar looks
     * the same as one that is still loading.
     */
    public static RequestOptions userLogoOptions = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .skipMemoryCache(false)
            .placeholder(R.drawable.user_logo_defult)
            .fallback(R.drawable.user_logo_defult)
            .priority(Priority.HIGH);

    public static String prependBaseUrl(String url) {
        if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
            return HttpManager.rootUrl + url;
        }
        return url;
    }



    /**
     * Unlike prependBaseUrl, an empty url is prefixed too. A null url throws inside the try, the
     * exception is swallowed, and null is returned.
     */
    public static String prependBaseUrlSafe(String url) {
        try {
            // 检查URL是否已经包含协议前缀
            if (!url.startsWith("http")) {
                url = HttpManager.rootUrl + url;
            }
            return url;
        } catch (Exception e) {

        }
        return url;
    }

    /**
     * Only http-prefixed addresses go through loadImage. Null and relative addresses go to
     * loadImageDefault, which does not add rootUrl, so a relative path reaches Glide as it is.
     */
    public static void showImage(Context context, String userLogo, ImageView aliasd) {
        Log.i("showAllImg",userLogo+"加载的图片地址");
        if (userLogo != null && userLogo.startsWith("http")){
            ImageLoader.loadImage(context, userLogo, aliasd);
        }else {
            ImageLoader.loadImageDefault(context, userLogo, aliasd);
        }
    }

    /**
     * 检查Context是否有效
     */
    public static boolean isContextValid(Context context) {
        // Any non-Activity context, such as an application context, counts as valid; only a
        // finishing or destroyed Activity is rejected, so no load starts for a screen that is
        // closing.
        if (context == null) {
            return false;
        }
        
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed() || activity.isFinishing()) {
                return false;
            }
        }
        
        return true;
    }

    /**
     * Unlike loadBitmapWithCallback, this does not prefix rootUrl and returns early on an empty
     * url, so in that case the callback is never called. The callback must be non-null because
     * onResourceReady calls it unconditionally.
     */
    public static void loadBitmap(Context context, String url, ImageView imageView, final BitmapCallback callback) {
        // 添加空检查
        if (TextUtils.isEmpty(url)) {
            return;
        }
        
        // 验证context是否有效
        if (!isContextValid(context)) {
            Log.i("log", "Picture loading failed,context is null");
            return;
        }
        
        Glide.with(context)
                .asBitmap() // 请求Bitmap
                .load(url)
                .placeholder(R.mipmap.plugin_camera_no_pictures)
                .fallback(R.drawable.none)
                .into(new CustomTarget<Bitmap>() {
                    
                    // The ImageView is optional; the callback receives the same bitmap whether or
                    // not a view was given.
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource,
                                                @Nullable Transition<? super Bitmap> transition) {
                        // 设置图片到ImageView
                        if (imageView != null){
                            imageView.setImageBitmap(resource);
                        }
                        // 回调Bitmap
                        callback.onBitmapLoaded(resource);
                    }

                    // Releases nothing, so a bitmap already set on the ImageView stays there after
                    // Glide clears this target.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        // 可选：清理操作
                    }
                });
    }


    // 处理回调的接口
    public interface BitmapCallback {
        /**
         * Only loadBitmapWithFailure ever passes null here, to signal a failed load.
         */
        void onBitmapLoaded(Bitmap bitmap);
    }

    /**
     * 加载本地mipmap资源图片到指定ImageView
     * @param context 上下文
     * @param mipmapResId mipmap资源ID，如 R.mipmap.logo
     * @param imageView 目标ImageView
     */
    public static void loadResourceImage(Context context, int mipmapResId, ImageView imageView) {
        // Loads a local resource id directly, so no URL resolution is needed.
        if (!isContextValid(context)) {
            Log.i("log", "Picture loading failed,context is null");
            return;
        }
        
        Glide.with(context)
                .load(mipmapResId)
                .into(imageView);
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        // Resolves a relative path before the context check, so the returned early exit leaves the
        // url change unused.
        if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
            url = HttpManager.rootUrl+url;
        }
        // 验证context是否有效
        if (!isContextValid(context)) {
            Log.i("log", "Picture loading failed,context is null");
            return;
        }
        // 读取该标志，但结果未被使用
        ApiPrefs.isCacheDisabled().booleanValue();
        Glide.with(context).load(url).apply(defaultOptions).into(imageView);
    }
    /**
     * Same flow as loadBitmap, except that the url is resolved against rootUrl and an empty url is
     * not filtered out. If the load fails, the callback is never called because onLoadFailed is
     * not overridden.
     */
    public static void loadBitmapWithCallback(Context context, String url, ImageView imageView, final BitmapCallback callback) {
        if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
            url = HttpManager.rootUrl+url;
        }
        
        // 验证context是否有效
        if (!isContextValid(context)) {
            Log.i("log", "Picture loading failed,context is null");
            return;
        }
        
        Glide.with(context)
                .asBitmap() // 请求Bitmap
                .load(url)
                .placeholder(R.mipmap.plugin_camera_no_pictures)
                .fallback(R.drawable.none)
                .into(new CustomTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource,
                                                @Nullable Transition<? super Bitmap> transition) {
                        // 设置图片到ImageView
                        if (imageView != null){
                            imageView.setImageBitmap(resource);
                        }
                        // 回调Bitmap
                        callback.onBitmapLoaded(resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        // 可选：清理操作
                    }
                });
    }

    /**
     * Like loadBitmapWithCallback, but a failed load also reaches the callback, with null, so the
     * caller hears back once whether the load succeeds or fails.
     */
    public static void loadBitmapWithFailure(Context context, String url, ImageView imageView, final BitmapCallback callback) {
        if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
            url = HttpManager.rootUrl+url;
        }
        
        // 验证context是否有效
        if (!isContextValid(context)) {
            Log.i("log", "Picture loading failed,context is null");
            return;
        }
        
        Glide.with(context)
                .asBitmap() // 请求Bitmap
                .load(url)
                .placeholder(R.mipmap.plugin_camera_no_pictures)
                .fallback(R.drawable.none)
                .into(new CustomTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource,
                                                @Nullable Transition<? super Bitmap> transition) {
                        // 设置图片到ImageView
                        if (imageView != null){
                            imageView.setImageBitmap(resource);
                        }
                        // 回调Bitmap
                        callback.onBitmapLoaded(resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        // 可选：清理操作
                    }

                    // Runs the base handling first and then reports null, so callers must accept a
                    // null bitmap.
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        callback.onBitmapLoaded(null);
                    }
                });
    }


    public static void loadImageWithCookies(Context context, String url, ImageView imageView) {
        if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
            url = HttpManager.rootUrl+url;
        }
        HttpUrl httpUrl=HttpUrl.parse(url);
        // Takes the cookies the stored session would send to this URL, so the image request
        // carries the same login state as API calls.
        List<Cookie> cookies = HttpManager.getInstance().getCookieStore().loadForRequest(httpUrl);

        // 手动拼接 Cookie 头
        LazyHeaders.Builder headerBuilder = new LazyHeaders.Builder();
        // The header is added only when there are cookies. Example: cookies a=1 and b=2 give "a=1;
        // b=2".
        if (cookies != null && cookies.size()>0) {
            StringBuilder cookieHeader = new StringBuilder();
            for (int i=0;i<cookies.size();i++){
                if (i > 0) cookieHeader.append("; ");
                cookieHeader.append(cookies.get(i).name()).append('=').append(cookies.get(i).value());
            }
            headerBuilder.addHeader("Cookie", cookieHeader.toString());
        }

        GlideUrl glideUrl = new GlideUrl(url, headerBuilder.build());
        // 验证context是否有效
        if (!isContextValid(context)) {
            Log.i("log", "Picture loading failed,context is null");
            return;
        }
        
        // Skips both memory and disk caches, so every display fetches again with the current
        // cookies. The result is cropped to a circle.
        Glide.with(context).load(glideUrl)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .circleCrop()
                .placeholder(R.mipmap.plugin_camera_no_pictures)
                .fallback(R.drawable.none)
                .into(imageView);

    }
/**
 * Passes the url to Glide as given, with no rootUrl prefix, using defaultOptions.
 */
public static void loadImageDefault(Context context, String url, ImageView imageView) {
        // 验证context是否有效
        if (!isContextValid(context)) {
            Log.i("log", "Picture loading failed,context is null");
            return;
        }
        Glide.with(context).load(url).apply(defaultOptions).into(imageView);
    }
/**
 * Same resolution and context check as loadImage, but with the user-logo placeholder and fallback.
 */
public static void loadUserLogo(Context context, String url, ImageView imageView) {

        if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
            url = HttpManager.rootUrl+url;
        }
        // 验证context是否有效
        if (!isContextValid(context)) {
            Log.i("log", "Picture loading failed,context is null");
            return;
        }
        Glide.with(context).load(url).apply(userLogoOptions).into(imageView);

    }

    /**
     * 加载圆角图片（不限制尺寸）
     * @param context 上下文
     * @param url 图片地址
     * @param imageView 目标ImageView
     * @param radiusPx 圆角半径（像素）
     */
    public static void loadRoundedImage(Context context, String url, ImageView imageView, int radiusPx) {
        if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
            url = HttpManager.rootUrl + url;
        }
        // Built on each call because the corner radius varies. bitmapTransform makes
        // RoundedCorners the transformation applied to the decoded image.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(radiusPx))
                .placeholder(R.mipmap.plugin_camera_no_pictures)
                .fallback(R.drawable.none);
        // 验证context是否有效
        if (!isContextValid(context)) {
            Log.i("log", "Picture loading failed,context is null");
            return;
        }
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * 加载圆角图片（限制尺寸，防止内存溢出）
     * @param context 上下文
     * @param url 图片地址
     * @param imageView 目标ImageView
     * @param radiusPx 圆角半径（像素）
     * @param width 目标宽度
     * @param height 目标高度
     */
    public static void loadSizedRoundedImage(Context context, String url, ImageView imageView, int radiusPx, int width, int height) {
        if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
            url = HttpManager.rootUrl + url;
        }
        // override makes Glide decode at width × height before the corners are rounded, which
        // keeps large sources from being held at full size.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(radiusPx))
                .override(width, height) // 限制图片尺寸
                .placeholder(R.mipmap.plugin_camera_no_pictures)
                .fallback(R.drawable.none);
        // 验证context是否有效
        if (!isContextValid(context)) {
            Log.i("log", "Picture loading failed,context is null");
            return;
        }
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * Same result as prependBaseUrl: null and empty input come back unchanged.
     */
    public static String getFullUrl(String url) {
        return prependBaseUrl(url);
    }

    /**
     * Short name for loadImage, with the same resolution, context check and defaultOptions.
     */
    public static void load(Context context, String url, ImageView imageView) {
        loadImage(context, url, imageView);
    }
}
