/*
 * Gives typed, non-null access to the bottom group dialog's four option text views, str1 to str4,
 * and its cancel view. inflate builds the view tree and passes it to bind, which checks the ids in
 * a fixed order and returns a binding only when all five are present. A missing view stops the
 * lookup and throws a NullPointerException carrying that view's resource name.
 */
package com.quabevel.stickee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dortarix.basejetpack.widget.shape.ShapeConstraintLayout;
import com.quabevel.stickee.R;

/**
 * Binding for R.layout.dialog_bottom_group.
 */
public final class DialogBottomGroupBinding implements ViewBinding {
  @NonNull
  private final ShapeConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView str1;

  @NonNull
  public final AppCompatTextView str2;

  @NonNull
  public final AppCompatTextView str3;

  @NonNull
  public final AppCompatTextView str4;

  @NonNull
  public final AppCompatTextView btnCancel;

  private DialogBottomGroupBinding(@NonNull ShapeConstraintLayout rootView, @NonNull AppCompatTextView str1, @NonNull AppCompatTextView str2, @NonNull AppCompatTextView str3, @NonNull AppCompatTextView str4, @NonNull AppCompatTextView btnCancel) {
    this.rootView = rootView;
    this.str1 = str1;
    this.str2 = str2;
    this.str3 = str3;
    this.str4 = str4;
    this.btnCancel = btnCancel;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets the parent give layout params. The root is added afterwards
    // only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_bottom_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomGroupBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run str_1, str_2, str_3, str_4, then btn_cancel, and the first null breaks out with
    // id still set. If str_3 is absent, the message ends with its entry name, such as
    // ...:id/str_3, and str_4 is never searched.
    missingId: {
      id = R.id.str_1;
      AppCompatTextView str1 = ViewBindings.findChildViewById(rootView, id);
      if (str1 == null) {
        break missingId;
      }

      id = R.id.str_2;
      AppCompatTextView str2 = ViewBindings.findChildViewById(rootView, id);
      if (str2 == null) {
        break missingId;
      }

      id = R.id.str_3;
      AppCompatTextView str3 = ViewBindings.findChildViewById(rootView, id);
      if (str3 == null) {
        break missingId;
      }

      id = R.id.str_4;
      AppCompatTextView str4 = ViewBindings.findChildViewById(rootView, id);
      if (str4 == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      AppCompatTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ShapeConstraintLayout. Any other root type gives
      // a ClassCastException here.
      return new DialogBottomGroupBinding((ShapeConstraintLayout) rootView, str1, str2, str3, str4, btnCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
