/*
 * Gives typed access to the three child views of the report dialog layout, so callers skip manual
 * lookups. inflate builds the view tree, attaches it to a parent if asked, and passes it to bind.
 * bind either returns a full binding or throws at the first absent view.
 */
package com.quabevel.stickee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortarix.basejetpack.widget.shape.ShapeConstraintLayout;
import com.google.android.material.divider.MaterialDivider;
import com.quabevel.stickee.R;

public final class DialogReportMoreBinding implements ViewBinding {
  @NonNull
  private final ShapeConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnCancel;

  @NonNull
  public final LinearLayout llPostReport;

  @NonNull
  public final MaterialDivider md2;

  private DialogReportMoreBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull AppCompatTextView btnCancel, @NonNull LinearLayout llPostReport,
      @NonNull MaterialDivider md2) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.llPostReport = llPostReport;
    this.md2 = md2;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReportMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReportMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the call return the layout's own root rather than
    // the parent; it is attached by hand below.
    View root = inflater.inflate(R.layout.dialog_report_more, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReportMoreBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookups run in order, and a failed one breaks out with id still naming it. So only the first
    // missing view is reported, and the return is skipped.
    missingId: {
      id = R.id.btn_cancel;
      AppCompatTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.ll_post_report;
      LinearLayout llPostReport = ViewBindings.findChildViewById(rootView, id);
      if (llPostReport == null) {
        break missingId;
      }

      id = R.id.md2;
      MaterialDivider md2 = ViewBindings.findChildViewById(rootView, id);
      if (md2 == null) {
        break missingId;
      }

      // A root view that is not a ShapeConstraintLayout throws ClassCastException here.
      return new DialogReportMoreBinding((ShapeConstraintLayout) rootView, btnCancel,
          llPostReport, md2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
