/*
 * Posts the given JSON to "outcomes/measure" through the held client and forwards the callback.
 */
package com.onesignal.a;

import com.onesignal.bi;
import com.onesignal.bk;

import org.json.JSONObject;

class f extends b_2 {

    f(bi client) {
        super(client);
    }

    @Override
    public void a(JSONObject json, bk callback) {
        a.a("outcomes/measure", json, callback);
    }
}
