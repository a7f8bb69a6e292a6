/*
 * Chooses whether a search runs over the network or locally.
 */
package com.elvonia.yuetan.doctor.constant;

public enum SearchMode {
    NETWORK_SEARCH, // 网络搜索
    LOCAL_SEARCH // 本地搜索
}
