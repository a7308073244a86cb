/*
 * Holds a position, a size, a gravity and a window animation id, set once by the constructor and
 * read through its public fields.
 */
package app.player;

public class ViewBounds {
    public int x, y, width, height, gravity, windowAnimation;

    public ViewBounds(int x, int y, int width, int height, int gravity, int windowAnimation) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.gravity = gravity;
        this.windowAnimation = windowAnimation;
    }
}
