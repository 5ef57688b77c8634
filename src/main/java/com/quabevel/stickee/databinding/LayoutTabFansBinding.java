/*
 * Binds the layout_tab_fans layout: a FrameLayout root containing one ScaleTextView label. inflate
 * builds the view tree and passes the root to bind, which finds the label and returns a new
 * binding holding it and the root.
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

public final class LayoutTabFansBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ScaleTextView tvLabel;

  private LayoutTabFansBinding(@NonNull FrameLayout rootView, @NonNull ScaleTextView tvLabel) {
    this.rootView = rootView;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTabFansBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTabFansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends only layout parameters here; the root is added to it below if
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_tab_fans, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTabFansBinding bind(@NonNull View rootView) {
    // The one required view is checked inline with no labelled block; a missing tv_label throws
    // with that id's resource name in the message.
    ScaleTextView tvLabel = ViewBindings.findChildViewById(rootView, R.id.tv_label);
    if (tvLabel == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.tv_label)));
    }

    // The root is cast to FrameLayout, so any other root type throws ClassCastException.
    return new LayoutTabFansBinding((FrameLayout) rootView, tvLabel);
  }
}
