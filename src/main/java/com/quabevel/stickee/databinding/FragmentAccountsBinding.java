/*
 * Inflates the fragment_accounts layout under a plain ConstraintLayout root and holds its logout
 * SuperTextView, a LinearLayout, the project's AppBarLayout and a RecyclerView. inflate creates
 * the tree and bind checks each of the four children by ID, building the holder only when all are
 * present and otherwise throwing with the first missing name.
 */
package com.quabevel.stickee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortarix.basejetpack.widget.shape.SuperTextView;
import com.quabevel.stickee.R;
import com.quabevel.stickee.widget.AppBarLayout;

public final class FragmentAccountsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SuperTextView btnLogout;

  @NonNull
  public final LinearLayout llContainer;

  /**
   * This is the AppBarLayout class from the project's own widget package, not a Material
   * component, so its API is whatever that class defines.
   */
  @NonNull
  public final AppBarLayout mAppBarLayout;

  @NonNull
  public final RecyclerView mRecyclerView;

  private FragmentAccountsBinding(@NonNull ConstraintLayout rootView,
      @NonNull SuperTextView btnLogout, @NonNull LinearLayout llContainer,
      @NonNull AppBarLayout mAppBarLayout, @NonNull RecyclerView mRecyclerView) {
    this.rootView = rootView;
    this.btnLogout = btnLogout;
    this.llContainer = llContainer;
    this.mAppBarLayout = mAppBarLayout;
    this.mRecyclerView = mRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is not attached;
    // the caller adds it where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_accounts, parent, false);
    if (attachToParent) {
      // Requires a non-null parent; the inflater was told not to attach, so this is the single
      // addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookup order is btn_logout, ll_container, mAppBarLayout, mRecyclerView; if btn_logout is
    // missing, the other three are never searched and the error names btn_logout.
    missingId: {
      id = R.id.btn_logout;
      SuperTextView btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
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

      // The root cast expects ConstraintLayout, so a different root type in fragment_accounts
      // throws ClassCastException here.
      return new FragmentAccountsBinding((ConstraintLayout) rootView, btnLogout, llContainer,
          mAppBarLayout, mRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
