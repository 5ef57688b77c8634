/*
 * Gives typed references to the views in the search screen's layout, so callers read fields
 * instead of looking each view up by id. Both inflate methods build the view tree from
 * R.layout.fragment_search and pass its root to bind. bind finds every required child and, only
 * when all of them are present, hands them to the private constructor. getRoot then returns the
 * layout root. The references never change after construction, so a newly inflated tree needs its
 * own bind call.
 */
package com.quabevel.stickee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortarix.basejetpack.widget.shape.ShapeConstraintLayout;
import com.dortarix.basejetpack.widget.shape.ShapeFrameLayout;
import com.dortarix.basejetpack.widget.shape.SuperTextView;
import com.google.android.flexbox.FlexboxLayout;
import com.quabevel.stickee.R;
import com.quabevel.stickee.widget.AppBarLayout;
import com.quabevel.stickee.widget.GradientTextView;

public final class FragmentSearchBinding implements ViewBinding {
  /**
   * The layout root, kept private and exposed only through getRoot so that it satisfies the
   * ViewBinding contract.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is final and non-null, because bind refuses to build an instance when
   * any of them is missing.
   */
  @NonNull
  public final AppCompatImageView btnClear;

  @NonNull
  public final AppCompatImageView btnDelete;

  @NonNull
  public final ShapeFrameLayout btnPost;

  @NonNull
  public final AppCompatTextView btnSearch;

  @NonNull
  public final ShapeFrameLayout btnUser;

  @NonNull
  public final ConstraintLayout clHistory;

  @NonNull
  public final ShapeConstraintLayout clInput;

  @NonNull
  public final ConstraintLayout clResultHeader;

  @NonNull
  public final AppCompatEditText etInput;

  @NonNull
  public final FlexboxLayout flexRecommend;

  @NonNull
  public final AppCompatImageView ivSearch;

  @NonNull
  public final AppBarLayout mAppBarLayout;

  @NonNull
  public final RecyclerView mRecyclerView;

  /**
   * Ten SuperTextView keys are declared in name order, so tvKey10 sits between tvKey1 and tvKey2.
   * The constructor parameters and the lookups in bind follow this same order.
   */
  @NonNull
  public final SuperTextView tvKey1;

  @NonNull
  public final SuperTextView tvKey10;

  @NonNull
  public final SuperTextView tvKey2;

  @NonNull
  public final SuperTextView tvKey3;

  @NonNull
  public final SuperTextView tvKey4;

  @NonNull
  public final SuperTextView tvKey5;

  @NonNull
  public final SuperTextView tvKey6;

  @NonNull
  public final SuperTextView tvKey7;

  @NonNull
  public final SuperTextView tvKey8;

  @NonNull
  public final SuperTextView tvKey9;

  @NonNull
  public final GradientTextView tvPost;

  @NonNull
  public final AppCompatTextView tvRecommend;

