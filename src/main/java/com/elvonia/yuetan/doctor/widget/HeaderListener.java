package com.elvonia.yuetan.doctor.widget;

/**
 * header的回调接口: 点击某个位置或切换tab时通知
 */
public interface HeaderListener {

    /**
     * 回调通知
     * @param position 被点击的位置
     * @param text
     */
    void onHeaderClick(HeaderPosition position, String... text);

}
