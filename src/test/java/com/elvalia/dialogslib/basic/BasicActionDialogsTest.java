/*
 * Shows the two-button dialog and the bottom sheet through DialogHost, using one shared config
 * builder and a listener that records each press in order. The dialog test reads the visible texts
 * in layout order and one row background colour. It then presses the primary row and expects the
 * dialog to close. The sheet test presses the secondary row with dismissOnAction false and expects
 * the sheet to stay shown. A parcel round trip checks that the config comes back equal and keeps
 * its flag.
 */
package com.elvalia.dialogslib.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.elvalia.dialogslib.DialogHost;
import com.elvalia.dialogslib.binding.BasicDialogAltBinding;
import com.elvalia.dialogslib.binding.BasicDialogBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Job: the two-button dialog and sheet show a BasicActionDialogConfig and report the button pressed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BasicActionDialogsTest {

    /**
     * JUnit creates a new instance of this class for each test method, so this list starts empty
     * in every test.
     */
    private final List<String> pressed = new ArrayList<>();

    private final BasicActionDialogListener listener = new BasicActionDialogListener() {
        @Override
        public void onPrimaryAction() {
            pressed.add("primary");
        }

        @Override
        public void onSecondaryAction() {
            pressed.add("secondary");
        }
    };

    /**
     * Builds the same config every time except for dismissOnAction, the final argument. The texts
     * are platform string resources, so the expected values can be read back with getString.
     */
    private static BasicActionDialogConfig config(boolean dismissOnAction) {
        return new BasicActionDialogConfig(android.R.string.dialog_alert_title, android.R.string.untitled,
                android.R.string.ok, android.R.color.white, android.R.color.black,
                android.R.string.cancel, android.R.color.black, null, null, true, dismissOnAction);
    }

    @Test
    public void dialogShowsItsConfigAndReportsPrimary() {
        AppCompatActivity activity = DialogHost.start();
        BasicActionDialogFragment dialog = BasicActionDialogFragment.Factory.newInstance(config(true));
        dialog.setListener(listener);
        DialogHost.show(activity, dialog);

        List<String> texts = DialogHost.texts(dialog.requireView());
        // The expected order is the title string, untitled, cancel, then ok. So the cancel text
        // comes before ok in the layout, even though ok is passed earlier in the config.
        assertEquals(List.of(activity.getString(android.R.string.dialog_alert_title),
                activity.getString(android.R.string.untitled),
                activity.getString(android.R.string.cancel),
                activity.getString(android.R.string.ok)), texts);
        // getBinding returns the binding already attached to the inflated root, which gives typed
        // access to the row views.
        BasicDialogBinding binding = DataBindingUtil.getBinding(dialog.requireView());
        // The rows take the config's background colours.
        assertEquals(activity.getColor(android.R.color.black),
                ((GradientDrawable) binding.layoutPrimary.getBackground()).getColor().getDefaultColor());

        // Fragment dismissal is committed asynchronously, so the main looper is idled before
        // checking that the listener ran and the fragment is no longer added.
        binding.layoutPrimary.performClick();
        DialogHost.idle();

        assertEquals(List.of("primary"), pressed);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void sheetReportsSecondaryAndStaysWhenAskedTo() {
        AppCompatActivity activity = DialogHost.start();
        BasicActionBottomDialogFragment sheet = BasicActionBottomDialogFragment.Factory.newInstance(config(false));
        sheet.setListener(listener);
        DialogHost.show(activity, sheet);

        assertTrue(DialogHost.texts(sheet.requireView()).contains(activity.getString(android.R.string.ok)));
        // The sheet inflates a different binding class from the dialog; its secondary row is the
        // one pressed here.
        BasicDialogAltBinding binding = DataBindingUtil.getBinding(sheet.requireView());
        binding.layoutSecondary.performClick();
        DialogHost.idle();

        assertEquals(List.of("secondary"), pressed);
        assertTrue("dismissOnAction false keeps the sheet", DialogHost.isShowing(sheet));
    }

    @Test
    public void configKeepsItsFlagsThroughAParcel() {
        android.os.Parcel parcel = android.os.Parcel.obtain();
        config(false).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        BasicActionDialogConfig back = BasicActionDialogConfig.CREATOR.createFromParcel(parcel);
        // Whole-object equality after unparcelling shows that every field is written and read in
        // the same order. The flag check then pins dismissOnAction to false.
        assertEquals(config(false), back);
        assertFalse(back.isDismissOnAction());
    }
}
