// Stand-in for the NetEase IM SDK, written from the app's calls.
package com.netease.nimlib.sdk.v2.friend;

/** Only obtained by the app (IMClient.friendService); the stand-in has no friend service, see NIMClient.getService. */
public interface V2NIMFriendService {
}
