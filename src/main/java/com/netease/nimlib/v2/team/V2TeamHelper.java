/*
 * Keeps the locally stored normal-team and super-team records in step with server changes, and
 * converts stored records into V2 model objects for callers. Save and remove methods write through
 * a manager or DB helper first. Only when the caller asks for notification and V2 is enabled do
 * they convert the stored record with TeamImpl and fire a TeamChangeNotifier event. The save-style
 * methods return the converted object only in that case and null otherwise. Member-update methods
 * compare the current account's bits with the stored ones, copy changed bits onto the team record,
 * then save and cache the members and emit member or mute-mode events. Query methods read local
 * storage only, and the converters at the end map V2 join-action enums to and from system-message
 * types and statuses.
 */
package com.netease.nimlib.v2.team;

import android.text.TextUtils;

import com.netease.nimlib.SdkConfig;
import com.netease.nimlib.AccountManager;
import com.netease.nimlib.util.CollectionUtil;
import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.superteam.SuperTeam;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.v2.setting.enums.V2NIMTeamMessageMuteMode;
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamJoinActionStatus;
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamJoinActionType;
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamType;
import com.netease.nimlib.sdk.v2.team.model.V2NIMTeam;
import com.netease.nimlib.sdk.v2.team.model.V2NIMTeamJoinActionInfo;
import com.netease.nimlib.sdk.v2.team.model.V2NIMTeamMember;
import com.netease.nimlib.session.MsgDBHelper;
import com.netease.nimlib.superteam.SuperTeamDBHelper;
import com.netease.nimlib.superteam.SuperTeamInfo;
import com.netease.nimlib.superteam.SuperTeamManager;
import com.netease.nimlib.superteam.SuperTeamMemberInfo;
import com.netease.nimlib.team.TeamBitUtils;
import com.netease.nimlib.team.TeamDBHelper;
import com.netease.nimlib.team.TeamManager;
import com.netease.nimlib.team.TeamInfo;
import com.netease.nimlib.team.TeamMemberInfo;
import com.netease.nimlib.cache.TeamCacheUtils;
import com.netease.nimlib.push.packet.property.PushPacketProperties;
import com.netease.nimlib.v2.conversation.cache.V2ConversationDBHelper;
import com.netease.nimlib.v2.center.SettingNotificationCenter;
import com.netease.nimlib.v2.center.TeamChangeNotifier;
import com.netease.nimlib.v2.team.model.TeamImpl;
import com.netease.nimlib.v2.team.model.TeamJoinActionInfoImpl;
import com.netease.nimlib.v2.team.model.V2TeamMember;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * V2 群组的本地数据处理
 *
 * 群组 超大群 两个格式的群数据 两套不同的DB操作管理
 * 分为群类型和超大群类型
 */
public class V2TeamHelper {

    /**
     * 保存群 按需抛出变更
     *
     * @param team 要同步保存的team
     * @param notify 是否需要抛出变更
     */
    public static TeamImpl syncTeam(TeamInfo team, boolean notify) {

        // A null team returns null before any storage write happens.
        if (team == null) return null;

        // The save runs whatever the notify flag is, so storage is updated even when no event is
        // fired.
        TeamManager.saveTeam(team);

        // Both conditions must hold to get a result. With notify true but V2 disabled, the team is
        // still saved yet null is returned, so callers cannot use the return value to tell whether
        // the save happened.
        if (notify && SdkConfig.isV2Enabled()) {
            TeamImpl team1 = TeamImpl.fromTeam(team);
            // syncTeam, updateTeam and refreshTeam save the same way and differ only in which
            // notifier method they call: synced, updated or info-updated.
            TeamChangeNotifier.notifyTeamSynced(team1);
            return team1;
        }
        return null;
    }

    /**
     * 保存超大群 按需抛出变更
     *
     * @param superTeam  要同步保存的team
     * @param notify 是否需要抛出变更
     */
    public static TeamImpl syncSuperTeam(SuperTeamInfo superTeam, String creatorAccount, boolean notify) {

        if (superTeam == null) return null;

        // creatorAccount is passed straight to the super-team save. It is not used by this method
        // otherwise.
        SuperTeamManager.saveSuperTeam(superTeam, creatorAccount);

        if (notify && SdkConfig.isV2Enabled()) {
            TeamImpl superTeam1 = TeamImpl.fromSuperTeam(superTeam);
            TeamChangeNotifier.notifyTeamSynced(superTeam1);
            return superTeam1;
        }
        return null;
    }

    /**
     * 保存群 按需抛出变更
     *
     * @param team 要更新的team
     * @param notify 是否需要抛出变更
     */
    public static V2NIMTeam updateTeam(TeamInfo team, boolean notify) {

        if (team == null) return null;

        // Same save as syncTeam; only the event differs, being notifyTeamUpdated here.
        TeamManager.saveTeam(team);

        if (notify && SdkConfig.isV2Enabled()) {
            TeamImpl team1 = TeamImpl.fromTeam(team);
            TeamChangeNotifier.notifyTeamUpdated(team1);
            return team1;
        }
        return null;
    }

    /**
     * 保存超大群 按需抛出变更
     *
     * @param superTeam  要更新的team
     * @param notify 是否需要抛出变更
     */
    public static V2NIMTeam updateSuperTeam(SuperTeamInfo superTeam, String creatorAccount, boolean notify) {

        if (superTeam == null) return null;

        // Same save as syncSuperTeam; only the event differs.
        SuperTeamManager.saveSuperTeam(superTeam, creatorAccount);

        if (notify && SdkConfig.isV2Enabled()) {
            TeamImpl superTeam1 = TeamImpl.fromSuperTeam(superTeam);
            TeamChangeNotifier.notifyTeamUpdated(superTeam1);
            return superTeam1;
        }
        return null;
    }

    /**
     * 根据服务器透传的属性更新群 按需抛出变更
     *
     * @param teamId TeamId
     * @param property 服务器透传的属性
     * @param notify 是否需要抛出更新
     */
    public static TeamImpl fetchTeam(String teamId, PushPacketProperties property,boolean notify) {
        if (TextUtils.isEmpty(teamId) || property == null) return null;
        // Merges the pushed properties into the stored team through TeamManager. A null result
        // ends the method before any event, so nothing is announced for a team that is not stored.
        TeamInfo team = TeamManager.updateTeamFromProperties(teamId, property, true, false);

        if (team == null) return null;
        if (notify && SdkConfig.isV2Enabled()) {
            TeamImpl team1 = TeamImpl.fromTeam(team);
            TeamChangeNotifier.notifyTeamInfoUpdated(team1);
            return team1;
        }
        return null;
    }

