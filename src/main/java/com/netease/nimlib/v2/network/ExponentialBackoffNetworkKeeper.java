/*
 * Provides the retry delay for ReconnectNetworkKeeper as one second doubled on each attempt and
 * capped at 64 seconds. An optional provider in RequestManager may replace the result.
 */
package com.netease.nimlib.v2.network;

import com.netease.nimlib.biz.RequestManager;
import com.netease.nimlib.log.NimLog;

import java.util.Random;

/**
 * 指数退避策略
 */
public class ExponentialBackoffNetworkKeeper extends ReconnectNetworkKeeper {
    private static final long RECONNECT_MAX_DELAY = 64 * 1000; // 首次间隔 1，之后成指数级增加

    private static final Random random = new Random();

    public ExponentialBackoffNetworkKeeper(ReconnectCallback callback) {
        super(callback);
    }

    @Override
    public long getReconnectDelay() {
        // Worked example: a counter of 0 gives 1000 ms, 3 gives 8000, 6 gives 64000, and 7 gives
        // 128000, which is capped to 64000. The non-positive branch catches the overflow that very
        // large counters produce.
        long rawDelayMs = (long) Math.pow(2, reconnectCounter.get()) * 1000;
        long delayMs;

        if (rawDelayMs > 0) {
            delayMs = Math.min(rawDelayMs, RECONNECT_MAX_DELAY);
        } else {
            delayMs = RECONNECT_MAX_DELAY;
        }

        NimLog.d("NetworkKeeperV2IM", String.format("getV2ReconnectDelay %s -> %s reconnectCounter %s", rawDelayMs, delayMs, reconnectCounter));

        if (RequestManager.getInstance().reconnectDelayProvider != null) {
            long delayMsFromProvider = RequestManager.getInstance().reconnectDelayProvider.getReconnectDelay(delayMs);

            // A provider value of at least 1000 ms is used as it is. Smaller values get 200 to 500
            // ms added, since nextInt(301) returns 0 to 300, so a provider value of 0 becomes
            // between 200 and 500.
            if (delayMsFromProvider >= 1000) {
                delayMs = delayMsFromProvider;
            } else {
                // 延时增加 200~500ms的随机时间
                delayMs = delayMsFromProvider + (200 + random.nextInt(301));
            }

            NimLog.d("NetworkKeeperV2IM", String.format("getV2ReconnectDelay delayFromProvider %s -> %s", delayMsFromProvider,
                    delayMs));
        }

        // The counter advances on every call, including calls where the provider overrides the
        // delay, so the base delay keeps growing until reconnectNow or stopReconnect resets it.
        reconnectCounter.incrementAndGet();

        return delayMs;
    }
}
