/*
 * Holds the filter-pattern screen's views as public final fields of a ViewDataBinding, so callers
 * can reach them directly. The fields are the two action buttons, the download and back images,
 * the color-pattern row, the bottom container, two lists and the intensity seek bar.
 * FilterPatternBinding casts each view from its slot array and passes them through the constructor
 * in the declared order.
 */
package com.elvalia.videoeditor.lib.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class FilterPatternBindingBase extends ViewDataBinding {
    @NonNull
    public final FloatingActionButton applyButton;
    @NonNull
    public final FloatingActionButton cancelButton;
    @NonNull
    public final ImageView downloadPatternView;
    @NonNull
    public final ImageView backView;
    @NonNull
    public final LinearLayout colorPatternLayout;
    /**
     * In FilterPatternBinding this comes from slot 0, the one field here not looked up by id.
     */
    @NonNull
    public final LinearLayout bottomLayout;
    /**
     * This field and patternRecyclerView share a type. Only constructor argument order keeps them
     * apart.
     */
    @NonNull
    public final RecyclerView colorPatternRecyclerView;
    @NonNull
    public final RecyclerView patternRecyclerView;
    @NonNull
    public final SeekBar intensitySeekBar;

    /**
     * Nine views follow the three ViewDataBinding arguments. Same-typed pairs (the buttons, the
     * images, the layouts, the lists) are easy to transpose without a compile error.
     */
    protected FilterPatternBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , FloatingActionButton applyButton, FloatingActionButton cancelButton
        , ImageView downloadPatternView, ImageView backView, LinearLayout colorPatternLayout
        , LinearLayout bottomLayout, RecyclerView colorPatternRecyclerView
        , RecyclerView patternRecyclerView, SeekBar intensitySeekBar
        ) {
        // The component, root and observed-field count go to ViewDataBinding before any view field
        // is set.
        super(_bindingComponent, _root, _localFieldCount);
        this.applyButton = applyButton;
        this.cancelButton = cancelButton;
        this.downloadPatternView = downloadPatternView;
        this.backView = backView;
        this.colorPatternLayout = colorPatternLayout;
        this.bottomLayout = bottomLayout;
        this.colorPatternRecyclerView = colorPatternRecyclerView;
        this.patternRecyclerView = patternRecyclerView;
        this.intensitySeekBar = intensitySeekBar;
    }
}
