/*
 * Holds typed references to the views of the dialog_post_comment layout: a LinearLayoutCompat
 * root, an AppCompatImageView send button, an AppCompatEditText and an ImageView. inflate creates
 * the layout and passes its root to bind, which finds the three children in order and throws
 * NullPointerException for the first one missing. Every instance therefore has all four references
 * set, and they never change.
 */
package com.quabevel.stickee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabevel.stickee.R;

public final class DialogPostCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView btnSend;

  @NonNull
  public final AppCompatEditText etInput;

  /**
   * Declared as a plain ImageView, so any ImageView subclass under ID post_tips passes the cast in
   * bind.
   */
  @NonNull
  public final ImageView postTips;

  private DialogPostCommentBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView btnSend, @NonNull AppCompatEditText etInput,
      @NonNull ImageView postTips) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.etInput = etInput;
    this.postTips = postTips;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    // Unlike the dialogs built on a ShapeConstraintLayout, this root is a LinearLayoutCompat, and
    // callers receive it as that type.
    return rootView;
  }

  @NonNull
  public static DialogPostCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root has no LayoutParams until a container adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPostCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the layout root that bind expects;
    // attaching is done separately just below.
    View root = inflater.inflate(R.layout.dialog_post_comment, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPostCommentBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block; its ID is reported below.
    int id;
    missingId: {
      id = R.id.btn_send;
      // The lookup searches below rootView; the cast to AppCompatImageView throws
      // ClassCastException if another view type uses ID btn_send.
      AppCompatImageView btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.et_input;
      AppCompatEditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.post_tips;
      ImageView postTips = ViewBindings.findChildViewById(rootView, id);
      if (postTips == null) {
        break missingId;
      }

      // rootView must be a LinearLayoutCompat; any other view throws ClassCastException here, even
      // after all three children were found.
      return new DialogPostCommentBinding((LinearLayoutCompat) rootView, btnSend, etInput, postTips);
    }
    // Reports the first missing ID in the order btn_send, et_input, post_tips; with both et_input
    // and post_tips absent, only et_input is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
