/*
 * Holds the views of one visit-record list row so they are found once and reused; each measurement
 * has a layout, a value text and a flag text.
 */
package com.elvonia.yuetan.doctor.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 随访记录列表一行的控件，只查找一次
 */
class VisitRecordViewHolder {
    TextView recordTimeText, followupTimeText;
    LinearLayout highPressureLayout, lowPressureLayout, emptyStomachLayout, haemoglobinLayout, tcLayout, tgLayout, hdlcLayout;
    TextView highPressureValue, lowPressureValue, emptyStomachValue, haemoglobinValue, tcValue, tgValue, hdlcValue;
    TextView highPressureFlag, lowPressureFlag, emptyStomachFlag, haemoglobinFlag, tcFlag, tgFlag, hdlcFlag;
}