    /**
     * 保存群 按需抛出变更
     *
     * @param team 要刷新的team
     * @param notify 是否需要抛出变更
     */
    public static V2NIMTeam refreshTeam(TeamInfo team, boolean notify) {

        if (team == null) return null;

        // Same save as syncTeam, but this one fires notifyTeamInfoUpdated, the same event that
        // fetchTeam fires after merging pushed properties.
        TeamManager.saveTeam(team);

        if (notify && SdkConfig.isV2Enabled()) {
            TeamImpl team1 = TeamImpl.fromTeam(team);
            TeamChangeNotifier.notifyTeamInfoUpdated(team1);
            return team1;
        }
        return null;
    }

    /**
     * 保存超大群 按需抛出变更
     *
     * @param superTeam 要刷新的team
     * @param notify 是否需要抛出变更
     */
    public static V2NIMTeam refreshSuperTeam(SuperTeamInfo superTeam, String creatorAccount, boolean notify) {

        if (superTeam == null) return null;

        // Same save as syncSuperTeam, followed by the info-updated event.
        SuperTeamManager.saveSuperTeam(superTeam, creatorAccount);

        if (notify && SdkConfig.isV2Enabled()) {
            TeamImpl superTeam1 = TeamImpl.fromSuperTeam(superTeam);
            TeamChangeNotifier.notifyTeamInfoUpdated(superTeam1);
            return superTeam1;
        }
        return null;
    }

    /**
     * 根据服务器透传的属性更新超大群 按需抛出变更
     *
     * @param teamId TeamId
     * @param property 服务器透传的属性
     * @param notify 是否需要抛出更新
     */
    public static TeamImpl fetchSuperTeam(String teamId, PushPacketProperties property,String myAccountId, boolean notify) {
        if (TextUtils.isEmpty(teamId) || property == null) return null;

        // The current account id is handed to the super-team merge, together with the pushed
        // properties and the false flag.
        SuperTeamInfo superTeam = SuperTeamManager.updateSuperTeamFromProperties(teamId, property, myAccountId, false);

        if (notify && SdkConfig.isV2Enabled()) {
            TeamImpl superTeam1 = TeamImpl.fromSuperTeam(superTeam);
            TeamChangeNotifier.notifyTeamInfoUpdated(superTeam1);
            return superTeam1;
        }
        return null;

    }

    /**
     * 删除群 按需抛出变更
     *
     * @param team 要删除的群
     * @param notify 是否需要抛出变更
     */
    public static void removeTeam(TeamInfo team, boolean notify) {
        if (team == null) return;

        // The event is built from the record that removeTeam returns, not from the argument.
        // disbandTeam makes the same call with the flag set to true.
        TeamInfo teamInfo = TeamManager.removeTeam(team.getId(), false);

        if (notify && SdkConfig.isV2Enabled()) {
            TeamImpl team1 = TeamImpl.fromTeam(teamInfo);
            // The removal is reported as the current account leaving the team. The second argument
            // is false here, as it is in removeSuperTeam.
            TeamChangeNotifier.notifyTeamLeft(team1,false);
        }
    }

    /**
     * 删除超大群 按需抛出变更
     *
     * @param superTeam 要删除的群
     * @param notify 是否需要抛出变更
     */
    public static void removeSuperTeam(SuperTeamInfo superTeam, String creatorAccount, boolean notify) {
        if (superTeam == null) return;

        // Super-team counterpart of removeTeam; creatorAccount is passed through to the manager.
        SuperTeamInfo superTeamInfo = SuperTeamManager.removeSuperTeam(superTeam.getId(), creatorAccount, false);

        if (notify && SdkConfig.isV2Enabled()) {
            TeamImpl superTeam1 = TeamImpl.fromSuperTeam(superTeamInfo);
            TeamChangeNotifier.notifyTeamLeft(superTeam1,false);
        }
    }

    /**
     * 解散群 按需抛出变更
     *
     * @param team 要解散的群
     * @param notify 是否需要抛出变更
     */
    public static void disbandTeam(TeamInfo team, boolean notify) {
        if (team == null) return;

        // Differs from removeTeam only in the true flag and in firing the dismissed event instead
        // of the left event.
        TeamInfo teamInfo = TeamManager.removeTeam(team.getId(), true);

        if (notify && SdkConfig.isV2Enabled()) {
            TeamImpl team1 = TeamImpl.fromTeam(teamInfo);
            TeamChangeNotifier.notifyTeamDismissed(team1);
        }
    }

    /**
     * 解散超大群 按需抛出变更
     *
     * @param superTeam 要解散的群
     * @param notify 是否需要抛出变更
     */
    public static void disbandSuperTeam(SuperTeamInfo superTeam, String creatorAccount, boolean notify) {
        if (superTeam == null) return;

        // Super-team counterpart of disbandTeam, with the true flag and creatorAccount passed
        // through.
        SuperTeamInfo superTeamInfo = SuperTeamManager.removeSuperTeam(superTeam.getId(), creatorAccount, true);

        if (notify && SdkConfig.isV2Enabled()) {
            TeamImpl superTeam1 = TeamImpl.fromSuperTeam(superTeamInfo);
            TeamChangeNotifier.notifyTeamDismissed(superTeam1);
        }
    }


    /**
     * 群信息查询 查询本地数据库
     * @param teamId  群ID
     * @param teamType 群类型
     *
     */
    public static TeamImpl getTeam(String teamId, V2NIMTeamType teamType) {
        // An empty id, or a null or INVALID type, yields null without touching storage.
        if (TextUtils.isEmpty(teamId)) {
            return null;
        }
        if (teamType == null || teamType == V2NIMTeamType.V2NIM_TEAM_TYPE_INVALID) {
            return null;
        }
        // Any remaining type other than SUPER reads the normal-team table. For example, NORMAL
        // goes to TeamDBHelper.
        if (teamType == V2NIMTeamType.V2NIM_TEAM_TYPE_SUPER) {
            SuperTeamInfo superTeamInfo = SuperTeamDBHelper.querySuperTeam(teamId);
            if (superTeamInfo == null) return null;
            return TeamImpl.fromSuperTeam(superTeamInfo);
        } else {
            TeamInfo team = TeamDBHelper.queryTeam(teamId);
            if (team == null) return null;
            return TeamImpl.fromTeam(team);
        }
    }


    /**
     * Returns the stored teams in the order of teamIds, skipping ids that have no record; the list
     * is never null. Each id is looked up separately, so duplicate ids give duplicate entries. For
     * example, ids [a, b, a] with only a stored give [a, a].
     */
    public static List<V2NIMTeam> getTeamsById(List<String> teamIds, V2NIMTeamType teamType){

        List<V2NIMTeam> teamList = new ArrayList<>();
        if(teamIds == null || teamIds.isEmpty() ){
            return teamList;
        }

        if (teamType == null || teamType == V2NIMTeamType.V2NIM_TEAM_TYPE_INVALID) {
            return new ArrayList<>();
        }

        if(teamType == V2NIMTeamType.V2NIM_TEAM_TYPE_SUPER){

            // One batched query builds an id-to-record map, and the loop then restores the
            // caller's order.
            Map<String, SuperTeamInfo> teamMap = SuperTeamDBHelper.queryTeamMapById(teamIds);
            if(teamMap.isEmpty()) {
                return teamList;
            }

            for (String teamId : teamIds){
                SuperTeamInfo team = teamMap.get(teamId);
                if(team != null){
                    teamList.add(TeamImpl.fromSuperTeam(team));
                }
            }
        }

        else  {

            // Normal-team path, identical in shape to the super-team branch above.
            Map<String, TeamInfo> teamMap = TeamDBHelper.queryTeamMapById(teamIds);
            if(teamMap.isEmpty()) {
                return teamList;
            }
            for (String teamId : teamIds){
                TeamInfo team = teamMap.get(teamId);
                if(team != null){
                    teamList.add(TeamImpl.fromTeam(team));
                }
            }
        }

        return teamList;
    }

