/*
 * Shows a fixed set of two-color gradient swatches in a RecyclerView and keeps one of them marked
 * as selected. The constructor copies the preset specs into the item list, and onCreateViewHolder
 * inflates each row with this adapter as its click listener. onBindViewHolder paints the gradient
 * onto the row's inner view and sets the row's own background to the selected or unselected color,
 * chosen from selectedIndex. onClick repaints the previously selected row, reports the clicked
 * gradient to the listener and records the new index, using the RecyclerView stored by
 * onAttachedToRecyclerView.
 */
package com.elvalia.pattern;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import com.elvalia.colorpicker.R;
import com.elvalia.pattern.GradientPicker.ColorSelectionListener;

public class GradientPickerAdapter extends BaseSelectableAdapter implements View.OnClickListener {

  private static final String TAG = "a";
  /**
   * Holds one row; the gradient goes on the inner colorPickerView, while the row's itemView
   * background is left free to show the selection color.
   */
  public static class GradientViewHolder extends RecyclerView.ViewHolder {

    private static final String TAG = "b";

    ColorSelectionListener listener;

    public void setListener(ColorSelectionListener listener) {
      this.listener = listener;
    }

    public View colorPickerView;

    /**
     * Builds a new GradientDrawable on every call, so a recycled holder never keeps the previous
     * row's drawable; the start color sits at the origin side of the orientation.
     */
    public void applyGradient(GradientSpec spec) {
      GradientDrawable sd = new GradientDrawable(spec.orientation,
              new int[] {spec.startColor, spec.endColor});
      colorPickerView.setBackground(sd);
    }

    public GradientViewHolder(View view) {
      super(view);
      this.colorPickerView = view.findViewById(R.id.color_picker_view);
    }
  }

  /**
   * Describes one swatch as an orientation plus a start and end color, read by both bindItem and
   * onClick.
   */
  class GradientSpec {
    int startColor;
    int endColor;
    GradientDrawable.Orientation orientation;

    public GradientSpec(GradientDrawable.Orientation or, int sc,
        int ec) {
      this.startColor = sc;
      this.endColor = ec;
      this.orientation = or;
    }
  }

