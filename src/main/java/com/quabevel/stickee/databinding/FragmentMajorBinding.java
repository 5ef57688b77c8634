/*
 * Connects the fragment_major layout to typed fields. inflate creates the view tree, attaches it
 * to a parent only when asked, and passes it to bind. bind finds eight required children under a
 * ConstraintLayout root, stopping with an exception at the first missing id. A returned instance
 * holds only non-null references, set once by the private constructor.
 */
package com.quabevel.stickee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabevel.stickee.R;
import com.quabevel.stickee.widget.AppBarLayout;

public final class FragmentMajorBinding implements ViewBinding {
  /**
   * Set from the view passed to bind, cast to ConstraintLayout. Passing a view of another class
   * fails with ClassCastException after the lookups.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnCancel;

  @NonNull
  public final AppCompatTextView btnConfirm;

  /**
   * etInput and tvTextCount are separate fields. Nothing here links the text in one to the other;
   * any such link is made by code that uses this binding.
   */
  @NonNull
  public final AppCompatEditText etInput;

  @NonNull
  public final LinearLayout llMajorName;

  @NonNull
  public final LinearLayout llMajorType;

  /**
   * This is the AppBarLayout class from the app's own widget package, so the mAppBarLayout id in
   * the layout must use that class or a subclass for the typed lookup in bind to succeed.
   */
  @NonNull
  public final AppBarLayout mAppBarLayout;

  @NonNull
  public final AppCompatTextView tvMajorType;

  @NonNull
  public final AppCompatTextView tvTextCount;

  private FragmentMajorBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnCancel, @NonNull AppCompatTextView btnConfirm,
      @NonNull AppCompatEditText etInput, @NonNull LinearLayout llMajorName,
      @NonNull LinearLayout llMajorType, @NonNull AppBarLayout mAppBarLayout,
      @NonNull AppCompatTextView tvMajorType, @NonNull AppCompatTextView tvTextCount) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.etInput = etInput;
    this.llMajorName = llMajorName;
    this.llMajorType = llMajorType;
    this.mAppBarLayout = mAppBarLayout;
    this.tvMajorType = tvMajorType;
    this.tvTextCount = tvTextCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMajorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMajorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate always passes attachToRoot as false so it returns the layout root. A given parent
    // only provides layout params at this step.
    View root = inflater.inflate(R.layout.fragment_major, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing id throws while the root is already attached to
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentMajorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      // A view with this id but an incompatible class throws ClassCastException at this
      // assignment, before the null check.
      AppCompatTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      AppCompatTextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.et_input;
      AppCompatEditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.ll_major_name;
      LinearLayout llMajorName = ViewBindings.findChildViewById(rootView, id);
      if (llMajorName == null) {
        break missingId;
      }

      id = R.id.ll_major_type;
      LinearLayout llMajorType = ViewBindings.findChildViewById(rootView, id);
      if (llMajorType == null) {
        break missingId;
      }

      id = R.id.mAppBarLayout;
      AppBarLayout mAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (mAppBarLayout == null) {
        break missingId;
      }

      id = R.id.tv_major_type;
      AppCompatTextView tvMajorType = ViewBindings.findChildViewById(rootView, id);
      if (tvMajorType == null) {
        break missingId;
      }

      id = R.id.tv_text_count;
      AppCompatTextView tvTextCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTextCount == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded.
      return new FragmentMajorBinding((ConstraintLayout) rootView, btnCancel, btnConfirm, etInput,
          llMajorName, llMajorType, mAppBarLayout, tvMajorType, tvTextCount);
    }
    // Only a break leads here. The numeric id is turned into its resource name so the message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
