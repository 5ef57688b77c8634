/*
 * Stores super teams in the "super_team" table and their members in "super_tuser", and reads them
 * back. Reads and writes go through the connection that DatabaseManager returns, and rows are
 * mapped to SuperTeamInfo and SuperTeamMemberInfo objects. Team and member saves are split into
 * chunks of 200 rows, and each chunk runs in its own transaction. Deleting or leaving a team only
 * clears a flag column (valid_flag or member_flag), and the "current" queries filter on those
 * flags with CAST(... AS INTEGER)=1. Some member removals set valid to 0, while others delete the
 * rows outright. Every SELECT lists its columns in a fixed order that teamFromCursor or
 * memberFromCursor reads by position, so a column list and its index-based reader must always
 * change together.
 */
package com.netease.nimlib.superteam;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.netease.nimlib.AccountManager;
import com.netease.nimlib.biz.TeamTimeTagCache;
import com.netease.nimlib.database.DatabaseConnection;
import com.netease.nimlib.database.DatabaseManager;
import com.netease.nimlib.database.common.SqlDatabase;
import com.netease.nimlib.database.common.SqlEscaper;
import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.util.CollectionUtils;
import com.netease.nimlib.sdk.superteam.SuperTeam;
import com.netease.nimlib.sdk.superteam.SuperTeamMember;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.v2.message.enums.V2NIMSortOrder;
import com.netease.nimlib.team.TeamDBHelperV2;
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
 * Only static members and the TAG constant. Each call fetches the connection again through
 * database(), so this class keeps no connection of its own between calls.
 */
public class SuperTeamDBHelperV2 {

    /**
     * Log tag. queryTeamMemberNick and searchTeamsMemberByKeyword pass the same text as a literal
     * instead of this constant.
     */
    private static final String TAG = "SuperTeamDBHelper";

    /**
     * Wraps the single team in a one-element list, so it goes through the same chunked path into
     * "super_team" as a bulk save.
     */
    public static void saveSuperTeam(SuperTeamInfo superTeam) {
        List<SuperTeamInfo> superTeams = new ArrayList<SuperTeamInfo>(1);
        superTeams.add(superTeam);
        saveTeams(superTeams);
    }

    public static void saveTeams(List<SuperTeamInfo> superTeams) {
        saveTeams(superTeams, "super_team");
    }

    /**
     * A null or empty list returns at once and touches nothing. An empty table name falls back to
     * "super_team". Otherwise the list is written in chunks of at most 200, and each chunk is
     * committed on its own.
     */
    public static void saveTeams(List<SuperTeamInfo> superTeams, String tableName) {
        if (superTeams == null || superTeams.isEmpty()) {
            return;
        }

        if (TextUtils.isEmpty(tableName)) {
            tableName = "super_team";
        }

        // 分批存储
        long count = superTeams.size();
        int startIndex = 0;
        int stopIndex = 0;
        final int batchSize = 200;  // 每次批量存储的大小

        // Example: 450 teams are written as [0,200), [200,400) and [400,450). saveTeamsV2 rethrows
        // on failure, so if the third chunk throws, the first two stay committed and the exception
        // leaves this loop.
        while (startIndex < count) {
            // Math.min caps the last chunk at the list size, so subList never goes past the end
            // even though startIndex steps a full 200 each time.
            stopIndex = Math.min(startIndex + batchSize, (int) count);
            // subList is a view over the caller's list. saveTeamsV2 only reads it, so no copy is
            // made per chunk.
            saveTeamsV2(superTeams.subList(startIndex, stopIndex), tableName);
            startIndex = startIndex + batchSize;
        }

        NimLog.d(TAG, "save teams count = " + count);
    }

    /**
     * 以事务形式保存
     */
    private static void saveTeamsV2(List<SuperTeamInfo> superTeams, String tableName) {
        if (superTeams == null || superTeams.isEmpty()) {
            return;
        }

        // The table-name fallback is repeated here, so this private writer does not depend on its
        // only caller having normalised the name.
        if (TextUtils.isEmpty(tableName)) {
            tableName = "super_team";
        }

        SqlDatabase connection = null;
        try {
            connection = database();
            // If there is no connection, the chunk is skipped silently: nothing is written,
            // nothing is logged and nothing is thrown.
            if (connection == null) {
                return;
            }

            // The whole chunk shares one transaction. If any replace throws,
            // setTransactionSuccessful is never reached, and the finally block ends the
            // transaction without the success mark.
            connection.beginTransaction();
            for (SuperTeamInfo superTeam : superTeams) {
                ContentValues values = new ContentValues();
                values.put("id", superTeam.getId());
                values.put("name", superTeam.getName());
                values.put("creator", superTeam.getCreator());
                // The getters for type, verify type, invite, update and mute modes return enums
                // whose getValue() is stored as an int. teamFromCursor turns these ints back
                // through the matching int setters, so the stored numbers must stay compatible
                // with those setters.
                values.put("type", superTeam.getType().getValue());
                values.put("level", superTeam.getLevel());
                values.put("valid_flag", superTeam.getValidFlag());
                values.put("count", superTeam.getMemberCount());
                values.put("member_tt", superTeam.getMemberTimeTag());
                values.put("introduce", superTeam.getIntroduce());
                values.put("announcement", superTeam.getAnnouncement());
                values.put("config", superTeam.getConfig());
                values.put("timetag", superTeam.getTimeTag());
                values.put("extension", superTeam.getExtension());
                values.put("create_time", superTeam.getCreateTime());
                // The verify type is kept in the column named join_mode. teamFromCursor reads it
                // back at index 14 into setVerifyType.
                values.put("join_mode", superTeam.getVerifyType().getValue());
                values.put("member_flag", superTeam.getMemberFlag());
                values.put("ext_server", superTeam.getExtServer());
                values.put("bits", superTeam.getBits());
                values.put("icon", superTeam.getIcon());
                values.put("be_invite_mode", superTeam.getTeamBeInviteMode().getValue());
                values.put("invite_mode", superTeam.getTeamInviteMode().getValue());
                values.put("update_tinfo_mode", superTeam.getTeamUpdateMode().getValue());
                values.put("update_custom_mode", superTeam.getTeamExtensionUpdateMode().getValue());
                values.put("all_mute", superTeam.getMuteMode().getValue());
                // replace is used rather than insert. Where a row conflicts with one already in
                // the table on a unique key, saving a team overwrites that row instead of failing.
                // insertBatchTeamMembers behaves differently here.
                connection.replace(tableName, null, values);
            }
            connection.setTransactionSuccessful();
        } catch (Throwable e) {
            // The error is logged and rethrown. The finally block still ends the transaction, and
            // saveTeams stops processing any further chunks.
            NimLog.e(TAG, "saveTeamsV2 error" + e, e);
            throw e;
        } finally {
            if (connection != null) {
                try {
                    // Errors from ending the transaction are only logged. This keeps them from
                    // replacing an exception already being rethrown from the catch block.
                    connection.endTransaction();
                } catch (Throwable e) {
                    NimLog.e(TAG, "saveTeamsV2 endTransaction error", e);
                }
            }
        }
    }

