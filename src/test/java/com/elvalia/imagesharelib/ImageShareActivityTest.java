/*
 * Drives the image share screen under Robolectric. Each test writes a small PNG into the app's
 * files directory and opens ImageShareActivity with an intent from createIntent. It then drains
 * the main looper until the fragment's preview has a drawable, clicks views, and checks what the
 * screen started or showed. The first test checks the row order, the send intent for one fake
 * installed package, the save toast and the catch-all row. The second checks that back closes the
 * nested viewer before the activity, and that the pro card opens the subscription fragment.
 */
package com.elvalia.imagesharelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elvalia.billinguilib.fragment.SubscriptionFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Job: the share screen shows the saved image, lists Save, the installed apps and Others, sends the
 * file to the chosen app through the FileProvider, opens the paywall from the pro card and the
 * viewer from the preview.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageShareActivityTest {

    /**
     * Runs every task queued on the paused main looper, so posted work such as fragment
     * transactions and view updates completes before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Writes a 64 by 48 bitmap filled with a single colour as a lossless PNG and returns its
     * absolute path, which createIntent takes as the image to share.
     */
    private static String savedImage(Application app) throws IOException {
        File file = new File(app.getFilesDir(), "saved.png");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /**
     * Registers a package with the shadow package manager and sets nonLocalizedLabel, so the share
     * row shows the given text as its title without any string resource.
     */
    private static void install(Application app, String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Returns the first row whose second child is a TextView holding the given title; children
     * that are not ViewGroups are skipped. A missing title fails the test with an AssertionError
     * instead of returning null.
     */
    private static View row(LinearLayout items, String title) {
        for (int i = 0; i < items.getChildCount(); i++) {
            View child = items.getChildAt(i);
            if (child instanceof ViewGroup && title.contentEquals(((TextView) ((ViewGroup) child).getChildAt(1)).getText())) {
                return child;
            }
        }
        throw new AssertionError("no share target " + title);
    }

    /**
     * Polls for up to ten seconds, sleeping 20 ms and draining the main looper each turn, because
     * one drain right after setup is not enough for the drawable to be set. On timeout it returns
     * silently and leaves the caller's assertion to fail.
     */
    private static void waitForPreview(ImageShareFragment fragment) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        View preview = fragment.requireView().findViewById(R.id.imageViewPreview);
        while (((android.widget.ImageView) preview).getDrawable() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            idle();
        }
    }

    @Test
    public void showsTheImageAndSendsItToTheChosenApp() throws Exception {
        Application app = org.robolectric.RuntimeEnvironment.getApplication();
        String path = savedImage(app);
        install(app, "com.whatsapp", "WhatsApp");

        Intent intent = ImageShareActivity.Companion.createIntent(app, path,
                new ShareFragmentConfig(new ShareFragmentConfig.ProConfig(R.drawable.ic_save_circle), false));
        ImageShareActivity activity = Robolectric.buildActivity(ImageShareActivity.class, intent).setup().get();
        idle();
        ImageShareFragment fragment = (ImageShareFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragmentContainer);
        waitForPreview(fragment);
        View root = fragment.requireView();
        assertNotNull(((android.widget.ImageView) root.findViewById(R.id.imageViewPreview)).getDrawable());
        android.widget.ImageView close = root.findViewById(R.id.imageViewBack);
        // Passes the close icon and its default tint colour to the readability assertion shared
        // with the editor screen tests.
        com.elvalia.videoeditor.lib.EditorReadableScreensTest.assertReads(close, close.getImageTintList().getDefaultColor());

        // Save first, then the installed apps, Others last.
        LinearLayout items = root.findViewById(R.id.layoutContainerShareItems);
        // Three rows follow from the Save row, the one fake package installed above, and the
        // Others row; installing another package would raise the count.
        assertEquals(3, items.getChildCount());
        assertEquals(activity.getString(R.string.collage_lib_header_save),
                ((TextView) ((ViewGroup) items.getChildAt(0)).getChildAt(1)).getText().toString());
        assertEquals(activity.getString(R.string.imagesharelib_others),
                ((TextView) ((ViewGroup) items.getChildAt(2)).getChildAt(1)).getText().toString());

        row(items, "WhatsApp").performClick();
        // getNextStartedActivity returns and removes the oldest intent the activity started, so
        // each check reads the intent from the click just before it.
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals("image/*", sent.getType());
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content URI whose authority is the package name followed by .provider,
        // rather than the raw file path written above.
        assertEquals(app.getPackageName() + ".provider", stream.getAuthority());
        // Only containment of the created-with string is checked, so further text in the message
        // is allowed.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains(activity.getString(R.string.save_image_created)));

        row(items, activity.getString(R.string.collage_lib_header_save)).performClick();
        // Save starts no activity; the toast text is the only effect checked here.
        assertEquals(activity.getString(R.string.saved_to_gallery), ShadowToast.getTextOfLatestToast());

        row(items, activity.getString(R.string.imagesharelib_others)).performClick();
        sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // A null package leaves the choice of receiver to the system, unlike the targeted send
        // above.
        assertEquals(null, sent.getPackage());
    }

    @Test
    public void previewOpensTheViewerAndTheProCardOpensThePaywall() throws Exception {
        // Fresh billing singletons and platform view animations for the paywall, as its tests have.
        com.elvalia.billinguilib.fragment.PaywallHost.start();
        // finish sits in a finally block, so the billing state is put back even when an assertion
        // inside fails.
        try {
            openViewerAndPaywall();
        } finally {
            com.elvalia.billinguilib.fragment.PaywallHost.finish();
        }
    }

    private void openViewerAndPaywall() throws Exception {
        Application app = org.robolectric.RuntimeEnvironment.getApplication();
        String path = savedImage(app);
        Intent intent = ImageShareActivity.Companion.createIntent(app, path,
                new ShareFragmentConfig(new ShareFragmentConfig.ProConfig(R.drawable.ic_save_circle), true));
        ImageShareActivity activity = Robolectric.buildActivity(ImageShareActivity.class, intent).setup().get();
        idle();
        ImageShareFragment fragment = (ImageShareFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragmentContainer);
        waitForPreview(fragment);
        View root = fragment.requireView();

        // Clicking the preview frame adds the viewer to the share fragment's child manager in
        // containerPreview; idle commits that transaction.
        root.findViewById(R.id.layoutPreviewImage).performClick();
        idle();
        Fragment viewer = fragment.getChildFragmentManager().findFragmentById(R.id.containerPreview);
        assertTrue(viewer instanceof ImageViewerFragment);
        // Back closes the viewer first, then the screen.
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        // After one back press the viewer is gone but the activity keeps running, so the child
        // fragment is removed before back reaches the activity.
        assertEquals(null, fragment.getChildFragmentManager().findFragmentById(R.id.containerPreview));
        assertFalse(activity.isFinishing());

        // An unpaid user sees the pro card; it opens the paywall.
        ViewGroup column = (ViewGroup) ((ViewGroup) root).getChildAt(0);
        View proCard = null;
        for (int i = 0; i < column.getChildCount(); i++) {
            if (column.getChildAt(i) instanceof androidx.cardview.widget.CardView) {
                proCard = column.getChildAt(i);
            }
        }
        assertEquals(View.VISIBLE, proCard.getVisibility());
        proCard.performClick();
        idle();
        // The paywall goes into the activity's own fragment manager at containerSubscription, not
        // into the share fragment's child manager.
        Fragment paywall = activity.getSupportFragmentManager().findFragmentById(R.id.containerSubscription);
        assertTrue(paywall instanceof SubscriptionFragment);
    }
}
