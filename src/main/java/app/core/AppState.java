/*
 * Holds process-wide app state: a static Application and Context set by init, a list of tracked
 * activities, and a singleton that caches the current Account. getAccount loads the account from
 * AccountStore on first use and keeps it until clearAccount or setAccount changes it. After
 * clearAccount, the next getAccount call reloads the account from the database.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Environment;

import androidx.annotation.StringRes;

import common.app.lg4e.entity.Account;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * @description: 管理当前App状态的类。包括当前用户信息、当前App的Acitivity状态。
 */
public class AppState {
    public Account account;
    
    public static AppState instance;
    
    public static List<Activity> activities = new ArrayList<Activity>();
    
    public static List<Activity> synchronizedActivities = Collections
            .synchronizedList(new LinkedList<Activity>());
    
    
    /**
     * Matches on exact class equality, so a subclass of cls is not found; returns the first match,
     * or null.
     */
    public static Activity findActivity(Class<?> cls) {
        if (synchronizedActivities != null) {
            for (Activity activity : synchronizedActivities) {
                if (activity.getClass().equals(cls)) {
                    return activity;
                }
            }
        }
        return null;
    }
    
    /**
     * finish() only asks each activity to close; the list is emptied right after, so activities
     * still closing are no longer tracked.
     */
    public static void finishAll() {
        if (synchronizedActivities == null) {
            return;
        }
        for (Activity activity : synchronizedActivities) {
            activity.finish();
        }
        
        synchronizedActivities.clear();
    }
    
    
    public AppState() {
        this.account = null;
    }
    
    
    /**
     * Synchronized so that two threads calling at once cannot each create a separate AppState.
     */
    public synchronized static AppState getInstance() {
        if (instance == null) {
            instance = new AppState();
        }
        
        return instance;
    }
    
    public static AppState instance() {
        return getInstance();
    }

    public static Context context;
    
    
    public void clearAccount() {
        account = null;
    }
    
    public Account getAccount() {
        
        // A null from AccountStore, whether from no current row or a failed query, is not cached,
        // so the next call queries again.
        if (this.account == null) {
            this.account = AccountStore.getInstance().getCurrentAccount();
        }
        
        return this.account;
    }
    
    public static Context getContext() {
        return context;
    }
    
    
    public static Application application;

    
    /**
     * Unlike the other accessors, this one tolerates a missing init and returns null instead.
     */
    public Context getApplicationContext() {
        if (application == null) {
            return null;
        }
        
        return application.getApplicationContext();
    }
    
    /**
     * Must run before getCacheDirPath, getResources, getPackageName, getString and
     * registerLifecycleCallbacks. They use application without a null check.
     */
    public static void init(Application app) {
        AppState.application = app;
        AppState.context = app;
    }
    
    public String getCacheDirPath() {
        File externalCacheDir;
        
        // Uses the external cache when storage is mounted, otherwise the internal one, creating
        // the directory if absent.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            externalCacheDir = application.getExternalCacheDir();
        } else {
            externalCacheDir = application.getCacheDir();
        }
        
        if (!externalCacheDir.exists()) {
            externalCacheDir.mkdirs();
        }
        
        return externalCacheDir.getAbsolutePath();
    }
    
    public Resources getResources() {
        return application.getResources();
    }
    
    public String getPackageName() {
        return application.getPackageName();
    }
    
    
    public final String getString(@StringRes int id) {
        return application.getResources().getString(id);
    }
    
    public void registerLifecycleCallbacks(Application.ActivityLifecycleCallbacks callbacks) {
        application.registerActivityLifecycleCallbacks(callbacks);
    }
    
    /**
     * 设置当前的账户信息
     * @param account
     */
    public void setAccount(Account account) {
        // Only replaces the cached value; nothing is written to AccountStore, so after
        // clearAccount the stored current account is loaded again.
        this.account = account;
    }
    
    
}
