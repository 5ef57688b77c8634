/*
 * Holds typed references to the views of the dialog_post_more layout: a ShapeConstraintLayout
 * root, a cancel AppCompatTextView, eight LinearLayouts and two MaterialDividers. inflate builds
 * the layout and passes its root to bind, which performs ten lookups in a fixed order, each
 * reassigning id before it runs. The first null stops the sequence and is reported, and the
 * private constructor is reached only when all ten views are present. The public fields are final,
 * so a binding stays tied to one view tree for its whole life.
 */
package com.quabevel.stickee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortarix.basejetpack.widget.shape.ShapeConstraintLayout;
import com.google.android.material.divider.MaterialDivider;
import com.quabevel.stickee.R;

public final class DialogPostMoreBinding implements ViewBinding {
  @NonNull
  private final ShapeConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnCancel;

  /**
   * Declared as LinearLayout, so any LinearLayout subclass under ID linearLayout2 passes the cast;
   * the same holds for the six ll_* fields below.
   */
  @NonNull
  public final LinearLayout linearLayout2;

  /**
   * Each of the six ll_* rows is a required view; removing any one of them from the layout makes
   * bind throw, not leave this field null.
   */
  @NonNull
  public final LinearLayout llPostDelete;

  @NonNull
  public final LinearLayout llPostDislike;

  @NonNull
  public final LinearLayout llPostReport;

  @NonNull
  public final LinearLayout llPostShield;

  @NonNull
  public final LinearLayout llShareToCircle;

  @NonNull
  public final LinearLayout llShareToFriend;

  /**
   * md1 and md2 are Material Components MaterialDivider views; bind requires both, and they are
   * cast to that exact type.
   */
  @NonNull
  public final MaterialDivider md1;

  @NonNull
  public final MaterialDivider md2;

  private DialogPostMoreBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull AppCompatTextView btnCancel, @NonNull LinearLayout linearLayout2,
      @NonNull LinearLayout llPostDelete, @NonNull LinearLayout llPostDislike,
      @NonNull LinearLayout llPostReport, @NonNull LinearLayout llPostShield,
      @NonNull LinearLayout llShareToCircle, @NonNull LinearLayout llShareToFriend,
      @NonNull MaterialDivider md1, @NonNull MaterialDivider md2) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.linearLayout2 = linearLayout2;
    this.llPostDelete = llPostDelete;
    this.llPostDislike = llPostDislike;
    this.llPostReport = llPostReport;
    this.llPostShield = llPostShield;
    this.llShareToCircle = llShareToCircle;
    this.llShareToFriend = llShareToFriend;
    this.md1 = md1;
    this.md2 = md2;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    // Returns the same ShapeConstraintLayout under which all ten child fields were found.
    return rootView;
  }

  @NonNull
  public static DialogPostMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root carries no parent-derived LayoutParams until it is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPostMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here with attachToRoot false lets LayoutInflater build LayoutParams from the
    // root's XML attributes while still returning the layout root for bind.
    View root = inflater.inflate(R.layout.dialog_post_more, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPostMoreBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block; its ID is reported below.
    int id;
    missingId: {
      // Order matters only for error reporting: with several views missing, the earliest in this
      // sequence is the one named.
      id = R.id.btn_cancel;
      AppCompatTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      // The assignment casts the lookup result, so a non-LinearLayout under ID linearLayout2
      // throws ClassCastException instead of reaching the null check.
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.ll_post_delete;
      LinearLayout llPostDelete = ViewBindings.findChildViewById(rootView, id);
      if (llPostDelete == null) {
        break missingId;
      }

      id = R.id.ll_post_dislike;
      LinearLayout llPostDislike = ViewBindings.findChildViewById(rootView, id);
      if (llPostDislike == null) {
        break missingId;
      }

      id = R.id.ll_post_report;
      LinearLayout llPostReport = ViewBindings.findChildViewById(rootView, id);
      if (llPostReport == null) {
        break missingId;
      }

      id = R.id.ll_post_shield;
      LinearLayout llPostShield = ViewBindings.findChildViewById(rootView, id);
      if (llPostShield == null) {
        break missingId;
      }

      id = R.id.ll_share_to_circle;
      LinearLayout llShareToCircle = ViewBindings.findChildViewById(rootView, id);
      if (llShareToCircle == null) {
        break missingId;
      }

      id = R.id.ll_share_to_friend;
      LinearLayout llShareToFriend = ViewBindings.findChildViewById(rootView, id);
      if (llShareToFriend == null) {
        break missingId;
      }

      id = R.id.md1;
      // The search covers only views below rootView, so a divider with ID md1 elsewhere in the
      // window is never found.
      MaterialDivider md1 = ViewBindings.findChildViewById(rootView, id);
      if (md1 == null) {
        break missingId;
      }

      id = R.id.md2;
      MaterialDivider md2 = ViewBindings.findChildViewById(rootView, id);
      if (md2 == null) {
        break missingId;
      }

      // All ten lookups succeeded to get here; the cast needs rootView to be the layout's
      // ShapeConstraintLayout root, or it throws ClassCastException.
      return new DialogPostMoreBinding((ShapeConstraintLayout) rootView, btnCancel, linearLayout2,
          llPostDelete, llPostDislike, llPostReport, llPostShield, llShareToCircle, llShareToFriend,
          md1, md2);
    }
    // If only md2 is missing, the nine earlier lookups pass, id is left at R.id.md2, and the
    // message names md2's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
