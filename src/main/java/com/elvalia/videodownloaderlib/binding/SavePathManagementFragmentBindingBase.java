/*
 * Abstract binding for the save-path management screen. It keeps seven view references from its
 * constructor and two bound variables, a SavePathManagementFragment and a DirectoryListAdapter,
 * which subclasses fill through the abstract setters.
 */
package com.elvalia.videodownloaderlib.binding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.elvalia.videodownloaderlib.ui.settings.DirectoryListAdapter;
import com.elvalia.videodownloaderlib.ui.settings.SavePathManagementFragment;

public abstract class SavePathManagementFragmentBindingBase extends ViewDataBinding {
    public final AppCompatImageView backButton;

    public final TextView pathText;

    public final AppCompatImageView changeButton;

    public final HorizontalScrollView pathScroll;

    public final LinearLayout pathContainer;

    /**
     * Holds the DirectoryListAdapter given to setAdapter; getAdapter returns it, and it is null
     * until that setter runs.
     */
    protected DirectoryListAdapter viewModel;

    public final View divider;

    public final LinearLayout actionContainer;

    /**
     * Holds the value given to setFragment; getFragment returns it, and it is null until then.
     */
    protected SavePathManagementFragment fragment;

    protected SavePathManagementFragmentBindingBase(Object bindingRef, View view, int bindingIdx,
                                                    AppCompatImageView backButtonView,
                                                    TextView pathTextView,
                                                    AppCompatImageView changeButtonView,
                                                    HorizontalScrollView pathScrollView,
                                                    LinearLayout pathContainerView,
                                                    View dividerView,
                                                    LinearLayout actionContainerView) {
        // bindingIdx goes to ViewDataBinding as its count of observed local fields.
        super(bindingRef, view, bindingIdx);

        // The view fields are final, so each reference stored here stays fixed for the life of the
        // binding.
        backButton = backButtonView;
        pathText = pathTextView;
        changeButton = changeButtonView;
        pathScroll = pathScrollView;
        pathContainer = pathContainerView;
        divider = dividerView;
        actionContainer = actionContainerView;
    }

    /**
     * Subclasses implement both setters; the two getters below only return the stored values and
     * start no binding work.
     */
    public abstract void setFragment(SavePathManagementFragment fragment);

    public abstract void setAdapter(DirectoryListAdapter viewModel);

    public DirectoryListAdapter getAdapter() {
        return viewModel;
    }

    public SavePathManagementFragment getFragment() {
        return fragment;
    }
}
