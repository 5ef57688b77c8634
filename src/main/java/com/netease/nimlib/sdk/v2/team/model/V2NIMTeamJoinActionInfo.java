/*
 * Read-only record of one join action on a team: which team and type, when it happened, the
 * action's type and status, the operator account and the postscript that came with it.
 */
package com.netease.nimlib.sdk.v2.team.model;

import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamJoinActionStatus;
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamJoinActionType;
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamType;

public interface V2NIMTeamJoinActionInfo {
    String getTeamId();

    V2NIMTeamType getTeamType();

    long getTimestamp();

    V2NIMTeamJoinActionType getActionType();

    V2NIMTeamJoinActionStatus getActionStatus();

    String getOperatorAccountId();

    String getPostscript();
}
