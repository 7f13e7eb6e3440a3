/*
 * Shows a CollectionHeader as a row: a premium icon, a coloured name text and a "new" badge.
 * Callers set the header through setItem or through setVariable with BR.item. Either path stores
 * the header, marks dirty bit 0x1, notifies property listeners and requests a rebind.
 * invalidateAll sets bit 0x2 instead. executeBindings takes a snapshot of the flags under the
 * lock, clears them, and refreshes every view when either bit is set. It reads colour, name and
 * visibilities from the header through the root view's Context.
 */
package net.elvalia.stickerkeyboardlib.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import net.elvalia.stickerkeyboardlib.BR;
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.model.CollectionHeader;

public class ColorItemBindingImpl extends ColorItemBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No id map is used. All four views are located by the tags they carry in the layout.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;

    private final LinearLayout rootLayout;
    private final AppCompatTextView nameText;

    private long mDirtyFlags = -1L;

    public ColorItemBindingImpl(final DataBindingComponent _bindingComponent, View _root) {
        // Four slots are filled without an id map: root 0, premiumImage 1, nameText 2, newBadge
        // 3.
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 4, sIncludes, sViewsWithIds));
    }

    private ColorItemBindingImpl(final DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        super(_bindingComponent, _root, 0
                , (androidx.appcompat.widget.AppCompatImageView) _bindings[1]
                , (android.view.View) _bindings[3]
        );
        // Each bound view has its lookup tag cleared after capture, so later searches by tag do
        // not find it again.
        this.premiumImage.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) _bindings[0];
        this.rootLayout.setTag(null);
        this.nameText = (androidx.appcompat.widget.AppCompatTextView) _bindings[2];
        this.nameText.setTag(null);
        this.newBadge.setTag(null);

        setRootTag(_root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false, telling the caller that this binding has no such variable.
        if (BR.item == variableId) {
            setItem((CollectionHeader) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 marks a full refresh. It is assigned rather than ORed, replacing any pending
            // 0x1.
            mDirtyFlags = 0x2L;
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
    public void setItem(CollectionHeader Item) {
        this.item = Item;
        synchronized (this) {
            // The flag is set before the rebind request, so the scheduled executeBindings always
            // sees this change.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Taking a snapshot and clearing in one locked step lets a setItem call that arrives
            // during binding set a fresh bit and trigger another pass, instead of being lost.
            mDirtyFlags = 0;
        }
        CollectionHeader item = this.item;

        String itemDisplayName = null;
        int itemPremiumVisibility = 0;
        int itemHeaderColor = 0;
        int itemNewVisibility = 0;

        // The 0x3 mask covers both the item bit and the full-refresh bit. For example, after the
        // constructor (0x2) and one setItem (0x1) the snapshot is 0x3, and a single pass updates
        // everything.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null header the defaults stay in place: visibility 0 (View.VISIBLE) for
                // both images, text colour 0 (fully transparent), and null text.
                if (item != null) {
                    // read item.premiumVisibility
                    itemPremiumVisibility = item.getPremiumVisibility();
                    // read item.getDisplayName(getRoot().getContext())
                    itemDisplayName = item.getDisplayName(getRoot().getContext());
                    // read item.getHeaderColor(getRoot().getContext())
                    itemHeaderColor = item.getHeaderColor(getRoot().getContext());
                    // read item.newVisibility
                    itemNewVisibility = item.getNewVisibility();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // premiumImage takes its visibility from premiumVisibility, and newBadge takes its
            // visibility from newVisibility.
            this.premiumImage.setVisibility(itemPremiumVisibility);
            // The colour is applied before the text, and both come from the same header snapshot.
            this.nameText.setTextColor(itemHeaderColor);
            TextViewBindingAdapter.setText(this.nameText, itemDisplayName);
            this.newBadge.setVisibility(itemNewVisibility);
        }
    }

}
