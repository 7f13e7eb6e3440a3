package com.elvalia.videoeditor.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;

import com.elvalia.billinguilib.fragment.PaywallHost;
import com.elvalia.dialogslib.nativeadbasic.BasicNativeAdActionBottomDialogFragment;
import com.elvalia.videoeditor.lib.arch.data.statemanager.StateHolder;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowView;

/** The paywall and the exit sheet as the editor (dark theme) opens them: every shown text reads on what lies behind it. */
@RunWith(RobolectricTestRunner.class)
public class EditorReadableScreensTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        PaywallHost.finish();
    }

    private MainActivity openEditor() throws Exception {
        MainActivityTest editor = new MainActivityTest();
        editor.folder = folder;
        MainActivity activity = editor.openPicked(editor.video());
        MainActivityTest.idleUntil(() -> StateHolder.getVideoParamList().size() == 1);
        return activity;
    }

    @Test
    public void thePaywallFromTheProHeaderReads() throws Exception {
        PaywallHost.restartBilling();
        // The paywall's button pulses without end: only real (drawn) animations step it.
        ShadowView.setUseRealViewAnimations(true);
        MainActivity activity = openEditor();
        activity.binding.titleText.performClick();
        PaywallHost.settle(() -> {
            Fragment screen = PaywallHost.screen(activity.getSupportFragmentManager(), R.id.containerSubscription);
            return screen != null && ((ViewGroup) screen.requireView()
                    .findViewById(com.elvalia.billinguilib.R.id.secondList)).getChildCount() == 4;
        });
        // Four rows of three or four texts, the continue button's two and the four links at least.
        assertTrue(assertReadable(PaywallHost.screen(activity.getSupportFragmentManager(), R.id.containerSubscription)
                .requireView()) >= 18);
    }

    @Test
    public void theExitSheetOnBackReads() throws Exception {
        MainActivity activity = openEditor();
        activity.onBackPressed();
        MainActivityTest.idleUntil(() -> {
            BasicNativeAdActionBottomDialogFragment sheet = sheet(activity);
            return sheet != null && sheet.getDialog() != null && sheet.getDialog().findViewById(R.id.appinstall_headline) != null;
        });
        View sheet = sheet(activity).getDialog().findViewById(R.id.native_ad_container).getRootView();
        // Title, the ad's headline, body, badge and button, "Yes" and "Cancel".
        assertEquals(7, assertReadable(sheet));
    }

    private static BasicNativeAdActionBottomDialogFragment sheet(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BasicNativeAdActionBottomDialogFragment) return (BasicNativeAdActionBottomDialogFragment) fragment;
        }
        return null;
    }

    /** Each shown text against the nearest coloured background behind it: a contrast ratio of 3 at least. Returns the texts checked. */
    private static int assertReadable(View view) {
        int checked = 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) checked += assertReadable(((ViewGroup) view).getChildAt(i));
        } else if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            assertReads(view, ((TextView) view).getCurrentTextColor());
            checked++;
        }
        return checked;
    }

    /** The colour against the nearest coloured background behind the view: a contrast ratio of 3 at least. */
    public static void assertReads(View view, int colour) {
        int back = background(view);
        double ratio = ColorUtils.calculateContrast(colour, back);
        assertTrue(view + ": #" + Integer.toHexString(colour) + " on #" + Integer.toHexString(back), ratio >= 3);
    }

    private static int background(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            Drawable d = v.getBackground();
            int colour = d instanceof ColorDrawable ? ((ColorDrawable) d).getColor()
                    : d instanceof GradientDrawable && ((GradientDrawable) d).getColor() != null
                    ? ((GradientDrawable) d).getColor().getDefaultColor() : 0;
            if (Color.alpha(colour) > 0) return colour;
        }
        fail("no background behind " + view);
        return 0;
    }
}
