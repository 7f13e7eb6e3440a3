/*
 * Binds the stickers list layout, which declares no variables. The constructor maps the root and
 * the RecyclerView, hands the RecyclerView to StickersBindingBase and invalidates. executeBindings
 * only clears the pending flag that hasPendingBindings reports.
 */
package net.elvalia.marketlibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import net.elvalia.marketlibrary.R;

public class FragmentStickersBinding extends StickersBindingBase  {

  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  private static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    viewIdMap.put(R.id.recyclerViewStickers, 1);
  }
  // all bits set: everything starts dirty
  private long dirtyFlags = -1L;
  // views
  private final LinearLayout rootLayout;

  public FragmentStickersBinding(DataBindingComponent bindingComponent, View root) {
    // The array has 2 slots: index 0 is the root LinearLayout, and index 1 is the RecyclerView
    // placed by viewIdMap.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includedLayouts, viewIdMap));
  }
  private FragmentStickersBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (RecyclerView) bindings[1]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // rebind dirty flags
    invalidateAll();
  }

  /**
   * Returning false for every id tells the caller that nothing was set, so no cast or state change
   * happens here.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    // The layout has no variables.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only bit this binding uses. hasPendingBindings reports true from here until
        // executeBindings resets the flags to 0.
        dirtyFlags = 0x1L;
    }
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
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
