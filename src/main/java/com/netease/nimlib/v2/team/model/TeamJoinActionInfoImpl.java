/*
 * Represents one team join action (an application, an invitation, or a rejection of either) read
 * from a SystemMessage. fromSystemMessage picks the action type and team type from the message
 * type, converts the message status through V2TeamHelper.toJoinActionStatus, and copies sender,
 * target, content, time and ids into a new instance. A message whose type or status has no mapping
 * yields null rather than a partly filled object.
 */
package com.netease.nimlib.v2.team.model;

import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamJoinActionStatus;
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamJoinActionType;
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamType;
import com.netease.nimlib.sdk.v2.team.model.V2NIMTeamJoinActionInfo;
import com.netease.nimlib.v2.team.V2TeamHelper;

public class TeamJoinActionInfoImpl implements V2NIMTeamJoinActionInfo {

  /**
   * serverId and messageId are filled by fromSystemMessage from the message's server id and
   * message id, next to the interface fields.
   */
  private String serverId;

  private V2NIMTeamJoinActionType actionType;
  private String teamId;
  private V2NIMTeamType teamType;
  private String operatorAccountId;
  private String postscript;
  private long timestamp;
  private V2NIMTeamJoinActionStatus actionStatus;
  private long messageId;

  @Override
  public V2NIMTeamJoinActionType getActionType() {
    return actionType;
  }

  @Override
  public String getTeamId() {
    return teamId;
  }

  @Override
  public V2NIMTeamType getTeamType() {
    return teamType;
  }

  @Override
  public String getOperatorAccountId() {
    return operatorAccountId;
  }

  @Override
  public String getPostscript() {
    return postscript;
  }

  @Override
  public long getTimestamp() {
    return timestamp;
  }

  @Override
  public V2NIMTeamJoinActionStatus getActionStatus() {
    return actionStatus;
  }

  public void setActionType(V2NIMTeamJoinActionType actionType) {
    this.actionType = actionType;
  }

  public void setTeamId(String teamId) {
    this.teamId = teamId;
  }

  public void setTeamType(V2NIMTeamType teamType) {
    this.teamType = teamType;
  }

  public void setOperatorAccountId(String operatorAccountId) {
    this.operatorAccountId = operatorAccountId;
  }

  public void setPostscript(String postscript) {
    this.postscript = postscript;
  }

  public void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }

  public void setActionStatus(V2NIMTeamJoinActionStatus actionStatus) {
    this.actionStatus = actionStatus;
  }

  public void setServerId(String serverId) {
    this.serverId = serverId;
  }

  public void setMessageId(long messageId) {
    this.messageId = messageId;
  }

  /**
   * Returns null for a null message, for any message type outside the eight join-related ones, and
   * for a status that toJoinActionStatus cannot map.
   */
  public static TeamJoinActionInfoImpl fromSystemMessage(SystemMessage message) {
    if (message == null) {
      return null;
    }
    V2NIMTeamJoinActionType actionType;
    V2NIMTeamType teamType;
    // Each join-related message type fixes both the action kind and the team kind: the first four
    // cases are normal-team types and the last four their super-team counterparts, so for example
    // SuperTeamInviteReject gives REJECT_INVITATION with SUPER.
    switch (message.getType()) {
      case ApplyJoinTeam:
        actionType = V2NIMTeamJoinActionType.V2NIM_TEAM_JOIN_ACTION_TYPE_APPLICATION;
        teamType = V2NIMTeamType.V2NIM_TEAM_TYPE_NORMAL;
        break;
      case RejectTeamApply:
        actionType = V2NIMTeamJoinActionType.V2NIM_TEAM_JOIN_ACTION_TYPE_REJECT_APPLICATION;
        teamType = V2NIMTeamType.V2NIM_TEAM_TYPE_NORMAL;
        break;
      case TeamInvite:
        actionType = V2NIMTeamJoinActionType.V2NIM_TEAM_JOIN_ACTION_TYPE_INVITATION;
        teamType = V2NIMTeamType.V2NIM_TEAM_TYPE_NORMAL;
        break;
      case DeclineTeamInvite:
        actionType = V2NIMTeamJoinActionType.V2NIM_TEAM_JOIN_ACTION_TYPE_REJECT_INVITATION;
        teamType = V2NIMTeamType.V2NIM_TEAM_TYPE_NORMAL;
        break;
      case SuperTeamApply:
        actionType = V2NIMTeamJoinActionType.V2NIM_TEAM_JOIN_ACTION_TYPE_APPLICATION;
        teamType = V2NIMTeamType.V2NIM_TEAM_TYPE_SUPER;
        break;
      case SuperTeamApplyReject:
        actionType = V2NIMTeamJoinActionType.V2NIM_TEAM_JOIN_ACTION_TYPE_REJECT_APPLICATION;
        teamType = V2NIMTeamType.V2NIM_TEAM_TYPE_SUPER;
        break;
      case SuperTeamInvite:
        actionType = V2NIMTeamJoinActionType.V2NIM_TEAM_JOIN_ACTION_TYPE_INVITATION;
        teamType = V2NIMTeamType.V2NIM_TEAM_TYPE_SUPER;
        break;
      case SuperTeamInviteReject:
        actionType = V2NIMTeamJoinActionType.V2NIM_TEAM_JOIN_ACTION_TYPE_REJECT_INVITATION;
        teamType = V2NIMTeamType.V2NIM_TEAM_TYPE_SUPER;
        break;
      // Any other message type sets both to null so the check below rejects it.
      default:
        actionType = null;
        teamType = null;
        break;
    }
    if (actionType == null) {
      return null;
    }
    // Status is converted only once the type is known to be join-related; a null result ends the
    // conversion, so an info returned by this method always has a non-null status.
    V2NIMTeamJoinActionStatus actionStatus = V2TeamHelper.toJoinActionStatus(message.getStatus());
    if (actionStatus == null) {
      return null;
    }
    TeamJoinActionInfoImpl actionInfo = new TeamJoinActionInfoImpl();
    actionInfo.setServerId(message.getMessageServerId());
    actionInfo.setActionType(actionType);
    // The message target is used as the team id and the sender as the operator, while the message
    // content becomes the postscript.
    actionInfo.setTeamId(message.getTargetId());
    actionInfo.setTeamType(teamType);
    actionInfo.setOperatorAccountId(message.getFromAccount());
    actionInfo.setPostscript(message.getContent());
    actionInfo.setTimestamp(message.getTime());
    actionInfo.setMessageId(message.getMessageId());
    actionInfo.setActionStatus(actionStatus);
    return actionInfo;
  }
}
