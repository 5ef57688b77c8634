// Part of the stand-in for the app's backend: the message lists (likes, replies, notifications), unread notices, the update check.
package com.quabevel.stickee.backend;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class CommonApi {
    private CommonApi() {
    }

    static void register(BackendServer s) {
        s.route("GET", "/oper/hasUnread", CommonApi::hasUnread);
        s.route("GET", "/checkUpdate", CommonApi::checkUpdate);
        s.route("GET", "/notice/beLiked", c -> notices(c, Store.LIKED));
        s.route("GET", "/notice/beReply", c -> notices(c, Store.REPLY));
        s.route("GET", "/notice/notification", c -> notices(c, Store.NOTICE));
    }

    /** The caller's messages of list [kind], newest first, one page (MsgHistory); those answered count as read. */
    static Object notices(Call c, int kind) {
        Store.Account me = c.user();
        List<Store.Notice> list = PostApi.page(c, c.store.notices.stream().filter(n -> n.kind == kind && n.accountId.equals(me.accountId))
                .sorted(Comparator.comparingLong((Store.Notice n) -> n.createAt).thenComparingLong(n -> Long.parseLong(n.id)).reversed()).toList());
        list.forEach(n -> n.read = true);
        return list.stream().map(n -> c.store.noticeView(n, me)).toList();
    }

    /** Whether the caller has notices not yet read. */
    static Object hasUnread(Call c) {
        String me = c.user().accountId;
        return Map.of("accountId", me, "hasUnread", c.store.hasUnread(me));
    }

    /** The release with the highest appVersion (dotted numbers), its package's key made a URL, or null when none is stored. */
    static Object checkUpdate(Call c) {
        Store.Release r = c.store.releases.stream().max(Comparator.comparing(r1 -> version(r1.appVersion), Arrays::compare)).orElse(null);
        if (r == null || r.resourceUrl.startsWith("http")) return r;
        Store.Release v = new Store.Release();
        v.appVersion = r.appVersion;
        v.title = r.title;
        v.message = r.message;
        v.type = r.type;
        v.resourceUrl = c.base + "/" + r.resourceUrl;
        return v;
    }

    private static int[] version(String v) {
        return Arrays.stream(v.split("\\.")).mapToInt(Integer::parseInt).toArray();
    }
}
