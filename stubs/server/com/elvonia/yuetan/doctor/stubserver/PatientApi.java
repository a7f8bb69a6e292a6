// Stands in for the backend's patient side: /user/list|detail|add|edit/, /patientdisease/adddisease/,
// /patientdrug/searchdrugdictionary|adddrug/, /followup/chronic_disease_list/ and the doctor's /doctoruser/info/.
package com.elvonia.yuetan.doctor.stubserver;

import com.elvonia.yuetan.doctor.util.CipherUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static com.elvonia.yuetan.doctor.stubserver.StubServer.array;
import static com.elvonia.yuetan.doctor.stubserver.StubServer.fail;
import static com.elvonia.yuetan.doctor.stubserver.StubServer.lng;
import static com.elvonia.yuetan.doctor.stubserver.StubServer.obj;
import static com.elvonia.yuetan.doctor.stubserver.StubServer.ok;
import static com.elvonia.yuetan.doctor.stubserver.StubServer.s;
import static com.elvonia.yuetan.doctor.stubserver.StubServer.str;

class PatientApi {

    static JsonObject handle(StubServer.Call c) {
        ServerState st = c.state;
        switch (c.path) {
            case "/user/list": {
                List<ServerState.Patient> team = st.patientsOfTeam(c.doctor.teamId);
                if (team.isEmpty()) return fail("暂无患者");
                // create_time = 客户端已存的最新 create_time（文本，"0" 表示没有）
                long since = c.longParam("create_time");
                JsonArray add = new JsonArray();
                JsonArray change = new JsonArray();
                for (ServerState.Patient p : team) {
                    JsonObject item = obj("id", s(p.id), "name", p.name, "avatar", p.avatar, "create_time", s(p.createTime));
                    if (p.createTime > since) add.add(item);
                    else if (p.updateTime > since) change.add(item);
                }
                return ok("", obj("add", add, "change", change));
            }
            case "/user/detail": {
                ServerState.Patient p = c.patient("uid");
                if (p == null) return fail("患者不存在");
                return ok("", new JsonPrimitive(CipherUtils.encrypt(detail(st, p).toString())));
            }
            case "/user/add": {
                JsonObject u = c.decryptObject("user");
                String error = check(st, u, 0);
                if (error != null) return fail(error);
                ServerState.Patient p = new ServerState.Patient();
                p.id = st.nextPatientId++;
                p.doctorId = c.doctor.id;
                p.teamId = c.doctor.teamId;
                p.avatar = "";
                fill(p, u);
                p.signId = str(u, "sign_id").isEmpty() ? "1" : str(u, "sign_id");
                p.signTime = u.has("sign_time") ? lng(u, "sign_time") : ServerState.now();
                p.lastVisitTime = p.signTime;
                setDiseases(p, array(u.get("disease")));
                String drugError = setDrugs(st, p, array(u.get("drug")));
                if (drugError != null) return fail(drugError);
                p.createTime = st.nextCreateTime();
                p.updateTime = p.createTime;
                st.patients.put(p.id, p);
                JsonArray visit = array(u.get("visitinfo"));
                if (visit.size() > 0) {
                    p.lastVisitTime = lng(u, "last_visit_time");
                    JsonObject v = visit.get(0).getAsJsonObject();
                    ServerState.Record r = st.addRecord(p.id, 0, p.lastVisitTime);
                    String[] keys = {"blood_pressure_high", "blood_pressure_low", "blood_sugar_fasting",
                            "blood_sugar_hemoglobin", "blood_lipid_tc", "blood_lipid_tg", "blood_lipid_hdlc", "blood_lipid_ldlc"};
                    for (int i = 0; i < keys.length; i++) {
                        if (!str(v, keys[i]).isEmpty()) r.values.put(i + 1, str(v, keys[i]));
                    }
                }
                return ok("签约成功", null);
            }
            case "/user/edit": {
                JsonObject u = c.decryptObject("user");
                ServerState.Patient p = st.patient((int) lng(u, "uid"));
                if (p == null || !p.teamId.equals(c.doctor.teamId)) return fail("患者不存在");
                String error = check(st, u, p.id);
                if (error != null) return fail(error);
                fill(p, u);
                p.updateTime = st.nextCreateTime();
                return ok("保存成功", null);
            }
            case "/patientdisease/adddisease": {
                ServerState.Patient p = c.patient("userid");
                if (p == null) return fail("患者不存在");
                setDiseases(p, array(new JsonPrimitive(c.param("diseases"))));
                return ok("保存成功", null);
            }
            case "/patientdrug/adddrug": {
                ServerState.Patient p = c.patient("userid");
                if (p == null) return fail("患者不存在");
                // 详情页只带本次新加的药来：追加在原有用药之后，同一药品以新的为准
                List<ServerState.PatientDrug> before = new ArrayList<ServerState.PatientDrug>(p.drugs);
                String error = setDrugs(st, p, array(new JsonPrimitive(c.param("drugs"))));
                if (error != null) return fail(error);
                List<ServerState.PatientDrug> added = new ArrayList<ServerState.PatientDrug>(p.drugs);
                p.drugs.clear();
                for (ServerState.PatientDrug old : before) {
                    boolean replaced = false;
                    for (ServerState.PatientDrug d : added) replaced |= d.drugId.equals(old.drugId);
                    if (!replaced) p.drugs.add(old);
                }
                p.drugs.addAll(added);
                return ok("保存成功", null);
            }
            case "/patientdrug/searchdrugdictionary": {
                String q = c.param("q").trim().toLowerCase();
                int limit = c.params.containsKey("limit") ? c.intParam("limit") : 20;
                int page = Math.max(1, c.intParam("page"));
                List<ServerState.Drug> found = new ArrayList<ServerState.Drug>();
                for (ServerState.Drug d : st.drugs) {
                    String pinyin = d.pinyin.replace(" ", "");
                    StringBuilder initials = new StringBuilder();
                    for (String syllable : d.pinyin.split(" ")) initials.append(syllable.charAt(0));
                    if (d.name.contains(q) || pinyin.contains(q) || initials.toString().startsWith(q)) found.add(d);
                }
                JsonArray list = new JsonArray();
                for (int i = (int) Math.min((long) (page - 1) * limit, found.size()); i < found.size() && list.size() < limit; i++) {
                    ServerState.Drug d = found.get(i);
                    list.add(obj("id", d.id, "name", d.name, "pinyin_name", d.pinyin.replace(" ", ""), "unit", d.unit));
                }
                if (list.size() == 0) return fail("没有找到相关药品");
                return ok("", list);
            }
            case "/followup/chronic_disease_list": {
                JsonArray list = new JsonArray();
                for (ServerState.ChronicDisease d : st.chronicDiseases) {
                    JsonArray params = new JsonArray();
                    for (ServerState.Feature f : d.features) {
                        JsonArray fields = new JsonArray();
                        for (ServerState.Field x : f.fields) {
                            fields.add(obj("field_id", s(x.id), "field_name", x.name, "unit", x.unit,
                                    "reference_value", x.reference, "normal_rule", x.rule, "range", x.range));
                        }
                        params.add(obj("feature_id", s(f.id), "feature_name", f.name, "field", fields));
                    }
                    list.add(obj("disease_id", d.id, "disease_name", d.name, "params", params));
                }
                return ok("", list);
            }
            case "/doctoruser/info": {
                ServerState.Doctor d = c.doctor;
                return ok("", obj("id", s(d.id), "team_id", d.teamId, "department_id", d.departmentId,
                        "hospital_id", d.hospitalId, "role_id", d.roleId, "doctor_department_name", d.departmentName,
                        "description", d.description, "skilled", d.skilled, "achievement", d.achievement,
                        "certificate_number", d.certificateNumber, "certificate_url", "certificate_" + d.id + ".png",
                        "level_id", d.levelId, "status", "1", "sort", "0", "create_time", s(d.createTime),
                        "update_time", s(d.createTime), "name", d.name, "phone", d.phone, "sex", d.sex,
                        "birthday_time", s(d.birthday), "his_number", d.hisNumber, "avatar", d.avatar,
                        "image_base_url", st.baseUrl + "/images/", "department_name", st.hospitalName,
                        "team_name", st.teamName, "hospital_name", st.hospitalName, "level_name", d.levelName,
                        "department_tel", st.departmentTel, "role_name", d.roleName));
            }
            default:
                return null;
        }
    }

