/*
 * A wizard step with a single tab holding a roles table. The table lists every role passed in and
 * checks the user's own roles; getSelectedRoles returns the checked IDs. The step hooks never
 * block leaving, finishing or cancelling.
 */
package bb.gui.security.user;

import bb.common.BizboxUserVO;
import bb.common.RoleListResult;
import bb.gui.security.SecurityUtil;
import bb.gui.swing.UpdateStep;

import java.awt.BorderLayout;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

/**
 * The roles step of the user wizard: all roles, the user's own ones checked.
 */
public class UWUserRolePane extends JPanel implements UpdateStep {

    private UserRolesTable table = new UserRolesTable(true, true);

    private BizboxUserVO vo;

    public UWUserRolePane(BizboxUserVO vo, Collection<RoleListResult> roles, Collection<RoleListResult> myRoles) {
        super(new BorderLayout());
        this.vo = vo;
        JTabbedPane tab = new JTabbedPane();
        JPanel rolePane = new JPanel(new BorderLayout());
        rolePane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        rolePane.add(new JScrollPane(table), BorderLayout.CENTER);
        tab.add(rolePane, SecurityUtil.getString("UWUserRolePane.Roles"));
        add(tab, BorderLayout.CENTER);
        // The rows are installed first, and myRoles are then checked among them.
        table.installTableData(roles);
        table.selectRoles(myRoles);
    }

    public String getTitle() {
        // The step title joins the tab text with the user's name.
        return SecurityUtil.getString("UWUserRolePane.Roles") + " " + vo.getUserName();
    }

    /**
     * The IDs of the roles checked.
     */
    public String[] getSelectedRoles() {
        return table.getSelectedRoleIds();
    }

    public void afterActive() {
    }

    /**
     * Leaving the step is never blocked; the checks are not validated here.
     */
    public boolean beforeLeave() {
        return true;
    }

    /**
     * Finishing is allowed with any set of roles, including none.
     */
    public boolean beforeFinish() {
        return true;
    }

    public void doHelp() {
    }

    public boolean isCancelable() {
        return true;
    }

    public boolean isFinishable() {
        return true;
    }
}
