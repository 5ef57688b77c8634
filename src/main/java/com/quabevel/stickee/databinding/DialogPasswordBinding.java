/*
 * Holds typed references to the views of the dialog_password layout: a ShapeConstraintLayout root,
 * two SuperTextView buttons, a PinView, a TextView, a LinearLayout and two AppCompatTextView
 * labels. inflate creates the view tree and passes its root to bind, which resolves seven children
 * in a fixed order and throws on the first one missing. Because only bind calls the constructor,
 * every instance has all eight references set.
 */
package com.quabevel.stickee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chaos.view.PinView;
import com.dortarix.basejetpack.widget.shape.ShapeConstraintLayout;
import com.dortarix.basejetpack.widget.shape.SuperTextView;
import com.quabevel.stickee.R;

public final class DialogPasswordBinding implements ViewBinding {
  @NonNull
  private final ShapeConstraintLayout rootView;

  @NonNull
  public final SuperTextView btnCancel;

  @NonNull
  public final SuperTextView btnConfirm;

  /**
   * A PinView from the com.chaos.view library; bind's cast requires the view with ID ed_password
   * to be a PinView.
   */
  @NonNull
  public final PinView edPassword;

  /**
   * Declared as a plain TextView, so any TextView subclass in the layout under ID lianxikefu
   * passes the cast.
   */
  @NonNull
  public final TextView lianxikefu;

  /**
   * Declared as a plain LinearLayout, so any LinearLayout subclass under ID linearLayout also
   * passes the cast.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView tvContent;

  private DialogPasswordBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull SuperTextView btnCancel, @NonNull SuperTextView btnConfirm,
      @NonNull PinView edPassword, @NonNull TextView lianxikefu,
      @NonNull LinearLayout linearLayout, @NonNull AppCompatTextView title,
      @NonNull AppCompatTextView tvContent) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.edPassword = edPassword;
    this.lianxikefu = lianxikefu;
    this.linearLayout = linearLayout;
    this.title = title;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    // Returns the root as ShapeConstraintLayout; the seven child fields all come from lookups
    // beneath this view.
    return rootView;
  }

  @NonNull
  public static DialogPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the inflated root no LayoutParams until it is added to some container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root itself; if it were true,
    // inflate would return the parent and bind would search the wrong view.
    View root = inflater.inflate(R.layout.dialog_password, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPasswordBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block; its ID is reported below.
    int id;
    missingId: {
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

      id = R.id.ed_password;
      // The assignment casts the lookup result to PinView, so a different widget under ed_password
      // throws ClassCastException rather than breaking out of the block.
      PinView edPassword = ViewBindings.findChildViewById(rootView, id);
      if (edPassword == null) {
        break missingId;
      }

      id = R.id.lianxikefu;
      TextView lianxikefu = ViewBindings.findChildViewById(rootView, id);
      if (lianxikefu == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.title;
      // Like every lookup here, title is searched only below rootView, so a view with the same ID
      // elsewhere in a window is never picked up.
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // Reached only when all seven lookups return non-null; rootView must itself be a
      // ShapeConstraintLayout, or this cast throws.
      return new DialogPasswordBinding((ShapeConstraintLayout) rootView, btnCancel, btnConfirm,
          edPassword, lianxikefu, linearLayout, title, tvContent);
    }
    // If only tv_content is absent, the first six lookups pass, id is left at R.id.tv_content, and
    // the exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
