/*
 * Binds the item_university_recycler layout to a ConstraintLayout root and nine typed children,
 * covering text, image, layout and divider views, including the app's SuperImageView and the
 * library SuperTextView. inflate creates the view tree and hands it to bind. bind finds each child
 * beneath the root in a fixed order and builds the binding only when all nine exist; otherwise it
 * throws, naming the first one missing.
 */
package com.quabevel.stickee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortarix.basejetpack.widget.shape.SuperTextView;
import com.google.android.material.divider.MaterialDivider;
import com.quabevel.stickee.R;
import com.quabevel.stickee.widget.SuperImageView;

public final class ItemUniversityRecyclerBinding implements ViewBinding {
  /**
   * Exposed through getRoot; kept private, unlike the child fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SuperTextView btnGo;

  /**
   * icon and icon1 are both plain ImageViews, found by R.id.icon and R.id.icon_1 respectively; the
   * field name drops the underscore.
   */
  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView icon1;

  @NonNull
  public final SuperImageView ivImage;

  @NonNull
  public final MaterialDivider mdBottom;

  @NonNull
  public final TextView postCount;

  @NonNull
  public final LinearLayout schoolIcon;

  @NonNull
  public final AppCompatTextView tvNameCn;

  @NonNull
  public final AppCompatTextView tvNameEn;

  private ItemUniversityRecyclerBinding(@NonNull ConstraintLayout rootView,
      @NonNull SuperTextView btnGo, @NonNull ImageView icon, @NonNull ImageView icon1,
      @NonNull SuperImageView ivImage, @NonNull MaterialDivider mdBottom,
      @NonNull TextView postCount, @NonNull LinearLayout schoolIcon,
      @NonNull AppCompatTextView tvNameCn, @NonNull AppCompatTextView tvNameEn) {
    this.rootView = rootView;
    this.btnGo = btnGo;
    this.icon = icon;
    this.icon1 = icon1;
    this.ivImage = ivImage;
    this.mdBottom = mdBottom;
    this.postCount = postCount;
    this.schoolIcon = schoolIcon;
    this.tvNameCn = tvNameCn;
    this.tvNameEn = tvNameEn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUniversityRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUniversityRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params and always returns the new item root;
    // attaching, if asked for, is done by addView below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_university_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUniversityRecyclerBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // The order of lookups fixes which id is reported: with icon and md_bottom both absent, the
    // break after icon leaves id as R.id.icon.
    missingId: {
      id = R.id.btn_go;
      // Each assignment casts the found view to the declared type, so a layout whose btn_go is not
      // a SuperTextView fails here with ClassCastException rather than with a missing-view error.
      SuperTextView btnGo = ViewBindings.findChildViewById(rootView, id);
      if (btnGo == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_1;
      ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.iv_image;
      SuperImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.md_bottom;
      MaterialDivider mdBottom = ViewBindings.findChildViewById(rootView, id);
      if (mdBottom == null) {
        break missingId;
      }

      id = R.id.post_count;
      TextView postCount = ViewBindings.findChildViewById(rootView, id);
      if (postCount == null) {
        break missingId;
      }

      id = R.id.school_icon;
      LinearLayout schoolIcon = ViewBindings.findChildViewById(rootView, id);
      if (schoolIcon == null) {
        break missingId;
      }

      id = R.id.tv_name_cn;
      AppCompatTextView tvNameCn = ViewBindings.findChildViewById(rootView, id);
      if (tvNameCn == null) {
        break missingId;
      }

      id = R.id.tv_name_en;
      AppCompatTextView tvNameEn = ViewBindings.findChildViewById(rootView, id);
      if (tvNameEn == null) {
        break missingId;
      }

      // Runs only after all nine lookups succeed; the ConstraintLayout cast is the last check
      // before construction.
      return new ItemUniversityRecyclerBinding((ConstraintLayout) rootView, btnGo, icon, icon1,
          ivImage, mdBottom, postCount, schoolIcon, tvNameCn, tvNameEn);
    }
    // getResourceName gives the package:type/name form of the failed id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
