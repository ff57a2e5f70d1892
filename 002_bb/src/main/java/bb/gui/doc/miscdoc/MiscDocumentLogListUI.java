/*
 * Builds the table for the log of miscellaneous document actions and leaves the server query to
 * subclasses. Each row is a LogMiscDocumentVO. Each column key is the VO property name after
 * prefix. Each header text comes from DocumentUtil under LogMiscDocumentVO. followed by the same
 * property name.
 */
package bb.gui.doc.miscdoc;

import bb.common.LogMiscDocumentVO;
import bb.gui.base.AbstractListUI;
import bb.gui.base.MiscDocTypeRenderer;
import bb.gui.doc.DocumentUtil;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.TimeRenderer;

import java.util.ArrayList;

import calralia.ElementAttribute;
import calralia.table.TTable;

/**
 * The log of the miscellaneous documents; subclasses give the query.
 */
public abstract class MiscDocumentLogListUI extends AbstractListUI {

	protected Class getVOClass() {
		return LogMiscDocumentVO.class;
	}

	public TTable createTable() {
		// The array order is the column order. Index 0 must stay docType, because only it gets the
		// type renderer and the loop below starts at 1.
		String[] properties = { "docType", "docFileName", "orderNumber", "orderItemNumber", "partNumber", "action",
				"lastChangeUser", "wanIp", "lanIp", "macAddress", "extension", "description" };
		ArrayList<ElementAttribute> att = new ArrayList<ElementAttribute>();
		// the document type in words, as the type box shows it
		att.add(HyperElementTable.createClientProperty(prefix + properties[0],
				DocumentUtil.getString("LogMiscDocumentVO." + properties[0]), false, new MiscDocTypeRenderer()));
		for (int i = 1; i < properties.length; i++) {
			att.add(HyperElementTable.createClientProperty(prefix + properties[i],
					DocumentUtil.getString("LogMiscDocumentVO." + properties[i])));
		}
		// The change date is added after the loop, outside the array, so that it can take the time
		// renderer.
		att.add(HyperElementTable.createClientProperty(prefix + "lastchangeDate",
				DocumentUtil.getString("LogMiscDocumentVO.lastchangeDate"), false, new TimeRenderer()));
		HyperElementTable table = new HyperElementTable();
		table.registerElementClassAttributes(att);
		table.initExtendColumn();
		return table;
	}
}
