/*
 * Builds one node per permission from the server's full list and hangs each one under its parent.
 * It then translates between the tree's checks and permission IDs. Each node's ID is the
 * permission ID, so installPermissions and installPermissionData, which set the checks, and
 * getSelectedPermissionIds, which reads them back, work on the same keys. The add and edit screens
 * turn the IDs they read back into role permissions. The permission list is loaded once, in the
 * constructor.
 */
package bb.gui.security.role;

import bb.common.PermissionVO;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.security.BaseTTree;
import bb.gui.server.SecurityServerActionManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import calralia.Element;
import calralia.Node;

/**
 * The tree of all permissions, each under its parent permission; the permissions of a role or a
 * user are checked. Only an editable tree lets the user change the checks.
 */
public class RoleTree extends BaseTTree {

    private boolean editable = false;

    public RoleTree(boolean editable) {
        this.editable = editable;
        setRootVisible(false);
        setTTreeSelectionMode(CHECK_DESCENDANT_ANCESTOR_SELECTION);
        setEnableTristateCheckBox(true);
        // A tree built with false is disabled, so its checks can be set by code but not changed by
        // the user.
        setEnabled(editable);
        Collection<PermissionVO> permissions = getAllPermission();
        // A failed load gives null, and the tree is then left with no nodes.
        if (permissions != null)
            createNodes(permissions);
        expandAll();
    }

    public boolean isEditable() {
        return editable;
    }

    /**
     * Every permission; a server error is shown and gives null.
     */
    public Collection<PermissionVO> getAllPermission() {
        try {
            // Asks for rows from 0 to Integer.MAX_VALUE, so the whole list arrives in one page.
            return SecurityServerActionManager.getInstance().findAllPermission(false, 0, Integer.MAX_VALUE);
        } catch (ServerActionException e) {
            ClientUtil.showException(e);
            return null;
        }
    }

    private void createNodes(Collection<PermissionVO> permissions) {
        // The first pass creates every node, so the second pass finds a parent even when it comes
        // after its child in the list.
        Map<String, Node> nodes = new HashMap<String, Node>();
        for (PermissionVO vo : permissions) {
            Node node = new Node(vo.getPermissionId());
            node.setName(vo.getPermissionId());
            node.setUserObject(vo);
            nodes.put(vo.getPermissionId(), node);
        }
        for (PermissionVO vo : permissions) {
            Node parent = nodes.get(vo.getParentId());
            // A permission whose parent ID is missing from the list, or equals its own ID (parent
            // "A" on "A"), stays at the top level. A null parent ID finds no node, so equals is
            // never reached.
            if (parent != null && !vo.getParentId().equals(vo.getPermissionId()))
                nodes.get(vo.getPermissionId()).setParent(parent);
        }
        for (Node node : nodes.values()) {
            getDataBox().addElement(node);
        }
    }

    /**
     * Checks exactly the permissions with the IDs given.
     */
    public void installPermissionData(Collection<String> permissionIds) {
        // Clearing first unchecks every permission not in the new list. A null list leaves nothing
        // checked.
        getDataBox().getSelectionModel().clearSelection();
        if (permissionIds == null)
            return;
        for (Iterator it = getDataBox().iterator(); it.hasNext();) {
            Element element = (Element) it.next();
            if (permissionIds.contains(element.getID()))
                element.setSelected(true);
        }
    }

    /**
     * Checks exactly the permissions given.
     */
    public void installPermissions(Collection<PermissionVO> permissions) {
        List<String> ids = new ArrayList<String>();
        if (permissions != null) {
            for (PermissionVO vo : permissions) {
                ids.add(vo.getPermissionId());
            }
        }
        installPermissionData(ids);
    }

    /**
     * The IDs of the checked permissions.
     */
    public List<String> getSelectedPermissionIds() {
        List<String> ids = new ArrayList<String>();
        for (Iterator it = getDataBox().iterator(); it.hasNext();) {
            Element element = (Element) it.next();
            if (element.isSelected())
                ids.add((String) element.getID());
        }
        return ids;
    }
}
