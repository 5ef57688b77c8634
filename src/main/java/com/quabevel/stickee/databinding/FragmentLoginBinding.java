/*
 * Connects the fragment_login layout to typed fields. inflate builds the view tree from the layout
 * resource, attaches it to a parent if asked, and passes it to bind. bind looks up each required
 * child by id and throws on the first one that is missing. A constructed instance holds final
 * references to the ConstraintLayout root and twenty-six child views, so callers reach them
 * through fields instead of repeated lookups. The constructor is private, so the two inflate
 * overloads and bind are the only ways to get an instance.
 */
package com.quabevel.stickee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortarix.basejetpack.widget.NumberEditText;
import com.google.android.material.divider.MaterialDivider;
import com.quabevel.stickee.R;
import com.quabevel.stickee.widget.GradientTextView;
import com.quabevel.stickee.widget.SuperImageView;

public final class FragmentLoginBinding implements ViewBinding {
  /**
   * Top of the tree that holds every field below. bind fills it by casting the view it receives to
   * ConstraintLayout, so bind must be given a ConstraintLayout root, not one of its children.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is set only by the private constructor, and bind calls that constructor only
   * after every lookup returned non-null, so none of these fields is null on a constructed
   * binding.
   */
  @NonNull
  public final GradientTextView btnForgotPassword;

  @NonNull
  public final GradientTextView btnGetCode;

  @NonNull
  public final AppCompatTextView btnLogin;

  @NonNull
  public final AppCompatTextView btnLoginMode;

  /**
   * A LinearLayout group rather than a single widget, so visibility or click changes made through
   * this field act on the whole group and its children.
   */
  @NonNull
  public final LinearLayout btnLoginWechat;

  @NonNull
  public final AppCompatImageView btnPhoneClear;

  @NonNull
  public final MaterialDivider dividerInput2;

  /**
   * Typed as NumberEditText, while etInput2 is a plain AppCompatEditText. The layout must declare
   * these ids with these classes or subclasses, because the lookups in bind cast to them.
   */
  @NonNull
  public final NumberEditText etInput1;

  @NonNull
  public final AppCompatEditText etInput2;

  /**
   * A Guideline only positions other views inside the ConstraintLayout and draws nothing itself.
   */
  @NonNull
  public final Guideline glHMid;

  @NonNull
  public final AppCompatImageView ivAgreement;

  @NonNull
  public final AppCompatImageView ivChecked;

  @NonNull
  public final AppCompatImageView ivImage;

  @NonNull
  public final AppCompatImageView ivInput1Bg;

  @NonNull
  public final AppCompatImageView ivInput2Bg;

  @NonNull
  public final AppCompatImageView ivLoginBg;

  @NonNull
  public final SuperImageView ivLogo;

  @NonNull
  public final LinearLayout llInput1Block;

  @NonNull
  public final LinearLayout llInput2Block;

  @NonNull
  public final LinearLayout llRegionCode;

  @NonNull
  public final AppCompatTextView tvAgreement;

  @NonNull
  public final AppCompatTextView tvError;

  @NonNull
  public final AppCompatTextView tvHi1;

  @NonNull
  public final AppCompatTextView tvHi2;

  @NonNull
  public final GradientTextView tvLoginWechat;

  @NonNull
  public final GradientTextView tvRegionCode;

