/*
 * Holds the nine child views of one sent-message row, inflated from item_message_send_recycler
 * under a LinearLayout root. Besides the text and image views, it binds a ProgressBar and two
 * failure image views alongside the content frame. Both inflate overloads end in bind, which looks
 * each view up by id in a fixed order. bind either builds the immutable binding or throws, naming
 * the first view that was not found.
 */
package com.quabevel.stickee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortarix.basejetpack.widget.shape.ShapeFrameLayout;
import com.quabevel.stickee.R;
import com.quabevel.stickee.widget.AvatarImageView;

public final class ItemMessageSendRecyclerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clTextContainer;

  @NonNull
  public final ShapeFrameLayout flContent;

  @NonNull
  public final AvatarImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivFailed;

  @NonNull
  public final AppCompatImageView ivFailed2;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final ImageView tvImage;

  @NonNull
  public final AppCompatTextView tvTime;

  /**
   * Private and reached only from bind once every lookup has succeeded, so none of the public
   * fields can be null.
   */
  private ItemMessageSendRecyclerBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clTextContainer, @NonNull ShapeFrameLayout flContent,
      @NonNull AvatarImageView ivAvatar, @NonNull AppCompatImageView ivFailed,
      @NonNull AppCompatImageView ivFailed2, @NonNull ProgressBar pbLoading,
      @NonNull AppCompatTextView tvContent, @NonNull ImageView tvImage,
      @NonNull AppCompatTextView tvTime) {
    this.rootView = rootView;
    this.clTextContainer = clTextContainer;
    this.flContent = flContent;
    this.ivAvatar = ivAvatar;
    this.ivFailed = ivFailed;
    this.ivFailed2 = ivFailed2;
    this.pbLoading = pbLoading;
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
  public static ItemMessageSendRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the root receives no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageSendRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here; attach stays false so the returned view is the row
    // root that bind expects. Adding to the parent is done next, and only when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_message_send_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageSendRecyclerBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup breaks out of this block on null. The code after it therefore runs only for a
    // missing view, and id then holds that view's id because it is set just before each search.
    missingId: {
      id = R.id.cl_text_container;
      ConstraintLayout clTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (clTextContainer == null) {
        break missingId;
      }

      id = R.id.fl_content;
      ShapeFrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      AvatarImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_failed;
      AppCompatImageView ivFailed = ViewBindings.findChildViewById(rootView, id);
      if (ivFailed == null) {
        break missingId;
      }

      id = R.id.iv_failed2;
      AppCompatImageView ivFailed2 = ViewBindings.findChildViewById(rootView, id);
      if (ivFailed2 == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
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

      // Runs only when all nine lookups found a view; it also requires the root to be a
      // LinearLayout, otherwise the cast throws ClassCastException.
      return new ItemMessageSendRecyclerBinding((LinearLayout) rootView, clTextContainer, flContent,
          ivAvatar, ivFailed, ivFailed2, pbLoading, tvContent, tvImage, tvTime);
    }
    // Reports the missing view by resource name, for example the iv_failed2 entry if that lookup
    // alone returned null, instead of by raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
