/*
 * Runs an on-screen chat diagnosis covering network connectivity, the logged-in account, two
 * background services, the XMPP connection, and ping round trips to the chat server and a public
 * host, and appends each step's log to statusView. Each check stores a small code in its own state
 * field. refreshStatus reads those fields as a priority chain, so the first stage that has failed
 * or is still unknown decides the one result dialog. The first three checks finish synchronously;
 * the XMPP and ping checks report later from other threads by posting to the UI thread and calling
 * refreshStatus again.
 */
package app.netcheck;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import common.app.base.base.BaseActivity;
import common.app.lg4e.entity.Account;
import common.app.ui.view.TitleBarView;

import app.core.AppState;
import app.core.ui.base.BaseFragment;
import app.core.util.FeatureToggle;
import app.dialog3.ProgressDialog2;
import app.core.popup.AlertDialogHelper;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import messager.app.R;
import messager.app.im.model.sevices.XsyChatService;

import xmpp.client.ConnectionStatusCallback;
import xmpp.client.XmppClient;

import org.tigase.messenger.phone.pro.service.XMPPService;

import tigase.jaxmpp.android.Jaxmpp;

/**
 * Started by initEvents, which registers the reconnect receiver and calls runAllChecks; onDestroy
 * unregisters that receiver and disposes any running ping.
 */
public class NetCheckFragment extends BaseFragment {
    /**
     * Log text for every check accumulates here; it stays invisible until the user taps the
     * view-log button of the result dialog.
     */
    public TextView statusView;
    public TextView reconnectStatusView;
    public TitleBarView titleBar;

    /**
     * fragment是否已经pause
     */
    public boolean paused = true;

    /**
     * 网络状态
     * 0:未知
     * 1:正常
     * 2:异常
     */
    public int networkState = 0;
    /**
     * 登录状态
     * 0:未知
     * 1:正常
     * 2:异常
     */
    public int loginState = 0;
    /**
     * 聊天长连接服务状态
     * 0:未知
     * 1:正常
     * 2:异常
     */
    public int chatServiceState = 0;

    /**
     * xmpp业务连接状态
     * 0:未知
     * 1:正常
     * 2:异常
     * 3:服务无连接异常
     */
    public int xmppState = 0;
    /**
     * 网络ping结果：
     * 0:未知
     * 1:ping值正常
     * 2:ping不通或网络延迟，卡顿
     * 3:ping没有结果
     */
    public int pingState = 0;

    /**
     * Filled only when the server ping is unreachable or slow, and read by refreshStatus when
     * pingState is 2.
     */
    public String pingErrorMessage = "";

    /**
     * Created in initViews, so it is null before that point; the loading-dialog methods check for
     * null.
     */
    public ProgressDialog2 loadingDialog;
    /**
     * Built lazily by the first showResultDialog call and reused for every later result.
     */
    public AlertDialogHelper messageDialog;
    /**
     * Holds the background ping subscription so that a new ping run, or onDestroy, can dispose the
     * previous one.
     */
    public Disposable pingDisposable;

    public NetCheckFragment() {
        "https://server.example/".replace("https://", "");
        // The chat-server address used for the first ping, taken from FeatureToggle when the
        // fragment is constructed.
        serverHost = FeatureToggle.getHost();
    }

