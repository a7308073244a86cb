/*
 * Holds a single int that can be changed after construction.
 */
package app.ui.area;

public class IntBox {
	public int value;
	
	public IntBox(int v) {
		value = v;
	}
}
