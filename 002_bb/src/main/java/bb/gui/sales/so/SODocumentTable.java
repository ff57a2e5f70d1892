/*
 * Sets up a table of sales order documents and builds the server agent for one of them. The
 * constructor registers seven client-property columns for BB2Node rows, each titled from a
 * SalesUtil string. createAgent copies a SalesOrderDocumentVO's identifiers and file metadata into
 * a MiscDocAgent, adding this client's local IP and hardware address.
 */
package bb.gui.sales.so;

import bb.common.MiscDocAgent;
import bb.common.SalesOrderDocumentVO;
import bb.gui.ClientUtil;
import bb.gui.base.BB2Node;
import bb.gui.sales.SalesUtil;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;

import java.util.ArrayList;

import calralia.ElementAttribute;

/**
 * The documents attached to a sales order (SalesOrderDocumentVO): file, description, date, comments and
 * who changed them last.
 */
@SuppressWarnings("serial")
public class SODocumentTable extends HyperElementTable {

	public SODocumentTable() {
		ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
		attributes.add(HyperElementTable.createClientProperty("bb2.docFileName", SalesUtil.getString("SODocumentTable.FileName")));
		ElementAttribute description = HyperElementTable.createClientProperty("bb2.docDescription", SalesUtil.getString("SODocumentTable.Description"));
		// Description is the only column marked to take extra width, so spare horizontal space
		// goes to it.
		description.setExtraWidthAssignable(true);
		attributes.add(description);
		// Extension is centred and both date columns use DateRenderer; these three columns pass
		// false plus a renderer, while the others use the shorter form.
		attributes.add(HyperElementTable.createClientProperty("bb2.extension", SalesUtil.getString("SODocumentTable.Extension"), false, new CenteredRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.documentDate", SalesUtil.getString("SODocumentTable.DocumentDate"), false, new DateRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.comments", SalesUtil.getString("SODocumentTable.Comments")));
		attributes.add(HyperElementTable.createClientProperty("bb2.lastChangeUser", SalesUtil.getString("SODocumentTable.LastChangeUser")));
		attributes.add(HyperElementTable.createClientProperty("bb2.lastChangeDate", SalesUtil.getString("SODocumentTable.LastChangeDate"), false, new DateRenderer()));
		// Binds the finished attribute list to BB2Node, so rows of that class get these columns;
		// the list must be complete before this call.
		registerElementClassAttributes(BB2Node.class, attributes);
		initExtendColumn();
	}

	/**
	 * The agent that names the document on the server (its order and control number), for
	 * deleting or reading it.
	 */
	public static MiscDocAgent createAgent(SalesOrderDocumentVO vo) {
		MiscDocAgent agent = new MiscDocAgent();
		agent.setOrderNumber(vo.getSoNumber());
		// The document's ii value is stored as the agent's control number.
		agent.setControlNumber(vo.getIi());
		agent.setDocName(vo.getDocFileName());
		agent.setExtension(vo.getExtension());
		agent.setDocLength(vo.getDocLength());
		agent.setDocDescription(vo.getDocDescription());
		// The LAN IP and MAC address come from this machine, not from the VO, and are set on every
		// agent built here.
		agent.setLanIp(ClientUtil.getLocalIpAddress());
		agent.setMacAdd(ClientUtil.getHardwareAddress());
		return agent;
	}
}
