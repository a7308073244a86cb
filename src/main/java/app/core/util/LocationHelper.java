/*
 * Wraps one Baidu LocationClient per instance. The constructor creates the client with the options
 * from getClientOption(); callers register listeners, then start() begins periodic fixes and
 * stop() ends them. The lock object serialises construction, start and stop on the same instance,
 * while listener registration and removal run without it.
 */
package app.core.util;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationHelper {

    public LocationClient locationClient = null;
    /**
     * Built once by getClientOption() and returned again on later calls.
     */
    public LocationClientOption clientOption;
    public Object lock = new Object();

    public LocationHelper(Context context) {
        synchronized (lock) {
            if (locationClient == null) {
                locationClient = new LocationClient(context);
                locationClient.setLocOption(getClientOption());
            }
        }
    }

    /**
     * 设置相关参数
     */
    public LocationClientOption getClientOption() {

        // Builds the option set on the first call only; later calls return the same object. With a
        // 3000 ms scan span, location requests repeat every three seconds rather than once.
        if (clientOption == null) {
            clientOption = new LocationClientOption();
            clientOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位模式
            clientOption.setCoorType("bd09ll"); // 返回的定位结果是百度经纬度
            clientOption.setScanSpan(3000); // 设置发起定位请求的间隔时间为3000ms
            clientOption.setIsNeedAddress(true); // 返回的定位结果包含地址信息
            clientOption.setIsNeedLocationDescribe(true); // 返回的定位结果包含地址描述
            clientOption.setNeedDeviceDirect(false); // 设置是否返回手机的方向
            clientOption.setLocationNotify(false); // 设置是否当GPS有效时按照1S1次频率输出GPS结果
            clientOption.setIgnoreKillProcess(true); // 设置stop时不杀死定位进程
            clientOption.setIsNeedLocationDescribe(true); // 设置是否需要位置语义化结果
            clientOption.setIsNeedLocationPoiList(true); // 设置是否需要POI结果
            clientOption.SetIgnoreCacheException(false);
        }
        return clientOption;
    }

    /**
     * Returns false and registers nothing when listener is null; otherwise it returns true without
     * checking the client call's outcome.
     */
    public boolean registerListener(final BDLocationListener listener) {
        boolean isSuccess = false;
        if (listener != null) {
            locationClient.registerLocationListener(listener);
            isSuccess = true;
        }
        return isSuccess;
    }

    public void start() {
        synchronized (lock) {
            // The isStarted() checks make repeated start() calls, and likewise repeated stop()
            // calls, into no-ops.
            if (locationClient != null && !locationClient.isStarted()) {
                locationClient.start();
            }
        }
    }

    public void stop() {
        synchronized (lock) {
            if (locationClient != null && locationClient.isStarted()) {
                locationClient.stop();
            }
        }
    }

    public void unregisterListener(final BDLocationListener listener) {
        // 移除注册的监听
        if (listener != null) {
            // A null listener is ignored.
            locationClient.unRegisterLocationListener(listener);
        }
    }

}
