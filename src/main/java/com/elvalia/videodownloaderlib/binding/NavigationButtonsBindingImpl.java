/*
 * Concrete binding for the navigation buttons layout, whose root is a FrameLayout. It has no
 * variables, so binding only clears one dirty bit. The constructor finds the three buttons by id,
 * passes them in the parent's parameter order and schedules the first pass.
 */
package com.elvalia.videodownloaderlib.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.videodownloaderlib.R;

public class NavigationButtonsBindingImpl extends NavigationButtonsBinding {

	private static final ViewDataBinding.IncludedLayouts sIncludes;

	private static final SparseIntArray sViewsWithIds;

	static  {
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		// back fills slot 1, add_new_tab slot 2 and next slot 3. The constructor passes slot 2
		// first so that it becomes addNewTabButton.
		sViewsWithIds.put(R.id.back, 1);
		sViewsWithIds.put(R.id.add_new_tab, 2);
		sViewsWithIds.put(R.id.next, 3);
	}

	private final FrameLayout rootFrame;

	private long dirtyFlags;

	public NavigationButtonsBindingImpl(DataBindingComponent bindingComponent, View root) {
		// Four slots: the FrameLayout root at 0 plus the three ids.
		this(bindingComponent, root ,mapBindings(bindingComponent, root ,4 ,sIncludes ,sViewsWithIds ));
	}

	private NavigationButtonsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root,0, (AppCompatImageView)bindings[2],(AppCompatImageView)bindings[1],(AppCompatImageView)bindings[3] );
		this.dirtyFlags = -1L;
		this.rootFrame = (FrameLayout) (bindings[0]);
		// The root is found by its binding tag, which is cleared once it has been mapped.
		this.rootFrame.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
				dirtyFlags = 1;
		};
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
	protected void executeBindings() {
		synchronized (this) {
			dirtyFlags = 0;
		}
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}
}