  RecyclerView recyclerView;
  private List<GradientSpec> items = new ArrayList<>();

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
    bindItem((GradientViewHolder) holder, pos);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createGradientHolder(parent, viewType);
  }

  int unselectedColor;
  int selectedColor;

  ColorSelectionListener listener;

  /**
   * Compared against adapter positions, which start at 0, so the -1 set by clearSelection matches
   * no row and leaves every row unselected.
   */
  int selectedIndex;
  View selectedView;

  public GradientPickerAdapter(ColorSelectionListener csl, int unselected,
      int selected) {
    this.listener = csl;
    this.unselectedColor = unselected;
    this.selectedColor = selected;
    this.initItems();
  }

  /**
   * Runs inside the constructor, after Java has already run the field initializers, so
   * gradientPresets is filled by the time it is copied here.
   */
  private void initItems() {
    for (int i = 0; i < gradientPresets.length; i++) {
      this.items.add(gradientPresets[i]);
    }

  }

  @Override
  public void clearSelection() {
    selectedView = null;
    selectedIndex = -1;
  }

  public GradientViewHolder createGradientHolder(ViewGroup parent, int viewType) {
    LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

    // With a null parent the inflater does not apply layout params from a parent to the row's root
    // view.
    View v = layoutInflater.inflate(R.layout.gradient_recycler_view_item, null);

    GradientViewHolder holder = new GradientViewHolder(v);
    holder.setListener(listener);

    // One listener serves every row; onClick works out which item was tapped from the view it
    // receives.
    v.setOnClickListener(this);

    return holder;
  }

  /**
   * The selection color comes only from selectedIndex, not from the view, so recycled rows come
   * out right: with selectedIndex 3, position 3 gets selectedColor and every other position gets
   * unselectedColor.
   */
  public void bindItem(GradientViewHolder holder, int pos) {
    holder.applyGradient(items.get(pos));

    if (selectedIndex == pos) {
      holder.itemView.setBackgroundColor(selectedColor);
    } else {
      holder.itemView.setBackgroundColor(unselectedColor);
    }
  }

  @Override
  public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    // Stored for onClick, which cannot map a view to a position without it.
    this.recyclerView = recyclerView;
  }

  int itemSize = 60;

  @Override
  public void onClick(View view) {
    int pos = recyclerView.f(view);

    // The holder for the old index may be null when that row is off screen; then nothing is
    // repainted here, and bindItem paints it unselected when it returns because selectedIndex has
    // moved on.
    RecyclerView.ViewHolder selViewHolder = recyclerView.d(selectedIndex);
    if (selViewHolder != null && selViewHolder.itemView != null) {
      selViewHolder.itemView.setBackgroundColor(unselectedColor);
    }

    // The listener gets the raw orientation and both colors rather than the spec object.
    listener.onColorSelected(items.get(pos).orientation, items.get(pos).startColor,
        items.get(pos).endColor);

    // Recorded so that later binds of this position, for example after scrolling, still show it as
    // selected.
    this.selectedIndex = pos;
    view.setBackgroundColor(selectedColor);

    this.selectedView = view;
  }

  @Override
  public int getItemCount() {
    // Counts the copied list, not the preset array, so changing items alone changes what is shown.
    return this.items.size();
  }

  /**
   * Order here is display order; each entry gives orientation first, then start and end colors.
   */
  public GradientSpec gradientPresets[] = {

      new GradientSpec(GradientDrawable.Orientation.TOP_BOTTOM,
          Color.parseColor("#e5f7a3"), Color.parseColor("#7bf7f7")),
      new GradientSpec(GradientDrawable.Orientation.TOP_BOTTOM,
          Color.parseColor("#87b8d9"), Color.parseColor("#f0cbed")),
      new GradientSpec(GradientDrawable.Orientation.TOP_BOTTOM,
          Color.parseColor("#6bead5"), Color.parseColor("#8d89e7")),
      new GradientSpec(GradientDrawable.Orientation.TOP_BOTTOM,
          Color.parseColor("#ffd2ff"), Color.parseColor("#f1cfcd")),
      new GradientSpec(GradientDrawable.Orientation.LEFT_RIGHT,
          Color.parseColor("#9df3f0"), Color.parseColor("#4bcec6")),
      new GradientSpec(GradientDrawable.Orientation.TL_BR,
          Color.parseColor("#feb982"), Color.parseColor("#fe6de6")),
      new GradientSpec(GradientDrawable.Orientation.TL_BR,
          Color.parseColor("#ceffbd"), Color.parseColor("#ffaebd")),
      new GradientSpec(GradientDrawable.Orientation.LEFT_RIGHT,
          Color.parseColor("#ff7694"), Color.parseColor("#ff9a8c")),
      new GradientSpec(GradientDrawable.Orientation.LEFT_RIGHT,
          Color.parseColor("#fe7194"), Color.parseColor("#ffd241")),
      new GradientSpec(GradientDrawable.Orientation.TL_BR,
          Color.parseColor("#16b3bc"), Color.parseColor("#cef284")),
      new GradientSpec(GradientDrawable.Orientation.TL_BR,
          Color.parseColor("#1ac7e7"), Color.parseColor("#3949d2")),
      new GradientSpec(GradientDrawable.Orientation.TL_BR,
          Color.parseColor("#ffa242"), Color.parseColor("#ff4c83")),
      new GradientSpec(GradientDrawable.Orientation.TL_BR,
          Color.parseColor("#fec311"), Color.parseColor("#ff18c0")),
      new GradientSpec(GradientDrawable.Orientation.TOP_BOTTOM,
          Color.parseColor("#31dbff"), Color.parseColor("#ff6153")),

      new GradientSpec(GradientDrawable.Orientation.TOP_BOTTOM,
          Color.parseColor("#42c24b"), Color.parseColor("#003d8d")),
      new GradientSpec(GradientDrawable.Orientation.TOP_BOTTOM,
          Color.parseColor("#0049bc"), Color.parseColor("#f85d63")),
      new GradientSpec(GradientDrawable.Orientation.TR_BL,
          Color.parseColor("#4a23f8"), Color.parseColor("#9cefe7")),
      new GradientSpec(GradientDrawable.Orientation.TR_BL,
          Color.parseColor("#6c86ff"), Color.parseColor("#d699d2")),
      new GradientSpec(GradientDrawable.Orientation.TR_BL,
          Color.parseColor("#de3def"), Color.parseColor("#d2b8d3")),

      new GradientSpec(GradientDrawable.Orientation.TL_BR,
          Color.parseColor("#4cd28d"), Color.parseColor("#ff56d0")),
      new GradientSpec(GradientDrawable.Orientation.TL_BR,
          Color.parseColor("#4ad18c"), Color.parseColor("#c973b0")),
      new GradientSpec(GradientDrawable.Orientation.TL_BR,
          Color.parseColor("#8a78ee"), Color.parseColor("#f4f6b4")),
      new GradientSpec(GradientDrawable.Orientation.TL_BR,
          Color.parseColor("#6350f9"), Color.parseColor("#91d5c8")),
      new GradientSpec(GradientDrawable.Orientation.TOP_BOTTOM,
          Color.parseColor("#6bced4"), Color.parseColor("#ffaa69")),

  };
}
