// Stand-in for the NetEase IM SDK, written from the app's calls.
package com.netease.nimlib.sdk.v2.conversation.option;

/** Options of getConversationListByOption; the stand-in has none. */
public class V2NIMConversationOption {
}
