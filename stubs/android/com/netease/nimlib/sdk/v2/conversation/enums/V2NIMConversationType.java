// Stand-in for the NetEase IM SDK, written from the app's calls.
package com.netease.nimlib.sdk.v2.conversation.enums;

/** The stand-in keeps one-to-one conversations only. */
public enum V2NIMConversationType {
    V2NIM_CONVERSATION_TYPE_P2P
}
