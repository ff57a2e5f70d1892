/*
 * Modal preferences dialog in which a tree of page titles on the left switches a card layout on
 * the right to the page registered under the same title. OK first applies every page that
 * implements PreferencesPane. It then reads the NeedReLogin and NeedReStart client properties each
 * page may set, along with the HD screen page's scale change, and asks the user to exit the client
 * or log out. Reset calls reset on every page, which changes only the controls until OK applies
 * them.
 */
package free;

import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.IconStore;
import bb.gui.StringUtil;
import bb.gui.base.GeneralUtil;
import bb.gui.base.PreferencesPane;
import bb.gui.i18n.BB2Translator;
import bb.gui.main.MainUIActionManager;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class FreePreferencesUI extends JDialog {
	BorderLayout layout = new BorderLayout();
	JPanel treePane = new JPanel();
	JPanel mainPane = new JPanel();
	BorderLayout treePaneLayout = new BorderLayout();
	JScrollPane treeScroll = new JScrollPane();
	ButtonPane buttonPane = ButtonPaneFactory.createButtonPane("help|ok,cancel");
	JPanel centerPane = new JPanel();
	BorderLayout centerPaneLayout = new BorderLayout();
	/**
	 * Hidden root; each page title becomes one child node.
	 */
	DefaultMutableTreeNode root = new DefaultMutableTreeNode("");
	DefaultTreeModel model = new DefaultTreeModel(root);
	JTree tree = new JTree(model);
	/**
	 * Each page is a card keyed by its title, so page titles must be unique.
	 */
	CardLayout mainPaneLayout = new CardLayout();
	JButton resetButton = new BB2UIButton(GeneralUtil.getString("PreferencesUI.Reset"), IconStore.RESET_ICON);

	/**
	 * Pages are added before the first row is selected, so that selection shows the first page's
	 * card.
	 */
	public FreePreferencesUI(Window owner) {
		super(owner);
		jbInit();

		initPage();

		pack();
		// Replaces the packed size with a fixed DPI-scaled size of 850 by 550.
		setSize(ClientUtil.getDpiScaledSize(850), ClientUtil.getDpiScaledSize(550));

		setIconImage(FreeIconStore.BB2_FRAME_ICON);

		ClientUtil.setupWindow(this);
		setModal(true);
		tree.setSelectionRow(0);
	}

	private void initPage() {
		addPage(BB2Translator.getString("PreferencesUI.Display"), new FreePreferencesUIFontPane());
		addPage(StringUtil.removeLastColon(GeneralUtil.getString("FreePagePane.NoteForDisconnection")), new FreePreferencesNoteDisconnectionPane());
		addPage(BB2Translator.getString("PreferencesUI.PopupMainTree"), new FreePreferencesUITreePane());
		addPage(BB2Translator.getString("PreferencesUI.Print"), new FreePreferencesUIPrintPane());

		// 设置高阶显示
		addPage(BB2Translator.getString("PreferencesUI.SetHDScreen"), new FreePreferencesUIHDScreenPane());

	}

	/**
	 * Adds a title node and a card under the same name. The model is rebuilt and set again because
	 * adding to root directly fires no tree model event, and the tree would not otherwise show the
	 * new node.
	 */
	public void addPage(String name, JComponent component) {

		DefaultMutableTreeNode node = new DefaultMutableTreeNode(name);
		root.add(node);

		model = new DefaultTreeModel(root);
		tree.setModel(model);

		mainPane.add(component, name);
	}

	private void jbInit() {
		setTitle(GeneralUtil.getString("SystemMenu.Preferences"));
		getContentPane().setLayout(layout);
		treePane.setLayout(treePaneLayout);
		tree.setPreferredSize(new Dimension(ClientUtil.getDpiScaledSize(150), ClientUtil.getDpiScaledSize(72)));
		mainPane.setLayout(mainPaneLayout);
		layout.setHgap(10);
		centerPane.setLayout(centerPaneLayout);
		centerPaneLayout.setHgap(10);
		centerPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));

		getContentPane().add(buttonPane, BorderLayout.SOUTH);

		getContentPane().add(centerPane, BorderLayout.CENTER);

		centerPane.add(mainPane, BorderLayout.CENTER);
		centerPane.add(treePane, BorderLayout.WEST);
		treePane.add(treeScroll, BorderLayout.CENTER);

		treeScroll.getViewport().add(tree, null);
		tree.setShowsRootHandles(true);
		// The root is hidden, so the page titles appear as top-level rows.
		tree.setRootVisible(false);
		tree.setCellRenderer(new DefaultTreeCellRenderer() {
			public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
				super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
				// Clears the default folder and leaf icons so that rows show text only.
				this.setIcon(null);
				return this;
			}
		});
		// Scales the look-and-feel row height for the screen DPI.
		tree.setRowHeight(ClientUtil.getDpiScaledSize(tree.getRowHeight()));
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		tree.getSelectionModel().addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent e) {
				TreePath selectionPath = tree.getSelectionPath();
				// 取消选择时没有路径
				if (selectionPath == null) {
					return;
				}
				Object o = selectionPath.getLastPathComponent();
				DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) o;
				// The node's title is the card name given in addPage.
				String name = (String) selectedNode.getUserObject();
				mainPaneLayout.show(mainPane, name);
			}
		});

		buttonPane.getOkButton().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onClose();
			}
		});

		buttonPane.getLeftButtonPane().add(resetButton, null);

		resetButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onReset();
			}
		});

	}

	/**
	 * Applies every page before reading its flags, because pages set NeedReLogin inside apply.
	 * Once a flag is found, later pages are not checked for it. A restart need wins over a relogin
	 * need: the restart prompt exits the client on yes, and the logout prompt is shown only when
	 * no restart is needed.
	 */
	private void onClose() {
		boolean needReLogin = false;// 由于字体及其他属性需要重新登录才生效,需要提示重新登录
		boolean needReStart = false;
		for (int i = 0; i < mainPane.getComponentCount(); i++) {
			Component c = mainPane.getComponent(i);
			if (c instanceof PreferencesPane) {
				((PreferencesPane) c).apply();
			}
			if (!needReLogin && c instanceof JComponent) {
				JComponent jc = ((JComponent) c);
				Object object = jc.getClientProperty("NeedReLogin");
				if (object != null && object.toString().equalsIgnoreCase("true")) {
					needReLogin = true;
				}
			}

			if (!needReStart && c instanceof JComponent) {
				JComponent jc = (JComponent) c;

				String componentName = (jc.getClass().getName());
				// Drops everything up to and including the first dot, so
				// free.FreePreferencesUIHDScreenPane becomes FreePreferencesUIHDScreenPane.
				componentName = componentName.substring(componentName.indexOf(".") + 1);
				if (componentName.equals("FreePreferencesUIHDScreenPane")) {
					// This page signals a restart by comparing its loaded scale with the combo box
					// selection rather than through a client property.
					FreePreferencesUIHDScreenPane HDScreen = (FreePreferencesUIHDScreenPane) jc;
					if (HDScreen.isScaleChange()) {
						needReStart = true;
					}
				} else {
					Object object = jc.getClientProperty("NeedReStart");
					if (object != null && object.toString().equalsIgnoreCase("true")) {
						needReStart = true;
					}
				}

			}
		}

		if (needReStart) {
			// 重启或关闭
			boolean restart = CommonUI.showYesNoConfirm(this, GeneralUtil.getString("FreePreferencesUI.NeedReStart"));
			if (restart) {
				MainUIActionManager.exitClient();
			}
		} else if (needReLogin) {
			boolean loginout = CommonUI.showYesNoConfirm(this, GeneralUtil.getString("FreePreferencesUI.NeedReLogin"));
			if (loginout) {
				MainUIActionManager.logout();
			}
		}

	}

	/**
	 * Resets the controls of each page only; nothing is saved until OK runs apply.
	 */
	private void onReset() {
		for (int i = 0; i < mainPane.getComponentCount(); i++) {
			Component c = mainPane.getComponent(i);
			if (c instanceof PreferencesPane) {
				((PreferencesPane) c).reset();
			}
		}
	}
}
