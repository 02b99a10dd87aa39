package unnamed;

/**
 * Thrown when a JSON text cannot be parsed or a key is missing.
 */
public final class JsonException extends Exception {
	public JsonException(String message) {
		super(message);
	}
}
