// Stand-in for the OneSignal push SDK 3.x (not served by any registry): the content of a
// notification; additionalData holds the data keys the sender set.
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationPayload {

    public JSONObject additionalData;
}
