/*
 * PromoteTrialManager.configure, given a zero drawable and empty lists, must overwrite an interval
 * already stored in PromoteTrialPreferences with the remote config value. FirebaseApp is
 * initialized first, and the main looper is idled so posted work ends before the check.
 */
package com.elvalia.billinguilib.b;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.elvalia.billinguilib.fragment.promote.PromoteTrialPreferences;
import com.google.firebase.FirebaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PromoteTrialManagerTest {

    @Test
    public void configureStoresTheRemoteConfigInterval() {
        Application app = RuntimeEnvironment.getApplication();
        FirebaseApp.initializeApp(app);
        PromoteTrialPreferences preferences = new PromoteTrialPreferences(app);
        // Storing 5 first means only a write by configure can turn it into 2.
        preferences.updateShowInterval(5);

        PromoteTrialManager.INSTANCE.configure(app, 0, Collections.emptyList(), Collections.emptyList());
        shadowOf(Looper.getMainLooper()).idle();

        // promote_trial_interval from res/xml/remote_config_promote_trial.xml.
        assertEquals(2, preferences.getShowInterval());
    }
}
