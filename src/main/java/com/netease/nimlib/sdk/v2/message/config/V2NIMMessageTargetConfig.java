/*
 * Describes a directed message: a receiver account list, whether that list is the set of
 * recipients (inclusive), and whether members who join later can see the message. Every path that
 * sets receivers goes through setReceiverIds. That method normalises the input by dropping null,
 * empty and current-account entries, and isValid then requires at least one receiver to remain.
 */
package com.netease.nimlib.sdk.v2.message.config;

import com.netease.nimlib.AccountManager;
import com.netease.nimlib.util.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 消息定向发送配置
 */
public class V2NIMMessageTargetConfig implements Serializable {

    /**
     * Defaults are inclusive and hidden from new members. The no-arg constructor leaves
     * receiverIds null, so that instance is not valid.
     */
    private boolean inclusive = true;
    private List<String> receiverIds;
    private boolean newMemberVisible = false;

    /**
     * 构造函数
     */
    public V2NIMMessageTargetConfig() {
    }

    /**
     * 构造函数
     *
     * @param receiverIds 定向消息接收者列表
     */
    public V2NIMMessageTargetConfig(List<String> receiverIds) {
        setReceiverIds(receiverIds);
    }

    /**
     * 构造函数
     *
     * @param inclusive        是否只发送给选中的成员
     * @param receiverIds      定向消息接收者列表
     * @param newMemberVisible 是否允许新成员查看
     */
    public V2NIMMessageTargetConfig(boolean inclusive, List<String> receiverIds, boolean newMemberVisible) {
        // Delegating first runs the receiver filtering, then the two flags overwrite the defaults.
        this(receiverIds);
        this.inclusive = inclusive;
        this.newMemberVisible = newMemberVisible;
    }

    /**
     * 是否只发送给指定账号
     */
    public boolean isInclusive() {
        return inclusive;
    }

    /**
     * 设置是否只发送给指定账号
     */
    public void setInclusive(boolean inclusive) {
        this.inclusive = inclusive;
    }

    /**
     * 获取包含或排除的消息接收者账号列表
     */
    public List<String> getReceiverIds() {
        return receiverIds;
    }

    /**
     * 设置消息接收者账号列表
     */
    public void setReceiverIds(List<String> receiverIds) {
        // A null or empty input clears the field to null instead of storing an empty list.
        if (CollectionUtils.isEmpty(receiverIds)) {
            this.receiverIds = null;
            return;
        }

        // need add all, don't create inner list directly
        this.receiverIds = new ArrayList<>(receiverIds.size());
        // Example: with current account "me", the input ["a", null, "", "me"] becomes ["a"]; the
        // input ["me"] becomes an empty list, not null.
        for (String id : receiverIds) {
            // 过滤、筛除
            // 1. null
            // 2. empty
            // 3. accountId
            if (id == null || id.isEmpty() || id.equals(AccountManager.getCurrentAccountId()))
                continue;

            this.receiverIds.add(id);
        }
    }

    /**
     * 是否允许新成员查看
     */
    public boolean isNewMemberVisible() {
        return newMemberVisible;
    }

    /**
     * 设置是否允许新成员查看
     */
    public void setNewMemberVisible(boolean newMemberVisible) {
        this.newMemberVisible = newMemberVisible;
    }

    /**
     * 是否有效
     */
    public boolean isValid() {
        // False for both null and an empty filtered list, so a list that held only the sender is
        // rejected.
        return CollectionUtils.isEmpty(receiverIds) ? false : true;
    }
}
