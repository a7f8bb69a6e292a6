// Stands in for the backend's database: the team, hospital, doctors, patients with their diseases and drugs, the
// chronic-disease list, the drug dictionary, follow-up plans and records, appointments, message settings, feedback,
// SMS codes, sessions and the minimum app version. Seeded at construction; times relative to today's date.
package com.elvonia.yuetan.doctor.stubserver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ServerState {

    public static final long DAY = 86400L;
    /** Follow-up plan: visit k of a patient opens k * INTERVAL after signing and is overdue WINDOW later. */
    public static final long FOLLOWUP_INTERVAL = 30 * DAY;
    public static final long FOLLOWUP_WINDOW = 14 * DAY;

    public static class Doctor {
        public int id;
        public String phone, password, name, roleId, roleName, teamId, hospitalId, departmentId, departmentName;
        public String hisNumber, avatar, sex, levelId, levelName, description, skilled, achievement, certificateNumber;
        public long birthday, createTime;
        // 消息设置 open/close
        public String showDetail = "open", activityMessage = "open", antiDisturbing = "close";
    }

    public static class Patient {
        public int id, doctorId, provinceId, cityId, areaId;
        public String teamId, name, avatar, idNumber, gender, address, phone, tel, emergencyName, emergencyPhone;
        public String signId = "1";
        public long birthday, signTime, lastVisitTime, createTime, updateTime;
        public List<PatientDisease> diseases = new ArrayList<PatientDisease>();
        public List<PatientDrug> drugs = new ArrayList<PatientDrug>();
    }

    public static class PatientDisease {
        public String diseaseId, diseaseName;
        public long diagnosisTime;
    }

    public static class PatientDrug {
        public String drugId, name, frequency, usage, dose, doseUnit;
    }

    /** Drug dictionary entry; pinyin with a space between syllables. */
    public static class Drug {
        public String id, name, pinyin, unit;
    }

    /** One measurement of the chronic-disease list: field id = measurement feature id (1 SBP .. 8 LDL-C). */
    public static class Field {
        public int id;
        public String name, unit, reference, rule, range;
    }

    public static class Feature {
        public int id;
        public String name;
        public List<Field> fields = new ArrayList<Field>();
    }

    public static class ChronicDisease {
        public String id, name;
        public List<Feature> features = new ArrayList<Feature>();
    }

    /** A follow-up record; followupId 0 = the visit recorded at sign-up. values: feature id -> value text. */
    public static class Record {
        public int id, patientId, followupId;
        public long recordTime, createTime;
        public Map<Integer, String> values = new TreeMap<Integer, String>();
    }

    /** A planned follow-up visit (computed, never stored). */
    public static class Slot {
        public int id, number;
        public long start, overdue;
        public Record record;
    }

    public static class Appointment {
        public int id, patientId, doctorId, createId;
        public String teamId, departmentId, status = "1";
        public long visitTime, createTime, updateTime;
    }

    public static class Feedback {
        public int doctorId, type;
        public String description, additional;
        public long time;
    }

    public final String baseUrl;
    public final String teamId = "7", teamName = "西城家庭医生一团队";
    public final String hospitalId = "1", hospitalName = "西城区社区卫生服务中心";
    public final String departmentTel = "010-66001234";

    public final List<Doctor> doctors = new ArrayList<Doctor>();
    public final Map<Integer, Patient> patients = new LinkedHashMap<Integer, Patient>();
    public final List<ChronicDisease> chronicDiseases = new ArrayList<ChronicDisease>();
    public final List<Drug> drugs = new ArrayList<Drug>();
    public final List<Record> records = new ArrayList<Record>();
    public final List<Appointment> appointments = new ArrayList<Appointment>();
    public final List<Feedback> feedbacks = new ArrayList<Feedback>();
    public final Map<String, String> smsCodes = new HashMap<String, String>();
    /** session id (cookie value) -> doctor id */
    public final Map<String, Integer> sessions = new HashMap<String, Integer>();
    public final Map<String, String> signTypes = new LinkedHashMap<String, String>();

    /** Calls whose `version` is below this get status -13 with the update url/title. */
    public String minVersion = "0";
    public String updateUrl;
    public String updateTitle = "发现新版本";
    public String updateMessage = "当前版本过低，请更新后使用";

    public int nextPatientId = 101, nextRecordId = 1, nextAppointmentId = 1;

    public ServerState(String baseUrl) {
        this.baseUrl = baseUrl;
        this.updateUrl = baseUrl + "/download/yuetan_doctor.apk";
        seed();
    }

    // ---- accessors -------------------------------------------------------------------------------------------

    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** Local midnight of today, in seconds. */
    public static long today() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis() / 1000;
    }

    public String imageUrl(String name) {
        return baseUrl + "/images/" + name;
    }

    public Doctor doctor(int id) {
        for (Doctor d : doctors) {
            if (d.id == id) return d;
        }
        return null;
    }

    public Doctor doctorByPhone(String phone) {
        for (Doctor d : doctors) {
            if (d.phone.equals(phone)) return d;
        }
        return null;
    }

    public Patient patient(int id) {
        return patients.get(id);
    }

    public Patient patientByName(String name) {
        for (Patient p : patients.values()) {
            if (p.name.equals(name)) return p;
        }
        return null;
    }

    public List<Patient> patientsOfTeam(String team) {
        List<Patient> list = new ArrayList<Patient>();
        for (Patient p : patients.values()) {
            if (p.teamId.equals(team)) list.add(p);
        }
        return list;
    }

    public ChronicDisease chronicDisease(String id) {
        for (ChronicDisease d : chronicDiseases) {
            if (d.id.equals(id)) return d;
        }
        return null;
    }

    public Drug drug(String id) {
        for (Drug d : drugs) {
            if (d.id.equals(id)) return d;
        }
        return null;
    }

    /** Records of a patient, newest record time first. */
    public List<Record> records(int patientId) {
        List<Record> list = new ArrayList<Record>();
        for (Record r : records) {
            if (r.patientId == patientId) list.add(r);
        }
        java.util.Collections.sort(list, new java.util.Comparator<Record>() {
            public int compare(Record a, Record b) {
                return a.recordTime == b.recordTime ? b.id - a.id : (a.recordTime < b.recordTime ? 1 : -1);
            }
        });
        return list;
    }

    public Record recordOfSlot(int patientId, int followupId) {
        for (Record r : records) {
            if (r.patientId == patientId && r.followupId == followupId) return r;
        }
        return null;
    }

    /** The patient's planned visits from signing up to the first one that opens after now. */
    public List<Slot> slots(Patient p) {
        List<Slot> list = new ArrayList<Slot>();
        long now = now();
        for (int k = 1; k < 100; k++) {
            Slot s = new Slot();
            s.id = p.id * 100 + k;
            s.number = k;
            s.start = p.signTime + k * FOLLOWUP_INTERVAL;
            s.overdue = s.start + FOLLOWUP_WINDOW;
            s.record = recordOfSlot(p.id, s.id);
            list.add(s);
            if (s.start > now) break;
        }
        return list;
    }

    public Slot slot(Patient p, int followupId) {
        for (Slot s : slots(p)) {
            if (s.id == followupId) return s;
        }
        return null;
    }

    public Record addRecord(int patientId, int followupId, long recordTime) {
        Record r = new Record();
        r.id = nextRecordId++;
        r.patientId = patientId;
        r.followupId = followupId;
        r.recordTime = recordTime;
        r.createTime = now();
        records.add(r);
        return r;
    }

    /** Normal ranges as the app's IndicatorUtil has them. */
    public static boolean isNormal(int featureId, String value) {
        double v;
        try {
            v = Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return true;
        }
        switch (featureId) {
            case 1: return v < 140;
            case 2: return v < 90;
            case 3: return v < 7;
            case 4: return v < 7;
            case 5: return v < 5.18;
            case 6: return v < 1.70;
            case 7: return v >= 1.04;
            case 8: return v < 3.37;
            default: return true;
        }
    }

    public static String unitOf(int featureId) {
        return featureId <= 2 ? "mmHg" : (featureId == 4 ? "%" : "mmol/L");
    }

    public Appointment appointment(int id) {
        for (Appointment a : appointments) {
            if (a.id == id) return a;
        }
        return null;
    }

    /** Newest create_time so far + 1 if now is not later (keeps /user/list/ increments strict). */
    public long nextCreateTime() {
        long t = now();
        for (Patient p : patients.values()) {
            if (p.createTime >= t) t = p.createTime + 1;
        }
        return t;
    }

    /** The code /login/send_mc/ last "texted" to this phone, or null. */
    public String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Drops every session: the next call with an old cookie gets -14. */
    public void expireSessions() {
        sessions.clear();
    }

    public Doctor sessionDoctor(String sid) {
        Integer id = sid == null ? null : sessions.get(sid);
        return id == null ? null : doctor(id);
    }

    // ---- seed ------------------------------------------------------------------------------------------------

    private void seed() {
        long today = today();
        signTypes.put("1", "普通签约");
        signTypes.put("2", "重点人群签约");

        Doctor d = new Doctor();
        d.id = 42;
        d.phone = "13800138000";
        d.password = "123456";
        d.name = "王明";
        d.roleId = "1";
        d.roleName = "团队长";
        d.teamId = teamId;
        d.hospitalId = hospitalId;
        d.departmentId = "2";
        d.departmentName = "全科";
        d.hisNumber = "H0042";
        d.avatar = "doctor_42.png";
        d.sex = "1";
        d.birthday = 201369600L; // 1976-05-20
        d.levelId = "2";
        d.levelName = "主治医师";
        d.description = "从事社区全科医疗十余年，负责辖区慢病随访管理。";
        d.skilled = "高血压、糖尿病等慢性病的规范化管理";
        d.achievement = "区级优秀家庭医生";
        d.certificateNumber = "110110000042";
        d.createTime = today - 900 * DAY;
        doctors.add(d);

        Doctor d2 = new Doctor();
        d2.id = 43;
        d2.phone = "13800138001";
        d2.password = "123456";
        d2.name = "李华";
        d2.roleId = "2";
        d2.roleName = "团队成员";
        d2.teamId = teamId;
        d2.hospitalId = hospitalId;
        d2.departmentId = "2";
        d2.departmentName = "全科";
        d2.hisNumber = "H0043";
        d2.avatar = "doctor_43.png";
        d2.sex = "2";
        d2.birthday = 420768000L; // 1983-05-02
        d2.levelId = "1";
        d2.levelName = "医师";
        d2.description = "";
        d2.skilled = "";
        d2.achievement = "";
        d2.certificateNumber = "110110000043";
        d2.createTime = today - 600 * DAY;
        doctors.add(d2);

        // 慢病列表：测量项目的 field_id 即随访记录的 feature_id
        Feature bp = feature(1, "血压",
                field(1, "高压", "mmHg", "90-139", "<140", "[70,250]"),
                field(2, "低压", "mmHg", "60-89", "<90", "[40,150]"));
        Feature fbg = feature(3, "空腹血糖", field(3, "空腹血糖值", "mmol/l", "3.9-6.1", "<7", "[\"2\",\"34\"]"));
        Feature hba1c = feature(4, "糖化血红蛋白", field(4, "糖化血红蛋白值", "%", "4-6", "<7", "[\"4\",\"15\"]"));
        Feature tc = feature(5, "总胆固醇", field(5, "TC", "mmol/L", "<5.18", "<5.18", "[\"0.00\",\"9.99\"]"));
        Feature tg = feature(6, "甘油三酯", field(6, "TG", "mmol/L", "<1.70", "<1.70", "[\"0.00\",\"9.99\"]"));
        Feature hdl = feature(7, "高密度脂蛋白", field(7, "HDL-C", "mmol/L", ">=1.04", ">=1.04", "[\"0.00\",\"9.99\"]"));
        Feature ldl = feature(8, "低密度脂蛋白", field(8, "LDL-C", "mmol/L", "<3.37", "<3.37", "[\"0.00\",\"9.99\"]"));
        chronicDisease("1", "高血压", bp);
        chronicDisease("2", "糖尿病", bp, fbg, hba1c);
        chronicDisease("3", "冠心病", bp);
        chronicDisease("4", "脑卒中", bp);
        chronicDisease("5", "血脂异常", tc, tg, hdl, ldl);

        drug("1", "苯磺酸氨氯地平片", "ben huang suan an lv di ping pian", "片");
        drug("2", "硝苯地平缓释片", "xiao ben di ping huan shi pian", "片");
        drug("3", "厄贝沙坦片", "e bei sha tan pian", "片");
        drug("4", "缬沙坦胶囊", "xie sha tan jiao nang", "粒");
        drug("5", "美托洛尔缓释片", "mei tuo luo er huan shi pian", "片");
        drug("6", "盐酸二甲双胍片", "yan suan er jia shuang gua pian", "片");
        drug("7", "格列美脲片", "ge lie mei niao pian", "片");
        drug("8", "阿卡波糖片", "a ka bo tang pian", "片");
        drug("9", "胰岛素注射液", "yi dao su zhu she ye", "单位");
        drug("10", "阿托伐他汀钙片", "a tuo fa ta ting gai pian", "片");
        drug("11", "辛伐他汀片", "xin fa ta ting pian", "片");
        drug("12", "阿司匹林肠溶片", "a si pi lin chang rong pian", "片");

        // 患者：张伟 随访即将到期；王芳 已过期（之前有记录）；李娜 从未随访；刘洋 未到随访时间；陈静 本期已随访
        Patient p1 = patient("张伟", "110102195803121233", 1, 1, 2, "西城区德胜门外大街12号", "13911110001", today - 40 * DAY, true);
        p1.tel = "010-62001001";
        p1.emergencyName = "张强";
        p1.emergencyPhone = "13911110002";
        disease(p1, "1", -2200);
        patientDrug(p1, "1", "每日一次", "5", "mg");
        Record r = addRecord(p1.id, 0, p1.signTime + 9 * 3600);
        values(r, "148", "92", null, null, null, null, null, null);

        Patient p2 = patient("王芳", "110101196207251021", 1, 1, 1, "东城区东四北大街88号", "13911110003", today - 110 * DAY, false);
        p2.emergencyName = "李军";
        p2.emergencyPhone = "13911110004";
        disease(p2, "2", -1500);
        disease(p2, "1", -900);
        patientDrug(p2, "6", "每日两次", "0.5", "g");
        patientDrug(p2, "3", "每日一次", "150", "mg");
        r = addRecord(p2.id, p2.id * 100 + 1, p2.signTime + 32 * DAY + 10 * 3600);
        values(r, "138", "86", "7.8", "7.2", null, null, null, null);
        r = addRecord(p2.id, p2.id * 100 + 2, p2.signTime + 61 * DAY + 15 * 3600);
        values(r, "132", "84", "6.5", "6.8", null, null, null, null);

        Patient p3 = patient("李娜", "110102197011032047", 1, 1, 2, "西城区西直门南小街5号", "", today - 80 * DAY, true);
        p3.tel = "010-62003003";
        p3.emergencyName = "赵刚";
        p3.emergencyPhone = "13911110006";
        disease(p3, "5", -400);
        patientDrug(p3, "10", "每日一次", "20", "mg");

        Patient p4 = patient("刘洋", "110101196501183015", 1, 1, 1, "东城区和平里东街3号", "13911110007", today - 20 * DAY, false);
        p4.emergencyName = "刘敏";
        p4.emergencyPhone = "13911110008";
        disease(p4, "1", -3000);
        disease(p4, "5", -700);
        patientDrug(p4, "2", "每日一次", "30", "mg");
        patientDrug(p4, "11", "每晚一次", "20", "mg");
        r = addRecord(p4.id, 0, p4.signTime + 11 * 3600);
        values(r, "152", "95", null, null, "6.12", "2.10", "0.98", "4.01");

        Patient p5 = patient("陈静", "110102195509304020", 1, 1, 2, "西城区阜成门内大街20号", "13911110009", today - 65 * DAY, true);
        p5.emergencyName = "陈晨";
        p5.emergencyPhone = "13911110010";
        disease(p5, "2", -2600);
        patientDrug(p5, "6", "每日两次", "0.5", "g");
        patientDrug(p5, "8", "每日三次", "50", "mg");
        r = addRecord(p5.id, p5.id * 100 + 1, p5.signTime + 33 * DAY + 9 * 3600);
        values(r, "128", "80", "6.2", "6.6", null, null, null, null);
        r = addRecord(p5.id, p5.id * 100 + 2, today - 2 * DAY + 10 * 3600);
        values(r, "126", "78", "6.0", "6.4", null, null, null, null);

        appointment(p1, d, d, today + 3 * DAY + 9 * 3600, today - 2 * DAY + 10 * 3600 + 30 * 60);
        appointment(p2, d, d2, today + 5 * DAY + 14 * 3600, today - DAY + 16 * 3600 + 20 * 60);
        appointment(p3, d2, d, today - 10 * DAY + 10 * 3600, today - 15 * DAY + 9 * 3600 + 10 * 60);
    }

    private static Field field(int id, String name, String unit, String reference, String rule, String range) {
        Field f = new Field();
        f.id = id;
        f.name = name;
        f.unit = unit;
        f.reference = reference;
        f.rule = rule;
        f.range = range;
        return f;
    }

    private static Feature feature(int id, String name, Field... fields) {
        Feature f = new Feature();
        f.id = id;
        f.name = name;
        for (Field x : fields) f.fields.add(x);
        return f;
    }

    private void chronicDisease(String id, String name, Feature... features) {
        ChronicDisease c = new ChronicDisease();
        c.id = id;
        c.name = name;
        for (Feature f : features) c.features.add(f);
        chronicDiseases.add(c);
    }

    private void drug(String id, String name, String pinyin, String unit) {
        Drug d = new Drug();
        d.id = id;
        d.name = name;
        d.pinyin = pinyin;
        d.unit = unit;
        drugs.add(d);
    }

    private Patient patient(String name, String idNumber, int province, int city, int area, String address,
                            String phone, long signTime, boolean withAvatar) {
        Patient p = new Patient();
        p.id = nextPatientId++;
        p.doctorId = 42;
        p.teamId = teamId;
        p.name = name;
        p.avatar = withAvatar ? imageUrl("patient_" + p.id + ".png") : "";
        p.provinceId = province;
        p.cityId = city;
        p.areaId = area;
        p.address = address;
        p.phone = phone;
        p.tel = "";
        p.emergencyName = "";
        p.emergencyPhone = "";
        setIdNumber(p, idNumber);
        p.signTime = signTime;
        p.lastVisitTime = signTime;
        p.createTime = signTime + 8 * 3600 + p.id;
        p.updateTime = p.createTime;
        patients.put(p.id, p);
        return p;
    }

    /** Sets the ID number and the birthday and gender it holds (18 or 15 digits). */
    public static void setIdNumber(Patient p, String idNumber) {
        p.idNumber = idNumber;
        String birth = null;
        char sex = '0';
        if (idNumber.length() == 18) {
            birth = idNumber.substring(6, 14);
            sex = idNumber.charAt(16);
        } else if (idNumber.length() == 15) {
            birth = "19" + idNumber.substring(6, 12);
            sex = idNumber.charAt(14);
        }
        p.gender = Character.isDigit(sex) ? ((sex - '0') % 2 == 1 ? "1" : "2") : "0";
        p.birthday = 0;
        if (birth != null) {
            try {
                java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyyMMdd");
                f.setLenient(false);
                p.birthday = f.parse(birth).getTime() / 1000;
            } catch (java.text.ParseException e) {
                p.birthday = 0;
            }
        }
    }

    private void disease(Patient p, String id, int daysFromToday) {
        PatientDisease x = new PatientDisease();
        x.diseaseId = id;
        x.diseaseName = chronicDisease(id).name;
        x.diagnosisTime = today() + daysFromToday * DAY;
        p.diseases.add(x);
    }

    private void patientDrug(Patient p, String drugId, String frequency, String dose, String unit) {
        PatientDrug x = new PatientDrug();
        x.drugId = drugId;
        x.name = drug(drugId).name;
        x.frequency = frequency;
        x.usage = "当前用药";
        x.dose = dose;
        x.doseUnit = unit;
        p.drugs.add(x);
    }

    private void values(Record r, String... v) {
        for (int i = 0; i < v.length; i++) {
            if (v[i] != null) r.values.put(i + 1, v[i]);
        }
        Patient p = patient(r.patientId);
        if (r.recordTime > p.lastVisitTime) p.lastVisitTime = r.recordTime;
    }

    private void appointment(Patient p, Doctor doctor, Doctor creator, long visitTime, long createTime) {
        Appointment a = new Appointment();
        a.id = nextAppointmentId++;
        a.patientId = p.id;
        a.doctorId = doctor.id;
        a.createId = creator.id;
        a.teamId = p.teamId;
        a.departmentId = doctor.departmentId;
        a.visitTime = visitTime;
        a.createTime = createTime;
        a.updateTime = createTime;
        appointments.add(a);
    }
}
