/*
 * Shows one vendor contract price item in a read-only window. The constructor lays out display
 * fields, and setVO fills them and the title, so setVO is called after construction; a null item
 * leaves them unchanged. The contract's detail UI is only stored and handed back by getContractUI.
 */
package bb.app.lite2.pur.vcp;

import bb.common.VendorContractPriceItemVO;
import bb.gui.ClientUtil;
import bb.gui.base.ClientUI;
import bb.gui.pur.PurchasingUtil;
import bb.gui.sales.SalesUtil;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.PermissionPanel;
import bb.gui.swing.TableLayout;

import java.awt.BorderLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Shows one item of a vendor contract price: the contract, the part, its price, discount and
 * comments.
 */
public class VendorContractPriceItemUI extends ClientUI {
	private static final long serialVersionUID = 1L;

	private final VendorContractPriceDetailUI contractUI;

	/**
	 * Only help and close buttons, since nothing here can be edited.
	 */
	private final ButtonPane windowButtonPane = ButtonPaneFactory.createButtonPane("help|close");

	private final JTextField txtContract = new DisplayTextField();
	private final JTextField txtPart = new DisplayTextField();
	private final JTextField txtPrice = new DisplayTextField();
	private final JTextField txtDiscount = new DisplayTextField();
	private final JTextArea txtComments = new JTextArea(3, 30);

	public VendorContractPriceItemUI(VendorContractPriceDetailUI contractUI) {
		this.contractUI = contractUI;
		setLayout(new BorderLayout());
		setTitle(PurchasingUtil.getString("VendorContractPriceItemUI.Title"));
		JPanel mainPane = new JPanel(new TableLayout(10, 5));
		mainPane.setBorder(ClientUtil.createTitleBorder(PurchasingUtil.getString("VendorContractPriceUI.Title"),
				new Insets(3, 10, 10, 10)));
		// The comments area is made read-only like the display fields.
		txtComments.setEditable(false);
		txtComments.setLineWrap(true);
		txtComments.setWrapStyleWord(true);
		mainPane.add(new JLabel(PurchasingUtil.getString("VendorContractPriceItemUI.Contract")));
		mainPane.add(txtContract);
		mainPane.add(new JLabel(SalesUtil.getString("ContractPriceItemUI.Part")));
		mainPane.add(txtPart);
		mainPane.add(new JLabel(SalesUtil.getString("ContractPriceItemUI.Price")));
		// Only the price is wrapped by PermissionPanel.getCostPanel; the other fields are added
		// directly.
		mainPane.add(PermissionPanel.getCostPanel(txtPrice));
		mainPane.add(new JLabel(SalesUtil.getString("ContractPriceItemUI.Discount")));
		mainPane.add(txtDiscount);
		mainPane.add(new JLabel(SalesUtil.getString("ContractPriceItemUI.Comments")));
		mainPane.add(new JScrollPane(txtComments));
		add(mainPane, BorderLayout.CENTER);
		add(windowButtonPane, BorderLayout.SOUTH);
		ClientUtil.setupWindow(this);
	}

	public VendorContractPriceDetailUI getContractUI() {
		return contractUI;
	}

	public void setVO(VendorContractPriceItemVO vo) {
		if (vo == null)
			return;
		// Contract number, two spaces, then the name; a null name is passed through
		// getStringWithoutNull.
		txtContract.setText(vo.getPk().getContractNumber() + "  " + ClientUtil.getStringWithoutNull(vo.getContractName()));
		txtPart.setText(vo.getPk().getPartNumber() + " / " + vo.getPk().getPartType());
		// The price uses the controlled-decimal format, while the discount uses the plain number
		// format.
		txtPrice.setText(ClientUtil.getNumberStringControlledDecimal(vo.getListPrice()));
		txtDiscount.setText(ClientUtil.getNumberString(vo.getDiscount()));
		txtComments.setText(vo.getComments());
		// The part number is appended to the base title, so each open item window can be told
		// apart.
		setTitle(PurchasingUtil.getString("VendorContractPriceItemUI.Title") + " " + vo.getPk().getPartNumber());
	}
}
