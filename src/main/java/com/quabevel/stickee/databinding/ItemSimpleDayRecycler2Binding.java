/*
 * Binds the item_simple_day_recycler2 layout, exposing its ConstraintLayout root and its single
 * SuperTextView, tv_day. With only one required child, bind checks it directly instead of using a
 * labeled block. Both inflate overloads funnel into bind.
 */
package com.quabevel.stickee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortarix.basejetpack.widget.shape.SuperTextView;
import com.quabevel.stickee.R;

@SuppressWarnings("unused")
public final class ItemSimpleDayRecycler2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SuperTextView tvDay;

  private ItemSimpleDayRecycler2Binding(@NonNull ConstraintLayout rootView,
      @NonNull SuperTextView tvDay) {
    this.rootView = rootView;
    this.tvDay = tvDay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSimpleDayRecycler2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSimpleDayRecycler2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_simple_day_recycler2, parent, false);
    // A true attachToParent with a null parent fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSimpleDayRecycler2Binding bind(@NonNull View rootView) {
    int id = R.id.tv_day;
    SuperTextView tvDay = ViewBindings.findChildViewById(rootView, id);
    // A missing tv_day is reported by its full resource name, so the message reads "Missing
    // required view with ID: " followed by a package:id/tv_day string.
    if (tvDay == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the root to be a ConstraintLayout.
    return new ItemSimpleDayRecycler2Binding((ConstraintLayout) rootView, tvDay);
  }
}
