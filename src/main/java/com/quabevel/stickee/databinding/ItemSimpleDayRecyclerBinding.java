/*
 * Binds the item_simple_day_recycler layout, which adds a ShapeFrameLayout, fl_bg, alongside the
 * tv_day text view found in the recycler2 variant. bind looks up fl_bg first and then tv_day under
 * the given root, and constructs the binding only when both are present. inflate inflates the
 * layout and delegates to bind.
 */
package com.quabevel.stickee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortarix.basejetpack.widget.shape.ShapeFrameLayout;
import com.dortarix.basejetpack.widget.shape.SuperTextView;
import com.quabevel.stickee.R;

@SuppressWarnings("unused")
public final class ItemSimpleDayRecyclerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeFrameLayout flBg;

  @NonNull
  public final SuperTextView tvDay;

  private ItemSimpleDayRecyclerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeFrameLayout flBg, @NonNull SuperTextView tvDay) {
    this.rootView = rootView;
    this.flBg = flBg;
    this.tvDay = tvDay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSimpleDayRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSimpleDayRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the root itself; attaching is handled below according
    // to the caller's flag.
    View root = inflater.inflate(R.layout.item_simple_day_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSimpleDayRecyclerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    missingId: {
      id = R.id.fl_bg;
      ShapeFrameLayout flBg = ViewBindings.findChildViewById(rootView, id);
      if (flBg == null) {
        // Breaking here skips the tv_day lookup, so when both views are absent the message names
        // fl_bg.
        break missingId;
      }

      id = R.id.tv_day;
      SuperTextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      return new ItemSimpleDayRecyclerBinding((ConstraintLayout) rootView, flBg, tvDay);
    }
    // Turns the failing id into its resource name, such as a package:id/fl_bg string, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
