/*
 * Hosts one CustomPropertyPane for each table listed in the AllTable.xml resource, with a tree on
 * the left to pick a table and a card panel that shows the chosen pane. Panes call
 * setNeedRestartServer after a change. The OK button and closing the tab both call restartSever,
 * which, when that flag is set, reloads the server on a background thread, clears the manager's
 * column cache, clears the flag and disposes this UI. The constructor builds the layout before
 * initTree adds pages, because addPage puts cards into mainPane and nodes into the tree.
 */
package custom;

import bb.common.AppColumnVO;
import bb.gui.ClientUtil;
import bb.gui.FontStyle;
import bb.gui.base.ClientUI;
import bb.gui.base.GeneralUtil;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.company.acc.setup.SetupUI;
import bb.gui.main.MainTabCloseListener;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;

import free.FreeUtil;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.InputStream;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeSelectionModel;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import calralia.DataBoxSelectionEvent;
import calralia.DataBoxSelectionListener;
import calralia.Element;
import calralia.tree.TTree;

public class CustomPropertyUI extends ClientUI {

	/**
	 * Holds the attribute names read from each Table element, plus the package prefix given to
	 * persistence class names.
	 */
	public static class CustomePropertyConstans {
		public static final String displayName = "displayName";
		public static final String poClass = "poClass";
		public static final String tableName = "tableName";
		public static final String poPackage = "bb.access.po.";
	}
	
	public static final String ICON_ERROR = "/free/images/error_status.png";
	public static final String ICON_OK = "/free/images/ok_status.png";
	JPanel treePane = new JPanel(new BorderLayout());
	JPanel mainPane = new JPanel(new CardLayout());
	JScrollPane treeScroll = new JScrollPane();
	ButtonPane buttonPane = ButtonPaneFactory.createButtonPane("refresh@false|okWithoutClose,addCancel");

	JPanel centerPane = new JPanel(new BorderLayout());
	TTree tree = new TTree();
	
	private JLabel lbTitle = new JLabel();
	private JTextArea lbDescription = new JTextArea();
	
	JPanel titlePane = new JPanel(new BorderLayout(5, 5));
	JLabel lbIcon = new JLabel(ClientUtil.getImageIcon("setup_wizard_header.png"));
	
	public static String appDefault = "default_string_column";  
	/**
	 * Holds the same value as in CustomPropertyPane: "default_string_column#java.lang.String".
	 */
	public static String appDefaultWithType = appDefault + "#" + String.class.getName();
	

	/**
	 * Set by a pane after a change and cleared by the restart thread. It decides whether OK or
	 * closing the tab triggers a reload.
	 */
	private boolean needRestartServer = false;
	private JProgressBar bar = new JProgressBar();
	private CompanySettingServerActionManager manager = CompanySettingServerActionManager.getInstance();
	
	
	public CustomPropertyUI(){
		init();
		initTree();
	}
	
	public void setVO(AppColumnVO vo){
		
	}
	
