/*
 * Holds a named place, its city and its latitude and longitude as a plain serializable bean; each
 * field has a getter and a setter, and none of them checks its value.
 */
package me.jessyan.armscomponent.commonsdk.entity;

/**
 * A place: its name, city and coordinates.
 */
public class LocationInfo implements java.io.Serializable {

    private String name;
    private String city;
    /**
     * Coordinates that were never set read 0.0, the default of a double field.
     */
    private double latitude;
    private double longitude;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