    public static ArrayList<SuperTeam> queryAllSuperTeams() {
        return queryAllTeams("super_team");
    }

    public static SuperTeamInfo querySuperTeam(String teamId) {
        return queryTeam(teamId, "super_team");
    }

    /**
     * Returns null when no row has this id. Only the first matching row is used, and the flags are
     * not checked, so a team marked deleted or quit is still returned. The id is escaped and
     * quoted; the table name is inserted as given.
     */
    public static SuperTeamInfo queryTeam(String teamId, String tableName) {
        SuperTeamInfo superTeam = null;

        // These 24 columns must stay in the exact order that teamFromCursor reads by index (0 = id
        // ... 23 = all_mute).
        String sql = "SELECT id,name,creator,type,level,valid_flag,count,member_tt,introduce,announcement,config,timetag,extension,create_time,join_mode,member_flag,ext_server,bits,icon,be_invite_mode,invite_mode,update_tinfo_mode,update_custom_mode,all_mute from "
                + tableName + " where id='" + SqlEscaper.escape(teamId) + "'";
        DatabaseConnection connection = database();
        Cursor c = connection.rawQuery(sql);
        // A null cursor leaves superTeam null. The cursor is closed only if it is not already
        // closed.
        if (c != null) {
            if (c.moveToNext()) {
                superTeam = teamFromCursor(c);
            }
            if (!c.isClosed()) {
                c.close();
            }
        }
        NimLog.d(TAG, "query team id = " + teamId + ", team = " + superTeam);

        return superTeam;
    }

    public static void updateTeamMemberTimeTag(String teamId, long tt) {
        updateTeamMemberTimeTag("super_team", teamId, tt);
    }

    /**
     * The time tag and id are passed as bound arguments. If no row matches the id, the update
     * changes nothing and raises no error. Any failure is logged and rethrown to the caller.
     */
    public static void updateTeamMemberTimeTag(String tableName, String teamId, long tt) {
        try {
            String sql = String.format("UPDATE %s SET %s=? WHERE %s=?",
                    tableName, "member_tt", "id");
            Object[] bindArgs = new Object[]{
                    tt,
                    teamId};

            DatabaseConnection connection = database();
            connection.execSQL(sql, bindArgs);

            NimLog.d(TAG, "updateTeamMemberTimeTag team id = " + teamId+ ", timeTag = " + tt);
        } catch (Throwable e) {
            NimLog.e(TAG, "updateTeamMemberTimeTag error", e);
            throw e;
        }
    }

    /**
     * Reads the row by position: indices 0 to 23 follow the column list shared by queryTeam,
     * queryAllTeams, queryTeamListById, queryTeamMapById and both keyword searches. After filling
     * the fields, it runs a second query per row to fetch the current account's member bits, while
     * the caller's cursor stays open.
     */
    private static SuperTeamInfo teamFromCursor(Cursor c) {
        SuperTeamInfo superTeam = new SuperTeamInfo();
        superTeam.setId(c.getString(0));
        superTeam.setName(c.getString(1));
        superTeam.setCreator(c.getString(2));
        superTeam.setType(c.getInt(3));
        superTeam.setLevel(c.getInt(4));
        superTeam.setValidFlag(c.getInt(5));
        superTeam.setMemberCount(c.getInt(6));
        superTeam.setMemberTimeTag(c.getLong(7));
        superTeam.setIntroduce(c.getString(8));
        superTeam.setAnnouncement(c.getString(9));
        superTeam.setConfig(c.getString(10));
        superTeam.setTimeTag(c.getLong(11));
        superTeam.setExtension(c.getString(12));
        superTeam.setCreateTime(c.getLong(13));
        // Index 14 is the join_mode column, which saveTeamsV2 fills from getVerifyType.
        superTeam.setVerifyType(c.getInt(14));
        superTeam.setMemberFlag(c.getInt(15));
        superTeam.setExtServer(c.getString(16));
        superTeam.setBits(c.getLong(17));
        superTeam.setIcon(c.getString(18));
        superTeam.setBeInviteMode(c.getInt(19));
        superTeam.setInviteMode(c.getInt(20));
        superTeam.setUpdateTeamInfoMode(c.getInt(21));
        superTeam.setUpdateExtensionMode(c.getInt(22));
        superTeam.setAllMute(c.getInt(23));

        // 从memberSchema查询memberBits赋值
        SuperTeamInfo.applyMemberBits(superTeam, getMemberBits(superTeam.getId()));
        return superTeam;
    }

    public static ArrayList<SuperTeam> queryAllTeams() {
        return queryAllTeams("super_team");
    }

    /**
     * Only rows with valid_flag = 1 and member_flag = 1 are returned, which excludes teams marked
     * by deleteTeam or quitTeam. CAST makes the filter also match flags that are stored as text.
     */
    public static ArrayList<SuperTeam> queryAllTeams(String tableName) {
        ArrayList<SuperTeam> superTeams = new ArrayList<SuperTeam>();

        String sql = "SELECT id,name,creator,type,level,valid_flag,count,member_tt,introduce,announcement,config,timetag,extension,create_time,join_mode,member_flag,ext_server,bits,icon,be_invite_mode,invite_mode,update_tinfo_mode,update_custom_mode,all_mute from "
                + tableName + " where CAST(valid_flag AS INTEGER)= 1 and CAST(member_flag AS INTEGER)= 1 ";

        DatabaseConnection connection = database();
        Cursor c = connection.rawQuery(sql);
        if (c != null) {
            while (c.moveToNext()) {
                SuperTeam superTeam = teamFromCursor(c);
                superTeams.add(superTeam);
            }
            if (!c.isClosed()) {
                c.close();
            }
        }
        NimLog.d(TAG, "query all teams size = " + superTeams.size());

        return superTeams;
    }

    /**
     * Uses the same two-flag filter as queryAllTeams, but on the fixed "super_team" table. The
     * count therefore matches the size of queryAllTeams("super_team") for the same table contents.
     */
    public static int queryTeamCount() {
        int count = 0;
        String sql = "SELECT COUNT(*) from super_team where CAST(valid_flag AS INTEGER)= 1 and CAST(member_flag AS INTEGER)= 1";
        DatabaseConnection connection = database();
        Cursor c = connection.rawQuery(sql);
        if (c != null) {
            if (c.moveToNext()) {
                count = c.getInt(0);
            }
            if (!c.isClosed()) {
                c.close();
            }
        }
        NimLog.d(TAG, "query team count = " + count);

        return count;
    }

