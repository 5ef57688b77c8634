/*
 * Pairs the created team with a list of strings reported as failed; the two-argument constructor
 * stores both as given, and the empty constructor leaves both fields null, which the getters then
 * return.
 */
package com.netease.nimlib.v2.team.model;

import com.netease.nimlib.sdk.v2.team.model.V2NIMTeam;
import com.netease.nimlib.sdk.v2.team.result.V2NIMCreateTeamResult;

import java.util.List;

public class CreateTeamResultImpl implements V2NIMCreateTeamResult {

  private V2NIMTeam team;
  private List<String> failedList;

  public CreateTeamResultImpl() {
  }

  public CreateTeamResultImpl(V2NIMTeam team, List<String> failedList) {
    this.team = team;
    this.failedList = failedList;
  }

  @Override
  public V2NIMTeam getTeam() {
    return team;
  }

  @Override
  public List<String> getFailedList() {
    return failedList;
  }
}
