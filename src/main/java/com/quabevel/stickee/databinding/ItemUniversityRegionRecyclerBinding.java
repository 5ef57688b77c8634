/*
 * Gives typed access to the item_university_region_recycler layout: a ConstraintLayout root with
 * two required AppCompatTextViews, tv_name and tv_name_selected. inflate builds the tree and calls
 * bind, and bind can also be used on an already inflated view; either way, both text views are
 * looked up before any binding is created.
 */
package com.quabevel.stickee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabevel.stickee.R;

public final class ItemUniversityRegionRecyclerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvNameSelected;

  private ItemUniversityRegionRecyclerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvNameSelected) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.tvNameSelected = tvNameSelected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUniversityRegionRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUniversityRegionRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation passes false for attaching, so the returned view is the item root even when parent
    // is given; a true attachToParent then calls addView on parent, which must not be null.
    View root = inflater.inflate(R.layout.item_university_region_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUniversityRegionRecyclerBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only after tv_name was found, so a failure here reports tv_name_selected; if both
      // are missing, tv_name is reported and this lookup never runs.
      id = R.id.tv_name_selected;
      AppCompatTextView tvNameSelected = ViewBindings.findChildViewById(rootView, id);
      if (tvNameSelected == null) {
        break missingId;
      }

      return new ItemUniversityRegionRecyclerBinding((ConstraintLayout) rootView, tvName,
          tvNameSelected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
