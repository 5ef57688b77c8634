/*
 * Read-only view of a team: its id and type, descriptive text, owner account, member count and
 * limit, creation and update times, the permission and chat-ban mode enums, and two extension
 * strings. It declares getters only and extends Serializable.
 */
package com.netease.nimlib.sdk.v2.team.model;

import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamAgreeMode;
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamChatBannedMode;
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamInviteMode;
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamJoinMode;
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamType;
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamUpdateExtensionMode;
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamUpdateInfoMode;

import java.io.Serializable;

public interface V2NIMTeam extends Serializable {

    String getTeamId();

    V2NIMTeamType getTeamType();

    String getName();

    String getIntro();

    String getAnnouncement();

    String getAvatar();

    String getOwnerAccountId();

    /**
     * Limit and count are independent int getters; this interface enforces no relation between
     * them.
     */
    int getMemberLimit();

    int getMemberCount();

    long getCreateTime();

    long getUpdateTime();

    V2NIMTeamUpdateInfoMode getUpdateInfoMode();

    V2NIMTeamInviteMode getInviteMode();

    V2NIMTeamAgreeMode getAgreeMode();

    V2NIMTeamJoinMode getJoinMode();

    V2NIMTeamChatBannedMode getChatBannedMode();

    V2NIMTeamUpdateExtensionMode getUpdateExtensionMode();

    String getServerExtension();

    boolean isValidTeam();

    String getCustomerExtension();
}
