/*
 * Keeps pending image requests in insertion order and drops the oldest once the size exceeds the
 * owner's maxSize; the constructor's capacity only sizes the table.
 */
package com.jalmelin.sword.cache;

import java.util.LinkedHashMap;

class PendingRequestMap extends LinkedHashMap<String, ImageRequest> {
	private static final long serialVersionUID = -3910587047433943282L;

	final ImageCache owner;
	
	PendingRequestMap(ImageCache owner, int capacity) {
		super(capacity);
		this.owner = owner;
	}
	
	@Override
	protected boolean removeEldestEntry(
			java.util.Map.Entry<String, ImageRequest> eldest) {
		if (size() > owner.maxSize) {
			return true;
		}
		return false;
	}
}
