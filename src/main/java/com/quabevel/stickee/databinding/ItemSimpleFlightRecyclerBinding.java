/*
 * Binds the item_simple_flight_recycler layout, exposing a FrameLayout root and seven required
 * children. These are a ShapeFrameLayout (btn_delete), a Guideline (gl_middle), an image view
 * (iv_flight_line) and four text views for the date and flight label/value pairs. inflate creates
 * the view tree and hands the root to bind. bind checks the children in field order and builds the
 * instance only when all seven are present. Callers holding an already inflated root can call bind
 * directly.
 */
package com.quabevel.stickee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortarix.basejetpack.widget.shape.ShapeFrameLayout;
import com.quabevel.stickee.R;

@SuppressWarnings("unused")
public final class ItemSimpleFlightRecyclerBinding implements ViewBinding {
  /**
   * Unlike the other bindings here, whose roots are ConstraintLayout or ShapeConstraintLayout,
   * this root is a plain FrameLayout, and bind casts to that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ShapeFrameLayout btnDelete;

  /**
   * The Guideline is looked up like any other child, so the layout must give it the gl_middle id
   * or bind fails.
   */
  @NonNull
  public final Guideline glMiddle;

  @NonNull
  public final AppCompatImageView ivFlightLine;

  @NonNull
  public final AppCompatTextView tvDateLabel;

  @NonNull
  public final AppCompatTextView tvDateValue;

  @NonNull
  public final AppCompatTextView tvFlightLabel;

  @NonNull
  public final AppCompatTextView tvFlightValue;

  private ItemSimpleFlightRecyclerBinding(@NonNull FrameLayout rootView,
      @NonNull ShapeFrameLayout btnDelete, @NonNull Guideline glMiddle,
      @NonNull AppCompatImageView ivFlightLine, @NonNull AppCompatTextView tvDateLabel,
      @NonNull AppCompatTextView tvDateValue, @NonNull AppCompatTextView tvFlightLabel,
      @NonNull AppCompatTextView tvFlightValue) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.glMiddle = glMiddle;
    this.ivFlightLine = ivFlightLine;
    this.tvDateLabel = tvDateLabel;
    this.tvDateValue = tvDateValue;
    this.tvFlightLabel = tvFlightLabel;
    this.tvFlightValue = tvFlightValue;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSimpleFlightRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSimpleFlightRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view manually keeps the return value as
    // the layout root. A non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.item_simple_flight_recycler, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSimpleFlightRecyclerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    missingId: {
      id = R.id.btn_delete;
      ShapeFrameLayout btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        // The first null lookup ends the block with id still set to that view's id. E.g. if only
        // tv_date_value is missing, btn_delete through tv_date_label are found and the message
        // names tv_date_value.
        break missingId;
      }

      id = R.id.gl_middle;
      Guideline glMiddle = ViewBindings.findChildViewById(rootView, id);
      if (glMiddle == null) {
        break missingId;
      }

      id = R.id.iv_flight_line;
      AppCompatImageView ivFlightLine = ViewBindings.findChildViewById(rootView, id);
      if (ivFlightLine == null) {
        break missingId;
      }

      id = R.id.tv_date_label;
      AppCompatTextView tvDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDateLabel == null) {
        break missingId;
      }

      id = R.id.tv_date_value;
      AppCompatTextView tvDateValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDateValue == null) {
        break missingId;
      }

      id = R.id.tv_flight_label;
      AppCompatTextView tvFlightLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvFlightLabel == null) {
        break missingId;
      }

      id = R.id.tv_flight_value;
      AppCompatTextView tvFlightValue = ViewBindings.findChildViewById(rootView, id);
      if (tvFlightValue == null) {
        break missingId;
      }

      // A ClassCastException is thrown here if the given root is not a FrameLayout.
      return new ItemSimpleFlightRecyclerBinding((FrameLayout) rootView, btnDelete, glMiddle,
          ivFlightLine, tvDateLabel, tvDateValue, tvFlightLabel, tvFlightValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
