/*
 * This object holds app-wide constants: input length limits, message paging and query timing,
 * message error codes, and web page URLs. It also holds a cache directory for compressed post
 * images, which is created lazily.
 */
package com.quabevel.stickee.global

import com.dortarix.basejetpack.base.BaseAppProvider
import java.io.File

object GlobalConfig {

    const val APP_FILENAME = "xybq-app-release.apk"

    // wx app id
    const val WECHAT_APP_ID = "YOUR_WECHAT_APP_ID"

    /**
     * These are caps on the input each name describes; for example, a nickname is limited to 16.
     */
    const val LIMIT_NICKNAME = 16
    const val LIMIT_MAJOR = 25
    const val LIMIT_TRAVEL_LIST = 10
    const val LIMIT_FLIGHT_COUNT = 3
    const val LIMIT_FLIGHT_NO = 6
    const val LIMIT_SIGNATURE = 60
    const val LIMIT_SEARCH = 20
    const val LIMIT_TOPIC_NAME = 15
    const val LIMIT_TOPIC_COUNT = 5
    const val LIMIT_POST_COMMENT = 200 // 帖子沟通字数上限
    const val LIMIT_POST_CONTENT = 5000 // 帖子投稿字数上限


    // 最后消息查询时间差
    const val MSG_INTERVAL = 1000 * 60 * 10L

    // 消息分页大小
    const val MSG_PAGE_SIZE = 50

    // 查询结果为空
    const val MSG_ERROR_CODE_20000 = 20000

    // 查询参数错误
    const val MSG_ERROR_CODE_20001 = 20001

    // 查询无权限
    const val MSG_ERROR_CODE_20002 = 20002

    // 未查询到 ap_id
    const val MSG_ERROR_CODE_20003 = 20003

    // 未查询到 friend_id
    const val MSG_ERROR_CODE_20004 = 20004

    // 图片压缩存储目录
    private val compressDirLazy: String by lazy {
        // The lazy block runs once, on the first read of compressDir. The directory is made at
        // that point, and later reads return the stored path without checking it again.
        val tempDir = File(BaseAppProvider.getInstance().cacheDir.path, POST_IMG_DIR)
        if (!tempDir.exists()) {
            tempDir.mkdirs()
        }
        tempDir.path
    }

    /**
     * This is read only inside the lazy block above, which runs after the object has been
     * initialised, so declaring it after that block is harmless.
     */
    const val POST_IMG_DIR = "post_release"
    /**
     * BaseAppProvider must already have an instance on the first access, because the lazy block
     * reads its cacheDir.
     */
    val compressDir: String get() = compressDirLazy

    // URL_ABOUT_US 关于我们
    const val URL_ABOUT_US = "https://www.app.example/campusNotes/aboutUs.html"

    // URL_USER_AGREEMENT 用户协议
    const val URL_USER_AGREEMENT = "https://www.app.example/campusNotes/userAgreenment.html"

    // URL_COMMUNITY_RULES 社区规范
    const val URL_COMMUNITY_RULES = "https://www.app.example/campusNotes/communityRules.html"

    // URL_PRIVACY1 隐私条款1
    const val URL_PRIVACY1 = "https://www.app.example/campusNotes/privacyContent.html"

    // URL_PRIVACY2 隐私条款2
    const val URL_PRIVACY2 = "https://www.app.example/campusNotes/privacyContent.html"


    /**
     * This is a format template with two %s slots, filled in order with the token and then the OS
     * info.
     */
    const val URL_FEEDBACK = "https://www.app.example/opinionAndFeedback.html?token=%s&osInfo=%s"

}
