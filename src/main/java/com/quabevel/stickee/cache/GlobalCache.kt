/*
 * Keeps the app's settings and login state in one Preferences DataStore named app_data, read and
 * written synchronously through readData and writeData, which block the calling thread.
 * Per-account data is keyed by the current ACCOUNT value: user info JSON under the account id
 * itself, search history under that id plus "_search". Lists and maps are stored as JSON strings
 * and parsed with Gson on each read. The userinfo field caches the parsed user; the save and
 * update methods replace it and logout clears it.
 */
package com.quabevel.stickee.cache

import android.content.Context
import android.text.TextUtils
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.blankj.utilcode.util.Utils
import com.dortarix.basejetpack.ext.bean2Json
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.quabevel.stickee.bean.Draft
import com.quabevel.stickee.bean.University
import com.quabevel.stickee.bean.UserInfo
import com.quabevel.stickee.bean.isOpera
import com.quabevel.stickee.im.IMClient
import com.quabevel.stickee.net.ApiClient
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

object GlobalCache {

    /**
     * The delegate holds one DataStore instance for this object, so every read and write below
     * goes through the same file.
     */
    val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "app_data")
    val REGION_CODE = stringPreferencesKey("region_code")
    val ACCOUNTS = stringPreferencesKey("accounts")
    val ACCOUNT = stringPreferencesKey("account")
    val TOKEN_MAP = stringPreferencesKey("token_map")
    val UNIVERSITY = stringPreferencesKey("university")
    val CHANNEL = intPreferencesKey("channel")
    val POST_RELEASE = stringPreferencesKey("post_release")
    val OPERA_HAS_UNREAD = booleanPreferencesKey("opera_has_unread")

    val searchKey: Preferences.Key<String>
        get() {
            // Recomputed on each access from the current account, so after an account switch the
            // search history read and saved follows the new account.
            return stringPreferencesKey("${account}_search")
        }

    val accountKey: Preferences.Key<String>
        get() {
            return stringPreferencesKey("${account}")
        }

    fun getAccountKey(id: String): Preferences.Key<String> {
        return stringPreferencesKey(id)
    }

    /**
     * 是否已登录
     */
    val isLogin: Boolean
        get() = account.isNotEmpty()

    /**
     * Cache filled lazily by the userInfo getter; null means the next read parses DataStore again.
     */
    private var userinfo: UserInfo? = null
    val account: String get() = readData(ACCOUNT, "")
    fun getAccounts(): List<String> {
        val accStr = readData(ACCOUNTS, "[]")
        val gson = Gson()
        val accs = mutableListOf<String>()
        try {
            // On malformed JSON or a non-string element, the catch below prints the error and the
            // list keeps whatever was parsed before it, possibly nothing. The order is oldest
            // login first, since writeLoginData appends the latest.
            val array: JsonArray = JsonParser.parseString(accStr).asJsonArray

            for (jsonElement in array) {
                accs.add(gson.fromJson(jsonElement, String::class.java))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return accs
    }

    val regionCode: String
        get() = readData(REGION_CODE, "+86")

    val channel: Int
        get() = readData(CHANNEL, 0)

    val search: List<String> get() {
        val string = readData(searchKey, "[]")
        val gson = Gson()
        val ss = mutableListOf<String>()
        try {
            val array: JsonArray = JsonParser.parseString(string).asJsonArray

            for (jsonElement in array) {
                ss.add(gson.fromJson(jsonElement, String::class.java))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ss
    }

    val operaHasUnread: Boolean
        get() = readData(OPERA_HAS_UNREAD, false)

    val postRelease: Draft get() {
        val result = readData(POST_RELEASE, "")
        // No stored draft gives a new empty Draft; otherwise the stored JSON is parsed as is.
        return if (result.isEmpty()) Draft()
        else Gson().fromJson(result, Draft::class.java)
    }

    val university: University get() {
        // With nothing saved, "{}" parses to a University with no fields set from JSON, which is
        // what isSaveUniversity detects through id.
        val result = readData(UNIVERSITY, "{}")
        return Gson().fromJson(result, University::class.java)
    }

    val universityId: String get() {
        val userInfo = userInfo
        // An opera user with their own universityId uses it; everyone else, or an opera user
        // without one, falls back to the saved university.
        if (userInfo.isOpera && !userInfo.universityId.isNullOrEmpty()) return userInfo.universityId!!
        return university.id
    }

    fun isSaveUniversity(): Boolean {
        return !TextUtils.isEmpty(university.id)
    }

    val userInfo: UserInfo get() {
        // Parsed once per cache lifetime; when nothing is stored under the account key, "{}"
        // yields a UserInfo with no fields set from JSON.
        if (userinfo == null) {
            val result = readData(accountKey, "{}")
            userinfo = Gson().fromJson(result, UserInfo::class.java)
        }
        return userinfo!!
    }

    fun isOpera() = userInfo.isOpera
    fun isSelf(accountId: String): Boolean {
        // An empty id is treated as the current user.
        return TextUtils.isEmpty(accountId) || TextUtils.equals(accountId, userInfo.accountId)
    }

    fun isSetMajor(): Boolean {
        val userInfo = userInfo
        return !userInfo.professionalId.isNullOrEmpty() && !userInfo.professionalName.isNullOrEmpty()
    }

    /**
     * 设置区号
     */
    fun setRegionCode(regionCode: String) {
        writeData(REGION_CODE, regionCode)
    }

    /**
     * 保存一个账号登录信息
     */
    private fun writeLoginData(account: String, token: String) {
        writeData(ACCOUNT, account)
        val accountStr = readData(ACCOUNTS, "[]")
        val gson = Gson()
        val accounts = mutableListOf<String>()
        try {
            val array: JsonArray = JsonParser.parseString(accountStr).asJsonArray

            for (jsonElement in array) {
                accounts.add(gson.fromJson(jsonElement, String::class.java))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // 删除已经存在的，并把当前的放到最后
        val tokenStr = readData(TOKEN_MAP, "{}")
        // TOKEN_MAP is a JSON object mapping account id to token; a re-login overwrites the old
        // token for that id.
        val tokenMap = Gson().fromJson(tokenStr, object : TypeToken<MutableMap<String, String>>() {}.type) as MutableMap<String, String>
        accounts.remove(account)
        // Example: stored ["a","b"], logging in as "a" gives ["b","a"], so this step never adds a
        // duplicate.
        accounts.add(account)
        tokenMap[account] = token
        writeData(ACCOUNTS, accounts.bean2Json())
        writeData(TOKEN_MAP, tokenMap.bean2Json())
    }

    /**
     * Only the current account is cleared; ACCOUNTS and TOKEN_MAP keep the entry, so getToken
     * returns "" until another login sets ACCOUNT. The IM logs out too, and IMClient's lists go.
     */
    fun logout() {
        userinfo = null
        ApiClient.setToken("")
        writeData(ACCOUNT, "")
        IMClient.loginService.logout({}, {})
        IMClient.conversationList.clear()
        IMClient.systemConversationMap.clear()
    }
    fun getToken(): String {
        val string = readData(TOKEN_MAP, "{}")
        val tokenMap = Gson().fromJson(string, object : TypeToken<Map<String, String>>() {}.type) as Map<String, String>
        // Keyed by the current account, so the result changes as soon as ACCOUNT changes.
        return tokenMap[account] ?: ""
    }

    fun saveUniversity(data: University) {
        writeData(UNIVERSITY, data.bean2Json())
    }

    fun saveChannel(value: Int) {
        writeData(CHANNEL, value)
    }

    fun savePostRelease(value: String) {
        writeData(POST_RELEASE, value)
    }

    fun saveLogin(info: UserInfo) {
        userinfo = info
        writeData(stringPreferencesKey(info.accountId), info.bean2Json())
        // The token stored is whatever ApiClient holds now, so it must be set there before
        // saveLogin is called.
        writeLoginData(info.accountId, ApiClient.getToken())
    }

    fun saveOperaHasUnread(hasUnread: Boolean) {
        writeData(OPERA_HAS_UNREAD, hasUnread)
    }

    fun saveUserInfo(info: UserInfo) {
        userinfo = info
        writeData(stringPreferencesKey(info.accountId), info.bean2Json())
    }

    fun updateUserInfo(map: HashMap<String, Any>) {
        val result = readData(stringPreferencesKey(account), "{}")
        // Merges the given fields over the current account's stored JSON, writes the result under
        // the merged accountId value, and reparses it into the cache so both match; a map
        // containing accountId therefore decides which key is written.
        val oldMap = Gson().fromJson(result, object : TypeToken<MutableMap<String, Any?>>() {}.type) as MutableMap<String, Any?>
        oldMap.putAll(map)
        val accountId = oldMap["accountId"].toString()
        val newJson = oldMap.bean2Json()
        writeData(stringPreferencesKey(accountId), newJson)
        userinfo = Gson().fromJson(newJson, UserInfo::class.java)
    }

    fun saveSearch(list: List<String>) {
        writeData(searchKey, list.bean2Json())
    }

    inline fun <reified T> readData(key: Preferences.Key<T>, defValue: T): T {
        // Blocks the caller until DataStore yields its first snapshot; an absent key gives
        // defValue. The var lets the result leave the runBlocking lambda.
        var result = defValue
        runBlocking {
            result = Utils.getApp().dataStore.data.map { it[key] }.first() ?: defValue
        }
        return result
    }

    inline fun <T> writeData(key: Preferences.Key<T>, value: T) {
        // Blocks until the edit completes, so a readData right after sees the new value.
        runBlocking {
            Utils.getApp().dataStore.edit { it[key] = value }
        }
    }
}
