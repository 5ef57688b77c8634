/*
 * Wraps the guide_dialog_tip1 layout, which exposes no child views, so the binding holds only its
 * LinearLayout root and bind does no lookups.
 */
package com.quabevel.stickee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quabevel.stickee.R;

public final class GuideDialogTip1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private GuideDialogTip1Binding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideDialogTip1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideDialogTip1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens by hand below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.guide_dialog_tip1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideDialogTip1Binding bind(@NonNull View rootView) {
    // The only check: a null root throws a NullPointerException with the message rootView, and a
    // root that is not a LinearLayout fails the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new GuideDialogTip1Binding((LinearLayout) rootView);
  }
}
