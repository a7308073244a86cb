/*
 * Decides whether to start a login for one account. It clears the pending-connect flag, then stops
 * if the account is disabled or retry is zero. It then records the active network type; with no
 * network it reports status 2 and schedules a reconnect after 5000 ms. Otherwise it hands a
 * LoginRunnable built from this task to the service's connection executor.
 */
package org.tigase.messenger.phone.pro.service;

import app.debug.log.DebugLog;

import tigase.jaxmpp.android.Jaxmpp;

public class ConnectTask
        implements Runnable
{

    final Jaxmpp jaxmpp;
    final long   retry;
    final XMPPService service;

    public ConnectTask(XMPPService service, Jaxmpp jaxmpp, long retry) {
        this.service = service;
        this.jaxmpp = jaxmpp;
        this.retry = retry;
    }

    @Override
    public void run() {
        // Cleared before any check, so the flag is reset even when the task returns early.
        XMPPService.setConnectPending(service, jaxmpp.getSessionObject(), false);
        DebugLog.info("logXMPPService","Trying to connect account  " + jaxmpp.getSessionObject().getUserBareJid() + " 状态1:" + retry);
        if (this.service.isDisabled(jaxmpp.getSessionObject())) {
            DebugLog.info("logXMPPService","cancelling connect for " + jaxmpp.getSessionObject().getUserBareJid() + " because it is disabled");
            return;
        }

        // A zero value means no connection attempt is made
        if (retry == 0) {
            return;
        }

        // Stores the current network type on the service and then reads it back, so the check
        // below uses the value for this attempt.
        XMPPService.setUsedNetworkType(service, XMPPService.getActiveNetworkType(service));

        int state = XMPPService.getUsedNetworkType(service);
            DebugLog.info("logXMPPService", "Network state is " + state);

        // -1 means no network is available
        if (state == -1) {
            XMPPService.notifyConnectionStatus(service, 2,"重连失败 网络连接异常，请检查网络");
            if (jaxmpp != null) {
                XMPPService.scheduleReconnect(service, jaxmpp, 5000);
            }
            return;
        }

        // The login runs on the connection executor, not on this thread; LoginRunnable reads
        // service and jaxmpp through this task's fields.
        XMPPService.getConnectionExecutor(service).execute(new LoginRunnable(ConnectTask.this));
    }
}
