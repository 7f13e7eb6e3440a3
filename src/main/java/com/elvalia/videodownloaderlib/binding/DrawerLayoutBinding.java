/*
 * Declares the binding type for the drawer layout. Its final fields expose the included
 * navigation-buttons binding, the included header binding and the RecyclerView. It also holds the
 * TabAdapter variable, which a subclass stores through setAdapter and getAdapter returns.
 */
package com.elvalia.videodownloaderlib.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.videodownloaderlib.ui.home.TabAdapter;

public abstract class DrawerLayoutBinding extends ViewDataBinding {

    protected TabAdapter mAdapter;
    public final NavigationButtonsBinding drawerActionLayout;
    public final ItemTitleMoreBinding tabNavHeader;

    public final RecyclerView recyclerView;

    protected DrawerLayoutBinding(final Object bindingComponent, final View root, final int localFieldCount, final NavigationButtonsBinding drawerActionLayout, final ItemTitleMoreBinding tabNavHeader, final RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.drawerActionLayout = drawerActionLayout;
        this.tabNavHeader = tabNavHeader;
        this.recyclerView = recyclerView;
    }

    /**
     * Implementations store the adapter in mAdapter, mark it dirty and schedule a rebind.
     */
    public abstract void setAdapter(TabAdapter Adapter);

    public TabAdapter getAdapter() {
        return mAdapter;
    }
}
