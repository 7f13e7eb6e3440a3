/*
 * Concrete binding for the feedback dialog, with no variables. Its bind pass does no view work and
 * only clears the single dirty bit. The constructor finds the four child views by id, passes them
 * to the parent and then schedules the first pass.
 */
package com.elvalia.videodownloaderlib.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.videodownloaderlib.R;

public class DialogFeedbackBindingImpl extends DialogFeedbackBinding {

	private static final ViewDataBinding.IncludedLayouts sIncludes;

	private static final SparseIntArray sViewsWithIds;

	static  {
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		// Each id maps to a bindings slot. The constructor casts slot 3 to cancel, slot 2 to the
		// text field, slot 4 to submit and slot 1 to the title, matching the parent's parameter
		// order.
		sViewsWithIds.put(R.id.title, 1);
		sViewsWithIds.put(R.id.feedback_editText, 2);
		sViewsWithIds.put(R.id.cancel, 3);
		sViewsWithIds.put(R.id.submit, 4);
	}

	private final CardView rootCard;

	private long dirtyFlags;

	public DialogFeedbackBindingImpl(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root ,mapBindings(bindingComponent, root ,5 ,sIncludes ,sViewsWithIds ));
	}

	private DialogFeedbackBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root,0, (TextView)bindings[3],(EditText)bindings[2],(TextView)bindings[4],(TextView)bindings[1] );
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
		// No variables exist, so every id is rejected with false.
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}
}
