/*
 * Concrete binding for a FrameLayout that holds one WebView. It has no variables, so binding only
 * clears one dirty bit. The constructor finds the WebView by id, hands it to the parent and
 * schedules the first pass.
 */
package com.elvalia.videodownloaderlib.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.videodownloaderlib.R;

public class WebViewBindingImpl extends WebViewBinding {

	private static final ViewDataBinding.IncludedLayouts sIncludes;

	private static final SparseIntArray sViewsWithIds;

	static  {
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.webView, 1);
	}

	private final FrameLayout rootFrame;

	private long dirtyFlags;

	public WebViewBindingImpl(DataBindingComponent bindingComponent, View root) {
		// Two slots: the root at 0 and, at 1, the WebView mapped from R.id.webView.
		this(bindingComponent, root ,mapBindings(bindingComponent, root ,2 ,sIncludes ,sViewsWithIds ));
	}

	private WebViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root,0, (WebView)bindings[1] );
		this.dirtyFlags = -1L;
		this.rootFrame = (FrameLayout) (bindings[0]);
		this.rootFrame.setTag(null);
		setRootTag(root);
		// Runs after every field is set, leaving a pending pass that hasPendingBindings reports
		// until executeBindings clears the flag.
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
		// There are no variables, so every id is rejected.
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}
}
