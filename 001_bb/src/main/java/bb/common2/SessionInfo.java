/*
 * Holds one logged-in user's session details: names, system, language, employee ID, client
 * addresses, login type and a timeout. It also keeps two timestamps in milliseconds since the
 * epoch. Both timestamps start at creation time and are moved forward by updateLastInvokeTime and
 * updateLastPingTime. Together they show when the session was last used and last pinged.
 */
package bb.common2;

import bb.common.Constant;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.ToStringBuilder;

public class SessionInfo implements Serializable
{
    private String trueName;
    private String userName;
    private String system;
    private String clientWanIpAddress;
    private String clientIpAddress;
    private String clientMacAddress;
    /**
     * new Date().getTime() and System.currentTimeMillis() use the same millisecond scale, so
     * creation values and updated values compare directly.
     */
    private long lastInvokeTime = new Date().getTime();
    private long lastPingTime = new Date().getTime();
    private String language;
    private String employeeID;
    /**
     * Zero until setTimeout is called; this class neither applies it nor fixes its unit.
     */
    private long timeout = 0;
    /**
     * A new session counts as the Constant.LoginType.ERP login type until setLoginType is called.
     */
    private String loginType = Constant.LoginType.ERP;

    public String getTrueName()
    {
        return trueName;
    }

    public String getUserName()
    {
        return userName;
    }

    public String getSystem()
    {
        return system;
    }

    public String getClientIpAddress()
    {
        return clientIpAddress;
    }

    public String getClientMacAddress()
    {
        return clientMacAddress;
    }

    public long getLastInvokeTime()
    {
        return lastInvokeTime;
    }

    public long getLastPingTime()
    {
        return lastPingTime;
    }

    public String getLanguage()
    {
        return language;
    }

    public String getEmployeeID()
    {
        return employeeID;
    }

    public String getClientWanIpAddress()
    {
        return clientWanIpAddress;
    }

    public void setTrueName(String trueName)
    {
        this.trueName = trueName;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public void setSystem(String system)
    {
        this.system = system;
    }

    public void setClientIpAddress(String clientIpAddress)
    {
        this.clientIpAddress = clientIpAddress;
    }

    public void setClientMacAddress(String clientMacAddress)
    {
        this.clientMacAddress = clientMacAddress;
    }

    public void setLanguage(String language)
    {
        this.language = language;
    }

    public void setEmployeeID(String employeeID)
    {
        this.employeeID = employeeID;
    }

    public void setClientWanIpAddress(String clientWanIpAddress)
    {
        this.clientWanIpAddress = clientWanIpAddress;
    }

    /**
     * Call on each use of the session; after creation, only this method changes lastInvokeTime.
     */
    public void updateLastInvokeTime()
    {
        this.lastInvokeTime = System.currentTimeMillis();
    }

    public void updateLastPingTime()
    {
        this.lastPingTime = System.currentTimeMillis();
    }

   /**
    * Leaves out the WAN address, timeout and login type.
    */
   public String toString()
    {
        return new ToStringBuilder(this).append("System", getSystem())
                .append("TrueName", getTrueName())
                .append("UserName", getUserName())
                .append("Language", getLanguage())
                .append("EmployeeID", getEmployeeID())
                .append("ClientIpAddress", getClientIpAddress())
                .append("ClientMacAddress", getClientMacAddress())
                .append("LastInvokeTime", getLastInvokeTime())
                .append("LastPingTime", getLastPingTime())
                .toString();
    }

    public long getTimeout()
    {
        return timeout;
    }

    public void setTimeout(long timeout)
    {
        this.timeout = timeout;
    }

    public String getLoginType()
    {
        return this.loginType;
    }

    public void setLoginType(String loginType)
    {
         this.loginType = loginType;
    }
}