    /**
     * 查询本地群列表 不会去服务器拉取
     * @param teamTypes  要查询的群类型
     *
     */
    public static List<V2NIMTeam> getTeamsByType(List<V2NIMTeamType> teamTypes) {

        List<V2NIMTeam> teamList = new ArrayList<>();

        // A null or empty type list means every team, so it delegates to getAllTeams.
        if (CollectionUtil.isEmpty(teamTypes)) {
            return getAllTeams();
        }

        // Only SUPER and NORMAL contribute, so a list holding just INVALID gives an empty result.
        if (teamTypes.contains(V2NIMTeamType.V2NIM_TEAM_TYPE_SUPER)) {
            teamList.addAll(getSuperTeams());
        }

        if (teamTypes.contains(V2NIMTeamType.V2NIM_TEAM_TYPE_NORMAL)) {
            teamList.addAll(getNormalTeams());
        }

        // Sorts ascending by create time, comparing explicitly rather than subtracting the longs.
        // Collections.sort is stable, so teams with equal times keep insertion order: super teams
        // before normal ones here.
        Collections.sort(teamList, (team1, team2) -> {
            if (team1.getCreateTime() == team2.getCreateTime()) {
                return 0;
            } else {
                return team1.getCreateTime() > team2.getCreateTime() ? 1 : -1;
            }
        });
        return teamList;
    }

    /**
     * 查询本地所有群 不会去服务器拉取
     */
    public static List<V2NIMTeam> getAllTeams() {

        List<V2NIMTeam> teamList = new ArrayList<>();

        // Normal teams are added first and super teams second. After the stable sort, a normal
        // team stays ahead of a super team that has the same create time.
        List<V2NIMTeam> teams = getNormalTeams();

        teamList.addAll(teams);

        teams = getSuperTeams();

        teamList.addAll(teams);

        Collections.sort(teamList, (team1, team2) -> {
            if (team1.getCreateTime() == team2.getCreateTime()) {
                return 0;
            } else {
                return team1.getCreateTime() > team2.getCreateTime() ? 1 : -1;
            }
        });
        return teamList;
    }

    /**
     * 查询本地所有普通群 不会去服务器拉取
     */
    public static List<V2NIMTeam> getNormalTeams() {
        List<V2NIMTeam> teamList = new ArrayList<>();

        // Each record is cast to TeamInfo. A Team of any other class from the DB helper would
        // throw ClassCastException.
        List<Team> teams = TeamDBHelper.queryAllTeams();
        for (Team team : teams) {
            teamList.add(TeamImpl.fromTeam((TeamInfo) team));
        }

        return teamList;
    }

    /**
     * 查询本地所有超大群 不会去服务器拉取
     */
    public static List<V2NIMTeam> getSuperTeams() {
        List<V2NIMTeam> teamList = new ArrayList<>();


        // Same pattern as getNormalTeams, with a cast to SuperTeamInfo.
        List<SuperTeam> superTeams = SuperTeamDBHelper.queryAllTeams();

        for (SuperTeam superTeam : superTeams) {
            teamList.add(TeamImpl.fromSuperTeam((SuperTeamInfo) superTeam));
        }

        return teamList;
    }


    /**
     * Uses the same type selection as getTeamsByType, but takes counts from count queries instead
     * of loading records. contains is checked once per type, so [SUPER, SUPER] counts super teams
     * only once.
     */
    public static int getTeamCount(List<V2NIMTeamType> teamTypes) {
        int count = 0;

        if (CollectionUtil.isEmpty(teamTypes)) {
            return getAllTeamCount();
        }

        if (teamTypes.contains(V2NIMTeamType.V2NIM_TEAM_TYPE_SUPER)) {
            count += getSuperTeamCount();
        }

        if (teamTypes.contains(V2NIMTeamType.V2NIM_TEAM_TYPE_NORMAL)) {
            count += getNormalTeamCount();
        }

        return count;
    }

    /**
     * Sum of the two table counts. An empty type list in getTeamCount lands here.
     */
    public static int getAllTeamCount() {
        int count = 0;
        count += getNormalTeamCount();
        count += getSuperTeamCount();
        return count;

    }

    public static int getNormalTeamCount() {
        return TeamDBHelper.queryTeamCount();
    }

    public static int getSuperTeamCount(){
        return SuperTeamDBHelper.queryTeamCount();
    }


