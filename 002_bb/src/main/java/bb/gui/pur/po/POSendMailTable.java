package bb.gui.pur.po;

import bb.gui.base.BB2Node;
import bb.gui.pur.PurchasingUtil;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.RightRenderer;

import java.util.ArrayList;

import calralia.ElementAttribute;

/**
 * The files attached to a mail to a vendor, each with a check box: the checked rows are sent.
 * A row keeps the file's name, extension, size and, as "drawing", its content.
 */
@SuppressWarnings("serial")
public class POSendMailTable extends HyperElementTable {

	public POSendMailTable() {
		ArrayList<ElementAttribute> attributes = getSelectableAttributes(true, true);
		ElementAttribute name = HyperElementTable.createClientProperty("name", PurchasingUtil.getString("POSendMailTable.FileName"));
		name.setExtraWidthAssignable(true);
		attributes.add(name);
		attributes.add(HyperElementTable.createClientProperty("extension", PurchasingUtil.getString("POSendMailTable.Extension"), false, new CenteredRenderer()));
		attributes.add(HyperElementTable.createClientProperty("size", PurchasingUtil.getString("POSendMailTable.Size"), false, new RightRenderer()));
		registerElementClassAttributes(BB2Node.class, attributes);
		initExtendColumn();
	}

	/**
	 * Adds a checked row for a file to send.
	 */
	public BB2Node addFile(String fileName, String extension, byte[] content) {
		BB2Node node = new BB2Node();
		// Checked from the start, so an added file is sent unless the user unchecks it.
		node.putClientProperty(SELECT, Boolean.TRUE);
		node.putClientProperty("name", fileName);
		node.putClientProperty("extension", extension);
		// Size is the content's length in bytes; null content gives size 0 and keeps null as the
		// drawing.
		node.putClientProperty("size", Long.valueOf(content == null ? 0 : content.length));
		node.putClientProperty("drawing", content);
		// Every call adds a row, even for a file already listed.
		getDataBox().addElement(node);
		return node;
	}
}
