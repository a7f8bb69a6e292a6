/*
 * Request whose parse step hands back the response bytes unchanged, with no decoding.
 */
package com.jalmelin.sword.net.parser;

import com.jalmelin.sword.http.Request;

public class BytesParser extends Request<byte[]>
{
	public BytesParser()
	{
	}

	public BytesParser(String url)
	{
		this.url = url;
	}

	@Override
	public Object parseResponse(byte[] data)
	{
		return data;
	}

}