    /**
     * Reads the name whatever the flags are. Returns null when the id has no row.
     */
    public static String queryTeamName(String teamId) {
        String name = null;
        String sql = "SELECT name from super_team where id='" + SqlEscaper.escape(teamId) + "'";
        DatabaseConnection connection = database();
        Cursor c = connection.rawQuery(sql);
        if (c != null) {
            if (c.moveToNext()) {
                name = c.getString(0);
            }
            if (!c.isClosed()) {
                c.close();
            }
        }
        NimLog.d(TAG, "query team name id = " + teamId + ", name = " + name);

        return name;
    }

    public static ArrayList<SuperTeam> querySuperTeamListById(List<String> tids) {
        return queryTeamListById(tids, "super_team");
    }

    /**
     * Returns an empty list for a null or empty id list without querying. Ids with no row are
     * simply absent. Duplicate ids still yield one row each, and no flag filter is applied.
     */
    public static ArrayList<SuperTeam> queryTeamListById(List<String> ids, String tableName) {
        ArrayList<SuperTeam> re = new ArrayList<SuperTeam>();
        if(null == ids || ids.isEmpty())
            return re;

        StringBuilder sql = new StringBuilder();
        sql.append("SELECT id,name,creator,type,level,valid_flag,count,member_tt,introduce,announcement,config,timetag,extension,create_time,join_mode,member_flag,ext_server,bits,icon,be_invite_mode,invite_mode,update_tinfo_mode,update_custom_mode,all_mute from ")
            .append(tableName)
            .append(" where id in ('");

        // Each id is escaped and followed by "','". For ids [a, b], the text becomes "in
        // ('a','b','".
        for(String tid : ids)
            sql.append(SqlEscaper.escape(tid)).append("','");
        // Replacing the final two characters (",'") with ")" closes the list. In the [a, b]
        // example, "in ('a','b','" becomes "in ('a','b')".
        sql.replace(sql.length() - 2, sql.length(), ")");

        DatabaseConnection connection = database();
        Cursor c = connection.rawQuery(sql.toString());
        if (c != null) {
            while (c.moveToNext()) {
                re.add(teamFromCursor(c));
            }
            if(!c.isClosed())
                c.close();
        }
        return re;
    }

    /**
     * 根据TID列表查询到相应的TeamMap
     */
    public static Map<String, SuperTeamInfo> queryTeamMapById(Collection<String> ids, String tableName) {
        // The map is keyed by team id, so repeated ids in the input collapse to one entry. An
        // empty or null collection returns an empty map without a query.
        Map<String, SuperTeamInfo> re = new HashMap<>();
        if (null == ids || ids.isEmpty()) {
            return re;
        }

        StringBuilder sql = new StringBuilder();
        sql.append("SELECT id,name,creator,type,level,valid_flag,count,member_tt,introduce,announcement,config,timetag,extension,create_time,join_mode,member_flag,ext_server,bits,icon,be_invite_mode,invite_mode,update_tinfo_mode,update_custom_mode,all_mute from ")
                .append(tableName)
                .append(" where id in ('");

        for (String tid : ids) {
            sql.append(SqlEscaper.escape(tid)).append("','");
        }
        // This uses the same list-closing trick as queryTeamListById. The trailing ",'" is swapped
        // for ")".
        sql.replace(sql.length() - 2, sql.length(), ")");

        DatabaseConnection connection = database();
        Cursor c = connection.rawQuery(sql.toString());
        if (c != null) {
            while (c.moveToNext()) {
                SuperTeamInfo teamInfo = teamFromCursor(c);
                re.put(teamInfo.getId(), teamInfo);
            }
            if (!c.isClosed())
                c.close();
        }

        return re;
    }

    public static void deleteSuperTeam(String superTeamId) {
        deleteTeam(superTeamId, "super_team");
    }

    /**
     * This is a soft delete: valid_flag is set to 0 and the row stays. queryTeam and
     * queryTeamListById still return the team. queryAllTeams, queryTeamCount and
     * searchTeamsByKeyword no longer do. A later save with validFlag 1 would overwrite the flag
     * again.
     */
    public static void deleteTeam(String teamId, String tableName) {
        try {
            String sql = String.format("UPDATE %s SET %s=? WHERE %s=?",
                    tableName, "valid_flag", "id"); // 通过设置无效位完成删除
            Object[] bindArgs = new Object[]{
                    0,
                    teamId};

            DatabaseConnection connection = database();
            connection.execSQL(sql, bindArgs);

            NimLog.d(TAG, "delete team id = " + teamId);
        } catch (Throwable e) {
            NimLog.e(TAG, "deleteTeam error", e);
            throw e;
        }
    }

    public static void quitSuperTeam(String superTeamId) {
        quitTeam(superTeamId, "super_team");
    }

    /**
     * Leaving is recorded by setting member_flag to 0 and keeping the row. The two-flag queries
     * then hide the team, while lookups by id still return it.
     */
    public static void quitTeam(String superTeamId, String tableName) {
        try {
            String sql = String.format("UPDATE %s SET %s=? WHERE %s=?",
                    tableName, "member_flag", "id"); // 通过设置无效位完成退出
            Object[] bindArgs = new Object[]{
                    0,
                    superTeamId};

            DatabaseConnection connection = database();
            connection.execSQL(sql, bindArgs);

            NimLog.d(TAG, "quit team id = " + superTeamId);
        } catch (Throwable e) {
            NimLog.e(TAG, "quitTeam error", e);
            throw e;
        }
    }

    public static void clearAllSuperTeams() {
        clearAllTeams("super_team");
    }

    /**
     * Unlike deleteTeam, this removes every row of the given table physically, and member rows in
     * super_tuser are left untouched. A failure is logged and rethrown.
     */
    public static void clearAllTeams(String tableName) {
        try {
            String sql = "DELETE FROM " + tableName;
            DatabaseConnection connection = database();
            connection.execSQL(sql);

            NimLog.d(TAG, "clear all teams");
        } catch (Throwable e) {
            NimLog.e(TAG, "clearAllTeams error", e);
            throw e;
        }
    }

    public static List<String> queryAllSuperTeamId() {
        return queryAllTeamId("super_team");
    }

    /**
     * Returns every id in the table, including teams flagged as deleted or quit.
     */
    public static List<String> queryAllTeamId(String tableName) {
        String sql = "SELECT id from " + tableName;
        List<String> teamIds = new ArrayList<String>();
        DatabaseConnection connection = database();
        Cursor c = connection.rawQuery(sql);
        if (c != null) {
            while (c.moveToNext()) {
                String teamId = c.getString(0);
                teamIds.add(teamId);
            }
            if (!c.isClosed())
                c.close();
        }
        return teamIds;
    }

    /**
     * Returns 0 when the team has no row. The stored member_tt is read whatever the flags are.
     */
    public static long queryMemberTimetag(String superTeamId) {
        long timetag = 0;
        String sql = "SELECT member_tt from super_team where id='" + SqlEscaper.escape(superTeamId) + "'";
        DatabaseConnection connection = database();
        Cursor c = connection.rawQuery(sql);
        if (c != null) {
            if (c.moveToNext()) {
                timetag = c.getLong(0);
            }
            if (!c.isClosed()) {
                c.close();
            }
        }
        NimLog.d(TAG, "query member timetag tid = " + superTeamId + ", timetag = " + timetag);

        return timetag;
    }

