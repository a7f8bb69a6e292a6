/*
 * Lists two page choices: the signed-patient list and one patient's detail.
 */
package com.elvonia.yuetan.doctor.constant;

public enum PageTarget {
    Sign_Patient, // 患者列表
    Patient_Detail // 患者详情
}
