/*
 * Holds the XMPPService taken from a local binder on connect and clears it on disconnect. A binder
 * of any other type leaves the service null.
 */
package app.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import org.tigase.messenger.phone.pro.service.XMPPService;

public class XmppServiceConnection implements ServiceConnection {

	public XMPPService service;

	public XMPPService getService() {
		return service;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		try {
			service = ((XMPPService.LocalBinder) binder).getService();
		} catch (Exception e) {
			service = null;
		}

	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		service = null;
	}

}