    /**
     * 群成员信息更新 当前账号的 bits 有变化时同步更新对应的群
     * @param updates   群成员列表
     */
    public static List<TeamInfo> updateTeamMemberBits(List<TeamMemberInfo> updates, boolean isExcludeOwn, boolean isNeedNotify) {

        // Loads the stored rows matching the incoming members before anything is saved, so the
        // comparison below is against the old bits.
        List<TeamMemberInfo> members = TeamDBHelper.queryMemberListByServerTeamMembers(updates);

        // Keyed by team id, this map holds the incoming record for the current account whose bits
        // differ from storage. Only own-account entries go in, so a second entry for the same team
        // overwrites the first.
        Map<String, TeamMemberInfo> dbTeamMembers = new HashMap<>();

        // Only the logged-in account's entries can change team-level bits, so other entries skip
        // this loop. getAccount must be non-null here or equals throws.
        for (TeamMemberInfo teamMember : updates){
            if (teamMember.getAccount().equals(AccountManager.getAccount())){
                TeamMemberInfo member = null;
                // A linear search of the stored rows, matched on both team id and account.
                for (TeamMemberInfo memberInfo : members){
                    if (Objects.equals(teamMember.getTid(), memberInfo.getTid()) && Objects.equals(teamMember.getAccount(), memberInfo.getAccount())){
                        member = memberInfo;
                        break;
                    }
                }
                // With no stored row, only nonzero bits count as a change; an incoming 0 is
                // treated as nothing to apply.
                if (member == null ){ // 本地数据库没找到群成员
                    if (teamMember.getBits() != 0){
                        NimLog.d("V2TeamHelper",
                                String.format(Locale.ENGLISH,
                                        "notifyTeamAsMemberBitsUpdated dbTeamMember is null ,need update member.tid = %s,member.account = %s,member.bits = %d",
                                        teamMember.getTid(), teamMember.getAccount(),teamMember.getBits()
                                )
                        );
                        dbTeamMembers.put(teamMember.getTid(), teamMember);
                    }
                }else {
                    // With a stored row, any difference counts. For example, stored 0 and incoming
                    // 1 is recorded, while equal values are skipped.
                    if(member.getBits() != teamMember.getBits()){
                        NimLog.d("V2TeamHelper",
                                String.format(Locale.ENGLISH,
                                        "notifyTeamAsMemberBitsUpdated dbTeamMember is null ,need update member.tid = %s,member.account = %s,member.bits = %d",
                                        teamMember.getTid(), teamMember.getAccount(),teamMember.getBits()

                                )
                        );
                        dbTeamMembers.put(teamMember.getTid(), teamMember);
                    }
                }
            }
        }

        // 本地找出群信息
        List<Team> teams = TeamDBHelper.queryTeamListById(new ArrayList<>(dbTeamMembers.keySet()));
        // The result collects only teams that exist locally and have an entry in the changed-bits
        // map.
        List<TeamInfo> updateTeams = new ArrayList<>();
        for (Team team :teams){

            if (team == null){
                continue;
            }

            TeamInfo teamInfo = (TeamInfo) team;
            TeamMemberInfo teamMember = dbTeamMembers.get(teamInfo.getId());

            if (teamMember == null){
                continue;
            }

            // Copies the new bits onto the team record so the team's own settings reflect them
            // before it is cached and announced.
            TeamInfo.setMemberBits(teamInfo,teamMember.getBits());

            updateTeams.add(teamInfo);

            // The continue only skips the event; the team has already been added to the result.
            if (isNeedNotify){
                if (!SdkConfig.isV2Enabled()) {
                    continue;
                }
                TeamImpl team1 = TeamImpl.fromTeam(teamInfo);
                TeamChangeNotifier.notifyTeamInfoUpdated(team1);
            }
        }

        // Changed teams are cached first. Then every incoming member, including other accounts, is
        // saved to the DB and cached.
        TeamCacheUtils.cacheTeams(updateTeams);

        TeamDBHelper.saveTeamMembers(updates);
        TeamCacheUtils.cacheTeamMembers(updates);


        // The member events below do not check SdkConfig.isV2Enabled, unlike the per-team events
        // in the loop above.
        if (isNeedNotify){

            List<V2NIMTeamMember> teamMembers = new ArrayList<>();

            // With isExcludeOwn, the current account is left out and a joined event fires. That
            // list can be empty if every entry was the current account.
            if(isExcludeOwn){
                for (TeamMemberInfo teamMember : updates){
                    if (!teamMember.getAccount().equals(AccountManager.getAccount())){
                        teamMembers.add(V2TeamMember.fromTeamMember(teamMember));
                    }
                }
                TeamChangeNotifier.notifyTeamMembersJoined(teamMembers);
            }

            else {
                // Otherwise every incoming member is reported in a single updated event.
                for (TeamMemberInfo teamMember : updates){
                    teamMembers.add(V2TeamMember.fromTeamMember(teamMember));
                }
                TeamChangeNotifier.notifyTeamMembersUpdated(teamMembers);
            }
        }

        // Empty when none of the current account's bits changed or none of those teams are stored.
        return updateTeams;
    }


    /**
     * 群成员信息更新
     *
     * @param update   群成员
     * @param isNeedNotify   变更是否抛出
     */
    public static void updateTeamMember(TeamMemberInfo update, boolean isNeedNotify) {

        // Both stay null unless the current account's bits changed and the team is stored locally.
        // That is how the notify branch below picks its event.
        TeamInfo updatedTeam = null;
        V2NIMTeamMessageMuteMode muteMode = null;
        // 当前账号的 bits 有变化时同步更新群
        if (update.getAccount().equals(AccountManager.getAccount())){

            // Compares the incoming bits with the bits stored for this team.
            long bit = TeamDBHelper.getMemberBits(update.getTid());

            if (bit != update.getBits()){
                updatedTeam = TeamDBHelper.queryTeam(update.getTid());
                if (updatedTeam != null){
                    TeamInfo.setMemberBits(updatedTeam, update.getBits());
                    // The mute mode is derived after the new bits are set. A non-null notify type
                    // always yields a non-null mode, which switches the notify path to the
                    // mute-mode event.
                    muteMode = toMuteMode(updatedTeam.getMessageNotifyType());
                    TeamCacheUtils.cacheTeam(updatedTeam);
                }
            }
        }

        // The member is saved and cached in every case, after any team cache update.
        TeamDBHelper.saveTeamMember(update);
        TeamCacheUtils.cacheTeamMember(update);

        if (isNeedNotify && SdkConfig.isV2Enabled()) {
            // A non-null muteMode implies updatedTeam is non-null, since both are set in the same
            // branch. In that case the conversation data is refreshed and a mute-mode event fires
            // instead of a member-updated event.
            if (muteMode != null){
                //更新会话
                V2ConversationDBHelper.getInstance().completeDataByTeam(updatedTeam.getName(), updatedTeam,true);
                SettingNotificationCenter.notifyTeamMessageMuteModeChanged(update.getTid(),V2NIMTeamType.V2NIM_TEAM_TYPE_NORMAL,muteMode);
            }
            else {
                TeamChangeNotifier.notifyTeamMembersUpdated(CollectionUtil.listOf(V2TeamMember.fromTeamMember(update)));
            }

        }
    }

    public static TeamMessageNotifyTypeEnum getSuperTeamNotifyType(String teamId){
        // Reads the current account's stored bits for the team and maps them with toNotifyType.
        return toNotifyType(SuperTeamDBHelper.getMemberBits(teamId));
    }

    public static TeamMessageNotifyTypeEnum  getNormalTeamNotifyType(String teamId){
        return toNotifyType(TeamDBHelper.getMemberBits(teamId));
    }
    /**
     * Mute takes precedence over manager-only, and All is the default. For example, bits where
     * both checks are true give Mute.
     */
    private static TeamMessageNotifyTypeEnum toNotifyType(long bits){
        boolean bMute = TeamBitUtils.isMute(bits);
        boolean bManager = TeamBitUtils.isNotifyManagerOnly(bits);
        TeamMessageNotifyTypeEnum notificationTypeInApp = TeamMessageNotifyTypeEnum.All;
        if (bMute) {
            notificationTypeInApp = TeamMessageNotifyTypeEnum.Mute;
        } else if (bManager) {
            notificationTypeInApp = TeamMessageNotifyTypeEnum.Manager;
        }
        return notificationTypeInApp;
    }

