/*
 * Binds a screen made of an app bar and three tappable rows (contact, group rules, personal
 * privacy), giving callers final typed references to them. Both inflate overloads end in bind,
 * which finds all four views under the root in order or throws, naming the first id it could not
 * find.
 */
package com.quabevel.stickee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabevel.stickee.R;
import com.quabevel.stickee.widget.AppBarLayout;

/**
 * ViewBinding class for layout: fragment_title.xml
 */
public final class FragmentTitleBinding implements ViewBinding {
  /**
   * Root view. bind casts the passed view to ConstraintLayout, so a root of another type fails
   * with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * 联系我们区域
   */
  @NonNull
  public final LinearLayout llContactUs;

  /**
   * 小组规则区域
   */
  @NonNull
  public final LinearLayout llGroupRules;

  /**
   * 个人隐私区域
   */
  @NonNull
  public final LinearLayout llPersonalPrivacy;

  @NonNull
  public final AppBarLayout mAppBarLayout;

  /**
   * Private, so an instance exists only after bind has found every view; the three LinearLayout
   * parameters must keep the same order as in bind's new call.
   */
  private FragmentTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llContactUs, @NonNull LinearLayout llGroupRules,
      @NonNull LinearLayout llPersonalPrivacy, @NonNull AppBarLayout mAppBarLayout) {
    this.rootView = rootView;
    this.llContactUs = llContactUs;
    this.llGroupRules = llGroupRules;
    this.llPersonalPrivacy = llPersonalPrivacy;
    this.mAppBarLayout = mAppBarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached; the caller must add getRoot() to a view
    // tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root, not parent, because attachment is handled by the check that
    // follows.
    View root = inflater.inflate(R.layout.fragment_title, parent, false);
    // Needs a non-null parent when true. Attachment happens before bind, so a bind failure leaves
    // the root already added.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTitleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if ll_contact_us is found but ll_group_rules is not, the second check breaks with
    // id equal to R.id.ll_group_rules.
    missingId: {
      id = R.id.ll_contact_us;
      LinearLayout llContactUs = ViewBindings.findChildViewById(rootView, id);
      if (llContactUs == null) {
        break missingId;
      }

      id = R.id.ll_group_rules;
      LinearLayout llGroupRules = ViewBindings.findChildViewById(rootView, id);
      if (llGroupRules == null) {
        break missingId;
      }

      id = R.id.ll_personal_privacy;
      LinearLayout llPersonalPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (llPersonalPrivacy == null) {
        break missingId;
      }

      id = R.id.mAppBarLayout;
      AppBarLayout mAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (mAppBarLayout == null) {
        break missingId;
      }

      // The cast runs only once all four lookups have succeeded.
      return new FragmentTitleBinding((ConstraintLayout) rootView, llContactUs, llGroupRules,
          llPersonalPrivacy, mAppBarLayout);
    }
    // Reports the failing view by its resource name and returns no partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
