/*
 * Performs the XMPP login for the account held by a ConnectTask and reports the outcome to the
 * service, with status 1 for success and 2 for failure. It skips the login when the client is
 * already connected, or when its connector stage is set to anything other than disconnected or
 * disconnecting. Before calling login(true) it clears earlier errors and stores three runnables
 * under ON_CONNECT_RUNNABLE_ARRAY. It also installs trust managers and clears the
 * session-established flag. On any exception it either disables the account for a certificate
 * error or reports the result, and in every case schedules a reconnect after 5000 ms.
 */
package org.tigase.messenger.phone.pro.service;

import app.debug.log.DebugLog;

import java.util.ArrayList;
import java.util.List;

import app.attachment.UnsentMessageSender;
import messenger.core.app.utils.CertificateErrors;

import tigase.jaxmpp.core.client.Connector;

public class LoginRunnable implements Runnable {
    final ConnectTask connectTask;

    public LoginRunnable(ConnectTask connectTask) {
        this.connectTask = connectTask;
    }

    @Override
    public void run() {

        try {
            if (connectTask.jaxmpp.isConnected()) {
                DebugLog.info("logXMPPService","cancelling connect for " + connectTask.jaxmpp.getSessionObject().getUserBareJid()
                              + " because it is connected already");
                XMPPService.notifyConnectionStatus(connectTask.service, 1, "登录成功"+connectTask.jaxmpp.getSessionObject().getUserBareJid());
                return;
            }
            // Reads the connector stage from the session; a null stage means none has been set yet
            // and is treated like disconnected.
            final Connector.State currentSate = (Connector.State) connectTask.jaxmpp.getSessionObject().getProperty("CONNECTOR#STAGE_KEY");

            DebugLog.info("logXMPPService","Account " + connectTask.jaxmpp.getSessionObject().getUserBareJid() + " is in state "
                              + currentSate);

            // Any other stage means a connection is already in progress or up, so this attempt
            // stops and reports status 1 instead of starting a second login.
            if (currentSate != null && currentSate != Connector.State.disconnected && currentSate != Connector.State.disconnecting) {
                DebugLog.info("logXMPPService","cancelling connect for " + connectTask.jaxmpp.getSessionObject().getUserBareJid()
                                  + " because it state " + currentSate);
                XMPPService.notifyConnectionStatus(connectTask.service, 1, "登录成功"+connectTask.jaxmpp.getSessionObject().getUserBareJid());
                return;
            }

            // Collected in a fixed order and stored on the session below under
            // ON_CONNECT_RUNNABLE_ARRAY for use once the connection is up.
            List<Runnable> onConnectRunnables = new ArrayList<>();
            onConnectRunnables.add(new MobileModeConnectRunnable(LoginRunnable.this));

            onConnectRunnables.add(new UnsentMessageSender(connectTask.service, connectTask.jaxmpp));

            onConnectRunnables.add(connectTask.service.new SessionConnectedRunnable(connectTask.jaxmpp.getSessionObject()));

            // Clears both the session error and the service's last error, so a failure from an
            // earlier attempt is not left behind.
            connectTask.jaxmpp.getSessionObject().setProperty("messenger#error", null);
            connectTask.service.setLastError(connectTask.jaxmpp.getSessionObject(), null);
            connectTask.jaxmpp.getSessionObject().setProperty("ON_CONNECT_RUNNABLE_ARRAY", onConnectRunnables);
            connectTask.jaxmpp.getProperties().setUserProperty("TRUST_MANAGERS_KEY", SecureTrustManagerFactory.getTrustManagers(connectTask.service.getBaseContext()));
            connectTask.jaxmpp.getSessionObject().setProperty("jaxmpp#sessionEstablished", null);
            DebugLog.debug("SocketConnectorXmpp","jaxmpp login before connected =" + connectTask.jaxmpp.isConnected()+">>session =" + connectTask.jaxmpp.getSessionObject().getProperty("jaxmpp#sessionEstablished"));
            XMPPService.prepareLogin(connectTask.service);
            DebugLog.debug("logXMPPService","to login(true)");
            // If login(true) returns without an exception but the client is not connected, status
            // 2 is reported; a reconnect is scheduled only in the catch block.
            connectTask.jaxmpp.login(true);
            if (connectTask.jaxmpp != null && connectTask.jaxmpp.isConnected()){
                XMPPService.notifyConnectionStatus(connectTask.service, 1, "登录成功"+connectTask.jaxmpp.getSessionObject().getUserBareJid());
                DebugLog.debug("logXMPPService","聊天登录成功 toLogin1 :to login(true) success "+connectTask.jaxmpp.hashCode());
            }else {
                XMPPService.notifyConnectionStatus(connectTask.service, 2, "聊天登录失败 unknow");
                DebugLog.warn("logXMPPService","聊天登录失败 toLogin1 :to login(true) faile "+connectTask.jaxmpp.hashCode());
            }
        } catch (Exception e) {
            DebugLog.debug("logXMPPService","聊天登录失败"+e);
            // A certificate problem found anywhere in the exception chain marks the account
            // disabled through ACC:DISABLED and passes the exception to the service.
            SecureTrustManagerFactory.DataCertificateException ee = CertificateErrors.findCertificateException(e);

            if (ee != null) {
                connectTask.jaxmpp.getSessionObject().setProperty("ACC:DISABLED", Boolean.TRUE);
                XMPPService.processCertificateError(connectTask.service, connectTask.jaxmpp, ee);
            } else {
                DebugLog.error("logXMPPService","聊天登录失败： "+connectTask.jaxmpp.getSessionObject().getUserBareJid(),e);
                // The exception may arrive after the connection was made, so the connected state
                // decides between reporting status 1 and status 2.
                if (connectTask.jaxmpp != null && connectTask.jaxmpp.isConnected() ){
                    DebugLog.debug("logXMPPService","聊天登录成功--");
                    XMPPService.notifyConnectionStatus(connectTask.service, 1, "登录成功"+connectTask.jaxmpp.getSessionObject().getUserBareJid());
                }else {
                    String msg=(connectTask.jaxmpp == null)? "jaxmpp == null" :  "登录失败"+connectTask.jaxmpp.getSessionObject().getUserBareJid()+" " + e;
                    XMPPService.notifyConnectionStatus(connectTask.service, 2, msg);
                }
            }

            if (e.getCause() != null) {
                // Only this exact cause message is stored as the service's last error; other
                // causes are only logged.
                if ("Unauthorized with condition=not_authorized".equals(e.getCause().getMessage())) {
                    DebugLog.warn("logXMPPService","聊天账号不存在或密码错误！");
                    connectTask.service.setLastError(connectTask.jaxmpp.getSessionObject(), e);
                }
                DebugLog.warn("logXMPPService", e.getCause().getMessage());
            }

            // Retry
            if (connectTask.jaxmpp != null) {
                // Reached for every exception, including certificate errors, and retries 5000 ms
                // later.
                XMPPService.scheduleReconnect(connectTask.service, connectTask.jaxmpp, 5000);
            }
        }
    }
}
