/*
 * Locates the market screen's views through an id-to-slot map and passes them to MarketBinding in
 * its constructor's argument order. The layout has no variables and observes no fields, so the
 * only state is a dirty flag. invalidateAll sets the flag, hasPendingBindings reports it, and
 * executeBindings clears it without changing any view.
 */
package net.elvalia.stickerkeyboardlib.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import net.elvalia.stickerkeyboardlib.R;

public class MarketBindingImpl extends MarketBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 5 come from these ids, and slot 0 is the LinearLayout root, giving the 6 slots
     * requested below.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.market, 1);
        sViewsWithIds.put(R.id.tabLayout, 2);
        sViewsWithIds.put(R.id.layoutDone, 3);
        sViewsWithIds.put(R.id.imageViewDone, 4);
        sViewsWithIds.put(R.id.viewPager, 5);
    }

    private final LinearLayout rootLayout;

    private long mDirtyFlags = -1L;

    public MarketBindingImpl(final DataBindingComponent _bindingComponent, View _root) {
        // The slot count must equal the highest mapped slot plus one, or the casts in the private
        // constructor would index past the array.
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 6, sIncludes, sViewsWithIds));
    }

    private MarketBindingImpl(final DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        // Each cast index refers to a slot from the id map above, in the order that
        // MarketBinding's constructor expects its fields.
        super(_bindingComponent, _root, 0
                , (androidx.appcompat.widget.AppCompatImageView) _bindings[4]
                , (android.widget.LinearLayout) _bindings[3]
                , (androidx.appcompat.widget.AppCompatImageView) _bindings[1]
                , (com.google.android.material.tabs.TabLayout) _bindings[2]
                , (androidx.viewpager.widget.ViewPager) _bindings[5]
        );
        this.rootLayout = (android.widget.LinearLayout) _bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(_root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // With no variables, the single bit only records that a first pass has not yet run.
            mDirtyFlags = 1L;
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
            mDirtyFlags = 0;
        }
    }
}
