// Stand-in for the NetEase IM SDK, written from the calls of the first commit's V2NIMTeamService.
package com.netease.nimlib.sdk.v2.team.result;

public class V2NIMTeamJoinActionInfoResult {
}
