// Part of the stand-in for the app's backend: identity certification, both versions (/user, /suffix).
package com.quabevel.stickee.backend;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Certification by school e-mail passes at once (status 2); a new student's or graduate's and the first version's
 * form wait for review (status 1) — the stand-in has no reviewer. Others see only passed certifications. An account
 * holds one certification per authType; submitting again replaces it.
 */
final class AuthV2Api {
    static final int V1 = 0, MAIL = 1, NEW_STUDENT = 2, GRADUATE = 3;

    private AuthV2Api() {
    }

    static void register(BackendServer s) {
        s.route("GET", "/suffix/getList", c -> university(c, c.need("universityId")).mailSuffixes);
        s.route("POST", "/user/sendEmailCode", AuthV2Api::sendCode);
        s.route("POST", "/user/identityAuthV2", AuthV2Api::submit);
        s.route("GET", "/user/getIdentityAuthV2", c -> list(c, c.user().accountId, true));
        s.route("GET", "/user/getIdentityAuth4OtherV2", c -> list(c, c.need("accountId"), false));
        s.route("POST", "/user/authUnbinding", AuthV2Api::unbind);
        s.route("GET", "/user/getIdentityAuth", c -> v1(c, c.user().accountId, true));
        s.route("GET", "/user/getIdentityAuth4Other", c -> v1(c, c.need("accountId"), false));
        s.route("POST", "/user/identityAuth", AuthV2Api::submitV1);
    }

    private static Store.University university(Call c, String id) {
        Store.University u = c.store.university(id);
        if (u == null) throw new ApiError(ApiError.PARAM, "学校不存在");
        return u;
    }

    /** [email] (lower case) when it ends in one of [u]'s mail suffixes and no other account certified it. */
    private static String mail(Call c, Store.University u, String email) {
        String m = email.trim().toLowerCase(Locale.ROOT);
        if (!m.matches("[^@\\s]+@[^@\\s]+") || !u.mailSuffixes.contains(m.substring(m.indexOf('@') + 1)))
            throw new ApiError(ApiError.MAIL_SUFFIX, "请使用" + u.name + "的学校邮箱");
        String me = c.user().accountId;
        if (c.store.certs.stream().anyMatch(x -> m.equals(x.email) && !x.accountId.equals(me)))
            throw new ApiError(ApiError.EMAIL_TAKEN, "该邮箱已被认证占用");
        return m;
    }

    /** email, universityId: mails a code (see {@link Gateways#mailCode}). */
    static Object sendCode(Call c) {
        Gateways.sendMail(mail(c, university(c, c.need("universityId")), c.need("email")));
        return null;
    }

    private static Store.Cert cert(Call c, int authType) {
        String me = c.user().accountId;
        c.store.certs.removeIf(x -> x.accountId.equals(me) && x.authType == authType);
        Store.Cert x = new Store.Cert();
        x.accountId = me;
        x.authType = authType;
        x.status = 1;
        x.createAt = Store.now();
        c.store.certs.add(x);
        return x;
    }

    /**
     * AuthBean: authType; universityId; MAIL: email, verificationCode; NEW_STUDENT and GRADUATE: studentId (not
     * certified by another account at that university), urls [{type, urls}].
     */
    static Object submit(Call c) {
        Store st = c.store;
        Store.University u = university(c, c.need("universityId"));
        int type = (int) c.num("authType", 0);
        String email = null, studentId = c.str("studentId"), me = c.user().accountId;
        if (type == MAIL) {
            email = mail(c, u, c.need("email"));
            Gateways.checkMail(email, c.need("verificationCode"));
        } else if (type == NEW_STUDENT || type == GRADUATE) {
            if (studentId == null || c.list("urls").isEmpty()) throw new ApiError(ApiError.PARAM, "请填写学生ID并上传照片");
            if (st.certs.stream().anyMatch(x -> studentId.equals(x.studentId) && u.id.equals(x.universityId) && !x.accountId.equals(me)))
                throw new ApiError(ApiError.STUDENT_ID_TAKEN, "该学生ID已被认证占用");
        } else {
            throw new ApiError(ApiError.PARAM, "参数错误: authType");
        }
        Store.Cert x = cert(c, type);
        x.universityId = u.id;
        x.email = email;
        x.studentId = studentId;
        c.list("urls").forEach(e -> x.urls.add(BackendServer.GSON.fromJson(e, Object.class)));
        if (type == MAIL) {
            x.status = 2;
            x.auditTime = x.createAt;
        }
        st.notify(me, null, Store.NOTICE, Store.SERVICE, "认证通知",
                x.status == 2 ? "你的学校邮箱认证已通过" : "你的认证资料已提交，请等待审核", null, null);
        return null;
    }

    /** IdentityAuthV2 list of [accountId] (V2 kinds; only passed ones unless [all]). */
    static Object list(Call c, String accountId, boolean all) {
        Store st = c.store;
        return st.certs.stream().filter(x -> x.accountId.equals(accountId) && x.authType != V1 && (all || x.status == 2))
                .map(x -> {
                    Store.University u = st.university(x.universityId);
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("auditTime", x.auditTime);
                    m.put("authType", x.authType);
                    m.put("createAt", x.createAt);
                    m.put("status", x.status);
                    m.put("universityEnName", u.enName);
                    m.put("universityId", Integer.parseInt(u.id));
                    m.put("universityLogo", u.logo);
                    m.put("universityName", u.name);
                    return m;
                }).toList();
    }

    /** authType: removes the caller's certification of that kind. */
    static Object unbind(Call c) {
        String me = c.user().accountId;
        int type = (int) c.num("authType", -1);
        if (!c.store.certs.removeIf(x -> x.accountId.equals(me) && x.authType == type))
            throw new ApiError(ApiError.NOT_FOUND, "没有该认证");
        return null;
    }

    /** The first version's form: universityId, professionalId (optional), professionalName, schoolYear, url. */
    static Object submitV1(Call c) {
        Store.University u = university(c, c.need("universityId"));
        String pro = c.str("professionalName"), year = c.str("schoolYear"), url = c.str("url");
        if (pro == null || year == null || url == null) throw new ApiError(ApiError.PARAM, "请填写完整的认证信息");
        Store.Cert x = cert(c, V1);
        x.universityId = u.id;
        x.professionalId = c.str("professionalId");
        x.professionalName = pro;
        x.schoolYear = year;
        x.url = url;
        return null;
    }

    /** IdentityAuth of [accountId]'s first-version form, or null (others: only a passed one). */
    static Object v1(Call c, String accountId, boolean all) {
        Store st = c.store;
        Store.Cert x = st.certs.stream().filter(o -> o.accountId.equals(accountId) && o.authType == V1 && (all || o.status == 2))
                .findFirst().orElse(null);
        if (x == null) return null;
        Store.University u = st.university(x.universityId);
        Store.Professional p = x.professionalId == null ? null : st.professional(x.professionalId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("universityId", u.id);
        m.put("universityName", u.name);
        m.put("universityEnName", u.enName);
        m.put("universityLogo", u.logo);
        m.put("professionalId", x.professionalId == null ? "" : x.professionalId);
        m.put("professionalName", x.professionalName);
        m.put("professionalBigName", p == null ? "" : p.name);
        m.put("professionalBigEnName", p == null ? "" : p.enName);
        m.put("schoolYear", x.schoolYear);
        m.put("url", x.url);
        m.put("status", x.status);
        return m;
    }
}
