/*
 * Mutable paging and filter options for a team member list query. The defaults are no chat-ban
 * filter, descending direction, an empty next token and no limit, while roleQueryType starts null.
 * isValid accepts the option only once a role query type is set and any limit given is positive.
 */
package com.netease.nimlib.sdk.v2.team.option;

import com.netease.nimlib.sdk.v2.message.enums.V2NIMQueryDirection;
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamMemberRoleQueryType;

public class V2NIMTeamMemberQueryOption {
    private V2NIMTeamMemberRoleQueryType roleQueryType;
    private Boolean onlyChatBanned = false;
    private V2NIMQueryDirection direction = V2NIMQueryDirection.V2NIM_QUERY_DIRECTION_DESC;
    private String nextToken = "";
    /**
     * Stays null unless set through the full constructor or setLimit. isValid treats null as no
     * limit, but getLimit then returns null, so unboxing it into an int would throw
     * NullPointerException.
     */
    private Integer limit;

    public V2NIMTeamMemberQueryOption() {
    }

    public V2NIMTeamMemberQueryOption(V2NIMTeamMemberRoleQueryType roleQueryType, boolean onlyChatBanned, V2NIMQueryDirection direction, String nextToken, int limit) {
        this.roleQueryType = roleQueryType;
        this.onlyChatBanned = onlyChatBanned;
        this.direction = direction;
        this.nextToken = nextToken;
        this.limit = limit;
    }

    public V2NIMTeamMemberRoleQueryType getRoleQueryType() {
        return roleQueryType;
    }

    public void setRoleQueryType(V2NIMTeamMemberRoleQueryType roleQueryType) {
        this.roleQueryType = roleQueryType;
    }

    public Boolean isOnlyChatBanned() {
        return onlyChatBanned;
    }

    public void setOnlyChatBanned(boolean onlyChatBanned) {
        this.onlyChatBanned = onlyChatBanned;
    }

    public V2NIMQueryDirection getDirection() {
        return direction;
    }

    public void setDirection(V2NIMQueryDirection direction) {
        this.direction = direction;
    }

    public String getNextToken() {
        return nextToken;
    }

    public void setNextToken(String nextToken) {
        this.nextToken = nextToken;
    }

    public Integer getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public boolean isValid() {
        if (roleQueryType == null) {
            return false;
        }

        // Example: a limit of 0 or -5 fails, while 20 or an unset null limit passes.
        if (limit != null && limit <= 0) {
            return false;
        }
        return true;
    }
}
