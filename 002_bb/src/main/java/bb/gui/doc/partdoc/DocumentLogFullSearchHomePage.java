/*
 * Shows a twelve-field search form over the part document log and builds its result list. KEYS
 * fixes the order of the labels, the input components, the value slots and the server arguments.
 * getSearchResultUI copies the form values once and builds an anonymous list of LogPartDocumentVO
 * rows. That list's paged query and count pass those values to DocumentServerActionManager in the
 * same order.
 */
package bb.gui.doc.partdoc;

import bb.common.LogPartDocumentVO;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractListUI;
import bb.gui.base.ClientUI;
import bb.gui.company.DocumentTypeWithNullComboBox;
import bb.gui.doc.DocumentUtil;
import bb.gui.server.DocumentServerActionManager;
import bb.gui.swing.DocumentActionComboBox;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.TimeRenderer;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JTextField;

import calralia.ElementAttribute;
import calralia.table.TTable;

/**
 * The log of the uploads, downloads and deletions of part documents, by any of its fields and a
 * date range.
 */
public class DocumentLogFullSearchHomePage extends HomePageMultiRowSearchPane {

	/**
	 * The empty first entry stands for any action. This array is passed to the action combo box in
	 * the constructor.
	 */
	public static final String[] PART_DOC_ACTION = new String[] { "", "UPLOAD", "DOWNLOAD", "DELETE" };

	/**
	 * Index i of KEYS names field i of the form. It builds the label key, and in getSearchResultUI
	 * it is the slot of v whose value goes to the server. The components in the constructor and
	 * the argument order of both server calls must follow this order.
	 */
	private static final String[] KEYS = { "PartNumber", "DocumentType", "Language", "Action", "LastChangeUser",
			"WanIp", "LanIp", "MacAddress", "PublicDoc", "Description", "DateFrom", "DateTo" };

	public DocumentLogFullSearchHomePage() {
		// The from-date picker starts at ClientUtil.getMonthFirstDay(). The to-date picker keeps
		// its own default.
		super(getLabels(), new JComponent[] { new JTextField(), new DocumentTypeWithNullComboBox(), new JTextField(),
				new DocumentActionComboBox(PART_DOC_ACTION), new JTextField(), new JTextField(), new JTextField(),
				new JTextField(), new DocumentPublicComboBox(true), new JTextField(),
				new JDatePicker(ClientUtil.getMonthFirstDay()), new JDatePicker() },
				DocumentUtil.getString("DocumentLogFullSearchHomePage.2SearchDocumentLog"));
	}

	/**
	 * For example, the key PartNumber gives the label key LogPartDocumentVO.PartNumber.
	 */
	private static String[] getLabels() {
		String[] labels = new String[KEYS.length];
		for (int i = 0; i < KEYS.length; i++) {
			labels[i] = DocumentUtil.getString("LogPartDocumentVO." + KEYS[i]);
		}
		return labels;
	}

	public ClientUI getSearchResultUI() throws ServerActionException {
		// The values are copied once when the search runs. Later pages keep the same filters even
		// if the form is edited after that.
		final Object[] v = new Object[KEYS.length];
		for (int i = 0; i < v.length; i++) {
			v[i] = getValue(i);
		}
		AbstractListUI ui = new AbstractListUI(false) {
			protected Class getVOClass() {
				return LogPartDocumentVO.class;
			}

			public TTable createTable() {
				// Each header key is made by upper-casing the first letter of the property, so
				// wanIp gives LogPartDocumentVO.WanIp.
				String[] properties = { "partNumber", "docVersion", "documentType", "language", "action",
						"lastChangeUser", "wanIp", "lanIp", "macAddress", "publicDoc", "extension", "description" };
				ArrayList<ElementAttribute> att = new ArrayList<ElementAttribute>();
				for (int i = 0; i < properties.length; i++) {
					att.add(HyperElementTable.createClientProperty(prefix + properties[i],
							DocumentUtil.getString("LogPartDocumentVO." + Character.toUpperCase(properties[i].charAt(0))
									+ properties[i].substring(1))));
				}
				att.add(HyperElementTable.createClientProperty(prefix + "lastChangeDate",
						DocumentUtil.getString("LogPartDocumentVO.LastChangeDate"), false, new TimeRenderer()));
				HyperElementTable table = new HyperElementTable();
				table.registerElementClassAttributes(att);
				table.initExtendColumn();
				return table;
			}

			// Slots 0 to 9 are cast to String and slots 10 and 11 to Date, following KEYS. A
			// component that returns another type fails its cast.
			public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
				return DocumentServerActionManager.getInstance().findPartDocumentLog((String) v[0], (String) v[1],
						(String) v[2], (String) v[3], (String) v[4], (String) v[5], (String) v[6], (String) v[7],
						(String) v[8], (String) v[9], (Date) v[10], (Date) v[11], firstIndex, length);
			}

			// This passes the same twelve filters as queryFromServer, without the paging
			// arguments, so the count matches the pages.
			public int getTotalCount() throws ServerActionException {
				return DocumentServerActionManager.getInstance().getfindPartDocumentLogCount((String) v[0],
						(String) v[1], (String) v[2], (String) v[3], (String) v[4], (String) v[5], (String) v[6],
						(String) v[7], (String) v[8], (String) v[9], (Date) v[10], (Date) v[11]);
			}
		};
		ui.setTitle(DocumentUtil.getString("DocumentLogFullSearchHomePage.Title"));
		ui.setHeaderTitle(DocumentUtil.getString("DocumentLogFullSearchHomePage.Title"));
		return ui;
	}
}
