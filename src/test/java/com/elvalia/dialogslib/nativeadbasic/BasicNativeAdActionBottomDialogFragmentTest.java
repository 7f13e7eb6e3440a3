/*
 * Opens the exit sheet after putting a NativeAdDialog into the activity-scoped NativeAdViewModel.
 * It then checks the config's four texts, the single native ad view in the ad container, and the
 * answers given by the two lower rows. The view model is filled before the sheet is shown, because
 * the test relies on the sheet finding the ad in the view model of its host activity. Yes comes
 * from the binding's second row and no from its third.
 */
package com.elvalia.dialogslib.nativeadbasic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.elvalia.adlib.NativeAdDialog;
import com.elvalia.dialogslib.DialogHost;
import com.elvalia.dialogslib.R;
import com.elvalia.dialogslib.basic.BasicActionDialogConfig;
import com.elvalia.dialogslib.basic.BasicActionDialogListener;
import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Job: the exit sheet shows its config's texts and the native ad the activity's NativeAdViewModel
 * holds (loaded through the ads stand-in); yes and no reach the listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BasicNativeAdActionBottomDialogFragmentTest {

    /**
     * Records each listener call in order; JUnit creates a fresh list for every test.
     */
    private final List<String> answers = new ArrayList<>();

    private BasicNativeAdActionBottomDialogFragment showExitSheet(AppCompatActivity activity) {
        // As MainActivity and VideoDownloaderActivity do: the ad is loaded with the activity.
        NativeAdViewModel viewModel = new ViewModelProvider(activity, new ViewModelProvider.NewInstanceFactory())
                .get(NativeAdViewModel.class);
        // Idling the main looper runs any work the ad load posted, so the ad is in place before
        // the sheet is created and shown.
        viewModel.setNativeAd(new NativeAdDialog(activity, -1));
        DialogHost.idle();

        // The last argument is dismissOnAction, as the parcel test of the basic dialogs shows.
        // Setting it true makes the sheet close after an answer, which the yes test checks with
        // isAdded.
        BasicActionDialogConfig config = new BasicActionDialogConfig(
                android.R.string.dialog_alert_title, android.R.string.untitled,
                android.R.string.yes, android.R.color.black, android.R.color.white,
                android.R.string.cancel, null, null, null, true, true);
        // The sheet reuses BasicActionDialogConfig and BasicActionDialogListener from the basic
        // dialogs, so onPrimaryAction means yes and onSecondaryAction means no here.
        BasicNativeAdActionBottomDialogFragment sheet = BasicNativeAdActionBottomDialogFragment.Factory.newInstance(config);
        sheet.setListener(new BasicActionDialogListener() {
            @Override
            public void onPrimaryAction() {
                answers.add("yes");
            }

            @Override
            public void onSecondaryAction() {
                answers.add("no");
            }
        });
        return DialogHost.show(activity, sheet);
    }

    @Test
    public void showsTheTextsAndTheAdAndReportsYes() {
        AppCompatActivity activity = DialogHost.start();
        BasicNativeAdActionBottomDialogFragment sheet = showExitSheet(activity);

        View root = sheet.requireView();
        assertTrue(DialogHost.texts(root).contains(activity.getString(android.R.string.dialog_alert_title)));
        assertTrue(DialogHost.texts(root).contains(activity.getString(android.R.string.untitled)));
        assertTrue(DialogHost.texts(root).contains(activity.getString(android.R.string.yes)));
        assertTrue(DialogHost.texts(root).contains(activity.getString(android.R.string.cancel)));

        // The container must hold exactly one child. That child must be a NativeAdView carrying an
        // ad, and its headline view must show that ad's headline.
        LinearLayout adContainer = root.findViewById(R.id.native_ad_container);
        assertEquals(1, adContainer.getChildCount());
        NativeAdView adView = (NativeAdView) adContainer.getChildAt(0);
        assertNotNull(adView.getNativeAd());
        assertEquals(adView.getNativeAd().getHeadline(), ((TextView) adView.getHeadlineView()).getText().toString());

        // The primary action sits in the binding's second row.
        com.elvalia.dialogslib.binding.ExtendedDialogBinding binding =
                androidx.databinding.DataBindingUtil.getBinding(root);
        // After the click and idle, onPrimaryAction has recorded yes and the sheet has been
        // removed.
        binding.layoutSecondary.performClick();
        DialogHost.idle();

        assertEquals(List.of("yes"), answers);
        assertFalse(sheet.isAdded());
    }

    @Test
    public void reportsNo() {
        AppCompatActivity activity = DialogHost.start();
        BasicNativeAdActionBottomDialogFragment sheet = showExitSheet(activity);
        com.elvalia.dialogslib.binding.ExtendedDialogBinding binding =
                androidx.databinding.DataBindingUtil.getBinding(sheet.requireView());

        // The third row reports the secondary action; this test does not check dismissal.
        binding.layoutTertiary.performClick();
        DialogHost.idle();

        assertEquals(List.of("no"), answers);
    }
}
