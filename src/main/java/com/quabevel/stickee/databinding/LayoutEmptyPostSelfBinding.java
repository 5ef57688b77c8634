/*
 * Binds layout_empty_post_self: under a ConstraintLayout root it exposes a SuperTextView named
 * btnRelease plus an image view and a text view. Creation always goes through bind, whether the
 * layout is inflated detached, inflated against a parent, or bound to an existing tree. bind
 * checks btn_release, iv_image and tv_empty in that order and stops at the first absent one, so a
 * binding is only built once all three are found.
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

public final class LayoutEmptyPostSelfBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SuperTextView btnRelease;

  @NonNull
  public final AppCompatImageView ivImage;

  @NonNull
  public final AppCompatTextView tvEmpty;

  private LayoutEmptyPostSelfBinding(@NonNull ConstraintLayout rootView,
      @NonNull SuperTextView btnRelease, @NonNull AppCompatImageView ivImage,
      @NonNull AppCompatTextView tvEmpty) {
    this.rootView = rootView;
    this.btnRelease = btnRelease;
    this.ivImage = ivImage;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyPostSelfBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: the root gets no parent layout params and the caller must add it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyPostSelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, which runs only when attachToParent is true and then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_empty_post_self, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptyPostSelfBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id to report it below.
    int id;
    missingId: {
      id = R.id.btn_release;
      SuperTextView btnRelease = ViewBindings.findChildViewById(rootView, id);
      if (btnRelease == null) {
        break missingId;
      }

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

      // At this point all three views have been found; the cast also requires a ConstraintLayout
      // root.
      return new LayoutEmptyPostSelfBinding((ConstraintLayout) rootView, btnRelease, ivImage,
          tvEmpty);
    }
    // Example: with btn_release and iv_image present but tv_empty absent, id holds R.id.tv_empty
    // and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
