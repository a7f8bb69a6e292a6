/*
 * Lists the display states of a content view: normal content, loading, no network, error, and
 * several empty-data variants.
 */
package com.elvonia.yuetan.doctor.widget;

public enum ViewMode {

    /**
     * 正常
     */
    MODE_NORMAL,

    /**
     * loading
     */
    MODE_LOADING,

    /**
     * 网络暂时不通
     */
    MODE_NO_NETWORK,

    /**
     * 发生错误
     */
    MODE_ERROR,

    /**
     * 暂时无数据
     */
    MODE_NO_DATA,

    MODE_NO_DATA_TEXT,

    MODE_NO_DATA_PICTURE,

    /**
     * 搜索结果为空
     */
    MODE_NO_DATA_SEARCH_RESULT

}
