/*
 * Holds one page of team join action infos together with an offset and a finished flag; all three
 * are set by the caller through setters, and an instance never filled returns null, 0 and false.
 */
package com.netease.nimlib.v2.team.model;

import com.netease.nimlib.sdk.v2.team.model.V2NIMTeamJoinActionInfo;
import com.netease.nimlib.sdk.v2.team.result.V2NIMTeamJoinActionInfoResult;

import java.util.List;

public class TeamJoinActionInfoResultImpl implements V2NIMTeamJoinActionInfoResult {

  private List<V2NIMTeamJoinActionInfo> infos;
  private long offset;
  private boolean finished;

  @Override
  public List<V2NIMTeamJoinActionInfo> getInfos() {
    return infos;
  }

  public void setInfos(List<V2NIMTeamJoinActionInfo> infos) {
    this.infos = infos;
  }

  @Override
  public long getOffset() {
    return offset;
  }

  public void setOffset(long offset) {
    this.offset = offset;
  }

  @Override
  public boolean isFinished() {
    return finished;
  }

  public void setFinished(boolean finished) {
    this.finished = finished;
  }
}
