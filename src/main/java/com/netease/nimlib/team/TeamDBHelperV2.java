/*
 * Reads and writes the local team table (named team by default, or a table name given by the
 * caller) and the team-member table tuser, fetching the connection from DatabaseManager on each
 * call. Every method is static, and the class holds no fields beyond its log tag. Teams and
 * members are mostly removed softly: valid_flag, member_flag or valid is set to 0, and the
 * filtered queries keep only rows where those equal 1, while a few methods delete rows outright.
 * Rows become objects through teamFromCursor and memberFromCursor, which read columns by position,
 * and teamFromCursor also queries tuser for the current account's bits. Several methods split
 * large inputs into parts of 200 (100 for the server member lookup) and handle each part
 * separately.
 */
package com.netease.nimlib.team;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.netease.nimlib.AccountManager;
import com.netease.nimlib.biz.TeamTimeTagCache;
import com.netease.nimlib.database.DatabaseConnection;
import com.netease.nimlib.database.DatabaseManager;
import com.netease.nimlib.database.sql.SqlDatabase;
import com.netease.nimlib.database.sql.SqlEscaper;
import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.v2.message.enums.V2NIMSortOrder;
import com.netease.nimlib.util.CollectionUtils;
import com.netease.nimlib.v2.team.model.V2TeamMember;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 群相关数据库操作V2
 */
public class TeamDBHelperV2 {

    /**
     * Log tag passed to the NimLog.d and NimLog.e calls, except the one in deleteTeamMembers; the
     * NimLog.verbose and NimLog.info calls take no tag.
     */
    private final static String TAG = "TeamDBHelper";

    /**
     * 保存群
     *
     * @param team
     */
    public static void saveTeam(TeamInfo team) {
        // Wraps the single team in a one-element list so it goes through the same default-table,
        // batched path as saveTeams.
        List<TeamInfo> teamList = new ArrayList<>(1);
        teamList.add(team);
        saveTeams(teamList);
    }

    /**
     * 保存群列表
     *
     * @param teamList
     */
    public static void saveTeams(List<TeamInfo> teamList) {
        TeamDBHelperV2.saveTeams(teamList, "team");
    }

    /**
     * Writes teams in batches of 200, each batch in its own transaction through saveTeamsV2; for
     * 450 teams the loop passes the index ranges 0-200, 200-400 and 400-450. A null or empty list
     * does nothing and logs nothing.
     */
    public static void saveTeams(List<TeamInfo> teamList, String tname) {
        if (teamList != null && !teamList.isEmpty()) {
            // A null or empty table name falls back to the default team table.
            if (TextUtils.isEmpty(tname)) {
                tname = "team";
            }

            int size = teamList.size();
            for (int i = 0; i < size; i += 200) {
                // subList is a view on the caller's list, so that list must not be structurally
                // changed while the save runs.
                List<TeamInfo> subList = teamList.subList(i, Math.min(i + 200, size));
                saveTeamsV2(subList, tname);
            }

            NimLog.d(TAG, "save teams count = " + size);
        }
    }

    /**
     * Upserts one batch inside a single transaction, turning each TeamInfo into a ContentValues
     * row. The transaction is marked successful only after every row is written. An exception
     * leaves it unmarked, is logged and is rethrown to saveTeams, whose loop then stops before the
     * remaining batches.
     */
    private static void saveTeamsV2(List<TeamInfo> teamList, String tname) {
        if (teamList != null && !teamList.isEmpty()) {
            if (TextUtils.isEmpty(tname)) {
                tname = "team";
            }

            SqlDatabase db = null;
            try {
                db = database();
                // With no connection the call ends quietly: nothing is written and no exception is
                // raised.
                if (db == null) {
                    return;
                }
                db.beginTransaction();
                for (TeamInfo teamInfo : teamList) {
                    ContentValues values = new ContentValues();
                    values.put("id", teamInfo.getId());
                    values.put("name", teamInfo.getName());
                    values.put("creator", teamInfo.getCreator());
                    // Enum fields (type, verify type, the invite and update modes and the mute
                    // mode) are stored by their getValue() code, so none of them may be null here.
                    values.put("type", teamInfo.getType().getValue());
                    values.put("level", teamInfo.getLevel());
                    values.put("valid_flag", teamInfo.getValidFlag());
                    values.put("count", teamInfo.getMemberCount());
                    values.put("member_tt", teamInfo.getMemberTimeTag());
                    values.put("introduce", teamInfo.getIntroduce());
                    values.put("announcement", teamInfo.getAnnouncement());
                    values.put("config", teamInfo.getConfig());
                    values.put("timetag", teamInfo.getTimeTag());
                    values.put("extension", teamInfo.getExtension());
                    values.put("create_time", teamInfo.getCreateTime());
                    values.put("join_mode", teamInfo.getVerifyType().getValue());
                    values.put("member_flag", teamInfo.getMemberFlag());
                    values.put("ext_server", teamInfo.getExtServer());
                    values.put("bits", teamInfo.getBits());
                    values.put("icon", teamInfo.getIcon());
                    values.put("be_invite_mode", teamInfo.getTeamBeInviteMode().getValue());
                    values.put("invite_mode", teamInfo.getTeamInviteMode().getValue());
                    values.put("update_tinfo_mode", teamInfo.getTeamUpdateMode().getValue());
                    values.put("update_custom_mode", teamInfo.getTeamExtensionUpdateMode().getValue());
                    values.put("all_mute", teamInfo.getMuteMode().getValue());
                    // replace is used rather than insert: where the new row clashes with an
                    // existing one on a unique key, the old row is overwritten instead of the
                    // write failing.
                    db.replace(tname, null, values);
                }
                db.setTransactionSuccessful();
            } catch (Throwable e) {
                NimLog.e(TAG, "saveTeamsV2 error" + e, e);
                throw e;
            } finally {
                // endTransaction is wrapped in its own try. A failure while ending is only logged,
                // so it does not replace the exception rethrown from the catch block.
                if (db != null) {
                    try {
                        db.endTransaction();
                    } catch (Throwable e) {
                        NimLog.e(TAG, "saveTeamsV2 endTransaction error", e);
                    }
                }
            }
        }
    }

    /**
     * 删除群
     *
     * @param id
     */
    public static void deleteTeam(String id) {
        TeamDBHelperV2.deleteTeam(id, "team");
    }

    /**
     * Soft delete: the row stays, but valid_flag is set to 0. The valid_flag = 1 filters in
     * queryAllTeams, queryTeamListByType, the two count methods and searchTeamsByKeyword then
     * leave it out. The table name is formatted into the statement text, while the flag and id are
     * bound arguments. Errors are logged and rethrown.
     */
    public static void deleteTeam(String id, String tname) {
        try {
            String sql = String.format("UPDATE %s SET %s=? WHERE %s=?", tname, "valid_flag", "id");
            Object[] args = {0, id};
            database().execute(sql, args);
            NimLog.d(TAG, "delete team id = " + id);
        } catch (Throwable e) {
            NimLog.e(TAG, "deleteTeam error", e);
            throw e;
        }
    }

    public static void clearAllTeams() {
        TeamDBHelperV2.clearAllTeams("team");
    }

    /**
     * Hard delete of every row in the given table, unlike deleteTeam and quitTeam, which only
     * clear flags. Errors are logged and rethrown.
     */
    public static void clearAllTeams(String tname) {
        try {
            String sql = "DELETE FROM " + tname;
            database().execute(sql);
            NimLog.d(TAG, "clear all teams");
        } catch (Throwable e) {
            NimLog.e(TAG, "clearAllTeams error", e);
            throw e;
        }
    }

