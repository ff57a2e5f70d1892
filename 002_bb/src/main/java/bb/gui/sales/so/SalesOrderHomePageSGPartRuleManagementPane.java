/*
 * Searches part rules by rule number from a single text field and shows them in a generic
 * AbstractListUI with its own five-column table. Paging and the count go to two server calls keyed
 * by the trimmed rule number. getVOClass declares the rows as SGPartRuleVO, and createTable maps
 * each column to a property of that class by name.
 */
package bb.gui.sales.so;

import bb.common.SGPartRuleVO;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.ClientUI;
import bb.gui.base.DefaultActionManager;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.LeftRenderer;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JComponent;
import javax.swing.JTextField;

import calralia.ElementAttribute;
import calralia.table.TTable;

/**
 * Home page search of the part rules of the SG portal by rule number.
 */
public class SalesOrderHomePageSGPartRuleManagementPane extends HomePageMultiRowSearchPane {

	public SalesOrderHomePageSGPartRuleManagementPane() {
		super(new String[] { SalesUtil.getString("SGPartRule.RuleNumber") },
				new JComponent[] { new JTextField() },
				SalesUtil.getString("SalesOrderHomePageSGPartRuleManagementPane.2Search"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException {
		ClientUtil.trimWindowTextFields(this);
		// The text is trimmed and captured once. An empty rule number is passed to the server
		// unchanged.
		final String ruleNumber = ((JTextField) getInputComponent(0)).getText().trim();
		AbstractListUI ui = new AbstractListUI(false) {

			public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException {
				// Find and count both take the same rule number, so the total matches the pages.
				return SalesServerActionManager.getInstance().findSGPartRulesByRuleNumber(ruleNumber, firstIndex, maxLength);
			}

			public int getTotalCount() throws ServerActionException {
				return SalesServerActionManager.getInstance().getSGPartRulesByRuleNumberCount(ruleNumber);
			}

			public String getHeaderTitle() {
				return SalesUtil.getString("SalesOrderHomePageSGPartRuleManagementPane.Title");
			}

			protected Class getVOClass() {
				// The property names used in createTable below must exist on this class.
				return SGPartRuleVO.class;
			}

			protected AbstractActionManager createActionManager() {
				// The action manager is built on this list instance.
				return new DefaultActionManager(this);
			}

			protected TTable createTable() {
				// Columns appear in the order they are added. Each key is the list's prefix plus a
				// property name, and every column passes false for the same flag.
				ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
				// The rule number and last user are centered, and the free-text columns are left
				// aligned.
				attributes.add(HyperElementTable.createClientProperty(prefix + "ruleNumber", SalesUtil.getString("SGPartRule.RuleNumber"), false, new CenteredRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "ruleName", SalesUtil.getString("SGPartRule.RuleName"), false, new LeftRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "rule", SalesUtil.getString("SGPartRule.Rule"), false, new LeftRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "comments", SalesUtil.getString("SGPartRule.Comments"), false, new LeftRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "lastUser", SalesUtil.getString("SGPartRule.LastUser"), false, new CenteredRenderer()));
				HyperElementTable table = new HyperElementTable();
				// Attributes are registered before initExtendColumn is called on the table.
				table.registerElementClassAttributes(attributes);
				table.initExtendColumn();
				return table;
			}
		};
		ui.setTitle(SalesUtil.getString("SalesOrderHomePageSGPartRuleManagementPane.Title"));
		return ui;
	}
}
