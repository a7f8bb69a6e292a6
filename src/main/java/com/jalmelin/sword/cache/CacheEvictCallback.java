package com.jalmelin.sword.cache;

/**
 * Removes the finished request's key from the pending map under the singleton lock.
 */
class CacheEvictCallback implements CompletionListener {
	final String key;
	
	final ImageCache owner;
	
	CacheEvictCallback(ImageCache owner, String key) {
		this.owner = owner;
		this.key = key;
	}
	
	@Override
	public void onComplete() {
		synchronized(ImageCache.instance) {
			owner.cache.remove(key);
		}
	}
	
}
