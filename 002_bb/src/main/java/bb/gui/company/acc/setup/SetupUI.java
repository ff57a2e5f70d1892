/*
 * Hosts the accounting setup pages in a tree beside a card view. addPage puts each SetupPane into
 * the tree, as a node carrying the pane, and into the card panel under its title. Selecting a node
 * shows that card with its title and description, and OK commits the selected page. Pages call
 * updatePageIcon through addAlarm, and the tree marks each page by whether its alarms carry a
 * severity.
 */
package bb.gui.company.acc.setup;

import bb.gui.ClientUtil;
import bb.gui.base.ClientUI;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.tree.TreeSelectionModel;

import calralia.DataBoxSelectionEvent;
import calralia.DataBoxSelectionListener;
import calralia.Element;
import calralia.Node;
import calralia.tree.TTree;

/**
 * The accounting setup: a list of setup pages on the left, each marked ok or with errors, and the
 * page chosen on the right under its title and description. OK commits the page shown.
 * Subclasses add the pages.
 */
public class SetupUI extends ClientUI
{
	private static final long serialVersionUID = 1L;

	public static final String ICON_ERROR = "/free/images/error_status.png";

	public static final String ICON_OK = "/free/images/ok_status.png";

	protected TTree tree = new TTree();

	/**
	 * Holds one card per page, named by the page title. showPage switches cards by that name, so
	 * each page needs a distinct title to be reachable.
	 */
	protected JPanel mainPane = new JPanel(new CardLayout());

	protected ButtonPane buttonPane = ButtonPaneFactory.createButtonPane("refresh@false|okWithoutClose,addCancel");

	private JLabel lbTitle = new JLabel();

	private JTextArea lbDescription = new JTextArea();

	public SetupUI()
	{
		setLayout(new BorderLayout());
		JPanel treePane = new JPanel(new BorderLayout());
		treePane.add(new JScrollPane(tree), BorderLayout.CENTER);
		treePane.add(new JSeparator(SwingConstants.VERTICAL), BorderLayout.EAST);
		ClientUtil.setPreferredWidth(treePane, 200);
		tree.setRootVisible(false);
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		JPanel titlePane = new JPanel(new BorderLayout(5, 5));
		titlePane.setOpaque(true);
		titlePane.setBackground(Color.white);
		titlePane.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 0));
		titlePane.add(lbTitle, BorderLayout.NORTH);
		titlePane.add(lbDescription, BorderLayout.CENTER);
		lbTitle.setFont(lbTitle.getFont().deriveFont(Font.BOLD));
		lbDescription.setEditable(false);
		lbDescription.setLineWrap(true);
		lbDescription.setWrapStyleWord(true);
		lbDescription.setOpaque(false);
		JPanel rightPane = new JPanel(new BorderLayout());
		rightPane.add(titlePane, BorderLayout.NORTH);
		rightPane.add(mainPane, BorderLayout.CENTER);
		JPanel centerPane = new JPanel(new BorderLayout());
		centerPane.add(treePane, BorderLayout.WEST);
		centerPane.add(rightPane, BorderLayout.CENTER);
		add(centerPane, BorderLayout.CENTER);
		add(buttonPane, BorderLayout.SOUTH);
		tree.getDataBox().getSelectionModel().addDataBoxSelectionListener(new DataBoxSelectionListener()
		{
			public void selectionChanged(DataBoxSelectionEvent e)
			{
				// A page is shown only when exactly one node is selected; an empty selection
				// leaves the last page on screen.
				if (tree.getDataBox().getSelectionModel().size() == 1)
					showPage(tree.getDataBox().getSelectionModel().lastElement());
			}
		});
		buttonPane.getOkButton().addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// OK does not close the window here; it commits the page currently selected.
				commitCurrentPage();
			}
		});
		setTitle(CompanySettingsUtil.getString("SetupUI.Title"));
	}

	/**
	 * Adds a page at the end of the list.
	 */
	public void addPage(SetupPane pane)
	{
		Node node = new Node();
		node.setName(pane.getTitle());
		node.setUserObject(pane);
		tree.getDataBox().addElement(node);
		// The title doubles as the card name that showPage uses.
		mainPane.add(pane, pane.getTitle());
		updatePageIcon(pane);
		// The first page added becomes selected and so shows at once; pages added later leave the
		// selection alone.
		if (tree.getDataBox().getSelectionModel().size() == 0)
			tree.getDataBox().getSelectionModel().setSelection(node);
	}

	/**
	 * Marks the page in the list as ok or as having errors.
	 */
	public void updatePageIcon(SetupPane pane)
	{
		// Matches the node by the identity of its user object, so only the node holding this very
		// pane gets its icon changed.
		for (Iterator it = tree.getDataBox().iterator(); it.hasNext();)
		{
			Element element = (Element) it.next();
			if (element.getUserObject() == pane)
				element.setIcon(pane.hasError() ? ICON_ERROR : ICON_OK);
		}
		tree.repaint();
	}

	protected void showPage(Element element)
	{
		SetupPane pane = (SetupPane) element.getUserObject();
		lbTitle.setText(pane.getTitle());
		lbDescription.setText(pane.getDescription());
		((CardLayout) mainPane.getLayout()).show(mainPane, pane.getTitle());
	}

	protected void commitCurrentPage()
	{
		// Nothing is committed unless exactly one page is selected.
		if (tree.getDataBox().getSelectionModel().size() != 1)
			return;
		SetupPane pane = (SetupPane) tree.getDataBox().getSelectionModel().lastElement().getUserObject();
		try
		{
			// Whatever commit returns, the icon is refreshed from the page's alarms. An exception
			// is shown instead, and the icon stays as it was.
			pane.commit();
			updatePageIcon(pane);
		}
		catch (Exception e)
		{
			ClientUtil.showException(this, e);
		}
	}
}
