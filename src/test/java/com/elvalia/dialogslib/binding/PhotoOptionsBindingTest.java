package com.elvalia.dialogslib.binding;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.elvalia.dialogslib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** A hand-kept binding class on its layout: views found by tag and id, rebind run once attached. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhotoOptionsBindingTest {

    @Test
    public void mapsTheLayoutAndRunsItsBindingsOnceAttached() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        AppCompatActivity activity = controller.get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        controller.setup();

        View root = LayoutInflater.from(activity).inflate(R.layout.dialog_picker_options, null, false);
        PhotoOptionsBindingImpl binding = new PhotoOptionsBindingImpl(null, root);

        assertSame(root, binding.getRoot());
        assertSame(root.findViewById(R.id.layoutTakePhoto), binding.layoutTakePhoto);
        assertSame(root.findViewById(R.id.layoutSelectPhoto), binding.layoutSelectPhoto);
        assertNull("the root's layout tag is cleared", root.getTag());
        assertSame(binding, DataBindingUtil.getBinding(root));
        assertSame(binding, DataBindingUtil.findBinding(binding.layoutTakePhoto));

        // The rebind asked for in the constructor waits while the root is detached ...
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(binding.hasPendingBindings());
        // ... and runs when it is attached.
        FrameLayout content = activity.findViewById(android.R.id.content);
        content.addView(root);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(binding.hasPendingBindings());

        binding.invalidateAll();
        assertTrue(binding.hasPendingBindings());
        binding.executePendingBindings();
        assertFalse(binding.hasPendingBindings());
        assertFalse(binding.setVariable(1, "x"));
    }
}
