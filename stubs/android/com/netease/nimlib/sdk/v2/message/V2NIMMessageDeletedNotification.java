// Stand-in for the NetEase IM SDK, written from the app's calls.
package com.netease.nimlib.sdk.v2.message;

/** Named by V2NIMMessageListener only; the stand-in raises no such event. */
public interface V2NIMMessageDeletedNotification {
}
