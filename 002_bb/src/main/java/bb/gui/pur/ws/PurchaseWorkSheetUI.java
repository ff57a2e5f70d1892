/*
 * Read-only window for one purchase work sheet: number, description and due date above a table of
 * its items, with only help and close buttons. The constructor registers the item columns for
 * BB2Node rows by property paths under bb2; setVO fills the fields and installs the sheet's item
 * list into the table. The shown code sends nothing back to a server.
 */
package bb.gui.pur.ws;

import bb.common.PurchaseWorkSheetVO;
import bb.gui.ClientUtil;
import bb.gui.base.BB2Node;
import bb.gui.base.ClientUI;
import bb.gui.pur.PurchasingUtil;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.RightRenderer;
import bb.gui.swing.TableLayout;
import bb.gui.swing.renderer.PartRenderer;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import calralia.ElementAttribute;

/**
 * A purchase work sheet: the parts a buyer is to buy (PurchaseWorkSheetItemVO lines), with their
 * quantity, date and notes, as made from a sales order or a quote.
 */
@SuppressWarnings("serial")
public class PurchaseWorkSheetUI extends ClientUI {

	PurchaseWorkSheetVO vo = null;

	JTextField txtNumber = new DisplayTextField();

	JTextField txtDescription = new DisplayTextField();

	JTextField txtDueDate = new DisplayTextField();

	HyperElementTable table = new HyperElementTable();

	/**
	 * Only help and close are offered; the window has no save path.
	 */
	ButtonPane buttonPane = ButtonPaneFactory.createButtonPane("help|close");

	public PurchaseWorkSheetUI() {
		setTitle(PurchasingUtil.getString("PurchaseWorkSheetUI.Title"));
		setLayout(new BorderLayout());
		JPanel fieldsPane = new JPanel(new TableLayout(10, 3));
		fieldsPane.add(new JLabel(PurchasingUtil.getString("PurchaseWorkSheetUI.WorkSheet")));
		fieldsPane.add(txtNumber);
		fieldsPane.add(new JLabel(PurchasingUtil.getString("PurchaseWorkSheetUI.Description")));
		fieldsPane.add(txtDescription);
		fieldsPane.add(new JLabel(PurchasingUtil.getString("PurchaseWorkSheetUI.DueDate")));
		fieldsPane.add(txtDueDate);
		ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
		// All paths start with bb2 and the columns are registered for BB2Node below, so rows are
		// read through that node type.
		attributes.add(HyperElementTable.createClientProperty("bb2.pk.itemNumber", PurchasingUtil.getString("PurchaseWorkSheetUI.Item"), false, new CenteredRenderer()));
		// The part column builds a PartPK from the item's partNumber and partType, without the pk
		// step used for the item number.
		attributes.add(HyperElementTable.createClientProperty("bb2.Object:bb.common.PartPK(java.lang.String,java.lang.String):partNumber+partType",
				PurchasingUtil.getString("PurchaseWorkSheetUI.Part"), false, new PartRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.quantity", PurchasingUtil.getString("PurchaseWorkSheetUI.Qty"), false, new RightRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.delivery", PurchasingUtil.getString("PurchaseWorkSheetUI.Delivery"), false, new DateRenderer()));
		ElementAttribute comments = HyperElementTable.createClientProperty("bb2.comments", PurchasingUtil.getString("PurchaseWorkSheetUI.Comments"));
		// Comments is the one column given spare width.
		comments.setExtraWidthAssignable(true);
		attributes.add(comments);
		attributes.add(HyperElementTable.createClientProperty("bb2.itemNotes", PurchasingUtil.getString("PurchaseWorkSheetUI.Notes")));
		// Registered against BB2Node.class, unlike the contract lists, which register attributes
		// without a class.
		table.registerElementClassAttributes(BB2Node.class, attributes);
		table.initExtendColumn();
		JPanel mainPane = new JPanel(new BorderLayout(0, 5));
		mainPane.setBorder(BorderFactory.createEmptyBorder(5, 10, 0, 10));
		mainPane.add(fieldsPane, BorderLayout.NORTH);
		mainPane.add(new JScrollPane(table), BorderLayout.CENTER);
		add(mainPane, BorderLayout.CENTER);
		add(buttonPane, BorderLayout.SOUTH);
		ClientUtil.setupWindow(this);
	}

	public void setVO(PurchaseWorkSheetVO vo) {
		this.vo = vo;
		// A null sheet returns before any field or row is touched.
		if (vo == null) {
			return;
		}
		// String.valueOf turns the key's number into text for the field.
		txtNumber.setText(String.valueOf(vo.getPk().getWorkSheetNumber()));
		txtDescription.setText(vo.getDescription());
		// Due date is shown as a local date string, without time, unlike the contract panes' time
		// strings.
		txtDueDate.setText(ClientUtil.getDateLocalString(vo.getDueDate()));
		// The items come straight from the record; no server call is made here.
		table.installTableData(vo.getPurchaseWorkSheetItem());
	}
}
