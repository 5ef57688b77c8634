/*
 * Relays the results of proxied AI model calls to every registered V2NIMAIListener. A static
 * CopyOnWriteArraySet holds the listeners, and dispatchAIModelCall wraps the loop over them in a
 * task handed to CallbackDispatcher.
 */
package com.netease.nimlib.v2.center;

import com.netease.nimlib.callback.CallbackDispatcher;
import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.sdk.v2.ai.V2NIMAIListener;
import com.netease.nimlib.sdk.v2.ai.result.V2NIMAIModelCallResult;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * AI 回调通知中心
 * AI 回調通知中心
 */
public class AINotificationCenter {

    private static final CopyOnWriteArraySet<V2NIMAIListener> listeners = new CopyOnWriteArraySet<>();

    public static boolean addListener(V2NIMAIListener listener) {
        return listeners.add(listener);
    }

    public static boolean removeListener(V2NIMAIListener listener) {
        return listeners.remove(listener);
    }

    public static void dispatchAIModelCall(V2NIMAIModelCallResult result) {
        NimLog.info("V2NIMAINotificationCenter", "onProxyAIModelCall, result: " + result);
        // The set is read only when the task runs, so listeners added or removed between dispatch
        // and execution are seen. The result is logged and forwarded even when null.
        Runnable task = () -> {
            for (V2NIMAIListener listener : listeners) {
                listener.onProxyAIModelCall(result);
            }
        };
        CallbackDispatcher.dispatch(task);
    }
}
