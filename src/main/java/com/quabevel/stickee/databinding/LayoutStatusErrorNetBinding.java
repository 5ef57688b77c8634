/*
 * Binds the layout_status_error_net layout: a ConstraintLayout root with a reconnect button, an
 * image and a label. The inflate methods create the tree and hand its root to bind, which finds
 * the reconnect button, then the image, then the label, and wraps them in a new binding. A missing
 * child stops binding with an exception naming the first one not found.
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

public final class LayoutStatusErrorNetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Searched for first in bind, so if it is missing the other two views are not looked up.
   */
  @NonNull
  public final SuperTextView btnReconnect;

  @NonNull
  public final AppCompatImageView ivImage;

  @NonNull
  public final AppCompatTextView tvLabel;

  private LayoutStatusErrorNetBinding(@NonNull ConstraintLayout rootView,
      @NonNull SuperTextView btnReconnect, @NonNull AppCompatImageView ivImage,
      @NonNull AppCompatTextView tvLabel) {
    this.rootView = rootView;
    this.btnReconnect = btnReconnect;
    this.ivImage = ivImage;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStatusErrorNetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStatusErrorNetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent contributes only layout parameters; the root is added to
    // parent below when attachToParent is true, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_status_error_net, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStatusErrorNetBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the lookup that returned null; if the reconnect button and image are
    // found but the label is not, id is R.id.tv_label and the message names tv_label.
    missingId: {
      id = R.id.btn_reconnect;
      SuperTextView btnReconnect = ViewBindings.findChildViewById(rootView, id);
      if (btnReconnect == null) {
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

      // Requires the layout's root to be a ConstraintLayout; otherwise the cast throws
      // ClassCastException.
      return new LayoutStatusErrorNetBinding((ConstraintLayout) rootView, btnReconnect, ivImage,
          tvLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