    /**
     * Only members with valid = 1 are collected. Because the result is a set, an account appearing
     * in several rows is listed once.
     */
    public static Set<String> queryMemberAccountList(String superTeamId) {
        Set<String> accountList = new HashSet<String>();
        String sql = "SELECT account from super_tuser where tid='" + SqlEscaper.escape(superTeamId) + "' and CAST(valid AS INTEGER)=1 ORDER BY join_time ASC";
        DatabaseConnection connection = database();
        Cursor c = connection.rawQuery(sql);
        if (c != null) {
            while (c.moveToNext()) {
                String account = c.getString(0);
                accountList.add(account);
            }
            if (!c.isClosed()) {
                c.close();
            }
        }
        NimLog.d(TAG, "query member account list , tid = " + superTeamId + " , account size = " + accountList.size());

        return accountList;
    }

    public static void clearTeamMembers(String teamId) {
        // The cached member time tag for the team is reset to 0 before the rows are flagged. The
        // cache is therefore reset even if the update below then throws.
        TeamTimeTagCache.saveMemberTimeTag(teamId, 0L);

        try {
            // A soft delete for every member row of the team: valid is set to 0, so valid-filtered
            // member queries return nothing for it afterwards.
            String sql = String.format("UPDATE %s SET %s=? WHERE %s=?",
                    "super_tuser", "valid", "tid"); // 通过设置无效位完成删除
            Object[] bindArgs = new Object[]{
                    0,
                    teamId};

            DatabaseConnection connection = database();
            connection.execSQL(sql, bindArgs);

            NimLog.d(TAG, "clear team "+" member, tid is " + teamId);
        } catch (Throwable e) {
            NimLog.e(TAG, "clearTeamMembers error", e);
            throw e;
        }
    }

    /**
     * Deletes member rows for the listed teams outright. It returns 0 when the list is empty or
     * the delete ran, and -1 when the cached account is null or differs from the database owner,
     * in which case nothing is deleted.
     */
    public static int clearTeamMembers(boolean isExceptSelf, List<String> tidList) {
        if (tidList == null || tidList.isEmpty()) {
            return 0;
        }

        StringBuilder sql = new StringBuilder();
        sql.append("DELETE FROM ").append("super_tuser").append(" WHERE ");

        // When isExceptSelf is false, rows of the current account are kept. When it is true, every
        // row of the listed teams is deleted. Example: false, account "me", teams [t1, t2]
        // produces "DELETE FROM super_tuser WHERE account!='me' AND tid in ('t1','t2')".
        if (!isExceptSelf) {
            sql.append("account").append("!='")
                    .append(SqlEscaper.escape(AccountManager.getAccount()))
                    .append("' AND ");
        }

        sql.append("tid").append(" in ('");
        for (String tid : tidList)
            sql.append(SqlEscaper.escape(tid)).append("','");
        sql.replace(sql.length() - 2, sql.length(), ")");


        // 判断数据库所属者与缓存中账号是否一致，不一致则不清理
        String accountCache = AccountManager.getAccount();
        String accountDb = database().getUid();
        // The statement runs only when the logged-in account equals the uid of the open database.
        // A null cached account always takes the -1 path.
        if (accountCache != null && accountCache.equals(accountDb)) {
            NimLog.d(TAG, "clearSuperTeamMembers, account match, db uid=" + accountDb + ", cache uid=" + accountCache);
            DatabaseConnection connection = database();
            connection.execSQL(sql.toString());
            NimLog.d(TAG, String.format("clear team members, tidList: %s", CollectionUtils.toLogString(tidList)));
            return 0;
        }

        NimLog.d(TAG, "clearSuperTeamMembers, account not match, db uid=" + accountDb + ", cache uid=" + accountCache);

        return -1;
    }

    public static long getMemberBits(String tid) {
        // Looks up the logged-in account's row in this team, ignoring the valid flag.
        // teamFromCursor relies on this, so each loaded team carries that account's bits.
        String sql = "SELECT bits FROM super_tuser where tid='" + SqlEscaper.escape(tid) + "' and account='" + SqlEscaper.escape(AccountManager.getAccount()) + "'";
        DatabaseConnection connection = database();
        Cursor c = connection.rawQuery(sql);
        long result = 0;
        // A missing cursor or a missing row leaves the result at 0.
        if (c != null) {
            if (c.moveToNext()) {
                result = c.getLong(0);
            }

            if (!c.isClosed())
                c.close();
        }
        NimLog.d(TAG, "get member bits, tid is " + tid + ", bits is " + result);

        return result;
    }

    /**
     * 根据给定的群成员（群ID与账号），查询本地数据库中对应的群成员列表
     */
    public static List<SuperTeamMemberInfo> queryMemberListByServerTeamMembers(List<SuperTeamMemberInfo> memberList) {
        List<SuperTeamMemberInfo> result = new ArrayList<SuperTeamMemberInfo>();
        if (memberList == null || memberList.isEmpty()) {
            return result;
        }

        // Lists of at most 100 members go straight to the inner query. Longer lists are split so
        // that each statement binds at most 200 parameters (two per member).
        int memberCount = memberList.size();
        NimLog.detail("superTeam queryMemberListByServerTeamMembers memberList.size = " + memberCount);

        if (memberCount <= 100) {
            //拼接sql条件的处理
            queryMemberListByServerTeamMembers(memberList, result);
        } else {
            //当大于100时的处理---拆分
            int commonBatch = memberCount / 100;
            int restCount = memberCount % 100;
            for (int i = 0; i < commonBatch; i++) {
                int fromIndex = i * 100;
                int toIndex = fromIndex + 100;
                List<SuperTeamMemberInfo> subList = memberList.subList(fromIndex, toIndex);
                NimLog.debugFormat("superTeam queryMemberListByServerTeamMembers for i = %d,fromIndex = %d,toIndex = %d",  i, fromIndex, toIndex);
                queryMemberListByServerTeamMembers(subList, result);
            }

            // 不足100条的处理
            if (restCount > 0) {
                int lastFromIndex = commonBatch * 100;
                int lastToIndex = lastFromIndex + restCount;
                List<SuperTeamMemberInfo> subList = memberList.subList(lastFromIndex, lastToIndex);
                NimLog.debugFormat("superTeam queryMemberListByServerTeamMembers lastFromIndex = %d,lastToIndex = %d", lastFromIndex, lastToIndex);
                queryMemberListByServerTeamMembers(subList, result);
            }
        }

        NimLog.d(TAG, "superTeam queryMemberListByServerTeamMembers , result size = " + result.size());

        return result;
    }

