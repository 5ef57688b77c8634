/*
 * Adds timed retries to BaseNetworkKeeper by posting a single reconnect task to the handler named
 * NetworkKeeperV2, with the delay supplied by getReconnectDelay. reconnectNow resets the attempt
 * counter and posts with zero delay, and cancelReconnect reposts using the next delay. Each
 * posting first removes the pending task, so at most one is queued, and every entry point locks
 * the instance.
 */
package com.netease.nimlib.v2.network;

import android.os.SystemClock;

import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.thread.handler.HandlerProvider;

/**
 * 网络连接重连基类
 * <p>
 * 定时重连任务
 */
public abstract class ReconnectNetworkKeeper extends BaseNetworkKeeper {
    private final ReconnectCallback callback2;

    protected ReconnectNetworkKeeper(ReconnectCallback callback) {
        super(callback);
        this.callback2 = callback;
    }

    @Override
    protected synchronized void onNetworkAvailable() {
        super.onNetworkAvailable();

        NimLog.d("NetworkKeeperV2", "onNetworkAvailable reconnect");
        // 立即重连
        reconnectNow();
    }

    @Override
    public synchronized void reconnectNow() {
        reconnectCounter.set(0);
        scheduleReconnect(true);
    }

    @Override
    public synchronized void cancelReconnect() {
        scheduleReconnect(false);
    }

    private synchronized void scheduleReconnect(boolean reconnectNow) {
        // 关闭自动重连开关状态
        if (state.get() == STATE_STOP) {
            return;
        }

        // Only the delayed path calls getReconnectDelay, which may advance the attempt counter;
        // the immediate path leaves the counter at the zero set by reconnectNow.
        long delay = reconnectNow ? 0 : getReconnectDelay();
        HandlerProvider.getInstance().getHandler("NetworkKeeperV2").removeCallbacks(reconnectTask);
        HandlerProvider.getInstance().getHandler("NetworkKeeperV2").postDelayed(reconnectTask, delay);
    }

    @Override
    public synchronized void stopReconnect() {
        HandlerProvider.getInstance().getHandler("NetworkKeeperV2").removeCallbacks(reconnectTask);
        this.reconnectCounter.set(0);
        NimLog.d("NetworkKeeperV2", "stop reconnect strategy");
    }

    /**
     * Runs on the handler thread under the same lock as the scheduling methods. If the network is
     * down when the task fires, it reposts itself with the next delay instead of calling back, and
     * the retries continue until the monitor reports availability, which triggers reconnectNow.
     */
    private final Runnable reconnectTask = new Runnable() {
        @Override
        public void run() {
            synchronized (ReconnectNetworkKeeper.this) {
                if (state.get() == STATE_STOP) {
                    NimLog.d("NetworkKeeperV2", "cancel reconnect task, as mState is STATE_STOP");
                    return;
                }

                if (!isNetworkConnected()) {
                    NimLog.d("NetworkKeeperV2", "cancel reconnect task, as network is not connected");
                    cancelReconnect();
                    return;
                }

                NimLog.d("NetworkKeeperV2", "start reconnect...");
                if (callback2 != null) {
                    callback2.onReconnect();
                }
                lastConnectTime = SystemClock.elapsedRealtime();
            }
        }
    };

    /**
     * 返回定时任务延时间隔
     *
     * @return delay
     */
    public abstract long getReconnectDelay();

    public interface ReconnectCallback extends BaseNetworkKeeper.Callback {
    }
}
