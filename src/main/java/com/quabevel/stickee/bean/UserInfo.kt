package com.quabevel.stickee.bean

/**
 * Being a data class, equals and hashCode cover every field, including the var ones such as
 * isFollow and authStatus, so changing one alters the hash of an instance already held in a set or
 * map key.
 */
data class UserInfo(
    val accountId: String, //账号id
    var authStatus: Int,
    val avatar: String?,
    val constellation: String?,
    val countryId: Int?,
    val gender: Int,
    val mbti: String?,
    val mobile: String?,
    val mobileCode: String?,
    val mobileStatus: Int,
    val nickName: String,
    val passwordStatus: Int,
    var universityId: String?,
    var universityName: String?,
    var universityEnName: String?,
    var universityLogo: String?,
    val professionalId: String?,
    val professionalName: String?,
    val professionalBigName: String?,
    val professionalBigEnName: String?,
    val schoolYear: String?,
    val signature: String,
    val type: Int,
    val wxName: String?,
    val wxStatus: Int,
    var isFollow: Boolean,
    val isForbidden: Boolean,
    val isDelete: Boolean,
    val followCount: FollowCount?,
    val remindFlag: Int?,
    val isBlock: Boolean,
    val isBlockMe: Boolean,
    val isYouthMode:Int,
    val invitationCode:String?
) {

    /**
     * Both branches yield nickName, so the result never depends on authorId.
     */
    fun transCommentName(authorId: String): String {
        return if (accountId == authorId) {
            nickName
        } else {
            nickName
        }

    }
}
