/*
 * Builds a one-level tree of engineering groups when the search button is pressed: a root labelled
 * from the resources, with one child node per group id in the order the collection gives, shown in
 * a scrolling JTree inside a ClientUI.
 */
package bb.gui.eng.multicom.organization;

import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.eng.EngineeringUtil;
import bb.gui.swing.homepage.HomePageBaseSearchPane;

import java.awt.BorderLayout;
import java.util.Iterator;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Shows the engineering groups (organizations) of parts as a tree below the company.
 */
public class PartOrganizationHomePageTreeSearchPane extends HomePageBaseSearchPane
{
	private static final long serialVersionUID = 1L;

	public PartOrganizationHomePageTreeSearchPane()
	{
		super(EngineeringUtil.getString("PartOrganizationHomePageTreeSearchPane.SearchButton"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException
	{
		// Cleared before reading, so each search fetches the groups again instead of reusing an
		// earlier list.
		PartOrganizationActionManger.clearCache();
		DefaultMutableTreeNode root = new DefaultMutableTreeNode(EngineeringUtil.getString("PartOrganizationHomePageTreeSearchPane.Root"));
		for (Iterator<String> it = PartOrganizationActionManger.getEngGroups().iterator(); it.hasNext();)
		{
			root.add(new DefaultMutableTreeNode(it.next()));
		}
		JTree tree = new JTree(root);
		ClientUI ui = new ClientUI();
		ui.setLayout(new BorderLayout());
		ui.add(new JScrollPane(tree), BorderLayout.CENTER);
		ui.setTitle(EngineeringUtil.getString("PartOrganizationHomePageTreeSearchPane.Title"));
		return ui;
	}
}