    /**
     * 退群(置群的成员有效标记字段)
     *
     * @param teamId
     */
    public static void quitTeam(String teamId) {
        TeamDBHelperV2.quitTeam(teamId, "team");
    }

    /**
     * Sets member_flag to 0 and leaves the row and its valid_flag alone. queryTeam and the other
     * id lookups still return the team, while the joined-team queries that require member_flag = 1
     * skip it.
     */
    public static void quitTeam(String teamId, String tname) {
        try {
            String sql = String.format("UPDATE %s SET %s=? WHERE %s=?", tname, "member_flag", "id");
            Object[] args = {0, teamId};
            database().execute(sql, args);
            NimLog.d(TAG, "quit team id = " + teamId);
        } catch (Throwable e) {
            NimLog.e(TAG, "quitTeam error", e);
            throw e;
        }
    }

    /**
     * 更新群成员时间戳
     *
     * @param id
     * @param timeTag
     */
    public static void updateTeamMemberTimeTag(String id, long timeTag) {
        TeamDBHelperV2.updateTeamMemberTimeTag("team", id, timeTag);
    }

    /**
     * Stores the member time tag in member_tt of the team row, where queryMemberTimetag reads it.
     * An unknown id changes no row and raises no error. Here the table name is the first
     * parameter, unlike the other overloads, where it comes last.
     */
    public static void updateTeamMemberTimeTag(String tname, String id, long timeTag) {
        try {
            String sql = String.format("UPDATE %s SET %s=? WHERE %s=?", tname, "member_tt", "id");
            Object[] args = {timeTag, id};
            database().execute(sql, args);
            NimLog.d(TAG, "updateTeamMemberTimeTag team id = " + id + ", timeTag = " + timeTag);
        } catch (Throwable e) {
            NimLog.e(TAG, "updateTeamMemberTimeTag error", e);
            throw e;
        }

    }

    /**
     * 查询已加入的群列表
     *
     * <br/>校验了群是否有效和自己是否存在这两个条件
     *
     * @return 群列表
     */
    public static ArrayList<Team> queryAllTeams() {
        return queryAllTeams("team");
    }

    /**
     * Keeps joined teams only: valid_flag and member_flag must both equal 1 after the INTEGER
     * cast. The column order is fixed because teamFromCursor reads indices 0 to 23 by position.
     */
    public static ArrayList<Team> queryAllTeams(String tname) {
        ArrayList<Team> result = new ArrayList<>();
        String sql = "SELECT id,name,creator,type,level,valid_flag,count,member_tt,introduce,announcement,config,timetag,extension,create_time,join_mode,member_flag,ext_server,bits,icon,be_invite_mode,invite_mode,update_tinfo_mode,update_custom_mode,all_mute from " + tname +
                " where CAST(valid_flag AS INTEGER)= 1"
                + " and CAST(member_flag AS INTEGER)= 1 ";
        Cursor cursor = database().rawQuery(sql);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // teamFromCursor runs one more query on tuser for each row, so n teams cost n + 1
                // queries.
                Team t = teamFromCursor(cursor);
                result.add(t);
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        NimLog.d(TAG, "query all teams size = " + result.size());
        return result;
    }

    /**
     * 查询群列表id
     *
     * @return 群id列表
     */
    public static List<String> queryAllTeamId() {
        return queryAllTeamId("team");
    }

    /**
     * Returns the id of every row in the table with no flag filter, so soft-deleted and quit teams
     * are included.
     */
    public static List<String> queryAllTeamId(String tname) {
        String sql = "SELECT id"
                + " from " + tname;
        List<String> result = new ArrayList<>();
        Cursor cursor = database().rawQuery(sql);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String id = cursor.getString(0);
                result.add(id);
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        NimLog.d(TAG, "query all team id size = " + result.size());
        return result;
    }

    /**
     * 查询已加入指定类型的群列表
     *
     * <br/>校验了群是否有效和自己是否存在这两个条件
     *
     * @param type
     */
    public static ArrayList<Team> queryTeamListByType(TeamTypeEnum type) {
        // Uses the same joined-team filter as queryAllTeams plus a type match. The type code from
        // getValue() is written into the SQL text, a null type throws before any query, and this
        // method always reads the default team table.
        ArrayList<Team> result = new ArrayList<>();
        String sql = "SELECT id,name,creator,type,level,valid_flag,count,member_tt,introduce,announcement,config,timetag,extension,create_time,join_mode,member_flag,ext_server,bits,icon,be_invite_mode,invite_mode,update_tinfo_mode,update_custom_mode,all_mute from team"
                + " where CAST(valid_flag"
                + " AS INTEGER)= 1 and CAST(member_flag AS INTEGER)= 1 and " +
                "CAST(type AS INTEGER)= " + type.getValue();

        Cursor cursor = database().rawQuery(sql);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Team t = teamFromCursor(cursor);
                result.add(t);
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        NimLog.d(TAG, "query team list by type size = " + result.size());
        return result;
    }

    /**
     * 查询已加入的群数量
     *
     * <br/>校验了群是否有效和自己是否存在这两个条件
     *
     * @return 群数量
     */
    public static int queryTeamCount() {
        // COUNT(*) gives exactly one row, so count stays 0 only when no joined team exists or the
        // cursor is null.
        int count = 0;
        String sql = "SELECT COUNT(*) from team"
                + " where CAST(valid_flag AS INTEGER)= 1 "
                + "and CAST(member_flag AS INTEGER)= 1";

        Cursor cursor = database().rawQuery(sql);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                count = cursor.getInt(0);
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        NimLog.d(TAG, "query team count = " + count);

        return count;
    }

    /**
     * 根据群类型，查询群数量
     *
     * @param type The type of team
     * @return the amount of team
     */
    public static int queryTeamCountByType(TeamTypeEnum type) {
        // Counts joined teams of one type: the valid_flag and member_flag filters of
        // queryTeamCount plus the type code written into the text. A null type throws before the
        // query runs.
        int count = 0;
        String sql = "SELECT COUNT(*) from team"
                + " where CAST(valid_flag AS INTEGER)= 1 "
                + "and CAST(member_flag AS INTEGER)= 1 "
                + "and CAST(type AS INTEGER)= " + type.getValue();

        Cursor cursor = database().rawQuery(sql);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                count = cursor.getInt(0);
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        NimLog.d(TAG, "query team count by type = " + count);

        return count;
    }

    /**
     * 根据群id查询群信息
     *
     * @param id
     * @return 查到返回群信息，未查到返回null
     */
    public static TeamInfo queryTeam(String id) {
        return queryTeam(id, "team");
    }

    /**
     * Looks the team up by id with no flag filter, so a soft-deleted or quit team is still
     * returned; the result is null when no row exists. The id goes through SqlEscaper.escape
     * before being placed between single quotes, and only the first row is used.
     */
    public static TeamInfo queryTeam(String id, String tname) {
        String sql = "SELECT id,name,creator,type,level,valid_flag,count,member_tt,introduce,announcement,config,timetag,extension,create_time,join_mode,member_flag,ext_server,bits,icon,be_invite_mode,invite_mode,update_tinfo_mode,update_custom_mode,all_mute from " + tname +
                " where id='" + SqlEscaper.escape(id) + "'";

        TeamInfo team = null;
        Cursor cursor = database().rawQuery(sql);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                team = teamFromCursor(cursor);
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        NimLog.d(TAG, "query team id = " + id + ", team = " + team);

        return team;
    }

