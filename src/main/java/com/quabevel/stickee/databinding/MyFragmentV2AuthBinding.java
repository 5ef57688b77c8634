/*
 * Wraps the auth fragment's ConstraintLayout root with no child lookups, so bind can fail only on
 * a null or wrongly typed root.
 */
package com.quabevel.stickee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.quabevel.stickee.R;

/**
 * Binding for R.layout.my_fragment_v2_auth, which has no child views with ids.
 */
public final class MyFragmentV2AuthBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private MyFragmentV2AuthBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyFragmentV2AuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached and adds the root to the parent only when attachToParent is true, which
   * then needs a non-null parent.
   */
  @NonNull
  public static MyFragmentV2AuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.my_fragment_v2_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With no ids to check, bind just rejects null with a NullPointerException and casts to
   * ConstraintLayout. A root of another type throws a ClassCastException.
   */
  @NonNull
  public static MyFragmentV2AuthBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new MyFragmentV2AuthBinding((ConstraintLayout) rootView);
  }
}
