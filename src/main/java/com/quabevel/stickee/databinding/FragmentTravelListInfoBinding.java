/*
 * Binds the views of the fragment_travel_list_info layout to typed fields. A caller either uses
 * inflate, which builds the view tree and passes its root on to bind, or calls bind directly on a
 * tree it already holds. bind looks up twelve child views by id and hands them all to the private
 * constructor. If any lookup fails, no instance is created and a NullPointerException naming the
 * first missing id is thrown, so every public field of a returned binding holds a view.
 */
package com.quabevel.stickee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortarix.basejetpack.widget.shape.ShapeConstraintLayout;
import com.dortarix.basejetpack.widget.shape.ShapeFrameLayout;
import com.quabevel.stickee.R;
import com.quabevel.stickee.widget.AppBarLayout;
import com.quabevel.stickee.widget.GradientTextView;

public final class FragmentTravelListInfoBinding implements ViewBinding {
  /**
   * Root of the tree; bind requires it to be a ConstraintLayout, and getRoot hands back this same
   * instance.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnDelete;

  @NonNull
  public final AppCompatImageView btnEdit;

  @NonNull
  public final ShapeConstraintLayout clInfo;

  @NonNull
  public final ShapeFrameLayout flCurrent;

  @NonNull
  public final ShapeFrameLayout flProgress;

  @NonNull
  public final AppBarLayout mAppBarLayout;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final GradientTextView tvCount;

  @NonNull
  public final AppCompatTextView tvDate;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvSeparate;

  @NonNull
  public final AppCompatTextView tvTotal;

  /**
   * Private so that instances come only from bind, after every view was found; it only stores
   * references and checks nothing itself.
   */
  private FragmentTravelListInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnDelete, @NonNull AppCompatImageView btnEdit,
      @NonNull ShapeConstraintLayout clInfo, @NonNull ShapeFrameLayout flCurrent,
      @NonNull ShapeFrameLayout flProgress, @NonNull AppBarLayout mAppBarLayout,
      @NonNull RecyclerView mRecyclerView, @NonNull GradientTextView tvCount,
      @NonNull AppCompatTextView tvDate, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatTextView tvSeparate, @NonNull AppCompatTextView tvTotal) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnEdit = btnEdit;
    this.clInfo = clInfo;
    this.flCurrent = flCurrent;
    this.flProgress = flProgress;
    this.mAppBarLayout = mAppBarLayout;
    this.mRecyclerView = mRecyclerView;
    this.tvCount = tvCount;
    this.tvDate = tvDate;
    this.tvName = tvName;
    this.tvSeparate = tvSeparate;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTravelListInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent must be non-null whenever attachToParent is true, because its addView is then
   * called.
   */
  @NonNull
  public static FragmentTravelListInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build layout params for the
    // root from that parent, while still returning the layout's own root instead of the parent.
    View root = inflater.inflate(R.layout.fragment_travel_list_info, parent, false);
    // Attaching by hand after inflation keeps the returned root the layout root, whether or not it
    // was added.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Does no inflating, so it can bind a tree inflated elsewhere, as long as the listed ids sit
   * under rootView.
   */
  @NonNull
  public static FragmentTravelListInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view still in "id".
    int id;
    // Lookups run in a fixed order, so if both tv_name and tv_total are missing, only tv_name, the
    // earlier one, is named in the error.
    missingId: {
      id = R.id.btn_delete;
      AppCompatImageView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_edit;
      AppCompatImageView btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.cl_info;
      ShapeConstraintLayout clInfo = ViewBindings.findChildViewById(rootView, id);
      if (clInfo == null) {
        break missingId;
      }

      id = R.id.fl_current;
      ShapeFrameLayout flCurrent = ViewBindings.findChildViewById(rootView, id);
      if (flCurrent == null) {
        break missingId;
      }

      id = R.id.fl_progress;
      ShapeFrameLayout flProgress = ViewBindings.findChildViewById(rootView, id);
      if (flProgress == null) {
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

      id = R.id.tv_count;
      GradientTextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_date;
      AppCompatTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_separate;
      AppCompatTextView tvSeparate = ViewBindings.findChildViewById(rootView, id);
      if (tvSeparate == null) {
        break missingId;
      }

      id = R.id.tv_total;
      AppCompatTextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new FragmentTravelListInfoBinding((ConstraintLayout) rootView, btnDelete, btnEdit,
          clInfo, flCurrent, flProgress, mAppBarLayout, mRecyclerView, tvCount, tvDate, tvName,
          tvSeparate, tvTotal);
    }
    // Turns the numeric id into its resource name, so a missing tv_date is reported by a name
    // ending in id/tv_date rather than by a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