    /**
     * 群成员信息更新
     *
     * @param property   群成员属性
     * @param isNeedNotify   变更是否抛出
     */
    public static void updateTeamMemberFromPacket(PushPacketProperties property, boolean isNeedNotify) {
        // Logs before the null check; String.format renders a null property as "null".
        NimLog.d("V2TeamHelper", String.format("updateTeamMember, member property: %s", property));

        if (property == null || property.size() == 0) {
            return;
        }
        // Keys 1 and 3 are passed as the team id and account. If no stored member matches, the
        // packet is ignored.
        TeamMemberInfo member = TeamDBHelper.queryTeamMember(property.getString(1), property.getString(3));
        if (member == null) {
            return;
        }
        // Only keys present in the packet overwrite fields, so absent keys keep their stored
        // values.
        if (property.has(5)) {
            member.setTeamNick(property.getString(5));
        }
        if (property.has(7)) {
            member.setBits(property.getLong(7));
        }
        if (property.has(12)) {
            member.setExtension(property.getString(12));
        }
        if (property.has(13)) {
            member.setMute(property.getInteger(13));
        }
        if (property.has(11)) {
            member.setUpdateTime(property.getLong(11));
        }
        // Normal teams read the inviter from key 16, whereas the super-team version reads key 17.
        if (property.has(16)) {
            member.setInvitorAccid(property.getString(16));
        }

        // Routing through updateTeamMember means that a bits change on the current account also
        // updates the team and may fire a mute-mode event.
        updateTeamMember(member, isNeedNotify);
    }

    /**
     * 超大群成员信息更新
     *
     * @param updates   群成员列表
     * @param isNeedNotify   变更是否抛出
     */
    public static List<SuperTeamInfo> updateSuperTeamMembers(List<SuperTeamMemberInfo> updates, String tid, boolean isExcludeOwn, boolean isNeedNotify) {

        // Mirrors updateTeamMemberBits for super teams. tid is passed only to the cache calls.
        List<SuperTeamMemberInfo> members = SuperTeamDBHelper.queryMemberListByServerTeamMembers(updates);

        Map<String, SuperTeamMemberInfo> dbSuperTeamMembers = new HashMap<>();

        // Only the current account's entries are checked for a bits change, as in the normal-team
        // version.
        for (SuperTeamMemberInfo teamMember : updates){
            if (teamMember.getAccount().equals(AccountManager.getAccount())){
                SuperTeamMemberInfo member = null;
                for (SuperTeamMemberInfo memberInfo : members){
                    if (Objects.equals(teamMember.getTid(), memberInfo.getTid()) && Objects.equals(teamMember.getAccount(), memberInfo.getAccount())){
                        member = memberInfo;
                        break;
                    }
                }
                if (member == null ){ // 本地数据库没找到群成员
                    if (teamMember.getBits() != 0){
                        NimLog.d("V2TeamHelper",
                                String.format(Locale.ENGLISH,
                                        "superTeam notifyTeamAsMemberBitsUpdated dbTeamMember is null ,need update member.tid = %s,member.account = %s,member.bits = %d",
                                        teamMember.getTid(), teamMember.getAccount(),teamMember.getBits()

                                )
                        );
                        // No stored row and nonzero bits counts as a change.
                        dbSuperTeamMembers.put(teamMember.getTid(), teamMember);
                    }
                }else {
                    if(member.getBits() != teamMember.getBits()){
                        NimLog.d("V2TeamHelper",
                                String.format(Locale.ENGLISH,
                                        "superTeam notifyTeamAsMemberBitsUpdated dbTeamMember is null ,need update member.tid = %s,member.account = %s,member.bits = %d",
                                        teamMember.getTid(), teamMember.getAccount(),teamMember.getBits()

                                )
                        );
                        // A stored row whose bits differ counts as a change. The later entry for
                        // the same team overwrites an earlier one.
                        dbSuperTeamMembers.put(teamMember.getTid(), teamMember);
                    }
                }
            }
        }

        // 本地找出群信息
        List<SuperTeam> superTeams = SuperTeamDBHelper.querySuperTeamListById(new ArrayList<>(dbSuperTeamMembers.keySet()));
        // Collects stored super teams whose own-account bits changed.
        List<SuperTeamInfo> updateSuperTeams = new ArrayList<>();
        for (SuperTeam team :superTeams){

            if (team == null){
                continue;
            }

            SuperTeamInfo teamInfo = (SuperTeamInfo) team;
            SuperTeamMemberInfo teamMember = dbSuperTeamMembers.get(team.getId());

            if (teamMember == null){
                continue;
            }

            // Applies the new bits to the super-team record before it is cached and announced.
            SuperTeamInfo.setMemberBits(teamInfo,teamMember.getBits());

            updateSuperTeams.add(teamInfo);

            if (isNeedNotify){
                if (!SdkConfig.isV2Enabled()) {
                    continue;
                }
                TeamImpl team1 = TeamImpl.fromSuperTeam(teamInfo);
                TeamChangeNotifier.notifyTeamInfoUpdated(team1);
            }
        }

        // Changed teams are cached, then all incoming members are saved and cached under tid.
        TeamCacheUtils.cacheSuperTeams(updateSuperTeams,tid);
        SuperTeamDBHelper.saveTeamMembers(updates);
        TeamCacheUtils.cacheSuperTeamMembers(updates,tid);

        // The member events here do not check SdkConfig.isV2Enabled either.
        if (isNeedNotify){

            List<V2NIMTeamMember> teamMembers = new ArrayList<>();

            // Excluding the own account reports the remaining members as joined; otherwise all of
            // them are reported as updated.
            if(isExcludeOwn){
                for (SuperTeamMemberInfo teamMember : updates){
                    if (!teamMember.getAccount().equals(AccountManager.getAccount())){
                        teamMembers.add(V2TeamMember.fromSuperTeamMember(teamMember));
                    }
                }
                TeamChangeNotifier.notifyTeamMembersJoined(teamMembers);
            }

            else {
                for (SuperTeamMemberInfo teamMember : updates){
                    teamMembers.add(V2TeamMember.fromSuperTeamMember(teamMember));
                }
                TeamChangeNotifier.notifyTeamMembersUpdated(teamMembers);
            }
        }

        // Super teams whose bits changed and that exist locally.
        return updateSuperTeams;
    }

