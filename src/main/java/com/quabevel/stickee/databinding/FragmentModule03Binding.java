/*
 * Binds the fragment_module03 layout, whose LinearLayout root holds one required
 * SlideRecyclerView. inflate turns the layout into a view tree and hands it to bind, which finds
 * the list by ID and returns both views in an immutable object.
 */
package com.quabevel.stickee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabevel.stickee.R;
import com.quabevel.stickee.widget.SlideRecyclerView;

public final class FragmentModule03Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SlideRecyclerView mRecyclerView;

  private FragmentModule03Binding(@NonNull LinearLayout rootView,
      @NonNull SlideRecyclerView mRecyclerView) {
    this.rootView = rootView;
    this.mRecyclerView = mRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentModule03Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentModule03Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params; attachToRoot false keeps the returned view as the
    // inflated root, and attaching happens by hand only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_module03, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentModule03Binding bind(@NonNull View rootView) {
    // A missing required child is reported with its resource name.
    int id;
    // With a single lookup, the label just routes a missing mRecyclerView to the error path below.
    missingId: {
      id = R.id.mRecyclerView;
      SlideRecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FragmentModule03Binding((LinearLayout) rootView, mRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
