/*
 * Hosts the main screen: a TabLayout bound to a view pager of four fragments, where tabs that need
 * a login open the login screen instead of switching. Events from the app event bus arrive in
 * onEvent, which switches tabs, finishes the activity or queues an AccountError notice. A queued
 * notice waits in pendingNotice until the activity is in the foreground, and showPendingNotice
 * then turns it into one of two dialogs. Startup also installs a crash reporter, refreshes the
 * stored city data when the configured area version is newer, and listens for networks to check
 * for updates. While a user is logged in, a chat connection check repeats every 11 seconds. The
 * paused and destroyed flags gate these background paths, and onDestroy unregisters and disposes
 * what onCreate and initView started.
 */
package com.app.base.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.lg4e.ui.fragment.findPwd.RetrievePwdFragment;
import com.app.lg4e.ui.fragment.login.LoginFragment;
import com.app.my.beans.ActiveBean;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.cytetro.app.R;
import com.shop.app.base.fragment.mall.MallHomeFragment;

import common.app.base.base.BaseActivity;
import common.app.base.fragment.mall.model.BaseEntity;
import common.app.im.ui.dialog.error.ErrorDialog;
import common.app.im.ui.dialog.error.ErrorUrlDialog;
import common.app.lg4e.entity.Account;
import common.app.mall.db.City;
import common.app.mall.db.CityImpl;
import common.app.my.abstracts.NoScrollLazyViewPager;
import common.app.pojo.MainTabBean;
import common.app.pojo.XsyConfigBean;

import app.main.ImManager;
import app.wallet.api.WalletManager;
import app.dialog2.ActiveDialog;
import app.home.ads.AdFragment;
import app.home.ui.HomeFragment;
import app.ui.fragment.MineFragment;

import app.core.AppState;
import app.core.ErrorReporter;
import app.core.EventBus;
import app.crash.CrashHandler;
import app.model.error.AccountError;
import app.model.error.Counter;
import app.model.error.ResultCode;
import app.core.base.net.rx.observer.ApiObserver;
import app.common.lib.http.api.repository.AccountApi;
import app.qrcode.QrCodeHelper;
import statusbar.StatusBarUtils;
import app.ui.area.IntBox;
import app.ui.widget2.FragmentSwitcherPagerAdapter;
import app.core.util.ApiPrefs;
import app.core.util.DensityUtil;
import app.core.util.FileUtils;
import app.core.util.Logger;
import app.core.util.PinyinUtil;
import app.core.util.ThreadPools;
import app.core.util.UpdateManager;
import xmpp.client.ConnectionStatusCallback;
import xmpp.client.XmppClient;

import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

public class MainActivity extends BaseActivity {

    public TabLayout tabLayout;
    public NoScrollLazyViewPager viewPager;
    public DrawerLayout drawerLayout;
    public AccountApi repository = new AccountApi();
    public Gson gson = new Gson();
    public MallHomeFragment mallHomeFragment;