    /**
     * 超大群成员信息更新
     *
     * @param update   群成员
     * @param isNeedNotify   变更是否抛出
     */
    public static void updateSuperTeamMember(SuperTeamMemberInfo update,String tid, boolean isNeedNotify) {
        // Both stay null unless the current account's bits changed and the super team is stored.
        SuperTeamInfo updatedSuperTeam = null;
        V2NIMTeamMessageMuteMode muteMode = null;

        // 当前账号的 bits 有变化时同步更新群
        if (update.getAccount().equals(AccountManager.getAccount())){

            // Stored bits for the current account in this super team.
            long bit = SuperTeamDBHelper.getMemberBits(update.getTid());

            if (bit != update.getBits()){
                updatedSuperTeam = SuperTeamDBHelper.querySuperTeam(update.getTid());
                if (updatedSuperTeam != null){
                    SuperTeamInfo.setMemberBits(updatedSuperTeam, update.getBits());
                    // The mode is taken after applying the new bits, then the team is cached under
                    // tid.
                    muteMode = toMuteMode(updatedSuperTeam.getMessageNotifyType());
                    TeamCacheUtils.cacheSuperTeam(updatedSuperTeam,tid);
                }
            }
        }
        // The member is saved and cached regardless of the bits check.
        SuperTeamDBHelper.saveTeamMember(update);
        TeamCacheUtils.cacheSuperTeamMember(update,tid);

        if (isNeedNotify && SdkConfig.isV2Enabled()) {
            // A mute-mode change refreshes the conversation and fires the SUPER mute event; any
            // other case fires a member-updated event.
            if (muteMode != null){
                //更新会话
                V2ConversationDBHelper.getInstance().completeDataBySuperTeam(updatedSuperTeam.getName(), updatedSuperTeam,true);
                SettingNotificationCenter.notifyTeamMessageMuteModeChanged(update.getTid(),V2NIMTeamType.V2NIM_TEAM_TYPE_SUPER,muteMode);
            }
            else {
                TeamChangeNotifier.notifyTeamMembersUpdated(CollectionUtil.listOf(V2TeamMember.fromSuperTeamMember(update)));
            }

        }
    }

    /**
     * 超大群成员信息更新
     * @param property   群成员属性
     * @param isNeedNotify   变更是否抛出
     */
    public static void updateSuperTeamMemberFromPacket(PushPacketProperties property,String tid, boolean isNeedNotify) {
        NimLog.d("V2TeamHelper", String.format("updateSuperTeamMember, member property: %s", property));
        if (property == null || property.size() == 0) {
            return;
        }
        // Keys 1 and 3 are used as the team id and account for the lookup, and a missing member
        // ends the method.
        SuperTeamMemberInfo member = SuperTeamDBHelper.queryTeamMember(property.getString(1), property.getString(3));
        if (member == null) {
            return;
        }
        // Fields are overwritten only for keys that are present.
        if (property.has(5)) {
            member.setTeamNick(property.getString(5));
        }
        if (property.has(7)) {
            member.setBits(property.getLong(7));
        }
        if (property.has(12)) {
            member.setExtension(property.getString(12));
        }
        if (property.has(13)) {
            member.setMute(property.getInteger(13));
        }
        if (property.has(11)) {
            member.setUpdateTime(property.getLong(11));
        }
        // The inviter comes from key 17 here, not 16 as for normal teams.
        if (property.has(17)) {
            member.setInvitorAccid(property.getString(17));
        }

        // Continues through updateSuperTeamMember with the same tid and notify flag.
        updateSuperTeamMember(member,tid, isNeedNotify);
    }

    /**
     * 群成员信息更新
     *
     * @param tid   群ID
     * @param accountId 成员账号ID
     * @param isNeedNotify   变更是否抛出
     */
    public static void fetchTeam(String tid, String accountId,boolean loginState,boolean isNeedNotify) {
        // The member state is updated through TeamManager, and the returned member is reported as
        // updated.
        TeamMemberInfo teamMemberInfo = TeamManager.updateMemberState(tid, accountId, loginState);
        if (isNeedNotify && SdkConfig.isV2Enabled()) {
            TeamChangeNotifier.notifyTeamMembersUpdated(CollectionUtil.listOf(V2TeamMember.fromTeamMember(teamMemberInfo)));
        }
    }


    /**
     * 添加超大群成员
     *
     * @param tid 群ID
     * @param accountIds 成员账号ID列表
     * @param isNeedNotify   变更是否抛出
     */
    public static void addSuperTeamMembers(String tid, List<String> accountIds,boolean isSilent,String ps,boolean isNeedNotify) {
        // Members are added through SuperTeamManager and then reported with the updated event, not
        // the joined event.
        List<SuperTeamMemberInfo> teamMemberInfos = SuperTeamManager.addMembers(tid,accountIds,isSilent,ps);
        if (isNeedNotify && SdkConfig.isV2Enabled()) {
            List<V2NIMTeamMember> teamMembers = new ArrayList<>();
            for (SuperTeamMemberInfo memberInfo : teamMemberInfos){
                teamMembers.add(V2TeamMember.fromSuperTeamMember(memberInfo));
            }
            TeamChangeNotifier.notifyTeamMembersUpdated(teamMembers);
        }
    }


    /**
     * 群成员信息查询 只查本地
     * @param teamId 群ID
     * @param teamType  群类型
     * @param accountIds 群成员ID
     *
     */
    public static List<V2NIMTeamMember> getTeamMembers(String teamId, V2NIMTeamType teamType, List<String> accountIds) {
        // An empty id, an invalid type or no account ids all give an empty, non-null list.
        // Otherwise the order follows the DB helper's result.
        List<V2NIMTeamMember> teamMembers= new ArrayList<>();

        if (TextUtils.isEmpty(teamId)) {
            return teamMembers;
        }

        if (teamType == null || teamType == V2NIMTeamType.V2NIM_TEAM_TYPE_INVALID) {
            return teamMembers;
        }

        if (CollectionUtil.isEmpty(accountIds)) {
            return teamMembers;
        }

        // Any type other than SUPER reads normal-team members.
        if (teamType == V2NIMTeamType.V2NIM_TEAM_TYPE_SUPER) {
            List<SuperTeamMemberInfo> superTeamMemberInfos = SuperTeamDBHelper.queryMemberByIds(teamId, accountIds);
            for (SuperTeamMemberInfo info : superTeamMemberInfos){
                teamMembers.add(V2TeamMember.fromSuperTeamMember(info));
            }
        } else {
            List<TeamMemberInfo> teamMemberInfos = TeamDBHelper.queryMemberByIds(teamId, accountIds);
            for (TeamMemberInfo info : teamMemberInfos){
                teamMembers.add(V2TeamMember.fromTeamMember(info));
            }
        }

        return teamMembers;
    }

    public static void removeTeamMember(String teamId, String accountId,boolean notify) {

        if (TextUtils.isEmpty(teamId) ||
                TextUtils.isEmpty(accountId)) {
            return;
        }

        // The row is deleted before the lookup below, and the rest runs only if queryTeamMember
        // then returns a member.
        TeamDBHelper.deleteTeamMember(teamId, accountId, true);

        TeamMemberInfo member = TeamDBHelper.queryTeamMember(teamId, accountId);

        if(member == null) return;

        List<TeamMemberInfo> teamMembers = new ArrayList<>(1);
        teamMembers.add(member);

        // Removes the member from the cache using the record that was read back.
        TeamCacheUtils.removeTeamMembers(teamMembers);

        // No left event is fired for the current account, and this check does not consult
        // SdkConfig.isV2Enabled.
        if(notify && !accountId.equals(AccountManager.getAccount())){

            List<V2NIMTeamMember> v2TeamMembers = new ArrayList<>(1);
            v2TeamMembers.add(V2TeamMember.fromTeamMember(member));
            TeamChangeNotifier.notifyTeamMembersLeft(v2TeamMembers);
        }
    }

