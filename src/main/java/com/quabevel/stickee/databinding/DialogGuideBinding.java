/*
 * Holds typed references to the views of the dialog_guide layout: a ShapeConstraintLayout root,
 * two SuperTextView buttons and two AppCompatTextView labels. The two inflate methods inflate the
 * layout and hand its root to bind, and bind can also be called directly on a root that is already
 * inflated. Both paths end in the private constructor, so every instance holds all four child
 * views, none of them null.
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

public final class DialogGuideBinding implements ViewBinding {
  @NonNull
  private final ShapeConstraintLayout rootView;

  @NonNull
  public final SuperTextView btnCancel;

  @NonNull
  public final SuperTextView btnConfirm;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvTitle;

  private DialogGuideBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull SuperTextView btnCancel, @NonNull SuperTextView btnConfirm,
      @NonNull AppCompatTextView tvContent, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    // Returns the root typed as ShapeConstraintLayout rather than the plain View that ViewBinding
    // declares, so callers get the layout type without casting.
    return rootView;
  }

  @NonNull
  public static DialogGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater builds no LayoutParams for the root, so its XML layout_*
    // attributes take effect only once a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false because inflate would otherwise return the parent, and bind must
    // receive the layout's own root; attaching is done by hand below.
    View root = inflater.inflate(R.layout.dialog_guide, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGuideBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block; its ID is reported below.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      // The lookup searches below rootView and yields null when the ID is absent; the assignment
      // casts to SuperTextView, so a view of another type under this ID throws ClassCastException.
      SuperTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      SuperTextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the cast assumes rootView is the layout's
      // ShapeConstraintLayout root and throws ClassCastException for any other view.
      return new DialogGuideBinding((ShapeConstraintLayout) rootView, btnCancel, btnConfirm,
          tvContent, tvTitle);
    }
    // id still holds the last ID tried, so if btn_confirm is absent the message ends in a name of
    // the form package:id/btn_confirm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
