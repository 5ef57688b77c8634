/*
 * Holds the views of one received-message row, inflated from item_message_received_recycler with a
 * LinearLayout root. Either inflate overload builds the tree and passes the root to bind. bind
 * resolves six child views by id in a fixed order and throws on the first one missing; the result
 * then exposes them as public final fields.
 */
package com.quabevel.stickee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortarix.basejetpack.widget.shape.ShapeFrameLayout;
import com.quabevel.stickee.R;
import com.quabevel.stickee.widget.AvatarImageView;

public final class ItemMessageReceivedRecyclerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clTextContainer;

  @NonNull
  public final AvatarImageView ivAvatar;

  @NonNull
  public final ShapeFrameLayout shapeFrameLayout2;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final ImageView tvImage;

  @NonNull
  public final AppCompatTextView tvTime;

  /**
   * Private: only bind constructs this, and only after confirming that all six views are present.
   */
  private ItemMessageReceivedRecyclerBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clTextContainer, @NonNull AvatarImageView ivAvatar,
      @NonNull ShapeFrameLayout shapeFrameLayout2, @NonNull AppCompatTextView tvContent,
      @NonNull ImageView tvImage, @NonNull AppCompatTextView tvTime) {
    this.rootView = rootView;
    this.clTextContainer = clTextContainer;
    this.ivAvatar = ivAvatar;
    this.shapeFrameLayout2 = shapeFrameLayout2;
    this.tvContent = tvContent;
    this.tvImage = tvImage;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageReceivedRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageReceivedRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never handed to the inflater, because attaching there would make inflate
    // return the parent instead of this row's root. The row is added to the parent afterwards, and
    // only when asked.
    View root = inflater.inflate(R.layout.item_message_received_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageReceivedRecyclerBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out here with id still set to the id just searched, so the exception
    // after the block names exactly that view; views later in the order are not checked.
    missingId: {
      id = R.id.cl_text_container;
      ConstraintLayout clTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (clTextContainer == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      AvatarImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.shapeFrameLayout2;
      ShapeFrameLayout shapeFrameLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (shapeFrameLayout2 == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_image;
      ImageView tvImage = ViewBindings.findChildViewById(rootView, id);
      if (tvImage == null) {
        break missingId;
      }

      id = R.id.tv_time;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root must be a LinearLayout to match getRoot's return type; any other root fails the
      // cast with ClassCastException.
      return new ItemMessageReceivedRecyclerBinding((LinearLayout) rootView, clTextContainer,
          ivAvatar, shapeFrameLayout2, tvContent, tvImage, tvTime);
    }
    // Converts the failing id to its resource name for the message, so a missing tv_image, for
    // instance, appears by name in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
