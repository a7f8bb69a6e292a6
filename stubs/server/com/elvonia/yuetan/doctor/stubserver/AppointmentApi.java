// Stands in for the backend's appointment controller (/patientappointment/index|info|add/) and the team
// statistics (/tongji/index/).
package com.elvonia.yuetan.doctor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.elvonia.yuetan.doctor.stubserver.StubServer.fail;
import static com.elvonia.yuetan.doctor.stubserver.StubServer.lng;
import static com.elvonia.yuetan.doctor.stubserver.StubServer.obj;
import static com.elvonia.yuetan.doctor.stubserver.StubServer.ok;
import static com.elvonia.yuetan.doctor.stubserver.StubServer.s;

class AppointmentApi {

    static JsonObject handle(StubServer.Call c) {
        ServerState st = c.state;
        switch (c.path) {
            case "/patientappointment/index": {
                // team_id（团队列表）或 patient_id（某患者）；page 从1起，num_per_page 每页条数
                List<ServerState.Appointment> found = new ArrayList<ServerState.Appointment>();
                for (ServerState.Appointment a : st.appointments) {
                    if (!a.teamId.equals(c.doctor.teamId)) continue;
                    if (c.params.containsKey("patient_id") ? a.patientId == c.intParam("patient_id")
                            : a.teamId.equals(c.param("team_id"))) {
                        found.add(a);
                    }
                }
                Collections.sort(found, new Comparator<ServerState.Appointment>() {
                    public int compare(ServerState.Appointment a, ServerState.Appointment b) {
                        return a.createTime == b.createTime ? b.id - a.id : (a.createTime < b.createTime ? 1 : -1);
                    }
                });
                int size = c.params.containsKey("num_per_page") ? Math.max(1, c.intParam("num_per_page")) : 20;
                int page = Math.max(1, c.intParam("page"));
                JsonArray list = new JsonArray();
                for (int i = (page - 1) * size; i < found.size() && list.size() < size; i++) {
                    ServerState.Appointment a = found.get(i);
                    ServerState.Doctor doctor = st.doctor(a.doctorId);
                    ServerState.Doctor creator = st.doctor(a.createId);
                    ServerState.Patient p = st.patient(a.patientId);
                    list.add(obj("id", s(a.id), "patient_id", s(a.patientId), "department_id", a.departmentId,
                            "team_id", a.teamId, "doctor_id", s(a.doctorId), "visit_time", s(a.visitTime),
                            "create_time", s(a.createTime), "update_time", s(a.updateTime), "status", a.status,
                            "doctor_name", doctor.name, "patient_name", p.name, "create_name", creator.name,
                            "create_id", s(a.createId)));
                }
                if (list.size() == 0) return fail("暂无预约记录");
                return ok("", list);
            }
            case "/patientappointment/info": {
                ServerState.Appointment a = st.appointment(c.intParam("id"));
                if (a == null || !a.teamId.equals(c.doctor.teamId)) return fail("预约记录不存在");
                ServerState.Patient p = st.patient(a.patientId);
                return ok("", obj("visit_time", s(a.visitTime), "create_time", s(a.createTime),
                        "user", obj("name", p.name, "phone", p.phone, "tel", p.tel, "emergency_phone", p.emergencyPhone),
                        "doctor", obj("name", st.doctor(a.doctorId).name)));
            }
            case "/patientappointment/add": {
                JsonObject d = c.decryptObject("data");
                ServerState.Patient p = st.patient((int) lng(d, "patient_id"));
                if (p == null || !p.teamId.equals(c.doctor.teamId)) return fail("患者不存在");
                ServerState.Doctor doctor = st.doctor((int) lng(d, "doctor_id"));
                if (doctor == null) return fail("医生不存在");
                long visitTime = lng(d, "visit_time");
                if (visitTime <= 0) return fail("请选择就诊时间");
                ServerState.Appointment a = new ServerState.Appointment();
                a.id = st.nextAppointmentId++;
                a.patientId = p.id;
                a.doctorId = doctor.id;
                a.createId = c.doctor.id;
                a.teamId = p.teamId;
                a.departmentId = doctor.departmentId;
                a.visitTime = visitTime;
                a.createTime = ServerState.now();
                a.updateTime = a.createTime;
                st.appointments.add(a);
                return ok("预约成功", null);
            }
            case "/tongji/index": {
                // 按签约时间统计团队患者：签约类型、疾病、性别
                long start = c.longParam("start_time");
                long end = c.params.containsKey("end_time") ? c.longParam("end_time") : Long.MAX_VALUE;
                Map<String, Integer> signs = new LinkedHashMap<String, Integer>();
                Map<String, Integer> diseases = new LinkedHashMap<String, Integer>();
                Map<String, String> diseaseNames = new LinkedHashMap<String, String>();
                Map<String, Integer> sexes = new LinkedHashMap<String, Integer>();
                int count = 0;
                for (ServerState.Patient p : st.patientsOfTeam(c.param("team_id"))) {
                    if (!p.teamId.equals(c.doctor.teamId) || p.signTime < start || p.signTime > end) continue;
                    count++;
                    add(signs, p.signId);
                    add(sexes, p.gender);
                    for (ServerState.PatientDisease d : p.diseases) {
                        add(diseases, d.diseaseId);
                        diseaseNames.put(d.diseaseId, d.diseaseName);
                    }
                }
                if (count == 0) return fail("暂无统计数据");
                JsonArray sign = new JsonArray();
                for (String id : signs.keySet()) {
                    String name = st.signTypes.get(id);
                    sign.add(obj("sign_id", id, "sign_name", name == null ? id : name, "number", s(signs.get(id))));
                }
                JsonArray disease = new JsonArray();
                for (String id : diseases.keySet()) {
                    disease.add(obj("disease_id", id, "disease_name", diseaseNames.get(id), "number", s(diseases.get(id))));
                }
                JsonArray sex = new JsonArray();
                for (String id : sexes.keySet()) {
                    sex.add(obj("sex", id, "number", s(sexes.get(id))));
                }
                return ok("", obj("sign", sign, "disease", disease, "sex", sex));
            }
            default:
                return null;
        }
    }

    private static void add(Map<String, Integer> counts, String key) {
        Integer n = counts.get(key);
        counts.put(key, n == null ? 1 : n + 1);
    }
}
