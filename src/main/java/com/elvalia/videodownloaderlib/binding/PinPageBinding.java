/*
 * Binds a ModifyPinScreenViewState to a PIN page, and the only bound value is the text of
 * titleText. The remaining views are located by id and exposed through the base class for the
 * caller to drive directly. The flags hold one bit for the state and one for invalidate-all. Each
 * pass reads the label through the root view's context and writes it to titleText.
 */
package com.elvalia.videodownloaderlib.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.elvalia.videodownloaderlib.BindingVariables;
import com.elvalia.videodownloaderlib.R;

public class PinPageBinding extends AbstractPinPageBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIdMap;
    static {
        viewIdMap = new SparseIntArray();
        // Four views are found by id into slots 2 to 5, leaving slot 0 for the root layout and
        // slot 1 for titleText.
        viewIdMap.put(R.id.back, 2);
        viewIdMap.put(R.id.page_title, 3);
        viewIdMap.put(R.id.pin_view, 4);
        viewIdMap.put(R.id.number_enter_view, 5);
    }
    private final ConstraintLayout rootLayout;

    private  long dirtyFlags = -1;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): invalidate all
    flag mapping end*/

    public PinPageBinding(DataBindingComponent bindingComponent, View root) {
        // 6 is the size of the bindings array, covering slots 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewIdMap));
    }
    private PinPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (com.elvalia.videodownloaderlib.ui.pin.NumberEnterView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (com.elvalia.videodownloaderlib.ui.pin.PinView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        // Only the root and titleText have their tags cleared here; the other four views were
        // located by id.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Raises the invalidate-all bit so the title is written on the first pass, even if
        // setViewModel is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit; it replaces any pending bits because it covers
                // all of them.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(com.elvalia.videodownloaderlib.ui.pin.ModifyPinScreenViewState viewModel) {
        // Stored before bit 0x1 is raised, so the requested pass picks up this state.
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Notifies property observers using the modifyPinViewState id, the same id setVariable
        // accepts.
        notifyPropertyChanged(BindingVariables.modifyPinViewState);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock ensures a setter call during this pass
            // raises a fresh bit and causes another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.elvalia.videodownloaderlib.ui.pin.ModifyPinScreenViewState viewModel = this.viewModel;
        java.lang.String viewModelTitleText = null;

        // 0x3 is the state bit plus invalidate-all. With a null state the title stays null, so the
        // TextView is set to null text.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    viewModelTitleText = viewModel.getLabel(getRoot().getContext());
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, viewModelTitleText);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the modifyPinViewState id is accepted; any other id returns false.
        if (BindingVariables.modifyPinViewState == variableId) {
            setViewModel((com.elvalia.videodownloaderlib.ui.pin.ModifyPinScreenViewState) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
