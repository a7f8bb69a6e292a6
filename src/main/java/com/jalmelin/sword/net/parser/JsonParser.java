/*
 * Request that decodes the response body as UTF-8 text and parses it into a JSONObject. Each
 * failure becomes a RequestException with its own code, so callers receive one exception type.
 */
package com.jalmelin.sword.net.parser;

import com.jalmelin.sword.http.Request;
import com.jalmelin.sword.http.RequestException;
import com.jalmelin.sword.http.ResponseCallback;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser extends Request<JSONObject>
{
	private String charset = "UTF-8";

	public JsonParser()
	{
	}

	public JsonParser(String httpMethod, String url, ResponseCallback listener)
	{
		this.httpMethod = httpMethod;
		this.url = url;
		this.listener = listener;
	}

	@Override
	public Object parseResponse(byte[] data) throws RequestException
	{
		try
		{
			String jsonString = new String(data, charset);
			// An empty body, or text that is not a JSON object, throws JSONException and is
			// reported as code 3; a charset failure is reported as code 5.
			return new JSONObject(jsonString);
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
			throw new RequestException(5, "字符串编码错误!");
		}
		catch (JSONException error)
		{
			error.printStackTrace();
			throw new RequestException(3, "系统正忙,请稍后重试!");
		}
	}

}
