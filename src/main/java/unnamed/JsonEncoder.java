/*
 * Parses one JSON object text into a Hashtable of keys and values, and writes single values back
 * as JSON text. Characters come from a JsonTokener whose position is shared with nested reads:
 * nextValue builds a JsonEncoder for each inner '{', so the constructor must stop right after its
 * own '}'. get throws for a key that is absent, and pairs whose value is null are never stored.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A JSON object: its keys and values, parsed from text.
 */
public final class JsonEncoder {
	private final Hashtable values = new Hashtable();

	public JsonEncoder(String text) throws JsonException {
		this(new JsonTokener(text));
	}

	JsonEncoder(JsonTokener tokener) throws JsonException {
		if (tokener.nextClean() != '{') {
			throw tokener.syntaxError("A JSON object text must start with '{'");
		}
		if (tokener.nextClean() == '}') {
			return;
		}
		// Puts back the first character of a non-empty object, so the key check below reads it
		// again.
		tokener.back();
		while (true) {
			if (tokener.nextClean() != '"') {
				throw tokener.syntaxError("Expected a key");
			}
			tokener.back();
			Object key = tokener.nextValue();
			if (tokener.nextClean() != ':') {
				throw tokener.syntaxError("Expected a ':' after a key");
			}
			Object value = tokener.nextValue();
			// A null value is left out, so get() reports it missing.
			if (value != null) {
				values.put(key, value);
			}
			// After each pair, '}' ends the object and ',' loops back for another pair, so
			// "{\"a\":1,}" fails at the key check.
			char c = tokener.nextClean();
			if (c == '}') {
				return;
			} else if (c != ',') {
				throw tokener.syntaxError("Expected a ',' or '}'");
			}
		}
	}

	public final Enumeration keys() {
		return values.keys();
	}

	public final Object get(String key) throws JsonException {
		Object value = values.get(key);
		if (value == null) {
			throw new JsonException("No value for " + key);
		}
		return value;
	}

	/**
	 * JSON text of one value: strings are quoted and escaped, null is "null".
	 */
	public static String valueToString(Object value) {
		if (value == null) {
			return "null";
		} else if (!(value instanceof String)) {
			return value.toString();
		}
		String s = (String) value;
		StringBuffer sb = new StringBuffer("\"");
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '"' || c == '\\') {
				sb.append('\\').append(c);
			} else if (c == '\n') {
				sb.append("\\n");
			} else if (c == '\t') {
				sb.append("\\t");
			} else if (c < ' ') {
				String hex = Integer.toHexString(c);
				sb.append("\\u").append("0000".substring(hex.length())).append(hex);
			} else {
				sb.append(c);
			}
		}
		return sb.append('"').toString();
	}
}
