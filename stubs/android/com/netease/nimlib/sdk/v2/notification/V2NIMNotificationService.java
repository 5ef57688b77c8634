// Stand-in for the NetEase IM SDK, written from the app's calls.
package com.netease.nimlib.sdk.v2.notification;

public interface V2NIMNotificationService {
    void addNotificationListener(V2NIMNotificationListener listener);

    void removeNotificationListener(V2NIMNotificationListener listener);
}
