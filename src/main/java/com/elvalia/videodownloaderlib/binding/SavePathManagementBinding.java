/*
 * Binds the save-path management screen's views to a SavePathManagementFragment and a
 * DirectoryListAdapter. The constructor resolves eleven views from the inflated layout, creates
 * five ClickHandler instances that route back into handleClick by numeric id, and schedules a
 * first full bind. Each setter records its variable as a bit in dirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits under the object lock: it attaches the click
 * listeners only on a full rebind, and attaches the adapter when the adapter or everything
 * changed. handleClick reads the fragment at the moment of the click, so a fragment set after
 * binding still receives clicks.
 */
package com.elvalia.videodownloaderlib.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.videodownloaderlib.BindingVariables;
import com.elvalia.videodownloaderlib.R;
import com.elvalia.videodownloaderlib.generated.callback.ClickHandler;
import com.elvalia.videodownloaderlib.ui.settings.DirectoryListAdapter;
import com.elvalia.videodownloaderlib.ui.settings.SavePathManagementFragment;

public class SavePathManagementBinding extends SavePathManagementFragmentBindingBase implements ClickHandler.Listener {

    /**
     * Null because this layout declares no included layouts for mapBindings to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Resource-id lookups that place four views at slots 7 to 10 of the array built by
     * mapBindings.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.path_scroll_view, 7);
        viewsWithIds.put(R.id.path_view, 8);
        viewsWithIds.put(R.id.user_action_top_indicator, 9);
        viewsWithIds.put(R.id.user_action_view, 10);
    }

    /**
     * Bit set of pending work: 0x1 fragment changed, 0x2 adapter changed, 0x4 full rebind. It
     * starts at -1, but the constructor's invalidateAll narrows it to 0x4 before any bind. Every
     * access after construction happens inside synchronized(this).
     */
    private long dirtyFlags = -1;

    private final ConstraintLayout rootLayout;
    private final RecyclerView pathList;
    private final TextView pathLabel;
    private final TextView pathSubtitle;

    public SavePathManagementBinding(DataBindingComponent bindingComponent, View view) {
        // Size 11 covers slots 0 to 10; the highest, user_action_view, sits at 10.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 11, includedLayouts, viewsWithIds));
    }

    private SavePathManagementBinding(DataBindingComponent bindingComponent,
                                      View view,
                                      Object[] bindings) {

        // Passes 0 local fields, so no observable is watched and onFieldChange has nothing to
        // handle. The cast order must match the base constructor's parameter order. A swap between
        // views of the same type would compile and run with the wrong views.
        super(bindingComponent, view, 0
                , (AppCompatImageView) bindings[1]
                , (TextView) bindings[3]
                , (AppCompatImageView) bindings[2]
                , (HorizontalScrollView) bindings[7]
                , (LinearLayout) bindings[8]
                , (View) bindings[9]
                , (LinearLayout) bindings[10]);

        // Clears the tags on views that mapBindings has already resolved.
        backButton.setTag(null);
        pathText.setTag(null);
        changeButton.setTag(null);
        // Slot 0 is the root; slots 4 to 6 are views referenced only by this subclass.
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        pathList = (RecyclerView) bindings[4];
        pathList.setTag(null);
        pathLabel = (TextView) bindings[5];
        pathLabel.setTag(null);
        pathSubtitle = (TextView) bindings[6];
        pathSubtitle.setTag(null);

        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(view);

        // listeners
        backClickListener = new ClickHandler(this, 1);
        // Each id must match a case in handleClick. In handleClick, changePathClickListener (4)
        // leads to closeHost and removePathClickListener (5) leads to notifyPathSelected.
        removePathClickListener = new ClickHandler(this, 5);
        addPathClickListener = new ClickHandler(this, 3);
        changePathClickListener = new ClickHandler(this, 4);
        expandClickListener = new ClickHandler(this, 2);

        // Sets the full-rebind bit so the first executeBindings attaches the click listeners and
        // the adapter.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing. A full rebind makes the variable bits redundant, because
            // 0x4 also passes the adapter mask 0x6.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void setFragment(SavePathManagementFragment fragment) {
        this.fragment = fragment;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.fragment);
        super.requestRebind();
    }

    @Override
    public void setAdapter(DirectoryListAdapter viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.adapter);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshots and clears under the lock, so a setter that runs during this bind sets fresh
        // bits and causes another pass rather than being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        SavePathManagementFragment fragment = this.fragment;
        DirectoryListAdapter viewModel = this.viewModel;
        // The mask 0x6 is adapter bit 0x2 plus full-rebind bit 0x4. For example, flags 0x1
        // (fragment only) give 0 and skip the adapter step, while 0x4 gives 0x4 and runs it.
        long dirtyFlagsFor_adapter = dirtyFlags & 0x6L;

        // Click handler
        if ((dirtyFlags & 0x4L) != 0) {
            // The listeners are final, so attaching them once per full rebind is enough. pathText
            // gets id 3, changeButton id 2, pathLabel id 4 and pathSubtitle id 5.
            backButton.setOnClickListener(backClickListener);
            pathText.setOnClickListener(addPathClickListener);
            changeButton.setOnClickListener(expandClickListener);
            pathLabel.setOnClickListener(changePathClickListener);
            pathSubtitle.setOnClickListener(removePathClickListener);
        }

        // Adapter
        if (dirtyFlagsFor_adapter != 0) {
            pathList.setAdapter(viewModel);
        }
    }

    // Click Handlers
    private final View.OnClickListener backClickListener;
    private final View.OnClickListener removePathClickListener;
    private final View.OnClickListener addPathClickListener;
    private final View.OnClickListener changePathClickListener;
    private final View.OnClickListener expandClickListener;

    @Override
    public final void handleClick(int callbackId, View view) {
        // Ids 2 and 3 both call goToParentDirectory(). Ids outside 1-5 are ignored.
        switch (callbackId) {
            case 1: {
                SavePathManagementFragment fragment = this.fragment;
                boolean fragmentNotNull = fragment != null;
                if (fragmentNotNull) {
                    fragment.handleBackPress();
                }
                break;
            }
            case 2: {
                SavePathManagementFragment fragment = this.fragment;
                boolean fragmentNotNull = fragment != null;
                if (fragmentNotNull) {
                    fragment.goToParentDirectory();
                }
                break;
            }
            case 3: {
                SavePathManagementFragment fragment = this.fragment;
                boolean fragmentNotNull = fragment != null;
                if (fragmentNotNull) {
                    fragment.goToParentDirectory();
                }
                break;
            }
            case 4: {
                SavePathManagementFragment fragment = this.fragment;
                boolean fragmentNotNull = fragment != null;
                if (fragmentNotNull) {
                    fragment.closeHost();
                }
                break;
            }
            case 5: {
                SavePathManagementFragment fragment = this.fragment;
                boolean fragmentNotNull = fragment != null;
                if (fragmentNotNull) {
                    fragment.notifyPathSelected();
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BindingVariables.fragment == variableId) {
            setFragment((SavePathManagementFragment) variable);
        } else if (BindingVariables.adapter == variableId) {
            setAdapter((DirectoryListAdapter) variable);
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
