/*
 * Binds layout_button_group, which exposes no child views, so the binding only holds and returns
 * its ShapeFrameLayout root. Inflation may attach that root to a parent, and bind only checks for
 * null and casts.
 */
package com.quabevel.stickee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dortarix.basejetpack.widget.shape.ShapeFrameLayout;
import com.quabevel.stickee.R;

public final class LayoutButtonGroupBinding implements ViewBinding {
  @NonNull
  private final ShapeFrameLayout rootView;

  private LayoutButtonGroupBinding(@NonNull ShapeFrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ShapeFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutButtonGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutButtonGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so that addView below attaches it only on request; a true flag
    // with a null parent throws there.
    View root = inflater.inflate(R.layout.layout_button_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutButtonGroupBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a ShapeFrameLayout throws ClassCastException here.
    return new LayoutButtonGroupBinding((ShapeFrameLayout) rootView);
  }
}