    /**
     * 根据群id查询群名
     *
     * @param id
     * @return 查到返回群名，未查到返回null
     */
    public static String queryTeamName(String id) {
        // Here the local variable tname holds the team name, not a table name. It stays null when
        // the id has no row and is also null when the stored name is null.
        String tname = null;
        String sql = "SELECT name"
                + " from team"
                + " where id='" + SqlEscaper.escape(id) + "'";

        Cursor cursor = database().rawQuery(sql);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                tname = cursor.getString(0);
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        NimLog.d(TAG, "query team name id = " + id + ", name = " + tname);

        return tname;
    }

    public static ArrayList<Team> queryTeamListById(List<String> idList) {
        return queryTeamListById(idList, "team");
    }

    /**
     * 根据群id列表查询群列表
     *
     * @param idList
     * @return 群列表
     */
    public static ArrayList<Team> queryTeamListById(List<String> idList, String tname) {
        // Builds one IN list of quoted, escaped ids; for ids a and b the text ends in id in
        // ('a','b'). Rows come back in database order rather than the order of idList. Ids with no
        // row are simply absent, and a null or empty list returns an empty list without a query.
        ArrayList<Team> result = new ArrayList<>();
        if (idList == null || idList.isEmpty()) {
            return result;
        }

        StringBuilder sql = new StringBuilder();
        sql.append("SELECT id,name,creator,type,level,valid_flag,count,member_tt,introduce,announcement,config,timetag,extension,create_time,join_mode,member_flag,ext_server,bits,icon,be_invite_mode,invite_mode,update_tinfo_mode,update_custom_mode,all_mute")
                .append(" from ").append(tname)
                .append(" where id in ('");
        for (String id : idList) {
            sql.append(SqlEscaper.escape(id)).append("','");
        }
        // After the loop the text ends in ','. Replacing its last two characters (the comma and
        // the opening quote) with ) closes both the last literal and the list.
        sql.replace(sql.length() - 2, sql.length(), ")");

        Cursor cursor = database().rawQuery(sql.toString());
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Team t = teamFromCursor(cursor);
                result.add(t);
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        NimLog.d(TAG, "query team list by id size = " + result.size());
        return result;
    }

    /**
     * Hands the ids to CollectionUtils.partition with a size of 200 and a callback that adds to
     * one shared map keyed by team id, so later parts never clear earlier results. Null or empty
     * input returns an empty map without touching the database.
     */
    public static Map<String, TeamInfo> queryTeamMapById(Collection<String> idSet, String tname) {
        final Map<String, TeamInfo> result = new HashMap<>();
        if (idSet == null || idSet.isEmpty()) {
            return result;
        }
        CollectionUtils.partition(idSet, 200, subList -> queryTeamMapById(subList, tname, result));
        NimLog.d(TAG, "query team map by id size = " + result.size());
        return result;
    }

    /**
     * Worker for one part. It fills and returns the caller's resultMap instead of making a new
     * map, so an id read twice keeps the last row read.
     */
    private static Map<String, TeamInfo> queryTeamMapById(Collection<String> idSet, String tname, Map<String, TeamInfo> resultMap) {
        if (idSet == null || idSet.isEmpty()) {
            return resultMap;
        }
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT id,name,creator,type,level,valid_flag,count,member_tt,introduce,announcement,config,timetag,extension,create_time,join_mode,member_flag,ext_server,bits,icon,be_invite_mode,invite_mode,update_tinfo_mode,update_custom_mode,all_mute")
                .append(" from ").append(tname)
                .append(" where id in ('");
        for (String id : idSet) {
            sql.append(SqlEscaper.escape(id)).append("','");
        }
        sql.replace(sql.length() - 2, sql.length(), ")");

        Cursor cursor = database().rawQuery(sql.toString());
        if (cursor != null) {
            while (cursor.moveToNext()) {
                TeamInfo t = teamFromCursor(cursor);
                resultMap.put(t.getId(), t);
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }

        return resultMap;
    }

    /**
     * Follows the same partitioned pattern as queryTeamMapById but reads only id and timetag,
     * giving a map from team id to its stored timetag. Ids with no row are absent from the map.
     */
    public static Map<String, Long> queryTeamTimeTagMapById(Collection<String> idList, String tname) {
        final Map<String, Long> resultMap = new HashMap<>();
        if (idList == null || idList.isEmpty()) {
            return resultMap;
        }
        CollectionUtils.partition(idList, 200, subList -> queryTeamTimeTagMapById(subList, tname, resultMap));
        NimLog.d(TAG, "query team time tag by id size = " + resultMap.size());
        return resultMap;
    }

    private static Map<String, Long> queryTeamTimeTagMapById(Collection<String> idList, String tname, Map<String, Long> resultMap) {
        if (idList == null || idList.isEmpty()) {
            return resultMap;
        }
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT id,timetag")
                .append(" from ").append(tname)
                .append(" where id in ('");
        for (String id : idList) {
            sql.append(SqlEscaper.escape(id)).append("','");
        }
        sql.replace(sql.length() - 2, sql.length(), ")");
        Cursor cursor = database().rawQuery(sql.toString());
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String tid = cursor.getString(0);
                long timetag = cursor.getLong(1);
                resultMap.put(tid, timetag);
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }

        return resultMap;
    }

    /**
     * Returns which of the given ids have a row in the default team table, with no flag filter.
     * Ids are queried 200 at a time: 450 ids give forCount 2 and lastForCount 50, so the ranges
     * are 0-200, 200-400 and 400-450.
     */
    public static Set<String> getExistTeamIdById(final Set<String> idSet) {
        Set<String> existTeamIdSet = new HashSet<>();
        if (CollectionUtils.isEmpty(idSet)) {
            return existTeamIdSet;
        }
        int totalSize = idSet.size();
        // 查询本地群库里已存在的群id，按200个一批分段查询
        NimLog.verbose("getExistTeamIdById idSet = " + idSet);
        // Up to 200 ids go straight to the worker without being copied into a list.
        if (totalSize <= 200) {
            getExistTeamIdById(idSet, existTeamIdSet);
        } else {
            int forCount = totalSize / 200;
            int lastForCount = totalSize % 200;
            // A Set has no indices, so it is copied into a list to take subList ranges; which ids
            // land in which part follows the set's iteration order.
            List<String> idList = new ArrayList<>(idSet);
            for (int i = 0; i < forCount; i++) {
                int fromIndex = i * 200;
                int toIndex = fromIndex + 200;
                List<String> subTidList = idList.subList(fromIndex, toIndex);
                NimLog.info("getExistTeamIdById for i = %d,fromIndex = %d,toIndex = %d", i, fromIndex, toIndex);
                getExistTeamIdById(subTidList, existTeamIdSet);
            }
            // The remainder part runs only when the size is not a multiple of 200. With exactly
            // 400 ids, lastForCount is 0 and two parts cover everything.
            if (lastForCount > 0) {
                int lastFromIndex = forCount * 200;
                int lastToIndex = lastFromIndex + lastForCount;
                List<String> subTidList = idList.subList(lastFromIndex, lastToIndex);
                NimLog.info("getExistTeamIdById lastFromIndex = %d,lastToIndex = %d", lastFromIndex, lastToIndex);
                getExistTeamIdById(subTidList, existTeamIdSet);
            }
        }
        NimLog.verbose("getExistTeamIdById result = " + existTeamIdSet);

        return existTeamIdSet;
    }

