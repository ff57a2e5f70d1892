/*
 * Builds a read-only panel that shows the general fields of one RFQ item as label and field pairs
 * in two side-by-side columns. The constructor lays the panel out once, and setValue then fills
 * every field from a RequestForQuoteItemVO. The RFQ browser button looks up the RFQ by the number
 * shown in its field and opens it in a main tab. The description button opens the description text
 * in a larger text area. The part handlers read the part key back from partPane and pass it to
 * PartActionManager.
 */
package bb.app.lite2.pur.rfq;

import bb.common.PartPK;
import bb.common.RequestForQuoteItemVO;
import bb.common.RequestForQuoteVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.eng.part.PartActionManager;
import bb.gui.pur.PurchasingUtil;
import bb.gui.server.PurchasingServerActionManager;
import bb.gui.swing.BrowserButton;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.PartPKPane;
import bb.gui.swing.StatusTextField;
import bb.gui.swing.TableLayout;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class RfqItemGeneralPane extends JPanel {
	/**
	 * With two columns and a 10-pixel gap, leftPane and rigthPane sit side by side.
	 */
	GridLayout layout = new GridLayout();
	JPanel leftPane = new JPanel();
	TableLayout leftPaneLayout = new TableLayout(10, 3);
	JPanel rigthPane = new JPanel();
	TableLayout rightPaneLayout = new TableLayout(10, 3);
	JLabel lbRfq = new JLabel();
	JPanel rfqPane = new JPanel();
	JTextField txtRfq = new DisplayTextField();
	BrowserButton btnRfq = new BrowserButton();
	BorderLayout paneLayout = new BorderLayout();
	JLabel lbItem = new JLabel();
	JTextField txtItem = new DisplayTextField();
	JLabel lbPart = new JLabel();
	PartPKPane partPane = new PartPKPane();
	JTextField txtUnit = new DisplayTextField();
	JLabel lbUnit = new JLabel();
	JTextField txtCostUnit = new DisplayTextField();
	JLabel lbCostUnit = new JLabel();
	JTextField txtDesc = new DisplayTextField();
	JLabel lbDesc = new JLabel();
	JPanel descPane = new JPanel();
	BorderLayout descLayout = new BorderLayout();
	BrowserButton btnDesc = new BrowserButton();
	JLabel lbQty = new JLabel();
	JTextField txtQuantity = new DisplayTextField();
	JLabel lbRec = new JLabel();
	JTextField txtRec = new DisplayTextField();
	JLabel lbDiscount = new JLabel();
	JTextField txtDiscount = new DisplayTextField();
	JLabel lbExtPrice = new JLabel();
	JTextField txtExtPrice = new DisplayTextField();
	JLabel lbDateReq = new JLabel();
	JTextField txtDateReq = new DisplayTextField();
	JLabel lbDelay = new JLabel();
	JTextField txtDelay = new DisplayTextField();
	JLabel lbStatus = new JLabel();
	JTextField txtStatus = new StatusTextField();

	/**
	 * A failure while building is shown to the user rather than thrown, so the panel can come up
	 * only partly laid out.
	 */
	public RfqItemGeneralPane() {
		try {
			init();
		} catch (Exception ex) {
			ClientUtil.showException(ex);
		}
	}

	private void init() {
		layout.setColumns(2);
		layout.setHgap(10);
		setBorder(ClientUtil.createTitleBorder(
			PurchasingUtil.getString("RfqItemGeneralPane.GeneralInformation"), new Insets(10, 10, 10, 10)));
		setLayout(layout);
		leftPane.setLayout(leftPaneLayout);
		rigthPane.setLayout(rightPaneLayout);
		lbRfq.setEnabled(true);
		lbRfq.setText(PurchasingUtil.getString("RfqItemGeneralPane.RFQ"));
		rfqPane.setLayout(paneLayout);
		lbItem.setText(PurchasingUtil.getString("RfqItemGeneralPane.Item"));
		lbPart.setToolTipText("");
		lbPart.setText(PurchasingUtil.getString("RfqItemGeneralPane.Part"));
		lbUnit.setText(PurchasingUtil.getString("RfqItemGeneralPane.Unit"));
		lbCostUnit.setText(PurchasingUtil.getString("RfqItemGeneralPane.CostUnit"));
		lbDesc.setText(PurchasingUtil.getString("RfqItemGeneralPane.Description"));
		descPane.setLayout(descLayout);
		btnDesc.setText("");
		btnDesc.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnDesc_actionPerformed(e);
			}
		});
		btnRfq.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnRfq_actionPerformed(e);
			}
		});
		lbQty.setText(PurchasingUtil.getString("RfqItemGeneralPane.Quantity"));
		lbRec.setText(PurchasingUtil.getString("RfqItemGeneralPane.QtyReceived"));
		lbDiscount.setText(PurchasingUtil.getString("RfqItemGeneralPane.Discount"));
		lbExtPrice.setText(PurchasingUtil.getString("RfqItemGeneralPane.ExtPrice"));
		lbDateReq.setText(PurchasingUtil.getString("RfqItemGeneralPane.DateRequested"));
		txtDateReq.setToolTipText("");
		lbDelay.setText(PurchasingUtil.getString("RfqItemGeneralPane.DelayDays"));
		lbStatus.setText(PurchasingUtil.getString("RfqItemGeneralPane.Status"));
		// Children are added label first, then field, so the order of these add calls decides
		// which label sits beside which field. The quantity pair still goes to leftPane even
		// though it is added after rigthPane is attached.
		add(leftPane, null);
		leftPane.add(lbRfq, null);
		leftPane.add(rfqPane, null);
		// The RFQ field fills the centre of rfqPane and its browser button sits at the east edge,
		// and descPane is arranged the same way.
		rfqPane.add(btnRfq, BorderLayout.EAST);
		rfqPane.add(txtRfq, BorderLayout.CENTER);
		leftPane.add(lbItem, null);
		leftPane.add(txtItem, null);
		leftPane.add(lbPart, null);
		leftPane.add(partPane, null);
		leftPane.add(lbUnit, null);
		leftPane.add(txtUnit, null);
		leftPane.add(lbCostUnit, null);
		leftPane.add(txtCostUnit, null);
		leftPane.add(lbDesc, null);
		leftPane.add(descPane, null);
		descPane.add(txtDesc, BorderLayout.CENTER);
		add(rigthPane, null);
		leftPane.add(lbQty, null);
		descPane.add(btnDesc, BorderLayout.EAST);
		leftPane.add(txtQuantity, null);
		rigthPane.add(lbRec, null);
		rigthPane.add(txtRec, null);
		rigthPane.add(lbDiscount, null);
		rigthPane.add(txtDiscount, null);
		rigthPane.add(lbExtPrice, null);
		rigthPane.add(txtExtPrice, null);
		rigthPane.add(lbDateReq, null);
		rigthPane.add(txtDateReq, null);
		rigthPane.add(lbDelay, null);
		rigthPane.add(txtDelay, null);
		rigthPane.add(lbStatus, null);
		rigthPane.add(txtStatus, null);
	}

	/**
	 * The vo, its key, quantity, received quantity, discount and extended price must be non-null,
	 * because toString or a getter is called on each of them. The unit, description and status are
	 * handed straight to setText.
	 */
	public void setValue(RequestForQuoteItemVO vo) {
		txtRfq.setText(vo.getPk().getRequestForQuoteNumber());
		txtItem.setText(vo.getPk().getRequestForQuoteItemNumber());
		partPane.setPK(new PartPK(vo.getPartNumber(), vo.getPartType()));
		txtDesc.setText(vo.getDescription());
		txtQuantity.setText(vo.getQuantity().toString());
		txtRec.setText(vo.getReceivedQuantity().toString());
		txtUnit.setText(vo.getUnit());
		// Cost per unit goes through ClientUtil's controlled-decimal formatting, while discount
		// and extended price show their plain toString text.
		txtCostUnit.setText(ClientUtil.getNumberStringControlledDecimal(vo.getCostPerUnit()));
		txtDiscount.setText(vo.getDiscount().toString());
		txtExtPrice.setText(vo.getExtentPrice().toString());
		txtDateReq.setText(ClientUtil.getDateLocalString(vo.getDateRequired()));
		txtDelay.setText(vo.getDelay() + "");
		txtStatus.setText(vo.getStatus());
	}

	void btnDesc_actionPerformed(ActionEvent e) {
		CommonUI.showTextArea(txtDesc);
	}

	/**
	 * Looks up the RFQ by the trimmed number in txtRfq. If the server returns null, an empty RfqUI
	 * with its default title is still opened in a tab. A ServerActionException is shown to the
	 * user and no tab opens.
	 */
	void btnRfq_actionPerformed(ActionEvent e) {
		String rfqNumber = txtRfq.getText().trim();
		try {
			RequestForQuoteVO rfqVO = PurchasingServerActionManager.getInstance().getRequestForQuoteByRfqNumber(
				rfqNumber);
			RfqUI ui = new RfqUI();
			if (rfqVO != null) {
				ui.setVO(rfqVO);
				ui.setTitle(PurchasingUtil.getString("RfqItemGeneralPane.Title")
					+ rfqVO.getRequestForQuoteNumber());
			}
			AbstractMainUI.getInstance().showTab(ui);
		} catch (ServerActionException ex) {
			ClientUtil.showException(ex);
		}
	}

	/**
	 * Uses the part key currently shown in partPane. The three part handlers differ only in which
	 * PartActionManager view they open, and only the traceable view receives this panel as its
	 * parent.
	 */
	void btnRev_actionPerformed(ActionEvent e) {
		PartPK partPk = partPane.getPartPK();
		PartActionManager.showPartRevision(partPk);
	}

	void btnTraceable_actionPerformed(ActionEvent e) {
		PartPK partPk = partPane.getPartPK();
		PartActionManager.showPartTraceable(this, partPk);
	}

	void btnDwg_actionPerformed(ActionEvent e) {
		PartPK partPk = partPane.getPartPK();
		PartActionManager.showPartDrawing(partPk);
	}

	/**
	 * Both reference handlers only show a localized message and open nothing.
	 */
	void btnRef1_actionPerformed(ActionEvent e) {
		CommonUI.showMessage(this, PurchasingUtil.getString("RfqItemGeneralPane.itisntimplemented"));
	}

	void btnRef2_actionPerformed(ActionEvent e) {
		CommonUI.showMessage(this, PurchasingUtil.getString("RfqItemGeneralPane.itisntimplemented"));
	}
}
