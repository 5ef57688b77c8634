/*
 * Declares the team operations as one interface, with results delivered asynchronously. Every
 * method except getJoinedTeamCount, addTeamListener and removeTeamListener reports its outcome
 * through a V2NIMSuccessCallback, typed with the result (Void when there is none), and a separate
 * V2NIMFailureCallback. Most calls name the team by a team id paired with a V2NIMTeamType. The
 * join-action calls instead take a V2NIMTeamJoinActionInfo, and the query and search calls take
 * option objects that carry paging tokens and limits.
 */
package com.netease.nimlib.sdk.v2.team;

import com.netease.nimlib.sdk.v2.V2NIMFailureCallback;
import com.netease.nimlib.sdk.v2.V2NIMSuccessCallback;
import com.netease.nimlib.sdk.v2.common.V2NIMAntispamConfig;
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamChatBannedMode;
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamMemberRole;
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamType;
import com.netease.nimlib.sdk.v2.team.model.V2NIMTeam;
import com.netease.nimlib.sdk.v2.team.model.V2NIMTeamJoinActionInfo;
import com.netease.nimlib.sdk.v2.team.model.V2NIMTeamMember;
import com.netease.nimlib.sdk.v2.team.option.V2NIMTeamJoinActionInfoQueryOption;
import com.netease.nimlib.sdk.v2.team.option.V2NIMTeamMemberQueryOption;
import com.netease.nimlib.sdk.v2.team.option.V2NIMTeamMemberSearchOption;
import com.netease.nimlib.sdk.v2.team.params.V2NIMCreateTeamParams;
import com.netease.nimlib.sdk.v2.team.params.V2NIMUpdateSelfMemberInfoParams;
import com.netease.nimlib.sdk.v2.team.params.V2NIMUpdateTeamInfoParams;
import com.netease.nimlib.sdk.v2.team.result.V2NIMCreateTeamResult;
import com.netease.nimlib.sdk.v2.team.result.V2NIMTeamJoinActionInfoResult;
import com.netease.nimlib.sdk.v2.team.result.V2NIMTeamMemberListResult;
import com.netease.nimlib.sdk.v2.team.result.V2NIMTeamMemberSearchResult;

import java.util.List;
import java.util.Map;

public interface V2NIMTeamService {
    void dismissTeam(String teamId, V2NIMTeamType teamType, V2NIMSuccessCallback<Void> callback, V2NIMFailureCallback failureCallback);

    /**
     * Unlike most methods here, takes no team id: the team is described by V2NIMCreateTeamParams,
     * while the invitee account list, postscript and V2NIMAntispamConfig are passed separately,
     * and success yields a V2NIMCreateTeamResult.
     */
    void createTeam(V2NIMCreateTeamParams params, List<String> inviteeAccountIds, String postscript, V2NIMAntispamConfig antispamConfig, V2NIMSuccessCallback<V2NIMCreateTeamResult> callback, V2NIMFailureCallback failureCallback);

    void updateTeamInfo(String teamId, V2NIMTeamType teamType, V2NIMUpdateTeamInfoParams params, V2NIMAntispamConfig antispamConfig, V2NIMSuccessCallback<Void> callback, V2NIMFailureCallback failureCallback);

    void leaveTeam(String teamId, V2NIMTeamType teamType, V2NIMSuccessCallback<Void> callback, V2NIMFailureCallback failureCallback);

    /**
     * Listener registration pairs with removeTeamListener below, and neither method takes
     * callbacks.
     */
    void addTeamListener(V2NIMTeamListener listener);

    void removeTeamListener(V2NIMTeamListener listener);

    void getTeamInfo(String teamId, V2NIMTeamType teamType, V2NIMSuccessCallback<V2NIMTeam> callback, V2NIMFailureCallback failureCallback);

    /**
     * Batch form of getTeamInfo: the single V2NIMTeamType argument applies to every id in the
     * list, and success yields a List of V2NIMTeam.
     */
    void getTeamInfoByIds(List<String> teamIds, V2NIMTeamType teamType, V2NIMSuccessCallback<List<V2NIMTeam>> callback, V2NIMFailureCallback failureCallback);

    void updateSelfTeamMemberInfo(String teamId, V2NIMTeamType teamType, V2NIMUpdateSelfMemberInfoParams params, V2NIMSuccessCallback<Void> callback, V2NIMFailureCallback failureCallback);

    void updateTeamMemberNick(String teamId, V2NIMTeamType teamType, String accountId, String nick, V2NIMSuccessCallback<Void> callback, V2NIMFailureCallback failureCallback);

    /**
     * Applies one V2NIMTeamMemberRole to every account id in the list.
     */
    void updateTeamMemberRole(String teamId, V2NIMTeamType teamType, List<String> accountIds, V2NIMTeamMemberRole memberRole, V2NIMSuccessCallback<Void> callback, V2NIMFailureCallback failureCallback);

    void transferTeamOwner(String teamId, V2NIMTeamType teamType, String newOwnerId, boolean leave, V2NIMSuccessCallback<Void> callback, V2NIMFailureCallback failureCallback);

