/*
 * Binds the views of the layout_header_university_city layout. The inflate methods build the view
 * tree from that layout and pass its root to bind, which looks up the city RecyclerView and the
 * bottom divider among the root's children. Each call returns a new binding holding the root and
 * those two views in final fields, and no state is shared between bindings.
 */
package com.quabevel.stickee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.divider.MaterialDivider;
import com.quabevel.stickee.R;

public final class LayoutHeaderUniversityCityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView mRvCity;

  @NonNull
  public final MaterialDivider mdBottom;

  private LayoutHeaderUniversityCityBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView mRvCity, @NonNull MaterialDivider mdBottom) {
    this.rootView = rootView;
    this.mRvCity = mRvCity;
    this.mdBottom = mdBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHeaderUniversityCityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHeaderUniversityCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so it can supply layout parameters without the
    // inflater adding the view; the root is added below only when attachToParent is true, which
    // then requires a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.layout_header_university_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHeaderUniversityCityBinding bind(@NonNull View rootView) {
    int id;
    // A break from this labelled block skips the return and lands on the exception, with id still
    // holding the lookup that failed, so the message names the first missing view.
    missingId: {
      id = R.id.mRvCity;
      RecyclerView mRvCity = ViewBindings.findChildViewById(rootView, id);
      if (mRvCity == null) {
        break missingId;
      }

      id = R.id.md_bottom;
      MaterialDivider mdBottom = ViewBindings.findChildViewById(rootView, id);
      if (mdBottom == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new LayoutHeaderUniversityCityBinding((ConstraintLayout) rootView, mRvCity, mdBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
