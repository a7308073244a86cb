/*
 * Tells the mobile mode feature that an account has connected; LoginRunnable adds it as the first
 * of its on-connect steps, and a JaxmppException from the feature is only logged as a warning,
 * never rethrown.
 */
package org.tigase.messenger.phone.pro.service;

import app.debug.log.DebugLog;

import tigase.jaxmpp.core.client.exceptions.JaxmppException;

/**
 * On-connect step that tells the mobile mode feature this account has connected.
 */
public class MobileModeConnectRunnable
        implements Runnable
{

    /**
     * Held only to reach the service and account through its connectTask.
     */
    private final LoginRunnable loginRunnable;

    public MobileModeConnectRunnable(LoginRunnable loginRunnable) {
        this.loginRunnable = loginRunnable;
    }

    @Override
    public void run() {
        try {
            // Uses the same Jaxmpp instance that LoginRunnable logged in.
            XMPPService.getMobileModeFeature(loginRunnable.connectTask.service).onConnected(loginRunnable.connectTask.jaxmpp);
        } catch (JaxmppException e) {
            DebugLog.warn("logXMPPService",
                          "Exception processing MobileModeFeature on connect for account " + loginRunnable.connectTask.jaxmpp.getSessionObject()
                            .getUserBareJid()
                            .toString());
        }
    }
}
