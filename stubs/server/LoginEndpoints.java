/*
 * Registers handlers on the AppBackend for sending SMS codes, reading the sensitive words, and
 * login, registration, password reset and WeChat sign-in. Code-based calls first pass checkCode.
 * Each successful login puts a new random UUID token on the user object and returns that object.
 */
package server;

import com.google.gson.JsonObject;

import java.util.UUID;

/** The login area's endpoints of the backend stand-in: the app configuration, SMS codes, login, registration, password reset. */
final class LoginEndpoints {

    private static final String R = "mulan.account.";

    static void install(AppBackend backend) {
        backend.on("mulan.common.send_code", call -> {
            backend.sendCode(call.get("mobile"));
            call.message = "验证码已发送";
            return null;
        });
        backend.on("mulan.common.config", call -> {
            JsonObject config = new JsonObject();
            config.addProperty("sensitiveCharacters", backend.sensitiveWords);
            return config;
        });
        backend.on(R + "login", call -> {
            JsonObject user = backend.userBy("phoneNumber", call.get("mobile"));
            if (call.getInt("ispwd") == 1) {
                if (user == null || !call.get("pwd").equals(backend.passwords.get(user.get("id").getAsLong()))) {
                    throw new AppBackend.Failure("手机号或密码错误");
                }
            } else {
                backend.checkCode(call.get("mobile"), call.get("verifycode"));
                if (user == null) {
                    throw new AppBackend.Failure("该手机号未注册");
                }
            }
            user.addProperty("token", UUID.randomUUID().toString());
            call.message = "登录成功";
            return user;
        });
        backend.on(R + "register", call -> {
            backend.checkCode(call.get("mobile"), call.get("verifycode"));
            if (backend.userBy("phoneNumber", call.get("mobile")) != null) {
                throw new AppBackend.Failure("该手机号已注册");
            }
            if (call.get("pwd").isEmpty()) {
                throw new AppBackend.Failure("密码不能为空");
            }
            call.message = "注册成功";
            return backend.createUser(call.get("mobile"), call.get("pwd"));
        });
        backend.on(R + "forget", call -> {
            backend.checkCode(call.get("mobile"), call.get("verifycode"));
            JsonObject user = backend.userBy("phoneNumber", call.get("mobile"));
            if (user == null) {
                throw new AppBackend.Failure("该手机号未注册");
            }
            backend.passwords.put(user.get("id").getAsLong(), call.get("pwd"));
            call.message = "密码已重置";
            return null;
        });
        // No WeChat server can be reached here: the code that WeChat hands the app stands for the WeChat user.
        // It signs into the account bound to that user; a user no account has bound gets a new account.
        backend.on(R + "wx_login", call -> {
            Long id = backend.weChatUsers.get(call.get("code"));
            JsonObject user = id == null ? null : backend.userBy("id", String.valueOf(id));
            if (user == null) {
                user = backend.createUser("", null);
                user.addProperty("wechatStatus", 1);
                backend.weChatUsers.put(call.get("code"), user.get("id").getAsLong());
            }
            user.addProperty("token", UUID.randomUUID().toString());
            call.message = "登录成功";
            return user;
        });
    }
}
