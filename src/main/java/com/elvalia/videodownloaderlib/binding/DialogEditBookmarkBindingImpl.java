/*
 * Concrete binding for the edit bookmark dialog. It has no variables, so its binding cycle only
 * sets and clears a single dirty bit. Views are located once by id in the constructor and handed
 * to the parent's final fields.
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

public class DialogEditBookmarkBindingImpl extends DialogEditBookmarkBinding {

	private static final ViewDataBinding.IncludedLayouts sIncludes;

	private static final SparseIntArray sViewsWithIds;

	static  {
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		// These ids fill slots 1 through 4 of the bindings array. Slot 0 is the CardView root,
		// which is matched by its tag.
		sViewsWithIds.put(R.id.title, 1);
		sViewsWithIds.put(R.id.title_editText, 2);
		sViewsWithIds.put(R.id.url_editText, 3);
		sViewsWithIds.put(R.id.submit, 4);
	}

	private final CardView rootCard;

	private long dirtyFlags;

	public DialogEditBookmarkBindingImpl(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root ,mapBindings(bindingComponent, root ,5 ,sIncludes ,sViewsWithIds ));
	}

	private DialogEditBookmarkBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root,0, (TextView)bindings[4],(TextView)bindings[1],(EditText)bindings[2],(EditText)bindings[3] );
		this.dirtyFlags = -1L;
		this.rootCard = (CardView) (bindings[0]);
		this.rootCard.setTag(null);
		setRootTag(root);
		// This runs last, after every field is assigned, so the first scheduled pass sees a
		// complete binding.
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
