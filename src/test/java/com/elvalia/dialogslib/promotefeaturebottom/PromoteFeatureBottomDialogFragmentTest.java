/*
 * Shows the promote-feature sheet for one PromoteFeatureItem built from platform resources. It
 * checks the title and button texts, the button text colour, the icon and the background, and that
 * pressing the content layout reports and closes the sheet. The listener is passed as a lambda, so
 * its type has a single abstract method.
 */
package com.elvalia.dialogslib.promotefeaturebottom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.elvalia.dialogslib.DialogHost;
import com.elvalia.dialogslib.binding.PromoFeatureBottomBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Job: the promote-feature sheet shows its item and reports the press on its button. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PromoteFeatureBottomDialogFragmentTest {

    @Test
    public void showsTheItemAndReportsThePress() {
        AppCompatActivity activity = DialogHost.start();
        List<String> pressed = new ArrayList<>();
        PromoteFeatureBottomDialogFragment dialog = PromoteFeatureBottomDialogFragment.Companion.newInstance(
                new PromoteFeatureItem(android.R.drawable.ic_menu_gallery, android.R.drawable.btn_default,
                        android.R.string.dialog_alert_title, android.R.string.ok, android.R.color.holo_red_dark));
        dialog.setListener(() -> pressed.add("primary"));
        DialogHost.show(activity, dialog);

        PromoFeatureBottomBinding binding = DataBindingUtil.getBinding(dialog.requireView());
        // Only these two texts are visible, in this order: the title string first, then the button
        // string.
        assertEquals(List.of(activity.getString(android.R.string.dialog_alert_title), activity.getString(android.R.string.ok)),
                DialogHost.texts(dialog.requireView()));
        // The button text is the first child of the content layout. Its colour must equal the
        // resolved colour resource from the item, compared as an int.
        TextView buttonText = (TextView) binding.contentLayout.getChildAt(0);
        assertEquals(activity.getColor(android.R.color.holo_red_dark), buttonText.getCurrentTextColor());
        assertNotNull(binding.iconView.getDrawable());
        assertNotNull(binding.contentLayout.getBackground());

        // The whole content layout acts as the button. After idling, the press has been recorded
        // and the sheet removed.
        binding.contentLayout.performClick();
        DialogHost.idle();

        assertEquals(List.of("primary"), pressed);
        assertFalse(dialog.isAdded());
    }
}
