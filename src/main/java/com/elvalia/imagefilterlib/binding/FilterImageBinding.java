/*
 * Abstract binding for a filter thumbnail row. It holds the image view supplied by the subclass
 * and a SimpleFilterState. getFilter and getViewState return the same field, and setViewState
 * forwards to the subclass's setFilter, so both pairs of names read and write one state.
 */
package com.elvalia.imagefilterlib.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.elvalia.imagefilterlib.ui.filter.viewstate.SimpleFilterState;

public abstract class FilterImageBinding extends ViewDataBinding {

    protected SimpleFilterState filter;

    public final AppCompatImageView imageView;

    protected FilterImageBinding(Object bindingComponent, View root, int localFieldCount, AppCompatImageView imageView) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
    }

    public abstract void setFilter(SimpleFilterState filter);

    public SimpleFilterState getFilter() {
        return filter;
    }

    /** The row's view state under the name the adapter uses. */
    public SimpleFilterState getViewState() {
        return filter;
    }

    public void setViewState(SimpleFilterState viewState) {
        setFilter(viewState);
    }
}
