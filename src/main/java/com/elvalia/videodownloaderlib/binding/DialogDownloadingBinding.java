/*
 * Backs the dialog_downloading layout, which has no variables or expressions, so the binding only
 * keeps one dirty bit for the data binding lifecycle calls.
 */
package com.elvalia.videodownloaderlib.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class DialogDownloadingBinding extends DialogLayoutBinding {

	private long dirtyFlags;

	public DialogDownloadingBinding(DataBindingComponent bindingComponent, View root) {
		// One slot, holding only the root view.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
	}

	private DialogDownloadingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0);
		// Pending from the start, and invalidateAll then sets it to 1.
		this.dirtyFlags = -1L;
		((View) bindings[0]).setTag(null);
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
	public boolean setVariable(int variableId, Object variable) {
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	protected void executeBindings() {
		synchronized (this) {
			// There is nothing to apply, and clearing the bit lets hasPendingBindings report
			// false.
			dirtyFlags = 0;
		}
	}
}
