/*
 * Binds to XMPPService and lets subclasses react to binding while queuing work until a service is
 * held. Both bindService variants start the service and then bind with BIND_AUTO_CREATE through
 * one shared connection. On connect the connection stores the service, calls onBound, fires and
 * drops any one-shot callback, then runs and clears the queued runnables. runWhenBound runs a task
 * at once when a service is held; otherwise it queues the task and starts binding. getJaxmpp
 * returns null until connected.
 */
package app.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.util.ArrayList;

import org.tigase.messenger.phone.pro.service.XMPPService;

import tigase.jaxmpp.android.Jaxmpp;
import tigase.jaxmpp.core.client.BareJID;

/**
 *
 * Binder for services
 *
 */
public abstract class AbstractServiceBinder {
	public String logTag = "logAbstractBindService";

	public interface BindCallback {
		public void onConnected();
		public void onDisconnected();
	}

	/**
	 * One-shot: cleared right after onConnected or onDisconnected fires.
	 */
	public BindCallback callback;

	public final XmppServiceConnection connection = new XmppServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
				// The parent stores the service first, so onBound and the queued tasks can reach
				// it through getService.
				super.onServiceConnected(name, binder);
			onBound();
			if (AbstractServiceBinder.this.callback != null) {
				callback.onConnected();
				callback = null;
			}

			try {
				for (Runnable r : pendingActions) {
					r.run();
				}
			} finally {
				pendingActions.clear();
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			try {
				if (AbstractServiceBinder.this.callback != null) {
					callback.onDisconnected();
					callback = null;
				}
				onUnbound();
			} finally {
				// Runs last, so the service is still held while the callback and onUnbound run.
				super.onServiceDisconnected(name);
			}
		}
	};

	public final ArrayList<Runnable> pendingActions = new ArrayList<Runnable>();

	public void bindService(final Context context) {

		if (context == null)
			return;
		try {
			final Intent intent = new Intent(context, XMPPService.class);
			context.startService(intent);
			context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Jaxmpp getJaxmppByJidString(String jidStr){
		return getJaxmpp(BareJID.bareJIDInstance(jidStr));
	}

	public Jaxmpp getJaxmpp(BareJID userJID) {
		XMPPService service = connection.getService();
		if (service == null) {
			Log.d(logTag, "getJaxmpp() service == null");
			return null;
		} else {
			return service.getJaxmpp(userJID);
		}
	}

	public void unbindService(final Context context) {
		context.unbindService(connection);
	}

	public void bindService(final Context context, final BindCallback callback) {

		if (context == null)
			return;
		try {
			// Stored before binding so onServiceConnected can fire it.
			this.callback = callback;
			final Intent intent = new Intent(context, XMPPService.class);
			context.startService(intent);
			context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public abstract void onBound();

	public XmppServiceConnection getConnection() {
		return connection;
	}

	public abstract void onUnbound();

	public final void runWhenBound(final Runnable runnable,
            final Context context) {
		// Each call made while unbound queues its task and calls bindService again.
		if (getConnection() == null || getConnection().getService() == null) {
			pendingActions.add(runnable);
			bindService(context);
		} else {
			runnable.run();
		}
	}

}
