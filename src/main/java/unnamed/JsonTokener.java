package unnamed;

/**
 * Reads a JSON text one character at a time. back() steps back over the character just read, so
 * JsonArray can read it again after looking at it with nextClean().
 */
public final class JsonTokener {
	private final String text;
	private int index;

	public JsonTokener(String text) {
		this.text = text;
		this.index = 0;
	}

	/**
	 * Steps back one character.
	 */
	public final void back() {
		if (index > 0) {
			index--;
		}
	}

	/**
	 * Returns the next character that is not white space, or 0 at the end of the text.
	 */
	public final char nextClean() {
		while (index < text.length()) {
			char c = text.charAt(index++);
			if (c > ' ') {
				return c;
			}
		}
		index++;
		return 0;
	}

	/**
	 * Reads an object, an array, a string, a number, true, false or null.
	 */
	public final Object nextValue() throws JsonException {
		char c = nextClean();
		if (c == '"') {
			return nextString();
		} else if (c == '{') {
			back();
			return new JsonEncoder(this);
		} else if (c == '[') {
			back();
			return new JsonArray(this);
		} else if (c == 0) {
			throw syntaxError("Missing value");
		}
		int start = index - 1;
		while (index < text.length() && ",:]}".indexOf(text.charAt(index)) == -1 && text.charAt(index) > ' ') {
			index++;
		}
		String word = text.substring(start, index);
		if (word.equals("true")) {
			return Boolean.TRUE;
		} else if (word.equals("false")) {
			return Boolean.FALSE;
		} else if (word.equals("null")) {
			return null;
		}
		try {
			if (word.indexOf('.') != -1 || word.indexOf('e') != -1 || word.indexOf('E') != -1) {
				return Double.valueOf(word);
			}
			return new Long(Long.parseLong(word));
		} catch (NumberFormatException ex) {
			throw syntaxError("Unexpected value '" + word + "'");
		}
	}

	private String nextString() throws JsonException {
		StringBuffer sb = new StringBuffer();
		while (true) {
			if (index >= text.length()) {
				throw syntaxError("Unterminated string");
			}
			char c = text.charAt(index++);
			if (c == '"') {
				return sb.toString();
			} else if (c != '\\') {
				sb.append(c);
			} else if (index >= text.length()) {
				throw syntaxError("Unterminated string");
			} else {
				c = text.charAt(index++);
				if (c == '"' || c == '\\' || c == '/') {
					sb.append(c);
				} else if (c == 'n') {
					sb.append('\n');
				} else if (c == 't') {
					sb.append('\t');
				} else if (c == 'u' && index + 4 <= text.length()) {
					try {
						sb.append((char) Integer.parseInt(text.substring(index, index + 4), 16));
					} catch (NumberFormatException ex) {
						throw syntaxError("Bad \\u escape");
					}
					index += 4;
				} else {
					throw syntaxError("Bad escape \\" + c);
				}
			}
		}
	}

	public final JsonException syntaxError(String message) {
		return new JsonException(message + " at character " + index);
	}
}
