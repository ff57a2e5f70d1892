package bb.common;

import java.io.Serializable;

/**
 * Pairs a location with its count; both start as empty string and 0, not null.
 */
public class LocationResult implements Serializable {

    /** Location.
     */
    private String location = "";
    /** Location count.*/
    private Integer locationCount = 0;
    /**
     default constructor.
     */
    public LocationResult() {
        super();
    }

    /** @return :  locationCount.*/
    public Integer getLocationCount() {
        // Boxed, so a setter call with null is kept and can be returned here.
        return locationCount;
    }
    /** @param locationCount : locationCount to set.*/
    public void setLocationCount(Integer locationCount) {
        this.locationCount = locationCount;
    }
    /** @return :  location.*/
    public String getLocation() {
        return location;
    }
    /** @param location : location to set.*/
    public void setLocation(String location) {
        this.location = location;
    }

}
