/*
 * Process-wide holder of the current account's v2 main database. open chooses the plain or
 * encrypted file, restores a missing file from backup, builds a MainDatabase, and starts or skips
 * any pending backup. close releases the database, and getDatabase throws until open has
 * succeeded. open, close and getDatabase are synchronized; isOpened and isAvailable read the field
 * without the lock.
 */
package com.netease.nimlib.v2.database;

import android.content.Context;

import com.netease.nimlib.SdkConfig;
import com.netease.nimlib.database.DatabaseBackupManager;
import com.netease.nimlib.database.DatabaseBackupRestorer;
import com.netease.nimlib.database.base.DatabaseEngine;
import com.netease.nimlib.database.encrypt.DatabaseEncryptUtil;
import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.sdk.util.NIMUtil;

public class MainDatabaseManager {

    /**
     * Created eagerly when the class loads.
     */
    private static MainDatabaseManager instance = new MainDatabaseManager();

    private String accountId;

    private MainDatabase database;

    public static MainDatabaseManager getInstance() {
        return instance;
    }

    public synchronized boolean open(Context context, String accountId) {
        this.accountId = accountId;

        final String key = SdkConfig.getOptions().databaseEncryptKey;

        try {
            // Reuse depends only on whether a database is open, not on which account it belongs
            // to; a different accountId does not reopen it.
            if (database == null || !database.isOpen()) {
                String dbPlainPath = MainDatabase.getDatabasePath(accountId, false);
                String dbCipherPath = MainDatabase.getDatabasePath(accountId, true);
                // Chooses the plain or cipher file from the two paths and the configured key.
                boolean needEncrypt = DatabaseEncryptUtil.useEncryptedDatabase(dbPlainPath, dbCipherPath, key);

                // restore the database file when it is missing
                {
                    String dbPath = MainDatabase.getDatabasePath(accountId, needEncrypt);
                    String journalPath = DatabaseEngine.getDatabaseFilePath(context, dbPath);
                    // When the chosen database file is absent, a backup is restored first so
                    // MainDatabase opens the restored data instead of creating an empty file.
                    if (!com.netease.nimlib.net.transfer.util.FileUtil.isFileExists(journalPath)) {
                        DatabaseBackupRestorer.restore(context, dbPath);
                    }
                }

                database = new MainDatabase(
                        context,
                        accountId,
                        key,
                        needEncrypt
                );

                // Backup handling runs only after a successful open. With backup enabled,
                // beginBackup is called before handing the database to DatabaseBackupManager;
                // otherwise skipBackup is called.
                if (isAvailable() && database.isBackupPending()) {
                    if (SdkConfig.getOptions().enableDatabaseBackup) {
                        database.beginBackup();

                        boolean started = DatabaseBackupManager.getInstance()
                                .startBackup(
                                        context,
                                        MainDatabase.getDatabasePath(accountId, needEncrypt),
                                        database
                                );
                        NimLog.d("db", "backup main database started:" + started);
                    } else {
                        database.skipBackup();
                    }
                }
            }
        } catch (Throwable t) {
            // Any failure, including reflection errors from the MainDatabase constructor, is
            // logged and not rethrown; the result then comes from isOpened.
            NimLog.e("db", "open main database error", t);
        }

        return isOpened();
    }

    public boolean isOpened() {
        return database != null && database.isOpen();
    }

    public boolean isAvailable() {
        return database != null && database.isOpen();
    }

    public synchronized void close() {
        NimLog.d("V2NIMDatabases", String.format("close %s", database));
        if (database != null) {
            database.close();
            // Reset to null so the next open builds a new instance.
            database = null;
        }
    }

    public synchronized MainDatabase getDatabase() {
        // Throws instead of returning null, so callers need a successful open first.
        if (database == null) {
            throw new IllegalStateException(
                    String.format("V2MainDatabase is not opened. Please login first! %s %s", this, NIMUtil.getProcessName(SdkConfig.getContext()))
            );
        }
        return database;
    }

}
