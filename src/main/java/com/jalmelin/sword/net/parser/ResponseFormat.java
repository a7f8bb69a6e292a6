/*
 * Chooses how TextParser hands back a decoded body: as the plain string or as a JSONObject.
 */
package com.jalmelin.sword.net.parser;

public enum ResponseFormat
{
	TEXT, JSON;

	private ResponseFormat()
	{
	}
}
