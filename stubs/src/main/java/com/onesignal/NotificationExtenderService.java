// Stand-in for the OneSignal push SDK 3.x (not served by any registry): the base of the app's
// notification extender service. No push server is reached, so nothing delivers a notification;
// the SDK would call onNotificationProcessing for each one received and show it unless it
// returns true.
package com.onesignal;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class NotificationExtenderService extends Service {

    protected abstract boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
