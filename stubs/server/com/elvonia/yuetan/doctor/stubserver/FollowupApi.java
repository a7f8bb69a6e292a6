// Stands in for the backend's follow-up controller: task lists (/followup/followup_list/, /followup/red_mark/), a
// patient's records and the visit they may record now (/followup/followup_record_list|get_can_record_follow_id/),
// saving a visit (/followup/add_followup_record/), and the older per-disease variants (/followup/followed_list/,
// /followup/can_record_follow_id/, /followup/add_chronic_disease_record/). Plans come from ServerState.slots().
package com.elvonia.yuetan.doctor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import static com.elvonia.yuetan.doctor.stubserver.StubServer.fail;
import static com.elvonia.yuetan.doctor.stubserver.StubServer.obj;
import static com.elvonia.yuetan.doctor.stubserver.StubServer.ok;
import static com.elvonia.yuetan.doctor.stubserver.StubServer.s;
import static com.elvonia.yuetan.doctor.stubserver.StubServer.str;

class FollowupApi {

    /** Parameter names of /followup/add_followup_record/ by feature id 1..8. */
    private static final String[] VALUE_PARAMS = {"sbp", "dbp", "glu", "hba1c", "tc", "tg", "hdl", "ldl"};

    static JsonObject handle(StubServer.Call c) {
        ServerState st = c.state;
        switch (c.path) {
            case "/followup/followup_list": {
                if (st.patientsOfTeam(c.doctor.teamId).isEmpty()) return fail("暂无随访任务");
                JsonArray noFollowup = new JsonArray();
                JsonArray dueSoon = new JsonArray();
                JsonArray expired = new JsonArray();
                lists(st, c.doctor.teamId, noFollowup, dueSoon, expired);
                return ok("", obj("noFollowupList", noFollowup, "dueSoonList", dueSoon, "expiredList", expired));
            }
            case "/followup/red_mark": {
                JsonArray noFollowup = new JsonArray();
                JsonArray dueSoon = new JsonArray();
                JsonArray expired = new JsonArray();
                lists(st, c.doctor.teamId, noFollowup, dueSoon, expired);
                return ok("", obj("status", dueSoon.size() + expired.size() > 0 ? 1 : 0));
            }
            case "/followup/followup_record_list": {
                ServerState.Patient p = c.patient("user_id");
                if (p == null) return fail("患者不存在");
                JsonArray list = new JsonArray();
                for (ServerState.Record r : st.records(p.id)) {
                    JsonArray data = new JsonArray();
                    for (Integer f : r.values.keySet()) {
                        String v = r.values.get(f);
                        data.add(obj("feature_id", s(f), "value", v, "unit", ServerState.unitOf(f),
                                "normal_status", ServerState.isNormal(f, v) ? "1" : "0"));
                    }
                    list.add(obj("followup_id", s(r.followupId), "record_time", s(r.recordTime),
                            "followup_time", s(followupTime(st, p, r)), "followup_data", data));
                }
                if (list.size() == 0) return fail("暂无随访记录");
                return ok("", list);
            }
            case "/followup/get_can_record_follow_id":
            case "/followup/can_record_follow_id": {
                ServerState.Patient p = c.patient("user_id");
                if (p == null) return fail("患者不存在");
                boolean older = c.path.equals("/followup/can_record_follow_id");
                long now = ServerState.now();
                ServerState.Slot open = null;
                ServerState.Slot next = null;
                for (ServerState.Slot x : st.slots(p)) {
                    if (x.start <= now && now < x.overdue && (x.record == null || older)) open = x;
                    if (x.start > now && next == null) next = x;
                }
                ServerState.Slot slot = open != null ? open : next;
                JsonObject data = obj("followup_id", slot.id, "number", slot.number, "overdue_time", s(slot.overdue),
                        "start_time", s(slot.start), "is_next", open != null ? 0 : 1);
                if (older) {
                    data.addProperty("is_add_to", slot.record != null ? 1 : 0);
                    data.addProperty("plan_visit_time", s(slot.start + ServerState.FOLLOWUP_WINDOW / 2));
                }
                return ok("", data);
            }
            case "/followup/add_followup_record": {
                ServerState.Patient p = c.patient("user_id");
                if (p == null) return fail("患者不存在");
                ServerState.Slot slot = st.slot(p, c.intParam("followup_id"));
                if (slot == null) return fail("随访计划不存在");
                if (slot.record != null) return fail("本次随访已记录");
                if (slot.start > ServerState.now()) return fail("还未到随访时间");
                long recordTime = c.params.containsKey("record_time") ? c.longParam("record_time") : ServerState.now();
                ServerState.Record r = st.addRecord(p.id, slot.id, recordTime);
                for (int i = 0; i < VALUE_PARAMS.length; i++) {
                    String v = c.param(VALUE_PARAMS[i]).trim();
                    if (!v.isEmpty()) r.values.put(i + 1, v);
                }
                if (recordTime > p.lastVisitTime) p.lastVisitTime = recordTime;
                return ok("保存成功", null);
            }
            case "/followup/add_chronic_disease_record": {
                ServerState.Patient p = c.patient("user_id");
                if (p == null) return fail("患者不存在");
                ServerState.Slot slot = st.slot(p, c.intParam("followup_id"));
                if (slot == null) return fail("随访计划不存在");
                if (slot.start > ServerState.now()) return fail("还未到随访时间");
                if (st.chronicDisease(c.param("disease_id")) == null) return fail("疾病不存在");
                JsonArray data = c.decryptArray("record_data");
                ServerState.Record r = slot.record != null ? slot.record : st.addRecord(p.id, slot.id, ServerState.now());
                for (JsonElement e : data) {
                    for (JsonElement f : e.getAsJsonObject().getAsJsonArray("field")) {
                        JsonObject field = f.getAsJsonObject();
                        r.values.put((int) StubServer.lng(field, "field_id"), str(field, "value"));
                    }
                }
                if (r.recordTime > p.lastVisitTime) p.lastVisitTime = r.recordTime;
                return ok("保存成功", null);
            }
            case "/followup/followed_list": {
                ServerState.Patient p = c.patient("user_id");
                if (p == null) return fail("患者不存在");
                JsonArray list = new JsonArray();
                for (ServerState.Record r : st.records(p.id)) {
                    JsonArray perDisease = new JsonArray();
                    for (ServerState.PatientDisease pd : p.diseases) {
                        ServerState.ChronicDisease cd = st.chronicDisease(pd.diseaseId);
                        if (cd == null) continue;
                        JsonArray features = new JsonArray();
                        boolean allNormal = true;
                        for (ServerState.Feature feature : cd.features) {
                            JsonArray fields = new JsonArray();
                            boolean normal = true;
                            for (ServerState.Field x : feature.fields) {
                                String v = r.values.get(x.id);
                                if (v == null) continue;
                                normal &= ServerState.isNormal(x.id, v);
                                fields.add(obj("field_id", x.id, "field_name", x.name, "unit", x.unit, "value", v));
                            }
                            if (fields.size() == 0) continue;
                            allNormal &= normal;
                            features.add(obj("field_id", feature.id, "feature_name", feature.name,
                                    "normal_status", normal ? 1 : 0, "field", fields));
                        }
                        if (features.size() == 0) continue;
                        perDisease.add(obj("disease_id", cd.id, "disease_name", cd.name, "normal_status", allNormal ? "1" : "0",
                                "record_time", s(r.recordTime), "record_data", features));
                    }
                    list.add(obj("followup_id", s(r.followupId), "followup_time", s(followupTime(st, p, r)),
                            "followup_data", perDisease));
                }
                if (list.size() == 0) return fail("暂无随访记录");
                return ok("", list);
            }
            default:
                return null;
        }
    }

