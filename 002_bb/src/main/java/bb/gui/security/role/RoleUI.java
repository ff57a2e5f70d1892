/*
 * Shows one role read-only and supports lookup and refresh of it as a DetailUI. setVO fills the
 * fields and the permission tree from the server, and disables editing for system roles. The edit
 * button calls showUpdateRoleUI only when a role is set. getLookUpPK and retrieveVO turn a typed
 * ID, or the current role, into a fresh RoleVO from the server. getDescription is static and also
 * used by the add and edit screens; it may add a description to the role passed in.
 */
package bb.gui.security.role;

import bb.common.RoleDescriptionPK;
import bb.common.RoleDescriptionVO;
import bb.common.RoleVO;
import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.base.DetailUI;
import bb.gui.security.SecurityUtil;
import bb.gui.server.SecurityServerActionManager;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.TableLayout;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashSet;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Shows a role: its ID, its name and description in the client's language, and its permissions
 * checked in the permission tree of the application (getRoleTree).
 */
public abstract class RoleUI extends ClientUI implements DetailUI {

    private RoleVO vo = null;

    /**
     * This pane supplies the update button and lookup pane used below.
     */
    private ButtonPane buttonPane = ButtonPaneFactory.createButtonPane("help,refresh,edit,lookup|close");

    private DisplayTextField txtRoleId = new DisplayTextField();
    private DisplayTextField txtRoleName = new DisplayTextField();
    private DisplayTextField txtDescription = new DisplayTextField();

    private RoleTree tree;

    public RoleUI() {
        buttonPane.setDetailUI(this);
        tree = getRoleTree();
        setTitle(SecurityUtil.getString("RoleUI.Title"));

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

        buttonPane.getUpdateButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Nothing happens until setVO has given this screen a role.
                if (vo != null)
                    showUpdateRoleUI();
            }
        });
        ClientUtil.setupWindow(this);
    }

    /**
     * The permission tree of the application, read only.
     */
    public abstract RoleTree getRoleTree();

    /**
     * Opens the edit screen of the role shown.
     */
    public abstract void showUpdateRoleUI();

    public RoleVO getVo() {
        return vo;
    }

    /**
     * A null role is stored as given and leaves the fields showing the previous role.
     */
    public void setVO(RoleVO vo) {
        this.vo = vo;
        if (vo == null)
            return;
        setTitle(SecurityUtil.getString("RoleUI.Title") + " " + vo.getRoleId());
        // Puts the role ID in the lookup field, so a lookup starts from the role shown.
        buttonPane.getLookUpPane().setLookupText(vo.getRoleId());
        txtRoleId.setText(vo.getRoleId());
        RoleDescriptionVO description = getDescription(vo);
        txtRoleName.setText(description.getRoleName());
        txtDescription.setText(description.getDescription());
        // System roles cannot be opened for editing from this screen.
        buttonPane.getUpdateButton().setEnabled(!vo.isSystem());
        try {
            // On a server error the fields still show the new role, but the tree keeps the checks
            // it had before.
            tree.installPermissions(SecurityServerActionManager.getInstance().findPermissionsByRole(vo.getRoleId(), 0,
                    Integer.MAX_VALUE));
        } catch (ServerActionException e) {
            ClientUtil.showException(this, e);
        }
    }

    /**
     * The typed text is the key as is, with no trimming or upper-casing.
     */
    public Object getLookUpPK(String text) {
        return text;
    }

    public Object retrieveVO(Object key) throws ServerActionException {
        // A null key reloads the role shown, which then must not be null.
        String roleId = key == null ? vo.getRoleId() : (String) key;
        return SecurityServerActionManager.getInstance().getRoleByPk(roleId);
    }

    /**
     * The name and description of the role in the client's language; a new empty one, added to
     * the role, when it has none in that language.
     */
    public static RoleDescriptionVO getDescription(RoleVO vo) {
        String language = ClientContext.getLanguageCode();
        if (vo.getMultiLanguage() != null) {
            for (Iterator it = vo.getMultiLanguage().iterator(); it.hasNext();) {
                RoleDescriptionVO description = (RoleDescriptionVO) it.next();
                // A description with no key is skipped. The first one whose language matches the
                // client's is returned, so a second call returns the same object.
                if (description.getPk() != null && language.equals(description.getPk().getLanguage()))
                    return description;
            }
        }
        // The new description has only its key, the role ID and language, so its name and
        // description start out null.
        RoleDescriptionVO description = new RoleDescriptionVO();
        RoleDescriptionPK pk = new RoleDescriptionPK();
        pk.setRoleId(vo.getRoleId());
        pk.setLanguage(language);
        description.setPk(pk);
        // Creates the set on a role that has none, so the add below cannot fail on null.
        if (vo.getMultiLanguage() == null)
            vo.setMultiLanguage(new HashSet());
        // The new description joins the role, so values set on it later are sent with the role.
        vo.getMultiLanguage().add(description);
        return description;
    }
}
