// Stands in for the backend's login controller: /login/login/, /login/send_mc/ (the SMS code goes to the console),
// /login/validation/, /login/rewrite_password/ and /login/logout/.
package com.elvonia.yuetan.doctor.stubserver;

import com.elvonia.yuetan.doctor.util.CipherUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;

import static com.elvonia.yuetan.doctor.stubserver.StubServer.fail;
import static com.elvonia.yuetan.doctor.stubserver.StubServer.obj;
import static com.elvonia.yuetan.doctor.stubserver.StubServer.ok;
import static com.elvonia.yuetan.doctor.stubserver.StubServer.str;

class AuthApi {

    private static final SecureRandom RANDOM = new SecureRandom();

    static JsonObject handle(StubServer.Call c) {
        ServerState st = c.state;
        switch (c.path) {
            case "/login/login": {
                JsonObject u = c.decryptObject("user");
                ServerState.Doctor d = st.doctorByPhone(str(u, "mobile"));
                if (d == null) return fail("该手机号未注册");
                if (!d.password.equals(str(u, "password"))) return fail("手机号或密码错误");
                // 沿用请求已带的会话值（客户端在退出前不会换掉旧cookie），否则新发一个
                String sid = c.sid != null ? c.sid : "d" + d.id + "-" + Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
                st.sessions.put(sid, d.id);
                c.setCookie = StubServer.COOKIE_NAME + "=" + sid + "; Path=/";
                JsonObject user = obj("id", d.id, "phone", d.phone, "role_id", d.roleId, "team_id", d.teamId,
                        "his_number", d.hisNumber, "name", d.name, "avatar", st.imageUrl(d.avatar),
                        "hospital_id", d.hospitalId, "department_id", d.departmentId);
                return ok("登录成功", new JsonPrimitive(CipherUtils.encrypt(user.toString())));
            }
            case "/login/send_mc": {
                String mobile = str(c.decryptObject("encryption"), "mobile");
                if (st.doctorByPhone(mobile) == null) return fail("该手机号未注册");
                String code = String.format("%06d", RANDOM.nextInt(1000000));
                st.smsCodes.put(mobile, code);
                System.out.println("[SMS] " + mobile + ": " + code);
                return ok("验证码已发送", null);
            }
            case "/login/validation": {
                JsonObject e = c.decryptObject("encryption");
                if (!codeMatches(st, e)) return fail("验证码错误");
                return ok("验证成功", null);
            }
            case "/login/rewrite_password": {
                JsonObject e = c.decryptObject("encryption");
                if (!codeMatches(st, e)) return fail("验证码错误或已失效");
                String password = str(e, "password");
                if (password.length() < 6 || password.length() > 15) return fail("密码须为6-15位");
                String mobile = str(e, "mobile");
                st.doctorByPhone(mobile).password = password;
                st.smsCodes.remove(mobile);
                return ok("密码修改成功，请重新登录", null);
            }
            case "/login/logout":
                st.sessions.remove(c.sid);
                return ok("已退出登录", null);
            default:
                return null;
        }
    }

    private static boolean codeMatches(ServerState st, JsonObject e) {
        String code = st.smsCodes.get(str(e, "mobile"));
        return code != null && code.equals(str(e, "random_code"));
    }
}
