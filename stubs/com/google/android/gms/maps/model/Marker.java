// Stand-in for Google Maps (a map renderer is not rebuilt): a marker kept by its GoogleMap until
// remove().
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
    private final List<Marker> owner;
    private LatLng position;
    private BitmapDescriptor icon;
    private float rotation;
    private final String title;
    private final String snippet;

    public Marker(List<Marker> owner, MarkerOptions options) {
        this.owner = owner;
        position = options.position;
        icon = options.icon;
        rotation = options.rotation;
        title = options.title;
        snippet = options.snippet;
    }

    /**
     * Takes this marker out of the list it was given; nothing is drawn here, unlike Google Maps,
     * which also clears it from the map.
     */
    public void remove() {
        owner.remove(this);
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public float getRotation() {
        return rotation;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }
}
