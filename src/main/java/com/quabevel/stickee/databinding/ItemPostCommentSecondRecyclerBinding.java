/*
 * Binds a list-item layout under a ConstraintLayout root. It exposes eight required children,
 * among them a LinearLayout and a ShapeConstraintLayout nested inside the root. The inflate
 * overloads inflate the layout and hand the root to bind, and bind can also wrap an already
 * inflated root. Every child is resolved before the private constructor runs, so fields are never
 * null on a built instance. The first child not found is reported by resource name in a
 * NullPointerException.
 */
package com.quabevel.stickee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortarix.basejetpack.widget.shape.ShapeConstraintLayout;
import com.quabevel.stickee.R;
import com.quabevel.stickee.widget.SuperImageView;

public final class ItemPostCommentSecondRecyclerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnMore;

  @NonNull
  public final ShapeConstraintLayout clContent;

  @NonNull
  public final SuperImageView image;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvNameAuthor;

  @NonNull
  public final AppCompatTextView tvNameReply;

  @NonNull
  public final AppCompatTextView tvReply;

  @NonNull
  public final AppCompatTextView tvTime;

  /**
   * bind is the only caller, and it passes views only after each lookup has succeeded.
   */
  private ItemPostCommentSecondRecyclerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnMore, @NonNull ShapeConstraintLayout clContent,
      @NonNull SuperImageView image, @NonNull AppCompatTextView tvContent,
      @NonNull AppCompatTextView tvNameAuthor, @NonNull AppCompatTextView tvNameReply,
      @NonNull AppCompatTextView tvReply, @NonNull AppCompatTextView tvTime) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.clContent = clContent;
    this.image = image;
    this.tvContent = tvContent;
    this.tvNameAuthor = tvNameAuthor;
    this.tvNameReply = tvNameReply;
    this.tvReply = tvReply;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostCommentSecondRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout parameters and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostCommentSecondRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned view as the item root rather than the parent, which
    // is what bind must receive. The parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.item_post_comment_second_recycler, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostCommentSecondRecyclerBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.btn_more;
      LinearLayout btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.cl_content;
      // The nested ShapeConstraintLayout child is looked up by id like the others. Only the root
      // itself is cast to ConstraintLayout.
      ShapeConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.image;
      SuperImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_name_author;
      AppCompatTextView tvNameAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvNameAuthor == null) {
        break missingId;
      }

      id = R.id.tv_name_reply;
      AppCompatTextView tvNameReply = ViewBindings.findChildViewById(rootView, id);
      if (tvNameReply == null) {
        break missingId;
      }

      id = R.id.tv_reply;
      AppCompatTextView tvReply = ViewBindings.findChildViewById(rootView, id);
      if (tvReply == null) {
        break missingId;
      }

      id = R.id.tv_time;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast. Otherwise ClassCastException is thrown
      // even though every child lookup passed.
      return new ItemPostCommentSecondRecyclerBinding((ConstraintLayout) rootView, btnMore,
          clContent, image, tvContent, tvNameAuthor, tvNameReply, tvReply, tvTime);
    }
    // id keeps the failing lookup. If btn_more and tv_time are both absent, btn_more is checked
    // first and named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
