// Part of the stand-in for the app's backend: profiles, follows, shields, user search and operator accounts.
package com.quabevel.stickee.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Stream;

final class UserApi {
    /** GlobalConfig's LIMIT_NICKNAME, LIMIT_SIGNATURE and LIMIT_MAJOR */
    static final int NICKNAME_MAX = 16, SIGNATURE_MAX = 60, MAJOR_MAX = 25;
    /** FollowType values */
    static final int FOLLOWING = 1, FANS = 2, FRIENDS = 3;

    private UserApi() {
    }

    static void register(BackendServer s) {
        s.route("GET", "/user/info", c -> c.store.userView(c.user(), c.user()));
        s.route("GET", "/user/info4Other", UserApi::other);
        s.route("POST", "/user/edit", UserApi::edit);
        s.route("POST", "/user/invitationCodeBind", UserApi::bindInvitation);
        s.route("POST", "/user/toggleYouthMode", UserApi::youthMode);
        s.route("POST", "/contact/followOrNot", UserApi::follow);
        s.route("GET", "/contact/followList", UserApi::followList);
        s.route("POST", "/userDislike/dislike", c -> shield(c, true));
        s.route("POST", "/userDislike/liftDislike", c -> shield(c, false));
        s.route("GET", "/userDislike/pageList", UserApi::shields);
        s.route("POST", "/search/user", UserApi::search);
        s.route("POST", "/search/directSearchUser", c -> users(c, match(c)));
        s.route("POST", "/search/recommendUser", UserApi::recommend);
        s.route("GET", "/oper/userList", c -> operators(c).map(a -> c.store.userView(a, c.user())).toList());
        s.route("POST", "/oper/userLogin", UserApi::operatorLogin);
    }

    /** Another account's profile as the caller (or a guest) sees it; a removed account shows isDelete. */
    static Object other(Call c) {
        Store.Account a = c.store.accounts.get(c.need("accountId"));
        if (a == null) throw new ApiError(ApiError.NO_USER, "用户不存在");
        return c.store.userView(a, c.viewer());
    }

    /** The value of [name] when sent (empty: cleared); [old] when not. */
    private static String field(Call c, String name, String old) {
        return c.body.has(name) || c.str(name) != null ? c.str(name) : old;
    }

    /**
     * Changes the fields sent: nickName (not empty), signature, gender, constellation, mbti, schoolYear, universityId,
     * professionalId (a category), professionalName, avatar, countryId.
     */
    static Object edit(Call c) {
        Store.Account a = c.user();
        String nick = field(c, "nickName", a.nickName), signature = field(c, "signature", a.signature),
                major = field(c, "professionalName", a.professionalName), uni = field(c, "universityId", a.universityId),
                pro = field(c, "professionalId", a.professionalId);
        if (nick == null || nick.isBlank() || nick.length() > NICKNAME_MAX) throw new ApiError(ApiError.PARAM, "昵称需为1-" + NICKNAME_MAX + "个字");
        if (signature != null && signature.length() > SIGNATURE_MAX) throw new ApiError(ApiError.PARAM, "签名不能超过" + SIGNATURE_MAX + "字");
        if (major != null && major.length() > MAJOR_MAX) throw new ApiError(ApiError.PARAM, "专业名称不能超过" + MAJOR_MAX + "字");
        if (uni != null && c.store.university(uni) == null) throw new ApiError(ApiError.PARAM, "学校不存在");
        if (pro != null && c.store.professional(pro) == null) throw new ApiError(ApiError.PARAM, "专业类别不存在");
        a.nickName = nick;
        a.signature = signature == null ? "" : signature;
        a.professionalName = major;
        a.universityId = uni;
        a.professionalId = pro;
        a.gender = (int) c.num("gender", a.gender);
        a.constellation = field(c, "constellation", a.constellation);
        a.mbti = field(c, "mbti", a.mbti);
        a.schoolYear = field(c, "schoolYear", a.schoolYear);
        a.avatar = field(c, "avatar", a.avatar);
        if (c.str("countryId") != null) a.countryId = (int) c.num("countryId", 0);
        return null;
    }

    /** invitationCode: one of the store's codes (any case), bound once. */
    static Object bindInvitation(Call c) {
        Store.Account a = c.user();
        String code = c.need("invitationCode").trim().toUpperCase(Locale.ROOT);
        if (a.invitationCode != null) throw new ApiError(ApiError.INVITATION, "已绑定邀请码");
        if (!c.store.invitationCodes.contains(code)) throw new ApiError(ApiError.INVITATION, "邀请码无效");
        a.invitationCode = code;
        return null;
    }

    /** isYouthMode 1 sets the PIN youthModePas; 0 needs that PIN. */
    static Object youthMode(Call c) {
        Store.Account a = c.user();
        String pin = c.need("youthModePas");
        if (c.num("isYouthMode", 0) == 1) {
            a.youthPin = pin;
            a.isYouthMode = 1;
        } else {
            if (a.isYouthMode == 1 && !pin.equals(a.youthPin)) throw new ApiError(ApiError.YOUTH_PIN, "密码错误");
            a.isYouthMode = 0;
        }
        return null;
    }

    /** accountId; type "1" follows (telling that account), "0" unfollows. */
    static Object follow(Call c) {
        Store st = c.store;
        String me = c.user().accountId, id = st.account(c.need("accountId")).accountId;
        if (id.equals(me)) throw new ApiError(ApiError.PARAM, "不能关注自己");
        Set<String> mine = st.follows.computeIfAbsent(me, k -> new LinkedHashSet<>());
        if (c.num("type", 0) != 1) mine.remove(id);
        else if (mine.add(id)) st.notify(id, me, Store.NOTICE, Store.NEW_FAN, "新粉丝", st.accounts.get(me).nickName + " 关注了你", null, null);
        return null;
    }

