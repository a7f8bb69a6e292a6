package com.jalmelin.sword.cache;

/**
 * Removes the finished request's key from the pending map under the singleton lock, unless a
 * later request for the same key has taken its place.
 */
class PendingRequestRemover implements CompletionListener {
	final String key;
	
	final ImageCache owner;
	
	final ImageRequest request;
	
	PendingRequestRemover(ImageCache owner, String key, ImageRequest request) {
		this.owner = owner;
		this.key = key;
		this.request = request;
	}
	
	@Override
	public void onComplete() {
		synchronized(ImageCache.instance) {
			// This compares identity, so an older request finishing cannot remove a newer request
			// stored under the same key.
			if (owner.pendingRequests.get(key) == request)
				owner.pendingRequests.remove(key);
		}
	}
	
}
