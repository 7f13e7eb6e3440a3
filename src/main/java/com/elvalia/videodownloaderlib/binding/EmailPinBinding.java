/*
 * Binds a PinScreenViewState to the email and PIN layout. mapBindings collects twelve views into
 * an array, and the constructor casts them into the base-class fields. invalidateAll then
 * schedules a first full pass. Setting the state marks bit 0x1 and requests a rebind.
 * executeBindings takes and clears the flags under a lock, reads every text and visibility from
 * the state, and applies them. setVariable routes the pinViewState id to the same setter, so both
 * entry points behave alike.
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

public class EmailPinBinding extends AbstractEmailPinBinding  {

    /**
     * Null because this layout pulls in no included layouts.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps ids of views that have no binding expression to fixed array slots, here 10 and 11.
     * mapBindings fills slots 0 to 9 from the views the layout marks for binding.
     */
    private static final SparseIntArray viewIdMap;
    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.back, 10);
        viewIdMap.put(R.id.email_editText, 11);
    }
    private final ConstraintLayout rootLayout;

    /**
     * Starts at -1 (all bits set) so that hasPendingBindings reports true even before the
     * constructor's invalidateAll replaces it with 0x2.
     */
    private  long dirtyFlags = -1;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): invalidate all
    flag mapping end*/

    public EmailPinBinding(DataBindingComponent bindingComponent, View root) {
        // 12 is the size of the bindings array, covering slots 0 to 11 used in the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, includes, viewIdMap));
    }
    private EmailPinBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (com.google.android.material.textfield.TextInputEditText) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (com.elvalia.videodownloaderlib.ui.pin.NumberEnterView) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (com.elvalia.videodownloaderlib.ui.pin.PinView) bindings[8]
            , (android.widget.TextView) bindings[7]
            );
        // Clears the tags that mapBindings read to find these views, so the tags are free for
        // other uses.
        this.titleView.setTag(null);
        this.emailLayout.setTag(null);
        this.subtitleText.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.messageText.setTag(null);
        this.numberEnterView.setTag(null);
        this.captionText.setTag(null);
        this.resendText.setTag(null);
        this.pinView.setTag(null);
        this.statusText.setTag(null);
        // Attaches this binding to the root view so the binding can later be found from that view.
        setRootTag(root);
        // Runs last, after every field is assigned, so the first binding pass sees a fully built
        // object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards dirtyFlags against setters on other threads. The value is replaced
        // rather than OR-ed in, because 0x2 already forces every view to rebind.
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set. For example, after setPinScreenViewState the flags hold 0x1
        // until the next executeBindings clears them.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setPinScreenViewState(com.elvalia.videodownloaderlib.ui.pin.PinScreenViewState viewModel) {
        // The reference is stored before the flag is raised, so the pass triggered by this call
        // reads the new state.
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Tells property-change observers of this binding that the pinViewState variable changed.
        notifyPropertyChanged(BindingVariables.pinViewState);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags under one lock means a setter that runs during this pass
        // raises a fresh bit and causes another pass, instead of being wiped out.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once into a local so that every getter below is called on the same state object,
        // even if the setter runs mid-pass.
        com.elvalia.videodownloaderlib.ui.pin.PinScreenViewState viewModel = this.viewModel;
        java.lang.String viewModelSubtitleText = null;
        java.lang.String viewModelMessageText = null;
        java.lang.String viewModelCaptionText = null;
        java.lang.String viewModelResendText = null;
        // The defaults are 0, which equals View.VISIBLE. With a null state every bound view ends
        // up visible and every bound text is set to null.
        int viewModelTitleVisibility = 0;
        int viewModelEmailLayoutVisibility = 0;
        int viewModelSubtitleVisibility = 0;
        int viewModelMessageVisibility = 0;
        int viewModelNumberEnterViewVisibility = 0;
        int viewModelResendVisibility = 0;
        int viewModelPinViewVisibility = 0;
        int viewModelStatusVisibility = 0;

        // 0x3 combines the state bit (0x1) with invalidate-all (0x2). After construction the flags
        // are 0x2, and 0x2 & 0x3 = 2, so the state is read.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    viewModelEmailLayoutVisibility = viewModel.getEmailSectionVisibility();
                    // Getters that return text take the root view's context so the state can
                    // resolve strings.
                    viewModelResendText = viewModel.getEmailHint(getRoot().getContext());
                    viewModelPinViewVisibility = viewModel.getPinVisibility();
                    viewModelSubtitleVisibility = viewModel.getPinFieldVisibility();
                    viewModelResendVisibility = viewModel.getEmailSectionVisibility();
                    viewModelMessageText = viewModel.getButtonText(getRoot().getContext());
                    viewModelTitleVisibility = viewModel.getEmailVisibility();
                    viewModelNumberEnterViewVisibility = viewModel.getPinInputVisibility();
                    viewModelCaptionText = viewModel.getTitle(getRoot().getContext());
                    viewModelSubtitleText = viewModel.getPinPlaceholder(getRoot().getContext());
                    viewModelMessageVisibility = viewModel.getPinSectionHiddenVisibility();
                    viewModelStatusVisibility = viewModel.getEmailInputVisibility();
                }
        }
        // Uses the same mask as the read step, so views are touched only when the values were
        // re-read above.
        if ((dirtyFlags & 0x3L) != 0) {
            this.titleView.setVisibility(viewModelTitleVisibility);
            this.emailLayout.setVisibility(viewModelEmailLayoutVisibility);
            TextViewBindingAdapter.setText(this.subtitleText, viewModelSubtitleText);
            this.subtitleText.setVisibility(viewModelSubtitleVisibility);
            TextViewBindingAdapter.setText(this.messageText, viewModelMessageText);
            this.messageText.setVisibility(viewModelMessageVisibility);
            this.numberEnterView.setVisibility(viewModelNumberEnterViewVisibility);
            TextViewBindingAdapter.setText(this.captionText, viewModelCaptionText);
            TextViewBindingAdapter.setText(this.resendText, viewModelResendText);
            this.resendText.setVisibility(viewModelResendVisibility);
            this.pinView.setVisibility(viewModelPinViewVisibility);
            TextViewBindingAdapter.setText(this.statusText, viewModelCaptionText);
            this.statusText.setVisibility(viewModelStatusVisibility);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Returns false for any other id, telling the caller that this layout has no such
        // variable.
        if (BindingVariables.pinViewState == variableId) {
            setPinScreenViewState((com.elvalia.videodownloaderlib.ui.pin.PinScreenViewState) variable);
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
