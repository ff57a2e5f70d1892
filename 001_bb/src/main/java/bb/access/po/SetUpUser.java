/*
 * Holds an int id, a user name, a float monitoring value and an int state. Three constructors let
 * a caller start empty, pass every field but id, or pass all four. equals, hashCode and toString
 * use only id, so instances built without an id are all equal to each other until one is assigned.
 */
package bb.access.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent set up user; PVFactory copies it to and from SetUpUserVO.
 */
public class SetUpUser extends PO implements Serializable {

    private int id = 0;
    private String userName = "";
    /**
     * A float that starts at 0. It is stored and returned unchanged, with no range check.
     */
    private float monitoring = 0;
    private int state = 0;

    public SetUpUser() {
    }

    /**
     * Leaves id at its default of 0. An object built here equals every other instance without an
     * id until setId runs.
     */
    public SetUpUser(String userName, float monitoring, int state) {
        this.userName = userName;
        this.monitoring = monitoring;
        this.state = state;
    }

    public SetUpUser(int id, String userName, float monitoring, int state) {
        this.id = id;
        this.userName = userName;
        this.monitoring = monitoring;
        this.state = state;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public float getMonitoring() {
        return this.monitoring;
    }

    public void setMonitoring(float monitoring) {
        this.monitoring = monitoring;
    }

    public int getState() {
        return this.state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("id", getId())
            .toString();
    }

    public boolean equals(Object other) {
        if (!(other instanceof SetUpUser)) return false;
        SetUpUser castOther = (SetUpUser) other;
        return new EqualsBuilder()
            .append(this.getId(), castOther.getId())
            .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getId())
            .toHashCode();
    }
}