    //拼接sql条件的处理---内部处理
    private static List<SuperTeamMemberInfo> queryMemberListByServerTeamMembers(List<SuperTeamMemberInfo> memberList, List<SuperTeamMemberInfo> result) {
        if (memberList == null || memberList.isEmpty()) {
            return result;
        }

        // Each member contributes its tid and account, in that order, as bound arguments. For two
        // members the filter is "(tid = ? AND account = ?) OR (tid = ? AND account = ?)" with args
        // [tidA, accA, tidB, accB].
        String[] selectionArgs = new String[memberList.size() * 2];
        StringBuilder selection = new StringBuilder();
        for (int i = 0; i < memberList.size(); i++) {
            if (i != 0) {
                selection.append(" OR ");
            }

            selection.append("(tid = ? AND account = ?)");
            SuperTeamMemberInfo member = memberList.get(i);
            selectionArgs[i * 2] = member.getTid();
            selectionArgs[i * 2 + 1] = member.getAccount();
        }
        // No valid filter is applied, so rows flagged invalid are returned as well. Pairs that
        // have no row are omitted, and rows come back in database order rather than in input
        // order.
        String sql = "SELECT tid,account,type,nick,bits,join_time,valid,custom,mute,invitor_accid,update_time,follow_account_ids from super_tuser where "
                + selection;

        NimLog.detail("superTeam queryMemberListByServerTeamMembers sql = " + sql);

        DatabaseConnection connection = database();
        Cursor c = connection.rawQuery(sql, selectionArgs);
        if (c != null) {
            while (c.moveToNext()) {
                SuperTeamMemberInfo member = memberFromCursor(c);
                result.add(member);
            }
            if (!c.isClosed())
                c.close();
        }

        NimLog.debugFormat("superTeam queryMemberListByServerTeamMembers result", result);
        return result;
    }

    /**
     * Returns the row whatever its valid flag is, or null when the team has no such account.
     */
    public static SuperTeamMemberInfo queryTeamMember(String teamId, String account) {
        SuperTeamMemberInfo member = null;
        String sql = "SELECT tid,account,type,nick,bits,join_time,valid,custom,mute,invitor_accid,update_time,follow_account_ids from super_tuser where tid='"
                + SqlEscaper.escape(teamId) + "' and account='" + SqlEscaper.escape(account) + "'";
        DatabaseConnection connection = database();
        Cursor c = connection.rawQuery(sql);
        if (c != null) {
            if (c.moveToNext()) {
                member = memberFromCursor(c);
            }
            if (!c.isClosed())
                c.close();
        }
        NimLog.d(TAG, "query member , tid = " + teamId + " , account = " + account + " , member = " + member);

        return member;
    }

    /**
     * Only rows with valid = 1 are returned. Accounts with no valid row are missing from the list,
     * and the list is presized to the number of requested accounts.
     */
    public static List<SuperTeamMemberInfo> queryTeamMembers(String teamId, List<String> accounts) {
        List<SuperTeamMemberInfo> members = new ArrayList<SuperTeamMemberInfo>(accounts != null ? accounts.size() : 0);

        if (CollectionUtils.isEmpty(accounts)) {
            return members;
        }

        StringBuilder sql = new StringBuilder();
        // The account list is closed the same way as the team id lists: the trailing ",'" is
        // replaced with ")".
        sql.append("SELECT tid,account,type,nick,bits,join_time,valid,custom,mute,invitor_accid,update_time,follow_account_ids from super_tuser where tid='"
                + SqlEscaper.escape(teamId) + "' and CAST(valid AS INTEGER)=1 and account in('");
        for (String account : accounts) {
            sql.append(SqlEscaper.escape(account)).append("','");
        }
        sql.replace(sql.length() - 2, sql.length(), ")");
        DatabaseConnection connection = database();
        Cursor c = connection.rawQuery(sql.toString());
        if (c != null) {
            while (c.moveToNext()) {
                SuperTeamMemberInfo member = memberFromCursor(c);
                members.add(member);
            }
            if (!c.isClosed())
                c.close();
        }

        return members;
    }

    /**
     * 根据userId list通过数据库查询返回userId列表相应的群成员列表
     */
    public static List<SuperTeamMemberInfo> queryMemberByIds(String teamId, List<String> accData) {
        // Unlike queryTeamMembers, no valid filter is applied here, so accounts marked as deleted
        // from the team are returned too.
        if (CollectionUtils.isEmpty(accData)) {
            return new ArrayList<SuperTeamMemberInfo>();
        }

        List<SuperTeamMemberInfo> result = new ArrayList<SuperTeamMemberInfo>(accData.size());
        if (CollectionUtils.isEmpty(accData)) {
            return result;
        }

        StringBuilder sql = new StringBuilder();
        sql.append("SELECT tid,account,type,nick,bits,join_time,valid,custom,mute,invitor_accid,update_time,follow_account_ids from super_tuser where tid='"
                + SqlEscaper.escape(teamId) + "' and account in('");
        for (String account : accData) {
            sql.append(SqlEscaper.escape(account)).append("','");
        }
        sql.replace(sql.length() - 2, sql.length(), ")");
        DatabaseConnection connection = database();
        Cursor c = connection.rawQuery(sql.toString());
        if (c != null) {
            while (c.moveToNext()) {
                SuperTeamMemberInfo member = memberFromCursor(c);
                result.add(member);
            }
            if (!c.isClosed())
                c.close();
        }
        return result;
    }

    /**
     * 根据accountList查询数据库中相应的群成员map
     */
    public static Map<String, SuperTeamMemberInfo> queryMemberMapByAccids(String teamId,List<String> accounts) {
        // The map is keyed by account and holds only valid rows. An empty or null account list
        // returns an empty map without a query.
        Map<String, SuperTeamMemberInfo> members = new HashMap<String, SuperTeamMemberInfo>();
        if (CollectionUtils.isEmpty(accounts)) {
            return members;
        }

        StringBuilder sql = new StringBuilder();
        sql.append("SELECT tid,account,type,nick,bits,join_time,valid,custom,mute,invitor_accid,update_time,follow_account_ids from super_tuser where tid='"
                + SqlEscaper.escape(teamId) + "' and CAST(valid AS INTEGER)=1 and account in('");
        for (String account : accounts) {
            sql.append(SqlEscaper.escape(account)).append("','");
        }
        sql.replace(sql.length() - 2, sql.length(), ")");
        DatabaseConnection connection = database();
        Cursor c = connection.rawQuery(sql.toString());
        if (c != null) {
            while (c.moveToNext()) {
                SuperTeamMemberInfo member = memberFromCursor(c);
                members.put(member.getAccount(), member);
            }
            if (!c.isClosed()) {
                c.close();
            }
        }
        return members;
    }

