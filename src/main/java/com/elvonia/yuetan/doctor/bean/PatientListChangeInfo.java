package com.elvonia.yuetan.doctor.bean;

/**
 * 变更的患者数据，结构与 PatientListInfo 相同
 */
public class PatientListChangeInfo extends PatientListInfo {
}
