/*
 * Shows one sales catalog: its ID, a description that can be edited and saved, a delete button,
 * and a paged list of the catalog's parts. Nothing is filled in until setVO is called, and each
 * call refills the fields and builds a new part list for that catalog. Save and delete act on the
 * held CatalogVO through SalesServerActionManager and do nothing while it is null.
 */
package bb.gui.sales.so;

import bb.common.CatalogVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.ClientUI;
import bb.gui.base.DefaultActionManager;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.LeftRenderer;
import bb.gui.swing.TableLayout;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import calralia.ElementAttribute;
import calralia.table.TTable;

/**
 * Detail screen of a sales catalog: its ID and description (the description can be changed and
 * saved, the catalog deleted) and the parts in the catalog.
 */
public class CatalogDetailUI extends ClientUI {

	/**
	 * Only written by setVO; save never reads it, so the ID cannot be changed from this screen.
	 */
	private JTextField txtCatalogId = new DisplayTextField();

	private JTextArea txtDescription = new JTextArea(3, 40);

	private JButton btnSave = new JButton(SalesUtil.getString("CatalogDetailUI.Save"));

	private JButton btnDelete = new JButton(SalesUtil.getString("CatalogDetailUI.Delete"));

	private ButtonPane buttonPane = ButtonPaneFactory.createButtonPane("help|close");

	/**
	 * Stays empty until setVO puts a part list into it.
	 */
	private JPanel partsPane = new JPanel(new BorderLayout());

	private CatalogVO vo = null;

	public CatalogDetailUI() {
		setLayout(new BorderLayout());
		JPanel generalPane = new JPanel(new TableLayout(5, 5, true));
		generalPane.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
		generalPane.add(new JLabel(SalesUtil.getString("CatalogHomePageSearchPane.CatalogID")));
		generalPane.add(txtCatalogId);
		generalPane.add(new JLabel(SalesUtil.getString("CatalogHomePageSearchPane.Description")));
		txtDescription.setLineWrap(true);
		generalPane.add(new JScrollPane(txtDescription));
		add(generalPane, BorderLayout.NORTH);
		add(partsPane, BorderLayout.CENTER);
		add(buttonPane, BorderLayout.SOUTH);
		buttonPane.getRightLeftButtonPane().add(btnSave);
		buttonPane.getRightLeftButtonPane().add(btnDelete);
		btnSave.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				save();
			}
		});
		btnDelete.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				delete();
			}
		});
		ClientUtil.setupWindow(this);
	}

	/**
	 * A null vo is stored as such and leaves the fields and part list as they were, which makes
	 * save and delete do nothing.
	 */
	public void setVO(CatalogVO vo) {
		this.vo = vo;
		if (vo == null) {
			return;
		}
		setTitle(SalesUtil.getString("CatalogHomePageLookupPane.Catalog") + " " + vo.getCatalogID());
		txtCatalogId.setText(vo.getCatalogID());
		txtDescription.setText(vo.getDescription());
		// The old list is removed before the new one is added, and revalidate lays the pane out
		// again for the new child.
		partsPane.removeAll();
		partsPane.add(createPartList(vo.getCatalogID()), BorderLayout.CENTER);
		partsPane.revalidate();
	}

	public CatalogVO getVO() {
		return vo;
	}

	/**
	 * The trimmed description is written into the held vo before the update. After a failed call
	 * the object therefore already holds the new text while the server does not.
	 */
	private void save() {
		if (vo == null) {
			return;
		}
		vo.setDescription(txtDescription.getText().trim());
		try {
			SalesServerActionManager.getInstance().updateCatalog(vo);
			CommonUI.showSuccess(this);
		} catch (ServerActionException e) {
			ClientUtil.showException(this, e);
		}
	}

	/**
	 * Anything but an explicit Yes, including closing the dialog, cancels. The window closes only
	 * after the server call succeeds; on failure it stays open and the error is shown.
	 */
	private void delete() {
		if (vo == null
				|| JOptionPane.showConfirmDialog(this, SalesUtil.getString("CatalogDetailUI.SureToDelete", vo.getCatalogID()), getTitle(),
						JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
			return;
		}
		try {
			SalesServerActionManager.getInstance().deleteCatalog(vo.getCatalogID());
			dispose();
		} catch (ServerActionException e) {
			ClientUtil.showException(this, e);
		}
	}

	/**
	 * The parts of the catalog.
	 */
	private AbstractListUI createPartList(final String catalogId) {
		// Both server calls use the captured catalogId, which stays fixed for this list even if
		// the held vo changes later, and pass an empty string as the second argument. Rows are
		// fetched by first index and maximum length.
		AbstractListUI list = new AbstractListUI(false) {

			public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException {
				return SalesServerActionManager.getInstance().findSGPartCatalogResults(catalogId, "", firstIndex, maxLength);
			}

			public int getTotalCount() throws ServerActionException {
				return SalesServerActionManager.getInstance().getSGPartCatalogResultsCount(catalogId, "");
			}

			public String getHeaderTitle() {
				return SalesUtil.getString("CatalogDetailUI.Parts");
			}

			protected AbstractActionManager createActionManager() {
				return new DefaultActionManager(this);
			}

			// Six columns, each bound to prefix plus a part catalog field; the description is
			// left-aligned and the rest are centred.
			protected TTable createTable() {
				ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
				attributes.add(HyperElementTable.createClientProperty(prefix + "partNumber", SalesUtil.getString("SGPartCatalog.PartNumber"), false, new CenteredRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "partType", SalesUtil.getString("SGPartCatalog.PartType"), false, new CenteredRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "revision", SalesUtil.getString("SGPartCatalog.Revision"), false, new CenteredRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "description", SalesUtil.getString("SGPartCatalog.Description"), false, new LeftRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "name", SalesUtil.getString("SGPartCatalog.Name"), false, new CenteredRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "unit", SalesUtil.getString("SGPartCatalog.Unit"), false, new CenteredRenderer()));
				HyperElementTable table = new HyperElementTable();
				table.registerElementClassAttributes(attributes);
				table.initExtendColumn();
				return table;
			}
		};
		// Sets the same title that getHeaderTitle returns.
		list.setHeaderTitle(SalesUtil.getString("CatalogDetailUI.Parts"));
		return list;
	}
}
