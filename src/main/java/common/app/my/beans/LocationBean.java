/*
 * Holds an image's screen position (locationX, locationY) and size (width, height) as four ints,
 * and is Serializable so it can be put in an Intent or Bundle.
 */
package common.app.my.beans;

import java.io.Serializable;

/**
 * Position and size on screen of an image that the photo viewer opens from.
 */
public class LocationBean implements Serializable {

    /**
     * Each value defaults to 0 until it is set; nothing here checks units or ranges.
     */
    public int locationX;
    public int locationY;
    public int width;
    public int height;

    public int getLocationX() {
        return locationX;
    }

    public void setLocationX(int locationX) {
        this.locationX = locationX;
    }

    public int getLocationY() {
        return locationY;
    }

    public void setLocationY(int locationY) {
        this.locationY = locationY;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
