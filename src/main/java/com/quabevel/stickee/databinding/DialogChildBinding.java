/*
 * Binds the child dialog's layout: a title, a content text and two SuperTextView buttons for
 * cancel and confirm. inflate creates the views and calls bind, which resolves the four ids in
 * order and returns a binding only when each one is found, so all public fields are non-null. A
 * missing id ends in a NullPointerException naming that resource.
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
import com.dortarix.basejetpack.widget.shape.SuperTextView;
import com.quabevel.stickee.R;

/**
 * Binding for R.layout.dialog_child.
 */
public final class DialogChildBinding implements ViewBinding {
  @NonNull
  private final ShapeConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final SuperTextView btnCancel;

  @NonNull
  public final SuperTextView btnConfirm;

  private DialogChildBinding(@NonNull ShapeConstraintLayout rootView, @NonNull AppCompatTextView title, @NonNull AppCompatTextView tvContent, @NonNull SuperTextView btnCancel, @NonNull SuperTextView btnConfirm) {
    this.rootView = rootView;
    this.title = title;
    this.tvContent = tvContent;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent false is given to the inflater so the parent only shapes the layout params, and
   * adding happens here. Passing true with a null parent throws at addView.
   */
  @NonNull
  public static DialogChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChildBinding bind(@NonNull View rootView) {
    // Title and content are looked up as AppCompatTextView and the buttons as SuperTextView. After
    // a break, id holds the id whose lookup came back null, e.g. R.id.btn_cancel if the two texts
    // were found.
    int id;
    missingId: {
      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      SuperTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      SuperTextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      // rootView is cast to ShapeConstraintLayout, so bind fails with a ClassCastException on a
      // view of another type.
      return new DialogChildBinding((ShapeConstraintLayout) rootView, title, tvContent, btnCancel, btnConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
