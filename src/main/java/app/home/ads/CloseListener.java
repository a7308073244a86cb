/*
 * One-method callback whose onClose takes no arguments and returns nothing.
 */
package app.home.ads;

public interface CloseListener {

    public void onClose();

}
