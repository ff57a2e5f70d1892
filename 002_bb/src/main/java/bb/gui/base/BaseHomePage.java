package bb.gui.base;

import bb.gui.ClientUtil;
import bb.gui.ColorStore;
import bb.gui.swing.homepage.HomePageGroupPane;
import bb.gui.swing.homepage.HomePageTabPane;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

/**
 * The home page of a module: tabs of search and add panes, the first tab built with the given
 * number of group panes in rows and columns; more tabs can be added (addTabPane).
 */
public class BaseHomePage extends ClientUI {

	private JTabbedPane tabbedPane = new JTabbedPane();

	private List<HomePageTabPane> tabPanes = new ArrayList<HomePageTabPane>();

	/**
	 * A first tab of one row of groupCount group panes.
	 */
	public BaseHomePage(int groupCount) {
		// One row with groupCount columns.
		this(1, groupCount);
	}

	public BaseHomePage(int rows, int columns) {
		setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		setBackground(ColorStore.BACKGROUND_HOMEPAGE);
		HomePageTabPane first = new HomePageTabPane(rows, columns);
		// The first tab is index 0 of getTabPane.
		tabPanes.add(first);
		tabbedPane.addTab(GeneralUtil.getString("BaseHomePage.General"), createScroll(first));
		add(tabbedPane, BorderLayout.CENTER);
		ClientUtil.setupWindow(this);
	}

	private JScrollPane createScroll(JComponent pane) {
		JScrollPane scroll = new JScrollPane(pane);
		scroll.setBorder(BorderFactory.createEmptyBorder());
		scroll.getViewport().setBackground(ColorStore.BACKGROUND_HOMEPAGE);
		// Scrolls 16 pixels per wheel or arrow step.
		scroll.getVerticalScrollBar().setUnitIncrement(16);
		return scroll;
	}

	public HomePageTabPane getTabPane(int index) {
		return tabPanes.get(index);
	}

	/**
	 * Adds a tab that shows the pane.
	 */
	public void addTabPane(JComponent pane, String title) {
		// Only HomePageTabPanes are listed, so getTabPane indexes differ from tab indexes once any
		// other pane is added.
		if (pane instanceof HomePageTabPane) {
			tabPanes.add((HomePageTabPane) pane);
		}
		tabbedPane.addTab(title, createScroll(pane));
	}

	/**
	 * Adds the info center tab to the page, with the pane as its first entry; its group takes
	 * further entries.
	 */
	protected static HomePageGroupPane addInfoCenterTab(BaseHomePage page, JComponent pane) {
		// Its single group pane, index 0, holds the info center entries.
		HomePageTabPane tab = new HomePageTabPane(1, 1);
		page.addTabPane(tab, GeneralUtil.getString("BaseHomePage.InfoCenter"));
		HomePageGroupPane group = tab.getGroupPane(0);
		group.addSearchPane(pane);
		return group;
	}

	public JTabbedPane getTabbedPane() {
		return tabbedPane;
	}
}
