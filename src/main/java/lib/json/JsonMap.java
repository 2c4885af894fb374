/*
 * Wraps an org.json JSONObject: get-style readers turn JSONException into the checked JsonError,
 * while opt-style readers return a default instead of throwing. A nested object or array is
 * wrapped fresh on each read around the same stored JSON, so a change made through a returned
 * JsonMap or JsonList shows in this map too.
 */
package lib.json;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/** A JSON object on Android's org.json; nested objects and arrays come back as JsonMap and JsonList. */
public class JsonMap {
	final JSONObject json;

	public JsonMap() { json = new JSONObject(); }

	/**
	 * Package-private, so that only this package wraps an existing JSONObject, and it does so
	 * without copying.
	 */
	JsonMap(JSONObject json) { this.json = json; }

	/**
	 * Text that does not parse surfaces as JsonError, with the JSONException as its cause.
	 */
	public JsonMap(String text) throws JsonError {
		try { json = new JSONObject(text); } catch (JSONException e) { throw new JsonError(e); }
	}

	/** Values may be String, boolean, a number, JsonMap or JsonList. */
	public JsonMap put(String key, Object value) throws JsonError {
		try { json.put(key, JsonList.unwrap(value)); } catch (JSONException e) { throw new JsonError(e); }
		return this;
	}

	/**
	 * The int is boxed and stored through put.
	 */
	public JsonMap putInt(String key, int value) throws JsonError { return put(key, value); }

	public Object get(String key) throws JsonError {
		try { return json.get(key); } catch (JSONException e) { throw new JsonError(e); }
	}

	public String getString(String key) throws JsonError {
		try { return json.getString(key); } catch (JSONException e) { throw new JsonError(e); }
	}

	/**
	 * Follows org.json's conversion: a numeric string is parsed and a double is truncated, so 3.7
	 * reads as 3; an absent or non-numeric value throws JsonError.
	 */
	public int getInt(String key) throws JsonError {
		try { return json.getInt(key); } catch (JSONException e) { throw new JsonError(e); }
	}

	public long getLong(String key) throws JsonError {
		try { return json.getLong(key); } catch (JSONException e) { throw new JsonError(e); }
	}

	public boolean getBoolean(String key) throws JsonError {
		try { return json.getBoolean(key); } catch (JSONException e) { throw new JsonError(e); }
	}

	public JsonMap getMap(String key) throws JsonError {
		try { return new JsonMap(json.getJSONObject(key)); } catch (JSONException e) { throw new JsonError(e); }
	}

	public JsonList getList(String key) throws JsonError {
		try { return new JsonList(json.getJSONArray(key)); } catch (JSONException e) { throw new JsonError(e); }
	}

	public JsonMap getJsonMap(String key) throws JsonError { return getMap(key); }

	public JsonList getJsonList(String key) throws JsonError { return getList(key); }

	/** The object under key, or null when it is absent or no object. */
	public JsonMap optJsonMap(String key) {
		JSONObject o = json.optJSONObject(key);
		return o == null ? null : new JsonMap(o);
	}

	/**
	 * Returns 0 when the key is absent or cannot be converted, without throwing.
	 */
	public int optInt(String key) { return json.optInt(key); }

	public int optInt(String key, int fallback) { return json.optInt(key, fallback); }

	public String optString(String key) { return json.optString(key); }

	public boolean isNull(String key) { return json.isNull(key); }

	public Object remove(String key) { return json.remove(key); }

	public Iterator keys() { return json.keys(); }

	public String toString() { return json.toString(); }
}
