/*
 * Binds the signature-editing screen, exposing its cancel and save texts, the input field and its
 * frame, the character-count text and the app bar as final typed fields. Both inflate overloads
 * end in bind, which looks up the six views in order and builds the object only when all of them
 * exist; otherwise it throws, naming the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortarix.basejetpack.widget.shape.ShapeFrameLayout;
import com.quabevel.stickee.R;
import com.quabevel.stickee.widget.AppBarLayout;

/**
 * ViewBinding class for layout: fragment_signature.xml
 * 签名界面
 */
public final class FragmentSignatureBinding implements ViewBinding {
  /**
   * Layout root. bind casts the given view to ConstraintLayout, so a root of another type fails
   * with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * 取消
   */
  @NonNull
  public final AppCompatTextView btnCancel;

  /**
   * 输入框
   */
  @NonNull
  public final AppCompatEditText etInput;

  /**
   * 文本输入处
   */
  @NonNull
  public final ShapeFrameLayout flInput;

  /**
   * Typed as the project's own AppBarLayout widget; bind's lookup fails if another class sits
   * under this id.
   */
  @NonNull
  public final AppBarLayout mAppBarLayout;

  /**
   * 保存文本
   */
  @NonNull
  public final AppCompatTextView tvSave;

  /**
   * 文本计数
   */
  @NonNull
  public final AppCompatTextView tvTextCount;

  /**
   * Reachable only through bind, and its parameter order must match the final new call there.
   */
  private FragmentSignatureBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnCancel, @NonNull AppCompatEditText etInput,
      @NonNull ShapeFrameLayout flInput, @NonNull AppBarLayout mAppBarLayout,
      @NonNull AppCompatTextView tvSave, @NonNull AppCompatTextView tvTextCount) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.etInput = etInput;
    this.flInput = flInput;
    this.mAppBarLayout = mAppBarLayout;
    this.tvSave = tvSave;
    this.tvTextCount = tvTextCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater so that it returns the layout root itself; parent is
    // used only to build layout parameters.
    View root = inflater.inflate(R.layout.fragment_signature, parent, false);
    // If attachToParent is true, parent must be non-null. The root is added before bind, so a
    // binding failure leaves it attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignatureBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: with btn_cancel and et_input present but fl_input absent, the third check breaks
    // out with id equal to R.id.fl_input, and that name ends up in the message.
    missingId: {
      id = R.id.btn_cancel;
      AppCompatTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.et_input;
      AppCompatEditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.fl_input;
      ShapeFrameLayout flInput = ViewBindings.findChildViewById(rootView, id);
      if (flInput == null) {
        break missingId;
      }

      id = R.id.mAppBarLayout;
      AppBarLayout mAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (mAppBarLayout == null) {
        break missingId;
      }

      id = R.id.tv_save;
      AppCompatTextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_text_count;
      AppCompatTextView tvTextCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTextCount == null) {
        break missingId;
      }

      // Cast only after all six lookups succeed, so a missing view is reported before any root
      // type mismatch.
      return new FragmentSignatureBinding((ConstraintLayout) rootView, btnCancel, etInput, flInput,
          mAppBarLayout, tvSave, tvTextCount);
    }
    // Resolves the failing id to its resource name for the message; no partial binding is ever
    // returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