    /** The /user/detail/ payload (encrypted by the caller). */
    static JsonObject detail(ServerState st, ServerState.Patient p) {
        ServerState.Doctor doctor = st.doctor(p.doctorId);
        String signType = st.signTypes.get(p.signId);
        JsonObject userinfo = obj("sign_id", p.signId, "doctor_id", s(p.doctorId), "name", p.name,
                "id_number", p.idNumber, "birthday_time", s(p.birthday), "province_id", s(p.provinceId),
                "city_id", s(p.cityId), "area_id", s(p.areaId), "address", p.address, "tel", p.tel, "phone", p.phone,
                "emergency_name", p.emergencyName, "emergency_phone", p.emergencyPhone, "sign_time", s(p.signTime),
                "last_visit_time", s(p.lastVisitTime), "avatar", p.avatar, "age", s(age(p.birthday)),
                "gender", p.gender, "signtype", signType == null ? "" : signType,
                "sign_doctor_name", doctor == null ? "" : doctor.name);
        JsonArray diseases = new JsonArray();
        for (ServerState.PatientDisease d : p.diseases) {
            diseases.add(obj("disease_id", d.diseaseId, "disease_name", d.diseaseName, "diagnosis_time", s(d.diagnosisTime)));
        }
        JsonArray drugs = new JsonArray();
        for (ServerState.PatientDrug d : p.drugs) {
            drugs.add(obj("drug_id", d.drugId, "name", d.name, "frequency", d.frequency, "usage", d.usage,
                    "dose", d.dose, "dose_unit", d.doseUnit));
        }
        return obj("userinfo", userinfo, "diseaseinfo", diseases, "druginfo", drugs);
    }

