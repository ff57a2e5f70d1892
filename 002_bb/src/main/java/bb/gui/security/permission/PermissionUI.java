/*
 * Detail window for one permission, shown in display fields that setVO fills. Its button pane,
 * with this window set as its DetailUI, offers help, refresh, lookup and close. The lookup text is
 * kept as the permission ID, getLookUpPK passes typed text through as the key, and retrieveVO
 * reads the permission from SecurityServerActionManager. The two extra buttons hand the current ID
 * to RoleActionManager and UserActionManager by class and method name through
 * DocumentHyperRenderer.show, the same calls the permission list renderers make.
 */
package bb.gui.security.permission;

import bb.common.PermissionVO;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.base.DetailUI;
import bb.gui.security.SecurityUtil;
import bb.gui.server.SecurityServerActionManager;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.TableLayout;
import bb.gui.swing.renderer.DocumentHyperRenderer;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Shows a permission: its ID, its parent and level, and whether it is a permission or a group of
 * them; its buttons list the roles and the users that have it.
 */
public class PermissionUI extends ClientUI implements DetailUI {

    /**
     * Null until setVO is given a permission; the role and user buttons do nothing while it is
     * null.
     */
    private PermissionVO vo = null;

    private ButtonPane buttonPane = ButtonPaneFactory.createButtonPane("help,refresh,lookup|close");

    private DisplayTextField txtPermissionId = new DisplayTextField();
    private DisplayTextField txtParentId = new DisplayTextField();
    private DisplayTextField txtLevel = new DisplayTextField();
    private DisplayTextField txtPermission = new DisplayTextField();

    private BB2UIButton btnRoles = new BB2UIButton(SecurityUtil.getString("PermissionListUI.RelatedRole"));
    private BB2UIButton btnUsers = new BB2UIButton(SecurityUtil.getString("PermissionListUI.RelateUser"));

    public PermissionUI() {
        buttonPane.setDetailUI(this);
        setTitle(SecurityUtil.getString("PermissionListUI.Permission"));
        JPanel infoPane = new JPanel(new TableLayout(10, 5));
        infoPane.add(new JLabel(SecurityUtil.getString("PermissionVO.PermissionID")));
        infoPane.add(txtPermissionId);
        infoPane.add(new JLabel(SecurityUtil.getString("PermissionUI.Parent")));
        infoPane.add(txtParentId);
        infoPane.add(new JLabel(SecurityUtil.getString("PermissionUI.Level")));
        infoPane.add(txtLevel);
        infoPane.add(new JLabel(SecurityUtil.getString("PermissionUI.IsPermission")));
        infoPane.add(txtPermission);

        JPanel mainPane = new JPanel(new BorderLayout());
        mainPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
        mainPane.add(infoPane, BorderLayout.NORTH);
        add(mainPane, BorderLayout.CENTER);
        add(buttonPane, BorderLayout.SOUTH);
        // The role and user buttons go on the pane's left side, next to its standard buttons.
        buttonPane.getLeftButtonPane().add(btnRoles);
        buttonPane.getLeftButtonPane().add(btnUsers);
        btnRoles.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Without a permission set there is no ID to pass, so the click is ignored.
                if (vo != null)
                    DocumentHyperRenderer.show(PermissionUI.this, "security.role.RoleActionManager",
                            "showRolesByPermission", vo.getPermissionId());
            }
        });
        btnUsers.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (vo != null)
                    DocumentHyperRenderer.show(PermissionUI.this, "security.user.UserActionManager",
                            "showUsersByPermission", vo.getPermissionId());
            }
        });
        // Called last, after every component has been added.
        ClientUtil.setupWindow(this);
    }

    public void setVO(PermissionVO vo) {
        this.vo = vo;
        // With null, vo is cleared and nothing on screen changes.
        if (vo == null)
            return;
        setTitle(SecurityUtil.getString("PermissionListUI.Permission") + " " + vo.getPermissionId());
        // Keeps the lookup field in step with the permission shown.
        buttonPane.getLookUpPane().setLookupText(vo.getPermissionId());
        txtPermissionId.setText(vo.getPermissionId());
        txtParentId.setText(vo.getParentId());
        // For example, level 2 shows as the text 2.
        txtLevel.setText(String.valueOf(vo.getLevel()));
        // The flag is shown as the bundle's yes or no text.
        txtPermission.setText(vo.isPermission() ? SecurityUtil.getString("PermissionUI.Yes")
                : SecurityUtil.getString("PermissionUI.No"));
    }

    public Object getLookUpPK(String text) {
        // The typed text itself is the key, with no trimming or check.
        return text;
    }

    public Object retrieveVO(Object key) throws ServerActionException {
        // A null key rereads the permission on display, which needs setVO to have been given one
        // first.
        String permissionId = key == null ? vo.getPermissionId() : (String) key;
        // Returns whatever the server gives, including null; this method does not call setVO.
        return SecurityServerActionManager.getInstance().getPermissionByPK(permissionId);
    }
}
