/*
 * Edits a role that is already loaded. setVO fills the read-only ID, the name and description in
 * the client's language, and the tree checks taken from getPermissionCollection. On OK, save
 * writes the fields back into that same RoleVO. It then replaces the role's permission set with
 * the checked IDs plus whatever addDefaultPermissionToSet adds, sends updateRole, and opens the
 * saved role through showRoleUI. The window closes only when save returns true. setVO must have
 * been given a non-null role before OK is pressed, because save reads vo without checking it.
 * createRolePermission is also used by AddRolePane.
 */
package bb.gui.security.role;

import bb.common.PermissionVO;
import bb.common.RoleDescriptionVO;
import bb.common.RolePermissionPK;
import bb.common.RolePermissionVO;
import bb.common.RoleVO;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.security.SecurityUtil;
import bb.gui.server.SecurityServerActionManager;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.TableLayout;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Edits the name, the description and the permissions of a role; OK saves the role and opens
 * it.
 */
public abstract class EditRoleUI extends ClientUI {

    private RoleVO vo = null;

    /**
     * The OK button of this standard edit pane is wired to save below.
     */
    private ButtonPane buttonPane = ButtonPaneFactory.createStandardEditUIButtonPane();

    private DisplayTextField txtRoleId = new DisplayTextField();
    private JTextField txtRoleName = new JTextField();
    private JTextField txtDescription = new JTextField();

    private RoleTree tree;

    public EditRoleUI() {
        // The tree must exist before the layout below adds it in a scroll pane. getRoleTree runs
        // before any subclass field initializers.
        tree = getRoleTree();
        setTitle(SecurityUtil.getString("EditRoleUI.Title"));

        JPanel infoPane = new JPanel(new TableLayout(10, 5));
        infoPane.add(new JLabel(SecurityUtil.getString("RoleVO.RoleID")));
        infoPane.add(txtRoleId);
        infoPane.add(new JLabel(SecurityUtil.getString("RoleVO.RoleName")));
        infoPane.add(txtRoleName);
        infoPane.add(new JLabel(SecurityUtil.getString("RoleVO.Description")));
        infoPane.add(txtDescription);

        JPanel mainPane = new JPanel(new BorderLayout(0, 10));
        mainPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
        mainPane.add(infoPane, BorderLayout.NORTH);
        mainPane.add(new JScrollPane(tree), BorderLayout.CENTER);
        add(mainPane, BorderLayout.CENTER);
        add(buttonPane, BorderLayout.SOUTH);

        buttonPane.getOkButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // On a failed save the window stays open, so the user's edits are kept.
                if (save())
                    buttonPane.closeWindow();
            }
        });
        ClientUtil.setupWindow(this);
    }

    /**
     * The permissions the role has.
     */
    public abstract Collection<PermissionVO> getPermissionCollection(String aRoleID);

    /**
     * Adds the permissions the role keeps whatever the tree shows; none here.
     */
    protected void addDefaultPermissionToSet(Set permissionSet, String theOldRoleId) {
    }

    /**
     * Opens the role once it is saved.
     */
    protected abstract void showRoleUI(String aRoleID);

    /**
     * The permission tree of the application, editable.
     */
    protected abstract RoleTree getRoleTree();

    public RoleVO getVo() {
        return vo;
    }

    /**
     * A null role is stored as given and leaves the fields and tree showing whatever they held
     * before.
     */
    public void setVO(RoleVO vo) {
        this.vo = vo;
        if (vo == null)
            return;
        setTitle(SecurityUtil.getString("EditRoleUI.Title") + " " + vo.getRoleId());
        txtRoleId.setText(vo.getRoleId());
        RoleDescriptionVO description = RoleUI.getDescription(vo);
        txtRoleName.setText(description.getRoleName());
        txtDescription.setText(description.getDescription());
        // installPermissions first clears all checks, so only this role's permissions end up
        // checked.
        tree.installPermissions(getPermissionCollection(vo.getRoleId()));
    }

    private boolean save() {
        ClientUtil.trimWindowTextFields(this);
        // The description returned is the object held in vo, so the setters below change the role
        // directly.
        RoleDescriptionVO description = RoleUI.getDescription(vo);
        description.setRoleName(txtRoleName.getText());
        description.setDescription(txtDescription.getText());

        // Each checked ID becomes a RolePermissionVO keyed by this role's ID and that permission
        // ID.
        Set permissions = new HashSet();
        for (String permissionId : tree.getSelectedPermissionIds()) {
            permissions.add(createRolePermission(vo.getRoleId(), permissionId));
        }
        // Runs after the tree IDs are added, so a subclass can add permissions the tree does not
        // show. It does nothing in this class.
        addDefaultPermissionToSet(permissions, vo.getRoleId());
        // The role's permissions are replaced before the server call; if the update then fails, vo
        // already holds the new set and description.
        vo.setRolePermissions(permissions);
        try {
            // Only ServerActionException is caught and shown; save returns false, so the window
            // stays open.
            SecurityServerActionManager.getInstance().updateRole(vo);
        } catch (ServerActionException e) {
            ClientUtil.showException(this, e);
            return false;
        }
        // Opens the role view only after the server accepted the update.
        showRoleUI(vo.getRoleId());
        return true;
    }

    /**
     * Builds a role-permission whose only content is its key, the role ID paired with the
     * permission ID. The role IDs of AddRolePane and save pass through here.
     */
    static RolePermissionVO createRolePermission(String roleId, String permissionId) {
        RolePermissionPK pk = new RolePermissionPK();
        pk.setRoleId(roleId);
        pk.setPermissionId(permissionId);
        RolePermissionVO permission = new RolePermissionVO();
        permission.setPk(pk);
        return permission;
    }
}
