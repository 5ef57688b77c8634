// Stand-in for the NetEase IM SDK, written from the app's calls.
package com.netease.nimlib.sdk.v2.notification;

/** Named by V2NIMNotificationListener only; the stand-in raises no broadcast. */
public interface V2NIMBroadcastNotification {
}
