/*
 * Defines the lifecycle of a connection keeper: start and shutdown move it between the two state
 * constants, and the reconnect methods control the pending retry.
 */
package com.netease.nimlib.v2.network;

import android.content.Context;

/**
 * 网络保活接口
 */
public interface NetworkKeeper {
    int STATE_STOP = 0;
    int STATE_RUNNING = 1;

    /**
     * 开启自动重连
     */
    void start(Context context);

    /**
     * 关闭自动重连
     */
    void shutdown();

    /**
     * 立即重连
     */
    void reconnectNow();

    /**
     * 延迟后重连
     */
    void cancelReconnect();

    /**
     * 停止重连任务
     */
    void stopReconnect();
}
