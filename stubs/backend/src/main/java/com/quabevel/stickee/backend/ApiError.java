// Part of the stand-in for the app's backend: an error answered as {code, msg} (the app shows msg).
package com.quabevel.stickee.backend;

final class ApiError extends RuntimeException {
    static final int PARAM = 10100, PHONE_FORMAT = 10101, CODE_WRONG = 10102, CODE_STALE = 10103,
            PHONE_UNREGISTERED = 10105, PHONE_TAKEN = 10106, ACCOUNT_REMOVED = 10107, NO_PASSWORD = 10108,
            PASSWORD_WRONG = 10109, WECHAT_CODE = 10110, PASSWORD_FORMAT = 10111, RESET_TOKEN = 10112,
            PASSWORD_SET = 10113, WECHAT_TAKEN = 10114, NEED_PHONE = 10115, FORBIDDEN = 10117, NO_WECHAT = 10118,
            NO_USER = 10201, LOGIN = 401,
            // identityAuthV2 answers 10115 for an e-mail and 10116 for a student id another account certified
            EMAIL_TAKEN = 10115, STUDENT_ID_TAKEN = 10116, INVITATION = 10119, YOUTH_PIN = 10120, LIMIT = 10121,
            MAIL_SUFFIX = 10122, NOT_OWNER = 10403, NOT_FOUND = 10404;

    final int code;

    ApiError(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
