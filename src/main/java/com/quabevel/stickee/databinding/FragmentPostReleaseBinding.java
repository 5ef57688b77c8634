/*
 * Gives typed, non-null access to the twenty child views of the post-release layout, whose root is
 * a LinearLayout. Callers get an instance through inflate, which inflates
 * R.layout.fragment_post_release and hands the root to bind, or they call bind directly on a tree
 * inflated elsewhere. bind resolves every id in a fixed order before it calls the private
 * constructor, so a binding either exists with all fields set or is never created. Each field is
 * final and points into a single view tree, so re-inflating produces a separate binding whose
 * fields refer to different views.
 */
package com.quabevel.stickee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortarix.basejetpack.widget.shape.ShapeLinearLayout;
import com.dortarix.basejetpack.widget.shape.SuperTextView;
import com.google.android.flexbox.FlexboxLayout;
import com.quabevel.stickee.R;
import com.quabevel.stickee.widget.AppBarLayout;
import com.quabevel.stickee.widget.SuperImageView;

public final class FragmentPostReleaseBinding implements ViewBinding {
  /**
   * Private root, exposed by getRoot as a LinearLayout, which is the type bind casts to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout anonymousGroup;

  @NonNull
  public final ImageView anonymousImg;

  @NonNull
  public final SwitchCompat anonymousSwitch;

  @NonNull
  public final ShapeLinearLayout btnAddTopic;

  @NonNull
  public final SuperTextView btnRelease;

  @NonNull
  public final ConstraintLayout clDateSelect;

  @NonNull
  public final LinearLayout discussionGroup;

  @NonNull
  public final ImageView discussionGroupImg;

  @NonNull
  public final TextView discussionGroupStr;

  @NonNull
  public final AppCompatEditText etContent;

  @NonNull
  public final FlexboxLayout flTopics;

  @NonNull
  public final SuperImageView ivSwap;

  @NonNull
  public final SuperImageView ivUniversity;

  @NonNull
  public final AppBarLayout mAppBarLayout;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final AppCompatTextView tvCount;

  @NonNull
  public final SuperTextView tvDate;

  @NonNull
  public final SuperTextView tvHour;

  @NonNull
  public final AppCompatTextView tvLabel;

  /**
   * Receives views that bind has already checked. The twenty-one parameters are passed by
   * position, so adding or reordering a view means keeping this list, the field list and the call
   * in bind in the same order. Several parameters share a type, such as tvDate and tvHour (both
   * SuperTextView) or anonymousImg and discussionGroupImg (both ImageView), so a swap would still
   * compile and silently bind the wrong views.
   */
  private FragmentPostReleaseBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout anonymousGroup, @NonNull ImageView anonymousImg,
      @NonNull SwitchCompat anonymousSwitch, @NonNull ShapeLinearLayout btnAddTopic,
      @NonNull SuperTextView btnRelease, @NonNull ConstraintLayout clDateSelect,
      @NonNull LinearLayout discussionGroup, @NonNull ImageView discussionGroupImg,
      @NonNull TextView discussionGroupStr, @NonNull AppCompatEditText etContent,
      @NonNull FlexboxLayout flTopics, @NonNull SuperImageView ivSwap,
      @NonNull SuperImageView ivUniversity, @NonNull AppBarLayout mAppBarLayout,
      @NonNull RecyclerView mRecyclerView, @NonNull TextView textView,
      @NonNull AppCompatTextView tvCount, @NonNull SuperTextView tvDate, @NonNull SuperTextView tvHour,
      @NonNull AppCompatTextView tvLabel) {
    this.rootView = rootView;
    this.anonymousGroup = anonymousGroup;
    this.anonymousImg = anonymousImg;
    this.anonymousSwitch = anonymousSwitch;
    this.btnAddTopic = btnAddTopic;
    this.btnRelease = btnRelease;
    this.clDateSelect = clDateSelect;
    this.discussionGroup = discussionGroup;
    this.discussionGroupImg = discussionGroupImg;
    this.discussionGroupStr = discussionGroupStr;
    this.etContent = etContent;
    this.flTopics = flTopics;
    this.ivSwap = ivSwap;
    this.ivUniversity = ivUniversity;
    this.mAppBarLayout = mAppBarLayout;
    this.mRecyclerView = mRecyclerView;
    this.textView = textView;
    this.tvCount = tvCount;
    this.tvDate = tvDate;
    this.tvHour = tvHour;
    this.tvLabel = tvLabel;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout so callers can use layout-specific methods
   * without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout attributes are not turned into LayoutParams. Use the
   * three-argument form when the container is known.
   */
  @NonNull
  public static FragmentPostReleaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPostReleaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater, so the returned view is this layout's root and bind
    // can look up ids and cast it. Passing attachToParent through would hand bind the parent
    // instead.
    View root = inflater.inflate(R.layout.fragment_post_release, parent, false);
    // True requires a non-null parent, because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose root is a LinearLayout containing all twenty ids.
   */
  @NonNull
  public static FragmentPostReleaseBinding bind(@NonNull View rootView) {
    int id;
    // A break from any lookup below skips the return and lands on the error code, with id left at
    // the value that just failed.
    missingId: {
      // The order of these checks decides which id is reported. Only the first absent one in this
      // sequence ever appears in the message, and lookups after it are not tried.
      id = R.id.anonymous_group;
      LinearLayout anonymousGroup = ViewBindings.findChildViewById(rootView, id);
      if (anonymousGroup == null) {
        break missingId;
      }

      id = R.id.anonymous_img;
      ImageView anonymousImg = ViewBindings.findChildViewById(rootView, id);
      if (anonymousImg == null) {
        break missingId;
      }

      id = R.id.anonymous_switch;
      SwitchCompat anonymousSwitch = ViewBindings.findChildViewById(rootView, id);
      if (anonymousSwitch == null) {
        break missingId;
      }

      id = R.id.btn_add_topic;
      ShapeLinearLayout btnAddTopic = ViewBindings.findChildViewById(rootView, id);
      if (btnAddTopic == null) {
        break missingId;
      }

      id = R.id.btn_release;
      SuperTextView btnRelease = ViewBindings.findChildViewById(rootView, id);
      if (btnRelease == null) {
        break missingId;
      }

      id = R.id.cl_date_select;
      ConstraintLayout clDateSelect = ViewBindings.findChildViewById(rootView, id);
      if (clDateSelect == null) {
        break missingId;
      }

      id = R.id.discussion_group;
      LinearLayout discussionGroup = ViewBindings.findChildViewById(rootView, id);
      if (discussionGroup == null) {
        break missingId;
      }

      id = R.id.discussion_group_img;
      ImageView discussionGroupImg = ViewBindings.findChildViewById(rootView, id);
      if (discussionGroupImg == null) {
        break missingId;
      }

      id = R.id.discussion_group_str;
      TextView discussionGroupStr = ViewBindings.findChildViewById(rootView, id);
      if (discussionGroupStr == null) {
        break missingId;
      }

      id = R.id.et_content;
      AppCompatEditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.fl_topics;
      FlexboxLayout flTopics = ViewBindings.findChildViewById(rootView, id);
      if (flTopics == null) {
        break missingId;
      }

      id = R.id.iv_swap;
      SuperImageView ivSwap = ViewBindings.findChildViewById(rootView, id);
      if (ivSwap == null) {
        break missingId;
      }

      id = R.id.iv_university;
      SuperImageView ivUniversity = ViewBindings.findChildViewById(rootView, id);
      if (ivUniversity == null) {
        break missingId;
      }

      id = R.id.mAppBarLayout;
      AppBarLayout mAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (mAppBarLayout == null) {
        break missingId;
      }

      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tv_count;
      AppCompatTextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_date;
      SuperTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_hour;
      SuperTextView tvHour = ViewBindings.findChildViewById(rootView, id);
      if (tvHour == null) {
        break missingId;
      }

      id = R.id.tv_label;
      AppCompatTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after every lookup passes. A root of another type
      // therefore fails with ClassCastException rather than the missing-id message.
      return new FragmentPostReleaseBinding((LinearLayout) rootView, anonymousGroup, anonymousImg,
          anonymousSwitch, btnAddTopic, btnRelease, clDateSelect, discussionGroup,
          discussionGroupImg, discussionGroupStr, etContent, flTopics, ivSwap, ivUniversity,
          mAppBarLayout, mRecyclerView, textView, tvCount, tvDate, tvHour, tvLabel);
    }
    // id still holds the value from its last assignment, which is the lookup that returned null.
    // For instance, if tv_hour is absent but everything before it was found, the name ends in
    // id/tv_hour, and tv_label is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so callers are not forced to catch it. The
    // concatenated message gives the resolved resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