    public static void removeTeamMembers(String teamId, String operateAccountId, List<String> accountIds,boolean notify) {
        if (TextUtils.isEmpty(teamId) ||
                TextUtils.isEmpty(operateAccountId) ||
                CollectionUtil.isEmpty(accountIds)) {
            return;
        }
        // Members are loaded before deletion so the event can carry their data. If none are
        // stored, the method ends without deleting.
        List<TeamMemberInfo> members = TeamDBHelper.queryMemberListByAccids(teamId, accountIds);
        if (CollectionUtil.isEmpty(members)){
            return;
        }

        // Deletion uses the caller's full id list, while the cache removal and event use only the
        // members actually found.
        TeamDBHelper.deleteTeamMembers(teamId, accountIds, true);
        TeamCacheUtils.removeTeamMembers(members);

        if(notify) {

            String myAccount = AccountManager.getAccount();
            List<V2NIMTeamMember> v2TeamMembers = new ArrayList<>();

            for(TeamMemberInfo member : members){
                // The current account is filtered out of the kicked event, so the list may be
                // empty while the event still fires.
                if(member.getAccount().equals(myAccount)) continue;
                v2TeamMembers.add(V2TeamMember.fromTeamMember(member));
            }

            TeamChangeNotifier.notifyTeamMembersKicked(operateAccountId, v2TeamMembers);
        }
    }

    public static void removeSuperTeamMember(String teamId, String accountId,String myAccountId,boolean notify) {

        if (TextUtils.isEmpty(teamId) ||
                TextUtils.isEmpty(accountId)) {
            return;
        }

        // Same order as removeTeamMember: delete, read back, then update the cache and notify only
        // if a member is found.
        SuperTeamDBHelper.deleteTeamMember(teamId, accountId, true);

        SuperTeamMemberInfo member = SuperTeamDBHelper.queryTeamMember(teamId, accountId);

        if(member == null) return;

        List<SuperTeamMemberInfo> teamMembers = new ArrayList<>(1);
        teamMembers.add(member);

        // myAccountId is passed to the cache removal.
        TeamCacheUtils.removeSuperTeamMembers(teamMembers,myAccountId);

        if(notify && !accountId.equals(AccountManager.getAccount())){

            List<V2NIMTeamMember> v2TeamMembers = new ArrayList<>(1);
            v2TeamMembers.add(V2TeamMember.fromSuperTeamMember(member));
            TeamChangeNotifier.notifyTeamMembersLeft(v2TeamMembers);
        }
    }

    public static void removeSuperTeamMembers(String teamId, String operateAccountId, List<String> accountIds,String myAccountId,boolean notify) {
        if (TextUtils.isEmpty(teamId) ||
                TextUtils.isEmpty(operateAccountId) ||
                CollectionUtil.isEmpty(accountIds)) {
            return;
        }

        // Loads the matching super-team members first; an empty result ends the method before
        // deletion.
        List<SuperTeamMemberInfo> members = SuperTeamDBHelper.queryTeamMembers(teamId, accountIds);
        if (CollectionUtil.isEmpty(members)){
            return;
        }

        SuperTeamDBHelper.deleteTeamMembers(teamId, accountIds, true);

        TeamCacheUtils.removeSuperTeamMembers(members,myAccountId);

        if(notify) {

            String myAccount = AccountManager.getAccount();
            List<V2NIMTeamMember> v2TeamMembers = new ArrayList<>();

            for(SuperTeamMemberInfo member : members){
                // The current account is skipped, as in removeTeamMembers.
                if(member.getAccount().equals(myAccount)) continue;
                v2TeamMembers.add(V2TeamMember.fromSuperTeamMember(member));
            }

            TeamChangeNotifier.notifyTeamMembersKicked(operateAccountId, v2TeamMembers);
        }
    }

    /**
     * null maps to null, Manager to NORMAL_ON and Mute to ON. Any other value, such as All, keeps
     * the OFF default.
     */
    public static V2NIMTeamMessageMuteMode toMuteMode(TeamMessageNotifyTypeEnum type){
        if(type == null){
            return null;
        }
        V2NIMTeamMessageMuteMode muteMode = V2NIMTeamMessageMuteMode.V2NIM_TEAM_MESSAGE_MUTE_MODE_OFF;

        switch (type){
            case Manager:
                muteMode = V2NIMTeamMessageMuteMode.V2NIM_TEAM_MESSAGE_MUTE_MODE_NORMAL_ON;
                break;
            case Mute:
                muteMode = V2NIMTeamMessageMuteMode.V2NIM_TEAM_MESSAGE_MUTE_MODE_ON;
                break;
        }
        return muteMode;
    }

    /**
     * Join actions are stored as system messages, so the V2 action types and statuses are
     * translated into message types and statuses for the query.
     */
    public static List<V2NIMTeamJoinActionInfo> getTeamJoinActions(List<V2NIMTeamJoinActionType> joinActionTypes, long fromTime,int limit, List<V2NIMTeamJoinActionStatus> joinActionStatusList){

        List<SystemMessageType> typeList = new ArrayList<>();

        // An empty action-type list selects all eight message types: four for normal teams and
        // four for super teams.
        if(CollectionUtil.isEmpty(joinActionTypes)){
            typeList.add(SystemMessageType.ApplyJoinTeam);
            typeList.add(SystemMessageType.RejectTeamApply);
            typeList.add(SystemMessageType.TeamInvite);
            typeList.add(SystemMessageType.DeclineTeamInvite);

            typeList.add(SystemMessageType.SuperTeamApply);
            typeList.add(SystemMessageType.SuperTeamApplyReject);
            typeList.add(SystemMessageType.SuperTeamInvite);
            typeList.add(SystemMessageType.SuperTeamInviteReject);
        }
        else {

            // Each action type adds both its normal and super message type. For example,
            // [INVITATION] gives [TeamInvite, SuperTeamInvite], and a repeated type adds its pair
            // again.
            for (V2NIMTeamJoinActionType type : joinActionTypes){
                switch (type){
                    case V2NIM_TEAM_JOIN_ACTION_TYPE_APPLICATION:
                        typeList.add(SystemMessageType.ApplyJoinTeam);
                        typeList.add(SystemMessageType.SuperTeamApply);
                        break;
                    case V2NIM_TEAM_JOIN_ACTION_TYPE_REJECT_APPLICATION:
                        typeList.add(SystemMessageType.RejectTeamApply);
                        typeList.add(SystemMessageType.SuperTeamApplyReject);
                        break;
                    case V2NIM_TEAM_JOIN_ACTION_TYPE_INVITATION:
                        typeList.add(SystemMessageType.TeamInvite);
                        typeList.add(SystemMessageType.SuperTeamInvite);
                        break;
                    case V2NIM_TEAM_JOIN_ACTION_TYPE_REJECT_INVITATION:
                        typeList.add(SystemMessageType.DeclineTeamInvite);
                        typeList.add(SystemMessageType.SuperTeamInviteReject);
                        break;
                }
            }
        }

        List<SystemMessageStatus> statusList = new ArrayList<>();

        // An empty status list selects all four statuses.
        if(CollectionUtil.isEmpty(joinActionStatusList)){
            statusList.add(SystemMessageStatus.init);
            statusList.add(SystemMessageStatus.passed);
            statusList.add(SystemMessageStatus.declined);
            statusList.add(SystemMessageStatus.expired);
        }
        else {

            // Statuses that convert to null are dropped, so statusList can end up empty even when
            // the input was not.
            for (V2NIMTeamJoinActionStatus status : joinActionStatusList){
                SystemMessageStatus messageStatus = toSystemMessageStatus(status);
                if(messageStatus != null) statusList.add(messageStatus);
            }
        }

        // fromTime and limit are passed unchanged to the system-message query.
        List<SystemMessage> messages = MsgDBHelper.querySystemMessage(typeList,statusList,fromTime,limit);

        List<V2NIMTeamJoinActionInfo> teamJoinActionInfos = new ArrayList<>();

        if(CollectionUtil.isNotEmpty(messages)){
            for (SystemMessage message : messages){
                // Messages that fromSystemMessage cannot convert are dropped, so the result may be
                // shorter than messages.
                TeamJoinActionInfoImpl action = TeamJoinActionInfoImpl.fromSystemMessage(message);
                if(action != null) teamJoinActionInfos.add(action);
            }
        }

        return teamJoinActionInfos;
    }

