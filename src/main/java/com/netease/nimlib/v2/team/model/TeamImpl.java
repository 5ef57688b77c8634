/*
 * Mutable V2NIMTeam value filled through setters, which two static factories use to copy a legacy
 * TeamInfo or SuperTeamInfo field by field. The two factories differ only in the source type and
 * the team type they set on the result, NORMAL or SUPER. Legacy mode enums are translated by
 * passing their integer value to the matching V2 enum's typeOfValue, with 0 used when the source
 * mode is null. toString leaves out user-entered text unless debug logging is on.
 */
package com.netease.nimlib.v2.team.model;

import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamAgreeMode;
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamChatBannedMode;
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamInviteMode;
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamJoinMode;
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamType;
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamUpdateExtensionMode;
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamUpdateInfoMode;
import com.netease.nimlib.sdk.v2.team.model.V2NIMTeam;
import com.netease.nimlib.superteam.SuperTeamInfo;
import com.netease.nimlib.team.TeamInfo;

public class TeamImpl implements V2NIMTeam {

    private String teamId;
    /**
     * teamType is not read from the source objects; each factory fixes it according to which kind
     * of team it converts.
     */
    private V2NIMTeamType teamType;
    private String name;
    private String ownerAccountId;
    /**
     * memberLimit and memberCount are copied straight from the source with no range check; a new
     * instance holds 0 until they are set.
     */
    private int memberLimit;
    private int memberCount;
    private long createTime;
    private long updateTime;
    private String intro;
    private String announcement;
    private String avatar;
    /**
     * serverExtension comes from the source's extServer, while customerExtension comes from its
     * extension field.
     */
    private String serverExtension;
    private String customerExtension;
    /**
     * The six mode fields hold V2 enums produced by typeOfValue; in the factories a null source
     * mode is mapped as value 0, so these fields hold whatever typeOfValue returns for 0 instead
     * of staying null.
     */
    private V2NIMTeamJoinMode joinMode;
    private V2NIMTeamAgreeMode agreeMode;
    private V2NIMTeamInviteMode inviteMode;
    private V2NIMTeamUpdateInfoMode updateInfoMode;
    private V2NIMTeamUpdateExtensionMode updateExtensionMode;
    private V2NIMTeamChatBannedMode chatBannedMode;
    /**
     * Both factories take validTeam from the source's isMyTeam() flag.
     */
    private boolean validTeam;

    @Override
    public String getTeamId() {
        return teamId;
    }

