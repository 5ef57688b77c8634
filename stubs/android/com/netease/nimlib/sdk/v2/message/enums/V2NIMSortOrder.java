// Stand-in for the NetEase IM SDK, written from the calls of the first commit's V2NIMTeamMemberSearchOption.
package com.netease.nimlib.sdk.v2.message.enums;

public enum V2NIMSortOrder {
    V2NIM_SORT_ORDER_DESC
}
