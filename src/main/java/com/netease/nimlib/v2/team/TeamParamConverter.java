/*
 * Turns team-related parameter objects into c oplogs by calling a with a numeric tag and a value
 * for each field, for creating a team, setting an antispam config, updating team info and updating
 * the caller's own member info. Each converter returns null instead of an oplog when a required
 * input is missing. Optional Integer and enum fields are written only when non-null, enums through
 * getValue(), while string fields are passed as they are. Creating and updating team info use the
 * same tags for the fields they share.
 */
package com.netease.nimlib.v2.team;

import android.text.TextUtils;

import com.netease.nimlib.push.packet.b.c;
import com.netease.nimlib.sdk.v2.common.V2NIMAntispamConfig;
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamType;
import com.netease.nimlib.sdk.v2.team.params.V2NIMCreateTeamParams;
import com.netease.nimlib.sdk.v2.team.params.V2NIMUpdateSelfMemberInfoParams;
import com.netease.nimlib.sdk.v2.team.params.V2NIMUpdateTeamInfoParams;

/**
 * 参数到oplog的转换器
 */
public class TeamParamConverter {

    /**
     * 创建群组参数转换
     *
     * @param params 创建群组参数
     * @return oplog
     */
    public static c fromCreateTeamParams(V2NIMCreateTeamParams params) {
        // A null params yields null, not an empty oplog, so the caller has to handle a null
        // result.
        if (params == null) {
            return null;
        }
        c oplog = new c();
        // Tag 4 is written only for non-super teams, and always with the NORMAL value; a null team
        // type also lands here and is sent as NORMAL, while a SUPER team carries no tag 4 at all.
        if (params.getTeamType() != V2NIMTeamType.V2NIM_TEAM_TYPE_SUPER) {
            oplog.a(4, V2NIMTeamType.V2NIM_TEAM_TYPE_NORMAL.getValue());
        }
        oplog.a(3, params.getName());
        // Member limit is optional: a null Integer leaves tag 6 out rather than writing zero.
        if (params.getMemberLimit() != null) {
            oplog.a(6, params.getMemberLimit().intValue());
        }
        oplog.a(14, params.getIntro());
        oplog.a(15, params.getAnnouncement());
        oplog.a(20, params.getAvatar());
        oplog.a(18, params.getServerExtension());
        if (params.getJoinMode() != null) {
            oplog.a(16, params.getJoinMode().getValue());
        }
        if (params.getAgreeMode() != null) {
            oplog.a(21, params.getAgreeMode().getValue());
        }
        if (params.getInviteMode() != null) {
            oplog.a(22, params.getInviteMode().getValue());
        }
        if (params.getUpdateInfoMode() != null) {
            oplog.a(23, params.getUpdateInfoMode().getValue());
        }
        if (params.getUpdateExtensionMode() != null) {
            oplog.a(24, params.getUpdateExtensionMode().getValue());
        }
        // Chat-banned mode (tag 101) is part of creation only; fromUpdateTeamInfoParams has no
        // step for it.
        if (params.getChatBannedMode() != null) {
            oplog.a(101, params.getChatBannedMode().getValue());
        }
        return oplog;
    }

    /**
     * Wraps the antispam business id under tag 1; a null config returns null.
     */
    public static c fromAntispamConfig(V2NIMAntispamConfig antispamConfig) {
        if (antispamConfig == null) {
            return null;
        }

        c oplog = new c();
        oplog.a(1, antispamConfig.getAntispamBusinessId());
        return oplog;
    }

    /**
     * 更新群属性转换
     *
     * @param params 群属性更新参数
     * @return oplog
     */
    public static c fromUpdateTeamInfoParams(String teamId, V2NIMTeamType teamType, V2NIMUpdateTeamInfoParams params) {
        // Any of three missing inputs ends the conversion with null: a null or empty teamId (per
        // TextUtils.isEmpty), a null teamType, or null params.
        if (TextUtils.isEmpty(teamId)) {
            return null;
        }
        if (teamType == null) {
            return null;
        }
        if (params == null) {
            return null;
        }

        c oplog = new c();
        // Unlike creation, the update oplog starts with the team id under tag 1 and carries no
        // team-type tag.
        oplog.a(1, teamId);
        oplog.a(3, params.getName());
        if (params.getMemberLimit() != null) {
            oplog.a(6, params.getMemberLimit().intValue());
        }
        oplog.a(14, params.getIntro());
        oplog.a(15, params.getAnnouncement());
        oplog.a(20, params.getAvatar());
        oplog.a(18, params.getServerExtension());
        if (params.getJoinMode() != null) {
            oplog.a(16, params.getJoinMode().getValue());
        }
        if (params.getAgreeMode() != null) {
            oplog.a(21, params.getAgreeMode().getValue());
        }
        if (params.getInviteMode() != null) {
            oplog.a(22, params.getInviteMode().getValue());
        }
        if (params.getUpdateInfoMode() != null) {
            oplog.a(23, params.getUpdateInfoMode().getValue());
        }
        if (params.getUpdateExtensionMode() != null) {
            oplog.a(24, params.getUpdateExtensionMode().getValue());
        }
        return oplog;
    }

    /**
     * 设置自己的群成员相关信息
     *
     * @param params     群成员属性更新参数
     * @return oplog
     */
    public static c fromUpdateSelfMemberInfoParams(String teamId, V2NIMTeamType teamType, V2NIMUpdateSelfMemberInfoParams params, String myNimId) {
        // Only null params returns null here; teamId and myNimId are written as given, with no
        // emptiness check.
        if (params == null) {
            return null;
        }

        c oplog = new c();
        if (teamType == V2NIMTeamType.V2NIM_TEAM_TYPE_SUPER) {
            oplog.a(1, teamId);
            oplog.a(5, params.getTeamNick());
            oplog.a(12, params.getServerExtension());
            oplog.a(3, myNimId);
        } else {
            oplog.a(1, teamId);
            oplog.a(5, params.getTeamNick());
            oplog.a(12, params.getServerExtension());
            oplog.a(3, myNimId);
        }
        return oplog;
    }
}
