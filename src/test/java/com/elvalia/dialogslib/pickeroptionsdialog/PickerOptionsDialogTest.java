/*
 * Shows the photo picker sheet with a listener that records camera for the first button and
 * gallery for the second, then clicks each layout by id. The camera test also checks three things:
 * the sheet is showing, its root carries a PhotoOptionsBinding, and it is removed after the click.
 * The gallery test checks only the report.
 */
package com.elvalia.dialogslib.pickeroptionsdialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;

import com.elvalia.dialogslib.DialogHost;
import com.elvalia.dialogslib.R;
import com.elvalia.dialogslib.binding.PhotoOptionsBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Job: the photo picker sheet reports camera or gallery to its listener, then closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PickerOptionsDialogTest {

    private final List<String> picks = new ArrayList<>();

    /**
     * newInstance takes no arguments, so setting the listener is the only setup before the sheet
     * is shown.
     */
    private PickerOptionsDialog showPicker(AppCompatActivity activity) {
        PickerOptionsDialog dialog = PickerOptionsDialog.newInstance();
        dialog.setListener(new PickerOptionsDialogListener() {
            @Override
            public void onFirstButtonClicked() {
                picks.add("camera");
            }

            @Override
            public void onSecondButtonClicked() {
                picks.add("gallery");
            }
        });
        return DialogHost.show(activity, dialog);
    }

    @Test
    public void takePhotoReportsCameraAndCloses() {
        AppCompatActivity activity = DialogHost.start();
        PickerOptionsDialog dialog = showPicker(activity);
        assertTrue(DialogHost.isShowing(dialog));
        assertTrue("the layout came through the mapper chain",
                androidx.databinding.DataBindingUtil.getBinding(dialog.requireView()) instanceof PhotoOptionsBinding);

        // DialogHost.click finds the view under the dialog's root, performs the click and idles
        // the main looper. The removal has therefore finished when isAdded is read.
        DialogHost.click(dialog, R.id.layoutTakePhoto);

        assertEquals(List.of("camera"), picks);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void selectPhotoReportsGallery() {
        AppCompatActivity activity = DialogHost.start();
        PickerOptionsDialog dialog = showPicker(activity);

        DialogHost.click(dialog, R.id.layoutSelectPhoto);

        // Each test builds its own activity and sheet, so only this click's report is in the list.
        assertEquals(List.of("gallery"), picks);
    }
}
