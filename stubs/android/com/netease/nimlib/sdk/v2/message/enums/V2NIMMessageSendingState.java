// Stand-in for the NetEase IM SDK, written from the app's calls.
package com.netease.nimlib.sdk.v2.message.enums;

public enum V2NIMMessageSendingState {
    V2NIM_MESSAGE_SENDING_STATE_SENDING,
    V2NIM_MESSAGE_SENDING_STATE_SUCCEEDED,
    V2NIM_MESSAGE_SENDING_STATE_FAILED
}
