/*
 * Describes the columns of a table of RMA documents and builds the MiscDocAgent that names one
 * document to the server. The constructor registers seven columns for BB2Node rows. createAgent
 * copies the document's identifying fields from a ReturnMaterialAuthorizationDocumentVO into a new
 * agent and adds the client's local IP and hardware address.
 */
package bb.gui.sales.rma;

import bb.common.MiscDocAgent;
import bb.common.ReturnMaterialAuthorizationDocumentVO;
import bb.gui.ClientUtil;
import bb.gui.base.BB2Node;
import bb.gui.sales.SalesUtil;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;

import java.util.ArrayList;

import calralia.ElementAttribute;

/**
 * The documents attached to an RMA (ReturnMaterialAuthorizationDocumentVO): file, description, date, comments and
 * who changed them last.
 */
@SuppressWarnings("serial")
public class RMADocumentTable extends HyperElementTable {

	public RMADocumentTable() {
		ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
		attributes.add(HyperElementTable.createClientProperty("bb2.docName", SalesUtil.getString("RMADocumentTable.FileName")));
		// The description is the only column marked to take extra width, so it grows when the
		// table is wider than its columns need.
		ElementAttribute description = HyperElementTable.createClientProperty("bb2.documentDescription", SalesUtil.getString("RMADocumentTable.Description"));
		description.setExtraWidthAssignable(true);
		attributes.add(description);
		// The extension is centered, and both date columns go through DateRenderer.
		attributes.add(HyperElementTable.createClientProperty("bb2.extension", SalesUtil.getString("RMADocumentTable.Extension"), false, new CenteredRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.documentDate", SalesUtil.getString("RMADocumentTable.DocumentDate"), false, new DateRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.comments", SalesUtil.getString("RMADocumentTable.Comments")));
		attributes.add(HyperElementTable.createClientProperty("bb2.lastUser", SalesUtil.getString("RMADocumentTable.LastChangeUser")));
		attributes.add(HyperElementTable.createClientProperty("bb2.lastChangeDate", SalesUtil.getString("RMADocumentTable.LastChangeDate"), false, new DateRenderer()));
		registerElementClassAttributes(BB2Node.class, attributes);
		// Runs after the column attributes are registered, once the column set is complete.
		initExtendColumn();
	}

	/**
	 * The agent that names the document on the server (its RMA and control number), for
	 * deleting or reading it.
	 */
	public static MiscDocAgent createAgent(ReturnMaterialAuthorizationDocumentVO vo) {
		MiscDocAgent agent = new MiscDocAgent();
		// The RMA number becomes the record number, and the vo's getIi value is passed as the
		// control number; together they name the document on the server.
		agent.setRecNumber(vo.getRmaNumber());
		agent.setControlNumber(vo.getIi());
		agent.setDocName(vo.getDocName());
		agent.setExtension(vo.getExtension());
		agent.setDocLength(vo.getDocLength());
		agent.setDocDescription(vo.getDocumentDescription());
		// Along with the document fields, the client's local IP and hardware address are sent with
		// the agent.
		agent.setLanIp(ClientUtil.getLocalIpAddress());
		agent.setMacAdd(ClientUtil.getHardwareAddress());
		return agent;
	}
}
