// Stand-in for XPopup (com.lxj:xpopup), written from the app's calls: the options XPopup.Builder
// passes to a popup.
package com.lxj.xpopup.core;

public class PopupInfo {
    public boolean dismissOnBackPressed = true;
    public boolean dismissOnTouchOutside = true;
    public boolean hasShadowBg = true;
    public boolean isCenterHorizontal;
    public int offsetY;
    public boolean isTouchThrough;
    public boolean autoOpenSoftInput;
    public boolean isRequestFocus = true;
}
