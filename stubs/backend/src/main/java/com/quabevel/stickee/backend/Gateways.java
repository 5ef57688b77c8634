// Part of the stand-in for the app's backend: the outside services it plays, the SMS gateway and WeChat sign-in.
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

    /** phone#type -> the code texted last */
    private static final Map<String, Code> SMS = new ConcurrentHashMap<>();
    /** WeChat code -> openId */
    private static final Map<String, Code> WECHAT = new ConcurrentHashMap<>();

    private Gateways() {
    }

    /** Texts a new random 6-digit code to [phone] for [type] (CodeType), replacing the one sent before. */
    static void sendSms(String phone, int type) {
        String code = String.format("%06d", Store.RANDOM.nextInt(1_000_000));
        SMS.put(phone + "#" + type, new Code(code, Store.now() + VALID_SECONDS));
        System.out.println("SMS to " + phone + ": " + code);
    }

    /** The live code last texted to [phone] (mobileCode + mobile, e.g. "+8613800000003") for [type], or null. */
    public static String smsCode(String phone, int type) {
        Code c = SMS.get(phone + "#" + type);
        return c != null && c.live() ? c.value : null;
    }

    /** Uses up the code texted to [phone] for [type] if [given] is it; a wrong code leaves it for another try. */
    static void checkSms(String phone, int type, String given) {
        Code c = SMS.get(phone + "#" + type);
        if (c == null || !c.live()) throw new ApiError(ApiError.CODE_STALE, "验证码已失效，请重新获取");
        if (!c.value.equals(given)) throw new ApiError(ApiError.CODE_WRONG, "验证码错误");
        SMS.remove(phone + "#" + type);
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
