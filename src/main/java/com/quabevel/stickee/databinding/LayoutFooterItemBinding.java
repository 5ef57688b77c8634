/*
 * Binds the footer layout: a ConstraintLayout root holding a retry text view, a Group, two
 * MaterialDividers, a ProgressBar and a text view. inflate builds the tree from
 * layout_footer_item, optionally adds it to a parent, and then calls bind. bind looks up all six
 * ids in the same order as the fields. It stops at the first view it cannot find and throws an
 * exception naming that id. All six lookups must succeed before the constructor runs, so no field
 * of a built binding is ever null.
 */
package com.quabevel.stickee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.divider.MaterialDivider;
import com.quabevel.stickee.R;

public final class LayoutFooterItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnRetry;

  @NonNull
  public final Group groupNoMore;

  @NonNull
  public final MaterialDivider mdEnd;

  @NonNull
  public final MaterialDivider mdStart;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView tvNoMore;

  private LayoutFooterItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnRetry, @NonNull Group groupNoMore,
      @NonNull MaterialDivider mdEnd, @NonNull MaterialDivider mdStart,
      @NonNull ProgressBar progressBar, @NonNull AppCompatTextView tvNoMore) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.groupNoMore = groupNoMore;
    this.mdEnd = mdEnd;
    this.mdStart = mdStart;
    this.progressBar = progressBar;
    this.tvNoMore = tvNoMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFooterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFooterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's LayoutParams here. Attaching is left to the addView call,
    // which runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_footer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFooterItemBinding bind(@NonNull View rootView) {
    int id;
    // If btn_retry and md_end are both absent, only btn_retry is reported, because the block exits
    // at the first null while id still holds that value.
    missingId: {
      id = R.id.btn_retry;
      AppCompatTextView btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      // A ConstraintLayout Group is looked up like any other view and must exist, even though it
      // only groups the visibility of the views it references.
      id = R.id.group_no_more;
      Group groupNoMore = ViewBindings.findChildViewById(rootView, id);
      if (groupNoMore == null) {
        break missingId;
      }

      id = R.id.md_end;
      MaterialDivider mdEnd = ViewBindings.findChildViewById(rootView, id);
      if (mdEnd == null) {
        break missingId;
      }

      id = R.id.md_start;
      MaterialDivider mdStart = ViewBindings.findChildViewById(rootView, id);
      if (mdStart == null) {
        break missingId;
      }

      // This id is spelled progressBar, unlike the underscored ids around it, so a change to the
      // layout must keep that exact spelling.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_no_more;
      AppCompatTextView tvNoMore = ViewBindings.findChildViewById(rootView, id);
      if (tvNoMore == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, and a root of another type fails here with a
      // ClassCastException.
      return new LayoutFooterItemBinding((ConstraintLayout) rootView, btnRetry, groupNoMore, mdEnd,
          mdStart, progressBar, tvNoMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
