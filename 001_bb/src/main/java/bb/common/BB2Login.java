/*
 * Carries one user's login details, including credentials, target system, language, client
 * addresses and login type, as a serializable value. User name and system are normalised the same
 * way in the constructors and their setters: null becomes empty, then the text is trimmed and
 * lower-cased. All other fields are stored exactly as given.
 */
package bb.common;

import java.io.Serializable;

public final class BB2Login implements Serializable {

    private String userName;
    private String password;
    private String system;
    /**
     * Used until setLanguage is called; no format is checked.
     */
    private String language = "en_US";

    private String clientIP = "";
    private String clientWanIp = "";
    private String clientMAC = "";

    /**
     * Replaced by the four-argument constructor or setLoginType.
     */
    private String loginType = Constant.LoginType.ERP;


    public BB2Login(String userName, String password, String system) {
        if (userName == null)
            userName = "";

        if (system == null)
            system = "";
        // toLowerCase() follows the default locale; " Admin " becomes "admin".
        this.userName = userName.trim().toLowerCase();
        // The password is neither trimmed nor checked for null.
        this.password = password;
        this.system = system.trim().toLowerCase();
    }

    public BB2Login(String userName, String password, String system, String loginType) {
        this(userName, password, system);
        // Set after the chained constructor so it overrides the default; null is accepted.
        this.loginType = loginType;
    }

    public void setUserName(String userName) {
        if (userName == null)
            userName = "";
        this.userName = userName.trim().toLowerCase();
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSystem(String system) {
        if (system == null)
            system = "";
        this.system = system.trim().toLowerCase();
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public String getSystem() {
        return system;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getClientIP() {
        return clientIP;
    }

    public void setClientIP(String clientIP) {
        this.clientIP = clientIP;
    }

    public String getClientMAC() {
        return clientMAC;
    }

    public void setClientMAC(String clientMAC) {
        this.clientMAC = clientMAC;
    }

    public String getClientWanIp() {
        return clientWanIp;
    }

    public void setClientWanIp(String clientWanIp) {
        this.clientWanIp = clientWanIp;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }
}
