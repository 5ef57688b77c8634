// Stand-in for XPopup (com.lxj:xpopup), written from the app's calls: a popup placed offsetY below the
// top of the screen, at the left or (isCenterHorizontal) centred.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

public class PositionPopupView extends BasePopupView {
    public PositionPopupView(Context context) {
        super(context);
    }

    @Override
    LayoutParams placement() {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | (popupInfo.isCenterHorizontal ? Gravity.CENTER_HORIZONTAL : Gravity.START));
        params.topMargin = popupInfo.offsetY;
        return params;
    }
}
