/*
 * Request priority levels; a larger value is taken from the dispatcher queue first.
 */
package com.jalmelin.sword.http;

/**
 * 优先级
 */
public enum Priority {
    /**
     * 不重要
     */
    UNIMPORTANT_PRIORITY(0),

    /**
     * 正常
     */
    NORMAL_PRIORITY(1),

    /**
     * 快
     */
    FAST_PRIORITY(2);

    int value;

    Priority(int value) {
        this.value = value;
    }
}
