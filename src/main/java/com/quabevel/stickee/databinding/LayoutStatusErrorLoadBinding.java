/*
 * Binds the layout_status_error_load layout: a ConstraintLayout root with a refresh button, an
 * image and a label. inflate builds the view tree and passes its root to bind, which looks the
 * three children up in that order and returns a new binding holding them with the root. The first
 * child not found stops binding with an exception that names it.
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

import com.dortarix.basejetpack.widget.shape.SuperTextView;
import com.quabevel.stickee.R;

public final class LayoutStatusErrorLoadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up first in bind, so its absence is reported ahead of the image and label.
   */
  @NonNull
  public final SuperTextView btnRefresh;

  @NonNull
  public final AppCompatImageView ivImage;

  @NonNull
  public final AppCompatTextView tvLabel;

  private LayoutStatusErrorLoadBinding(@NonNull ConstraintLayout rootView,
      @NonNull SuperTextView btnRefresh, @NonNull AppCompatImageView ivImage,
      @NonNull AppCompatTextView tvLabel) {
    this.rootView = rootView;
    this.btnRefresh = btnRefresh;
    this.ivImage = ivImage;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStatusErrorLoadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStatusErrorLoadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only supplies layout parameters; the branch below adds the
    // root when attachToParent is true and then requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_status_error_load, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStatusErrorLoadBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id before searching, so a break leaves the exception naming the view
    // that failed; for example, a missing iv_image means tv_label is never looked up and iv_image
    // is reported.
    missingId: {
      id = R.id.btn_refresh;
      SuperTextView btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.iv_image;
      AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tv_label;
      AppCompatTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, which throws ClassCastException for any other root
      // type.
      return new LayoutStatusErrorLoadBinding((ConstraintLayout) rootView, btnRefresh, ivImage,
          tvLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
