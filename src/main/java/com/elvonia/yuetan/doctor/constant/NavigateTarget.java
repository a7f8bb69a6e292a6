package com.elvonia.yuetan.doctor.constant;

/**
 * The three bottom navigation destinations.
 */
public enum NavigateTarget {
    Navigate_WorkTable, // 工作台
    Navigate_Patient, // 患者
    Navigate_My // 我的
}
