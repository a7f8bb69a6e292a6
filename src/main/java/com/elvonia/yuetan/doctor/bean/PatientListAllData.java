package com.elvonia.yuetan.doctor.bean;

import java.util.List;

/**
 * 患者列表数据
 */
public class PatientListAllData extends BaseParse<PatientListAllData> {

    /**
     * 普通数据
     */
    public List<PatientListInfo> patientListInfos;
    /**
     * 变更的数据
     */
    public List<PatientListChangeInfo> patientListChangeInfos;
}
