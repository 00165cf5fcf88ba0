package com.obdevia.mylocation.coordinates.Model;

/**
 * One saved location: its row id and its coordinates in decimal degrees.
 */
public class Latitude {

    private long id;
    private double latitude;
    private double longitude;

    public Latitude(long id, double latitude, double longitude) {
        this.id = id;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public long getId() {
        return id;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
