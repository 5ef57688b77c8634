/*
 * Wraps a parent ViewGroup after layout_nine_grid has been inflated straight into it, so the
 * binding holds no child views and its root is the parent itself.
 */
package com.quabevel.stickee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.quabevel.stickee.R;

public final class LayoutNineGridBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private LayoutNineGridBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNineGridBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to the non-null parent, which is why
    // the parent, not the inflated result, is bound below.
    inflater.inflate(R.layout.layout_nine_grid, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutNineGridBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutNineGridBinding(rootView);
  }
}
