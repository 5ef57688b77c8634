/*
 * Binds the views of the fragment_travel_partner layout, whose root is an OutsideTouchLayout, to
 * typed fields. inflate builds the tree and delegates to bind, which finds six children by id in a
 * fixed order and only then calls the private constructor. A missing child stops construction with
 * a NullPointerException naming its id. The bound set holds a list with its SmartRefreshLayout, a
 * Banner, the app's AppBarLayout and two other layouts.
 */
package com.quabevel.stickee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortarix.basejetpack.widget.shape.ShapeLinearLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.quabevel.stickee.R;
import com.quabevel.stickee.widget.AppBarLayout;
import com.quabevel.stickee.widget.OutsideTouchLayout;
import com.youth.banner.Banner;

public final class FragmentTravelPartnerBinding implements ViewBinding {
  /**
   * The cast in bind fixes this type, so the layout root must be an OutsideTouchLayout or bind
   * throws ClassCastException.
   */
  @NonNull
  private final OutsideTouchLayout rootView;

  @NonNull
  public final LinearLayout btnAddFlight;

  @NonNull
  public final ShapeLinearLayout llEmpty;

  @NonNull
  public final AppBarLayout mAppBarLayout;

  @NonNull
  public final Banner mBanner;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final SmartRefreshLayout mRefreshLayout;

  /**
   * Stores references only; all checks happen in bind before this runs.
   */
  private FragmentTravelPartnerBinding(@NonNull OutsideTouchLayout rootView,
      @NonNull LinearLayout btnAddFlight, @NonNull ShapeLinearLayout llEmpty,
      @NonNull AppBarLayout mAppBarLayout, @NonNull Banner mBanner,
      @NonNull RecyclerView mRecyclerView, @NonNull SmartRefreshLayout mRefreshLayout) {
    this.rootView = rootView;
    this.btnAddFlight = btnAddFlight;
    this.llEmpty = llEmpty;
    this.mAppBarLayout = mAppBarLayout;
    this.mBanner = mBanner;
    this.mRecyclerView = mRecyclerView;
    this.mRefreshLayout = mRefreshLayout;
  }

  @Override
  @NonNull
  public OutsideTouchLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTravelPartnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, a null parent fails at addView, so pass a container whenever
   * attaching.
   */
  @NonNull
  public static FragmentTravelPartnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attaching is left to the next step so that the
    // layout root, not the parent, becomes the binding's root.
    View root = inflater.inflate(R.layout.fragment_travel_partner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTravelPartnerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view still in "id".
    int id;
    // btn_add_flight is checked first, so it is the id reported when every child is absent, as
    // with a root taken from another layout.
    missingId: {
      id = R.id.btn_add_flight;
      LinearLayout btnAddFlight = ViewBindings.findChildViewById(rootView, id);
      if (btnAddFlight == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      ShapeLinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.mAppBarLayout;
      AppBarLayout mAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (mAppBarLayout == null) {
        break missingId;
      }

      id = R.id.mBanner;
      Banner mBanner = ViewBindings.findChildViewById(rootView, id);
      if (mBanner == null) {
        break missingId;
      }

      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = R.id.mRefreshLayout;
      SmartRefreshLayout mRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (mRefreshLayout == null) {
        break missingId;
      }

      return new FragmentTravelPartnerBinding((OutsideTouchLayout) rootView, btnAddFlight, llEmpty,
          mAppBarLayout, mBanner, mRecyclerView, mRefreshLayout);
    }
    // getResourceName gives the view's full resource name for the message; the throw means bind
    // never returns a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
