/*
 * Decides whether an account's v2 main database must be migrated from the plain file to the
 * encrypted file, and runs that migration at login. Both paths come from
 * MainDatabase.getDatabasePath, and the check and the copy are delegated to DatabaseEncryptUtil.
 */
package com.netease.nimlib.v2.database;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nimlib.SdkConfig;
import com.netease.nimlib.database.encrypt.DatabaseEncryptUtil;
import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.utils.TimeUtil;

import java.io.IOException;

public class DatabaseEncryption {
    /**
     * Only reports whether migration is needed; it changes no files.
     */
    public static boolean encryptDatabase(Context context, String account, String key) {
        return doEncryptDatabase(context, account, key);
    }

    private static boolean doEncryptDatabase(Context context, String account, String key) {
        // With an empty key or account, no encrypted copy is wanted, so the result is false and no
        // migration happens.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(account)) {
            NimLog.v("--------- need not encrypt - V2Main ---------");
            return false;
        }
        NimLog.v("--------- need encrypt - V2Main ---------");
        String plainFileName = MainDatabase.getDatabasePath(account, false);
        String cipherFileName = MainDatabase.getDatabasePath(account, true);
        // The cipher path goes first and the plain path second, the reverse of the order migrate
        // takes below.
        return DatabaseEncryptUtil.needMigrate(context, cipherFileName, plainFileName);
    }

    public static void migrateDatabase(LoginInfo loginInfo) {
        // Before SDK initialization there is no context or options, so the call does nothing.
        if (!SdkConfig.isInitialized()) {
            return;
        }
        boolean needEncrypt = doEncryptDatabase(SdkConfig.getContext(), loginInfo.getAccount(), SdkConfig.getOptions().databaseEncryptKey);
        if (needEncrypt) {
            NimLog.v("--------- migrating... V2Main ---------");
            long time = TimeUtil.now();
            boolean migrateSuccess = false;
            try {
                String plainFileName = MainDatabase.getDatabasePath(loginInfo.getAccount(), false);
                String cipherFileName = MainDatabase.getDatabasePath(loginInfo.getAccount(), true);
                // An IOException is caught and only logged with the duration and a false success
                // flag. Other exceptions propagate to the caller.
                DatabaseEncryptUtil.migrate(SdkConfig.getContext(), loginInfo.getAccount(), SdkConfig.getOptions().databaseEncryptKey, plainFileName, cipherFileName);
                migrateSuccess = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
            NimLog.v(String.format("--------- migrate duration %sms success %s Msg ---------", (TimeUtil.now() - time), migrateSuccess));
        }
    }
}
