package com.elvalia.videodownloaderlib.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.videodownloaderlib.BindingVariables;
import com.elvalia.videodownloaderlib.R;
import com.elvalia.videodownloaderlib.ui.appfamily.AppFamilyAdapter;

public class AppFamilyFragmentBindingImpl extends AppFamilyFragmentBinding {

	private static final ViewDataBinding.IncludedLayouts sIncludes;

	private static final SparseIntArray sViewsWithIds;

	static  {
		sIncludes = null;
		// Slot 1 does not appear in this map; the constructor reads it as the recycler view. The
		// ids fill slots 2 to 4, so the array size is 5.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.app_bar, 2);
		sViewsWithIds.put(R.id.back, 3);
		sViewsWithIds.put(R.id.settings, 4);
	}

	private final ConstraintLayout rootLayout;

	private long dirtyFlags;

	public AppFamilyFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root ,mapBindings(bindingComponent, root ,5 ,sIncludes ,sViewsWithIds ));
	}

	private AppFamilyFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Slot mapping: app bar 2, recycler 1, back 3, settings 4.
		super(bindingComponent, root,0, (LinearLayout)bindings[2],(RecyclerView)bindings[1],(AppCompatImageView)bindings[3],(TextView)bindings[4] );
		this.dirtyFlags = -1L;
		// Clears the layout's tag on the recycler view, whose adapter is bound in executeBindings.
		this.recyclerView.setTag(null);
		this.rootLayout = (ConstraintLayout) (bindings[0]);
		this.rootLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
				// Bit 0x1 marks the family adapter and bit 0x2 marks a full rebind.
				// executeBindings tests 0x3, so either bit sets the adapter again.
				dirtyFlags = 2;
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
  public void setFamily(@Nullable AppFamilyAdapter adapter) {
    // The adapter is stored before the flag is raised, so the pass that follows reads the new
    // value.
    this.adapter = adapter;
		synchronized(this) {
    		dirtyFlags |= 0x1L;
    }
		// Observers of the family property are told before the rebind is requested.
		notifyPropertyChanged(BindingVariables.family);
    super.requestRebind();
  }
	@Override
	protected void executeBindings() {
		// Flags are copied and cleared under the lock. A setFamily during the pass then sets a
		// fresh bit and schedules another pass instead of being lost.
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		// Read outside the lock. A null adapter reaches setAdapter and leaves the list with no
		// adapter.
		AppFamilyAdapter family = this.adapter;
		if ((dirtyFlags & 0x3L) != 0) {
			recyclerView.setAdapter(family);
		}
	}
}
