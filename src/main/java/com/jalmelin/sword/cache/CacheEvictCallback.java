package com.jalmelin.sword.cache;

/**
 * Removes the finished request's key from the pending map under the singleton lock, unless a
 * later request for the same key has taken its place.
 */
class CacheEvictCallback implements CompletionListener {
	final String key;
	
	final ImageCache owner;
	
	final ImageRequest request;
	
	CacheEvictCallback(ImageCache owner, String key, ImageRequest request) {
		this.owner = owner;
		this.key = key;
		this.request = request;
	}
	
	@Override
	public void onComplete() {
		synchronized(ImageCache.instance) {
			if (owner.cache.get(key) == request)
				owner.cache.remove(key);
		}
	}
	
}
