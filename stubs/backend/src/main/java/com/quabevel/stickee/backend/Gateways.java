// Part of the stand-in for the app's backend: the outside services it plays, the SMS and mail gateways and WeChat sign-in.
package com.quabevel.stickee.backend;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Codes live in this JVM only (not in the store's file); each is good for one use within VALID_SECONDS. */
public final class Gateways {
    static final long VALID_SECONDS = 300;

    private record Code(String value, long expires) {
        boolean live() {
            return expires >= Store.now();
        }
    }

    /** phone#type or mail address -> the code sent last */
    private static final Map<String, Code> SMS = new ConcurrentHashMap<>();
    /** WeChat code -> openId */
    private static final Map<String, Code> WECHAT = new ConcurrentHashMap<>();

    private Gateways() {
    }

    /** Texts a new random 6-digit code to [phone] for [type] (CodeType), replacing the one sent before. */
    static void sendSms(String phone, int type) {
        System.out.println("SMS to " + phone + ": " + issue(phone + "#" + type));
    }

    private static String issue(String key) {
        String code = String.format("%06d", Store.RANDOM.nextInt(1_000_000));
        SMS.put(key, new Code(code, Store.now() + VALID_SECONDS));
        return code;
    }

    /** Mails a new random 6-digit code to [address] (kept in lower case), replacing the one sent before. */
    static void sendMail(String address) {
        System.out.println("MAIL to " + address + ": " + issue(address.toLowerCase()));
    }

    /** The live code last mailed to [address], or null. */
    public static String mailCode(String address) {
        return live(address.toLowerCase());
    }

    static void checkMail(String address, String given) {
        check(address.toLowerCase(), given);
    }

    /** The live code last texted to [phone] (mobileCode + mobile, e.g. "+8613800000003") for [type], or null. */
    public static String smsCode(String phone, int type) {
        return live(phone + "#" + type);
    }

    private static String live(String key) {
        Code c = SMS.get(key);
        return c != null && c.live() ? c.value : null;
    }

    /** Uses up the code texted to [phone] for [type] if [given] is it; a wrong code leaves it for another try. */
    static void checkSms(String phone, int type, String given) {
        check(phone + "#" + type, given);
    }

    private static void check(String key, String given) {
        Code c = SMS.get(key);
        if (c == null || !c.live()) throw new ApiError(ApiError.CODE_STALE, "验证码已失效，请重新获取");
        if (!c.value.equals(given)) throw new ApiError(ApiError.CODE_WRONG, "验证码错误");
        SMS.remove(key);
    }

    /** What the WeChat app hands back after the user signs in as [openId]: the code for /auth/login type 3 or /auth/bindWx. */
    public static String issueWeChatCode(String openId) {
        String code = Store.randomHex(16);
        WECHAT.put(code, new Code(openId, Store.now() + VALID_SECONDS));
        return code;
    }

    /** The openId a WeChat code stands for; the code is used up. */
    static String weChatOpenId(String code) {
        Code c = WECHAT.remove(code);
        if (c == null || !c.live()) throw new ApiError(ApiError.WECHAT_CODE, "微信授权已失效，请重试");
        return c.value;
    }
}
