/*
 * Binds a filter thumbnail row whose only bound output is the check overlay's visibility, taken
 * from the state's checkmark visibility. The layout is mapped into three slots. The setter and
 * invalidateAll mark bits in dirtyFlags and request a rebind, and executeBindings consumes those
 * bits under the object lock before touching the view.
 */
package com.elvalia.imagefilterlib.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.imagefilterlib.BindingIds;
import com.elvalia.imagefilterlib.R;
import com.elvalia.imagefilterlib.ui.filter.viewstate.SimpleFilterState;

public class FilterImageBindingImpl extends FilterImageBinding {

    // Views
    private final LinearLayout containerLayout;
    private final RelativeLayout checkLayout;

    /**
     * 0x1 marks a changed state and 0x2 a full refresh. The starting value -1 holds every bit
     * until the constructor resets it to 0x2.
     */
    private long dirtyFlags = -1L;

    // Sparse Array
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;

    public FilterImageBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Slots: the container at 0, the check overlay at 1, and the image view at 2, located by
        // resource id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    private FilterImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (AppCompatImageView) bindings[2]);

        containerLayout = (LinearLayout) bindings[0];
        containerLayout.setTag(null);

        checkLayout = (RelativeLayout) bindings[1];
        checkLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A plain assignment is enough here because bit 0x2 alone already passes the 0x3 test
            // that drives the check visibility.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only this id is accepted. Any other id returns false, which tells the caller the
        // variable does not belong to this layout.
        if (BindingIds.adjustViewModelId == variableId) {
            setFilter((SimpleFilterState) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No bound variable is an Observable.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void setFilter(SimpleFilterState filter) {
        this.filter = filter;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.adjustViewModelId);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // The snapshot and reset are done together under the lock, so a concurrent setFilter
            // is picked up by the following pass.
            this.dirtyFlags = 0;
        }


        SimpleFilterState filter = this.filter;
        int checkVisibility = 0;

        // After only the constructor's 0x2, or with a null state, checkVisibility stays 0
        // (View.VISIBLE), so the check overlay shows until a state says otherwise.
        if ((dirtyFlags & 0x3L) != 0) {
            if (filter != null) {
                checkVisibility = filter.getCheckmarkVisibility();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            checkLayout.setVisibility(checkVisibility);
        }
    }

    static {
        viewsWithIds = new SparseIntArray();
        // The image view is mapped by resource id into slot 2. That is why the constructor does
        // not clear its tag.
        viewsWithIds.put(R.id.imageViewFilter, 2);
    }
}
