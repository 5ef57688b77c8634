// Stand-in for the NetEase IM SDK, written from the app's calls.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.v2.conversation.V2NIMConversationService;

/** The IM's entry point. Call [init] once at start, then log in through the V2NIMLoginService. */
public final class NIMClient {
    private NIMClient() {
    }

    /** [serverUrl]: the base URL of the backend (as the app's ApiClient uses it); its IM relay is under redbook/app/im/. */
    public static void init(String serverUrl) {
        ImCore.INSTANCE.serverUrl = serverUrl.endsWith("/") ? serverUrl : serverUrl + "/";
    }

    /**
     * The login, message, user, notification and conversation services and MsgService. The stand-in has no friend
     * or team service: asking for one throws.
     */
    public static <T> T getService(Class<T> service) {
        if (service == V2NIMConversationService.class) return service.cast(ImCore.INSTANCE.conversations);
        if (service.isInstance(ImCore.INSTANCE)) return service.cast(ImCore.INSTANCE);
        throw new IllegalArgumentException("The IM stand-in has no " + service.getSimpleName());
    }
}
