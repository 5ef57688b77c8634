/*
 * Binds the topic detail screen: its root is a LinearLayout holding the topic name, comment and
 * discuss buttons, a discuss frame and a FragmentContainerView. Both inflate overloads end in
 * bind, which finds the five views in order and builds the object only when all of them exist;
 * otherwise it throws, naming the first missing id.
 */
package com.quabevel.stickee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortarix.basejetpack.widget.shape.SuperTextView;
import com.quabevel.stickee.R;

/**
 * ViewBinding class for layout: fragment_topic_detail.xml
 * 话题的详情
 */
public final class FragmentTopicDetailBinding implements ViewBinding {
  /**
   * Layout root. Unlike the ConstraintLayout roots of other screens, this one is a LinearLayout,
   * and bind casts to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * 评论按钮
   */
  @NonNull
  public final SuperTextView btnComment;

  /**
   * 讨论按钮
   */
  @NonNull
  public final SuperTextView btnDiscuss;

  /**
   * 容器视图
   */
  @NonNull
  public final FragmentContainerView fcvContainer;

  /**
   * 讨论处
   */
  @NonNull
  public final FrameLayout flDiscuss;

  /**
   * 话题名称
   */
  @NonNull
  public final AppCompatTextView tvTopicName;

  /**
   * Private, so every instance comes from bind with all views present; the parameter order must
   * match bind's new call.
   */
  private FragmentTopicDetailBinding(@NonNull LinearLayout rootView,
      @NonNull SuperTextView btnComment, @NonNull SuperTextView btnDiscuss,
      @NonNull FragmentContainerView fcvContainer, @NonNull FrameLayout flDiscuss,
      @NonNull AppCompatTextView tvTopicName) {
    this.rootView = rootView;
    this.btnComment = btnComment;
    this.btnDiscuss = btnDiscuss;
    this.fcvContainer = fcvContainer;
    this.flDiscuss = flDiscuss;
    this.tvTopicName = tvTopicName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTopicDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTopicDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater so that it returns the layout root; parent only shapes
    // its layout parameters.
    View root = inflater.inflate(R.layout.fragment_topic_detail, parent, false);
    // A true flag needs a non-null parent. The root is attached before bind, so a failure in bind
    // leaves it added.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTopicDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: with btn_comment, btn_discuss and fcv_container present but fl_discuss absent, the
    // fourth check breaks with id equal to R.id.fl_discuss.
    missingId: {
      id = R.id.btn_comment;
      SuperTextView btnComment = ViewBindings.findChildViewById(rootView, id);
      if (btnComment == null) {
        break missingId;
      }

      id = R.id.btn_discuss;
      SuperTextView btnDiscuss = ViewBindings.findChildViewById(rootView, id);
      if (btnDiscuss == null) {
        break missingId;
      }

      id = R.id.fcv_container;
      // The container view is only located here; this code adds no fragment to it.
      FragmentContainerView fcvContainer = ViewBindings.findChildViewById(rootView, id);
      if (fcvContainer == null) {
        break missingId;
      }

      id = R.id.fl_discuss;
      FrameLayout flDiscuss = ViewBindings.findChildViewById(rootView, id);
      if (flDiscuss == null) {
        break missingId;
      }

      id = R.id.tv_topic_name;
      AppCompatTextView tvTopicName = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicName == null) {
        break missingId;
      }

      // The cast to LinearLayout happens after all lookups, so a missing view is reported first.
      return new FragmentTopicDetailBinding((LinearLayout) rootView, btnComment, btnDiscuss,
          fcvContainer, flDiscuss, tvTopicName);
    }
    // Converts the id to its resource name for the message; binding is all or nothing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
