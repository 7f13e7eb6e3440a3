/*
 * Concrete binding for the rename dialog, which has no variables. Binding only clears one dirty
 * bit, and the view references are fixed in the constructor.
 */
package com.elvalia.videodownloaderlib.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.videodownloaderlib.R;

public class DialogVideoRenameBindingImpl extends DialogVideoRenameBinding {

	private static final ViewDataBinding.IncludedLayouts sIncludes;

	private static final SparseIntArray sViewsWithIds;

	static  {
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.title, 1);
		// R.id.name fills slot 2, which becomes nameEditText. If the layout gives that view a
		// different type, the cast in the constructor fails.
		sViewsWithIds.put(R.id.name, 2);
		sViewsWithIds.put(R.id.cancel, 3);
		sViewsWithIds.put(R.id.rename, 4);
	}

	private final CardView rootCard;

	private long dirtyFlags;

	public DialogVideoRenameBindingImpl(DataBindingComponent bindingComponent, View root) {
		// Five slots: the CardView root at 0 and the four mapped ids at 1 through 4.
		this(bindingComponent, root ,mapBindings(bindingComponent, root ,5 ,sIncludes ,sViewsWithIds ));
	}

	private DialogVideoRenameBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root,0, (TextView)bindings[3],(AppCompatEditText)bindings[2],(TextView)bindings[4],(TextView)bindings[1] );
		this.dirtyFlags = -1L;
		this.rootCard = (CardView) (bindings[0]);
		this.rootCard.setTag(null);
		setRootTag(root);
		// Sets the dirty bit and requests the first pass, so hasPendingBindings is true until that
		// pass runs.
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
		// Nothing is bound to views, so clearing the flag under the lock is the whole pass.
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
