/*
 * Binds the seven required views of layout fragment_nickname to final fields in the same way as
 * the other binding. inflate creates the root and passes it to bind, which looks up each id in
 * order and throws with the resource name of the first one missing. Otherwise bind casts the root
 * to ConstraintLayout and builds the binding.
 */
package com.quabevel.stickee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortarix.basejetpack.widget.shape.ShapeFrameLayout;
import com.quabevel.stickee.R;
import com.quabevel.stickee.widget.AppBarLayout;

public final class FragmentNicknameBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final AppCompatTextView btnCancel;

    public final AppCompatEditText etInput;

    public final ShapeFrameLayout flInput;

    /**
     * Typed as the app's own com.quabevel.stickee.widget.AppBarLayout, not the Material class, so
     * the view under id mAppBarLayout in this layout must be that class.
     */
    public final AppBarLayout mAppBarLayout;

    public final AppCompatTextView tvLabel;

    public final AppCompatTextView tvSave;

    public final AppCompatTextView tvTextCount;

    /**
     * Private; only bind calls it, after all seven views were found.
     */
    private FragmentNicknameBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView btnCancel, @NonNull AppCompatEditText etInput,
            @NonNull ShapeFrameLayout flInput, @NonNull AppBarLayout mAppBarLayout,
            @NonNull AppCompatTextView tvLabel, @NonNull AppCompatTextView tvSave,
            @NonNull AppCompatTextView tvTextCount) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.etInput = etInput;
        this.flInput = flInput;
        this.mAppBarLayout = mAppBarLayout;
        this.tvLabel = tvLabel;
        this.tvSave = tvSave;
        this.tvTextCount = tvTextCount;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentNicknameBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentNicknameBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // false keeps the inflater from returning parent in place of the layout root; attaching,
        // if asked for, happens on the next line and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_nickname, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentNicknameBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view, with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.btn_cancel;
            AppCompatTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.et_input;
            // A view of another class under id et_input fails with ClassCastException at this
            // assignment instead of taking the missing-view path.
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

            id = R.id.tv_label;
            AppCompatTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvLabel == null) {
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

            // The cast to ConstraintLayout runs only after all lookups pass, so a root of another
            // class fails here.
            return new FragmentNicknameBinding((ConstraintLayout) rootView, btnCancel, etInput,
                    flInput, mAppBarLayout, tvLabel, tvSave, tvTextCount);
        }
        // id still holds the last id tried, which is the one not found, for example tv_save when
        // that view is absent; getResourceName gives its full package:id/name form for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
