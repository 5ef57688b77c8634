/*
 * Holds typed references to the views of the dialog_post_topic layout: a plain ConstraintLayout
 * root, an AppCompatEditText and a LinearLayout. inflate creates the layout and passes its root to
 * bind, which finds both children or throws naming the first one missing. Both references are
 * final and non-null once construction succeeds.
 */
package com.quabevel.stickee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabevel.stickee.R;

public final class DialogPostTopicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText etInput;

  @NonNull
  public final LinearLayout llTopics;

  private DialogPostTopicBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText etInput, @NonNull LinearLayout llTopics) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.llTopics = llTopics;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The root is a plain ConstraintLayout, not a Shape variant, and callers receive it with that
    // type.
    return rootView;
  }

  @NonNull
  public static DialogPostTopicBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the root without LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPostTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root; with true, inflate would
    // return parent and bind's cast would fail.
    View root = inflater.inflate(R.layout.dialog_post_topic, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPostTopicBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block; its ID is reported below.
    int id;
    missingId: {
      id = R.id.et_input;
      AppCompatEditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.ll_topics;
      // bind only locates llTopics; it adds no children, so its content is whatever the layout
      // declares until the caller changes it.
      LinearLayout llTopics = ViewBindings.findChildViewById(rootView, id);
      if (llTopics == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout; passing a view of another class throws
      // ClassCastException here.
      return new DialogPostTopicBinding((ConstraintLayout) rootView, etInput, llTopics);
    }
    // id holds et_input if that lookup failed first, and ll_topics otherwise.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
