package com.elvonia.yuetan.doctor.constant;

import java.io.Serializable;

/**
 * Serializable so it can be passed between screens.
 */
public enum SubmitType implements Serializable {
	Submit_Specialty, // 擅长治疗
	Submit_Intro, // 医生介绍
	Submit_Achivement, // 科研成果
	Submit_Suggestion, // 意见建议
    SUBMIT_REPLY // 意见反馈回复
}
