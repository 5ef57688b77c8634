/*
 * Gives typed access to layout_button_topic: a close image button and a GradientTextView label
 * under a ShapeFrameLayout root. Both inflate overloads run through bind, which looks up btn_close
 * first and tv_topic second and stops at the first one not found. The failing id is turned into
 * its resource name for the exception message, so a layout edit that drops a view is reported by
 * name at bind time.
 */
package com.quabevel.stickee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortarix.basejetpack.widget.shape.ShapeFrameLayout;
import com.quabevel.stickee.R;
import com.quabevel.stickee.widget.GradientTextView;

public final class LayoutButtonTopicBinding implements ViewBinding {
  @NonNull
  private final ShapeFrameLayout rootView;

  @NonNull
  public final AppCompatImageButton btnClose;

  @NonNull
  public final GradientTextView tvTopic;

  private LayoutButtonTopicBinding(@NonNull ShapeFrameLayout rootView,
      @NonNull AppCompatImageButton btnClose, @NonNull GradientTextView tvTopic) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.tvTopic = tvTopic;
  }

  @Override
  @NonNull
  public ShapeFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutButtonTopicBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutButtonTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since addView is then called on it.
    View root = inflater.inflate(R.layout.layout_button_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutButtonTopicBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id to report it below.
    int id;
    missingId: {
      id = R.id.btn_close;
      AppCompatImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.tv_topic;
      GradientTextView tvTopic = ViewBindings.findChildViewById(rootView, id);
      if (tvTopic == null) {
        break missingId;
      }

      return new LayoutButtonTopicBinding((ShapeFrameLayout) rootView, btnClose, tvTopic);
    }
    // Example: if btn_close exists but tv_topic does not, id holds R.id.tv_topic from its last
    // assignment, and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
