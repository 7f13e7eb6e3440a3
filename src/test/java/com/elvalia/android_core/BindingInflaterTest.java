/*
 * Inflates include_item_continue_editing twice against a LinearLayout. BindingInflater.inflate
 * must return the binding registered for the new root and leave the parent without children. The
 * inflateBinding extension with attach true must place the root inside the parent and give a
 * different binding object.
 */
package com.elvalia.android_core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import com.elvalia.android_core.extensions.ViewExtensionsKt;
import com.elvalia.android_core.inflater.BindingInflater;
import com.elvalia.dialogslib.R;
import com.elvalia.dialogslib.binding.AbstractContinueEditingBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The list-item inflaters give the layout's binding, found through the mapper chain, unattached or attached. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindingInflaterTest {

    @Test
    public void inflatesAnItemWithItsBinding() {
        LinearLayout parent = new LinearLayout(RuntimeEnvironment.getApplication());

        AbstractContinueEditingBinding item = BindingInflater.INSTANCE.inflate(parent, R.layout.include_item_continue_editing);
        // The binding type comes from the assignment; assertSame proves it is the binding tied to
        // the root, not a second one.
        assertSame(item, DataBindingUtil.getBinding(item.getRoot()));
        assertTrue(parent.getChildCount() == 0);

        AbstractContinueEditingBinding attached =
                ViewExtensionsKt.inflateBinding(parent, R.layout.include_item_continue_editing, true);
        assertSame(parent, attached.getRoot().getParent());
        // Each inflation yields its own binding, so the two objects must differ by identity.
        assertFalse(attached == item);
    }
}
