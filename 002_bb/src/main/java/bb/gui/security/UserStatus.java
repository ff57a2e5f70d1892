package bb.gui.security;

/**
 * The status of a user account, 1 when the user is logged in, shown as its text.
 */
public class UserStatus {

    public static final int ONLINE = 1;

    private int status;

    public UserStatus(Integer status) {
        // A null status counts as 0, so it reads as offline, as does any value but 1.
        this.status = status == null ? 0 : status.intValue();
    }

    public int getStatus() {
        return status;
    }

    public String toString() {
        return status == ONLINE ? SecurityUtil.getString("UserStatus.Online") : SecurityUtil.getString("UserStatus.Offline");
    }
}
