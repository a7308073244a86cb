/*
 * Probes app permission states through non-public platform and vendor interfaces. Two methods call
 * AppOpsManager.checkOpNoThrow by reflection with numeric op codes and report whether the mode is
 * MODE_ALLOWED. Two others query a vendor content provider for this package's row and return its
 * currentstate column. None of them throws: the AppOps checks fall back to false and the provider
 * queries fall back to 1.
 */
package app.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import app.core.util.Logger;

import java.lang.reflect.Method;

/**
 * 小米,OPPO,VIVO机型的权限判断
 */
public class PermissionUtils {

    /**
     * 检查 后台启动权限
     */
    public static boolean isBgStartAllowed(Context context) {
        AppOpsManager appOpsManager = null;
        // Below API 19 the manager stays null, so getClass throws inside the try and the method
        // returns false.
        if (Build.VERSION.SDK_INT >= 19) {
            appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        }
        try {
            Class<?> aClass = appOpsManager.getClass();

            Class[] typ = new Class[] {int.class, int.class, String.class};
            // The overload that takes an int op code is not in the public SDK, so it is looked up
            // by reflection; a missing method also lands in the catch.
            Method method = aClass.getMethod("checkOpNoThrow", typ);
            Object[] para = new Object[] {10020,android.os.Process.myUid(), context.getPackageName()};
            int invoke = ((Integer) method.invoke(appOpsManager, para));
            // Any mode other than MODE_ALLOWED, such as ignored or default, gives false.
            return invoke == AppOpsManager.MODE_ALLOWED;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * VIVO 检查锁屏权限
     */
    public static int getLockScreenState(Context context){

        String pkgname=context.getPackageName();

        Uri uri=Uri.parse("content://com.vivo.permissionmanager.provider.permission/control_locked_screen_action");

        String[] selectionArgs=new String[]{pkgname};

        Cursor cursor=null;

        // 1 is the fallback for a null cursor, an empty result or any thrown error; otherwise the
        // provider's own value is returned unchanged.
        final int GET_STATE_FLAG=1;

        try {

            cursor=context.getContentResolver().query(uri,null,"pkgname = ?",selectionArgs,null);

            if (cursor!=null){

                if (cursor.moveToFirst()){

                    // Only the first row matching this package name is read.
                    int state=cursor.getInt(cursor.getColumnIndex("currentstate"));

                    // The cursor is closed on each return path, including in the catch below.
                    cursor.close();

                    return state;

                }else {

                    cursor.close();
                    return GET_STATE_FLAG;
                }
            }

        }catch (Throwable throwable){
            throwable.printStackTrace();
            if (cursor!=null){
                cursor.close();
            }
        }

        return GET_STATE_FLAG;

    }

    /**
     * VIVO 后台弹出界面权限
     */
    public static int getBgActivityState(Context context){

        String pkgname=context.getPackageName();

        // Uses the same query and fallback as getLockScreenState; only the provider path differs.
        Uri uri=Uri.parse("content://com.vivo.permissionmanager.provider.permission/start_bg_activity");

        String[] selectionArgs=new String[]{pkgname};

        Cursor cursor=null;

        final int GET_STATE_FLAG=1;

        try {

            cursor=context.getContentResolver().query(uri,null,"pkgname = ?",selectionArgs,null);

            if (cursor!=null){

                if (cursor.moveToFirst()){

                    int state=cursor.getInt(cursor.getColumnIndex("currentstate"));

                    cursor.close();

                    return state;

                }else {

                    cursor.close();
                    return GET_STATE_FLAG;
                }
            }

        }catch (Throwable throwable){
            throwable.printStackTrace();
            if (cursor!=null){
                cursor.close();
            }
        }

        return GET_STATE_FLAG;

    }

    /**
     * 检查 系统弹窗权限
     */
    public static boolean isOverlayAllowed(Context context) {
        // Unlike isBgStartAllowed, this method has no API level check; failures are logged as a
        // warning instead of printing a stack trace.
        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        try {
            Class<?> aClass = appOpsManager.getClass();
            Class[] typ = new Class[] {int.class, int.class, String.class};
            Method method = aClass.getMethod("checkOpNoThrow", typ);
            Object[] para = new Object[] {10021,android.os.Process.myUid(), context.getPackageName()};
            int invoke = ((Integer) method.invoke(appOpsManager, para));
            return invoke == AppOpsManager.MODE_ALLOWED;

        } catch (Exception e) {
            Logger.warn("MIOPPOVIVOPermission", "not support");
        }
        return false;
    }

}
