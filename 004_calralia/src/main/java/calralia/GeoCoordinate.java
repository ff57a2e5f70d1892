/*
 * Holds a longitude and a latitude that can be changed after construction; the no-argument
 * constructor leaves both at 0.0, and the setters take any double without a range check.
 */
package calralia;

import java.io.Serializable;

/**
 * A place on the earth, in degrees.
 */
public class GeoCoordinate implements Serializable {

    private double longitude;
    private double latitude;

    public GeoCoordinate() {
    }

    /**
     * Longitude comes first here, before latitude.
     */
    public GeoCoordinate(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }
}
