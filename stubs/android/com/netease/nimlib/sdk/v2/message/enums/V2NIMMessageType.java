// Stand-in for the NetEase IM SDK, written from the app's calls.
package com.netease.nimlib.sdk.v2.message.enums;

/** The stand-in sends text, image and tips messages; the other types are the ones the app tells apart. */
public enum V2NIMMessageType {
    V2NIM_MESSAGE_TYPE_TEXT,
    V2NIM_MESSAGE_TYPE_IMAGE,
    V2NIM_MESSAGE_TYPE_AUDIO,
    V2NIM_MESSAGE_TYPE_VIDEO,
    V2NIM_MESSAGE_TYPE_LOCATION,
    V2NIM_MESSAGE_TYPE_FILE,
    V2NIM_MESSAGE_TYPE_TIPS,
    V2NIM_MESSAGE_TYPE_CUSTOM
}
