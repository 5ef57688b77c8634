/*
 * Immutable search options for team members that callers obtain only through the nested builder,
 * since both constructors are private. The builder takes keyword, team type and next token up
 * front, defaults order to descending and limit to 10, and leaves teamId null unless withTeamId is
 * called. Its copy constructor starts from an existing option, so team id, order and limit can be
 * changed while keyword, type and token stay as copied.
 */
package com.netease.nimlib.sdk.v2.team.option;

import com.netease.nimlib.sdk.v2.message.enums.V2NIMSortOrder;
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamType;

/**
 * 群成员搜索选项
 */
public class V2NIMTeamMemberSearchOption {
    /**
     * Default page size, used both by the builder when withLimit is never called and by the
     * no-argument constructor.
     */
    private final static int TEAM_MEMBER_SEARCH_OPTION_LIMIT_DEFAULT = 10;
    private final static String TEAM_MEMBER_SEARCH_OPTION_PAGETOKEN_DEFAULT = "";
    /**
     * Default descending order, shared by the builder field initialiser and the no-argument
     * constructor.
     */
    private final static V2NIMSortOrder TEAM_MEMBER_SEARCH_OPTION_ORDER_DEFAULT = V2NIMSortOrder.V2NIM_SORT_ORDER_DESC;
    /**
     * 搜索关键字
     */
    private final String keyword;

    /**
     * 群类型
     */
    private final V2NIMTeamType teamType;

    /**
     * 群id
     */
    private final String teamId;

    /**
     * 分页结果的token
     */
    private final String nextToken;

    /**
     * 搜索的排序顺序
     */
    private final V2NIMSortOrder order;

    /**
     *  群成员返回个数限制
     */
    private final int limit;

    /**
     * Prints every field and wraps the string ones in quotes. String concatenation turns null into
     * the text null, so a missing keyword prints as keyword='null' and is indistinguishable from a
     * literal "null".
     */
    @Override
    public String toString() {
        return "V2NIMTeamMemberSearchOption{" +
                "keyword='" + keyword + '\'' +
                ", teamType=" + teamType +
                ", teamId='" + teamId + '\'' +
                ", nextToken='" + nextToken + '\'' +
                ", order=" + order +
                ", limit=" + limit +
                '}';
    }

    /**
     * Leaves keyword, team type and team id null while filling token, order and limit from the
     * class defaults.
     */
    private V2NIMTeamMemberSearchOption() {
        this(null, null, null, TEAM_MEMBER_SEARCH_OPTION_PAGETOKEN_DEFAULT, TEAM_MEMBER_SEARCH_OPTION_ORDER_DEFAULT, TEAM_MEMBER_SEARCH_OPTION_LIMIT_DEFAULT);
    }

    private V2NIMTeamMemberSearchOption(String keyword, V2NIMTeamType teamType, String teamId, String nextToken, V2NIMSortOrder order, int limit) {
        this.keyword = keyword;
        this.teamType = teamType;
        this.teamId = teamId;
        this.nextToken = nextToken;
        this.order = order;
        this.limit = limit;
    }

    public String getKeyword() {
        return keyword;
    }

    public V2NIMTeamType getTeamType() {
        return teamType;
    }

    public String getTeamId() {
        return teamId;
    }

    public String getNextToken() {
        return nextToken;
    }

    public V2NIMSortOrder getOrder() {
        return order;
    }

    public int getLimit() {
        return limit;
    }


    /**
     * Holds values until build(). keyword, teamType and nextToken are final and fixed at
     * construction, so the with- methods can only change teamId, order and limit.
     */
    public static final class V2NIMTeamMemberSearchOptionBuilder {
        private V2NIMSortOrder order = TEAM_MEMBER_SEARCH_OPTION_ORDER_DEFAULT;
        private int limit = TEAM_MEMBER_SEARCH_OPTION_LIMIT_DEFAULT;
        private final String keyword;
        private final V2NIMTeamType teamType;
        private String teamId;
        private final String nextToken;

        /**
         * Copies all six fields, overriding the field defaults, so calling build() with nothing in
         * between gives an option with the same contents as the source. A null option throws
         * NullPointerException on the first field read.
         */
        public  V2NIMTeamMemberSearchOptionBuilder(V2NIMTeamMemberSearchOption option) {
            this.keyword = option.keyword;
            this.teamType = option.teamType;
            this.teamId = option.teamId;
            this.nextToken = option.nextToken;
            this.order = option.order;
            this.limit = option.limit;
        }

        /**
         * V2NIMTeamMemberSearchOption构造器
         * @param keyword       搜索关键字
         * @param teamType      群类型
         * @param nextToken     分页结果token
         */
        public V2NIMTeamMemberSearchOptionBuilder(String keyword, V2NIMTeamType teamType, String nextToken) {
            // order and limit keep their field defaults of descending and 10, and teamId stays
            // null until withTeamId is called.
            this.keyword = keyword;
            this.teamType = teamType;
            this.nextToken = nextToken;
        }

        /**
         * V2NIMTeamMemberSearchOption构造器
         * @param keyword       搜索关键字
         * @param teamType      群类型
         * @param nextToken     分页结果token
         */
        public static V2NIMTeamMemberSearchOptionBuilder builder(String keyword, V2NIMTeamType teamType, String nextToken) {
            // Behaves the same as the three-argument constructor and gives a fluent start, for
            // example builder(k, type, "").withLimit(20).build().
            return new V2NIMTeamMemberSearchOptionBuilder(keyword, teamType, nextToken);
        }

        /**
         * 设置搜索群id
         *  @param teamId      群id
         */
        public V2NIMTeamMemberSearchOptionBuilder withTeamId(String teamId) {
            // Each with- method returns this so calls can chain; calling the same one twice keeps
            // the last value.
            this.teamId = teamId;
            return this;
        }

        /**
         * 设置搜索的排序顺序
         *  @param order      搜索的排序顺序
         */
        public V2NIMTeamMemberSearchOptionBuilder withOrder(V2NIMSortOrder order) {
            this.order = order;
            return this;
        }

        /**
         * 设置返回群成员个数
         *  @param limit      返回群成员个数
         */
        public V2NIMTeamMemberSearchOptionBuilder withLimit(int limit) {
            // Neither this method nor build() checks the range, so 0 or a negative limit passes
            // through unchanged.
            this.limit = limit;
            return this;
        }

        /**
         * Creates a new option on each call, so one builder can produce several options, each a
         * snapshot of the builder's values at that moment.
         */
        public V2NIMTeamMemberSearchOption build() {
            return new V2NIMTeamMemberSearchOption(keyword, teamType, teamId, nextToken, order, limit);
        }
    }
}
