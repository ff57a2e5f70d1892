package free;

import bb.gui.AbstractMainUI;
import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.base.ClientUI;
import bb.gui.conf.MainTreeHelper;
import bb.gui.main.MainUIActionManager;
import bb.gui.swing.EditKeyListener;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import calralia.TDataBox;
import calralia.tree.TTree;

import bb.gui.base.BB2Node;

/**
 * The desktop client's main window: the menu bar and the module tree read from the
 * application's XML files (getMenuBarXML, getMainTreeXML), a tool bar of operate codes, and the
 * tabs of the opened screens. A tree node opens the screen its class names.
 */
public class MainUI extends AbstractMainUI {

	/**
	 * Client property: when "true", the tree pane folds away after a screen is opened from it.
	 */
	public static final String POPUP_MAIN_TREE = "PopupMainTree";

	private FreeTabbedPane tabbedPane = new FreeTabbedPane();

	private FreeMenuBar menuBar = null;

	private FreeToolBar toolBar = null;

	private TreePaneHolder treePaneHolder = new TreePaneHolder();

	private JSplitPane splitPane = null;

	/**
	 * Ctrl+E edits the record of the shown screen; the listener is registered with the first
	 * main window.
	 */
	private static boolean editKeyRegistered = false;

	public MainUI() {
		super();
		setIconImage(FreeIconStore.BB2_FRAME_ICON);
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		tabbedPane.setTabCloser(new FreeTabbedPane.TabCloser() {
			public void closeTab(int index) {
				// The tab closes through removeTab rather than directly, so an overriding window
				// such as POSMainUI decides which pane holds the screen.
				removeTab(tabbedPane.getComponentAt(index));
			}
		});
		menuBar = createMenuBar();
		setJMenuBar(menuBar);
		toolBar = new FreeToolBar(getTreeToolBarMap());
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(toolBar, BorderLayout.NORTH);
		// Without a tree the tabs fill the window and splitPane stays null, which showTab checks
		// for.
		if (isDisplayTree() && getMainTreeXML() != null) {
			treePaneHolder.load(getMainTreeXML());
			splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, treePaneHolder, tabbedPane);
			splitPane.setDividerLocation(ClientUtil.getDpiScaledSize(220));
			splitPane.setOneTouchExpandable(true);
			getContentPane().add(splitPane, BorderLayout.CENTER);
		} else {
			getContentPane().add(tabbedPane, BorderLayout.CENTER);
		}
		setTitle(getProductName() + " - " + ClientContext.getCompany() + " - " + ClientContext.getUserName());
		// With the window maximized, this size is used when the user restores it.
		setSize(new Dimension(ClientUtil.getDpiScaledSize(1200), ClientUtil.getDpiScaledSize(800)));
		setExtendedState(JFrame.MAXIMIZED_BOTH);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				MainUIActionManager.exitClient();
			}

			// also sent by the company wizard's completion, which shows the login again
			public void windowClosed(WindowEvent e) {
				// When this event did not come from dispose, the window is still displayable.
				// Disposing it then sends windowClosed once more, and that second call only clears
				// the instance.
				if (isDisplayable()) {
					dispose();
				}
				clearInstance();
			}
		});
		// Toolkit listeners are global and remain after the window closes; the static flag keeps a
		// later main window from adding a second listener.
		if (!editKeyRegistered) {
			Toolkit.getDefaultToolkit().addAWTEventListener(new EditKeyListener(), AWTEvent.KEY_EVENT_MASK);
			editKeyRegistered = true;
		}
		ClientUtil.setupWindow(this);
	}

	/**
	 * Opens the screen of the tree's first node when the window shows.
	 */
	public void selectRoot() {
		if (isSelectRootOnStart() && isDisplayTree()) {
			// Nothing opens when no row of the tree has a screen class.
			treePaneHolder.getTreePane().openFirstNode();
		}
	}

	public boolean isSelectRootOnStart() {
		return true;
	}

	public boolean isDisplayTree() {
		return true;
	}

	/**
	 * The menu bar of the window, read from getMenuBarXML, with the company logo at the right.
	 */
	protected FreeMenuBar createMenuBar() {
		FreeMenuBar bar = new FreeMenuBar();
		// Without a menu XML the bar holds only the logo; a failed load is shown and the bar is
		// still returned.
		if (getMenuBarXML() != null) {
			try {
				bar.loadMenus(getMenuBarXML());
			} catch (Exception ex) {
				ClientUtil.showException(ex);
			}
		}
		FreeMainUILogo logo = new FreeMainUILogo();
		JPanel logoPane = new JPanel(new BorderLayout());
		logoPane.setOpaque(false);
		logoPane.add(logo, BorderLayout.EAST);
		bar.add(javax.swing.Box.createGlue());
		bar.setLogoComponent(logoPane);
		bar.setLbLogo(logo);
		return bar;
	}

	public FreeMenuBar getFreeMenuBar() {
		return menuBar;
	}

	public JTabbedPane getTabbedPane() {
		return tabbedPane;
	}

	public FreeToolBar getToolbar() {
		return toolBar;
	}

	public TreePaneHolder getTreePaneHolder() {
		return treePaneHolder;
	}

	public String getGUIMainPackage() {
		return "bb.gui";
	}

	/**
	 * Tool bar buttons: operate code to { icon file, text }.
	 */
	protected LinkedHashMap<String, String[]> getTreeToolBarMap() {
		// The map is empty by default, so the tool bar holds only the separator, the search field
		// and the logo.
		return new LinkedHashMap<String, String[]>();
	}

	public void adjustMyTreeVisible() {
		treePaneHolder.getTreePane().adjustVisible();
	}

	public void showTab(ClientUI ui) {
		super.showTab(ui);
		// A divider location of 0 folds the tree away; splitPane is null when no tree is shown.
		if ("true".equals(ClientUtil.getClientProperty(POPUP_MAIN_TREE)) && splitPane != null) {
			splitPane.setDividerLocation(0);
		}
	}

	/**
	 * The left part of the window that holds the module tree.
	 */
	public static class TreePaneHolder extends JPanel {

		private TreePane treePane = new TreePane();

		public TreePaneHolder() {
			super(new BorderLayout());
			add(treePane, BorderLayout.CENTER);
		}

		public TreePane getTreePane() {
			return treePane;
		}

		void load(String xml) {
			treePane.load(xml);
		}
	}

	/**
	 * The module tree with the operate code search box above it.
	 */
	public static class TreePane extends JPanel {

		private TTree tree = new TTree();

		private String xml = null;

		private FreeOperateCodeSearchTextField quickSearchBox = new FreeOperateCodeSearchTextField();

		public TreePane() {
			super(new BorderLayout(0, 3));
			add(quickSearchBox, BorderLayout.NORTH);
			add(new JScrollPane(tree), BorderLayout.CENTER);
			tree.setRootVisible(false);
			tree.addTreeNodeClickedActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The last element of the selection is the node that was clicked; open ignores
					// group nodes that have no class.
					Object selected = tree.getDataBox().getSelectionModel().lastElement();
					if (selected instanceof BB2Node) {
						open((BB2Node) selected);
					}
				}
			});
		}

		public JTextField getQuickSearchBox() {
			return quickSearchBox;
		}

		void load(String xml) {
			this.xml = xml;
			adjustVisible();
		}

		/**
		 * Builds the tree again, leaving out the nodes the user unticked in "My BizBox".
		 */
		void adjustVisible() {
			// A new data box is built from the XML each time, so a node hidden earlier comes back
			// once it is ticked again.
			try {
				TDataBox box = MainTreeHelper.createMainTree(xml);
				Properties p = ClientUtil.loadMyBB2Properties();
				List<BB2Node> hidden = new ArrayList<BB2Node>();
				Iterator it = box.iterator();
				while (it.hasNext()) {
					BB2Node node = (BB2Node) it.next();
					// A node is hidden only when its ID maps to "false"; a missing key keeps it
					// visible.
					if ("false".equals(p.getProperty(String.valueOf(node.getID())))) {
						hidden.add(node);
					}
				}
				for (int i = 0; i < hidden.size(); i++) {
					box.removeElement(hidden.get(i));
				}
				tree.setDataBox(box);
				tree.expandAll();
			} catch (Exception ex) {
				ClientUtil.showException(this, ex);
			}
		}

		void openFirstNode() {
			// Rows follow the expanded tree, so the first node with a screen class in display
			// order is the one that opens.
			for (int row = 0; row < tree.getRowCount(); row++) {
				Object node = tree.getElementByRowIndex(row);
				if (node instanceof BB2Node && ((BB2Node) node).getClientProperty(MainTreeHelper.CLASS_PROPERTY) != null) {
					open((BB2Node) node);
					return;
				}
			}
		}

		private void open(BB2Node node) {
			if (node.getClientProperty(MainTreeHelper.CLASS_PROPERTY) == null) {
				return;
			}
			try {
				// The node's ID serves as its operate code, so the tree, the tool bar and the
				// search field all open screens the same way.
				OperateCodeManager.getInstance().doAction(String.valueOf(node.getID()));
			} catch (Exception ex) {
				ClientUtil.showException(this, ex);
			}
		}
	}
}
