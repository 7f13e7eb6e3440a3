/*
 * Binds the root ImageView of item_sticker_collection to a StickerCollectionItemViewState. Setting
 * the state, either directly or through setVariable, marks bit 0x1 dirty, and invalidateAll marks
 * bit 0x2; both then request a rebind. executeBindings reads and clears the flags under the lock.
 * If either bit was set and the state is non-null, it loads the state's sticker at its preview
 * size.
 */
package net.elvalia.stickerkeyboardlib.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;

import net.elvalia.stickerkeyboardlib.BR;
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.StickerCollectionItemViewState;
import net.elvalia.stickerkeyboardlib.util.binding.ImageBinding;

/**
 * item_sticker_collection: the root image view (slot 0) shows the bound sticker at its preview size.
 */
public class ItemStickerCollectionBinding extends StickerBinding {

    private final ImageView stickerImage;

    /**
     * The flags start as -1 (every bit set), and the constructor's invalidateAll then replaces
     * them with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ItemStickerCollectionBinding(final DataBindingComponent _bindingComponent, View _root) {
        // One slot and no id table, so the root view is the only view mapped, in slot 0.
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 1, null, null));
    }

    private ItemStickerCollectionBinding(final DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        super(_bindingComponent, _root, 0);
        this.stickerImage = (ImageView) _bindings[0];
        this.stickerImage.setTag(null);

        setRootTag(_root);
        // The first binding pass runs even with no state set; with a null state it only clears the
        // flags.
        invalidateAll();
    }

    @Override
    public void setViewState(StickerCollectionItemViewState viewState) {
        this.viewState = viewState;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewState);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewState == variableId) {
            setViewState((StickerCollectionItemViewState) variable);
            return true;
        }
        // Any other variable id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never causes a rebind.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The flags are read and cleared under the same lock, so a state set during binding
            // marks fresh bits and gets its own rebind.
            mDirtyFlags = 0;
        }
        StickerCollectionItemViewState state = this.viewState;
        // With a null state the image is left as it was, but the flags are still cleared.
        if ((dirtyFlags & 0x3L) != 0 && state != null) {
            ImageBinding.loadSticker(this.stickerImage, state.getSticker(), state.getImagePreviewSize());
        }
    }
}
