package com.quabevel.stickee.ui.user

object Constants {
    /**
     * Heads the shielded-users list; it repeats what ShieldDialog says when a user is shielded.
     */
    const val SHIELD_USER_PROMPT = "屏蔽用户后，你和TA发的所有帖子、对帖子的评论/回复都将互不可见。对方将被禁止再给你发送信息。"
}
