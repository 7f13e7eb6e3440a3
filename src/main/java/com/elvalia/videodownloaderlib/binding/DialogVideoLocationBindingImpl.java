/*
 * Concrete binding for the video location dialog, with no variables, so binding only clears a
 * single dirty bit. The constructor finds six child views by id plus the CardView root, hands them
 * to the parent and schedules the first pass.
 */
package com.elvalia.videodownloaderlib.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.videodownloaderlib.R;

public class DialogVideoLocationBindingImpl extends DialogVideoLocationBinding {

	private static final ViewDataBinding.IncludedLayouts sIncludes;

	private static final SparseIntArray sViewsWithIds;

	static  {
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.title, 1);
		sViewsWithIds.put(R.id.file_path, 2);
		sViewsWithIds.put(R.id.divider, 3);
		// R.id.action_diver fills slot 4, which the constructor passes on as actionDivider.
		sViewsWithIds.put(R.id.action_diver, 4);
		sViewsWithIds.put(R.id.copy, 5);
		sViewsWithIds.put(R.id.ok, 6);
	}

	private final CardView rootCard;

	private long dirtyFlags;

	public DialogVideoLocationBindingImpl(DataBindingComponent bindingComponent, View root) {
		// Seven slots: the root at 0 and the six mapped ids at 1 through 6.
		this(bindingComponent, root ,mapBindings(bindingComponent, root ,7 ,sIncludes ,sViewsWithIds ));
	}

	private DialogVideoLocationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The casts pick slots in the parent's parameter order, so slot 4 goes first and slot 1
		// goes last.
		super(bindingComponent, root,0, (View)bindings[4],(TextView)bindings[5],(View)bindings[3],(TextView)bindings[2],(TextView)bindings[6],(TextView)bindings[1] );
		this.dirtyFlags = -1L;
		this.rootCard = (CardView) (bindings[0]);
		this.rootCard.setTag(null);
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
