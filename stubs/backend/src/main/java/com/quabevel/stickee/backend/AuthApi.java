// Part of the stand-in for the app's backend: sign-in, passwords and bound phone/WeChat (/auth).
package com.quabevel.stickee.backend;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Passwords arrive as the app's utils/AESUtils.encrypt makes them: AES/ECB/PKCS5Padding of the UTF-8 text under
 * the 16-byte key of the system property stickee.aes.key (default {@link #DEFAULT_AES_KEY}), in Base64.
 */
final class AuthApi {
    static final String DEFAULT_AES_KEY = "stickee-aes-key!";
    static final long RESET_VALID_SECONDS = 600;
    /** CodeType values */
    static final int LOGIN = 1, FORGET_PASSWORD = 2, BIND_MOBILE = 3;
    /** LoginType values */
    static final int BY_CODE = 1, BY_PASSWORD = 2, BY_WECHAT = 3;

    private AuthApi() {
    }

    static void register(BackendServer s) {
        s.route("POST", "/auth/sendAuthCode", AuthApi::sendCode);
        s.route("POST", "/auth/login", AuthApi::login);
        s.route("POST", "/auth/checkForgetPassword", AuthApi::checkForget);
        s.route("POST", "/auth/forgetPassword", AuthApi::forget);
        s.route("POST", "/auth/setPassword", AuthApi::setPassword);
        s.route("POST", "/auth/updatePassword", AuthApi::updatePassword);
        s.route("POST", "/auth/logout", AuthApi::logout);
        s.route("POST", "/auth/remove", AuthApi::remove);
        s.route("POST", "/auth/bindMobile", AuthApi::bindMobile);
        s.route("POST", "/auth/bindWx", AuthApi::bindWx);
        s.route("POST", "/auth/unbindWx", AuthApi::unbindWx);
    }

    private record Phone(String code, String mobile) {
        String full() {
            return code + mobile;
        }
    }

    /** [mobileCode] must be a MOBILE_CODE entry; [mobile] is checked as the app does: +86 11 digits from 1, +44 10 from 7. */
    private static Phone phone(Call c) {
        String code = c.need("mobileCode"), mobile = c.need("mobile").replace(" ", "");
        boolean ok = c.store.dicts.stream().anyMatch(d -> d.type.equals("MOBILE_CODE") && d.value.equals(code))
                && mobile.matches(switch (code) {
                    case "+86" -> "1\\d{10}";
                    case "+44" -> "7\\d{9}";
                    default -> "\\d{5,15}";
                });
        if (!ok) throw new ApiError(ApiError.PHONE_FORMAT, "手机号格式不正确");
        return new Phone(code, mobile);
    }

    private static Store.Account registered(Call c, Phone p) {
        Store.Account a = c.store.byPhone(p.code, p.mobile);
        if (a == null) throw new ApiError(ApiError.PHONE_UNREGISTERED, "该手机号未注册");
        if (a.isDelete) throw new ApiError(ApiError.ACCOUNT_REMOVED, "该账号已注销");
        return a;
    }

    private static void unbound(Call c, Phone p) {
        if (c.store.byPhone(p.code, p.mobile) != null) throw new ApiError(ApiError.PHONE_TAKEN, "该手机号已被绑定");
    }

    static String decrypt(String base64) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            byte[] key = System.getProperty("stickee.aes.key", DEFAULT_AES_KEY).getBytes(StandardCharsets.UTF_8);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new ApiError(ApiError.PASSWORD_FORMAT, "密码格式不正确");
        }
    }

    /** A new password: 6 to 15 characters, as the login screen accepts. */
    private static String newPassword(Call c) {
        String p = decrypt(c.need("newPassword"));
        if (p.length() < 6 || p.length() > 15) throw new ApiError(ApiError.PASSWORD_FORMAT, "密码需为6-15位");
        return p;
    }

    /** type LOGIN (phone number), FORGET_PASSWORD (a registered one) or BIND_MOBILE (one no account holds; logged in). */
    static Object sendCode(Call c) {
        Phone p = phone(c);
        int type = (int) c.num("type", -1);
        switch (type) {
            case LOGIN -> {
            }
            case FORGET_PASSWORD -> registered(c, p);
            case BIND_MOBILE -> {
                c.user();
                unbound(c, p);
            }
            default -> throw new ApiError(ApiError.PARAM, "参数错误: type");
        }
        Gateways.sendSms(p.full(), type);
        return null;
    }

    /**
     * type 1: mobileCode, mobile, authCode (a first login opens the account); 2: mobileCode, mobile, password;
     * 3: wxCode (a first login opens the account). Answers LoginResult: accountId, token, isNew (1 for a new account).
     */
    static Object login(Call c) {
        Store st = c.store;
        Store.Account a;
        int isNew = 0;
        switch ((int) c.num("type", -1)) {
            case BY_CODE -> {
                Phone p = phone(c);
                Gateways.checkSms(p.full(), LOGIN, c.need("authCode"));
                a = st.byPhone(p.code, p.mobile);
                if (a == null) {
                    a = st.createAccount();
                    a.mobileCode = p.code;
                    a.mobile = p.mobile;
                    isNew = 1;
                }
            }
            case BY_PASSWORD -> {
                a = registered(c, phone(c));
                if (a.passwordHash == null) throw new ApiError(ApiError.NO_PASSWORD, "未设置密码，请使用验证码登录");
                if (!st.checkPassword(a, decrypt(c.need("password")))) throw new ApiError(ApiError.PASSWORD_WRONG, "密码错误");
            }
            case BY_WECHAT -> {
                String openId = Gateways.weChatOpenId(c.need("wxCode"));
                a = st.byOpenId(openId);
                if (a == null) {
                    a = st.createAccount();
                    bindWeChat(a, openId);
                    a.nickName = a.wxName;
                    isNew = 1;
                }
            }
            default -> throw new ApiError(ApiError.PARAM, "参数错误: type");
        }
        if (a.isDelete) throw new ApiError(ApiError.ACCOUNT_REMOVED, "该账号已注销");
        if (a.isForbidden) throw new ApiError(ApiError.FORBIDDEN, "账号已被封禁");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("accountId", a.accountId);
        m.put("token", st.newToken(a));
        m.put("isNew", isNew);
        return m;
    }

    /** mobileCode, mobile, authCode (type 2) -> accountId and forgetPasswordToken, good for RESET_VALID_SECONDS. */
    static Object checkForget(Call c) {
        Phone p = phone(c);
        Store.Account a = registered(c, p);
        Gateways.checkSms(p.full(), FORGET_PASSWORD, c.need("authCode"));
        Store.Reset r = new Store.Reset();
        r.accountId = a.accountId;
        r.expires = Store.now() + RESET_VALID_SECONDS;
        String token = Store.randomHex(16);
        c.store.resets.put(token, r);
        return Map.of("accountId", a.accountId, "forgetPasswordToken", token);
    }

    /** forgetPasswordToken, newPassword: sets the password of the account the token was given for. */
    static Object forget(Call c) {
        String token = c.need("forgetPasswordToken");
        Store.Reset r = c.store.resets.get(token);
        if (r == null || r.expires < Store.now()) throw new ApiError(ApiError.RESET_TOKEN, "验证已失效，请重新验证手机号");
        c.store.setPassword(c.store.accounts.get(r.accountId), newPassword(c));
        c.store.resets.remove(token);
        return null;
    }

    /** newPassword, for an account that has none yet. */
    static Object setPassword(Call c) {
        Store.Account a = c.user();
        if (a.passwordHash != null) throw new ApiError(ApiError.PASSWORD_SET, "已设置过密码，请使用修改密码");
        c.store.setPassword(a, newPassword(c));
        return null;
    }

    /** oldPassword, newPassword. */
    static Object updatePassword(Call c) {
        Store.Account a = c.user();
        if (a.passwordHash == null) throw new ApiError(ApiError.NO_PASSWORD, "尚未设置密码");
        if (!c.store.checkPassword(a, decrypt(c.need("oldPassword")))) throw new ApiError(ApiError.PASSWORD_WRONG, "原密码错误");
        c.store.setPassword(a, newPassword(c));
        return null;
    }

    /** Ends the session of the token sent. */
    static Object logout(Call c) {
        if (c.token() != null) c.store.tokens.remove(c.token());
        return null;
    }

    /** Closes the caller's account: every session ends, logins answer ACCOUNT_REMOVED, its posts no longer show. */
    static Object remove(Call c) {
        Store.Account a = c.user();
        a.isDelete = true;
        c.store.tokens.values().removeIf(a.accountId::equals);
        return null;
    }

    /** mobileCode, mobile, authCode (type 3): binds or changes the caller's phone number. */
    static Object bindMobile(Call c) {
        Store.Account a = c.user();
        Phone p = phone(c);
        unbound(c, p);
        Gateways.checkSms(p.full(), BIND_MOBILE, c.need("authCode"));
        a.mobileCode = p.code;
        a.mobile = p.mobile;
        return null;
    }

    static Object bindWx(Call c) {
        Store.Account a = c.user();
        String openId = Gateways.weChatOpenId(c.need("wxCode"));
        Store.Account holder = c.store.byOpenId(openId);
        if (holder != null && holder != a) throw new ApiError(ApiError.WECHAT_TAKEN, "该微信已绑定其他账号");
        bindWeChat(a, openId);
        return null;
    }

    private static void bindWeChat(Store.Account a, String openId) {
        a.wxOpenId = openId;
        a.wxName = "微信用户" + openId.substring(Math.max(0, openId.length() - 4));
    }

    /** Unbinding needs a bound phone, the only other way back into the account. */
    static Object unbindWx(Call c) {
        Store.Account a = c.user();
        if (a.wxOpenId == null) throw new ApiError(ApiError.NO_WECHAT, "尚未绑定微信");
        if (a.mobile == null) throw new ApiError(ApiError.NEED_PHONE, "请先绑定手机号，否则将无法登录");
        a.wxOpenId = null;
        a.wxName = null;
        return null;
    }
}
