/*
 * Values passed to HeaderListener.onHeaderClick to say which spot of the header was clicked or
 * set.
 */
package com.elvonia.yuetan.doctor.widget;

/**
 * ActivityHeaderView中各个可点击/可设置的位置
 */
public enum HeaderPosition {

    /**
     * 左侧文本(返回)
     */
    LEFT,

    /**
     * 左侧图片
     */
    LEFT_IMAGE,

    /**
     * 标题
     */
    TITLE,

    /**
     * 右侧文本
     */
    RIGHT,

    /**
     * 右侧图片
     */
    RIGHT_IMAGE,

    /**
     * 导航tab组
     */
    TAB_CONTAINER,

    TAB_LEFT,

    TAB_MIDDLE,

    TAB_RIGHT
}
