/*
 * Binds the download dialog's one required child, flProgress, a ShapeFrameLayout under a
 * ShapeConstraintLayout root. inflate builds the views and calls bind, which returns a binding
 * only when fl_progress is found and otherwise throws a NullPointerException naming that id.
 */
package com.quabevel.stickee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dortarix.basejetpack.widget.shape.ShapeConstraintLayout;
import com.dortarix.basejetpack.widget.shape.ShapeFrameLayout;
import com.quabevel.stickee.R;

/**
 * Binding for R.layout.dialog_download.
 */
public final class DialogDownloadBinding implements ViewBinding {
  @NonNull
  private final ShapeConstraintLayout rootView;

  @NonNull
  public final ShapeFrameLayout flProgress;

  private DialogDownloadBinding(@NonNull ShapeConstraintLayout rootView, @NonNull ShapeFrameLayout flProgress) {
    this.rootView = rootView;
    this.flProgress = flProgress;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is inflated unattached and added to the parent only when attachToParent is true. A
   * null parent with true fails at addView.
   */
  @NonNull
  public static DialogDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDownloadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fl_progress;
      ShapeFrameLayout flProgress = ViewBindings.findChildViewById(rootView, id);
      if (flProgress == null) {
        break missingId;
      }

      // The root must be a ShapeConstraintLayout, or this cast throws a ClassCastException.
      return new DialogDownloadBinding((ShapeConstraintLayout) rootView, flProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