    /** type FOLLOWING, FANS or FRIENDS (following each other) of the caller, paged. */
    static Object followList(Call c) {
        Store st = c.store;
        String me = c.user().accountId;
        Set<String> following = st.following(me);
        Predicate<Store.Account> filter = switch ((int) c.num("type", 0)) {
            case FOLLOWING -> a -> following.contains(a.accountId);
            case FANS -> a -> st.following(a.accountId).contains(me);
            case FRIENDS -> a -> following.contains(a.accountId) && st.following(a.accountId).contains(me);
            default -> throw new ApiError(ApiError.PARAM, "参数错误: type");
        };
        return users(c, filter);
    }

    /** Live accounts matching [filter], paged, as the caller sees them. */
    private static List<Map<String, Object>> users(Call c, Predicate<Store.Account> filter) {
        Store.Account viewer = c.viewer();
        return PostApi.page(c, c.store.accounts.values().stream().filter(a -> !a.isDelete).filter(filter).toList())
                .stream().map(a -> c.store.userView(a, viewer)).toList();
    }

    /** userId: the caller shields that account (its posts leave the caller's lists, its messages are refused) or lifts it. */
    static Object shield(Call c, boolean on) {
        String me = c.user().accountId, id = c.store.account(c.need("userId")).accountId;
        if (id.equals(me)) throw new ApiError(ApiError.PARAM, "不能屏蔽自己");
        Set<String> mine = c.store.userDislikes.computeIfAbsent(me, k -> new LinkedHashSet<>());
        if (on) mine.add(id);
        else mine.remove(id);
        return null;
    }

    /** ShieldUserBean: the accounts the caller shields, latest first, one page; id is the shield's number. */
    static Object shields(Call c) {
        Store st = c.store;
        Store.Account me = c.user();
        List<String> ids = new ArrayList<>(st.userDislikes.getOrDefault(me.accountId, Set.of()));
        List<Map<String, Object>> records = new ArrayList<>();
        for (int i = ids.size() - 1; i >= 0; i--) {
            Map<String, Object> m = st.userView(st.accounts.get(ids.get(i)), me);
            m.put("id", i + 1);
            m.put("deleteFlag", Boolean.TRUE.equals(m.get("isDelete")) ? 1 : 0);
            m.put("status", 1);
            records.add(m);
        }
        long size = Math.max(1, c.num("size", 10));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("countId", null);
        m.put("current", Math.max(1, c.num("page", 1)));
        m.put("maxLimit", null);
        m.put("optimizeCountSql", true);
        m.put("orders", List.of());
        m.put("pages", (records.size() + size - 1) / size);
        m.put("records", PostApi.page(c, records));
        m.put("searchCount", true);
        m.put("size", size);
        m.put("total", records.size());
        return m;
    }

    /** Accounts whose nickname holds [key], or whose id is [key]. */
    static Object search(Call c) {
        String key = c.str("key") == null ? "" : c.str("key").toLowerCase(Locale.ROOT);
        return users(c, a -> a.accountId.equals(key) || a.nickName.toLowerCase(Locale.ROOT).contains(key));
    }

    /**
     * Students other than the caller of [universityId] whose value is in each list sent and not empty:
     * professionalIds, schoolYears, genders, constellations, mbtis.
     */
    private static Predicate<Store.Account> match(Call c) {
        String uni = c.str("universityId"), me = c.viewer() == null ? null : c.viewer().accountId;
        Set<String> pros = c.strs("professionalIds"), years = c.strs("schoolYears"), genders = c.strs("genders"),
                stars = c.strs("constellations"), mbtis = c.strs("mbtis");
        return a -> a.type == 1 && !a.accountId.equals(me) && (uni == null || uni.equals(a.universityId))
                && (pros.isEmpty() || pros.contains(a.professionalId)) && (years.isEmpty() || years.contains(a.schoolYear))
                && (genders.isEmpty() || genders.contains(String.valueOf(a.gender)))
                && (stars.isEmpty() || stars.contains(a.constellation)) && (mbtis.isEmpty() || mbtis.contains(a.mbti));
    }

    /** Other students of [universityId] that the direct search does not find. */
    static Object recommend(Call c) {
        String uni = c.str("universityId"), me = c.viewer() == null ? null : c.viewer().accountId;
        Predicate<Store.Account> direct = match(c);
        return users(c, a -> a.type == 1 && !a.accountId.equals(me) && (uni == null || uni.equals(a.universityId)) && !direct.test(a));
    }

    /** The operator accounts; only an operator may see or switch to them. */
    private static Stream<Store.Account> operators(Call c) {
        if (c.user().type != 8) throw new ApiError(ApiError.NOT_OWNER, "仅运营账号可用");
        return c.store.accounts.values().stream().filter(a -> a.type == 8 && !a.isDelete);
    }

    /** accountId: an operator switches to another operator account; answers LoginResult. */
    static Object operatorLogin(Call c) {
        String id = c.need("accountId");
        Store.Account a = operators(c).filter(o -> o.accountId.equals(id)).findFirst()
                .orElseThrow(() -> new ApiError(ApiError.NO_USER, "运营账号不存在"));
        return Map.of("accountId", a.accountId, "token", c.store.newToken(a), "isNew", 0);
    }
}
