package bb.gui.security.user;

import bb.common.BizboxUserVO;
import bb.common.EmployeeCardVO;
import bb.common.RoleListResult;
import bb.gui.ClientContext;

import java.util.Collection;

/**
 * What the user screen shows: the user, its roles, its employee card (null for a customer user)
 * and the IDs of its permissions.
 */
public class UserUIVO {

    private BizboxUserVO userVo;

    private Collection<RoleListResult> roles;

    private EmployeeCardVO employee;

    private Collection<String> permissions;

    public UserUIVO(BizboxUserVO userVo, Collection<RoleListResult> roles, EmployeeCardVO employee,
            Collection<String> permissions) {
        this.userVo = userVo;
        this.roles = roles;
        this.employee = employee;
        this.permissions = permissions;
    }

    public BizboxUserVO getUserVo() {
        return userVo;
    }

    public Collection<RoleListResult> getRoles() {
        return roles;
    }

    public EmployeeCardVO getEmployee() {
        return employee;
    }

    public Collection<String> getPermissions() {
        return permissions;
    }

    /**
     * Whether the user is the one logged in.
     */
    public boolean isSelf() {
        // The names are compared ignoring case; the result is false when there is no user.
        return userVo != null && userVo.getUserName().equalsIgnoreCase(ClientContext.getUserName());
    }
}