    /**
     * Adds each found id to the caller's existTeamIdSet, so ids found in different parts merge
     * into one set.
     */
    private static Set<String> getExistTeamIdById(final Collection<String> idSet, Set<String> existTeamIdSet) {
        if (idSet == null || idSet.isEmpty()) {
            return existTeamIdSet;
        }
        StringBuilder sql = new StringBuilder()
                .append("SELECT id")
                .append(" from team")
                .append(" where id in ('");
        for (String id : idSet) {
            sql.append(SqlEscaper.escape(id)).append("','");
        }
        sql.replace(sql.length() - 2, sql.length(), ")");
        NimLog.verbose("getExistTeamIdById sql = " + sql);
        Cursor cursor = database().rawQuery(sql.toString());
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String id = cursor.getString(0);
                existTeamIdSet.add(id);
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        return existTeamIdSet;
    }

    /**
     * 查询群成员时间戳
     *
     * @param id
     * @return time stamp of team members
     */
    public static long queryMemberTimetag(String id) {
        // Reads member_tt for one team. It returns 0 when the team has no row, which the caller
        // cannot tell apart from a stored 0.
        String sql = "SELECT member_tt"
                + " from team"
                + " where id='" + SqlEscaper.escape(id) + "'";

        long tt = 0;
        Cursor cursor = database().rawQuery(sql);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                tt = cursor.getLong(0);
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        NimLog.d(TAG, "query member timetag tid = " + id + ", timetag = " + tt);

        return tt;
    }

    /**
     * 通过群名称查询群id列表，同名的群有多个id
     *
     * @param name
     * @return id list
     */
    public static ArrayList<String> queryTeamIdByName(String name) {
        // Exact name match with no flag filter, so several ids, including those of soft-deleted or
        // quit teams, can be returned for one name.
        String sql = "SELECT id"
                + " from team"
                + " where name='" + SqlEscaper.escape(name) + "'";

        ArrayList<String> idList = new ArrayList<>();
        Cursor cursor = database().rawQuery(sql);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String id = cursor.getString(0);
                idList.add(id);
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        NimLog.d(TAG, "query team id by name name = " + name + ", idList = " + idList);

        return idList;
    }

    /**
     * Maps one row of the 24-column team SELECT to a TeamInfo by position, so this order must
     * match every SELECT list that feeds it. Adding a column means changing those lists and these
     * indices together. The type, verify type, mode and mute fields are set from their stored int
     * codes.
     */
    private static TeamInfo teamFromCursor(Cursor cursor) {
        TeamInfo team = new TeamInfo();
        team.setId(cursor.getString(0));
        team.setName(cursor.getString(1));
        team.setCreator(cursor.getString(2));
        team.setType(cursor.getInt(3));
        team.setLevel(cursor.getInt(4));
        team.setValidFlag(cursor.getInt(5));
        team.setMemberCount(cursor.getInt(6));
        team.setMemberTimeTag(cursor.getLong(7));
        team.setIntroduce(cursor.getString(8));
        team.setAnnouncement(cursor.getString(9));
        team.setConfig(cursor.getString(10));
        team.setTimeTag(cursor.getLong(11));
        team.setExtension(cursor.getString(12));
        team.setCreateTime(cursor.getLong(13));
        team.setVerifyType(cursor.getInt(14));
        team.setMemberFlag(cursor.getInt(15));
        team.setExtServer(cursor.getString(16));
        team.setBits(cursor.getLong(17));
        team.setIcon(cursor.getString(18));
        team.setTeamBeInviteMode(cursor.getInt(19));
        team.setTeamInviteMode(cursor.getInt(20));
        team.setTeamUpdateMode(cursor.getInt(21));
        team.setTeamExtensionUpdateMode(cursor.getInt(22));
        team.setMuteMode(cursor.getInt(23));

        // 填充成员的bits字段
        {
            // Fills in the current account's member bits from tuser with one more query per team.
            // If the current account has no row in that team, getMemberBits gives 0.
            long memberBits = getMemberBits(team.getId());
            TeamInfo.setMemberBits(team, memberBits);
        }

        return team;
    }

    /**
     * 获取群成员账号列表
     * @param id 群ID
     * @return 成员账号列表
     */
    public static Set<String> queryMemberAccountList(String id) {
        // Returns the account names of valid members of one team. The result is a set, so an
        // account stored twice appears once.
        String sql = "SELECT account from tuser"
                + " where tid='" + SqlEscaper.escape(id)
                + "' and CAST(valid AS INTEGER)=1"
                + " ORDER BY join_time ASC";

        Set<String> result = new HashSet<>();
        Cursor cursor = database().rawQuery(sql);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String account = cursor.getString(0);
                result.add(account);
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }

