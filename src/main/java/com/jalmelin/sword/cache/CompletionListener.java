/*
 * Callback that an image load invokes when it finishes, on success or failure.
 */
package com.jalmelin.sword.cache;

/**
 * 请求完成监听器，用于当图片请求执行完毕后，从ImageCache队列对其删除。
 */
public interface CompletionListener {
	public void onComplete();
}
