/*
 * Holds the title and the confirm and cancel text views of the bottom delete dialog, typed and
 * non-null. The static inflate methods create the layout and hand it to bind, which looks up each
 * child by id and builds the binding only when all three are found. A missing view ends in a
 * NullPointerException that names its id, so no caller ever gets a binding with a null field.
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
 * Binding for R.layout.dialog_bottom_delete.
 */
public final class DialogBottomDeleteBinding implements ViewBinding {
  @NonNull
  private final ShapeConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView btnConfirm;

  @NonNull
  public final AppCompatTextView btnCancel;

  private DialogBottomDeleteBinding(@NonNull ShapeConstraintLayout rootView, @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView btnConfirm, @NonNull AppCompatTextView btnCancel) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.btnConfirm = btnConfirm;
    this.btnCancel = btnCancel;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToParent false so the parent only supplies layout params,
   * and it is then added by hand. Passing true with a null parent fails at addView.
   */
  @NonNull
  public static DialogBottomDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_bottom_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomDeleteBinding bind(@NonNull View rootView) {
    // id keeps the last id tried, so after a break it names the view that was missing, e.g.
    // R.id.btn_confirm when only tv_title was found.
    int id;
    missingId: {
      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      AppCompatTextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      AppCompatTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      return new DialogBottomDeleteBinding((ShapeConstraintLayout) rootView, tvTitle, btnConfirm, btnCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
