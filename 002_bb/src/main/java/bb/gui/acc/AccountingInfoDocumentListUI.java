/*
 * A list of the accounting documents stored on the server, with a fixed set of document columns
 * and a last column to download each one. As rows are added, a data box listener copies each row's
 * document into its "download" client property, which is the key the download column is registered
 * under. Subclasses supply the count and the page query; this class only builds the table.
 */
package bb.gui.acc;

import bb.common.AccountingInfoDocumentVO;
import bb.gui.base.AbstractListUI;
import bb.gui.base.MiscDocTypeRenderer;
import bb.gui.swing.AccountingDocumentDownloadRenderer;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;

import java.util.ArrayList;

import calralia.DataBoxEvent;
import calralia.DataBoxListener;
import calralia.ElementAttribute;
import calralia.table.TTable;

/**
 * The accounting documents kept on the server (saved balance sheets, closing statements, profit
 * and loss statements); subclasses give the query. Each row's "download" cell holds its document,
 * which the download link saves.
 */
public abstract class AccountingInfoDocumentListUI extends AbstractListUI {

	public AccountingInfoDocumentListUI() {
		// Passes false for the superclass flag that AccountingListUI forwards as quickSearchable.
		super(false);
		// Only additions need handling: the "download" value lives on the element itself, so it
		// goes away when the element is removed or the box is cleared.
		getTable().getDataBox().addDataBoxListener(new DataBoxListener() {
			public void elementAdded(DataBoxEvent e) {
				e.getElement().putClientProperty("download", e.getElement().getUserObject());
			}

			public void elementRemoved(DataBoxEvent e) {
			}

			public void elementsCleared(DataBoxEvent e) {
			}
		});
	}

	protected Class getVOClass() {
		return AccountingInfoDocumentVO.class;
	}

	protected TTable createTable() {
		String[] properties = { "yearCode", "accountingReportType", "documentDate", "userName", "docName", "extension",
				"docLength", "comments" };
		ArrayList<ElementAttribute> att = new ArrayList<ElementAttribute>();
		for (int i = 0; i < properties.length; i++) {
			String title = AccountingUtil.getString("AccountingInfoDocumentListUI." + properties[i]);
			// Renderers are picked by name: "documentDate" ends with "Date" and gets a
			// DateRenderer, "accountingReportType" gets the document type renderer, and the rest
			// are plain, the last flag being true only for "comments".
			if (properties[i].endsWith("Date")) {
				att.add(HyperElementTable.createClientProperty(prefix + properties[i], title, false, new DateRenderer()));
			} else if (properties[i].equals("accountingReportType")) {
				att.add(HyperElementTable.createClientProperty(prefix + properties[i], title, false, new MiscDocTypeRenderer()));
			} else {
				att.add(HyperElementTable.createClientProperty(prefix + properties[i], title, false, properties[i].equals("comments")));
			}
		}
		// This column uses the bare key "download", unlike the others, which are prefix plus the
		// property, because the listener above writes exactly that key.
		att.add(HyperElementTable.createClientProperty("download", AccountingUtil.getString("AccountingInfoDocumentListUI.download"),
				false, new AccountingDocumentDownloadRenderer(), false, true));
		HyperElementTable table = new HyperElementTable();
		table.registerElementClassAttributes(att);
		// Runs after the attributes are registered, so it works on the full column set including
		// the download column.
		table.initExtendColumn();
		return table;
	}
}
