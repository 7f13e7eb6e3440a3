/*
 * Exposes the two rows of the photo options layout, supplied as public final views by
 * PhotoOptionsBindingImpl. The layout has no bindable variables, so callers only attach behaviour
 * to these rows.
 */
package com.elvalia.dialogslib.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class PhotoOptionsBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout layoutSelectPhoto;

    @NonNull
    public final LinearLayout layoutTakePhoto;

    protected PhotoOptionsBinding(
            @Nullable Object bindingComponent,
            @NonNull View root,
            int localFieldCount,
            LinearLayout layoutSelectPhoto,
            LinearLayout layoutTakePhoto
    ) {
        super(bindingComponent, root, localFieldCount);
        this.layoutSelectPhoto = layoutSelectPhoto;
        this.layoutTakePhoto = layoutTakePhoto;
    }

}