        NimLog.d(TAG, "query member account list , tid = " + id + " , account size = " + result.size());
        return result;
    }

    /**
     * 获取群成员列表
     *
     * <br/>校验了群成员是否有效
     *
     * @param id 群ID
     * @return 成员列表
     */
    public static ArrayList<TeamMemberInfo> queryMemberList(String id) {
        // Returns the valid members of one team, oldest join_time first, each mapped by
        // memberFromCursor, whose indices 0 to 11 match this 12-column list.
        String sql = "SELECT tid,account,type,nick,bits,join_time,valid,custom,mute,invitor_accid,update_time,follow_account_ids from tuser"
                + " where tid='" + SqlEscaper.escape(id)
                + "' and CAST(valid AS INTEGER)=1"
                + " ORDER BY join_time ASC";

        ArrayList<TeamMemberInfo> result = new ArrayList<>();
        Cursor cursor = database().rawQuery(sql);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                TeamMemberInfo member = memberFromCursor(cursor);
                result.add(member);
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }

        NimLog.d(TAG, "query member list , tid = " + id + " , member size = " + result.size());
        return result;
    }

    /**
     * 获取群成员数量
     *
     * <br/>校验了群成员是否有效
     *
     * @param id 群ID
     * @return 成员数量
     */
    public static int queryMemberCount(String id) {
        int result = 0;
        // Counts only rows with valid = 1, so members soft-deleted by clearTeamMembers(String),
        // deleteTeamMember or deleteTeamMembers are not counted.
        String sql = "SELECT COUNT(*) from tuser"
                + " where tid='" + SqlEscaper.escape(id)
                + "' and CAST(valid AS INTEGER)=1";


        Cursor cursor = database().rawQuery(sql);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                result = cursor.getInt(0);
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * 获取群的部分成员列表，由账号列表指定成员
     *
     * <br/>校验了群成员是否有效
     *
     * @param id 群ID
     * @param accounts 群成员账号列表
     * @return 成员列表
     */
    public static List<TeamMemberInfo> queryMemberListByAccids(String id, List<String> accounts) {
        // Returns the valid members of one team, limited to the given accounts, as tid='x' AND
        // valid = 1 AND account IN ('a','b'). The first flag places a comma only between literals.
        // Accounts with no valid row are left out, and a null or empty account list returns an
        // empty list without a query.
        List<TeamMemberInfo> members = new ArrayList<>();
        if (accounts == null || accounts.isEmpty()) {
            return members;
        }

        StringBuilder sql = new StringBuilder();
        sql.append("SELECT tid,account,type,nick,bits,join_time,valid,custom,mute,invitor_accid,update_time,follow_account_ids")
                .append(" from tuser")
                .append(" where tid")
                .append("='").append(SqlEscaper.escape(id))
                .append("' and CAST(valid AS INTEGER)=1")
                .append(" and account in (");


        boolean first = true;
        for (String account : accounts) {
            if (!first) {
                sql.append(",");
            }

            sql.append("'").append(SqlEscaper.escape(account)).append("'");
            first = false;
        }

        sql.append(")");

        Cursor cursor = database().rawQuery(sql.toString());
        if (cursor != null) {
            while (cursor.moveToNext()) {
                TeamMemberInfo member = memberFromCursor(cursor);
                members.add(member);
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }

        NimLog.d(TAG, "query member list , tid = " + id + " , member size = " + members.size());
        return members;
    }

    /**
     * Works like queryMemberListByAccids but without the valid filter, so soft-deleted member rows
     * are returned as well, carrying valid 0.
     */
    public static List<TeamMemberInfo> queryMemberByIds(String id, List<String> accids) {
        List<TeamMemberInfo> memberList = new ArrayList<>();
        if (accids == null || accids.isEmpty()) {
            return memberList;
        }

        StringBuilder sql = new StringBuilder();
        sql.append("SELECT tid,account,type,nick,bits,join_time,valid,custom,mute,invitor_accid,update_time,follow_account_ids")
                .append(" from tuser")
                .append(" where tid")
                .append("='").append(SqlEscaper.escape(id))
                .append("'")
                .append("  and account in (");

        boolean first = true;
        for (String account : accids) {
            if (!first) {
                sql.append(",");
            }
            sql.append("'").append(SqlEscaper.escape(account)).append("'");
            first = false;
        }
        sql.append(")");
        Cursor cursor = database().rawQuery(sql.toString());
        if (cursor != null) {
            while (cursor.moveToNext()) {
                TeamMemberInfo member = memberFromCursor(cursor);
                memberList.add(member);
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        NimLog.d(TAG, "queryMemberByIds, tid = " + id + " , member size = " + memberList.size());
        return memberList;
    }

    /**
     * 获取群的部分成员列表，由账号列表指定
     *
     * <br/>校验了群成员是否有效
     *
     * @param id 群ID
     * @param accounts 群成员账号列表
     * @return 成员账号到成员的映射
     */
    public static Map<String, TeamMemberInfo> queryMemberMapByAccids(String id, List<String> accounts) {
        // Runs the same query as queryMemberListByAccids and returns a map from account to member.
        // If an account is read twice, its last row wins.
        Map<String, TeamMemberInfo> result = new HashMap<>();
        if (accounts == null || accounts.isEmpty()) {
            return result;
        }

        StringBuilder sql = new StringBuilder();
        sql.append("SELECT tid,account,type,nick,bits,join_time,valid,custom,mute,invitor_accid,update_time,follow_account_ids")
                .append(" from tuser")
                .append(" where tid")
                .append("='").append(SqlEscaper.escape(id))
                .append("' and CAST(valid AS INTEGER)=1")
                .append(" and account in (");

        boolean first = true;
        for (String account : accounts) {
            if (!first) {
                sql.append(",");
            }

            sql.append("'").append(SqlEscaper.escape(account)).append("'");
            first = false;
        }

        sql.append(")");

        Cursor cursor = database().rawQuery(sql.toString());
        if (cursor != null) {
            while (cursor.moveToNext()) {
                TeamMemberInfo member = memberFromCursor(cursor);
                result.put(member.getAccount(), member);
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }

        NimLog.d(TAG, "query member list , tid = " + id + " , result size = " + result.size());
        return result;
    }

    /**
     * 获取群成员
     *
     * @param id 群ID
     * @param account 群成员账号
     * @return 群成员
     */
    public static TeamMemberInfo queryTeamMember(String id, String account) {
        // Looks up a single member by team and account with no valid filter. It returns null when
        // no row matches and uses only the first row if several do.
        TeamMemberInfo result = null;
        String sql = "SELECT tid,account,type,nick,bits,join_time,valid,custom,mute,invitor_accid,update_time,follow_account_ids from tuser"
                + " where tid='" + SqlEscaper.escape(id) + "'"
                + " and account='" + SqlEscaper.escape(account) + "'";

        Cursor cursor = database().rawQuery(sql);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                TeamMemberInfo member = memberFromCursor(cursor);
                result = member;
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }

        NimLog.d(TAG, "query member , tid = " + id + " , account = " + account + " , member = " + result);
        return result;
    }

    /**
     * 查询本地群成员列表，由服务器群成员列表指定群ID和账号
     * @param serverMemberList 服务器群成员列表
     * @return 本地群成员列表
     */
    public static List<TeamMemberInfo> queryMemberListByServerTeamMembers(List<TeamMemberInfo> serverMemberList) {
        // Finds the local rows that match the (tid, account) pair of each server member, in parts
        // of 100. Each member binds two ? parameters, so a full part uses 200 bound values. For
        // 250 members, forCount is 2 and lastForCount is 50, giving ranges 0-100, 100-200 and
        // 200-250, each appending to result.
        List<TeamMemberInfo> result = new ArrayList<>();
        if (serverMemberList == null || serverMemberList.isEmpty()) {
            return result;
        }

        int totalSize = serverMemberList.size();
        NimLog.verbose("queryMemberListByServerTeamMembers memberList.size = " + totalSize);
        // Up to 100 members are queried in one statement.
        if (totalSize <= 100) {
            queryMemberListByServerTeamMembers(serverMemberList, result);
        } else {
            int forCount = totalSize / 100;
            int lastForCount = totalSize % 100;
            for (int i = 0; i < forCount; i++) {
                int fromIndex = i * 100;
                int toIndex = fromIndex + 100;
                List<TeamMemberInfo> subTidList = serverMemberList.subList(fromIndex, toIndex);
                NimLog.info("queryMemberListByServerTeamMembers for i = %d,fromIndex = %d,toIndex = %d", i, fromIndex, toIndex);
                queryMemberListByServerTeamMembers(subTidList, result);
            }
            if (lastForCount > 0) {
                int lastFromIndex = forCount * 100;
                int lastToIndex = lastFromIndex + lastForCount;
                List<TeamMemberInfo> subTidList = serverMemberList.subList(lastFromIndex, lastToIndex);
                NimLog.info("queryMemberListByServerTeamMembers lastFromIndex = %d,lastToIndex = %d", lastFromIndex, lastToIndex);
                queryMemberListByServerTeamMembers(subTidList, result);
            }
        }

        NimLog.d(TAG, "queryMemberListByServerTeamMembers , result size = " + result.size());
        return result;
    }

    /**
     * Builds (tid = ? AND account = ?) OR ..., one group per member, and fills selectionArgs in
     * pairs: member i puts its tid at 2i and its account at 2i+1. There is no valid filter, so
     * removed members are matched too. The sub-list must not be empty, which the public caller
     * ensures by returning early on an empty list.
     */
    private static List<TeamMemberInfo> queryMemberListByServerTeamMembers(List<TeamMemberInfo> serverMemberSubList, List<TeamMemberInfo> memberList) {
        int sqliteParamsCount = serverMemberSubList.size() * 2;
        String[] selectionArgs = new String[sqliteParamsCount];
        StringBuilder selectionBuilder = new StringBuilder();
        for (int i = 0; i < serverMemberSubList.size(); i++) {
            if (i != 0) {
                selectionBuilder.append(" OR ");
            }
            selectionBuilder.append("(tid = ? AND account = ?)");
            TeamMemberInfo memberInfo = serverMemberSubList.get(i);
            selectionArgs[i * 2] = memberInfo.getTid();
            selectionArgs[i * 2 + 1] = memberInfo.getAccount();
        }
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT tid,account,type,nick,bits,join_time,valid,custom,mute,invitor_accid,update_time,follow_account_ids");
        sql.append(" from tuser");
        sql.append(" where ");
        sql.append(selectionBuilder);
        NimLog.verbose("queryMemberListByServerTeamMembers sql = " + sql);
        Cursor cursor = database().rawQuery(sql.toString(), selectionArgs);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                TeamMemberInfo member = memberFromCursor(cursor);
                memberList.add(member);
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        NimLog.info("queryMemberListByServerTeamMembers result", memberList);
        return memberList;
    }

    /**
     * 获取被禁言的群成员列表
     *
     * <br/>校验了群成员是否有效
     *
     * @param id 群ID
     * @return 被禁言的群成员列表
     */
    public static ArrayList<TeamMember> queryMutedMemberList(String id) {
        // Returns valid members whose mute column equals 1, as the public TeamMember type;
        // muteTeamMember writes 1 or 0 to that column.
        String sql = "SELECT tid,account,type,nick,bits,join_time,valid,custom,mute,invitor_accid,update_time,follow_account_ids from tuser"
                + " where tid='" + SqlEscaper.escape(id)
                + "' and CAST(valid AS INTEGER)=1"
                + " and CAST(mute AS INTEGER)=1";

        ArrayList<TeamMember> result = new ArrayList<>();
        Cursor cursor = database().rawQuery(sql);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                TeamMemberInfo member = memberFromCursor(cursor);
                result.add(member);
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }

        NimLog.d(TAG, "query muted member list , tid = " + id + " , member size = " + result.size());
        return result;
    }

    /**
     * 保存群成员信息
     *
     * @param t
     */
    public static void saveTeamMember(TeamMemberInfo t) {
        // A single-member save goes through the same 200-row batching as a list.
        List<TeamMemberInfo> list = new ArrayList<>(1);
        list.add(t);
        TeamDBHelperV2.saveTeamMembers(list);
    }

    /**
     * 保存群成员信息列表
     *
     * @param list
     */
    public static void saveTeamMembers(List<TeamMemberInfo> list) {
        TeamDBHelperV2.saveTeamMembersB(list);
    }

    /**
     * Inserts in parts of 200, each in its own transaction; for 450 members the loop passes the
     * ranges 0-200, 200-400 and 400-450. A null list returns at once, and an empty list runs no
     * part but still logs count 0. A failing part throws out of the loop, so later parts are not
     * attempted, while earlier parts were already ended as successful.
     */
    public static void saveTeamMembersB(List<TeamMemberInfo> list) {
        if (list == null) {
            return;
        }

        int totalSize = list.size();
        int fromIndex = 0;
        while (fromIndex < totalSize) {
            int toIndex = Math.min(fromIndex + 200, totalSize);
            List<TeamMemberInfo> subList = list.subList(fromIndex, toIndex);
            insertBatchTeamMembers(subList);
            fromIndex = toIndex;
        }
        NimLog.d(TAG, "save team members: count=" + list.size());
    }

    /**
     * Writes each member as a new tuser row with insert rather than replace, storing mute as 1 or
     * 0. An exception is printed, logged together with the whole part and rethrown, and the
     * finally block ends the transaction without it having been marked successful.
     */
    private static void insertBatchTeamMembers(List<TeamMemberInfo> infoList) {
        try {
            database().beginTransaction();
            for (TeamMemberInfo t : infoList) {
                ContentValues values = new ContentValues();
                values.put("tid", t.getTid());
                values.put("account", t.getAccount());
                values.put("type", t.getType().getValue());
                values.put("nick", t.getTeamNick());
                values.put("bits", t.getBits());
                values.put("join_time", t.getJoinTime());
                values.put("valid", t.getValid());
                values.put("custom", t.getCustom());
                values.put("mute", t.isMute() ? 1 : 0);
                values.put("invitor_accid", t.getInvitorAccid());
                values.put("update_time", t.getUpdateTime());
                values.put("follow_account_ids", t.getFollowAccountIds());
                database().insert("tuser", null, values);
            }
            database().setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            NimLog.e(TAG, "insertBatchTeamMembers " + CollectionUtils.listToString(infoList), e);
            throw e;
        } finally {
            database().endTransaction();
        }
    }

    /**
     * 获取自己在群里的bits值
     *
     * @param id 群ID
     * @return bits值
     */
    public static long getMemberBits(String id) {
        // Reads the bits of the current account from AccountManager in the given team, with no
        // valid filter. It returns 0 when that account has no row.
        long result = 0;
        String sql = "SELECT bits FROM tuser"
                + " where tid='" + SqlEscaper.escape(id) + "'"
                + " and account='" + SqlEscaper.escape(AccountManager.getCurrentAccount()) + "'";

        Cursor cursor = database().rawQuery(sql);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                result = cursor.getLong(0);
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        NimLog.d(TAG, "get member bits, tid is " + id + ", bits is " + result);

        return result;
    }

    /**
     * 获取群成员在群内的类型
     *
     * @param teamId
     * @param account
     */
    public static TeamMemberType getMemberType(String teamId, String account) {
        // When no row matches, typeValue stays 0, and that 0 is what typeOfValue receives.
        int typeValue = 0;
        String sql = "SELECT type FROM tuser"
                + " where tid='" + SqlEscaper.escape(teamId) + "'"
                + " and account='" + SqlEscaper.escape(account) + "'";

        Cursor cursor = database().rawQuery(sql);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                typeValue = cursor.getInt(0);
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }

        return TeamMemberType.typeOfValue(typeValue);
    }

    /**
     * 删除群的所有成员
     *
     * @param id 群ID
     */
    public static void clearTeamMembers(String id) {
        // The time tag cache call runs before the update and is not undone if the update throws.
        TeamTimeTagCache.clearTimeTag(id, 0L);
        try {
            // Soft-deletes the whole member list of the team: every row gets valid = 0 but stays
            // in tuser. Queries with the valid filter then drop these rows, while queryTeamMember
            // and queryMemberByIds still see them. Errors are logged and rethrown.
            String sql = String.format("UPDATE %s SET %s=? WHERE %s=?",
                    "tuser", "valid", "tid");
            Object[] args = {0, id};
            database().execute(sql, args);
            NimLog.d(TAG, "clear team  member, tid is " + id);
        } catch (Throwable e) {
            NimLog.e(TAG, "clearTeamMembers error", e);
            throw e;
        }


    }

    /**
     * 批量删除群的所有成员
     * @param checkUid 为false时保留本人的成员记录
     * @param data 需要删除的群ID列表
     * @return 0 成功，-1 数据库账号与当前账号不一致
     */
    public static int clearTeamMembers(final boolean checkUid, final List<String> data) {
        // Hard-deletes tuser rows for the listed teams, but only when the current account equals
        // the uid reported by the connection; otherwise nothing runs and -1 is returned. With
        // checkUid false, the current account's own rows are kept through an account != clause.
        // Null or empty data returns 0 without any check.
        if (data == null || data.isEmpty()) {
            return 0;
        }

        StringBuilder sqlBuilder = new StringBuilder();
        sqlBuilder.append("DELETE FROM tuser WHERE ");
        if (!checkUid) {
            // This clause is joined with AND before the tid list, so for data [t1] with checkUid
            // false the text reads DELETE FROM tuser WHERE account!='u1' AND tid in ('t1').
            sqlBuilder.append("account!='").append(SqlEscaper.escape(AccountManager.getCurrentAccount())).append("' AND ");
        }
        sqlBuilder.append("tid in ('");
        for (String teamId : data) {
            sqlBuilder.append(SqlEscaper.escape(teamId)).append("','");
        }
        // The same trailing trim as in the team id lists turns tid in ('t1',' into tid in ('t1').
        sqlBuilder.replace(sqlBuilder.length() - 2, sqlBuilder.length(), ")");

        String accid = AccountManager.getCurrentAccount();
        String dbUid = database().getUid();
        // A null current account always takes the -1 branch.
        if (accid != null && accid.equals(dbUid)) {
            NimLog.d(TAG, "clearTeamMembers, account match, db uid=" + dbUid + ", cache uid=" + accid);
            database().execute(sqlBuilder.toString());
            NimLog.d(TAG, String.format("clear team members, tidList: %s", CollectionUtils.listToString(data)));
            return 0;
        } else {
            NimLog.d(TAG, "clearTeamMembers, account not match, db uid=" + dbUid + ", cache uid=" + accid);
            return -1;
        }
    }

    /**
     * 删除指定群成员
     *
     * @param id 群ID
     * @param account 删除的群成员账号
     */
    public static void deleteTeamMember(String id, String account) {
        // Soft-deletes one member by setting valid to 0 on the row matching tid and account, with
        // all three values bound. Errors are logged and rethrown.
        try {
            String sql = String.format("UPDATE %s SET %s=? WHERE %s=? and %s=?",
                    "tuser", "valid", "tid", "account");
            Object[] args = {0, id, account};

            database().execute(sql, args);
            NimLog.d(TAG, String.format("delete team member tid: %s, account: %s", id, account));
        } catch (Throwable e) {
            NimLog.e(TAG, "deleteTeamMember error", e);
            throw e;
        }
    }

    /**
     * 删除指定群成员
     *
     * @param id 群ID
     * @param accids 删除的群成员账号列表
     */
    public static void deleteTeamMembers(String id, List<String> accids) {
        // Soft-deletes several members of one team in one transaction, one update per account. An
        // empty team id, an empty account list or a missing connection returns with no change.
        if (TextUtils.isEmpty(id) || CollectionUtils.isEmpty(accids)) {
            return;
        }

        DatabaseConnection db = database();
        if (db == null) {
            return;
        }
        db.beginTransaction();
        try {
            for (String accid : accids) {
                ContentValues values = new ContentValues();
                values.put("valid", 0);
                db.update("tuser",
                        values,
                        "tid=? and account=?",
                        new String[]{id, accid});
            }
            db.setTransactionSuccessful();
        } catch (Throwable throwable) {
            // The failure is logged at debug level and not rethrown, and the transaction then ends
            // without being marked successful.
            NimLog.d("deleteTeamMembers" + " tid=" + id + " accounts=" + accids, throwable);
        } finally {
            db.endTransaction();
        }

    }

    /**
     * 删除指定群成员(直接从数据库删除)
     *
     * @param id 群ID
     * @param memberList 删除的群成员信息
     */
    public static void deleteTeamMemberDirect(String id, List<TeamMemberInfo> memberList) {
        // Hard-deletes the listed members of one team with DELETE ... WHERE tid='x' AND (
        // account='a' OR account='b'). A statement is run each time the OR text passes 10000
        // characters, and one last statement covers the rest. An empty list runs no statement, and
        // a null list throws at the loop.
        StringBuilder builder = new StringBuilder();
        String sqlTemplate = "DELETE FROM tuser" +
                " WHERE tid='" + SqlEscaper.escape(id) + "' AND (";

        for (TeamMemberInfo member : memberList) {
            // The builder's length tells the first term from later ones: the first term has no OR,
            // and after each flush the new builder starts a fresh group.
            if (builder.length() != 0) {
                builder.append(" OR account='");
            } else {
                builder.append(" account='");
            }

            builder.append(SqlEscaper.escape(member.getAccount()) + "'");

            if (builder.length() > 10000) {
                // Appending ) closes the bracket opened in sqlTemplate. The builder is then
                // replaced, so the closing bracket never carries into the next statement.
                String sql = sqlTemplate + builder.append(")");
                database().execute(sql);

                builder = new StringBuilder();
            }
        }

        if (builder.length() > 0) {
            String sql = sqlTemplate + builder.append(")");
            database().execute(sql);
        }

        NimLog.d(TAG, String.format("delete team member direct tid: %s, memberList: %s", id, CollectionUtils.listToString(memberList)));
    }

    /**
     * 更新群成员列表
     *
     * @param id 群ID
     * @param members 更新群成员
     * @param oldMembers 已删除的群成员
     */
    public static void refreshAllTeamMembers(String id, List<TeamMemberInfo> members, List<TeamMemberInfo> oldMembers) {
        //先插入后删除
        database().beginTransaction();
        // Both steps run while the transaction begun above is open, and saveTeamMembers also
        // begins and ends its own transaction for each 200-row part. Because the hard delete runs
        // last, an account that appears in both lists ends up deleted. An exception from either
        // step is logged here, not rethrown, and this transaction is then not marked successful.
        try {
            TeamDBHelperV2.saveTeamMembers(members);
            TeamDBHelperV2.deleteTeamMemberDirect(id, oldMembers);
            database().setTransactionSuccessful();
        } catch (Throwable e) {
            NimLog.e(TAG, "refreshAllTeamMembers error, tid=" + id, e);
        } finally {
            database().endTransaction();
        }
    }

    /**
     * 禁言或解禁指定群成员
     *
     * @param id        群ID
     * @param account   禁言的群成员
     * @param mute      禁言(true)或解禁(false)指定群成员
     */
    public static void muteTeamMember(String id, String account, boolean mute) {
        // Sets mute to 1 for true or 0 for false on the matching member row, which is the value
        // queryMutedMemberList filters on. Errors are logged and rethrown.
        try {
            String sql = String.format("UPDATE %s SET %s=? WHERE %s=? and %s=?",
                    "tuser", "mute", "tid", "account");
            Object[] args = {mute ? 1 : 0, id, account};

            database().execute(sql, args);
            NimLog.d(TAG, String.format("mute team member, tid=%s, account=%s, mute=%s", id, account, mute));
        } catch (Throwable e) {
            NimLog.e(TAG, "muteTeamMember error", e);
            throw e;
        }
    }

    /**
     * 批量更新本地数据库群成员的邀请人账号字段
     *
     * @param id
     * @param accountMap 群成员账号和邀请账号的map
     */
    public static void updateTeamMemberInvitor(String id, Map<String, String> accountMap) {
        // Each map entry runs from member account to inviter account: the value is written to
        // invitor_accid of the row whose account is the key, all within one transaction. A failure
        // is logged, not rethrown, and the transaction then ends without being marked successful.
        if (accountMap == null || accountMap.isEmpty()) {
            return;
        }

        database().beginTransaction();
        try {
            for (Iterator<Map.Entry<String, String>> it = accountMap.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<String, String> entry = it.next();
                String sql = String.format("UPDATE %s SET %s=? WHERE %s=? and %s=?",
                        "tuser", "invitor_accid", "tid", "account");

                Object[] args = {entry.getValue(), id, entry.getKey()};
                database().execute(sql, args);
            }
            database().setTransactionSuccessful();
        } catch (Throwable e) {
            NimLog.e(TAG, "updateTeamMemberInvitor error", e);
        } finally {
            database().endTransaction();
        }
    }

    /**
     * Maps one row of the 12-column tuser SELECT by position; every member query here selects its
     * columns in this same order.
     */
    private static TeamMemberInfo memberFromCursor(Cursor cursor) {
        TeamMemberInfo member = new TeamMemberInfo();
        member.setTid(cursor.getString(0));
        member.setAccount(cursor.getString(1));
        member.setType(cursor.getInt(2));
        member.setTeamNick(cursor.getString(3));
        member.setBits(cursor.getLong(4));
        member.setJoinTime(cursor.getLong(5));
        member.setValid(cursor.getInt(6));
        member.setCustom(cursor.getString(7));
        member.setMute(cursor.getInt(8));
        member.setInvitorAccid(cursor.getString(9));
        member.setUpdateTime(cursor.getLong(10));
        // A stored update_time of 0 is replaced by join_time, so a member saved with join_time
        // 1000 and update_time 0 reads back with update_time 1000.
        if (member.getUpdateTime() == 0) {
            member.setUpdateTime(member.getJoinTime());
        }

        member.setFollowAccountIds(cursor.getString(11));
        return member;
    }

    /**
     * Each method calls this every time it needs the connection instead of keeping a reference.
     */
    private final static DatabaseConnection database() {
        return DatabaseManager.getInstance().getDatabase();
    }

    /**
     * 根据关键字查询群列表
     *
     * @param keyword
     */
    public static List<Team> searchTeamsByKeyword(String keyword) {
        // Returns joined teams whose name matches through LIKE. The pattern from
        // SqlEscaper.escapeLike is appended directly after like with no quotes added, so it must
        // already be a complete SQL literal.
        List<Team> result = new ArrayList<>();

        String sql = "SELECT id,name,creator,type,level,valid_flag,count,member_tt,introduce,announcement,config,timetag,extension,create_time,join_mode,member_flag,ext_server,bits,icon,be_invite_mode,invite_mode,update_tinfo_mode,update_custom_mode,all_mute from team" +
                " where CAST(valid_flag AS INTEGER)= 1"
                + " and CAST(member_flag AS INTEGER)= 1 "
                + "and name like " + SqlEscaper.escapeLike(keyword);
        Cursor cursor = database().rawQuery(sql);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Team t = teamFromCursor(cursor);
                result.add(t);
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * 根据关键字查询群列表(不检查群的状态）
     *
     * @param keyword
     */
    public static List<Team> searchTeamsByKeywordIgnoreStatus(String keyword) {
        // Runs the same LIKE search without the valid_flag and member_flag filters, so teams
        // soft-deleted by deleteTeam or left through quitTeam match too.
        List<Team> result = new ArrayList<>();

        String sql = "SELECT id,name,creator,type,level,valid_flag,count,member_tt,introduce,announcement,config,timetag,extension,create_time,join_mode,member_flag,ext_server,bits,icon,be_invite_mode,invite_mode,update_tinfo_mode,update_custom_mode,all_mute from team" +
                " where name like " + SqlEscaper.escapeLike(keyword);
        Cursor cursor = database().rawQuery(sql);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Team t = teamFromCursor(cursor);
                result.add(t);
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * 查询群成员别名
     */
    public static String queryTeamMemberNick(String tid, String account) {
        // Reads one nick with tid and account bound as arguments. It returns null when no row
        // matches or the nick is null, and the valid flag is not checked.
        String nick = null;
        String[] selectionArgs = {tid, account};
        StringBuilder selectionBuilder = new StringBuilder();
        selectionBuilder.append("(tid = ? AND account = ?)");
        String sql = "SELECT nick"
                + " from tuser"
                + " where " + selectionBuilder;
        Cursor cursor = database().rawQuery(sql, selectionArgs);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                nick = cursor.getString(0);
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        NimLog.d(TAG, "query team member nick , tid = " + tid + " , account = " + account + " , nick = " + nick);
        return nick;
    }

    /**
     * Runs the cursor query below on tuser and turns each row into a V2TeamMember through
     * memberFromCursor and V2TeamMember.from. An exception is logged and the members collected so
     * far are returned. The cursor is closed in finally on both paths.
     */
    public static List<V2TeamMember> searchTeamsMemberByKeyword(String keyword, String tid, int limit, V2NIMSortOrder order, int offset) {
        List<V2TeamMember> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = searchTeamsMemberByKeyword("tuser", keyword, tid, limit, order, offset);
            while (cursor.moveToNext()) {
                TeamMemberInfo t = memberFromCursor(cursor);
                result.add(V2TeamMember.from(t));
            }
        } catch (Exception e) {
            NimLog.e(TAG, "searchTeamsMemberByKeyword", e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Builds a parameterised search: valid rows whose nick LIKE %keyword%, optionally limited to
     * one team, ordered by join_time and paged with LIMIT and OFFSET. Arguments are added in the
     * order of the ? marks, so the tid argument is present exactly when its clause is. For keyword
     * an, tid t1, limit 20 and offset 40, the arguments are %an%, t1, 20, 40. The caller must
     * close the returned cursor.
     */
    public static Cursor searchTeamsMemberByKeyword(String tname, String keyword, String tid, int limit, V2NIMSortOrder order, int offset) {
        // Only the ASC constant sorts ascending; any other value, null included, sorts in DESC
        // order.
        String sortDirection = order == V2NIMSortOrder.V2NIM_SORT_ORDER_ASC ? "ASC" : "DESC";
        String sql = String.format("SELECT %s FROM %s WHERE CAST(%s AS INTEGER)=1 and %s LIKE ?",
                "tid,account,type,nick,bits,join_time,valid,custom,mute,invitor_accid,update_time,follow_account_ids"
                , tname, "valid", "nick");

        if (!TextUtils.isEmpty(tid)) {
            sql = sql + String.format(" AND %s = ?", "tid");
        }

        sql = sql + String.format(" ORDER BY %s %s LIMIT ? OFFSET ?", "join_time", sortDirection);
        List<String> list = new ArrayList<>();
        list.add("%" + keyword + "%");
        if (tid != null && !tid.isEmpty()) {
            list.add(tid);
        }
        // limit and offset are bound as strings.
        list.add(String.valueOf(limit));
        list.add(String.valueOf(offset));
        return database().rawQuery(sql, list.toArray(new String[0]));
    }

    public static List<TeamMember> queryMemberListByTypes(String teamId, Set<TeamMemberType> memberTypes, int offset,
                                                          int limit, boolean updateTimeAsc) {
        // Delegates unchanged to TeamDBHelperV1.
        return TeamDBHelperV1.queryMemberListByTypes(teamId, memberTypes, offset, limit, updateTimeAsc);
    }

    public static boolean isMyTeam(String teamId) {
        // Delegates unchanged to TeamDBHelperV1.
        return TeamDBHelperV1.isMyTeam(teamId);
    }
}
