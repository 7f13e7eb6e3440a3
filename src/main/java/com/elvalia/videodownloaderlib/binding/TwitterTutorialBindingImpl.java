/*
 * Binds the tutorial screen: the view state supplies the next button's text, and two click
 * handlers route the back icon and the next text to the fragment. The dirty mask uses bit 1 for
 * the view state, bit 2 for the fragment and bit 4 for a full rebind. executeBindings tests mask 5
 * for the text and mask 4 for attaching the listeners. The fragment is never pushed into a view;
 * it is only read when a click arrives.
 */
package com.elvalia.videodownloaderlib.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.elvalia.videodownloaderlib.BindingVariables;
import com.elvalia.videodownloaderlib.R;
import com.elvalia.videodownloaderlib.generated.callback.ClickHandler;
import com.elvalia.videodownloaderlib.ui.tutorial.twitter.TwitterVideoDownloadTutorialViewState;
import com.elvalia.videodownloaderlib.ui.tutorial.twitter.TwitterVideoDownloadTutorialFragment;

import me.relex.circleindicator.CircleIndicator3;

public class TwitterTutorialBindingImpl extends TwitterTutorialBinding implements ClickHandler.Listener {
    /**
     * There are no included layouts, so mapBindings gets null and only the tag and id tables
     * locate views.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps the ids of the pager, the indicator and the next button to slots 3, 4 and 5; slots 0 to
     * 2 are found by their binding tags.
     */
    private static final SparseIntArray viewsWithIds;
    private final View.OnClickListener backListener;
    /**
     * Starting at -1 marks everything dirty until invalidateAll in the constructor replaces it
     * with the full-rebind bit.
     */
    private long dirtyFlags = -1L;
    private final View.OnClickListener nextListener;
    private final AppCompatImageView backIcon;
    private final TextView nextText;
    private final RelativeLayout rootLayout;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.view_pager, 3);
        sparseIntArray.put(R.id.dot_indicator, 4);
        sparseIntArray.put(R.id.next_button, 5);
    }

    public TwitterTutorialBindingImpl(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 6, includes, viewsWithIds));
    }

    private TwitterTutorialBindingImpl(DataBindingComponent component, View root, Object[] objects) {
        // A localFieldCount of 0 means no observable fields are tracked; slot 5, the next_button
        // view, becomes buttonContainer.
        super(component, root, 0, (CircleIndicator3) objects[4], (LinearLayout) objects[5], (ViewPager2) objects[3]);
        this.rootLayout = (RelativeLayout) objects[0];
        this.rootLayout.setTag(null);
        this.backIcon = (AppCompatImageView) objects[1];
        this.backIcon.setTag(null);
        this.nextText = (TextView) objects[2];
        this.nextText.setTag(null);
        setRootTag(root);
        // The ids 2 and 1 given to ClickHandler are the values handleClick switches on, so the two
        // must stay in step.
        this.nextListener = new ClickHandler(this, 2);
        this.backListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 alone is enough, because both masks in executeBindings include it.
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void setViewModel(TwitterVideoDownloadTutorialViewState viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 1 falls inside mask 5, so the button text is recomputed on the next pass.
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    public void setFragment(TwitterVideoDownloadTutorialFragment fragment) {
        this.fragment = fragment;
        synchronized (this) {
            // handleClick reads the fragment when a click arrives, so no view depends on this bit.
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(BindingVariables.fragment);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long j;
        String twitterTutorialViewStateButtonText;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        TwitterVideoDownloadTutorialViewState twitterTutorialViewState = this.viewModel;
        // With bits 1 and 4 both clear, or with no view state, the text stays null. For example, a
        // pass after only setFragment has j equal to 2; 2 & 5 is 0, so the label is left
        // untouched.
        if ((j & 5) == 0 || twitterTutorialViewState == null) {
            twitterTutorialViewStateButtonText = null;
        } else {
            twitterTutorialViewStateButtonText = twitterTutorialViewState.getButtonText(this.getRoot().getContext());
        }
        if ((j & 4) != 0) {
            // Attached only on a full rebind, since the two listeners are created once and never
            // replaced.
            this.backIcon.setOnClickListener(this.backListener);
            this.nextText.setOnClickListener(this.nextListener);
        }
        if ((j & 5) != 0) {
            // A null view state here sets null text, which clears the label.
            TextViewBindingAdapter.setText(this.nextText, twitterTutorialViewStateButtonText);
        }
    }

    @Override
    public final void handleClick(int i, View view) {
        // Id 1 closes the tutorial and id 2 shows the next page, and any other id is ignored; both
        // actions do nothing while the fragment is null.
        if (i != 1) {
            if (i == 2) {
                TwitterVideoDownloadTutorialFragment fragment = this.fragment;
                if (fragment != null) {
                    fragment.showNextPage();
                }
            }
        } else {
            TwitterVideoDownloadTutorialFragment fragment = this.fragment;
            if (fragment != null) {
                fragment.closeTutorial();
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for ids this layout does not declare; a value of the wrong type fails the
        // cast.
        boolean variableSet = true;
        if (BindingVariables.viewModel == variableId) {
            setViewModel((TwitterVideoDownloadTutorialViewState) variable);
        } else if (BindingVariables.fragment == variableId) {
            setFragment((TwitterVideoDownloadTutorialFragment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Reports no field change, so only the setters and invalidateAll schedule binding passes.
        return false;
    }
}
