/*
 * Holds the connection and sender settings of one SMTP server as plain mutable properties: every
 * string starts empty, the port starts at zero and both flags start false. Identity rests on the
 * host alone, because equals, hashCode and toString all read only getHost. Two instances with the
 * same host but different ports or credentials are therefore equal, and they collapse into one
 * entry in a hash set or map key.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the smtp server, copied to and from bb.access.po.SmtpServer by PVFactory.
 */
public class SmtpServerVO extends VO implements Serializable {

    private String host = "";
    /**
     * Zero until set. No range check is applied, so any int is stored as given.
     */
    private int port = 0;
    private boolean requireAuth = false;
    private boolean requireTls = false;
    private String userName = "";
    private String password = "";
    private String sendFrom = "";
    private String displayName = "";
    private String comments = "";

    public SmtpServerVO() {
    }

    public String getHost() {
        return this.host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getPort() {
        return this.port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public boolean isRequireAuth() {
        return this.requireAuth;
    }

    public void setRequireAuth(boolean requireAuth) {
        this.requireAuth = requireAuth;
    }

    public boolean isRequireTls() {
        return this.requireTls;
    }

    public void setRequireTls(boolean requireTls) {
        this.requireTls = requireTls;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return this.password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSendFrom() {
        return this.sendFrom;
    }

    public void setSendFrom(String sendFrom) {
        this.sendFrom = sendFrom;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getComments() {
        return this.comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    /**
     * Prints only the host, so port, user name, password and the other fields never appear in the
     * text.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("host", getHost())
            .toString();
    }

    /**
     * The instanceof test returns false for null and for any non-SmtpServerVO, so the cast that
     * follows cannot fail. EqualsBuilder compares the hosts with String.equals and counts two null
     * hosts as equal.
     */
    public boolean equals(Object other) {
        if (!(other instanceof SmtpServerVO)) return false;
        SmtpServerVO castOther = (SmtpServerVO) other;
        return new EqualsBuilder()
            .append(this.getHost(), castOther.getHost())
            .isEquals();
    }

    /**
     * Hashes the same single field that equals compares, which keeps the two consistent. The
     * builder starts at 17 and multiplies by 37, so host "a" (hash 97) gives 17*37+97 = 726.
     * Changing the host of an instance already held in a hash set leaves it under its old hash.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getHost())
            .toHashCode();
    }
}
