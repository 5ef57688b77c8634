/*
 * Binds the item_wheel_time_recycler layout: its FrameLayout root and a single required
 * ScaleTextView. Each inflate call builds the tree and delegates to bind, the only caller of the
 * constructor, which checks for tv_label before creating the binding.
 */
package com.quabevel.stickee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabevel.stickee.R;
import com.quabevel.stickee.widget.ScaleTextView;

public final class ItemWheelTimeRecyclerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ScaleTextView tvLabel;

  private ItemWheelTimeRecyclerBinding(@NonNull FrameLayout rootView,
      @NonNull ScaleTextView tvLabel) {
    this.rootView = rootView;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWheelTimeRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWheelTimeRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so that the call returns the item root; parent, if given, only
    // supplies layout params, and addView below runs only on request and requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_wheel_time_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWheelTimeRecyclerBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // If tv_label is absent, the break skips construction and the code below throws
    // NullPointerException with the resource name of R.id.tv_label.
    missingId: {
      id = R.id.tv_label;
      ScaleTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      return new ItemWheelTimeRecyclerBinding((FrameLayout) rootView, tvLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
