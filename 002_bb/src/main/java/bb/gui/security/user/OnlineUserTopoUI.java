/*
 * Draws the online users as nodes on a circle around one server node in a TNetwork view. loadData
 * fetches all online users, clears the data box, and rebuilds every node and link. The constructor
 * calls loadData once and passes a server error on to its caller. The refresh button calls it
 * again and shows any error in a dialog.
 */
package bb.gui.security.user;

import bb.common.BizboxUserListResult;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.security.SecurityUtil;
import bb.gui.server.SecurityServerActionManager;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import calralia.Link;
import calralia.Node;
import calralia.TDataBox;
import calralia.network.TNetwork;

/**
 * The users online drawn around the server, each linked to it and named by its user name and
 * address.
 */
public class OnlineUserTopoUI extends ClientUI {

    private ButtonPane buttonPane = ButtonPaneFactory.createButtonPane("refresh|close");

    private TDataBox box = new TDataBox();

    private TNetwork network = new TNetwork(box);

    public OnlineUserTopoUI() throws ServerActionException {
        setTitle(SecurityUtil.getString("OnlineUserListUI.Chart"));
        JPanel centerPane = new JPanel(new BorderLayout());
        centerPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
        centerPane.add(network, BorderLayout.CENTER);
        add(centerPane, BorderLayout.CENTER);
        add(buttonPane, BorderLayout.SOUTH);
        buttonPane.getRefreshButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    loadData();
                } catch (ServerActionException ex) {
                    ClientUtil.showException(OnlineUserTopoUI.this, ex);
                }
            }
        });
        // A failure here ends construction with ServerActionException before the window is set up.
        loadData();
        ClientUtil.setupWindow(this);
    }

    private void loadData() throws ServerActionException {
        Collection users = SecurityServerActionManager.getInstance().findAllOnlineUsers(0, Integer.MAX_VALUE);
        // The box is cleared only after the fetch succeeds, so a failed refresh leaves the old
        // picture.
        box.clear();
        Node server = new Node("server");
        server.setName(SecurityUtil.getString("OnlineUserTopoUI.Server"));
        int count = users == null ? 0 : users.size();
        // The radius is at least 150 and grows by 20 per user: 5 users give 150, 10 users give
        // 200.
        int radius = Math.max(150, count * 20);
        // With radius 200 the server sits at (250, 250), and the users fall between 50 and 450 on
        // each axis, so the circle keeps a 50 margin.
        server.setLocation(radius + 50, radius + 50);
        box.addElement(server);
        // With no user list, only the server node is shown.
        if (users == null)
            return;
        int i = 0;
        for (Iterator it = users.iterator(); it.hasNext(); i++) {
            BizboxUserListResult user = (BizboxUserListResult) it.next();
            Node node = new Node(user.getUserName());
            // The label joins the user name and IP address with a space; the node ID is the user
            // name alone.
            node.setName(user.getUserName() + " " + user.getIp());
            node.setUserObject(user);
            // The loop runs only when count is above zero, so the division is safe. With 4 users
            // the angles are 0, 90, 180 and 270 degrees, the first to the right of the server.
            double angle = 2 * Math.PI * i / count;
            node.setLocation((int) (radius + 50 + radius * Math.cos(angle)), (int) (radius + 50 + radius * Math.sin(angle)));
            box.addElement(node);
            box.addElement(new Link(node, server));
        }
    }
}
