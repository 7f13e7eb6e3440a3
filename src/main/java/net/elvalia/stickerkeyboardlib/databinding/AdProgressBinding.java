/*
 * Binds a RelativeLayout root that holds a progress bar and a LinearLayout container, and exposes
 * those two views through the public fields of ProgressBarBinding. The layout has no variables, so
 * the dirty flag only tracks that a first pass is pending. The constructor calls invalidateAll,
 * which sets the flag and requests a rebind. The resulting executeBindings clears the flag without
 * touching any view.
 */
package net.elvalia.stickerkeyboardlib.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;

import net.elvalia.stickerkeyboardlib.R;

public class AdProgressBinding extends ProgressBarBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to binding slots. Slot 0 is always the root, so the two ids take slots 1 and
     * 2, and mapBindings is asked for 3 slots.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.adProgress, 1);
        sViewsWithIds.put(R.id.nativeAdContainerFront, 2);
    }

    private final RelativeLayout rootLayout;

    /**
     * Starts with every bit set. The constructor's invalidateAll then replaces it with 1, so
     * hasPendingBindings reports true until executeBindings runs.
     */
    private long mDirtyFlags = -1L;

    public AdProgressBinding(final DataBindingComponent _bindingComponent, View _root) {
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 3, sIncludes, sViewsWithIds));
    }

    private AdProgressBinding(final DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        super(_bindingComponent, _root, 0
                , (android.widget.ProgressBar) _bindings[1]
                , (android.widget.LinearLayout) _bindings[2]
        );
        this.rootLayout = (android.widget.RelativeLayout) _bindings[0];
        // Clears the tag that mapBindings used to locate the root.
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
