/*
 * Inflates the dialog_wheel3 layout and exposes its cancel text, GradientTextView confirm control
 * and RecyclerView as final fields. The inflate overloads create the view and pass it to bind,
 * which resolves the three children by ID in order and throws on the first one it cannot find.
 */
package com.quabevel.stickee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortarix.basejetpack.widget.shape.ShapeConstraintLayout;
import com.quabevel.stickee.R;
import com.quabevel.stickee.widget.GradientTextView;

public final class DialogWheel3Binding implements ViewBinding {
  @NonNull
  private final ShapeConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnCancel;

  /**
   * Typed as the project's GradientTextView, while the cancel field is a plain AppCompatTextView,
   * so the btn_confirm view in this layout must be that class.
   */
  @NonNull
  public final GradientTextView btnConfirm;

  @NonNull
  public final RecyclerView mRecyclerView;

  private DialogWheel3Binding(@NonNull ShapeConstraintLayout rootView,
      @NonNull AppCompatTextView btnCancel, @NonNull GradientTextView btnConfirm,
      @NonNull RecyclerView mRecyclerView) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.mRecyclerView = mRecyclerView;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWheel3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWheel3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_wheel3, parent, false);
    // attachToParent true needs a non-null parent; otherwise this call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWheel3Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      AppCompatTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      // findChildViewById is generic, so if the view with btn_confirm is not a GradientTextView
      // the assignment throws ClassCastException rather than reaching the missing-ID branch.
      GradientTextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      // All three lookups returned non-null; the root cast requires a ShapeConstraintLayout at the
      // top of dialog_wheel3.
      return new DialogWheel3Binding((ShapeConstraintLayout) rootView, btnCancel, btnConfirm,
          mRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
