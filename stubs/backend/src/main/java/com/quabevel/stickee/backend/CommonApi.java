// Part of the stand-in for the app's backend: unread notices and the update check.
package com.quabevel.stickee.backend;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Map;

final class CommonApi {
    private CommonApi() {
    }

    static void register(BackendServer s) {
        s.route("GET", "/oper/hasUnread", CommonApi::hasUnread);
        s.route("GET", "/checkUpdate", CommonApi::checkUpdate);
    }

    /** Whether the caller has notices not yet read. */
    static Object hasUnread(Call c) {
        String me = c.user().accountId;
        return Map.of("accountId", me, "hasUnread", c.store.notices.stream().anyMatch(n -> n.accountId.equals(me) && !n.read));
    }

    /** The release with the highest appVersion (dotted numbers), or null when none is stored. */
    static Object checkUpdate(Call c) {
        return c.store.releases.stream().max(Comparator.comparing(r -> version(r.appVersion), Arrays::compare)).orElse(null);
    }

    private static int[] version(String v) {
        return Arrays.stream(v.split("\\.")).mapToInt(Integer::parseInt).toArray();
    }
}
