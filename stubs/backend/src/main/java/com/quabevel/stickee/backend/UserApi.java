// Part of the stand-in for the app's backend: user profiles (/user).
package com.quabevel.stickee.backend;

final class UserApi {
    private UserApi() {
    }

    static void register(BackendServer s) {
        s.route("GET", "/user/info", c -> c.store.userView(c.user(), c.user()));
        s.route("GET", "/user/info4Other", UserApi::other);
    }

    /** Another account's profile as the caller (or a guest) sees it; a removed account shows isDelete. */
    static Object other(Call c) {
        Store.Account a = c.store.accounts.get(c.need("accountId"));
        if (a == null) throw new ApiError(ApiError.NO_USER, "用户不存在");
        return c.store.userView(a, c.viewer());
    }
}
