/*
 * Binds the fonts list layout. The constructor resolves views from the root with mapBindings,
 * hands the RecyclerView to FontsBindingBase, clears the root layout's tag before setRootTag
 * attaches this binding, and then invalidates. setVariable accepts only the view state id.
 * executeBindings writes nothing to the views and only clears the pending flags that
 * hasPendingBindings reports.
 */
package net.elvalia.marketlibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import net.elvalia.marketlibrary.R;
import net.elvalia.marketlibrary.ui.list.fonts.FontsMarketFragmentViewState;

public class FragmentFontsBinding extends FontsBindingBase  {

  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  private static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    viewIdMap.put(R.id.recyclerViewFonts, 1);
  }
  // all bits set: everything starts dirty
  private long dirtyFlags = -1L;
  // views
  private final LinearLayout rootLayout;

  public FragmentFontsBinding(DataBindingComponent bindingComponent, View root) {
    // The value 2 is the size of the array mapBindings fills: index 0 is the root LinearLayout,
    // and index 1 is the RecyclerView, as placed by viewIdMap.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includedLayouts, viewIdMap));
  }
  private FragmentFontsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (RecyclerView) bindings[1]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // rebind dirty flags
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Any other id returns false, which tells the caller this layout does not use that variable. A
    // value of the wrong type for this id throws ClassCastException at the cast.
    if (net.elvalia.marketlibrary.VariableIds.viewStateVariableId == variableId) {
      setViewModel((FontsMarketFragmentViewState) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The constructor calls this method, so this assignment replaces the -1L field
        // initializer; hasPendingBindings then reports true until executeBindings clears the
        // flags.
        dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any nonzero bit counts as pending, whichever bit it is.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void setViewModel(FontsMarketFragmentViewState viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
