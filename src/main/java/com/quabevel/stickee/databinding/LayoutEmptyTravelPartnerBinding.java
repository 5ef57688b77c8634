/*
 * Binds a layout made of a ConstraintLayout root, one image view and one text view, giving callers
 * typed access to both children. inflate creates the tree from layout_empty_travel_partner, adds
 * it to a parent only on request, and hands the root to bind. bind checks both ids in turn and
 * builds the binding only when both are present. Otherwise it throws a NullPointerException
 * carrying the resource name of the missing id.
 */
package com.quabevel.stickee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabevel.stickee.R;

public final class LayoutEmptyTravelPartnerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivImage;

  @NonNull
  public final AppCompatTextView tvEmpty;

  private LayoutEmptyTravelPartnerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivImage, @NonNull AppCompatTextView tvEmpty) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyTravelPartnerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent means the root's layout attributes from the XML produce no
    // LayoutParams until some container adds the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyTravelPartnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_empty_travel_partner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptyTravelPartnerBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block, skipping the return, so the code after the
    // block runs only when a view is missing.
    missingId: {
      id = R.id.iv_image;
      AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      AppCompatTextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The cast assumes the given root is a ConstraintLayout. Any other root type fails with a
      // ClassCastException here, even though both children were found.
      return new LayoutEmptyTravelPartnerBinding((ConstraintLayout) rootView, ivImage, tvEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