    /**
     * Returns all valid members of the team, ordered by join_time from oldest to newest.
     */
    public static ArrayList<SuperTeamMemberInfo> queryMemberList(String teamId) {
        ArrayList<SuperTeamMemberInfo> members = new ArrayList<SuperTeamMemberInfo>();
        String sql = "SELECT tid,account,type,nick,bits,join_time,valid,custom,mute,invitor_accid,update_time,follow_account_ids from super_tuser where tid='"
                + SqlEscaper.escape(teamId) + "' and CAST(valid AS INTEGER)=1 ORDER BY join_time ASC";
        DatabaseConnection connection = database();
        Cursor c = connection.rawQuery(sql);
        if (c != null) {
            while (c.moveToNext()) {
                SuperTeamMemberInfo member = memberFromCursor(c);
                members.add(member);
            }
            if (!c.isClosed()) {
                c.close();
            }
        }
        NimLog.d(TAG, "query member list , tid = " + teamId + " , member size = " + members.size());

        return members;
    }

    public static ArrayList<SuperTeamMemberInfo> queryMemberList(String teamId, int offset, int size) {
        ArrayList<SuperTeamMemberInfo> members = new ArrayList<SuperTeamMemberInfo>();
        // Paging is applied after the join_time ordering. Example: offset 20 and size 10 return
        // the 21st to 30th valid members by join time. In SQLite, a negative limit means there is
        // no upper bound.
        String sql = "SELECT tid,account,type,nick,bits,join_time,valid,custom,mute,invitor_accid,update_time,follow_account_ids from super_tuser where tid='"
                + SqlEscaper.escape(teamId) + "' and CAST(valid AS INTEGER)=1 ORDER BY join_time ASC limit "
                + size + " offset " + offset;
        DatabaseConnection connection = database();
        Cursor c = connection.rawQuery(sql);
        if (c != null) {
            while (c.moveToNext()) {
                SuperTeamMemberInfo member = memberFromCursor(c);
                members.add(member);
            }
            if (!c.isClosed()) {
                c.close();
            }
        }
        NimLog.d(TAG, "query member list , tid = " + teamId + " , member size = " + members.size());

        return members;
    }

    public static int queryMemberCount(String teamId) {
        int count = 0;

        // Counts only rows with valid = 1, so it agrees with the size of queryMemberList(teamId)
        // for the same data.
        String sql = "SELECT COUNT(*) from super_tuser where tid='" + SqlEscaper.escape(teamId) + "' and CAST(valid AS INTEGER)=1";
        DatabaseConnection connection = database();
        Cursor c = connection.rawQuery(sql);
        if (c != null) {
            if (c.moveToNext()) {
                count = c.getInt(0);
            }
            if (!c.isClosed()) {
                c.close();
            }
        }

        return count;
    }

    public static ArrayList<SuperTeamMember> queryMutedMemberList(String teamId) {
        ArrayList<SuperTeamMember> members = new ArrayList<SuperTeamMember>();
        // Requires both valid = 1 and mute = 1. insertBatchTeamMembers, muteTeamMember and
        // muteTeamMembers store mute as 1 or 0, which this filter matches.
        String sql = "SELECT tid,account,type,nick,bits,join_time,valid,custom,mute,invitor_accid,update_time,follow_account_ids from super_tuser where tid='"
                + SqlEscaper.escape(teamId) + "' and CAST(valid AS INTEGER)=1 and CAST(mute AS INTEGER)=1";
        DatabaseConnection connection = database();
        Cursor c = connection.rawQuery(sql);
        if (c != null) {
            while (c.moveToNext()) {
                SuperTeamMember member = memberFromCursor(c);
                members.add(member);
            }
            if (!c.isClosed()) {
                c.close();
            }
        }

        return members;
    }

    /**
     * Wraps the single member in a one-element list and sends it through the chunked save path.
     */
    public static void saveTeamMember(SuperTeamMemberInfo member) {
        List<SuperTeamMemberInfo> teamMembers = new ArrayList<SuperTeamMemberInfo>(1);
        teamMembers.add(member);
        saveTeamMembers(teamMembers);
    }

    public static void saveTeamMembers(List<SuperTeamMemberInfo> memberList) {
        saveTeamMembersB(memberList);
    }

    /**
     * A null list returns without logging. An empty list skips the loop but still logs count=0.
     * Otherwise members are inserted in chunks of 200, and each chunk has its own transaction, so
     * earlier chunks stay committed if a later one throws.
     */
    public static void saveTeamMembersB(List<SuperTeamMemberInfo> memberList) {
        if (memberList == null) {
            return;
        }

        long count = memberList.size();
        int startIndex = 0;
        int stopIndex = 0;
        final int batchSize = 200;  // 每次批量存储的大小

        while (startIndex < count) {
            stopIndex = Math.min(startIndex + batchSize, (int) count);
            insertBatchTeamMembers(memberList.subList(startIndex, stopIndex));
            startIndex = startIndex + batchSize;
        }

        NimLog.d(TAG, "save team members: count=" + memberList.size());
    }

    /**
     * insert() does not upsert. If a (tid, account) row already exists, that insert fails, the
     * error is logged here and thrown on to the caller, and the chunk is not marked successful.
     */
    private static void insertBatchTeamMembers(List<SuperTeamMemberInfo> subList) {
        try {
            database().beginTransaction();
            for (SuperTeamMemberInfo member : subList) {
                ContentValues values = new ContentValues();
                values.put("tid", member.getTid());
                values.put("account", member.getAccount());
                values.put("type", member.getType().getValue());
                values.put("nick", member.getTeamNick());
                values.put("bits", member.getBits());
                values.put("join_time", member.getJoinTime());
                // The stored valid value comes from the member itself. A row saved with any value
                // other than 1 is hidden from every valid-filtered member query.
                values.put("valid", member.getValid());
                values.put("custom", member.getExtension());
                // Mute is written as 1 or 0, the form that queryMutedMemberList's CAST(mute AS
                // INTEGER)=1 test expects.
                values.put("mute", member.isMute() ? 1:0);
                values.put("invitor_accid", member.getInvitorAccid());
                values.put("update_time", member.getUpdateTime());
                values.put("follow_account_ids", member.getFollowAccountIds());
                database().insert("super_tuser", null, values);
            }
            database().setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            NimLog.e(TAG, "insertBatchTeamMembers " + CollectionUtils.toLogString(subList), e);
            throw e;
        } finally {
            // Runs on both the success path and the rethrow path. On the failure path the success
            // mark was never set before the transaction ends.
            database().endTransaction();
        }
    }

    /**
     * Both steps run inside one outer transaction, with the inserts first. deleteTeamMemberDirect
     * matches on account only, so a member listed in both lists ends up deleted. Errors are logged
     * and not rethrown, so the caller cannot tell whether the refresh committed.
     */
    public static void refreshAllTeamMembers(String teamId, List<SuperTeamMemberInfo> needInsertMembers, List<SuperTeamMemberInfo> needDeleteMembers) {
        database().beginTransaction();
        try {
            SuperTeamDBHelperV2.saveTeamMembers(needInsertMembers);
            SuperTeamDBHelperV2.deleteTeamMemberDirect(teamId, needDeleteMembers);
            database().setTransactionSuccessful();
        } catch (Throwable e) {
            NimLog.e(TAG, "refreshAllTeamMembers error", e);
        } finally {
            database().endTransaction();
        }
    }

