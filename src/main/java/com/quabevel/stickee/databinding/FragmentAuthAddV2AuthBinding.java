/*
 * Inflates the fragment_auth_add_v2_auth layout and holds one required child, an
 * AddAuthV2FragmentCompose, under a ConstraintLayout root. bind accepts the view only if that
 * child is found by ID, then wraps both in the holder.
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

import com.quabevel.stickee.R;
import com.quabevel.stickee.ui.user.AddAuthV2FragmentCompose;

public final class FragmentAuthAddV2AuthBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AddAuthV2FragmentCompose addAuthFragment;

  private FragmentAuthAddV2AuthBinding(@NonNull ConstraintLayout rootView,
      @NonNull AddAuthV2FragmentCompose addAuthFragment) {
    this.rootView = rootView;
    this.addAuthFragment = addAuthFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthAddV2AuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthAddV2AuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attachToParent true with a null parent throws
    // NullPointerException at the addView below.
    View root = inflater.inflate(R.layout.fragment_auth_add_v2_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthAddV2AuthBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With a single lookup, the only error this block can report is a missing add_auth_fragment.
    missingId: {
      id = R.id.add_auth_fragment;
      // The generic lookup is cast to AddAuthV2FragmentCompose, so a view of another type under
      // that ID throws ClassCastException instead.
      AddAuthV2FragmentCompose addAuthFragment = ViewBindings.findChildViewById(rootView, id);
      if (addAuthFragment == null) {
        break missingId;
      }

      return new FragmentAuthAddV2AuthBinding((ConstraintLayout) rootView, addAuthFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
