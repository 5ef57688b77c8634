// Stand-in for the NetEase IM SDK, written from the app's calls.
package com.netease.nimlib.sdk.v2;

public interface V2NIMProgressCallback {
    void onProgress(int percentage);
}
