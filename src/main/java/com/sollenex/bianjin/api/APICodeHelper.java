/*
 * Maps the server's known error codes to Chinese messages for display to users, and any other code
 * to a generic failure message that includes the code, so 500 gives 请求失败：500.
 */
package com.sollenex.bianjin.api;

/**
 * The error codes the server answers with, and the texts the screens show for them.
 */
public class APICodeHelper {
    public static final int CODE_VERIFY_CODE_ERROR = 301;
    public static final int CODE_NOT_REGISTERED = 305;
    public static final int CODE_PASSWORD_ERROR = 307;
    public static final int CODE_HAS_REGISTERED = 310;

    public static String getMessageByCode(int code) {
        switch (code) {
            case CODE_VERIFY_CODE_ERROR:
                return "验证码错误或已过期";
            case CODE_NOT_REGISTERED:
                return "此号码没有注册过，请注册";
            case CODE_PASSWORD_ERROR:
                return "手机号码或密码错误";
            case CODE_HAS_REGISTERED:
                return "手机号码已经注册，请直接登录";
            default:
                return "请求失败：" + code;
        }
    }
}
