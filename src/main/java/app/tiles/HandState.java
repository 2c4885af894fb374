/*
 * Read-only access to a hand's score, round, wind, turn and tile numbers.
 */
package app.tiles;

public abstract interface HandState {

	public abstract int getScore();

	public abstract int getRound();

	public abstract int getWind();

	public abstract int getTurn();

	public abstract int[] getTiles();

}
