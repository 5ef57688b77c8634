// Stand-in for the NetEase IM SDK, written from the app's calls.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public interface MsgService {
    /** No chat is open. */
    String MSG_CHATTING_ACCOUNT_NONE = "none";

    /** The account whose chat is open: its messages count as read on arrival. */
    void setChattingAccount(String account, SessionTypeEnum sessionType);
}
