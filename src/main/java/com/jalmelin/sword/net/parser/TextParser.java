package com.jalmelin.sword.net.parser;

import com.jalmelin.sword.http.Request;
import com.jalmelin.sword.http.RequestException;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request that decodes the body with its charset (UTF-8) and returns it as plain text (the default)
 * or JSON, chosen by format.
 */
public class TextParser extends Request<String>
{
	private String charset = "UTF-8";

	private ResponseFormat format = ResponseFormat.TEXT;

	@Override
	public Object parseResponse(byte[] data) throws RequestException
	{
		Object result = null;
		try
		{
			String contents = new String(data, charset);
			switch (this.format)
			{
				case TEXT:
					result = contents;
					break;
				case JSON:
					result = new JSONObject(contents);
					break;
				default:
					result = null;
					break;
			}
		}
		catch (UnsupportedEncodingException e1)
		{
			e1.printStackTrace();
			throw new RequestException(5, "字符串编码错误!");
		}
		catch (JSONException e1)
		{
			e1.printStackTrace();
			throw new RequestException(3, "系统正忙,请稍后重试!");
		}
		return result;
	}

}
