// Stand-in for XPopup (com.lxj:xpopup), written from the app's calls: the builder that configures and
// hands out popups.
package com.lxj.xpopup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.core.PopupInfo;

public class XPopup {

    /** Collects the options and applies them to the popup given to [asCustom]. */
    public static class Builder {
        private final Context context;
        private final PopupInfo info = new PopupInfo();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder dismissOnBackPressed(boolean value) {
            info.dismissOnBackPressed = value;
            return this;
        }

        public Builder dismissOnTouchOutside(boolean value) {
            info.dismissOnTouchOutside = value;
            return this;
        }

        public Builder hasShadowBg(boolean value) {
            info.hasShadowBg = value;
            return this;
        }

        public Builder isCenterHorizontal(boolean value) {
            info.isCenterHorizontal = value;
            return this;
        }

        public Builder offsetY(int value) {
            info.offsetY = value;
            return this;
        }

        public Builder isTouchThrough(boolean value) {
            info.isTouchThrough = value;
            return this;
        }

        public Builder autoOpenSoftInput(boolean value) {
            info.autoOpenSoftInput = value;
            return this;
        }

        public Builder isRequestFocus(boolean value) {
            info.isRequestFocus = value;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popup) {
            popup.popupInfo = info;
            return popup;
        }

        /** A centred spinner with [title] below it. */
        public BasePopupView asLoading(CharSequence title) {
            // In this stub the spinner and title are built in code on a plain CenterPopupView. The
            // library returns its own LoadingPopupView with a layout of its own, and that view can
            // change its title later; this one cannot.
            return asCustom(new CenterPopupView(context) {
                @Override
                protected void onCreate() {
                    float dp = getResources().getDisplayMetrics().density;
                    LinearLayout box = new LinearLayout(getContext());
                    box.setOrientation(LinearLayout.VERTICAL);
                    box.setGravity(Gravity.CENTER);
                    box.setPadding((int) (24 * dp), (int) (20 * dp), (int) (24 * dp), (int) (20 * dp));
                    GradientDrawable bg = new GradientDrawable();
                    bg.setColor(0xCC000000);
                    bg.setCornerRadius(10 * dp);
                    box.setBackground(bg);
                    box.addView(new ProgressBar(getContext()));
                    TextView text = new TextView(getContext());
                    text.setTextColor(Color.WHITE);
                    text.setPadding(0, (int) (10 * dp), 0, 0);
                    text.setText(title);
                    box.addView(text);
                    addView(box);
                }
            });
        }
    }
}
