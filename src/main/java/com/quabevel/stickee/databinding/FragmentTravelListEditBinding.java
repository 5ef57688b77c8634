/*
 * Binds the fragment_travel_list_edit layout's root and eight children, among them cancel and
 * confirm buttons, a bottom bar, a text input, a RecyclerView, and two count text views. One
 * lookup pass replaces later findViewById calls. Both inflate overloads feed bind. bind checks
 * each ID in turn and returns an immutable holder only when every view is present, so no public
 * field of a returned binding is null. The first missing view stops binding with a
 * NullPointerException naming its resource entry.
 */
package com.quabevel.stickee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortarix.basejetpack.widget.shape.SuperTextView;
import com.quabevel.stickee.R;
import com.quabevel.stickee.widget.AppBarLayout;
import com.quabevel.stickee.widget.GradientTextView;

public final class FragmentTravelListEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SuperTextView btnCancel;

  @NonNull
  public final SuperTextView btnConfirm;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final AppCompatEditText etInput;

  @NonNull
  public final AppBarLayout mAppBarLayout;

  @NonNull
  public final RecyclerView mRecyclerView;

  /**
   * Unlike tvTextCount, this field is the GradientTextView type, so the layout must declare that
   * class for this ID or binding fails with ClassCastException.
   */
  @NonNull
  public final GradientTextView tvCount;

  @NonNull
  public final AppCompatTextView tvTextCount;

  private FragmentTravelListEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull SuperTextView btnCancel, @NonNull SuperTextView btnConfirm,
      @NonNull ConstraintLayout clBottom, @NonNull AppCompatEditText etInput,
      @NonNull AppBarLayout mAppBarLayout, @NonNull RecyclerView mRecyclerView,
      @NonNull GradientTextView tvCount, @NonNull AppCompatTextView tvTextCount) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.clBottom = clBottom;
    this.etInput = etInput;
    this.mAppBarLayout = mAppBarLayout;
    this.mRecyclerView = mRecyclerView;
    this.tvCount = tvCount;
    this.tvTextCount = tvTextCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTravelListEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not applied as LayoutParams, and the
    // view comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTravelListEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false prevents attachment during inflation; the parent still shapes the LayoutParams, and
    // addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_travel_list_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTravelListEditBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the ID that failed remains available after a break.
    int id;
    // Eight lookups run in the order written, and the first null one exits the block; the return
    // inside is reached only when all eight views resolve.
    missingId: {
      id = R.id.btn_cancel;
      // findChildViewById searches descendants of rootView only. A view found with this ID but of
      // another class throws ClassCastException here rather than being treated as missing.
      SuperTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      SuperTextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.cl_bottom;
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.et_input;
      AppCompatEditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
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
      // Example: if tv_count is absent, the six earlier lookups have succeeded, id holds
      // R.id.tv_count at the break, and tv_text_count is never checked.
      GradientTextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_text_count;
      AppCompatTextView tvTextCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTextCount == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout, or a
      // ClassCastException is thrown here.
      return new FragmentTravelListEditBinding((ConstraintLayout) rootView, btnCancel, btnConfirm,
          clBottom, etInput, mAppBarLayout, mRecyclerView, tvCount, tvTextCount);
    }
    // getResourceName returns package:type/entry, so the example message ends in id/tv_count. An
    // ID unknown to the resources throws Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
