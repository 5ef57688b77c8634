/*
 * Opens one account's v2 main database file through either the encrypted or the plain engine,
 * using the conversation schema and version.
 */
package com.netease.nimlib.v2.database;

import android.content.Context;

import com.netease.nimlib.SdkConfig;
import com.netease.nimlib.database.base.DatabaseEngine;

public class MainDatabase extends com.netease.nimlib.database.base.SqlDatabase {

    public MainDatabase(Context context, String account, String key, boolean needEncrypt)
            throws InstantiationException, IllegalAccessException {
        // Picks the engine class from needEncrypt and creates it by reflection, which is where the
        // declared InstantiationException and IllegalAccessException come from.
        super((DatabaseEngine) (needEncrypt
                ? com.netease.nimlib.database.encrypt.EncryptedDatabaseEngine.class
                : com.netease.nimlib.database.plain.PlainDatabaseEngine.class).newInstance());

        String dbPath = getDatabasePath(account, needEncrypt);

        open(context, dbPath, key, ConversationSchema.getTables(), ConversationSchema.getVersion());
    }

    public static String getDatabasePath(String account, boolean needEncrypt) {
        // For app key "k" and account "a", this returns "v2/k/a/v2_main.db", or
        // "v2/k/a/v2_main.db.enc" when needEncrypt is true.
        return String.format("v2/%s/%s%s", SdkConfig.getAppKey() + "/" + account, "v2_main.db", needEncrypt ? ".enc" : "");
    }

}
