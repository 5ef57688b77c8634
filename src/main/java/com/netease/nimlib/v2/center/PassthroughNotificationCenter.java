/*
 * Forwards proxy notifications to registered V2NIMPassthroughListener instances through a static
 * copy-on-write set. The loop runs inside a task given to CallbackDispatcher.
 */
package com.netease.nimlib.v2.center;

import com.netease.nimlib.callback.CallbackDispatcher;
import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.sdk.v2.passthrough.V2NIMPassthroughListener;
import com.netease.nimlib.sdk.v2.passthrough.model.V2NIMProxyNotify;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 透传代理通知回调中心
 * 透傳代理通知回調中心
 */
public class PassthroughNotificationCenter {

    private static final CopyOnWriteArraySet<V2NIMPassthroughListener> listeners = new CopyOnWriteArraySet<>();

    public static boolean addListener(V2NIMPassthroughListener listener) {
        return listeners.add(listener);
    }

    public static boolean removeListener(V2NIMPassthroughListener listener) {
        return listeners.remove(listener);
    }

    public static void dispatchProxyNotify(V2NIMProxyNotify proxyNotify) {
        NimLog.info("V2NIMPassthroughNotificationCenter", "onProxyNotify, proxyNotify: " + proxyNotify);
        // The notification is logged before this check, so a null one is recorded and then dropped
        // without any listener call.
        if (proxyNotify == null) {
            return;
        }
        // Listeners are read from the set when the task executes, so one registered after dispatch
        // but before execution still receives this notification.
        Runnable task = () -> {
            for (V2NIMPassthroughListener listener : listeners) {
                listener.onProxyNotify(proxyNotify);
            }
        };
        CallbackDispatcher.dispatch(task);
    }
}
