/*
 * The base list of part documents, one AllPartDocumentsVO per row, with a Download button wired to
 * DocummentActionManager. The table shows the document key fields and the document details. Its
 * addRecord override attaches the row's record to each node under the same key as a hidden last
 * column. Subclasses supply queryFromServer and getTotalCount, as the search pages do with their
 * captured filters.
 */
package bb.gui.doc.partdoc;

import bb.app.lite2.doc.partdoc.DocummentActionManager;
import bb.common.AllPartDocumentsVO;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.BB2Node;
import bb.gui.swing.BB2UIButton;
import bb.gui.doc.DocumentUtil;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.TimeRenderer;

import java.util.ArrayList;

import javax.swing.JButton;

import calralia.ElementAttribute;
import calralia.table.TTable;

/**
 * The part documents a search found; subclasses give the query. The last, hidden column holds
 * each row's document, which the action manager reads.
 */
public abstract class DocumentListUI extends AbstractListUI {

	/**
	 * This key names both the hidden column and the node client property that holds the record, so
	 * both uses must share this one string.
	 */
	private static final String DOCUMENT = "DocumentListUI.Document";

	private JButton btnDownload = new BB2UIButton(DocumentUtil.getString("DocumentListUI.Download"));

	public DocumentListUI() {
		super(false);
		// The cast expects getActionManager to return what createActionManager made. A subclass
		// that overrides createActionManager with another type would fail here.
		btnDownload.addActionListener(((DocummentActionManager) getActionManager()).getDownLoadAction());
		getOperationPane().addRelationButton(btnDownload);
	}

	protected Class getVOClass() {
		return AllPartDocumentsVO.class;
	}

	protected AbstractActionManager createActionManager() {
		return new DocummentActionManager(this);
	}

	public TTable createTable() {
		ArrayList<ElementAttribute> att = new ArrayList<ElementAttribute>();
		att.add(HyperElementTable.createClientProperty(prefix + "pk.partNumber",
				DocumentUtil.getString("AllPartDocumentsVO.PartNumber")));
		att.add(HyperElementTable.createClientProperty(prefix + "pk.docVersion",
				DocumentUtil.getString("AllPartDocumentsVO.DocVersion")));
		att.add(HyperElementTable.createClientProperty(prefix + "pk.documentType",
				DocumentUtil.getString("AllPartDocumentsVO.DocumentType")));
		att.add(HyperElementTable.createClientProperty(prefix + "pk.language",
				DocumentUtil.getString("AllPartDocumentsVO.Language")));
		att.add(HyperElementTable.createClientProperty(prefix + "extension",
				DocumentUtil.getString("AllPartDocumentsVO.Extension")));
		att.add(HyperElementTable.createClientProperty(prefix + "publicDoc",
				DocumentUtil.getString("AllPartDocumentsVO.PublicDoc")));
		att.add(HyperElementTable.createClientProperty(prefix + "description",
				DocumentUtil.getString("AllPartDocumentsVO.Description"), false, true));
		att.add(HyperElementTable.createClientProperty(prefix + "lastChangeUser",
				DocumentUtil.getString("AllPartDocumentsVO.LastChangeUser")));
		att.add(HyperElementTable.createClientProperty(prefix + "lastChangeDate",
				DocumentUtil.getString("AllPartDocumentsVO.LastChangeDate"), false, new TimeRenderer()));
		// The column has an empty header and is hidden, so it takes no visible room.
		ElementAttribute document = HyperElementTable.createClientProperty(DOCUMENT, "");
		document.setVisible(false);
		att.add(document);
		HyperElementTable table = new HyperElementTable() {
			// super.addRecord builds the node first. The whole record is then attached to it, so
			// later code can get the full VO and not only the shown cells.
			public BB2Node addRecord(Object record) {
				BB2Node node = super.addRecord(record);
				node.putClientProperty(DOCUMENT, record);
				return node;
			}
		};
		table.registerElementClassAttributes(att);
		table.initExtendColumn();
		return table;
	}
}
