/*
 * Binds layout_app_bar_dp56 to a back button and a title text view held in final fields, so
 * callers reach them without repeated lookups. This layout is not inflated as a standalone view:
 * its content is added straight into the supplied parent, and that parent becomes the binding's
 * root. bind then looks for both views beneath that root.
 */
package com.quabevel.stickee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabevel.stickee.R;

public final class LayoutAppBarDp56Binding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageButton btnBack;

  @NonNull
  public final AppCompatTextView tvTitle;

  private LayoutAppBarDp56Binding(@NonNull View rootView, @NonNull AppCompatImageButton btnBack,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAppBarDp56Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the inflated views go into it and it is returned by getRoot;
    // a null parent throws here before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this two-argument inflate attaches the inflated content to it, which
    // is why bind is then run on the parent itself.
    inflater.inflate(R.layout.layout_app_bar_dp56, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutAppBarDp56Binding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id to report it below.
    int id;
    missingId: {
      id = R.id.btn_back;
      AppCompatImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutAppBarDp56Binding(rootView, btnBack, tvTitle);
    }
    // Example: if btn_back is found but tv_title is not, id still holds R.id.tv_title, and its
    // resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
