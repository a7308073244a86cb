// Stand-in for the Baidu Map SDK MarkerOptions: the position, icon and z-index of a marker to add.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions {

    LatLng position;
    BitmapDescriptor icon;
    int zIndex;
    boolean draggable;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }
    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

}
