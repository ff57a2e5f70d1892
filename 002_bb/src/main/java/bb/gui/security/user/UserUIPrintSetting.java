package bb.gui.security.user;

import bb.gui.ServerActionException;

import java.util.Collection;

/**
 * A user screen that can be printed: the user it shows, and the permissions of any user for the
 * user the print setting names.
 */
public interface UserUIPrintSetting {

    /**
     * Null when no user is shown, in which case the print pane starts with an empty name.
     */
    public UserUIVO getUIVO();

    public Collection<String> getPermissionsBySelf() throws ServerActionException;

    public Collection<String> getPerrmissionsByUser(String userName) throws ServerActionException;
}
