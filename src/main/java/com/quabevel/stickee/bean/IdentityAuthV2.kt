package com.quabevel.stickee.bean

/**
 * Defaults to status 2, so an instance built without a status reads as approved.
 */
data class IdentityAuthV2(

    // 认证时间
    val auditTime: Int = 0,

    // 认证类型（1 学校邮箱 2 新生临时 3 毕业生）
    val authType: Int = 0,

    // 创建时间
    val createAt: Int = 0,

    // 认证状态 (枚举：2 审核通过， 1 等待审核， -1 拒绝)
    val status: Int = 2,

    // 学校英文名称
    val universityEnName: String = "",

    // 学校 ID
    val universityId: Int = 0,

    // 学校 LOGO
    val universityLogo: String = "",

    // 学校名称
    val universityName: String = "",

    )
