/*
 * Turns a url into a flat file name by dropping everything up to the third slash and replacing
 * separators; decode returns the text after the last slash.
 */
package com.jalmelin.sword.cache;

class UrlCacheKeyGenerator implements KeyConverter {

	@Override
	public String encode(String url) {
		if(url.contains("/")) {
			// 后续比较均基于原始url的长度
			int length = url.length();
			int first = url.indexOf("/") + 1;
			if(length != first) {
				url = url.substring(first, url.length());
				if(url.contains("/")) {
					int second = url.indexOf("/") + 1;
					if(length != first + second) {
						url = url.substring(second, url.length());
						if(url.contains("/")) {
							int third = url.indexOf("/") + 1;
							if(length != first + second + third) {
								
								url = url.substring(third, url.length());

								url = url.replace("?", "");
						        url = url.replace(".", "_");
						        url = url.replace('/', '_');
						        url = url.replace(':', '_');
								
							}
						}
					}
				}
			}
		}

		return url;
	}

	@Override
	public String decode(String url) {
		try {
			int idx = 0;
			if(url.contains("/")) {
				idx = url.lastIndexOf("/") + 1;
				
				url = url.substring(idx, url.length());
			}
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		return url;
	}

}