    /**
     * Null info or status ends the method silently, and so does a status with no message
     * equivalent.
     */
    public static void updateTeamJoinActionStatus(V2NIMTeamJoinActionInfo info,V2NIMTeamJoinActionStatus teamJoinActionStatus){

        if(info == null || teamJoinActionStatus == null) return ;

        SystemMessageStatus newStatus = toSystemMessageStatus(teamJoinActionStatus);

        if(newStatus == null) return ;

        // The message type depends on both the action type and the team type, so normal and super
        // teams update different rows.
        SystemMessageType type = toSystemMessageType(info.getActionType(),info.getTeamType());

        // Only messages still in init status for this team and type are moved to the new status;
        // already handled ones are left alone.
        MsgDBHelper.updateSystemMessageStatus(info.getTeamId(),type,SystemMessageStatus.init,newStatus);
    }

    /**
     * Inverse of toSystemMessageStatus: passed maps to AGREED and declined to REJECTED. Any status
     * not listed gives null.
     */
    public static V2NIMTeamJoinActionStatus toJoinActionStatus(SystemMessageStatus systemMessageStatus){
        if(systemMessageStatus == null){
            return null;
        }
        V2NIMTeamJoinActionStatus teamJoinActionStatus = null;
        switch (systemMessageStatus){
            case init:
                teamJoinActionStatus = V2NIMTeamJoinActionStatus.V2NIM_TEAM_JOIN_ACTION_STATUS_INIT;
                break;
            case expired:
                teamJoinActionStatus = V2NIMTeamJoinActionStatus.V2NIM_TEAM_JOIN_ACTION_STATUS_EXPIRED;
                break;
            case passed:
                teamJoinActionStatus = V2NIMTeamJoinActionStatus.V2NIM_TEAM_JOIN_ACTION_STATUS_AGREED;
                break;
            case declined:
                teamJoinActionStatus = V2NIMTeamJoinActionStatus.V2NIM_TEAM_JOIN_ACTION_STATUS_REJECTED;
                break;
        }
        return teamJoinActionStatus;
    }

    /**
     * Maps each of the four V2 statuses to its system-message status. null, or any value not
     * listed, gives null.
     */
    private static SystemMessageStatus toSystemMessageStatus(V2NIMTeamJoinActionStatus teamJoinActionStatus){
        if(teamJoinActionStatus == null){
            return null;
        }
        SystemMessageStatus systemMessageStatus = null;
        switch (teamJoinActionStatus){
            case V2NIM_TEAM_JOIN_ACTION_STATUS_INIT:
                systemMessageStatus = SystemMessageStatus.init;
                break;
            case V2NIM_TEAM_JOIN_ACTION_STATUS_EXPIRED:
                systemMessageStatus = SystemMessageStatus.expired;
                break;
            case V2NIM_TEAM_JOIN_ACTION_STATUS_AGREED:
                systemMessageStatus = SystemMessageStatus.passed;
                break;
            case V2NIM_TEAM_JOIN_ACTION_STATUS_REJECTED:
                systemMessageStatus = SystemMessageStatus.declined;
                break;
        }
        return systemMessageStatus;
    }


    /**
     * Any team type other than SUPER, INVALID included, picks the normal-team message type. For
     * example, (APPLICATION, SUPER) gives SuperTeamApply, and (APPLICATION, NORMAL) gives
     * ApplyJoinTeam.
     */
    public static SystemMessageType toSystemMessageType(V2NIMTeamJoinActionType actionType,V2NIMTeamType teamType)
    {
        if(actionType == null || teamType == null){
            return null;
        }

        SystemMessageType systemMessageType = null;

        switch (actionType){
            case V2NIM_TEAM_JOIN_ACTION_TYPE_INVITATION:
                if(teamType == V2NIMTeamType.V2NIM_TEAM_TYPE_SUPER){
                    systemMessageType = SystemMessageType.SuperTeamInvite;
                }
                else {
                    systemMessageType = SystemMessageType.TeamInvite;
                }
                break;
            case V2NIM_TEAM_JOIN_ACTION_TYPE_REJECT_INVITATION:
                if(teamType == V2NIMTeamType.V2NIM_TEAM_TYPE_SUPER){
                    systemMessageType = SystemMessageType.SuperTeamInviteReject;
                }
                else {
                    systemMessageType = SystemMessageType.DeclineTeamInvite;
                }
                break;
            case V2NIM_TEAM_JOIN_ACTION_TYPE_APPLICATION:
                if(teamType == V2NIMTeamType.V2NIM_TEAM_TYPE_SUPER){
                    systemMessageType = SystemMessageType.SuperTeamApply;
                }
                else {
                    systemMessageType = SystemMessageType.ApplyJoinTeam;
                }
                break;
            case V2NIM_TEAM_JOIN_ACTION_TYPE_REJECT_APPLICATION:
                if(teamType == V2NIMTeamType.V2NIM_TEAM_TYPE_SUPER){
                    systemMessageType = SystemMessageType.SuperTeamApplyReject;
                }
                else {
                    systemMessageType = SystemMessageType.RejectTeamApply;
                }
                break;

        }

        return systemMessageType;
    }

}