    static int age(long birthday) {
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(birthday * 1000);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - b.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < b.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 0);
    }

    /** Name and ID number rules of sign-up and edit; null when fine. */
    private static String check(ServerState st, JsonObject u, int selfId) {
        if (str(u, "name").trim().isEmpty()) return "请填写患者姓名";
        String idNumber = str(u, "id_number");
        if (idNumber.length() != 15 && idNumber.length() != 18) return "身份证号格式不正确";
        for (ServerState.Patient other : st.patients.values()) {
            if (other.id != selfId && other.idNumber.equalsIgnoreCase(idNumber)) return "该身份证号已签约";
        }
        return null;
    }

    private static void fill(ServerState.Patient p, JsonObject u) {
        p.name = str(u, "name");
        ServerState.setIdNumber(p, str(u, "id_number"));
        p.provinceId = (int) lng(u, "province_id");
        p.cityId = (int) lng(u, "city_id");
        p.areaId = (int) lng(u, "area_id");
        p.address = str(u, "address");
        p.phone = str(u, "phone");
        p.tel = str(u, "tel");
        p.emergencyName = str(u, "emergency_name");
        p.emergencyPhone = str(u, "emergency_phone");
    }

    private static void setDiseases(ServerState.Patient p, JsonArray list) {
        p.diseases.clear();
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            ServerState.PatientDisease d = new ServerState.PatientDisease();
            d.diseaseId = str(o, "disease_id");
            d.diseaseName = str(o, "disease_name");
            d.diagnosisTime = lng(o, "diagnosis_time");
            p.diseases.add(d);
        }
    }

    private static String setDrugs(ServerState st, ServerState.Patient p, JsonArray list) {
        List<ServerState.PatientDrug> drugs = new ArrayList<ServerState.PatientDrug>();
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            ServerState.Drug known = st.drug(str(o, "drug_id"));
            if (known == null) return "药品不存在";
            ServerState.PatientDrug d = new ServerState.PatientDrug();
            d.drugId = known.id;
            d.name = known.name;
            d.frequency = str(o, "frequency");
            d.usage = str(o, "usage");
            d.dose = str(o, "dose");
            d.doseUnit = str(o, "dose_unit");
            drugs.add(d);
        }
        p.drugs.clear();
        p.drugs.addAll(drugs);
        return null;
    }
}
