/*
 * Declares login and logout, a generic invoke that runs a ServerAction and returns an Object, and
 * queries for the server's time, time zone and version.
 */
package bb.common;

import java.util.TimeZone;

public interface Facade {

    public boolean login(BB2Login bb2Login) throws Exception;

    public void logout() throws Exception;

    public Object invoke(ServerAction action) throws Exception;

    public TimeZone getServerTimeZone() throws Exception;

    public long getServerTime() throws Exception;
    
    public String getVersionInfo() throws Exception;

}
