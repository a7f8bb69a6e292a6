/*
 * Writes a value chosen in the picker popup into one visit field. It puts the formatted text, with
 * the first field's unit, into the given view and stores the raw value at the same index in the
 * activity's value list. The first time a feature is filled, its name is also recorded at that
 * index.
 */
package com.elvonia.yuetan.doctor.activity;

import android.widget.TextView;

import com.elvonia.yuetan.doctor.bean.ChronicDiseaseListBean.ParamsBean;
import com.elvonia.yuetan.doctor.bean.ChronicDiseaseListBean.ParamsBean.FieldBean;
import com.elvonia.yuetan.doctor.widget.picker.FeatureValueCallback;
import com.elvonia.yuetan.doctor.widget.picker.InputMode;
import com.elvonia.yuetan.doctor.widget.picker.OptionPopupWindow;

import java.util.List;

/**
 * Callback for when a field value is selected from the picker popup.
 */
class VisitFieldValueListener implements FeatureValueCallback {
    final AddFollowedVisitRecordActivity activity;
    final OptionPopupWindow popup;
    /**
     * Only element 0 is read, for its unit.
     */
    final List fieldBeans;
    final ParamsBean params;
    /**
     * Slot used in both filledFeatureNames and valueList.
     */
    final int index;
    final TextView valueView;

    VisitFieldValueListener(AddFollowedVisitRecordActivity activity, OptionPopupWindow popup, List fieldBeans, ParamsBean params, int index, TextView valueView) {
        this.activity = activity;
        this.popup = popup;
        this.fieldBeans = fieldBeans;
        this.params = params;
        this.index = index;
        this.valueView = valueView;
    }

    @Override
    public void onPicked(String value, String value2) {
        InputMode inputMode = popup.getInputMode();
        // Throws if the list is empty.
        String unit = ((FieldBean) fieldBeans.get(0)).getUnit();
        // Records the feature name only if it is not already anywhere in the list. Either way, the
        // value formatting that follows is the same.
        if (!activity.filledFeatureNames.contains(params.getFeature_name())) {
            activity.filledFeatureNames.set(index, params.getFeature_name());
            switch (inputMode) {
                case SINGLE:
                    // The display passes through Integer.parseInt, which drops leading zeros,
                    // while the stored value keeps the raw text: "07" with unit "kg" shows "7kg"
                    // but stores "07". Non-integer text makes parseInt throw.
                    valueView.setText(Integer.parseInt(value) + unit);
                    activity.valueList.set(index, value);
                    break;
                case ALL:
                    // Without ranges, or when the first range has no ".", the two picks form a
                    // pair: 120 and 80 with unit "mmHg" show "120mmHg/80mmHg" and store "120/80".
                    if (activity.ranges == null || !activity.ranges[0].contains(".")) {
                        valueView.setText(value + unit + "/" + value2 + unit);
                        activity.valueList.set(index, value + "/" + value2);
                        break;
                    }
                    // Otherwise the picks form one decimal number: "36" and "5" show "36.5" plus
                    // the unit and store "36.5".
                    valueView.setText(Integer.parseInt(value) + "." + value2 + unit);
                    activity.valueList.set(index, Integer.parseInt(value) + "." + value2);
                    break;
            }
        } else {
            switch (inputMode) {
                case SINGLE:
                    valueView.setText(Integer.parseInt(value) + unit);
                    activity.valueList.set(index, value);
                    return;
                case ALL:
                    if (activity.ranges == null || !activity.ranges[0].contains(".")) {
                        valueView.setText(value + unit + "/" + value2 + unit);
                        activity.valueList.set(index, value + "/" + value2);
                        return;
                    }
                    valueView.setText(Integer.parseInt(value) + "." + value2 + unit);
                    activity.valueList.set(index, Integer.parseInt(value) + "." + value2);
                    return;
                default:
                    return;
            }
        }
    }
}
