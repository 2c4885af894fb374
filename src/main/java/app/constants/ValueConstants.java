/*
 * Holds shared boxed Integer constants for the values two through six, each built once as its own
 * object.
 */
package app.constants;

import java.io.Serializable;

public final class ValueConstants implements Serializable {


	public static final Integer TWO = new Integer (2);
	public static final Integer THREE = new Integer (3);
	public static final Integer FOUR = new Integer (4);
	public static final Integer SIX = new Integer (6);
	public static final Integer FIVE = new Integer (5);

}
