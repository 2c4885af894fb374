/*
 * Callbacks for a tile being selected or deselected, given an id and a number.
 */
package app.tiles;

public abstract interface TileListener {

	public abstract void onSelect(final int id, final int num);

	public abstract void onDeselect(final int id, final int num);

}