    /** Plan date of the record's visit; the sign-up visit (followup_id 0) is its own record time. */
    private static long followupTime(ServerState st, ServerState.Patient p, ServerState.Record r) {
        ServerState.Slot slot = r.followupId == 0 ? null : st.slot(p, r.followupId);
        return slot == null ? r.recordTime : slot.start;
    }

    /**
     * dueSoon: a visit is open and not recorded (day_num = days left); expired: the last visit whose window has
     * closed was missed (day_num = days since); noFollowup: never followed up since signing, with visits missed
     * (no_followup_count = how many).
     */
    static void lists(ServerState st, String teamId, JsonArray noFollowup, JsonArray dueSoon, JsonArray expired) {
        long now = ServerState.now();
        for (ServerState.Patient p : st.patientsOfTeam(teamId)) {
            List<ServerState.Slot> slots = st.slots(p);
            ServerState.Slot lastClosed = null;
            int missed = 0;
            boolean anyRecorded = false;
            for (ServerState.Slot x : slots) {
                anyRecorded |= x.record != null;
                if (x.start <= now && now < x.overdue && x.record == null) {
                    dueSoon.add(obj("user_id", s(p.id), "user_avatar", p.avatar, "user_name", p.name,
                            "day_num", (int) ((x.overdue - now + ServerState.DAY - 1) / ServerState.DAY)));
                }
                if (x.overdue <= now) {
                    lastClosed = x;
                    if (x.record == null) missed++;
                }
            }
            if (lastClosed != null && lastClosed.record == null) {
                expired.add(obj("user_id", s(p.id), "user_avatar", p.avatar, "user_name", p.name,
                        "day_num", (int) ((now - lastClosed.overdue) / ServerState.DAY)));
            }
            if (!anyRecorded && missed > 0) {
                noFollowup.add(obj("user_id", s(p.id), "user_avatar", p.avatar, "user_name", p.name,
                        "no_followup_count", missed));
            }
        }
    }
}
