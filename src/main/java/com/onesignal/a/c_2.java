/*
 * Builds and caches the sender in d, choosing g around h or e around f depending on b.a().
 */
package com.onesignal.a;

import com.onesignal.ap;
import com.onesignal.bc;
import com.onesignal.bi;
import com.onesignal.bp;

public class c_2 {

    private final ap a;
    private final a_2 b;

    private final bi c;

    private com.onesignal.a.a.a_2 d;

    public c_2(ap appInfo,
               bi requestClient,
               bp preferences,
               bc timeProvider) {
        this.a = appInfo;
        this.c = requestClient;
        this.b = new a_2(this.a, preferences, timeProvider);

    }

    /**
     * Each call rechecks b.a(), so once that flag changes the returned instance switches to the
     * other kind.
     */
    public com.onesignal.a.a.a_2 a() {

        if (d == null) {

            c();

        } else {

            b();

        }

        return d;
    }

    // Recreates the sender only when its kind no longer matches the current setting
    private void b() {

        if (!b.a() && d instanceof e)
            return;

        if (b.a() && d instanceof g)
            return;

        c();
    }

    private void c() {

        if (b.a()) {

            // Both branches share the app info and config and differ only in the wrapper class and
            // the request sender.
            d = new g(a, b, new h(c));

        } else {

            d = new e(a, b, new f(c));
        }
    }
}
