/*
 * Takes the JSON from the payload builder, adds app_id and device_type, then hands it to b with
 * the callback.
 */
package com.onesignal.a;

import com.onesignal.ap;
import com.onesignal.bk;

import org.json.JSONException;
import org.json.JSONObject;

class g extends d {

    g(ap appInfo,
      a_2 config,
      com.onesignal.a.a.b_2 request) {
        super(appInfo, config, request);
    }

    @Override
    public void a(String appId,
                  int deviceType,
                  com.onesignal.a.b.b_2 payloadBuilder,
                  final bk callback) {

        try {

            JSONObject jsonObject = payloadBuilder.a();

            jsonObject.put("app_id", appId);
            jsonObject.put("device_type", deviceType);

            b.a(jsonObject, callback);

        } catch (JSONException e) {

            // On a JSON failure only the message and exception go to a.a; the callback is never
            // invoked on this path.
            a.a("Generating indirect outcome:JSON Failed.", e);
        }
    }
}
