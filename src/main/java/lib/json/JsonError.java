package lib.json;

/** Thrown by JsonMap and JsonList for text that doesn't parse or a key or index that is absent or of another type. */
public class JsonError extends JsonMapException {
	public JsonError(Throwable cause) { super(cause); }
}
