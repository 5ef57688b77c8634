/*
 * Delivers user status changes to registered V2NIMSubscribeListener instances, using a static
 * copy-on-write set that is read inside a task handed to CallbackDispatcher.
 */
package com.netease.nimlib.v2.center;

import com.netease.nimlib.callback.CallbackDispatcher;
import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.sdk.v2.subscription.V2NIMSubscribeListener;
import com.netease.nimlib.sdk.v2.subscription.model.V2NIMUserStatus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 用户订阅通知中心
 * 用戶訂閱通知中心
 */
public class SubscriptionNotificationCenter {

    private static final CopyOnWriteArraySet<V2NIMSubscribeListener> listeners = new CopyOnWriteArraySet<>();

    public static boolean addListener(V2NIMSubscribeListener listener) {
        return listeners.add(listener);
    }

    public static boolean removeListener(V2NIMSubscribeListener listener) {
        return listeners.remove(listener);
    }

    public static void dispatchUserStatusChanged(List<V2NIMUserStatus> statusList) {
        NimLog.info("V2NIMSubscriptionNotificationCenter", "onUserStatusChanged, userStatusList: " + statusList);
        // Null and empty lists are logged in full first, then dropped. Here the empty test is done
        // inline rather than through CollectionUtils.
        if (statusList == null || statusList.isEmpty()) {
            return;
        }
        // Every listener receives the same list instance; it is not copied.
        Runnable task = () -> {
            for (V2NIMSubscribeListener listener : listeners) {
                listener.onUserStatusChanged(statusList);
            }
        };
        CallbackDispatcher.dispatch(task);
    }
}
