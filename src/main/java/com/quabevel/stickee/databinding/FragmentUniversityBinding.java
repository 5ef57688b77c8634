/*
 * Binds the views of the fragment_university layout to typed fields: a text input with clear and
 * search icons, three numbered image views, a group and two lists. inflate builds the tree and
 * hands its root to bind. bind finds twelve children by id in a fixed order, and only when all are
 * present does the private constructor store them. A missing child aborts with a
 * NullPointerException naming its resource id, so no field of a returned binding is ever null.
 */
package com.quabevel.stickee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortarix.basejetpack.widget.shape.ShapeConstraintLayout;
import com.quabevel.stickee.R;
import com.quabevel.stickee.widget.AppBarLayout;

public final class FragmentUniversityBinding implements ViewBinding {
  /**
   * Must be a ConstraintLayout, as bind casts the root to it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnClear;

  @NonNull
  public final ShapeConstraintLayout clInput;

  @NonNull
  public final AppCompatEditText etInput;

  /**
   * A ConstraintLayout Group is a helper view in the tree, so it is found by id like any other
   * child; setting its visibility also applies to the views it references.
   */
  @NonNull
  public final Group groupImage;

  @NonNull
  public final AppCompatImageView iv01;

  @NonNull
  public final AppCompatImageView iv02;

  @NonNull
  public final AppCompatImageView iv03;

  @NonNull
  public final AppCompatImageView ivImage;

  @NonNull
  public final AppCompatImageView ivSearch;

  @NonNull
  public final AppBarLayout mAppBarLayout;

  @NonNull
  public final RecyclerView mRvRegion;

  @NonNull
  public final RecyclerView mRvUni;

  /**
   * Takes every view already found; it stores them and checks nothing, which is why it stays
   * private and only bind calls it.
   */
  private FragmentUniversityBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnClear, @NonNull ShapeConstraintLayout clInput,
      @NonNull AppCompatEditText etInput, @NonNull Group groupImage, @NonNull AppCompatImageView iv01,
      @NonNull AppCompatImageView iv02, @NonNull AppCompatImageView iv03,
      @NonNull AppCompatImageView ivImage, @NonNull AppCompatImageView ivSearch,
      @NonNull AppBarLayout mAppBarLayout, @NonNull RecyclerView mRvRegion,
      @NonNull RecyclerView mRvUni) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.clInput = clInput;
    this.etInput = etInput;
    this.groupImage = groupImage;
    this.iv01 = iv01;
    this.iv02 = iv02;
    this.iv03 = iv03;
    this.ivImage = ivImage;
    this.ivSearch = ivSearch;
    this.mAppBarLayout = mAppBarLayout;
    this.mRvRegion = mRvRegion;
    this.mRvUni = mRvUni;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUniversityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent needs a non-null parent, since that parent's addView is called.
   */
  @NonNull
  public static FragmentUniversityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root, while the false flag keeps the layout's own
    // root as the returned view.
    View root = inflater.inflate(R.layout.fragment_university, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUniversityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view still in "id".
    int id;
    // Twelve lookups run in this order; if iv_02 and mRvUni were both absent, iv_02 would be named
    // because it is checked first.
    missingId: {
      id = R.id.btn_clear;
      AppCompatImageView btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.cl_input;
      ShapeConstraintLayout clInput = ViewBindings.findChildViewById(rootView, id);
      if (clInput == null) {
        break missingId;
      }

      id = R.id.et_input;
      AppCompatEditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.group_image;
      // The Group type is required; a view with this id but of another class fails the assignment
      // with ClassCastException.
      Group groupImage = ViewBindings.findChildViewById(rootView, id);
      if (groupImage == null) {
        break missingId;
      }

      id = R.id.iv_01;
      AppCompatImageView iv01 = ViewBindings.findChildViewById(rootView, id);
      if (iv01 == null) {
        break missingId;
      }

      id = R.id.iv_02;
      AppCompatImageView iv02 = ViewBindings.findChildViewById(rootView, id);
      if (iv02 == null) {
        break missingId;
      }

      id = R.id.iv_03;
      AppCompatImageView iv03 = ViewBindings.findChildViewById(rootView, id);
      if (iv03 == null) {
        break missingId;
      }

      id = R.id.iv_image;
      AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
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

      id = R.id.mRvRegion;
      RecyclerView mRvRegion = ViewBindings.findChildViewById(rootView, id);
      if (mRvRegion == null) {
        break missingId;
      }

      id = R.id.mRvUni;
      RecyclerView mRvUni = ViewBindings.findChildViewById(rootView, id);
      if (mRvUni == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; anything else throws ClassCastException even
      // after all children were found.
      return new FragmentUniversityBinding((ConstraintLayout) rootView, btnClear, clInput, etInput,
          groupImage, iv01, iv02, iv03, ivImage, ivSearch, mAppBarLayout, mRvRegion, mRvUni);
    }
    // id still holds the first absent view's id, which is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
