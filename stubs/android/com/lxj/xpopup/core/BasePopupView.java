// Stand-in for XPopup (com.lxj:xpopup), written from the app's calls: a popup is a FrameLayout that
// show() puts into its own Dialog window, over a shadow that closes it on an outside tap.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {
    /** Set by XPopup.Builder.asCustom; the defaults when the popup is shown without a builder. */
    public PopupInfo popupInfo = new PopupInfo();
    private Dialog dialog;
    private boolean created;

    public BasePopupView(Context context) {
        super(context);
    }

    /** The layout inflated into the popup on its first show; 0 when a subclass builds its views itself. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Runs once, on the first show, after the layout is inflated. */
    protected void onCreate() {
    }

    /** Runs after each show, once the popup is on screen. */
    protected void doAfterShow() {
    }

    /** Runs after each dismiss. */
    protected void onDismiss() {
    }

    /** Where the popup sits in its window. */
    LayoutParams placement() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    /** The inflated layout (or the first view a subclass added). */
    public View getPopupImplView() {
        return getChildAt(0);
    }

    protected Activity getActivity() {
        Context context = getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    /** Focuses the view and opens the soft keyboard for it. */
    protected void showSoftInput(View focusView) {
        focusView.requestFocus();
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(focusView, InputMethodManager.SHOW_IMPLICIT);
    }

    public BasePopupView show() {
        if (dialog != null) return this;
        if (!created) {
            created = true;
            if (getImplLayoutId() != 0) LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
            setClickable(true);
            onCreate();
        }
        PopupInfo info = popupInfo;
        FrameLayout root = new FrameLayout(getContext());
        LayoutParams params = placement();
        Dialog d = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        Window window = d.getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | (info.autoOpenSoftInput
                ? WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE : WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN));
        if (info.isTouchThrough) {
            // The window only covers the popup, so touches around it reach the screen below.
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(params.gravity);
            window.getAttributes().y = params.topMargin;
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            params.topMargin = 0;
        } else {
            if (info.hasShadowBg) root.setBackgroundColor(0x7F000000);
            root.setOnClickListener(v -> {
                if (popupInfo.dismissOnTouchOutside) dismiss();
            });
        }
        if (!info.isRequestFocus) window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        root.addView(this, params);
        d.setContentView(root);
        d.setCancelable(info.dismissOnBackPressed);
        d.setOnDismissListener(di -> {
            root.removeView(this);
            dialog = null;
            onDismiss();
        });
        dialog = d;
        d.show();
        post(this::doAfterShow);
        return this;
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }
}
