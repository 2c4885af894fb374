/*
 * Wraps an org.json JSONArray, turning JSONException into the checked JsonError.
 */
package lib.json;

import org.json.JSONArray;
import org.json.JSONException;

/** A JSON array on Android's org.json. */
public class JsonList {
	final JSONArray json;

	public JsonList() { json = new JSONArray(); }

	JsonList(JSONArray json) { this.json = json; }

	/**
	 * Shared with JsonMap.put: wrapper values are stored as their inner JSON, and any other value
	 * passes through, so the array only ever holds org.json types.
	 */
	static Object unwrap(Object value) {
		return value instanceof JsonMap ? ((JsonMap) value).json : value instanceof JsonList ? ((JsonList) value).json : value;
	}

	public JsonList put(Object value) { json.put(unwrap(value)); return this; }

	public JsonList add(Object value) { return put(value); }

	public int length() { return json.length(); }

	public JsonMap getMap(int index) throws JsonError {
		try { return new JsonMap(json.getJSONObject(index)); } catch (JSONException e) { throw new JsonError(e); }
	}

	public String getString(int index) throws JsonError {
		try { return json.getString(index); } catch (JSONException e) { throw new JsonError(e); }
	}

	public String toString() { return json.toString(); }
}
