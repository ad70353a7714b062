/*
 * Parses a JSON bridge call of the form {"method", "types", "args"} once, in the constructor. It
 * keeps the method name, and keeps the first argument only when the first type is "string".
 * isParsed reports success, and equals, hashCode and toString all use the raw text.
 */
package com.youzan.androidsdk.basic.web.bridge;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsBridgeMessage
{
	private String methodName;
	private String argument;
	private boolean parsed = false;
	private String rawJson;

	public JsBridgeMessage(String rawJson)
	{
		parse(rawJson);
	}

	public boolean isParsed()
	{
		return parsed;
	}

	private void setParsed(boolean parsed)
	{
		this.parsed = parsed;
	}

	public String getArgument()
	{
		return argument;
	}

	private void setArgument(String argument)
	{
		this.argument = argument;
	}

	public String getMethodName()
	{
		return methodName;
	}

	private void setMethodName(String methodName)
	{
		this.methodName = methodName;
	}

	private void parse(String rawJson)
	{
		this.rawJson = rawJson;
		// Null input leaves parsed false and every field null.
		if (rawJson == null)
		{
			return;
		}
		try
		{
			JSONObject obj = new JSONObject(rawJson);
			JSONArray typesArray = obj.getJSONArray("types");
			// A missing types or args array throws before the method name is set, so a failed
			// parse also leaves the method name null.
			JSONArray argsArray = obj.getJSONArray("args");
			setMethodName(obj.getString("method"));
			String firstElementFromTypes = typesArray.length() > 0 ? typesArray.getString(0) : null;
			// Example: types ["string"] with args ["x"] gives argument "x"; types ["number"]
			// leaves argument null but still marks the message parsed.
			if ("string".equalsIgnoreCase(firstElementFromTypes) && argsArray.length() > 0)
			{
				setArgument(argsArray.optString(0));
			}
			setParsed(true);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	@Override
	public String toString()
	{
		return this.rawJson;
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o)
		{
			return true;
		}
		if (o == null || getClass() != o.getClass())
		{
			return false;
		}

		JsBridgeMessage other = (JsBridgeMessage) o;
		return rawJson != null ? rawJson.equals(other.rawJson) : other.rawJson == null;

	}

	@Override
	public int hashCode()
	{
		return rawJson != null ? rawJson.hashCode() : 0;
	}
}
