// Stand-in for XPopup (com.lxj:xpopup), written from the app's calls: a popup in the middle of the screen.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) {
        super(context);
    }

    /** A layout that asks for the whole width gets the screen's width less a margin on each side. */
    @Override
    LayoutParams placement() {
        LayoutParams params = super.placement();
        View impl = getPopupImplView();
        if (impl != null && impl.getLayoutParams() != null && impl.getLayoutParams().width == ViewGroup.LayoutParams.MATCH_PARENT) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.leftMargin = params.rightMargin = Math.round(30 * getResources().getDisplayMetrics().density);
        }
        return params;
    }
}
