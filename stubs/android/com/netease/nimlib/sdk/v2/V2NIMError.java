// Stand-in for the NetEase IM SDK, written from the app's calls.
package com.netease.nimlib.sdk.v2;

/** A failure: the relay's answer code (the app maps 20000-20004) or one of the stand-in's own codes (ImCore). */
public class V2NIMError {
    private final int code;
    private final String desc;

    public V2NIMError(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public String toString() {
        return "V2NIMError{code=" + code + ", desc='" + desc + "'}";
    }
}
