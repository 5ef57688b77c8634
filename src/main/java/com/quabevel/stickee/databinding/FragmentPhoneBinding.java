/*
 * Binds the four required child views of R.layout.fragment_phone to typed, non-null fields. The
 * inflate overloads feed the inflated root into bind, which checks the four ids in order. It
 * returns an instance only when all four are found, and otherwise throws with the first missing
 * id's resource name.
 */
package com.quabevel.stickee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortarix.basejetpack.widget.shape.ShapeFrameLayout;
import com.quabevel.stickee.R;
import com.quabevel.stickee.widget.AppBarLayout;

public final class FragmentPhoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ShapeFrameLayout, so any click handling attaches to a container rather than a text view.
   */
  @NonNull
  public final ShapeFrameLayout btnBindChange;

  @NonNull
  public final AppBarLayout mAppBarLayout;

  @NonNull
  public final AppCompatTextView tvAccount;

  @NonNull
  public final AppCompatTextView tvLabel;

  /**
   * Private; only bind builds instances, after every argument has passed its null check.
   */
  private FragmentPhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeFrameLayout btnBindChange, @NonNull AppBarLayout mAppBarLayout,
      @NonNull AppCompatTextView tvAccount, @NonNull AppCompatTextView tvLabel) {
    this.rootView = rootView;
    this.btnBindChange = btnBindChange;
    this.mAppBarLayout = mAppBarLayout;
    this.tvAccount = tvAccount;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so inflate returns this layout's root; a given parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.fragment_phone, parent, false);
    // true with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhoneBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up, so after a break it names the missing view.
    int id;
    missingId: {
      // Checked first: if btn_bind_change and tv_label are both absent, only btn_bind_change is
      // reported.
      id = R.id.btn_bind_change;
      ShapeFrameLayout btnBindChange = ViewBindings.findChildViewById(rootView, id);
      if (btnBindChange == null) {
        break missingId;
      }

      id = R.id.mAppBarLayout;
      AppBarLayout mAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (mAppBarLayout == null) {
        break missingId;
      }

      id = R.id.tv_account;
      AppCompatTextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_label;
      AppCompatTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new FragmentPhoneBinding((ConstraintLayout) rootView, btnBindChange, mAppBarLayout,
          tvAccount, tvLabel);
    }
    // Converts the id into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
