// Stand-in for the NetEase IM SDK, written from the calls of the first commit's V2NIMConversationFilter.
package com.netease.nimlib.m;

import java.util.Collection;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> c) {
        return !isEmpty(c);
    }
}
