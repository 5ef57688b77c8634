/*
 * Wraps the inflated settings screen so callers reach each of its twenty-five child views through
 * a typed, non-null field instead of repeated id lookups. Both inflate overloads end in bind, and
 * a caller that already holds an inflated root can call bind directly. bind resolves every view in
 * a fixed order and builds an instance only when all of them are found, so every field of a
 * constructed object is set once and never changes. A missing view stops binding with an exception
 * that names the first absent id.
 */
package com.quabevel.stickee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortarix.basejetpack.widget.shape.ShapeLinearLayout;
import com.dortarix.basejetpack.widget.shape.SuperTextView;
import com.quabevel.stickee.R;
import com.quabevel.stickee.widget.AppBarLayout;

/**
 * ViewBinding class for layout: fragment_settings.xml
 * 设置主界面布局ViewBinding类
 */
public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the passed view to ConstraintLayout, so a tree whose root has
   * another type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * 登出按钮
   */
  @NonNull
  public final SuperTextView btnLogout;

  /**
   * 查看账号
   */
  @NonNull
  public final ShapeLinearLayout checkAcc;

  /**
   * 未成年文本
   */
  @NonNull
  public final AppCompatTextView childText;

  /**
   * 邀请码
   */
  @NonNull
  public final LinearLayout invitationCode;

  /**
   * 邀请码右侧文本
   */
  @NonNull
  public final AppCompatTextView invitationCodeRight;

  /**
   * 邀请码右侧图标
   */
  @NonNull
  public final AppCompatImageView invitationCodeRightIcon;

  /**
   * 关于我们
   */
  @NonNull
  public final LinearLayout llAboutUs;

  /**
   * 账户安全
   */
  @NonNull
  public final LinearLayout llAccountSecurity;

  /**
   * 未成年
   */
  @NonNull
  public final LinearLayout llChild;

  /**
   * 联系我们
   */
  @NonNull
  public final LinearLayout llContactUs;

  /**
   * 容器
   */
  @NonNull
  public final LinearLayout llContainer;

  /**
   * 编辑资料
   */
  @NonNull
  public final LinearLayout llEditInfo;

  /**
   * 反馈
   */
  @NonNull
  public final LinearLayout llFeedback;

  /**
   * 小组规则
   */
  @NonNull
  public final LinearLayout llGroupRules;

  /**
   * 个人隐私
   */
  @NonNull
  public final LinearLayout llPersonalPrivacy;

  /**
   * 隐私内容
   */
  @NonNull
  public final LinearLayout llPrivacyContent;

  /**
   * 切换账号
   */
  @NonNull
  public final LinearLayout llSelectAccount;

  /**
   * 屏蔽
   */
  @NonNull
  public final LinearLayout llShield;

  /**
   * 用户协议
   */
  @NonNull
  public final LinearLayout llUserAgreement;

  /**
   * 验证
   */
  @NonNull
  public final LinearLayout llVerify;

  /**
   * Typed as com.quabevel.stickee.widget.AppBarLayout, so a layout that places a different class under
   * this id fails during bind's lookup rather than later.
   */
  @NonNull
  public final AppBarLayout mAppBarLayout;

  /**
   * 认证
   */
  @NonNull
  public final LinearLayout myAuth;

  /**
   * 圆点
   */
  @NonNull
  public final SuperTextView tvDot;

  /**
   * 第二个圆点
   */
  @NonNull
  public final SuperTextView tvDot2;

  /**
   * 屏蔽文本
   */
  @NonNull
  public final AppCompatTextView tvShield;

  /**
   * Private, so the only way to get an instance is through bind, which ensures every argument was
   * found. The parameter order must match the argument order in bind's final new call: many
   * neighbouring parameters are LinearLayout, so swapping two of them would still compile but
   * would wire the wrong view to a field.
   */
  private FragmentSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull SuperTextView btnLogout, @NonNull ShapeLinearLayout checkAcc,
      @NonNull AppCompatTextView childText, @NonNull LinearLayout invitationCode,
      @NonNull AppCompatTextView invitationCodeRight,
      @NonNull AppCompatImageView invitationCodeRightIcon, @NonNull LinearLayout llAboutUs,
      @NonNull LinearLayout llAccountSecurity, @NonNull LinearLayout llChild,
      @NonNull LinearLayout llContactUs, @NonNull LinearLayout llContainer,
      @NonNull LinearLayout llEditInfo, @NonNull LinearLayout llFeedback,
      @NonNull LinearLayout llGroupRules, @NonNull LinearLayout llPersonalPrivacy,
      @NonNull LinearLayout llPrivacyContent, @NonNull LinearLayout llSelectAccount,
      @NonNull LinearLayout llShield, @NonNull LinearLayout llUserAgreement,
      @NonNull LinearLayout llVerify, @NonNull AppBarLayout mAppBarLayout,
      @NonNull LinearLayout myAuth, @NonNull SuperTextView tvDot, @NonNull SuperTextView tvDot2,
      @NonNull AppCompatTextView tvShield) {
    this.rootView = rootView;
    this.btnLogout = btnLogout;
    this.checkAcc = checkAcc;
    this.childText = childText;
    this.invitationCode = invitationCode;
    this.invitationCodeRight = invitationCodeRight;
    this.invitationCodeRightIcon = invitationCodeRightIcon;
    this.llAboutUs = llAboutUs;
    this.llAccountSecurity = llAccountSecurity;
    this.llChild = llChild;
    this.llContactUs = llContactUs;
    this.llContainer = llContainer;
    this.llEditInfo = llEditInfo;
    this.llFeedback = llFeedback;
    this.llGroupRules = llGroupRules;
    this.llPersonalPrivacy = llPersonalPrivacy;
    this.llPrivacyContent = llPrivacyContent;
    this.llSelectAccount = llSelectAccount;
    this.llShield = llShield;
    this.llUserAgreement = llUserAgreement;
    this.llVerify = llVerify;
    this.mAppBarLayout = mAppBarLayout;
    this.myAuth = myAuth;
    this.tvDot = tvDot;
    this.tvDot2 = tvDot2;
    this.tvShield = tvShield;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view given to bind, narrowed to ConstraintLayout so callers need no cast.
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not resolved against any
    // container and nothing is attached; the caller must add getRoot() to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the layout root rather than the parent; passing
    // parent still lets it build layout parameters that suit that container.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly. The root is attached before bind runs, so if bind then throws, the root stays
    // added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires the root of this layout, or a tree with the same ids: all twenty-five ids must be
   * found beneath it and the view itself must be a ConstraintLayout.
   */
  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each failed check breaks straight to the shared error path with id still holding the id that
    // failed; reaching the return means every lookup succeeded. Example: if btn_logout and
    // checkAcc are found but child_text is not, the break at the third check leaves id equal to
    // R.id.child_text, and the message names that resource.
    missingId: {
      id = R.id.btn_logout;
      // findChildViewById returns null when no view with this id lies under rootView. The result
      // is assigned to the declared type, so a view of another class under the same id throws
      // ClassCastException here.
      SuperTextView btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.checkAcc;
      ShapeLinearLayout checkAcc = ViewBindings.findChildViewById(rootView, id);
      if (checkAcc == null) {
        break missingId;
      }

      id = R.id.child_text;
      AppCompatTextView childText = ViewBindings.findChildViewById(rootView, id);
      if (childText == null) {
        break missingId;
      }

      id = R.id.invitation_code;
      LinearLayout invitationCode = ViewBindings.findChildViewById(rootView, id);
      if (invitationCode == null) {
        break missingId;
      }

      id = R.id.invitation_code_right;
      AppCompatTextView invitationCodeRight = ViewBindings.findChildViewById(rootView, id);
      if (invitationCodeRight == null) {
        break missingId;
      }

      id = R.id.invitation_code_right_icon;
      AppCompatImageView invitationCodeRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (invitationCodeRightIcon == null) {
        break missingId;
      }

      id = R.id.ll_about_us;
      LinearLayout llAboutUs = ViewBindings.findChildViewById(rootView, id);
      if (llAboutUs == null) {
        break missingId;
      }

      id = R.id.ll_account_security;
      LinearLayout llAccountSecurity = ViewBindings.findChildViewById(rootView, id);
      if (llAccountSecurity == null) {
        break missingId;
      }

      id = R.id.ll_child;
      LinearLayout llChild = ViewBindings.findChildViewById(rootView, id);
      if (llChild == null) {
        break missingId;
      }

      id = R.id.ll_contact_us;
      LinearLayout llContactUs = ViewBindings.findChildViewById(rootView, id);
      if (llContactUs == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.ll_edit_info;
      LinearLayout llEditInfo = ViewBindings.findChildViewById(rootView, id);
      if (llEditInfo == null) {
        break missingId;
      }

      id = R.id.ll_feedback;
      LinearLayout llFeedback = ViewBindings.findChildViewById(rootView, id);
      if (llFeedback == null) {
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

      id = R.id.ll_privacy_content;
      LinearLayout llPrivacyContent = ViewBindings.findChildViewById(rootView, id);
      if (llPrivacyContent == null) {
        break missingId;
      }

      id = R.id.ll_select_account;
      LinearLayout llSelectAccount = ViewBindings.findChildViewById(rootView, id);
      if (llSelectAccount == null) {
        break missingId;
      }

      id = R.id.ll_shield;
      LinearLayout llShield = ViewBindings.findChildViewById(rootView, id);
      if (llShield == null) {
        break missingId;
      }

      id = R.id.ll_user_agreement;
      LinearLayout llUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (llUserAgreement == null) {
        break missingId;
      }

      id = R.id.ll_verify;
      LinearLayout llVerify = ViewBindings.findChildViewById(rootView, id);
      if (llVerify == null) {
        break missingId;
      }

      id = R.id.mAppBarLayout;
      AppBarLayout mAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (mAppBarLayout == null) {
        break missingId;
      }

      id = R.id.my_auth;
      LinearLayout myAuth = ViewBindings.findChildViewById(rootView, id);
      if (myAuth == null) {
        break missingId;
      }

      id = R.id.tv_dot;
      SuperTextView tvDot = ViewBindings.findChildViewById(rootView, id);
      if (tvDot == null) {
        break missingId;
      }

      // The order of these checks decides only which id is reported when several views are
      // missing, because the first absent one in this sequence wins.
      id = R.id.tv_dot2;
      SuperTextView tvDot2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDot2 == null) {
        break missingId;
      }

      id = R.id.tv_shield;
      AppCompatTextView tvShield = ViewBindings.findChildViewById(rootView, id);
      if (tvShield == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a tree that is missing views reports
      // the missing id even if its root is also the wrong type.
      return new FragmentSettingsBinding((ConstraintLayout) rootView, btnLogout, checkAcc,
          childText, invitationCode, invitationCodeRight, invitationCodeRightIcon, llAboutUs,
          llAccountSecurity, llChild, llContactUs, llContainer, llEditInfo, llFeedback, llGroupRules,
          llPersonalPrivacy, llPrivacyContent, llSelectAccount, llShield, llUserAgreement, llVerify,
          mAppBarLayout, myAuth, tvDot, tvDot2, tvShield);
    }
    // Turns the numeric id into its full resource name, in the form package:type/entry, so the
    // message names the view by its XML id.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown as a NullPointerException, so code that catches that type also catches
    // this layout mismatch. No partial binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
