/*
 * Binds the layout_tab layout: a FrameLayout root holding one ScaleTextView label. inflate builds
 * the tree and hands the root to bind, which finds the label and returns a new binding holding
 * both.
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

import com.quabevel.stickee.R;
import com.quabevel.stickee.widget.ScaleTextView;

public final class LayoutTabBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ScaleTextView tvLabel;

  private LayoutTabBinding(@NonNull FrameLayout rootView, @NonNull ScaleTextView tvLabel) {
    this.rootView = rootView;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; the root is added to it below when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTabBinding bind(@NonNull View rootView) {
    // With one required view, the lookup is checked directly instead of through a labelled block,
    // and a missing tv_label throws with its resource name.
    ScaleTextView tvLabel = ViewBindings.findChildViewById(rootView, R.id.tv_label);
    if (tvLabel == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.tv_label)));
    }

    // The root must be a FrameLayout or this cast throws ClassCastException.
    return new LayoutTabBinding((FrameLayout) rootView, tvLabel);
  }
}
