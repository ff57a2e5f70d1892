/*
 * Builds the form for a new role and sends the role to the server. The constructor lays out the
 * ID, name and description fields above a scrolling permission tree, which comes from the subclass
 * through getRoleTree. add() trims the fields, requires an ID, upper-cases it, and refuses an ID
 * the server already has. It then builds a RoleVO with one RolePermissionVO per checked
 * permission, attaches the client-language description, and calls addRole. getVo stays null until
 * an add has succeeded.
 */
package bb.gui.security.role;

import bb.common.RoleDescriptionVO;
import bb.common.RoleVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.StringUtil;
import bb.gui.base.AddActionPane;
import bb.gui.security.SecurityUtil;
import bb.gui.server.SecurityServerActionManager;
import bb.gui.swing.TableLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Adds a role with its ID, name, description and the permissions checked in the tree.
 */
public abstract class AddRolePane extends AddActionPane {

    private RoleVO vo = null;

    private JLabel lbRoleId = new JLabel(SecurityUtil.getString("RoleVO.RoleID"));
    private JTextField txtRoleId = new JTextField();
    private JTextField txtRoleName = new JTextField();
    private JTextField txtDescription = new JTextField();

    private RoleTree tree;

    public AddRolePane() {
        super();
        setLayout(new BorderLayout(0, 10));
        // getRoleTree runs inside this superclass constructor, before the subclass's own field
        // initializers have run, so an implementation must not rely on those fields.
        tree = getRoleTree();
        txtRoleId.setPreferredSize(new Dimension(200, 22));
        JPanel infoPane = new JPanel(new TableLayout(10, 5));
        infoPane.add(lbRoleId);
        infoPane.add(txtRoleId);
        infoPane.add(new JLabel(SecurityUtil.getString("RoleVO.RoleName")));
        infoPane.add(txtRoleName);
        infoPane.add(new JLabel(SecurityUtil.getString("RoleVO.Description")));
        infoPane.add(txtDescription);
        // Marks the ID label as the one required field; the name and description may be left
        // empty.
        ClientUtil.setRequisiteLabel(lbRoleId);
        add(infoPane, BorderLayout.NORTH);
        JScrollPane scroll = new JScrollPane(tree);
        scroll.setPreferredSize(new Dimension(350, 300));
        add(scroll, BorderLayout.CENTER);
    }

    /**
     * The permission tree of the application, editable.
     */
    public abstract RoleTree getRoleTree();

    public RoleVO getVo() {
        return vo;
    }

    public boolean add() throws Exception {
        ClientUtil.trimWindowTextFields(this);
        // The label text, without its trailing colon, names the field in the check; an empty ID
        // stops the add with false.
        if (ClientUtil.isNullString(StringUtil.removeLastColon(lbRoleId.getText()), txtRoleId, this))
            return false;
        // The ID is stored upper-cased, so typing "admin" checks for and creates "ADMIN".
        String roleId = txtRoleId.getText().toUpperCase();
        if (SecurityServerActionManager.getInstance().isRoleExist(roleId)) {
            CommonUI.showMessage(this, SecurityUtil.getString("AddRolePane.RoleExists", roleId));
            txtRoleId.requestFocus();
            return false;
        }
        Set permissions = new HashSet();
        for (String permissionId : tree.getSelectedPermissionIds()) {
            permissions.add(EditRoleUI.createRolePermission(roleId, permissionId));
        }
        RoleVO role = new RoleVO(roleId, permissions);
        // getDescription finds or adds the client-language description inside role itself, so the
        // name and description set next travel to the server with the role.
        RoleDescriptionVO description = RoleUI.getDescription(role);
        description.setRoleName(txtRoleName.getText());
        description.setDescription(txtDescription.getText());
        SecurityServerActionManager.getInstance().addRole(role);
        // vo is set only after addRole returns; an exception thrown there leaves it unchanged.
        vo = role;
        return true;
    }
}