  @NonNull
  public final GradientTextView tvUser;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null
   * there.
   */
  private FragmentSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnClear, @NonNull AppCompatImageView btnDelete,
      @NonNull ShapeFrameLayout btnPost, @NonNull AppCompatTextView btnSearch,
      @NonNull ShapeFrameLayout btnUser, @NonNull ConstraintLayout clHistory,
      @NonNull ShapeConstraintLayout clInput, @NonNull ConstraintLayout clResultHeader,
      @NonNull AppCompatEditText etInput, @NonNull FlexboxLayout flexRecommend,
      @NonNull AppCompatImageView ivSearch, @NonNull AppBarLayout mAppBarLayout,
      @NonNull RecyclerView mRecyclerView, @NonNull SuperTextView tvKey1,
      @NonNull SuperTextView tvKey10, @NonNull SuperTextView tvKey2, @NonNull SuperTextView tvKey3,
      @NonNull SuperTextView tvKey4, @NonNull SuperTextView tvKey5, @NonNull SuperTextView tvKey6,
      @NonNull SuperTextView tvKey7, @NonNull SuperTextView tvKey8, @NonNull SuperTextView tvKey9,
      @NonNull GradientTextView tvPost, @NonNull AppCompatTextView tvRecommend,
      @NonNull GradientTextView tvUser) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.btnDelete = btnDelete;
    this.btnPost = btnPost;
    this.btnSearch = btnSearch;
    this.btnUser = btnUser;
    this.clHistory = clHistory;
    this.clInput = clInput;
    this.clResultHeader = clResultHeader;
    this.etInput = etInput;
    this.flexRecommend = flexRecommend;
    this.ivSearch = ivSearch;
    this.mAppBarLayout = mAppBarLayout;
    this.mRecyclerView = mRecyclerView;
    this.tvKey1 = tvKey1;
    this.tvKey10 = tvKey10;
    this.tvKey2 = tvKey2;
    this.tvKey3 = tvKey3;
    this.tvKey4 = tvKey4;
    this.tvKey5 = tvKey5;
    this.tvKey6 = tvKey6;
    this.tvKey7 = tvKey7;
    this.tvKey8 = tvKey8;
    this.tvKey9 = tvKey9;
    this.tvPost = tvPost;
    this.tvRecommend = tvRecommend;
    this.tvUser = tvUser;
  }

  /**
   * Returns the same root view that bind received, typed as ConstraintLayout because bind casts it
   * to that type.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the inflated root gets no layout params from a parent; the
   * caller attaches it later, for example by returning it from a fragment's view creation.
   */
  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. With a non-null parent it still builds layout
    // params from that parent's type, and attaching is then done by hand with addView.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attachment, so a missing view throws while the root is already
    // inside parent.
    return bind(root);
  }

  /**
   * The root may come from either inflate method or from a view the caller inflated itself. It has
   * to contain every id listed below, or bind throws.
   */
  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is reported below.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first null. If tv_key2 and tv_user are both
      // missing, only tv_key2 is reported, because it is checked first.
      id = R.id.btn_clear;
      // ViewBindings.findChildViewById searches beneath rootView, and the generic return type is
      // inferred from the variable it is assigned to.
      AppCompatImageView btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      AppCompatImageView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_post;
      ShapeFrameLayout btnPost = ViewBindings.findChildViewById(rootView, id);
      if (btnPost == null) {
        break missingId;
      }

      id = R.id.btn_search;
      AppCompatTextView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.btn_user;
      ShapeFrameLayout btnUser = ViewBindings.findChildViewById(rootView, id);
      if (btnUser == null) {
        break missingId;
      }

      id = R.id.cl_history;
      ConstraintLayout clHistory = ViewBindings.findChildViewById(rootView, id);
      if (clHistory == null) {
        break missingId;
      }

      id = R.id.cl_input;
      ShapeConstraintLayout clInput = ViewBindings.findChildViewById(rootView, id);
      if (clInput == null) {
        break missingId;
      }

      id = R.id.cl_result_header;
      ConstraintLayout clResultHeader = ViewBindings.findChildViewById(rootView, id);
      if (clResultHeader == null) {
        break missingId;
      }

      id = R.id.et_input;
      AppCompatEditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.flex_recommend;
      FlexboxLayout flexRecommend = ViewBindings.findChildViewById(rootView, id);
      if (flexRecommend == null) {
        break missingId;
      }

      id = R.id.iv_search;
      AppCompatImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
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

      id = R.id.tv_key1;
      SuperTextView tvKey1 = ViewBindings.findChildViewById(rootView, id);
      if (tvKey1 == null) {
        break missingId;
      }

      id = R.id.tv_key10;
      SuperTextView tvKey10 = ViewBindings.findChildViewById(rootView, id);
      if (tvKey10 == null) {
        break missingId;
      }

      id = R.id.tv_key2;
      SuperTextView tvKey2 = ViewBindings.findChildViewById(rootView, id);
      if (tvKey2 == null) {
        break missingId;
      }

      id = R.id.tv_key3;
      SuperTextView tvKey3 = ViewBindings.findChildViewById(rootView, id);
      if (tvKey3 == null) {
        break missingId;
      }

      id = R.id.tv_key4;
      SuperTextView tvKey4 = ViewBindings.findChildViewById(rootView, id);
      if (tvKey4 == null) {
        break missingId;
      }

      id = R.id.tv_key5;
      SuperTextView tvKey5 = ViewBindings.findChildViewById(rootView, id);
      if (tvKey5 == null) {
        break missingId;
      }

      id = R.id.tv_key6;
      SuperTextView tvKey6 = ViewBindings.findChildViewById(rootView, id);
      if (tvKey6 == null) {
        break missingId;
      }

      id = R.id.tv_key7;
      SuperTextView tvKey7 = ViewBindings.findChildViewById(rootView, id);
      if (tvKey7 == null) {
        break missingId;
      }

      id = R.id.tv_key8;
      SuperTextView tvKey8 = ViewBindings.findChildViewById(rootView, id);
      if (tvKey8 == null) {
        break missingId;
      }

      id = R.id.tv_key9;
      SuperTextView tvKey9 = ViewBindings.findChildViewById(rootView, id);
      if (tvKey9 == null) {
        break missingId;
      }

      id = R.id.tv_post;
      GradientTextView tvPost = ViewBindings.findChildViewById(rootView, id);
      if (tvPost == null) {
        break missingId;
      }

      id = R.id.tv_recommend;
      AppCompatTextView tvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommend == null) {
        break missingId;
      }

      id = R.id.tv_user;
      GradientTextView tvUser = ViewBindings.findChildViewById(rootView, id);
      if (tvUser == null) {
        break missingId;
      }

      // Reached only when all views were found. The cast requires the layout root to be a
      // ConstraintLayout, otherwise a ClassCastException is thrown here instead of the
      // missing-view error.
      return new FragmentSearchBinding((ConstraintLayout) rootView, btnClear, btnDelete, btnPost,
          btnSearch, btnUser, clHistory, clInput, clResultHeader, etInput, flexRecommend, ivSearch,
          mAppBarLayout, mRecyclerView, tvKey1, tvKey10, tvKey2, tvKey3, tvKey4, tvKey5, tvKey6,
          tvKey7, tvKey8, tvKey9, tvPost, tvRecommend, tvUser);
    }
    // id still holds the value assigned just before the break. If btn_delete is the first missing
    // view, id is R.id.btn_delete, and getResourceName turns it into its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException naming the resource tells the caller which required view is absent
    // from the inflated tree.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
