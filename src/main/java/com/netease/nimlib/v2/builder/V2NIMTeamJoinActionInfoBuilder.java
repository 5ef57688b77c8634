/*
 * Builds team join action records: chained setters fill eight fields, and build() copies them onto
 * a new TeamJoinActionInfoImpl through its setters. Instances come only from builder(). Fields
 * that are never set stay null, or 0 for the timestamp, and are copied as they are, since build()
 * validates nothing.
 */
package com.netease.nimlib.v2.builder;

import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamJoinActionStatus;
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamJoinActionType;
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamType;
import com.netease.nimlib.sdk.v2.team.model.V2NIMTeamJoinActionInfo;
import com.netease.nimlib.v2.team.model.TeamJoinActionInfoImpl;

public class V2NIMTeamJoinActionInfoBuilder {

    /**
     * Copied last in build(). Like actionType and teamType, it may be null if its setter is
     * skipped.
     */
    private V2NIMTeamJoinActionStatus actionStatus;

    private V2NIMTeamJoinActionType actionType;

    private String notificationId;

    private String operatorAccountId;

    private String postscript;

    private String teamId;

    private V2NIMTeamType teamType;

    /**
     * A long that stays 0 when setTimestamp() is never called, and build() copies it without
     * checks.
     */
    private long timestamp;

    private V2NIMTeamJoinActionInfoBuilder() {
    }

    public static V2NIMTeamJoinActionInfoBuilder builder() {
        return new V2NIMTeamJoinActionInfoBuilder();
    }

    public V2NIMTeamJoinActionInfoBuilder setNotificationId(String notificationId) {
        this.notificationId = notificationId;
        return this;
    }

    public V2NIMTeamJoinActionInfoBuilder setActionType(V2NIMTeamJoinActionType actionType) {
        this.actionType = actionType;
        return this;
    }

    public V2NIMTeamJoinActionInfoBuilder setTeamId(String teamId) {
        this.teamId = teamId;
        return this;
    }

    public V2NIMTeamJoinActionInfoBuilder setTeamType(V2NIMTeamType teamType) {
        this.teamType = teamType;
        return this;
    }

    public V2NIMTeamJoinActionInfoBuilder setOperatorAccountId(String operatorAccountId) {
        this.operatorAccountId = operatorAccountId;
        return this;
    }

    public V2NIMTeamJoinActionInfoBuilder setPostscript(String postscript) {
        this.postscript = postscript;
        return this;
    }

    public V2NIMTeamJoinActionInfoBuilder setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public V2NIMTeamJoinActionInfoBuilder setActionStatus(V2NIMTeamJoinActionStatus actionStatus) {
        this.actionStatus = actionStatus;
        return this;
    }

    /**
     * Each call creates a separate TeamJoinActionInfoImpl, so later setter calls on the builder do
     * not alter objects already built. A new field needs both a builder setter and a line here.
     */
    public V2NIMTeamJoinActionInfo build() {
        TeamJoinActionInfoImpl action = new TeamJoinActionInfoImpl();
        action.setNotificationId(notificationId);
        action.setActionType(actionType);
        action.setTeamId(teamId);
        action.setTeamType(teamType);
        action.setOperatorAccountId(operatorAccountId);
        action.setPostscript(postscript);
        action.setTimestamp(timestamp);
        action.setActionStatus(actionStatus);
        return action;
    }
}