	private void init() {
		setLayout(new BorderLayout());
		add(centerPane, BorderLayout.CENTER);
		add(buttonPane, BorderLayout.SOUTH);

		// 这个是进度条
		buttonPane.getRightLeftButtonPane().add(bar);
		// The bar sits with the buttons, ten pixels taller than the OK button and 600 wide, and
		// stays hidden until a restart begins.
		ClientUtil.setPreferredHeight(bar, buttonPane.getOkButton().getPreferredSize().height + 10);
		ClientUtil.setPreferredWidth(bar, 600);
		bar.setStringPainted(true);
		bar.setVisible(false);

		centerPane.add(treePane, BorderLayout.WEST);
		treePane.add(treeScroll);
		treeScroll.getViewport().add(tree);
		centerPane.add(mainPane);
		treePane.add(new JSeparator(SwingConstants.VERTICAL), BorderLayout.EAST);
		treeScroll.getViewport().add(tree, null);
		tree.setShowsRootHandles(true);
		tree.setRootVisible(false);
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		ClientUtil.setPreferredWidth(treePane, 200);

		// Shows a page only when exactly one tree element is selected, which SINGLE_TREE_SELECTION
		// above normally ensures.
		tree.getDataBox().getSelectionModel().addDataBoxSelectionListener(new DataBoxSelectionListener() {
			public void selectionChanged(DataBoxSelectionEvent dataBoxSelectionEvent) {

				if (tree.getDataBox().getSelectionModel().size() == 1) {
					Element element = tree.getDataBox().getSelectionModel().lastElement();
					showPage(element);
				}
			}
		});

		titlePane.setOpaque(true);
		titlePane.setBackground(Color.white);
		titlePane.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 0));

		
		titlePane.add(lbTitle, BorderLayout.NORTH);
		titlePane.add(lbDescription, BorderLayout.CENTER);

		lbTitle.setFont(lbTitle.getFont().deriveFont(Font.BOLD));

		lbDescription.setEditable(false);
		lbDescription.setLineWrap(true);
		lbDescription.setWrapStyleWord(true);
		lbDescription.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
		lbDescription.setOpaque(false);
		
		setTitle(GeneralUtil.getString("General.CustomProperties"));
		
		buttonPane.getOkButton().addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				restartSever();
			}
		});
		addTabCloseListener(new MainTabCloseListener(){
			@Override
			public void tabClosed() {
			}

			@Override
			public boolean tabClosing() {
				// The return value reads needRestartServer right after starting the restart.
				// Closing is allowed at once when nothing was pending, while a pending restart
				// ends with dispose on the background thread.
				restartSever();
				return !needRestartServer;
			}
		});
		
		// Reloads the selected pane's rows from the server and shows its card again. The tree
		// node's user object is the pane that addPage stored.
		buttonPane.getRefreshButton().addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				if (tree.getDataBox().getSelectionModel().size() == 1) {
					Element element = tree.getDataBox().getSelectionModel().lastElement();
					CustomPropertyPane pane = (CustomPropertyPane)element.getUserObject();
					pane.initData();
					showPage(element);
				}
			}
		});
	}
	
	/**
	 * The server reload runs off the event thread. Only the progress-bar update is passed back to
	 * the event thread with invokeLater.
	 */
	private synchronized void restartSever() {
		if (needRestartServer) {
			new Thread(new Runnable() {
				public void run() {
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {

							bar.setString(CompanySettingsUtil.getString("CustomPropertyUI.Restartserverpleasewait"));
							bar.setForeground(Color.red);
							bar.setFont(FontStyle.getInstance().getLargeFont());
							bar.setVisible(true);
						}
					});

					try {  
						manager.reloadServer();
						// The column cache is cleared only if reloadServer returns without
						// throwing.
						CompanySettingServerActionManager.clearAppColumnsCache();
					} catch (Exception e) {
						e.printStackTrace();
					}

					// Reached even when the reload threw, so the flag is cleared and the UI is
					// disposed either way.
					needRestartServer = false;
					dispose();
				}
			}).start();
		}
	}
	
	private void initTree(){
		try {
			// AllTable.xml is loaded relative to this class's package. Any read or parse failure
			// is printed and stops adding pages.
			InputStream in = getClass().getResourceAsStream("AllTable.xml");
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = null;
			db = dbf.newDocumentBuilder();
			Document doc = db.parse(in);
			org.w3c.dom.Element root = doc.getDocumentElement();
			NodeList list = root.getElementsByTagName("Table");
			for(int i=0;i<list.getLength();i++){
				Node node = list.item(i);
				String displayName = FreeUtil.getStringAttribute(node, CustomePropertyConstans.displayName);
				String poClass = FreeUtil.getStringAttribute(node, CustomePropertyConstans.poClass);
				// Short class names get the package prefix, so "Item" becomes "bb.access.po.Item",
				// while an already prefixed name is kept as it is.
				if(!poClass.startsWith(CustomePropertyConstans.poPackage)){
					poClass = CustomePropertyConstans.poPackage+poClass;
				}
				String tableName = FreeUtil.getStringAttribute(node,CustomePropertyConstans.tableName);
				
				AppColumnVO appColumn = new AppColumnVO();
				appColumn.setDisplayName(displayName);
				appColumn.setTableName(tableName);
				appColumn.setPoClass(poClass);
				// Each pane gets this UI as its parent so that its changes can set the restart
				// flag.
				CustomPropertyPane pane = new CustomPropertyPane(appColumn,this);
				addPage(displayName,pane);
			}
			// Selects and shows the element that the data box's reverse iterator yields first.
			Element element = (Element)tree.getDataBox().iteratorReverse().next();
			element.setSelected(true);
			showPage(element);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * The page's name is both the tree node's label and its card key in mainPane, so showPage can
	 * find the card from the selected element's name. Two pages with the same name would share one
	 * key.
	 */
	public void addPage(String name, JComponent component) {
		calralia.Node node = new calralia.Node();
		node.setName(name);
		node.setUserObject(component);
		node.setIcon(SetupUI.ICON_OK);
		tree.getDataBox().addElement(node);

		ClientUtil.setupWindow(component);
		mainPane.add(component, name);
	}
	
	
	/**
	 * Switches the card and sets both the title and the description to the element's name.
	 */
	protected void showPage(Element element) {

		String name = element.getName();
		((CardLayout) mainPane.getLayout()).show(mainPane, name);

		if (element != null) {
			lbTitle.setText(name);
			lbDescription.setText(name);
		}
	}
	
	public void setNeedRestartServer(boolean needRestartServer) {
		this.needRestartServer = needRestartServer;
	}

}
