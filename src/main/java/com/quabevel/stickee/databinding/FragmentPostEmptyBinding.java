/*
 * Binds the two required child views of R.layout.fragment_post_empty, an ImageView and an
 * AppBarLayout, to non-null fields. The inflate overloads pass the root to bind, which checks
 * imageView and then mAppBarLayout. It returns an instance only if both are found, and otherwise
 * throws with the missing id's resource name.
 */
package com.quabevel.stickee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabevel.stickee.R;
import com.quabevel.stickee.widget.AppBarLayout;

public final class FragmentPostEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final AppBarLayout mAppBarLayout;

  /**
   * Private; bind calls it only after both lookups succeed.
   */
  private FragmentPostEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull AppBarLayout mAppBarLayout) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.mAppBarLayout = mAppBarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPostEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPostEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so the layout's own root comes back; a parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.fragment_post_empty, parent, false);
    // true with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPostEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // imageView is checked first, so it is the one reported if both views are absent.
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.mAppBarLayout;
      AppBarLayout mAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (mAppBarLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentPostEmptyBinding((ConstraintLayout) rootView, imageView, mAppBarLayout);
    }
    // The id still set from the failed lookup becomes a readable package:type/entry name for the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
