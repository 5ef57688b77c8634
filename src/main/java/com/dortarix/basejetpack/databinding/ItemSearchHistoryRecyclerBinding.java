/*
 * Holds the views of the search-history item layout: a FrameLayout root and one SuperTextView
 * child. Both inflate overloads inflate the layout detached, optionally add it to the parent, then
 * hand the root to bind, which finds the child by ID or throws.
 */
package com.dortarix.basejetpack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortarix.basejetpack.R;
import com.dortarix.basejetpack.widget.shape.SuperTextView;

public final class ItemSearchHistoryRecyclerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SuperTextView tvKey;

  private ItemSearchHistoryRecyclerBinding(@NonNull FrameLayout rootView,
      @NonNull SuperTextView tvKey) {
    this.rootView = rootView;
    this.tvKey = tvKey;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchHistoryRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchHistoryRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, so attachment depends only on attachToParent; a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_search_history_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchHistoryRecyclerBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block to the shared error path with id still set.
    missingId: {
      id = R.id.tv_key;
      SuperTextView tvKey = ViewBindings.findChildViewById(rootView, id);
      if (tvKey == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a FrameLayout.
      return new ItemSearchHistoryRecyclerBinding((FrameLayout) rootView, tvKey);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
