// Stand-in for the NetEase IM SDK, written from the app's calls.
package com.netease.nimlib.sdk.v2.user;

/** A profile from the backend; filled by Gson from the relay's answer. */
public class V2NIMUser {
    private String accountId, name, avatar, serverExtension;
    private int gender;

    public String getAccountId() {
        return accountId;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    /** 1 male, 2 female, 0 not shown */
    public int getGender() {
        return gender;
    }

    /** JSON of strings, e.g. {"authStatus":"2"} */
    public String getServerExtension() {
        return serverExtension;
    }
}
