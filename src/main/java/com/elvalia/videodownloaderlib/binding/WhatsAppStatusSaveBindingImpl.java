/*
 * Binds the status-saving screen: the constructor maps seven view slots, clears their tags,
 * creates four ClickHandlers with source ids 1 to 4 and forces a first bind. The setters for the
 * fragment, adapter and view state each set a dirty bit and request a rebind. executeBindings then
 * attaches listeners on a full rebind, applies three button visibilities and the empty-list text
 * from the view state, and hands the adapter to the status list. Clicks return through
 * handleClick, which dispatches to fragment methods only while a fragment is set.
 */
package com.elvalia.videodownloaderlib.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.videodownloaderlib.BindingVariables;
import com.elvalia.videodownloaderlib.generated.callback.ClickHandler;
import com.elvalia.videodownloaderlib.ui.whatsapp.WhatsAppStatusAdapter;
import com.elvalia.videodownloaderlib.ui.whatsapp.WhatsAppStatusSaveFragment;
import com.elvalia.videodownloaderlib.ui.whatsapp.StatusSaveScreenViewState;

public class WhatsAppStatusSaveBindingImpl extends WhatsAppStatusSaveBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No id-only views are mapped, so all seven slots come from tagged views.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final ConstraintLayout rootLayout;
    // listeners
    private final View.OnClickListener saveClickListener;

    private final View.OnClickListener shareClickListener;

    private final View.OnClickListener deleteClickListener;

    private final View.OnClickListener backClickListener;
    private long mDirtyFlags = -1L;

    public WhatsAppStatusSaveBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private WhatsAppStatusSaveBindingImpl(final
                                          DataBindingComponent bindingComponent, final
                                          View root, final
                                          Object[] bindings) {
        // Slot 0 is the root ConstraintLayout, and slots 1 to 6 go to the superclass views in its
        // parameter order.
        super(bindingComponent, root, 0
                , (AppCompatImageView) bindings[1]
                , (AppCompatImageView) bindings[4]
                , (AppCompatImageView) bindings[3]
                , (AppCompatImageView) bindings[5]
                , (RecyclerView) bindings[6]
                , (TextView) bindings[2]
        );
        // initialize components
        this.backButton.setTag(null);
        this.deleteButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.shareButton.setTag(null);
        this.saveButton.setTag(null);
        this.statusList.setTag(null);
        this.emptyText.setTag(null);
        setRootTag(root);
        // listeners
        this.saveClickListener = new ClickHandler(this, 4);
        this.shareClickListener = new ClickHandler(this, 2);
        this.deleteClickListener = new ClickHandler(this, 3);
        this.backClickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 8L is the full-rebind bit 0x8, while bits 0x1, 0x2 and 0x4 belong to the fragment,
            // the adapter and the view state.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void setFragment(final WhatsAppStatusSaveFragment Fragment) {
        this.mFragment = Fragment;
        synchronized (this) {
            // No pass tests 0x1 alone; the fragment is read only when a click arrives.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.fragment);
        super.requestRebind();
    }

    @Override
    public void setAdapter(final WhatsAppStatusAdapter Handler) {
        // The adapter is kept in mSaveHandler and reaches statusList on the next pass through bit
        // 0x2.
        this.mSaveHandler = Handler;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.whatsAppAdapter);
        super.requestRebind();
    }

    @Override
    public void setViewModel(final StatusSaveScreenViewState ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x4 makes the next pass re-read the title and the three visibility values.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingVariables.whatsAppViewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;

        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        final WhatsAppStatusSaveFragment fragment = mFragment;
        final WhatsAppStatusAdapter saveHandler = mSaveHandler;
        final StatusSaveScreenViewState viewModel = mViewModel;

        int saveButtonVisibility = 0;
        int shareButtonVisibility = 0;
        int deleteButtonVisibility = 0;
        String viewModelEmptyText = null;

        // 0xc is the view-state bit 0x4 plus the full-rebind bit 0x8; a pass with only 0x2 set
        // skips this block.
        if ((dirtyFlags & 0xcL) != 0) {
            
            // With a null view state the visibilities stay 0, which is View.VISIBLE, and emptyText
            // receives null.
            if (viewModel != null) {
                // read viewModel.getTitle(getRoot().getContext())
                viewModelEmptyText = viewModel.getTitle(getRoot().getContext());
                // read viewModel.getSelectAllVisibility()
                deleteButtonVisibility = viewModel.getSelectAllVisibility();
                // read viewModel.getTitleVisibility()
                shareButtonVisibility = viewModel.getTitleVisibility();
                // read viewModel.getSelectedCountVisibility()
                saveButtonVisibility = viewModel.getSelectedCountVisibility();
            }
        }
        // The listeners are final, so they are attached only on a full rebind.
        if ((dirtyFlags & 0x8L) != 0) {
            this.backButton.setOnClickListener(this.backClickListener);
            this.deleteButton.setOnClickListener(this.deleteClickListener);
            this.shareButton.setOnClickListener(this.shareClickListener);
            this.saveButton.setOnClickListener(this.saveClickListener);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // Each button's visibility comes from a view-state getter named differently from the
            // button; for example, deleteButton uses getSelectAllVisibility.
            this.deleteButton.setVisibility(deleteButtonVisibility);
            this.shareButton.setVisibility(shareButtonVisibility);
            this.saveButton.setVisibility(saveButtonVisibility);
            TextViewBindingAdapter.setText(this.emptyText, viewModelEmptyText);
        }
        // 0xa is the adapter bit 0x2 plus the full-rebind bit 0x8; for example, flags 0x2 give 0x2
        // & 0xa = 0x2, so the adapter is applied, while 0x4 alone gives 0.
        if ((dirtyFlags & 0xaL) != 0) {

            this.statusList.setAdapter(saveHandler);
        }
    }

    /**
     * The view argument is unused, and each source id maps to one fragment method; for example, id
     * 2 from the share listener calls showHowToFragment.
     */
    @Override
    public final void handleClick(final int sourceId, final View callbackArg_0) {
        boolean fragmentJavaLangObjectNull = false;
        // localize variables for thread safety
        // mFragment
        final WhatsAppStatusSaveFragment fragment = mFragment;
        // fragment != null
        fragmentJavaLangObjectNull = (fragment) != (null);
        // Clicks made before a fragment is set, or after it is cleared, do nothing.
        if (fragmentJavaLangObjectNull) {
            switch (sourceId) {
                case 1: {
                    fragment.handleBackPressed();
                    break;
                }
                case 2: {
                    fragment.showHowToFragment();
                    break;
                }
                case 3: {
                    fragment.enterSelectionMode();
                    break;
                }
                case 4: {
                    fragment.saveSelectedStatuses();
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Accepts the fragment, adapter and view-state ids and returns false for any other id, storing
     * nothing.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BindingVariables.fragment == variableId) {
            setFragment((WhatsAppStatusSaveFragment) variable);
        } else if (BindingVariables.whatsAppAdapter == variableId) {
            setAdapter((WhatsAppStatusAdapter) variable);
        } else if (BindingVariables.whatsAppViewModel == variableId) {
            setViewModel((StatusSaveScreenViewState) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * No observable fields are registered, so field changes never cause a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
