/*
 * These string keys name app-wide events, each with a note on its meaning. They cover message and
 * contact syncs, IM status, jumps to tabs and pages, page refreshes, travel companion list
 * changes, user info updates, and post release or deletion. A sender and its listeners must use
 * the same key, so changing a value breaks both sides.
 */
package com.quabevel.stickee.global

/**
 * Each key is a bare string, so a mistyped literal at a call site compiles but never matches;
 * reference these constants instead.
 */
object HookEvent {
    // 有新消息，拉取会话列表
    const val CONVERSATION_LIST_SYNC = "conversation_list_sync"

    // 所有会话未读数更新
    const val CONVERSATION_UNREAD_UPDATE = "conversation_unread_update"

    // 用户id变更
    const val CONVERSATION_USER_SYNC = "conversation_user_sync"

    // 有新消息，拉取通讯录
    const val CONTACTS_LIST_SYNC = "contacts_list_sync"

    // 通讯录通知未读更新
    const val CONTACTS_UNREAD_UPDATE = "contacts_unread_update"

    // 有新通讯录验证
    const val CONTACTS_VERIFY = "contacts_verify"

    // IM状态改变
    const val IM_STATUS = "im_status"

    // 去往某大学
    const val GO_TO_SCHOOL = "go_to_school"

    // 去往全部页
    const val GO_TO_ALL = "go_to_all"

    // 去往频道详情
    const val DISCOVER_CHANNEL = "discover_channel"

    // 去往发布界面
    const val MAIN_GO_RELEASE = "main_go_release"

    // 去往消息界面
    const val MAIN_DIRECTION_MSG_LIST = "main_direction_msg_list"

    // 去往动态页（0,1）索引页
    const val MAIN_DIRECTION_POST = "main_direction_post"

    // 登录成功
    const val LOGIN_SUCCESS = "login_success"

    // 刷新动态页（0,1）索引页
    const val REFRESH_MAIN_PAGE1 = "refresh_main_page1"

    // 刷新动态页（0,1）索引页
    const val REFRESH_MAIN_PAGE2 = "refresh_main_page2"

    // 刷新（1，2）索引页
    const val REFRESH_CAMPUS = "refresh_campus"

    // 刷新（2）索引页
    const val REFRESH_ALL = "refresh_all"

    // 更新mine红点状态
    const val MINE_DOT_SHOW = "mine_dot_show"

    // 移除结伴
    const val TRAVEL_LIST_DELETE = "travel_list_delete"

    // 更新结伴
    const val TRAVEL_LIST_UPDATE = "travel_list_update"

    // 更新结伴航班
    const val TRAVEL_FLIGHT_ADD = "travel_flight_add"

    // 刷新结伴广场
    const val TRAVEL_LIST_SIMPLE = "travel_list_simple"

    // 刷新话题
    const val REFRESH_TOPIC = "refresh_topic_q"

    // 刷新用户主页
    const val REFRESH_USER = "refresh_user"

    // 用户信息更新
    const val USER_INFO = "user_info"

    // 提交用户认证
    const val SUBMIT_USER_AUTH = "submit_user_auth"

    // 切换学校
    const val SELECT_UNIVERSITY = "select_university"

    // 成功发布了动态
    const val POST_RELEASE = "post_release"

    // 成功删除了动态
    const val POST_DELETE = "post_delete"
}
