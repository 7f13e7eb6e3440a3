/*
 * Concrete binding for the yes/no dialog. With no variables, its bind pass only clears a single
 * dirty bit. The constructor finds five child views by id and the CardView root, passes them to
 * the parent in its parameter order and schedules the first pass.
 */
package com.elvalia.videodownloaderlib.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.videodownloaderlib.R;

public class DialogYesNoBindingImpl extends DialogYesNoBinding {

	private static final ViewDataBinding.IncludedLayouts sIncludes;

	private static final SparseIntArray sViewsWithIds;

	static  {
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.title, 1);
		sViewsWithIds.put(R.id.divider, 2);
		sViewsWithIds.put(R.id.action_diver, 3);
		sViewsWithIds.put(R.id.no, 4);
		sViewsWithIds.put(R.id.yes, 5);
	}

	private final CardView rootCard;

	private long dirtyFlags;

	public DialogYesNoBindingImpl(DataBindingComponent bindingComponent, View root) {
		// Six slots: the root at 0 and the ids at 1 through 5, as listed in sViewsWithIds.
		this(bindingComponent, root ,mapBindings(bindingComponent, root ,6 ,sIncludes ,sViewsWithIds ));
	}

	private DialogYesNoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Slot 3 (action_diver) goes first as actionDivider and slot 2 (divider) goes second,
		// matching the parent's parameter order.
		super(bindingComponent, root,0, (View)bindings[3],(View)bindings[2],(TextView)bindings[4],(TextView)bindings[1],(TextView)bindings[5] );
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
