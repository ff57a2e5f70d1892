/*
 * Lays out the user screen as two side-by-side areas. The left area is a tabbed pane holding the
 * general details pane under a localized "General" tab. The right area is a security panel that
 * stacks a scrollable roles table above a scrollable permission tree, each under its own heading
 * label.
 */
package bb.app.lite2.security.user;

import bb.gui.security.SecurityUtil;
import bb.gui.security.role.RoleTree;
import bb.gui.security.user.UserRolesTable;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

public class UserUIMainPane extends JPanel
{
	GridLayout gridLayout = new GridLayout();
	GridLayout roleLayout = new GridLayout();
	JPanel treePane = new JPanel();
	JLabel lbtree = new JLabel(SecurityUtil.getString("UserUIMainPane.AllPermissions"));
	JScrollPane treeScroll = new JScrollPane();
	JScrollPane roleScroll = new JScrollPane();
	RoleTree tree = new RoleTree(false);
	JTabbedPane tab = new JTabbedPane();
	UserUIGeneralPane generalPane = new UserUIGeneralPane();
	JPanel securityPane = new JPanel();
	JPanel rolePane = new JPanel();
	JLabel lbrole = new JLabel(SecurityUtil.getString("UserUIMainPane.AllRoles"));
	UserRolesTable roleTable = new UserRolesTable(true, false);

	public UserUIMainPane()
	{
		super();
		init();
	}

	private void init()
	{
		// GridLayout's default single row takes priority over the column count, so the two
		// children added at the end sit side by side in equal-width cells 10 pixels apart.
		gridLayout.setColumns(2);
		gridLayout.setHgap(10);
		gridLayout.setVgap(0);
		this.setLayout(gridLayout);

		// With one column and two rows, the role pane sits above the tree pane and each gets half
		// the height.
		roleLayout.setColumns(1);
		roleLayout.setRows(2);
		roleLayout.setHgap(10);
		roleLayout.setVgap(0);

		rolePane.setLayout(new BorderLayout());
		rolePane.add(lbrole, BorderLayout.NORTH);
		rolePane.add(roleScroll, BorderLayout.CENTER);
		// The table and the tree are placed in scroll pane viewports so that long lists can
		// scroll.
		roleScroll.getViewport().add(roleTable, null);

		treePane.setLayout(new BorderLayout());
		treePane.add(lbtree, BorderLayout.NORTH);
		treeScroll.getViewport().add(tree, null);
		treePane.add(treeScroll, BorderLayout.CENTER);

		securityPane.setLayout(roleLayout);
		securityPane.add(rolePane, null);
		securityPane.add(treePane, null);
		tab.add(generalPane, SecurityUtil.getString("UserUIMainPane.General"));
		// Add order picks the cells: the tabbed pane goes on the left and the security panel on
		// the right.
		this.add(tab, null);
		this.add(securityPane, null);
	}
}