    /**
     * Returns the base class's mActivity field and is used by the title-bar back action and the
     * dialog's No button to finish the host screen.
     */
    public static BaseActivity getHostActivity(NetCheckFragment fragment) {
        return fragment.mActivity;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_net_check, container, false);
        statusView = root.findViewById(R.id.status);
        reconnectStatusView = root.findViewById(R.id.re_connect_status);
        // Both log views start invisible, so a user sees only the result dialog unless they choose
        // to view the log.
        statusView.setVisibility(View.INVISIBLE);
        reconnectStatusView.setVisibility(View.INVISIBLE);
        titleBar = root.findViewById(R.id.title_bar);
        paused = false;
        return root;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Must run before runAllChecks, because the network check and getActiveNetworkType both
        // dereference connectivityManager.
        connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        loadingDialog = new ProgressDialog2(getActivity(), "聊天环境检测中");
    }

    @Override
    public void initEvents() {
        super.initEvents();
        titleBar.setText("聊天环境检测");
        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onLeftClick() {
                getHostActivity(NetCheckFragment.this).finish();
            }

            @Override
            public void onRightClick() {

            }
        });
        // The action string must match the one checked inside connectStateReceiver; registering it
        // here pairs with the unregister call in onDestroy.
        getActivity().registerReceiver(connectStateReceiver, new IntentFilter("chat.connect.state.changed"));
        // Runs after the receiver is registered, so reconnect broadcasts raised while the checks
        // run are also logged.
        runAllChecks();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        paused = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters in onDestroy rather than onDestroyView, matching the registration in
        // initEvents.
        getActivity().unregisterReceiver(connectStateReceiver);
        if(pingDisposable!=null) {
            pingDisposable.dispose();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
    }

    /**
     * 接收长连接重连状态的广播
     */
    public BroadcastReceiver connectStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is compared against the same literal used in the IntentFilter; only the
            // "info" text extra is shown, appended to the reconnect log.
            if (intent != null && intent.getAction().equals("chat.connect.state.changed")) {
                intent.getIntExtra("state", 0);
                String desc = intent.getStringExtra("info");
                reconnectStatusView.append("\n 重连状态：" + desc);
            }
        }
    };

    /**
     * The public host pinged second, so a failing server ping can be judged against general
     * internet reachability.
     */
    public String pingHost = "www.baidu.com";
    public String serverHost;

    /**
     * The network, login and service checks each update their state fields before the next one
     * starts, while checkXmppService and checkPingResult return at once and complete later. Every
     * completion calls refreshStatus, so the dialog reflects whatever stages have been decided at
     * that moment.
     */
    public final void runAllChecks() {
        hideLoadingDialog();
        checkNetworkEnvironment();
        checkLoginState();
        checkChatServices();
        checkXmppService();
        checkPingResult();
    }

    /**
     * 检测ping的结果 如果ping不通或卡顿 说明网络不好或用户网速不好
     */
    public final void checkPingResult() {
        statusView.append("\n\n\n 网络ping的结果检测>>");
        // Disposes any earlier ping run first, so two runs never write pingState at the same time.
        if (pingDisposable != null) {
            pingDisposable.dispose();
            pingDisposable = null;
        }
        // Both pings block on a child process, so the whole job runs on the io scheduler and posts
        // back to the UI thread only to call refreshStatus.
        pingDisposable = Observable.just(true).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean d) throws Exception {
                        int serverResult = parsePingOutput(pingAddress(serverHost));
                        int hostResult = parsePingOutput(pingAddress(pingHost));

                        // Worked cases: server result 1 or 2 (unreachable or slow) gives pingState
                        // 2, and the message blames the user's network only when the public host
                        // also returned 1 or 2. Server result 3 (normal) gives pingState 1, and
                        // server result 4 (nothing parsed, for example with no network) gives
                        // pingState 3.
                        if (serverResult == 1 || serverResult == 2) {
                            pingState = 2;
                            if (hostResult == 3) {
                                pingErrorMessage = "聊天服务器或线路异常";
                            } else if (hostResult == 1 || hostResult == 2) {
                                pingErrorMessage = "您的网络出问题了，请检查网络";
                            } else {
                                pingErrorMessage = "聊天服务器或线路异常";
                            }

                        } else if (serverResult == 3) {
                            pingState = 1;
                        } else {
                            pingState = 3;
                        }
                        // The fragment may be detached by the time both pings finish, so the UI
                        // hop is skipped when getActivity() is null.
                        if (getActivity() != null && statusView != null) {
                            getActivity().runOnUiThread(() -> refreshStatus());
                        }

                    }
                });

    }

    /**
     * Returns -1 when there is no active network or it is not connected; otherwise it returns the
     * ConnectivityManager type constant. pingAddress uses -1 to skip running ping at all.
     */
    public final int getActiveNetworkType() {
        NetworkInfo networkType = connectivityManager.getActiveNetworkInfo();
        if (networkType == null) {
            return -1;
        } else if (!networkType.isConnected()) {
            return -1;
        }
        return networkType.getType();
    }

    public ConnectivityManager connectivityManager;

    /**
     * 检测登录后 聊天长连接服务是和在运行
     */
    public final void checkChatServices() {
        statusView.append("\n\n\n聊天服务运行状态>>");
        AppState appState = AppState.getInstance();
        Account account = appState.getAccount();
        // A missing login is only logged here; the service checks below still run because the
        // services are checked by class name, not by account.
        if (account == null || TextUtils.isEmpty(account.userName) || TextUtils.isEmpty(account.getAccessToken())) {
            statusView.append("\n用户未登录或登录状态丢失 会影响服务启动");
        }
        int xsyChatServiceStatus = 0;//service 状态
        int xmppServiceStatus = 0;

        // Both service checks must pass; the two 0/1 flags are summed, so only a sum of 2 sets
        // chatServiceState to 1.
        if (!isServiceRunning(getActivity(), XsyChatService.class.getName())) {
            statusView.append("\nXsyChatService 服务已经死亡，建议重新登录");
        } else {
            statusView.append("\nXsyChatService 服务正常运行中");
            xsyChatServiceStatus = 1;
        }
        if (!isServiceRunning(getActivity(), XMPPService.class.getName())) {
            statusView.append("\nXMPPService 服务已经死亡，建议重新登录");
        } else {
            statusView.append("\nXMPPService  服务正常运行中");
            xmppServiceStatus = 1;
        }

        if ((xsyChatServiceStatus + xmppServiceStatus) == 2) {
            chatServiceState = 1;
        } else {
            chatServiceState = 2;
        }
        refreshStatus();
    }

    /**
     * 检测登录状态
     */
    public final void checkLoginState() {
        statusView.append("\n\n\n登录状态检测>>");
        AppState appState = AppState.getInstance();
        Account account = appState.getAccount();
        // An account counts as logged in only when it exists and both userName and the access
        // token are non-empty; the other checks use the same test.
        if (account != null && !TextUtils.isEmpty(account.userName) && !TextUtils.isEmpty(account.getAccessToken())) {
            statusView.append("\n当前登录用户：" + account.toShortString());
            loginState = 1;
        } else {
            statusView.append("\n用户未登录或登录状态丢失");
            loginState = 2;
        }

    }

    /**
     * 检测手机网络和网络环境
     */
    public final void checkNetworkEnvironment() {
        statusView.append("\n\n\n 网络环境检测>>");
        //字符串形式的检测
        NetworkInfo networkType = connectivityManager.getActiveNetworkInfo();
        // A network counts as usable only if it is connected, not merely present; the same rule is
        // used by getActiveNetworkType.
        if (networkType != null && networkType.isConnected()) {
            statusView.append("\n" + networkType.getTypeName() + ", " + networkType.getSubtypeName() + ", " + networkType.toString());
            networkState = 1;
        } else {
            statusView.append("\n暂无网络连接");
            networkState = 2;

        }
        refreshStatus();
    }

    /**
     * 根据各项检测结果显示提示
     */
    public void refreshStatus() {

        // Stages are tested in order: network, login, chat services, XMPP, ping. A state of 0 at
        // any stage stops the chain with no dialog, so later results cannot show until earlier
        // checks have finished. When xmppState is 2, the ping result decides the dialog: pingState
        // 2 shows the ping message, while pingState 1 or 3 shows the unknown-error dialog. Only
        // xmppState 3 and the ping branches pass true, which keeps the view-log button.
        if (networkState == 0) {
            //网络状态还没有检测到
        } else if (networkState == 2) {
            showResultDialog("您的网络连接出问题了，快去检查下吧", false);
        } else {
            if (loginState == 0) {

            } else if (loginState == 2) {
                showResultDialog("不好意思，你的登录状态好像丢失了，请重新登录下吧", false);
            } else {
                if (chatServiceState == 0) {

                } else if (chatServiceState == 2) {
                    showResultDialog("啊，你的聊天服务好像停止运行了，请重新登录下吧", false);
                } else {
                    if (xmppState == 0) {

                    } else if (xmppState == 1) {
                        showResultDialog("你的聊天运行正常", false);
                    } else if (xmppState == 3) {
                        showResultDialog("您聊天运行异常，请重新登录下吧！", true);
                    } else {
                        if (pingState == 0) {

                        } else {
                            if (pingState == 2) {
                                if (!TextUtils.isEmpty(pingErrorMessage)) {
                                    showResultDialog(pingErrorMessage, true);
                                } else {
                                    showResultDialog("您网络不通或服务器异常！", true);
                                }
                            } else {
                                showResultDialog("未知错误，快点联系管理员吧！", true);
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * 检查xmpp业务服务的状态
     */
    public final void checkXmppService() {
        statusView.append("\n\n\nXmppService聊天服务运行状态>>");
        AppState appState = AppState.getInstance();
        Account account = appState.getAccount();
        // Returns without setting xmppState, leaving it 0; with loginState already 2,
        // refreshStatus stops at the login stage anyway.
        if (account == null || TextUtils.isEmpty(account.userName) || TextUtils.isEmpty(account.getAccessToken())) {
            statusView.append("\n用户未登录或登录状态丢失 会影响服务运行");
            return;
        }
        // The callback can fire on a non-UI thread, so every view update and refreshStatus call is
        // posted through runOnUiThread.
        XmppClient.getInstance().connect(account.innerAccount, new ConnectionStatusCallback() {
            @Override
            public void onState(int state) {
                try {
                    // A callback state of 2 is treated as connected. Any other state falls back to
                    // asking the client's Jaxmpp object whether it is connected: null gives 3,
                    // connected gives 1, and not connected gives 2.
                    if (state == 2) {
                        if (getActivity() != null && statusView != null) {
                            xmppState = 1;
                            getActivity().runOnUiThread(() -> {
                                statusView.append("\n 聊天正常连接中");
                                refreshStatus();
                            });
                        }
                    } else {
                        // Read on the callback thread and captured by the lambda, so the UI
                        // runnable checks the object as it was when the callback fired.
                        Jaxmpp jaxmpp = XmppClient.getInstance().getJaxmpp();
                        if (getActivity() != null && statusView != null) {
                            getActivity().runOnUiThread(() -> {
                                if (jaxmpp == null) {
                                    xmppState = 3;
                                    statusView.append("\n聊天连接对象jampp ==null");
                                } else {
                                    if (jaxmpp.isConnected()) {
                                        xmppState = 1;
                                        statusView.append("\n jaxmpp 聊天正常连接中");
                                    } else {
                                        xmppState = 2;
                                        statusView.append("\n jaxmpp is no connected 聊天服务未连接状态....");
                                    }
                                }
                                refreshStatus();
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * 判断服务是否开启
     *
     * @return 服务正在运行时返回true
     */
    public final boolean isServiceRunning(Context context, String serviceName) {
        // Null or empty names return false before ActivityManager is queried.
        if (("").equals(serviceName) || serviceName == null)
            return false;
        List<ActivityManager.RunningServiceInfo> runningService =
                ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(Integer.MAX_VALUE);
        for (int i = 0; i < runningService.size(); i++) {
            // Matches exact fully qualified class names, which is why callers pass
            // Class.getName().
            if (runningService.get(i).service.getClassName().toString().equals(serviceName)) {
                return true;
            }
        }
        return false;
    }

    public final void showLoadingDialog() {
        // Acts only when the dialog exists and the fragment is not paused; otherwise the call does
        // nothing.
        if (loadingDialog != null && !paused) {
            loadingDialog.dismissProgress();
        }
    }

    public final void hideLoadingDialog() {
        if (loadingDialog != null && !paused) {
            loadingDialog.showProgress();
        }
    }

    public final void showResultDialog(String message, boolean reLogin) {
        showLoadingDialog();
        // The first message goes into the constructor, and later messages replace the text through
        // setTitle on the same instance, so at most one result dialog exists.
        if (messageDialog == null) {
            messageDialog = new AlertDialogHelper(getActivity(), message);
            // Yes, labelled view-log, reveals both log views and leaves the screen open; No,
            // labelled OK, closes the dialog and finishes the host activity.
            messageDialog.setListener(new AlertDialogHelper.AlertListener() {
                @Override
                public void onYes() {
                    messageDialog.dismiss();
                    statusView.setVisibility(View.VISIBLE);
                    reconnectStatusView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onNo() {
                    messageDialog.dismiss();
                    getHostActivity(NetCheckFragment.this).finish();
                }
            });
            messageDialog.setNoText("确定");
            messageDialog.setYesText("查看日志");
            // Back presses and outside taps cannot dismiss the dialog, so the user must choose one
            // of its two buttons.
            messageDialog.setCancelable(false);
            messageDialog.setCanceledOnTouchOutside(false);
        } else {
            messageDialog.setTitle(message);
        }
        // With reLogin false the view-log button is hidden, leaving only the button that closes
        // the screen.
        if (!reLogin) {
            messageDialog.hideYesButton();
        }
        messageDialog.show();
    }

    /**
     * ping ip or 地址
     *
     * @param host 要ping的地址
     */
    public final String pingAddress(String host) {
        // Collects every output line with no separator, so the text handed to parsePingOutput is a
        // single line, which lets its regex span the whole output without DOTALL.
        StringBuffer stringBuffer = new StringBuffer();
        Process process = null;
        try {
            if (getActivity() != null && statusView != null) {
                getActivity().runOnUiThread(() -> statusView.append("\n ping " + host));
            }
            // With no connected network it returns an empty string, which parsePingOutput maps to
            // 4.
            if (getActiveNetworkType() == -1) {
                if (getActivity() != null && statusView != null) {
                    getActivity().runOnUiThread(() -> statusView.append("\n ping " + host + " >>无网络连接"));
                }
                return "";
            }
            // -c 3 sends three packets and -w 5 caps the run at five seconds, so this blocks the
            // io thread for at most about that long.
            process = Runtime.getRuntime().exec("ping -c 3 -w 5 " + host);//ping3次
            if (process == null) {
                //尝试下其他方式
                process = Runtime.getRuntime().exec("/system/bin/ping -c 1 -w 5 " + host);
            }
            if (process == null) {
                if (getActivity() != null && statusView != null) {
                    getActivity().runOnUiThread(() -> statusView.append("\n ping fail:process is null"));
                }
                return "";
            }
            // Waits for ping to exit before reading its output.
            process.waitFor();
            BufferedReader buf = new BufferedReader(new InputStreamReader(
                    process.getInputStream()));
            String line = "";
            String result = "";
            while ((line = buf.readLine()) != null) {
                stringBuffer.append(line);

                // Pulls the integer part of the average for display. Example: in "rtt
                // min/avg/max/mdev = 10.123/20.456/30.789/5.000 ms", indexOf("/", 20) skips the
                // slashes in the label and finds the one after 10.123, and the next "." ends the
                // substring, giving "20".
                if (line.contains("avg")) {
                    int i = line.indexOf("/", 20);
                    int j = line.indexOf(".", i);
                    System.out.println("延迟:" + line.substring(i + 1, j));
                    result = line.substring(i + 1, j);
                }
            }
            if (getActivity() != null && statusView != null) {
                final String s = result;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        statusView.append("\n ping " + host + " 延时：" + s + " >>" + stringBuffer.toString());
                        Log.d("testPing", "" + stringBuffer.toString());
                    }
                });
            }

        } catch (IOException e) {
            e.printStackTrace();
            if (getActivity() != null && statusView != null) {
                getActivity().runOnUiThread(() -> statusView.append("\n ping " + host + " >>发生异常 " + e));
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            if (getActivity() != null && statusView != null) {
                getActivity().runOnUiThread(() -> statusView.append("\n ping " + host + " >>发生异常 " + e));
            }
        } finally {
            // Closes all three process streams and then destroys the process on every path,
            // including the early empty returns.
            if (process != null) {
                try {
                    process.getInputStream().close();
                    process.getOutputStream().close();
                    process.getErrorStream().close();
                } catch (IOException ignored) {
                }
                process.destroy();
            }
        }
        // On an exception the output collected so far is returned, and may be empty.
        return stringBuffer.toString();
    }

    /**
     * 解析ping执行命令的结果
     *
     * @return 1 = ping不通  2 =  ping的延迟超过1000 3=  ping值正常 4 = 没有可解析的ping结果
     */
    public final int parsePingOutput(String ping) {

        // Null or empty input, as pingAddress returns with no network, maps straight to 4.
        if (TextUtils.isEmpty(ping)) {
            return 4;
        }
        // Group 1 is packets transmitted, 2 is received, 3 is the loss percentage, 4 is the total
        // time, and optional group 5 wraps the rtt line, where 6, 7, 8 and 9 are min, avg, max and
        // mdev. The text must contain "ping statistics" for any match.
        String regex = ".*?ping statistics.*?(\\d+)\\spackets\\stransmitted.*?(\\d+)\\sreceived.*?(\\d+)%\\spacket\\sloss.*?time\\s(\\d+)ms(.*?=\\s([^\\/]*)\\/([^\\/]*)\\/([^\\/]*)\\/(.*?)\\sms)?";
        int send = 0;
        int receive = 0;
        int loss = 0;
        int transDelay = 0;
        int count = 0;
        Pattern pattern = Pattern.compile(regex);
        Matcher m = pattern.matcher(ping);
        // If several summaries match, later matches overwrite the earlier values; count only
        // records that at least one matched.
        while (m.find()) {
            for (int i = 0; i < m.groupCount() + 1; i++) {
                try {
                    String v = m.group(i);
                    if (i == 1) {
                        if (!TextUtils.isEmpty(v))
                            send = new BigDecimal(v).intValue();//传输包
                    }
                    if (i == 2) {
                        if (!TextUtils.isEmpty(v))
                            receive = new BigDecimal(v).intValue();//接受包
                    }
                    if (i == 3) {
                        if (!TextUtils.isEmpty(v))
                            loss = new BigDecimal(v).intValue();//丢包率
                    }
                    // A missing rtt section leaves group 7 null, so transDelay stays 0 and a fully
                    // answered ping then counts as normal.
                    if (i == 7) {
                        if (!TextUtils.isEmpty(v))
                            transDelay = new BigDecimal(v).intValue();//平均延时
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            count += 1;
        }
        if (count > 0) {
            // Example: 3 transmitted, 3 received, 0% loss and avg 20.456 gives transDelay 20 via
            // intValue, so the result is 3. Avg 1200.5 gives 2. Any loss, or 0 received, gives 1.
            if (receive != 0 && receive >= send && loss <= 0) {
                if (transDelay > 1000) {
                    return 2;
                } else {
                    return 3;
                }
            }
            return 1;
        }
        return 4;
    }
}
