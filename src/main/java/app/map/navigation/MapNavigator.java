package app.map.navigation;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import app.core.AppState;

import java.net.URISyntaxException;

/**
 * 地图导航启动器
 * 用于启动百度地图、高德地图和谷歌地图进行导航
 */
public class MapNavigator {

    // 配置标志：为 true 时高德、谷歌导航坐标由 BD-09 转为 GCJ-02，为 false 时百度导航坐标由 GCJ-02 转为 BD-09
    public static boolean convertCoordinates = true;

    /**
     * 百度坐标系（BD-09）转 国测局坐标系（GCJ-02）
     * @param bd_lat 百度纬度
     * @param bd_lng 百度经度
     * @return 返回 [gcj02_lat, gcj02_lng]
     */
    public static double[] bd09ToGcj02(double bd_lat, double bd_lng) {
        // Removes the same 0.0065 / 0.006 offset that gcj02ToBd09 adds, then reverses the small
        // radius and angle shift in polar form.
        double x = bd_lng - 0.0065;
        double y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * 52.35987755982988);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * 52.35987755982988);
        double gcj_lat = z * Math.sin(theta);
        double gcj_lng = z * Math.cos(theta);
        return new double[]{gcj_lat, gcj_lng};
    }

    /**
     * 国测局坐标系（GCJ-02）转 百度坐标系（BD-09）
     * @param gcj_lat 火星经度
     * @param gcj_lng 火星纬度
     * @return 返回 [bd_lng, bd_lat]
     */
    public static double[] gcj02ToBd09(double gcj_lat, double gcj_lng) {
        // Adds the polar shift first and the fixed offset last. The result is longitude first, the
        // opposite order from bd09ToGcj02.
        double z = Math.sqrt(gcj_lat * gcj_lat + gcj_lng * gcj_lng) + 0.00002 * Math.sin(gcj_lng * 52.35987755982988);
        double theta = Math.atan2(gcj_lng, gcj_lat) + 0.000003 * Math.cos(gcj_lat * 52.35987755982988);
        double bd_lng = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        return new double[]{bd_lng, bd_lat};
    }

    /**
     * 生成百度地图导航URI
     * @param latitude 目的地纬度
     * @param longitude 目的地经度
     * @return 百度地图导航URI
     */
    public static String baiduMapUri(String latitude, String longitude) {
        // When convertCoordinates is true the inputs are BD-09 and Baidu gets them unchanged. When
        // false they are GCJ-02 and are shifted first.
        if (!convertCoordinates) {
            // 转换为 BD-09
            double[] bd = gcj02ToBd09(Double.parseDouble(latitude), Double.parseDouble(longitude));
            latitude = bd[0] + "";
            longitude = bd[1] + "";
        }
        // The destination is written as "latlng:" followed by latitude, then longitude.
        return String.format("baidumap://map/direction?origin=我的位置&destination=latlng:%1$s,%2$s|name=目的地&mode=driving",
                latitude, longitude);
    }

    /**
     * 生成高德地图导航URI
     * @param latitude 目的地纬度
     * @param longitude 目的地经度
     * @return 高德地图导航URI
     */
    public static String amapUri(String latitude, String longitude) {
        if (convertCoordinates) {
            // 转换为 GCJ-02
            double[] gcj02 = bd09ToGcj02(Double.parseDouble(latitude), Double.parseDouble(longitude));
            latitude = gcj02[0] + "";
            longitude = gcj02[1] + "";
        }
        // Latitude and longitude go in the separate lat and lon parameters.
        return String.format("androidamap://navi?sourceApplication=%1$s&backScheme=%2$s&lat=%3$s&lon=%4$s&dev=0&style=2&t=0",
                "com.example.client", "exampleclient", latitude, longitude);
    }

    /**
     * 生成谷歌地图导航Intent
     * @param latitude 目的地纬度
     * @param longitude 目的地经度
     * @return 谷歌地图导航Intent
     */
    public static Intent googleNaviIntent(String latitude, String longitude) {
        if (convertCoordinates) {
            // 转换为 GCJ-02
            double[] gcj02 = bd09ToGcj02(Double.parseDouble(latitude), Double.parseDouble(longitude));
            latitude = gcj02[0] + "";
            longitude = gcj02[1] + "";
        }
        Uri uri = Uri.parse(String.format("google.navigation:%1$s,%2$s", latitude, longitude));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Restricts the intent to Google Maps. Starting it without that app installed throws
        // ActivityNotFoundException.
        intent.setPackage("com.google.android.apps.maps");
        return intent;
    }

    /**
     * 检查是否安装了百度地图
     * @return 是否安装了百度地图
     */
    public static boolean isBaiduMapInstalled() {
        return isPackageInstalled("com.baidu.BaiduMap");
    }

    /**
     * 检查是否安装了高德地图
     * @return 是否安装了高德地图
     */
    public static boolean isAmapInstalled() {
        return isPackageInstalled("com.autonavi.minimap");
    }

    /**
     * 检查是否安装了谷歌地图
     * @return 是否安装了谷歌地图
     */
    public static boolean isGoogleMapInstalled() {
        return isPackageInstalled("com.google.android.apps.maps");
    }

    /**
     * 检查某个包是否已安装
     * @param packageName 包名
     * @return 是否已安装
     */
    public static boolean isPackageInstalled(String packageName) {
        // Asks the PackageManager; the manifest's <queries> names the map apps, so they are
        // visible to it on Android 11 and later.
        try {
            AppState.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 获取百度地图导航Intent
     * @param latitude 目的地纬度
     * @param longitude 目的地经度
     * @return 百度地图导航Intent
     * @throws URISyntaxException 如果URI解析失败
     */
    public static Intent baiduMapIntent(double latitude, double longitude) throws URISyntaxException {
        // String.valueOf gives text such as "39.9", but uses exponent form such as "1.0E-4" for
        // very small magnitudes.
        String uri = baiduMapUri(String.valueOf(latitude), String.valueOf(longitude));
        // With flags 0, a plain scheme URI becomes an ACTION_VIEW intent whose data is that URI.
        return Intent.parseUri(uri, 0);
    }

    /**
     * 获取高德地图导航Intent
     * @param latitude 目的地纬度
     * @param longitude 目的地经度
     * @return 高德地图导航Intent
     * @throws URISyntaxException 如果URI解析失败
     */
    public static Intent amapIntent(double latitude, double longitude) throws URISyntaxException {
        String uri = amapUri(String.valueOf(latitude), String.valueOf(longitude));
        return Intent.parseUri(uri, 0);
    }

    /**
     * 获取谷歌地图导航Intent
     * @param latitude 目的地纬度
     * @param longitude 目的地经度
     * @return 谷歌地图导航Intent
     */
    public static Intent googleNaviIntentFromCoords(double latitude, double longitude) {
        return googleNaviIntent(String.valueOf(latitude), String.valueOf(longitude));
    }
}