    @Override
    public V2NIMTeamType getTeamType() {
        return teamType;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getOwnerAccountId() {
        return ownerAccountId;
    }

    @Override
    public int getMemberLimit() {
        return memberLimit;
    }

    @Override
    public int getMemberCount() {
        return memberCount;
    }

    @Override
    public long getCreateTime() {
        return createTime;
    }

    @Override
    public long getUpdateTime() {
        return updateTime;
    }

    @Override
    public String getIntro() {
        return intro;
    }

    @Override
    public String getAnnouncement() {
        return announcement;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    @Override
    public String getServerExtension() {
        return serverExtension;
    }

    @Override
    public String getCustomerExtension() {
        return customerExtension;
    }

    @Override
    public V2NIMTeamJoinMode getJoinMode() {
        return joinMode;
    }

    @Override
    public V2NIMTeamAgreeMode getAgreeMode() {
        return agreeMode;
    }

    @Override
    public V2NIMTeamInviteMode getInviteMode() {
        return inviteMode;
    }

    @Override
    public V2NIMTeamUpdateInfoMode getUpdateInfoMode() {
        return updateInfoMode;
    }

    @Override
    public V2NIMTeamUpdateExtensionMode getUpdateExtensionMode() {
        return updateExtensionMode;
    }

    @Override
    public V2NIMTeamChatBannedMode getChatBannedMode() {
        return chatBannedMode;
    }

    @Override
    public boolean isValidTeam() {
        return validTeam;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public void setTeamType(V2NIMTeamType teamType) {
        this.teamType = teamType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOwnerAccountId(String ownerAccountId) {
        this.ownerAccountId = ownerAccountId;
    }

    public void setMemberLimit(int memberLimit) {
        this.memberLimit = memberLimit;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setServerExtension(String serverExtension) {
        this.serverExtension = serverExtension;
    }

    public void setCustomerExtension(String customerExtension) {
        this.customerExtension = customerExtension;
    }

    public void setJoinMode(V2NIMTeamJoinMode joinMode) {
        this.joinMode = joinMode;
    }

    public void setAgreeMode(V2NIMTeamAgreeMode agreeMode) {
        this.agreeMode = agreeMode;
    }

    public void setInviteMode(V2NIMTeamInviteMode inviteMode) {
        this.inviteMode = inviteMode;
    }

    public void setUpdateInfoMode(V2NIMTeamUpdateInfoMode updateInfoMode) {
        this.updateInfoMode = updateInfoMode;
    }

    public void setUpdateExtensionMode(V2NIMTeamUpdateExtensionMode updateExtensionMode) {
        this.updateExtensionMode = updateExtensionMode;
    }

    public void setChatBannedMode(V2NIMTeamChatBannedMode chatBannedMode) {
        this.chatBannedMode = chatBannedMode;
    }

    public void setValidTeam(boolean validTeam) {
        this.validTeam = validTeam;
    }

    @Override
    public String toString() {
        // user-visible content (name, intro, ...) is only included in debug mode
        if (NimLog.isDebug()) {
            // The debug form lists every field, including name, intro, announcement, avatar and
            // both extensions.
            return "V2NIMTeamImpl{" +
                    "teamId='" + teamId + '\'' +
                    ", teamType=" + teamType +
                    ", name='" + name + '\'' +
                    ", ownerAccountId='" + ownerAccountId + '\'' +
                    ", memberLimit=" + memberLimit +
                    ", memberCount=" + memberCount +
                    ", createTime=" + createTime +
                    ", updateTime=" + updateTime +
                    ", intro='" + intro + '\'' +
                    ", announcement='" + announcement + '\'' +
                    ", avatar='" + avatar + '\'' +
                    ", serverExtension='" + serverExtension + '\'' +
                    ", customerExtension='" + customerExtension + '\'' +
                    ", joinMode=" + joinMode +
                    ", agreeMode=" + agreeMode +
                    ", inviteMode=" + inviteMode +
                    ", updateInfoMode=" + updateInfoMode +
                    ", updateExtensionMode=" + updateExtensionMode +
                    ", chatBannedMode=" + chatBannedMode +
                    ", isValidTeam=" + validTeam +
                    '}';
        }
        // The non-debug form drops those six text fields but keeps ids, type, counts, times, modes
        // and the validity flag, so the string holds none of the six values.
        return "V2NIMTeamImpl{" +
                "teamId='" + teamId + '\'' +
                ", teamType=" + teamType +
                ", ownerAccountId='" + ownerAccountId + '\'' +
                ", memberLimit=" + memberLimit +
                ", memberCount=" + memberCount +
                ", createTime=" + createTime +
                ", updateTime=" + updateTime +
                ", joinMode=" + joinMode +
                ", agreeMode=" + agreeMode +
                ", inviteMode=" + inviteMode +
                ", updateInfoMode=" + updateInfoMode +
                ", updateExtensionMode=" + updateExtensionMode +
                ", chatBannedMode=" + chatBannedMode +
                ", isValidTeam=" + validTeam +
                '}';
    }

    /**
     * Copies a normal team's TeamInfo into a new TeamImpl; a null input gives null.
     */
    public static TeamImpl fromTeam(TeamInfo teamInfo) {
        if (teamInfo == null) {
            return null;
        }
        TeamImpl team = new TeamImpl();
        team.setTeamId(teamInfo.getId());
        // The type is fixed to NORMAL because the source is a TeamInfo, whatever its content.
        team.setTeamType(V2NIMTeamType.V2NIM_TEAM_TYPE_NORMAL);
        team.setName(teamInfo.getName());
        // The team owner is taken from the creator field.
        team.setOwnerAccountId(teamInfo.getCreator());
        team.setMemberLimit(teamInfo.getMemberLimit());
        team.setMemberCount(teamInfo.getMemberCount());
        team.setCreateTime(teamInfo.getCreateTime());
        team.setUpdateTime(teamInfo.getUpdateTime());
        // Renamed fields: introduce becomes intro and icon becomes avatar.
        team.setIntro(teamInfo.getIntroduce());
        team.setAnnouncement(teamInfo.getAnnouncement());
        team.setAvatar(teamInfo.getIcon());
        team.setServerExtension(teamInfo.getExtServer());
        team.setCustomerExtension(teamInfo.getExtension());
        // Each legacy mode converts through its integer value; for example a null verify type
        // sends 0 to V2NIMTeamJoinMode.typeOfValue, and a non-null one sends its getValue().
        // Verify type pairs with join mode, be-invite mode with agree mode, invite mode with
        // invite mode, update mode with update-info mode, extension update mode with
        // update-extension mode, and mute mode with chat-banned mode.
        team.setJoinMode(V2NIMTeamJoinMode.typeOfValue(teamInfo.getVerifyType() != null ? teamInfo.getVerifyType().getValue() : 0));
        team.setAgreeMode(V2NIMTeamAgreeMode.typeOfValue(teamInfo.getTeamBeInviteMode() != null ? teamInfo.getTeamBeInviteMode().getValue() : 0));
        team.setInviteMode(V2NIMTeamInviteMode.typeOfValue(teamInfo.getTeamInviteMode() != null ? teamInfo.getTeamInviteMode().getValue() : 0));
        team.setUpdateInfoMode(V2NIMTeamUpdateInfoMode.typeOfValue(teamInfo.getTeamUpdateMode() != null ? teamInfo.getTeamUpdateMode().getValue() : 0));
        team.setUpdateExtensionMode(V2NIMTeamUpdateExtensionMode.typeOfValue(teamInfo.getTeamExtensionUpdateMode() != null ? teamInfo.getTeamExtensionUpdateMode().getValue() : 0));
        team.setChatBannedMode(V2NIMTeamChatBannedMode.typeOfValue(teamInfo.getMuteMode() != null ? teamInfo.getMuteMode().getValue() : 0));
        team.setValidTeam(teamInfo.isMyTeam());
        return team;
    }
    /**
     * Same field-by-field copy as fromTeam, but for a SuperTeamInfo, so a field added to one
     * factory needs the same step in the other.
     */
    public static TeamImpl fromSuperTeam(SuperTeamInfo superTeamInfo) {
        if (superTeamInfo == null) {
            return null;
        }
        TeamImpl team = new TeamImpl();
        team.setTeamId(superTeamInfo.getId());
        // SUPER is set from the source class alone; the rest of the mapping, including the 0
        // fallback for null modes, matches fromTeam.
        team.setTeamType(V2NIMTeamType.V2NIM_TEAM_TYPE_SUPER);
        team.setName(superTeamInfo.getName());
        team.setOwnerAccountId(superTeamInfo.getCreator());
        team.setMemberLimit(superTeamInfo.getMemberLimit());
        team.setMemberCount(superTeamInfo.getMemberCount());
        team.setCreateTime(superTeamInfo.getCreateTime());
        team.setUpdateTime(superTeamInfo.getUpdateTime());
        team.setIntro(superTeamInfo.getIntroduce());
        team.setAnnouncement(superTeamInfo.getAnnouncement());
        team.setAvatar(superTeamInfo.getIcon());
        team.setServerExtension(superTeamInfo.getExtServer());
        team.setCustomerExtension(superTeamInfo.getExtension());
        team.setJoinMode(V2NIMTeamJoinMode.typeOfValue(superTeamInfo.getVerifyType() != null ? superTeamInfo.getVerifyType().getValue() : 0));
        team.setAgreeMode(V2NIMTeamAgreeMode.typeOfValue(superTeamInfo.getTeamBeInviteMode() != null ? superTeamInfo.getTeamBeInviteMode().getValue() : 0));
        team.setInviteMode(V2NIMTeamInviteMode.typeOfValue(superTeamInfo.getTeamInviteMode() != null ? superTeamInfo.getTeamInviteMode().getValue() : 0));
        team.setUpdateInfoMode(V2NIMTeamUpdateInfoMode.typeOfValue(superTeamInfo.getTeamUpdateMode() != null ? superTeamInfo.getTeamUpdateMode().getValue() : 0));
        team.setUpdateExtensionMode(V2NIMTeamUpdateExtensionMode.typeOfValue(superTeamInfo.getTeamExtensionUpdateMode() != null ? superTeamInfo.getTeamExtensionUpdateMode().getValue() : 0));
        team.setChatBannedMode(V2NIMTeamChatBannedMode.typeOfValue(superTeamInfo.getMuteMode() != null ? superTeamInfo.getMuteMode().getValue() : 0));
        team.setValidTeam(superTeamInfo.isMyTeam());
        return team;
    }
}
