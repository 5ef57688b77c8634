/*
 * Holds the item_university_city_recycler layout's FrameLayout root and its single required
 * SuperTextView label. Both inflate overloads route through bind, so a binding exists only once
 * tv_label has been found.
 */
package com.quabevel.stickee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortarix.basejetpack.widget.shape.SuperTextView;
import com.quabevel.stickee.R;

public final class ItemUniversityCityRecyclerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SuperTextView tvLabel;

  private ItemUniversityCityRecyclerBinding(@NonNull FrameLayout rootView,
      @NonNull SuperTextView tvLabel) {
    this.rootView = rootView;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUniversityCityRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUniversityCityRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, which is null in the one-argument overload, serves only for layout params here;
    // attaching happens below only when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.item_university_city_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUniversityCityRecyclerBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.tv_label;
      SuperTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      // The cast ties this binding to a FrameLayout root; a layout whose outer view has another
      // type makes it throw ClassCastException.
      return new ItemUniversityCityRecyclerBinding((FrameLayout) rootView, tvLabel);
    }
    // getResourceName turns the int id back into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