    /**
     * A soft delete of a single member: valid is set to 0 and the row is kept. A later save can
     * bring it back, and queryTeamMember still finds it.
     */
    public static void deleteTeamMember(String teamId, String account) {
        try {
            String sql = String.format("UPDATE %s SET %s=? WHERE %s=? and %s=?",
                    "super_tuser", "valid", "tid", "account"); // 通过设置无效位完成删除
            Object[] bindArgs = new Object[]{
                    0,
                    teamId,
                    account};

            DatabaseConnection connection = database();
            connection.execSQL(sql, bindArgs);

            NimLog.d(TAG, String.format("delete team member tid: %s, account: %s", teamId, account));
        } catch (Throwable e) {
            NimLog.e(TAG, "deleteTeamMember error", e);
            throw e;
        }
    }

    /**
     * Returns without writing when tid is empty, the account list is empty or null, or there is no
     * connection.
     */
    public static void deleteTeamMembers(String tid, List<String> accountList) {
        if (TextUtils.isEmpty(tid) || CollectionUtils.isEmpty(accountList)) {
            return;
        }

        DatabaseConnection conn = database();
        if (conn == null) {
            return;
        }

        // All per-account updates share one transaction. A failure is only logged at debug level,
        // and the transaction then ends without the success mark, so none of the flag changes from
        // this call are committed.
        conn.beginTransaction();
        try {
            for (String account : accountList) {
                ContentValues values = new ContentValues();
                values.put("valid", 0);
                conn.update("super_tuser", values, "tid=? and account=?",
                        new String[] {tid, account});
            }
            conn.setTransactionSuccessful();
        } catch (Throwable e) {
            NimLog.d("superTeam deleteTeamMembers tid=" + tid + " accounts=" + accountList, e);
        } finally {
            conn.endTransaction();
        }
    }

    /**
     * Physically removes the listed accounts from the team by chaining OR clauses. An empty list
     * runs no statement, and this method opens no transaction of its own.
     */
    public static void deleteTeamMemberDirect(String teamId, List<SuperTeamMemberInfo> memberList) {
        // The prefix ends with "AND (" and each batch is closed with ")". A batch runs as, for
        // example, "DELETE FROM super_tuser WHERE tid='t' AND ( account='a' OR account='b')".
        final String sql = "DELETE FROM super_tuser WHERE tid='" + SqlEscaper.escape(teamId) + "' AND (";
        StringBuilder sb = new StringBuilder();
        for (SuperTeamMemberInfo member : memberList) {
            if (sb.length() != 0) {
                sb.append(" OR account='");
            } else {
                sb.append(" account='");
            }
            sb.append( SqlEscaper.escape(member.getAccount()) + "'");

            // The length is checked after each account is appended, so one statement can go past
            // 10000 characters by one clause. A new builder then starts the next batch with "
            // account='" again.
            if (sb.length() > 10000) {    // 限制sql语句长度
                sb.append(")");
                database().execSQL(sql + sb);
                sb = new StringBuilder();
            }
        }
        // Sends the remaining accounts that did not reach the length threshold.
        if (sb.length() > 0) {
            sb.append(")");
            database().execSQL(sql + sb);
        }

        NimLog.d(TAG, String.format("delete team member direct tid: %s, memberList: %s", teamId, CollectionUtils.toLogString(memberList)));
    }

    public static TeamMemberType getMemberType(String tid, String uid) {
        // Reads the stored type whatever the valid flag is. When there is no row, 0 is passed to
        // TeamMemberType.typeOfValue.
        String sql = "SELECT type FROM super_tuser where tid='" + SqlEscaper.escape(tid) + "' and account='" + SqlEscaper.escape(uid) + "'";
        DatabaseConnection connection = database();
        Cursor c = connection.rawQuery(sql);
        int result = 0;
        if (c != null) {
            if (c.moveToNext()) {
                result = c.getInt(0);
            }

            if (!c.isClosed())
                c.close();
        }
        return TeamMemberType.typeOfValue(result);
    }

    /**
     * Updates the mute column of a single row with bound arguments, storing 1 or 0. If the pair
     * does not exist, nothing changes; errors are logged and rethrown.
     */
    public static void muteTeamMember(String teamId, String account, boolean mute) {
        try {
            String sql = String.format("UPDATE %s SET %s=? WHERE %s=? and %s=?",
                    "super_tuser", "mute", "tid", "account");
            Object[] bindArgs = new Object[]{
                    mute ? 1:0,
                    teamId,
                    account};

            DatabaseConnection connection = database();
            connection.execSQL(sql, bindArgs);

            NimLog.d(TAG, String.format("mute team member, tid=%s, account=%s, mute=%s", teamId, account, mute));
        } catch (Throwable e) {
            NimLog.e(TAG, "muteTeamMember error", e);
            throw e;
        }
    }

    /**
     * Builds one UPDATE that sets mute to the literal 1 or 0 for every listed account in the team.
     * Each account and the team id are escaped and quoted, and the list is closed by replacing the
     * trailing ",'" with ")".
     */
    public static void muteTeamMembers(String teamId, List<String> accounts, boolean isMute) {
        StringBuilder builder = new StringBuilder();
        builder.append("update ").append("super_tuser").append(" set ");
        builder.append("mute").append("=").append(isMute ? 1:0).append(" ");
        builder.append("where ").append("tid").append("='").append(SqlEscaper.escape(teamId)).append("' ");
        builder.append("and ").append("account").append(" in ('");
        for (String account : accounts) {
            builder.append(SqlEscaper.escape(account)).append("','");
        }
        builder.replace(builder.length() - 2, builder.length(), ")");
        DatabaseConnection connection = database();
        connection.execSQL(builder.toString());
    }

