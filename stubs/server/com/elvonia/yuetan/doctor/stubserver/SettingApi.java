// Stands in for the backend's settings and feedback: /setting/get_message/, /setting/set_message/ (the doctor's
// message settings, "open"/"close") and /feedback/add/ (stored in ServerState.feedbacks).
package com.elvonia.yuetan.doctor.stubserver;

import com.google.gson.JsonObject;

import static com.elvonia.yuetan.doctor.stubserver.StubServer.fail;
import static com.elvonia.yuetan.doctor.stubserver.StubServer.lng;
import static com.elvonia.yuetan.doctor.stubserver.StubServer.obj;
import static com.elvonia.yuetan.doctor.stubserver.StubServer.ok;
import static com.elvonia.yuetan.doctor.stubserver.StubServer.str;

class SettingApi {

    static JsonObject handle(StubServer.Call c) {
        ServerState.Doctor d = c.doctor;
        switch (c.path) {
            case "/setting/get_message":
                return ok("", obj("show_detail", d.showDetail, "activity_message", d.activityMessage,
                        "anti_disturbing", d.antiDisturbing));
            case "/setting/set_message":
                d.showDetail = openClose(c.param("show_detail"), d.showDetail);
                d.activityMessage = openClose(c.param("activity_message"), d.activityMessage);
                d.antiDisturbing = openClose(c.param("anti_disturbing"), d.antiDisturbing);
                return ok("设置成功", null);
            case "/feedback/add": {
                JsonObject e = c.decryptObject("encryption");
                if (str(e, "description").trim().isEmpty() && str(e, "additional").trim().isEmpty()) {
                    return fail("请填写反馈内容");
                }
                ServerState.Feedback f = new ServerState.Feedback();
                f.doctorId = d.id;
                f.type = (int) lng(e, "type");
                f.description = str(e, "description");
                f.additional = str(e, "additional");
                f.time = ServerState.now();
                c.state.feedbacks.add(f);
                return ok("感谢您的反馈", null);
            }
            default:
                return null;
        }
    }

    /** A sent "open"/"close" replaces the setting; anything else keeps it. */
    private static String openClose(String value, String old) {
        return "open".equals(value) || "close".equals(value) ? value : old;
    }
}
