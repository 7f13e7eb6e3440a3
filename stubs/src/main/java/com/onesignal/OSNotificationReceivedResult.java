// Stand-in for the OneSignal push SDK 3.x (not served by any registry): a received notification
// as the extender service is handed it.
package com.onesignal;

public class OSNotificationReceivedResult {

    public OSNotificationPayload payload;
}