    /**
     * Map keys are member accounts and values are their inviter accounts. Each entry runs one
     * bound UPDATE inside a single transaction, and a failure is logged and swallowed, leaving the
     * transaction without the success mark.
     */
    public static void updateTeamMemberInvitor(String teamId, Map<String, String> users) {
        if (users == null || users.isEmpty()) {
            return;
        }

        database().beginTransaction();
        try {
            Iterator<Map.Entry<String, String>> iterator = users.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                String sql = String.format("UPDATE %s SET %s=? WHERE %s=? and %s=?",
                        "super_tuser", "invitor_accid", "tid", "account");
                Object[] bindArgs = new Object[]{
                        entry.getValue(), // invitor账号的
                        teamId,
                        entry.getKey()}; // 群成员的账号

                database().execSQL(sql, bindArgs);
            }
            database().setTransactionSuccessful();
        } catch (Throwable e) {
            NimLog.e(TAG, "updateTeamMemberInvitor error", e);
        } finally {
            database().endTransaction();
        }
    }

    /**
     * Reads columns by position in the order of the 12-column member SELECT used throughout this
     * class. Any cursor passed in, including the one from TeamDBHelperV2, must return tid,
     * account, type, ..., follow_account_ids in that order.
     */
    private static SuperTeamMemberInfo memberFromCursor(Cursor c) {
        SuperTeamMemberInfo member = new SuperTeamMemberInfo();
        member.setTid(c.getString(0));
        member.setAccount(c.getString(1));
        member.setType(c.getInt(2));
        member.setTeamNick(c.getString(3));
        member.setBits(c.getLong(4));
        member.setJoinTime(c.getLong(5));
        member.setValid(c.getInt(6));
        member.setCustom(c.getString(7));
        member.setMute(c.getInt(8));
        member.setInvitorAccid(c.getString(9));
        member.setUpdateTime(c.getLong(10));
        // A stored update_time of 0 falls back to join_time. Example: join_time 1000 with
        // update_time 0 yields update_time 1000.
        if (member.getUpdateTime() == 0) {
            member.setUpdateTime(member.getJoinTime());
        }
        member.setFollowAccountIds(c.getString(11));

        return member;
    }

    /**
     * Fetched from the DatabaseManager singleton on every call, so each method uses whatever
     * database that manager currently holds.
     */
    private static final DatabaseConnection database() {
        return DatabaseManager.getInstance().getDatabase();
    }

    public static List<SuperTeam> searchTeamsByKeyword(String keyword) {
        ArrayList<SuperTeam> superTeams = new ArrayList<>();
        // No quotes are added around the keyword here, so SqlEscaper.escapeLike must supply the
        // complete right-hand operand of LIKE. Only teams with both flags set to 1 are searched.
        String sql = "SELECT id,name,creator,type,level,valid_flag,count,member_tt,introduce,announcement,config,timetag,extension,create_time,join_mode,member_flag,ext_server,bits,icon,be_invite_mode,invite_mode,update_tinfo_mode,update_custom_mode,all_mute from super_team where CAST(valid_flag AS INTEGER)= 1 and CAST(member_flag AS INTEGER)= 1 and name like "
                + SqlEscaper.escapeLike(keyword);

        DatabaseConnection connection = database();
        Cursor c = connection.rawQuery(sql);
        if (c != null) {
            while (c.moveToNext()) {
                SuperTeam superTeam = teamFromCursor(c);
                superTeams.add(superTeam);
            }
            if (!c.isClosed()) {
                c.close();
            }
        }
        return superTeams;
    }

    public static List<SuperTeam> searchTeamsByKeywordIgnoreStatus(String keyword) {
        ArrayList<SuperTeam> superTeams = new ArrayList<>();
        // Same name match as searchTeamsByKeyword, but without the flag filter, so teams marked as
        // deleted or quit are included.
        String sql = "SELECT id,name,creator,type,level,valid_flag,count,member_tt,introduce,announcement,config,timetag,extension,create_time,join_mode,member_flag,ext_server,bits,icon,be_invite_mode,invite_mode,update_tinfo_mode,update_custom_mode,all_mute from super_team where name like "
                + SqlEscaper.escapeLike(keyword);

        DatabaseConnection connection = database();
        Cursor c = connection.rawQuery(sql);
        if (c != null) {
            while (c.moveToNext()) {
                SuperTeam superTeam = teamFromCursor(c);
                superTeams.add(superTeam);
            }
            if (!c.isClosed()) {
                c.close();
            }
        }
        return superTeams;
    }

    public static ArrayList<String> queryTeamIdByName(String name) {
        // This is an exact name match over all rows, whatever the flags are. Several teams can
        // share a name, so more than one id may be returned.
        String sql = "SELECT id from super_team where name='" + SqlEscaper.escape(name) + "'";

        ArrayList<String> teamIds = new ArrayList<>();
        DatabaseConnection connection = database();
        Cursor c = connection.rawQuery(sql);
        if (c != null) {
            while (c.moveToNext()) {
                String teamId = c.getString(0);
                teamIds.add(teamId);
            }
            if (!c.isClosed()) {
                c.close();
            }
        }
        return teamIds;
    }

    public static String queryTeamMemberNick(String tid, String account) {
        String nick = null;
        // The team id and account are bound as parameters rather than escaped into the text.
        String sql = "SELECT nick from super_tuser where (tid = ? AND account = ?)";
        String[] selectionArgs = new String[]{tid, account};
        DatabaseConnection connection = database();
        Cursor c = connection.rawQuery(sql, selectionArgs);
        if (c != null) {
            // Only the first row is read. The result is null when there is no row or when the
            // stored nick is null.
            while (c.moveToNext()) {
                nick = c.getString(0);
                break;
            }
            if (!c.isClosed()) {
                c.close();
            }
        }

        NimLog.d("SuperTeamDBHelper", "query super team member nick , tid = " + tid + " , account = " + account + " , nick = " + nick);
        return nick;
    }

    public static List<V2TeamMember> searchTeamsMemberByKeyword(String queryString, String teamId, int pageLimit, V2NIMSortOrder direct, int queryNextTimeTag) {
        Cursor cursor = null;
        List<V2TeamMember> teamMembers = new ArrayList<>();
        try {
            // Builds and runs the keyword query against "super_tuser" inside TeamDBHelperV2,
            // passing the paging, order and time-tag arguments through unchanged. Each row is
            // converted with memberFromCursor and then V2TeamMember.fromSuperTeamMember.
            cursor = TeamDBHelperV2.searchTeamsMemberByKeyword("super_tuser", queryString, teamId, pageLimit, direct, queryNextTimeTag);
            while (cursor.moveToNext()) {
                SuperTeamMemberInfo memberInfo = memberFromCursor(cursor);
                V2TeamMember v2TeamMember = V2TeamMember.fromSuperTeamMember(memberInfo);
                teamMembers.add(v2TeamMember);
            }
        } catch (Exception e) {
            // Any exception, including a null cursor, is logged and not thrown, so the caller gets
            // an empty or partly filled list. The finally block closes the cursor either way.
            NimLog.e("SuperTeamDBHelper", "searchTeamsMemberByKeyword", e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return teamMembers;
    }

    public static List<SuperTeamMember> queryMemberListByTypes(String teamId, Set<TeamMemberType> memberTypes, Integer offset,
            Integer limit, boolean asc) {
        // Delegates unchanged to SuperTeamDBHelperV1, which handles member queries filtered by
        // type.
        return SuperTeamDBHelperV1.queryMemberListByTypes(teamId, memberTypes, offset, limit, asc);
    }

    public static boolean isMyTeam(String teamId) {
        // Delegates unchanged to SuperTeamDBHelperV1.
        return SuperTeamDBHelperV1.isMyTeam(teamId);
    }

}
