// Stand-in for the NetEase IM SDK, written from the calls of the first commit's V2NIMTeamMemberQueryOption.
package com.netease.nimlib.sdk.v2.message.enums;

public enum V2NIMQueryDirection {
    V2NIM_QUERY_DIRECTION_DESC
}
