/*
 * Enumerates team-wide chat-ban modes, each tied to a fixed int code from 0 to 2, with typeOfValue
 * mapping a code back by a linear scan of values().
 */
package com.netease.nimlib.sdk.v2.team.enums;

public enum V2NIMTeamChatBannedMode {
    V2NIM_TEAM_CHAT_BANNED_MODE_UNBAN(0),
    V2NIM_TEAM_CHAT_BANNED_MODE_BANNED_NORMAL(1),
    V2NIM_TEAM_CHAT_BANNED_MODE_BANNED_ALL(2);

    private int value;

    V2NIMTeamChatBannedMode(int mode) {
        this.value = mode;
    }

    public static V2NIMTeamChatBannedMode typeOfValue(int value) {
        for (V2NIMTeamChatBannedMode type :
                V2NIMTeamChatBannedMode.values()) {
            if (type.value == value) {
                return type;
            }
        }
        // Reached for any code without a match, such as 3 or -1, so callers must handle a null
        // result.
        return null;
    }

    public int getValue() {
        return value;
    }
}
