/*
 * Base for senders that keep the request client for their subclasses.
 */
package com.onesignal.a;

import com.onesignal.bi;

abstract class b_2 implements com.onesignal.a.a.b_2 {
    final bi a;

    b_2(bi client) {
        this.a = client;
    }
}