    /**
     * Paged query driven by V2NIMTeamMemberQueryOption. That class's isValid fails on a null role
     * query type or a limit of zero or below.
     */
    void getTeamMemberList(String teamId, V2NIMTeamType teamType, V2NIMTeamMemberQueryOption option, V2NIMSuccessCallback<V2NIMTeamMemberListResult> callback, V2NIMFailureCallback failureCallback);

    /**
     * Looks up specific members by account id instead of paging with a query option.
     */
    void getTeamMemberListByIds(String teamId, V2NIMTeamType teamType, List<String> accountIds, V2NIMSuccessCallback<List<V2NIMTeamMember>> callback, V2NIMFailureCallback failureCallback);

    void getTeamMemberInvitor(String teamId, V2NIMTeamType teamType, List<String> accountIds, V2NIMSuccessCallback<Map<String, String>> callback, V2NIMFailureCallback failureCallback);

    void addTeamMembersFollow(String teamId, V2NIMTeamType teamType, List<String> accountIds, V2NIMSuccessCallback<Void> callback, V2NIMFailureCallback failureCallback);

    void removeTeamMembersFollow(String teamId, V2NIMTeamType teamType, List<String> accountIds, V2NIMSuccessCallback<Void> callback, V2NIMFailureCallback failureCallback);

    /**
     * Unlike kickMember, whose success value is Void, success here yields a List of String.
     */
    void inviteMember(String teamId, V2NIMTeamType teamType, List<String> accountIds, String postscript, V2NIMSuccessCallback<List<String>> callback, V2NIMFailureCallback failureCallback);

    void kickMember(String teamId, V2NIMTeamType teamType, List<String> accountIds, V2NIMSuccessCallback<Void> callback, V2NIMFailureCallback failureCallback);

    /**
     * Join-action methods take the V2NIMTeamJoinActionInfo itself, which already exposes team id,
     * team type, operator account and postscript, instead of an id pair. The two reject methods
     * add a postscript of their own.
     */
    void acceptInvitation(V2NIMTeamJoinActionInfo teamJoinActionInfo, V2NIMSuccessCallback<V2NIMTeam> callback, V2NIMFailureCallback failureCallback);

    /**
     * applyJoinTeam and acceptInvitation both report a V2NIMTeam on success, while the remaining
     * join-action calls report Void.
     */
    void applyJoinTeam(String teamId, V2NIMTeamType teamType, String postscript, V2NIMSuccessCallback<V2NIMTeam> callback, V2NIMFailureCallback failureCallback);

    void acceptJoinApplication(V2NIMTeamJoinActionInfo teamJoinActionInfo, V2NIMSuccessCallback<Void> callback, V2NIMFailureCallback failureCallback);

    void rejectInvitation(V2NIMTeamJoinActionInfo teamJoinActionInfo, String postscript, V2NIMSuccessCallback<Void> callback, V2NIMFailureCallback failureCallback);

    void rejectJoinApplication(V2NIMTeamJoinActionInfo teamJoinActionInfo, String postscript, V2NIMSuccessCallback<Void> callback, V2NIMFailureCallback failureCallback);

    /**
     * Sets a per-member flag chosen by accountId and a boolean, whereas setTeamChatBannedMode
     * below sets the team-wide V2NIMTeamChatBannedMode.
     */
    void setTeamMemberChatBannedStatus(String teamId, V2NIMTeamType teamType, String accountId, boolean chatBanned, V2NIMSuccessCallback<Void> callback, V2NIMFailureCallback failureCallback);

    void setTeamChatBannedMode(String teamId, V2NIMTeamType teamType, V2NIMTeamChatBannedMode chatBannedMode, V2NIMSuccessCallback<Void> callback, V2NIMFailureCallback failureCallback);

    /**
     * The only method here that returns its value directly rather than through callbacks;
     * getJoinedTeamList takes the same list of team types as its filter.
     */
    int getJoinedTeamCount(List<V2NIMTeamType> teamTypes);

    void getJoinedTeamList(List<V2NIMTeamType> teamTypes, V2NIMSuccessCallback<List<V2NIMTeam>> callback, V2NIMFailureCallback failureCallback);

    void searchTeamByKeyword(String keyword, V2NIMSuccessCallback<List<V2NIMTeam>> callback, V2NIMFailureCallback failureCallback);

    /**
     * Team id, team type, keyword, paging token, order and limit all travel inside
     * V2NIMTeamMemberSearchOption, which is built through its nested builder.
     */
    void searchTeamMembers(V2NIMTeamMemberSearchOption option, V2NIMSuccessCallback<V2NIMTeamMemberSearchResult> callback, V2NIMFailureCallback failureCallback);

    void getTeamJoinActionInfoList(V2NIMTeamJoinActionInfoQueryOption queryOption, V2NIMSuccessCallback<V2NIMTeamJoinActionInfoResult> callback, V2NIMFailureCallback failureCallback);

    void deleteTeamJoinActionInfo(V2NIMTeamJoinActionInfo teamJoinActionInfo, V2NIMSuccessCallback<Void> callback, V2NIMFailureCallback failureCallback);

    void clearAllTeamJoinActionInfo(V2NIMSuccessCallback<Void> callback, V2NIMFailureCallback failureCallback);
}
