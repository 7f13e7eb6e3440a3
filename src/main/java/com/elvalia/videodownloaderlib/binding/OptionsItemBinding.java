/*
 * Declares the binding type for the options panel. Its final fields expose the text items, the
 * check box, the options row and the title. The TabHolderScreenViewState variable is kept in
 * mOptionsModel, set by a subclass through setItem, and drives each item's enabled state, color
 * and visibility.
 */
package com.elvalia.videodownloaderlib.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.elvalia.videodownloaderlib.ui.home.TabHolderScreenViewState;

public abstract class OptionsItemBinding extends ViewDataBinding {

    /**
     * The screen state whose enable flags, text colors and share visibility the subclass applies
     * on each rebind.
     */
    protected TabHolderScreenViewState mOptionsModel;
    public final androidx.appcompat.widget.AppCompatTextView bookmarkLayout;
    public final androidx.appcompat.widget.AppCompatTextView bookmarkText;
    public final CheckBox checkBox;
    public final androidx.appcompat.widget.AppCompatTextView historyLayout;
    public final androidx.appcompat.widget.AppCompatTextView historyText;
    public final androidx.appcompat.widget.AppCompatTextView newTabLayout;
    public final androidx.appcompat.widget.AppCompatTextView newTabText;
    public final LinearLayout optionsLayout;
    public final TextView optionsTitle;
    public final androidx.appcompat.widget.AppCompatTextView shareFriendsLayout;
    public final androidx.appcompat.widget.AppCompatTextView shareFriendsText;

    /**
     * The parameter order differs from the field order, so each view must be passed in parameter
     * position, for example newTabText first and shareFriendsText last.
     */
    protected OptionsItemBinding(final Object bindingComponent, final View root, final int localFieldCount, final androidx.appcompat.widget.AppCompatTextView newTabText, final androidx.appcompat.widget.AppCompatTextView bookmarkLayout, final androidx.appcompat.widget.AppCompatTextView bookmarkText, final CheckBox checkBox, final LinearLayout optionsLayout, final androidx.appcompat.widget.AppCompatTextView historyText, final androidx.appcompat.widget.AppCompatTextView shareFriendsLayout, final androidx.appcompat.widget.AppCompatTextView newTabLayout, final TextView optionsTitle, final androidx.appcompat.widget.AppCompatTextView historyLayout, final androidx.appcompat.widget.AppCompatTextView shareFriendsText) {
        super(bindingComponent, root, localFieldCount);
        this.newTabText = newTabText;
        this.bookmarkLayout = bookmarkLayout;
        this.bookmarkText = bookmarkText;
        this.checkBox = checkBox;
        this.optionsLayout = optionsLayout;
        this.historyText = historyText;
        this.shareFriendsLayout = shareFriendsLayout;
        this.newTabLayout = newTabLayout;
        this.optionsTitle = optionsTitle;
        this.historyLayout = historyLayout;
        this.shareFriendsText = shareFriendsText;
    }

    /**
     * Implementations keep the state and schedule a rebind; a null state leaves every item
     * disabled.
     */
    public abstract void setItem(TabHolderScreenViewState OptionsModel);


}
