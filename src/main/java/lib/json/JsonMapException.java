package lib.json;

/** The JSON library's checked exception under the name the host session catches. */
public class JsonMapException extends JsonFormatException {
	public JsonMapException(Throwable cause) { super(cause); }
}
