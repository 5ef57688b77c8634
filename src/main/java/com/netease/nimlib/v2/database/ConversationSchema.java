/*
 * Defines the schema of the v2 main database: one conversation table at version 1, its create and
 * index statements, no upgrade steps, and the version number MainDatabase passes to open.
 */
package com.netease.nimlib.v2.database;

import com.netease.nimlib.database.base.Table;

public class ConversationSchema {

    public static Table[] getTables() {
        return new Table[]{createConversationTable()};
    }

    private static Table createConversationTable() {
        return new Table("conversation")
                .addVersion(new Table.Version(1) {
                    @Override
                    public String[] getCreateSql() {
                        // conversation_id is the primary key, so each conversation id has at most
                        // one row.
                        String ddl = "CREATE TABLE IF NOT EXISTS conversation (" +
                                "conversation_id TEXT PRIMARY KEY," +
                                "type INTEGER," +
                                "stick_top INTEGER," +
                                "group_ids TEXT," +
                                "local_extension TEXT," +
                                "server_extension TEXT," +
                                "last_message BLOB," +
                                "last_message_status INTEGER," +
                                "unread_count INTEGER," +
                                "create_time INTEGER," +
                                "sort_order INTEGER," +
                                "update_time INTEGER," +
                                "is_local INTEGER" +
                                ")";

                        return new String[]{
                                ddl,
                                "CREATE INDEX IF NOT EXISTS idx_conversation ON conversation(conversation_id,sort_order)"
                        };
                    }

                    @Override
                    public String[] getUpgradeSql(Table.Version previous) {
                        // No upgrade statements exist because version 1 is the only version.
                        // Adding a version needs its upgrade SQL here and a higher getVersion.
                        return new String[0];
                    }
                });
    }

    /**
     * Must equal the highest Table.Version declared above, because MainDatabase opens with this
     * number.
     */
    public static int getVersion() {
        return 1;
    }
}
