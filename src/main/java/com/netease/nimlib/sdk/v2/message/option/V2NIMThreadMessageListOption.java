/*
 * Mutable query parameters for loading the replies to a thread: the thread's root message
 * reference, an optional time window, a server ID to leave out, a result limit and a sort
 * direction. The default limit is 50, the default direction is descending, and a time bound of 0
 * means unset. isValid checks the reference through ThreadReference, then the limit, then the time
 * order, and returns false at the first check that fails.
 */
package com.netease.nimlib.sdk.v2.message.option;

import com.netease.nimlib.sdk.v2.message.V2NIMMessageRefer;
import com.netease.nimlib.sdk.v2.message.enums.V2NIMQueryDirection;
import com.netease.nimlib.v2.message.impl.ThreadReference;

import java.io.Serializable;

/**
 * 获取回复列表参数
 */
public class V2NIMThreadMessageListOption implements Serializable {

    /**
     * 代表谁的thread回复
     */
    private V2NIMMessageRefer messageRefer;

    /**
     * 回复开始时间
     */
    private long beginTime = 0;

    /**
     * 回复结束时间
     */
    private long endTime = 0;

    /**
     * 排除的消息服务端ID
     */
    private String excludeMessageServerId = null;

    /**
     * 回复数量限制
     */
    private Integer limit = 50;

    /**
     * 查询方向
     */
    private V2NIMQueryDirection direction = V2NIMQueryDirection.V2NIM_QUERY_DIRECTION_DESC;

    /**
     * @return 代表谁的thread回复
     */
    public V2NIMMessageRefer getMessageRefer() {
        return messageRefer;
    }

    /**
     * 设置代表谁的thread回复
     */
    public void setMessageRefer(V2NIMMessageRefer messageRefer) {
        this.messageRefer = messageRefer;
    }

    /**
     * @return 回复开始时间
     */
    public long getBeginTime() {
        return beginTime;
    }

    /**
     * @param beginTime 回复开始时间
     */
    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    /**
     * @return 回复结束时间
     */
    public long getEndTime() {
        return endTime;
    }

    /**
     * @param endTime 回复结束时间
     */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * 获取排除的消息服务端ID
     */
    public String getExcludeMessageServerId() {
        return excludeMessageServerId;
    }

    /**
     * 设置排除的消息服务端ID
     */
    public void setExcludeMessageServerId(String excludeMessageServerId) {
        this.excludeMessageServerId = excludeMessageServerId;
    }

    /**
     * 获取回复数量限制
     */
    public Integer getLimit() {
        return limit;
    }

    /**
     * 设置回复数量限制
     */
    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    /**
     * 获取查询方向
     */
    public V2NIMQueryDirection getDirection() {
        return direction;
    }

    /**
     * 设置查询方向
     */
    public void setDirection(V2NIMQueryDirection direction) {
        this.direction = direction;
    }

    /**
     * Checks run in order; the reference check goes first, so a bad reference fails even if the
     * other fields are fine.
     */
    public boolean isValid() {
        // 校验 thread 回复引用
        if (!ThreadReference.isValidRefer(messageRefer)) {
            // 引用非法
            return false;
        }

        // 校验数量限制
        if (limit == null || limit <= 0) {
            // limit 非法
            return false;
        }

        // 校验时间范围 (仅当设置非零时)
        if (beginTime != 0 && endTime != 0 && beginTime > endTime) {
            return false;
        }
        return true;
    }
}
