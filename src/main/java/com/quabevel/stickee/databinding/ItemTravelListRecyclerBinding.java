/*
 * Wraps the item_travel_list_recycler layout: a ShapeConstraintLayout root and nine required
 * children, namely two AppCompatImageViews, two ShapeFrameLayouts, a GradientTextView and four
 * AppCompatTextViews. Views come from inflate, which builds the layout and delegates to bind, or
 * from bind alone on a view inflated elsewhere. bind resolves every child before constructing, so
 * the constructor only stores references and each public field is set exactly once.
 */
package com.quabevel.stickee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortarix.basejetpack.widget.shape.ShapeConstraintLayout;
import com.dortarix.basejetpack.widget.shape.ShapeFrameLayout;
import com.quabevel.stickee.R;
import com.quabevel.stickee.widget.GradientTextView;

public final class ItemTravelListRecyclerBinding implements ViewBinding {
  /**
   * Returned by getRoot with its shape-layout type, so callers need no cast.
   */
  @NonNull
  private final ShapeConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnDelete;

  @NonNull
  public final AppCompatImageView btnEdit;

  @NonNull
  public final ShapeFrameLayout flCurrent;

  @NonNull
  public final ShapeFrameLayout flProgress;

  @NonNull
  public final GradientTextView tvCount;

  @NonNull
  public final AppCompatTextView tvDate;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvSeparate;

  @NonNull
  public final AppCompatTextView tvTotal;

  private ItemTravelListRecyclerBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull AppCompatImageView btnDelete, @NonNull AppCompatImageView btnEdit,
      @NonNull ShapeFrameLayout flCurrent, @NonNull ShapeFrameLayout flProgress,
      @NonNull GradientTextView tvCount, @NonNull AppCompatTextView tvDate,
      @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvSeparate,
      @NonNull AppCompatTextView tvTotal) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnEdit = btnEdit;
    this.flCurrent = flCurrent;
    this.flProgress = flProgress;
    this.tvCount = tvCount;
    this.tvDate = tvDate;
    this.tvName = tvName;
    this.tvSeparate = tvSeparate;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTravelListRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTravelListRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches on its own; parent only supplies layout params, and the explicit
    // addView below does the attaching, so the method returns the item root in both cases. A null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_travel_list_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTravelListRecyclerBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Lookups run in field order, btn_delete through tv_total, and stop at the first missing view;
    // only that one is reported, so a layout lacking both tv_date and tv_total reports tv_date.
    missingId: {
      id = R.id.btn_delete;
      // findChildViewById searches the views below rootView, not rootView itself, so an id placed
      // on the root would not satisfy a lookup.
      AppCompatImageView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_edit;
      AppCompatImageView btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.fl_current;
      ShapeFrameLayout flCurrent = ViewBindings.findChildViewById(rootView, id);
      if (flCurrent == null) {
        break missingId;
      }

      id = R.id.fl_progress;
      ShapeFrameLayout flProgress = ViewBindings.findChildViewById(rootView, id);
      if (flProgress == null) {
        break missingId;
      }

      id = R.id.tv_count;
      GradientTextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_date;
      AppCompatTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_separate;
      AppCompatTextView tvSeparate = ViewBindings.findChildViewById(rootView, id);
      if (tvSeparate == null) {
        break missingId;
      }

      id = R.id.tv_total;
      AppCompatTextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // The root cast needs the layout's outer view to be a ShapeConstraintLayout; otherwise
      // ClassCastException is thrown even after all nine lookups succeed.
      return new ItemTravelListRecyclerBinding((ShapeConstraintLayout) rootView, btnDelete, btnEdit,
          flCurrent, flProgress, tvCount, tvDate, tvName, tvSeparate, tvTotal);
    }
    // id is read here only after a break, so it is always the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
