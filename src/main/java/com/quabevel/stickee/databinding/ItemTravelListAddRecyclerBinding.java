/*
 * Binds the item_travel_list_add_recycler layout, whose ConstraintLayout root holds one required
 * child, a ShapeLinearLayout found by R.id.btn_add. Callers either inflate fresh views or bind
 * existing ones, and both paths end in bind, so btnAdd is never null once a binding exists.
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

import com.dortarix.basejetpack.widget.shape.ShapeLinearLayout;
import com.quabevel.stickee.R;

public final class ItemTravelListAddRecyclerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeLinearLayout btnAdd;

  private ItemTravelListAddRecyclerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeLinearLayout btnAdd) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTravelListAddRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTravelListAddRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater size the item for that parent while still
    // returning the item root itself.
    View root = inflater.inflate(R.layout.item_travel_list_add_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTravelListAddRecyclerBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // With only one lookup, a break can only leave id as R.id.btn_add.
    missingId: {
      id = R.id.btn_add;
      ShapeLinearLayout btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      // Reached only when btn_add was found; the cast throws ClassCastException if the layout's
      // root is not a ConstraintLayout.
      return new ItemTravelListAddRecyclerBinding((ConstraintLayout) rootView, btnAdd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
