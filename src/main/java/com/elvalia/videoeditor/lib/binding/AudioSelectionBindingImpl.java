package com.elvalia.videoeditor.lib.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.elvalia.videoeditor.lib.R;

/**
 * Concrete binding for the audio selection layout; it collects views but binds nothing to them.
 * The constructor maps six views by id into an array, hands five to the base class, keeps the
 * root, and calls invalidateAll. executeBindings only clears the pending bit, so a rebind changes
 * nothing on screen.
 */
public class AudioSelectionBindingImpl extends AudioSelectionBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    // Maps view ids to their index in the bindings array.
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root layout. The ids fill slots 1 to 5, with the dialog container last at
        // 5.
        int i = 0;
        sViewsWithIds = new SparseIntArray();
        i++;
        sViewsWithIds.put(R.id.emptyView, i++);
        sViewsWithIds.put(R.id.mainLayout, i++);
        sViewsWithIds.put(R.id.tabLayoutAudioSelection, i++);
        sViewsWithIds.put(R.id.viewPagerAudioSelection, i++);
        sViewsWithIds.put(R.id.dialogContainer, i++);
    }
    // views
    private final RelativeLayout rootLayout;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public AudioSelectionBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots cover the root plus the five ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AudioSelectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Base arguments follow a different order from the slots: container 5, empty view 1, main
        // layout 2, tabs 3, pager 4.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[5]
            , (View) bindings[1]
            , (LinearLayout) bindings[2]
            , (TabLayout) bindings[3]
            , (ViewPager) bindings[4]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // The single bit 0x1 only makes hasPendingBindings report true until the next
                // rebind clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to bind, so clearing the flags is the whole of a rebind.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
