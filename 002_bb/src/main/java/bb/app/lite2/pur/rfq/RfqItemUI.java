/*
 * Builds a window for one RFQ item: the general panel on top, a comment and note panel beneath it,
 * then tabs for manufacturers and part vendors, with help and close buttons at the bottom. The
 * constructor creates the vendor table from the isTool flag and then lays everything out. setVO
 * fills all the panels and finally enables the general panel's browser buttons according to the
 * texts it just set.
 */
package bb.app.lite2.pur.rfq;

import bb.common.BB2Part;
import bb.common.RequestForQuoteItemVO;
import bb.gui.ClientUtil;
import bb.gui.base.ClientUI;
import bb.gui.eng.part.PartVendorTable;
import bb.gui.pur.PurchasingUtil;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.CommentNotePane;
import bb.gui.swing.MfrTable;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

public class RfqItemUI extends ClientUI {
	BorderLayout layout = new BorderLayout();
	ButtonPane buttonPane = ButtonPaneFactory.createButtonPane("help|close");
	JPanel mainPane = new JPanel();
	BorderLayout mainLayout = new BorderLayout();
	RfqItemGeneralPane generalPane = new RfqItemGeneralPane();
	JPanel centerPane = new JPanel();
	BorderLayout centerLayout = new BorderLayout();
	CommentNotePane commentPane = new CommentNotePane(false);
	JPanel mfrPane = new JPanel();
	BorderLayout mfrLayout = new BorderLayout();
	JTabbedPane tab = new JTabbedPane();
	JScrollPane jScrollPane1 = new JScrollPane();
	MfrTable table = new MfrTable();
	RequestForQuoteItemVO vo = null;
	PartVendorTable vendorTable;

	public RfqItemUI(boolean isTool) {
		// vendorTable has to exist before init runs, because init adds it to the vendors tab.
		vendorTable = new PartVendorTable(false, false, false, isTool);
		init();
		ClientUtil.setupWindow(this);
	}

	private void init() {
		this.setTitle(PurchasingUtil.getString("RfqItemUI.Title"));
		this.setLayout(layout);
		mainPane.setBorder(BorderFactory.createEmptyBorder(3, 10, 0, 10));
		mainPane.setLayout(mainLayout);
		centerPane.setLayout(centerLayout);
		mfrPane.setLayout(mfrLayout);
		this.add(buttonPane, BorderLayout.SOUTH);
		this.add(mainPane, BorderLayout.CENTER);
		mainPane.add(generalPane, BorderLayout.NORTH);
		mainPane.add(centerPane, BorderLayout.CENTER);
		centerPane.add(commentPane, BorderLayout.NORTH);
		centerPane.add(tab, BorderLayout.CENTER);
		mfrPane.add(jScrollPane1, BorderLayout.CENTER);
		jScrollPane1.getViewport().add(table);
		tab.add(mfrPane, PurchasingUtil.getString("PurchaseOrderItemUI.Manufacturer"));
		tab.add(new JScrollPane(vendorTable), PurchasingUtil.getString("PurchaseOrderItemUI.Vendors"));
	}

	/**
	 * A null vo leaves the window as it is, keeping its title and contents.
	 */
	public void setVO(RequestForQuoteItemVO vo) {
		if (vo != null) {
			this.vo = vo;
			this.setTitle(vo.getPk().getRequestForQuoteNumber() + "." + vo.getPk().getRequestForQuoteItemNumber()
				+ " " + PurchasingUtil.getString("PurchaseOrderUI.Properties"));
			generalPane.setValue(vo);
			// The comment pane is removed only when both texts are empty; a null value counts as
			// empty.
			if ((vo.getRfqItemComments() == null || vo.getRfqItemComments().equals(""))
				&& (vo.getRfqItemPrivateNotes() == null || vo.getRfqItemPrivateNotes().equals(""))) {
				// Once removed, commentPane is not re-added anywhere in this class, so a later
				// setVO with comments only updates the text of the detached pane.
				centerPane.remove(commentPane);
			} else {
				commentPane.setComments(vo.getRfqItemComments());
				commentPane.setPrivateNote(vo.getRfqItemPrivateNotes());
			}
			// The vendor tab is filled from the item's part number, type and origin, and the
			// manufacturer tab from the item's own manufacturer list.
			vendorTable.installTableData(new BB2Part(vo.getPartNumber(), vo.getPartType(), vo.getPartFrom()));
			table.installTableData(vo.getRequestForQuoteItemManufacturer());
			setComponentPropertiesAfterSettingData();
		}
		
	}

	/**
	 * Each browser button is enabled only when its field holds text. equalsIgnoreCase("") is just
	 * an emptiness test, so a field of spaces still enables the button. This must run after
	 * generalPane.setValue so that it sees the new texts.
	 */
	void setComponentPropertiesAfterSettingData() {
		if (generalPane.txtRfq.getText().equalsIgnoreCase("")) {
			generalPane.btnRfq.setEnabled(false);
		} else {
			generalPane.btnRfq.setEnabled(true);
		}
		if (generalPane.txtDesc.getText().equalsIgnoreCase("")) {
			generalPane.btnDesc.setEnabled(false);
		} else {
			generalPane.btnDesc.setEnabled(true);
		}
	}
}
