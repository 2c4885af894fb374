package lib.json;

/** The JSON library's checked exception under the name the relay-server screen catches. */
public class JsonFormatException extends Exception {
	public JsonFormatException(Throwable cause) { super(cause.getMessage(), cause); }
}
