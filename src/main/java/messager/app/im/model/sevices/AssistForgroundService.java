/*
 * A short-lived service that enters the foreground with a notification, leaves it again at once,
 * removes the notification, and stops itself one second later. Binding returns a ServiceBinder
 * that exposes no methods.
 */
package messager.app.im.model.sevices;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import androidx.annotation.Nullable;

import app.core.util.NotificationHelper;

public class AssistForgroundService extends Service {
    public final NotificationManager getNotificationManager() {
        return ((NotificationManager) getSystemService("notification"));
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return new ServiceBinder();
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
    }
    
    @Override
    public void onDestroy() {
        this.getNotificationManager().cancel(1);
        this.stopForeground(true);
        super.onDestroy();
    }
    
    @Override
    @SuppressLint("WrongConstant")
    public int onStartCommand(Intent intent, int flags, int startId) {
        // startForeground has to come before stopForeground. Id 1 is the same id cancelled below
        // and in onDestroy.
        this.startForeground(1, NotificationHelper.getInstance().createNotification(this.getApplicationContext(), (NotificationManager) this.getSystemService("notification"), "服务", "2", "服务"));
        // The int overload of stopForeground exists only from API 24. Its value 1 is
        // STOP_FOREGROUND_REMOVE, matching stopForeground(true) on older versions.
        if(Build.VERSION.SDK_INT >= 24) {
            this.stopForeground(1);
        }
        else {
            this.stopForeground(true);
        }

        this.getNotificationManager().cancel(1);
        // The Handler is bound to the thread that runs onStartCommand, so stopSelf runs there
        // after 1000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AssistForgroundService.this.stopSelf();
            }
        }, 1000);
        return super.onStartCommand(intent, flags, startId);
    }

    public class ServiceBinder extends Binder {
        public ServiceBinder() {
            super();
        }
    }
}