    /**
     * Index of the tab whose page is shown; onPageSelected keeps it in step with the pager, and
     * the login guard in onTabSelected reselects it to undo a blocked switch.
     */
    public int currentTabIndex = 0;
    /**
     * Filled in initData in display order; onEvent, the adapter and the tab views all address
     * pages by their position in this list.
     */
    public List<MainTabBean> tabs;
    public BroadcastReceiver networkReceiver;
    public CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Message what 1 is the delayed request from onResume to show the queued notice; onDestroy
     * removes all pending messages so it cannot fire after destruction.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    showPendingNotice();
                    break;
            }
        }

    };
    /**
     * True between onPause and onResume; while it is set, new notices wait for onResume and the
     * network callbacks skip the update check.
     */
    public boolean paused = false;
    public ErrorDialog errorDialog = null;
    public ErrorUrlDialog errorUrlDialog = null;
    /**
     * Shared by both dialog branches of showPendingNotice and overwritten on every call, so each
     * listener copies it into a final local when its dialog is built.
     */
    public boolean cancelable = true;
    /**
     * Created in onCreate before super.onCreate, because fetchActiveDialog adds its subscription
     * here in onSubscribe and would otherwise hit a null field.
     */
    public CompositeDisposable disposables;

    /**
     * Notice waiting to be shown; a newer notice replaces an unshown older one, and
     * showPendingNotice clears it just before showing its dialog.
     */
    public AccountError pendingNotice;

    @Override
    public void onEvent(Object any) {
        // Only the IntBox values listed here do anything, and any other value is ignored; the tab
        // indices are positions in tabs, so 17 and 24 show the first page, 30 the second and 31
        // the third.
        if (any instanceof IntBox) {
            int value = ((IntBox) any).value;
            if (value == 3) {
                finish();
            } else if (value == 17) {
                tabLayout.getTabAt(0).select();
            } else if (value == 30) {
                ApiPrefs.setShowTimeOfShequ(true);
                tabLayout.getTabAt(1).select();
            } else if (value == 31) {
                tabLayout.getTabAt(2).select();
            } else if (value == 12) {
                // Queues a notice with code 4694, which showPendingNotice treats as not cancelable
                // and whose listener opens the password reset screen when it receives that code.
                pendingNotice = new AccountError(getString(R.string.main_set_pwd_title), getString(R.string.main_set_pwd_content), 4694);
                if (!paused) {
                    showPendingNotice();
                }
                Log.d("MainActivity", "rxnotice force set pwd");
            } else if (value == 13) {
                // Drops the queued notice and closes any plain error dialog already on screen; a
                // URL dialog is left as it is.
                pendingNotice = null;
                if (errorDialog != null) errorDialog.dismissAllowingStateLoss();
                Log.d("MainActivity", "rxnotice remove force set pwd");
            } else if (value == 24) {
                // Setting the index first keeps currentTabIndex right even when tab 0 is already
                // selected and select() only fires a reselect.
                currentTabIndex = 0;
                tabLayout.getTabAt(0).select();
            }
        }

        // The notice is stored and, when the activity is in the foreground, shown at once;
        // otherwise onResume shows it half a second after returning.
        if (any instanceof AccountError) {
            pendingNotice = (AccountError) any;
            Logger.info("MainActivity", pendingNotice + "succeed");
            if (!paused) {
                showPendingNotice();
            }
        }
    }

    @Override
    public void initData() {

        mallHomeFragment = new MallHomeFragment();

        // The order of these entries fixes the tab and page positions used across the class; the
        // adapter, the tab views and the login check all read this list, so initData must run
        // before initView.
        tabs = new ArrayList<>();
        tabs.add(new MainTabBean(getString(R.string.tab_home), R.drawable.main_tab_selector_group, mallHomeFragment, false));
        tabs.add(new MainTabBean(getString(R.string.tab_community), R.drawable.main_tab_selector_chat, new HomeFragment(), false));
        tabs.add(new MainTabBean(getString(R.string.tab_shopping_cart), R.drawable.main_tab_selector_video, new AdFragment(), true));
        tabs.add(new MainTabBean(getString(R.string.tab_mine), R.drawable.main_tab_selector_me, new MineFragment(), true));


        // The chat state receiver is registered only when IM is enabled, and onDestroy unregisters
        // it under the same check.
        if(ImManager.getInstance().isEnabled()) {
            IntentFilter intentConnectChanged = new IntentFilter("chat.connect.state.changed");
            registerReceiver(connectStateReceiver, intentConnectChanged);
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView() {


        // createItem hands back the fragment already held in tabs for that position rather than
        // building a new one.
        viewPager.setAdapter(new FragmentSwitcherPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return tabs.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabs.get(position).getTabTitle();
            }

            @Override
            public Fragment createItem(ViewGroup container, int position) {
                return tabs.get(position).getFragment();
            }
        });

        // Asking the parent not to intercept on every touch keeps the surrounding layout, such as
        // the drawer, from taking gestures meant for the pager; returning false lets the pager
        // still handle the event.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(android.view.View v, android.view.MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The request is repeated while a page is moving, because the disallow flag lasts
                // only for the current gesture.
                viewPager.getParent().requestDisallowInterceptTouchEvent(true);
            }

            @Override
            public void onPageSelected(int position) {
                currentTabIndex = position;
                // a page restored after a recreate (night mode, language) marks its own tab
                TabLayout.Tab tab = tabLayout.getTabAt(position);
                // The isSelected check stops a loop: when a tab click moved the pager, that tab is
                // already selected, so onTabSelected does not fire again.
                if (tab != null && !tab.isSelected()) tab.select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Each tab gets a custom view with its icon and title, and its count badge starts hidden.
        for (int i = 0; i < tabs.size(); i++) {
            //设置布局
            View tabItemView = LayoutInflater.from(this).inflate(R.layout.main_tab_item, null, false);
            //设置默认图标
            ((ImageView) tabItemView.findViewById(R.id.tab_iv)).setImageResource(tabs.get(i).getTabLogo());
            //设置默认标题
            TextView titleText = (TextView) tabItemView.findViewById(R.id.tab_tv);
            titleText.setText(tabs.get(i).getTabTitle());
            // A color state list lets the title color follow the tab's selected state.
            titleText.setTextColor(getResources().getColorStateList(R.color.main_tab_tv_color));
            tabItemView.findViewById(R.id.tab_number).setVisibility(View.GONE);
            TextView tab_tv = tabItemView.findViewById(R.id.tab_tv);
            tab_tv.setText(tabs.get(i).getTabTitle());
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setCustomView(tabItemView);
            tabLayout.addTab(tab);
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                MainTabBean element = tabs.get(position);
                Fragment fragment = element.getFragment();

                // The pager has not moved yet, so currentTabIndex still points at the previous
                // tab; reselecting it restores the highlight before the login screen opens.
                if (element.isNeedLogin() && !isLoggedIn()) {

                    tabLayout.getTabAt(currentTabIndex).select();
                    startActivity(LoginFragment.getIntent(MainActivity.this));
                    return;
                }

                // Switches without animation; the onPageSelected that follows updates
                // currentTabIndex.
                viewPager.setCurrentItem(position, false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // A limit equal to the tab count keeps the fragment of every page alive once it is
        // created, so switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(tabs.size());
        tabLayout.getTabAt(currentTabIndex).select();
        registerNetworkListener();
        fetchActiveDialog();

        parseXsyConfig();
    }

    /**
     * 处理地区数据
     */
    public final void loadCityList(int xsyConfigAreaVersion) {
        TreeMap<String, Object> mapParms = new TreeMap();
        // The observer is tied to compositeDisposable, which onDestroy clears.
        repository.getCityList(mapParms).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver<BaseEntity>(this, compositeDisposable) {
            @Override
            public void onSuccess(BaseEntity data) {
                if (data.getStatus() == 1) {
                    Gson gson = new Gson();
                    // The payload arrives as a generic object, so it is written back to JSON and
                    // read again with a TypeToken to get typed City objects with their child
                    // lists.
                    List<City> cityList = gson.fromJson(gson.toJson(data.getData()), new TypeToken<List<City>>() {
                    }.getType());
                    if (cityList != null && cityList.size() > 0) {
                        saveCityData(cityList, xsyConfigAreaVersion);
                    }
                }

            }
        });
    }

    public final void parseXsyConfig() {
        if (TextUtils.isEmpty(ApiPrefs.getXsyConfig())) {
            return;
        }
        XsyConfigBean xsyConfig = null;
        // A malformed stored config is caught and printed here, so initView still finishes.
        try {
            xsyConfig = gson.fromJson(ApiPrefs.getXsyConfig(), XsyConfigBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void fetchActiveDialog() {
        // Requests the active info with no parameters; a dialog appears only for status 1 and a
        // non-empty image, and errors are dropped without any message.
        TreeMap<String, Object> mapParams = new TreeMap();
        repository.getActiveInfo(mapParams).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseEntity>() {

            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(BaseEntity data) {

                if (data.getStatus() == 1) {
                    ActiveBean activeBean = gson.fromJson(gson.toJson(data.getData()), ActiveBean.class);
                    if (activeBean != null) {
                        if (activeBean.getImage() != null && !TextUtils.isEmpty(activeBean.getImage())) {
                            new ActiveDialog(MainActivity.this, activeBean).show();
                        }
                    }

                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Flattens the three-level tree: top-level entries are typed province, their children city,
     * and the grandchildren are collected without a type set here. For 2 provinces with 3 cities
     * each and 4 districts per city, the lists hold 2, 6 and 24 entries. Each province and city
     * needs a non-null child list, since addAll of null throws.
     */
    public final void saveCityData(List<City> cityList, int xsyConfigAreaVersion) {
        List<City> proList = new ArrayList<>();
        List<City> cityDb = new ArrayList<>();
        List<City> cityDistrictList = new ArrayList<>();
        for (int i = 0; i < cityList.size(); i++) {
            proList.add(cityList.get(i));
            proList.get(i).setType("province");
            cityDb.addAll(proList.get(i).getChild());
        }
        for (int i = 0; i < cityDb.size(); i++) {
            cityDb.get(i).setType("city");
            cityDistrictList.addAll(cityDb.get(i).getChild());
        }

        CityImpl cityHelper = new CityImpl();//数据库存储
        // The whole table is cleared first, then each level is inserted after sortCities filters
        // and tags it.
        cityHelper.delAll();
        cityHelper.insertCityList(sortCities(proList));
        cityHelper.insertCityList(sortCities(cityDb));
        cityHelper.insertCityList(sortCities(cityDistrictList));
        // The version is saved only after all inserts, so if one of them throws, the old version
        // remains and the next launch loads the data again.
        ApiPrefs.setAreaVersion(xsyConfigAreaVersion);
        // Writes false under the key cityFrist24 in the default shared preferences.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("cityFrist24", false).apply();
    }

    /**
     * Tags each City in place with an index letter and returns them in the order they came; a city
     * whose pinyin is null or empty is left out and so is never stored.
     */
    public final List<City> sortCities(List<City> cityList) {
        List<City> areaSortList = new ArrayList<>();
        for (int i = 0; i < cityList.size(); i++) {
            City city = cityList.get(i);
            String pinyin = PinyinUtil.toPinyin(city.getName().trim());//把汉字变拼音
            if (pinyin != null && pinyin.length() >= 1) {
                City citySort = new City();
                String firstLetter = PinyinUtil.getFirstLetter(pinyin);
                // Names beginning with 长 are always filed under C, whatever the converter
                // returned, since that character has more than one reading.
                if (city.getName().trim().startsWith("长")) {
                    firstLetter = "C";
                }

                // Anything that is not a single uppercase A to Z letter goes under #; for example
                // a first letter C gives C, while a digit 1 gives #.
                if (firstLetter.matches("[A-Z]")) {//判断是不是A-Z,把首字母转换成大写
                    city.setSortLetters(firstLetter.toUpperCase());
                    citySort.setSortLetters(firstLetter.toUpperCase());
                } else {
                    city.setSortLetters("#");
                    citySort.setSortLetters("#");
                }
                areaSortList.add(city);
            }
        }
        return areaSortList;
    }

    /**
     * 错误日志上传的地方
     */
    public final void setupCrashReporter() {
        CrashHandler.install(new CrashHandler.OnCrashListener() {
            @Override
            public void onCrash(Thread thread, Throwable t) {
                // 错误收集上传
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (t != null) {
                                ErrorReporter.reportCrash(MainActivity.this, 1, getString(R.string.app_string_2),
                                        "mainactivity",  "100", "200", "", "", t.toString() + Log.getStackTraceString(t));
                            }

                        } catch (Throwable log) {
                            Logger.error("logN", log.toString());
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back sends the whole task to the background instead of finishing, so the main screen and
        // its state stay alive.
        moveTaskToBack(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //初始化异常拦截
        setupCrashReporter();
        if (ApiPrefs.isDayFirstChanged()) {
            connectChatServer();
        }
        disposables = new CompositeDisposable();
        Intent launchIntent = getIntent();
        // A VIEW intent whose URI starts with exampleapp is handed to the QR code helper as a scan
        // result.
        if (Intent.ACTION_VIEW.equals(launchIntent.getAction())) {
            Uri uri = launchIntent.getData();
            if (uri != null) {
                if (uri.toString().startsWith("exampleapp")) {
                    QrCodeHelper.getInstance(this).handleScanResult(uri.toString());
                }
            }
        }
        // The layout and views are set up before super.onCreate; initView uses tabLayout and
        // viewPager without null checks, so they must be bound before it runs.
        super.setContentView(R.layout.activity_main);
        // The transparent status bar is applied on every API level except 22.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP_MR1) {
            StatusBarUtils.setTransparent(this);
        }
        drawerLayout = findViewById(R.id.dl_main_tab);
        tabLayout = findViewById(R.id.tl_main);
        viewPager = findViewById(R.id.vp_main);

        super.onCreate(savedInstanceState);

        // configVersion stays 0 when no config is stored or it parses to null, so the list is then
        // fetched only if the stored area version is negative. This parse is not wrapped in a try,
        // so the stored text must be valid JSON. For example, stored area version 3 and config
        // version 5 fetch the list and save 5.
        int configVersion = 0;
        String xsyConfig = ApiPrefs.getXsyConfig();
        if (!TextUtils.isEmpty(xsyConfig)) {
            XsyConfigBean xsyConfigBean = gson.fromJson(xsyConfig, XsyConfigBean.class);
            if (xsyConfigBean != null) {
                configVersion = xsyConfigBean.getArea_version();
            } else {
                Log.e("MainActivity", "xsy config is null");
            }
        }

        if (ApiPrefs.getAreaVersion() < configVersion) {
            loadCityList(configVersion);
        }
        // Makes sure the image directory exists; onDestroy deletes it again.
        FileUtils.ensureImageDir();


        String weakPwd = getIntent().getStringExtra("weakPwd");

        // A weakPwd extra with any text opens the password reset screen on top of this one.
        if (!TextUtils.isEmpty(weakPwd)) {
            startActivity(RetrievePwdFragment.createResetIntent(this));
        }
    }

    /**
     * Runs on the single-thread pool, so repeated calls queue in order: it refreshes the config,
     * builds log parameters from the host of the cloud URL and uploads them.
     */
    public final void connectChatServer() {
        ThreadPools.getSinglePool().execute(new Runnable() {
            @Override
            public void run() {
                ApiPrefs.refreshConfig();
                Map<String, Object> params = DensityUtil.buildLogParams(android.net.Uri.parse(ApiPrefs.getCloudUrl()).getHost());
                ErrorReporter.uploadLog(MainActivity.this, params);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.out.println("现在销毁=====MainAc");
        // Removes the image directory that onCreate ensured, with everything in it.
        FileUtils.deleteRecursively(new File(FileUtils.imageDir));

        // Only one of networkReceiver and networkCallback is set, depending on the API level
        // registerNetworkListener saw.
        if (this.networkReceiver != null) {
            getActivity().unregisterReceiver(networkReceiver);
        }
        if (networkCallback != null) {
            ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).unregisterNetworkCallback(networkCallback);
        }
        CrashHandler.uninstall();
        // Unregistering mirrors the conditional registration in initData, and the try covers a
        // receiver that was never registered.
        if(ImManager.getInstance().isEnabled()){
            if(connectStateReceiver != null){
                try {
                    unregisterReceiver(connectStateReceiver);
                }catch (Exception e){

                }
            }
        }
        // Setting destroyed stops checkSynTimeDelayed from scheduling again, and disposing the
        // timer cancels the pending 11-second wait.
        destroyed = true;
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        if(this.compositeDisposable != null){
            this.compositeDisposable.clear();
        }
        // Clearing all messages keeps the delayed notice from onResume from firing on a destroyed
        // activity.
        if(this.handler != null){
            this.handler.removeCallbacksAndMessages(null);
        }
        if(this.disposables != null){
            this.disposables.clear();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    /**
     * The current 11-second wait of the chat check; checkSynTimeDelayed replaces it on every call.
     */
    public Disposable timerDisposable;
    private ConnectivityManager.NetworkCallback networkCallback;
    /**
     * Volatile because onDestroy writes it on the main thread while the rescheduling chat check
     * reads it on an io thread.
     */
    private volatile boolean destroyed;

    /**
     * 网络状态监听
     */
    @SuppressLint("MissingPermission")
    public void registerNetworkListener() {
        //监听网络链接情况
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Below API 21 the connectivity broadcast is used, and from 21 on a callback for
            // networks with the internet capability; either one starts an update check with an
            // empty completion callback each time it fires while the activity is not paused.
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            this.networkReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (paused) return;
                    UpdateManager manager = new UpdateManager(context, 1);
                    manager.checkUpdate(() -> {
                    });
                }
            };
            getActivity().registerReceiver(networkReceiver, intentFilter);
        } else {
            ConnectivityManager manager = (ConnectivityManager) this.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            // The instanceof test is false for null, so no callback is registered if the service
            // lookup fails.
            if (manager instanceof ConnectivityManager) {
                ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
                        if (paused) return;

                        UpdateManager manager = new UpdateManager(MainActivity.this, 1);
                        manager.checkUpdate(() -> {
                        });
                    }

                    @Override
                    public void onLost(Network network) {
                        super.onLost(network);
                    }
                };

                NetworkRequest.Builder builder = new NetworkRequest.Builder();
                builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                NetworkRequest request = builder.build();
                manager.registerNetworkCallback(request, callback);
                // Kept so onDestroy can unregister the same callback object.
                networkCallback = callback;
            }
        }

    }

    /**
     * 检测ChatService服务状态的心跳检测
     */
    public final void checkSynTimeDelayed() {
        // The check reschedules itself: each run waits 11 seconds on an io thread, then connects
        // the XMPP client if the account has an access token and reschedules from the state
        // callback; with no account or on an exception it reschedules directly. It stops only when
        // IM is disabled or the activity is destroyed.
        if (!ImManager.getInstance().isEnabled()) {

            Log.w("MainActivity", getString(R.string.app_3_7_string_1));
            return;
        }
        Log.d("xccLive", "postDelaycheckSynTime()--");
        if (destroyed) {
            return;
        }
        // Disposing the previous timer first keeps repeated calls, such as one per onResume, from
        // stacking timers.
        if (timerDisposable != null) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
        timerDisposable = Observable.timer(11, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long result) throws Exception {
                        try {
                            Account account = AppState.getInstance().getAccount();
                            if (account != null && !TextUtils.isEmpty(account.getAccessToken())) {
                                XmppClient.getInstance().connect(account.innerAccount, new ConnectionStatusCallback() {
                                    @Override
                                    public void onState(int state) {
                                        Log.d("xccLive", "postDelaycheckSynTime()--" + state);
                                        try {
                                            // State 2 also logs in to the IM manager before the
                                            // state is posted; every state is posted to the event
                                            // bus as a ResultCode.
                                            if (state == 2) {
                                                loginEasemob();
                                                EventBus.getInstance().post(new ResultCode(state));
                                            } else {
                                                EventBus.getInstance().post(new ResultCode(state));
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // Reschedules once per state callback, and the dispose at
                                        // the top leaves only the latest timer if several states
                                        // arrive.
                                        checkSynTimeDelayed();
                                    }
                                });
                            } else {
                                Log.d("xccLive", "account == null || account.getAccessToken = null");
                                checkSynTimeDelayed();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            checkSynTimeDelayed();
                        }
                    }
                });
    }

    public void loginEasemob() {
        //环信登录
        ImManager.getInstance().login(MainActivity.this, AppState.getInstance().getAccount());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared before the handler message is queued, so notices that arrive from now on are
        // shown at once in onEvent.
        paused = false;
        ApiPrefs.setLiving(false);
        // The IM login is repeated on every resume with the current account.
        ImManager.getInstance().login(this, AppState.getInstance().getAccount());
        if (pendingNotice != null) {
            // Removing an earlier message first means several quick resumes show the notice once,
            // 500 ms after the last one.
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 500);
        }

        // The chat check runs only for a logged-in user, and the Counter with 105 is posted on
        // each such resume.
        if (isLoggedIn()) {
            checkSynTimeDelayed();
            EventBus.getInstance().post(new Counter(105));
        }
    }

    /**
     * A message starting with http gets the URL dialog and any other text gets the plain one; an
     * earlier dialog of the same kind is dismissed first, so only the newest is on screen.
     */
    public final void showPendingNotice() {
        if (pendingNotice == null) {
            return;
        }

        if (pendingNotice.message.startsWith("http")) {
            if (errorUrlDialog != null) {
                errorUrlDialog.dismissAllowingStateLoss();
            }
            errorUrlDialog = new ErrorUrlDialog();
            int code = pendingNotice.errorCode;
            // In the URL branch only codes 4692 and 4693 make the dialog non-cancelable.
            if (4692 == code || 4693 == code) {
                cancelable = false;
            } else {
                cancelable = true;
            }
            errorUrlDialog.setArguments(ErrorDialog.createArguments(pendingNotice.title,
                    pendingNotice.message, cancelable, pendingNotice.errorCode));
            final boolean urlCancelable = cancelable;
            // Only a non-cancelable dialog acts on confirm: it requests the address book, and on
            // success posts IntBox 3, opens login and finishes; on failure it shows the returned
            // info, and a null result does nothing.
            errorUrlDialog.setOnConfirmListener(clickedCode -> {
                errorUrlDialog.dismiss();
                if (!urlCancelable) {
                    WalletManager.getInstance().getAddressBook((r) -> {
                        if (r != null) {
                            if (r.isSuccess()) {
                                // onEvent handles IntBox 3 by finishing the activity.
                                EventBus.getInstance().post(new IntBox(3));
                                startActivity(LoginFragment.getIntent(MainActivity.this));
                                finish();
                            } else {
                                showMsg(r.getInfo());
                            }
                        }
                    });
                }
            });
            // Cleared before show, so neither a resume nor the handler shows this notice again.
            pendingNotice = null;
            errorUrlDialog.show(getSupportFragmentManager(), errorUrlDialog.getClass().getSimpleName());

        } else {
            Log.d("MainActivity", "showDialog()" + pendingNotice.toString());
            if (errorDialog != null) {
                errorDialog.dismissAllowingStateLoss();
            }
            errorDialog = new ErrorDialog();
            int code = pendingNotice.errorCode;
            // The plain dialog also blocks cancel for 10002 and 4694, while the URL dialog blocks
            // it only for 4692 and 4693. The listener keeps the value this dialog was built with.
            if (10002 == code || 4692 == code || 4693 == code || 4694 == code) {
                cancelable = false;
            } else {
                cancelable = true;
            }
            errorDialog.setArguments(ErrorDialog.createArguments(pendingNotice.title,
                    pendingNotice.message, cancelable, pendingNotice.errorCode));
            final boolean plainCancelable = cancelable;
            errorDialog.setOnDismissListener(clickedCode -> {
                errorDialog.dismiss();
                if (!plainCancelable) {
                    // Code 4694 only opens the password reset screen and skips the address book
                    // call, so the activity stays open.
                    if (clickedCode == 4694) {
                        startActivity(RetrievePwdFragment.createResetIntent(MainActivity.this));
                        return;
                    }
                    WalletManager.getInstance().getAddressBook((r) -> {
                        if (r != null) {
                            if (r.isSuccess()) {

                                EventBus.getInstance().post(new IntBox(3));

                                startActivity(LoginFragment.getIntent(MainActivity.this));
                                finish();
                            } else {
                                showMsg(r.getInfo());
                            }
                        }
                    });
                }
            });
            pendingNotice = null;
            errorDialog.show(getSupportFragmentManager(), errorDialog.getClass().getSimpleName());
        }
    }


    /**
     * Forwards only state 1 of the chat connection broadcast to the event bus as a ResultCode;
     * other states and a null intent are ignored.
     */
    public BroadcastReceiver connectStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent msg) {
            if (msg == null) {
                return;
            }
            if (msg.getAction().equals("chat.connect.state.changed")) {
                int state = msg.getIntExtra("state", 0);
                switch (state) {
                    case 1:
                        EventBus.getInstance().post(new ResultCode(state));
                        break;
                }
            }

        }
    };
}