  /**
   * Only stores references and does no lookups or checks of its own; it relies on bind having
   * resolved every view first.
   */
  private FragmentLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull GradientTextView btnForgotPassword, @NonNull GradientTextView btnGetCode,
      @NonNull AppCompatTextView btnLogin, @NonNull AppCompatTextView btnLoginMode,
      @NonNull LinearLayout btnLoginWechat, @NonNull AppCompatImageView btnPhoneClear,
      @NonNull MaterialDivider dividerInput2, @NonNull NumberEditText etInput1,
      @NonNull AppCompatEditText etInput2, @NonNull Guideline glHMid,
      @NonNull AppCompatImageView ivAgreement, @NonNull AppCompatImageView ivChecked,
      @NonNull AppCompatImageView ivImage, @NonNull AppCompatImageView ivInput1Bg,
      @NonNull AppCompatImageView ivInput2Bg, @NonNull AppCompatImageView ivLoginBg,
      @NonNull SuperImageView ivLogo, @NonNull LinearLayout llInput1Block,
      @NonNull LinearLayout llInput2Block, @NonNull LinearLayout llRegionCode,
      @NonNull AppCompatTextView tvAgreement, @NonNull AppCompatTextView tvError,
      @NonNull AppCompatTextView tvHi1, @NonNull AppCompatTextView tvHi2,
      @NonNull GradientTextView tvLoginWechat, @NonNull GradientTextView tvRegionCode) {
    this.rootView = rootView;
    this.btnForgotPassword = btnForgotPassword;
    this.btnGetCode = btnGetCode;
    this.btnLogin = btnLogin;
    this.btnLoginMode = btnLoginMode;
    this.btnLoginWechat = btnLoginWechat;
    this.btnPhoneClear = btnPhoneClear;
    this.dividerInput2 = dividerInput2;
    this.etInput1 = etInput1;
    this.etInput2 = etInput2;
    this.glHMid = glHMid;
    this.ivAgreement = ivAgreement;
    this.ivChecked = ivChecked;
    this.ivImage = ivImage;
    this.ivInput1Bg = ivInput1Bg;
    this.ivInput2Bg = ivInput2Bg;
    this.ivLoginBg = ivLoginBg;
    this.ivLogo = ivLogo;
    this.llInput1Block = llInput1Block;
    this.llInput2Block = llInput2Block;
    this.llRegionCode = llRegionCode;
    this.tvAgreement = tvAgreement;
    this.tvError = tvError;
    this.tvHi1 = tvHi1;
    this.tvHi2 = tvHi2;
    this.tvLoginWechat = tvLoginWechat;
    this.tvRegionCode = tvRegionCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the layout params on the root element of fragment_login are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true. A given parent is used only to build
    // the root's layout params, and the inflater then returns the layout root itself rather than
    // the parent.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attachment, so a missing id throws while the root is already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // A break from this labelled block skips the return at its end and falls through to the throw
    // below. Finishing the block normally means returning a binding.
    missingId: {
      // id is set before each lookup so that, on a break, it already names the view that was just
      // found missing.
      id = R.id.btn_forgot_password;
      // findChildViewById searches beneath rootView and returns null when no view there has this
      // id. The assignment casts the result, so a view of an incompatible class with this id
      // throws ClassCastException instead of reaching the null check.
      GradientTextView btnForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnForgotPassword == null) {
        break missingId;
      }

      id = R.id.btn_get_code;
      GradientTextView btnGetCode = ViewBindings.findChildViewById(rootView, id);
      if (btnGetCode == null) {
        break missingId;
      }

      id = R.id.btn_login;
      AppCompatTextView btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_login_mode;
      AppCompatTextView btnLoginMode = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginMode == null) {
        break missingId;
      }

      id = R.id.btn_login_wechat;
      LinearLayout btnLoginWechat = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginWechat == null) {
        break missingId;
      }

      id = R.id.btn_phone_clear;
      AppCompatImageView btnPhoneClear = ViewBindings.findChildViewById(rootView, id);
      if (btnPhoneClear == null) {
        break missingId;
      }

      id = R.id.divider_input2;
      MaterialDivider dividerInput2 = ViewBindings.findChildViewById(rootView, id);
      if (dividerInput2 == null) {
        break missingId;
      }

      id = R.id.et_input1;
      NumberEditText etInput1 = ViewBindings.findChildViewById(rootView, id);
      if (etInput1 == null) {
        break missingId;
      }

      id = R.id.et_input2;
      AppCompatEditText etInput2 = ViewBindings.findChildViewById(rootView, id);
      if (etInput2 == null) {
        break missingId;
      }

      // Looked up like any other view, so deleting gl_h_mid from the layout makes bind throw even
      // though the guideline draws nothing.
      id = R.id.gl_h_mid;
      Guideline glHMid = ViewBindings.findChildViewById(rootView, id);
      if (glHMid == null) {
        break missingId;
      }

      id = R.id.iv_agreement;
      AppCompatImageView ivAgreement = ViewBindings.findChildViewById(rootView, id);
      if (ivAgreement == null) {
        break missingId;
      }

      id = R.id.iv_checked;
      AppCompatImageView ivChecked = ViewBindings.findChildViewById(rootView, id);
      if (ivChecked == null) {
        break missingId;
      }

      id = R.id.iv_image;
      AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_input1_bg;
      AppCompatImageView ivInput1Bg = ViewBindings.findChildViewById(rootView, id);
      if (ivInput1Bg == null) {
        break missingId;
      }

      id = R.id.iv_input2_bg;
      AppCompatImageView ivInput2Bg = ViewBindings.findChildViewById(rootView, id);
      if (ivInput2Bg == null) {
        break missingId;
      }

      id = R.id.iv_login_bg;
      AppCompatImageView ivLoginBg = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginBg == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      SuperImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ll_input1_block;
      LinearLayout llInput1Block = ViewBindings.findChildViewById(rootView, id);
      if (llInput1Block == null) {
        break missingId;
      }

      id = R.id.ll_input2_block;
      LinearLayout llInput2Block = ViewBindings.findChildViewById(rootView, id);
      if (llInput2Block == null) {
        break missingId;
      }

      id = R.id.ll_region_code;
      LinearLayout llRegionCode = ViewBindings.findChildViewById(rootView, id);
      if (llRegionCode == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      AppCompatTextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_error;
      AppCompatTextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_hi1;
      AppCompatTextView tvHi1 = ViewBindings.findChildViewById(rootView, id);
      if (tvHi1 == null) {
        break missingId;
      }

      id = R.id.tv_hi2;
      AppCompatTextView tvHi2 = ViewBindings.findChildViewById(rootView, id);
      if (tvHi2 == null) {
        break missingId;
      }

      id = R.id.tv_login_wechat;
      GradientTextView tvLoginWechat = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginWechat == null) {
        break missingId;
      }

      id = R.id.tv_region_code;
      GradientTextView tvRegionCode = ViewBindings.findChildViewById(rootView, id);
      if (tvRegionCode == null) {
        break missingId;
      }

      // The root cast happens only here, so a root of another class passes every lookup and then
      // throws ClassCastException.
      return new FragmentLoginBinding((ConstraintLayout) rootView, btnForgotPassword, btnGetCode,
          btnLogin, btnLoginMode, btnLoginWechat, btnPhoneClear, dividerInput2, etInput1, etInput2,
          glHMid, ivAgreement, ivChecked, ivImage, ivInput1Bg, ivInput2Bg, ivLoginBg, ivLogo,
          llInput1Block, llInput2Block, llRegionCode, tvAgreement, tvError, tvHi1, tvHi2,
          tvLoginWechat, tvRegionCode);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException naming one id. Any other ids missing after it in the
    // lookup order stay unreported until that one is present.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
