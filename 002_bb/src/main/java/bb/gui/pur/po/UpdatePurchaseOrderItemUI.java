/*
 * A dialog that edits one PurchaseOrderItemVO in place for a UWPurchaseOrderItemPane: the
 * constructor loads the line into the general pane and, when needManufacture is true, the part's
 * manufacturers into mfgTable. OK runs confirm, which validates, writes the fields into that same
 * object, closes the dialog, then adds the line to the item step's table when new or redraws its
 * node when edited. needManufacture is asked in init, in the constructor and in confirm, so an
 * override must give the same answer each time, and it runs before the subclass's own fields are
 * set.
 */
package bb.gui.pur.po;

import bb.common.BB2Part;
import bb.common.PurchaseOrderItemManufacturerPK;
import bb.common.PurchaseOrderItemManufacturerVO;
import bb.common.PurchaseOrderItemVO;
import bb.gui.ClientUtil;
import bb.gui.base.BB2Node;
import bb.gui.pur.PurchasingUtil;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.DefaultItemUPdatePane;
import bb.gui.swing.MfgTable;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

/**
 * Editor of one purchase order line, opened from the item step of the update wizard. OK copies
 * the fields (and the checked manufacturers) into the line; a new line is added to the step's
 * table, an edited one redrawn.
 */
@SuppressWarnings("serial")
public class UpdatePurchaseOrderItemUI extends DefaultItemUPdatePane {

	ButtonPane buttonPane = ButtonPaneFactory.createButtonPane("help|okWithoutClose,addCancel");

	JPanel mainPane = new JPanel(new BorderLayout());

	JTabbedPane tab = new JTabbedPane();

	UpdatePurchaseOrderItemGeneralPane generalInfoPane = new UpdatePurchaseOrderItemGeneralPane();

	POItemMfgTable mfgTable = new POItemMfgTable();

	PurchaseOrderItemVO vo = null;

	String currency = null;

	UWPurchaseOrderItemPane itemPane = null;

	boolean isAdd = false;

	public UpdatePurchaseOrderItemUI(final PurchaseOrderItemVO vo, String currency, final UWPurchaseOrderItemPane itemPane, boolean isAdd) {
		super(itemPane);
		this.vo = vo;
		this.currency = currency;
		this.itemPane = itemPane;
		this.isAdd = isAdd;
		init();
		// With no line the dialog opens empty, and confirm returns at once, so OK does nothing.
		if (vo != null) {
			generalInfoPane.setVO(vo);
			if (needManufacture()) {
				mfgTable.initData(new BB2Part(vo.getPartNumber(), vo.getPartType(), vo.getPartFrom()), vo);
			}
		}
		// afterInit runs after the data is loaded, so a subclass sees filled panes, and before the
		// window is set up.
		afterInit();
		ClientUtil.setupWindow(this);
	}

	private void init() {
		// The currency, when given, follows the title in parentheses, e.g. " (USD)".
		setTitle(PurchasingUtil.getString("UpdatePurchaseOrderItemUI.Title") + (currency == null ? "" : " (" + currency + ")"));
		setLayout(new BorderLayout());
		mainPane.setBorder(BorderFactory.createEmptyBorder(3, 10, 0, 10));
		mainPane.add(generalInfoPane, BorderLayout.NORTH);
		if (needManufacture()) {
			tab.add(new JScrollPane(mfgTable), PurchasingUtil.getString("UpdatePurchaseOrderItemUI.Manufacturer"));
			mainPane.add(tab, BorderLayout.CENTER);
		}
		add(mainPane, BorderLayout.CENTER);
		add(buttonPane, BorderLayout.SOUTH);
		buttonPane.getOkButton().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				confirm();
			}
		});
	}

	/**
	 * Called when the editor is built; an edition adjusts the panes here.
	 */
	protected void afterInit() {
	}

	/**
	 * Whether the line's manufacturers are chosen in the editor.
	 */
	protected boolean needManufacture() {
		return true;
	}

	public UpdatePurchaseOrderItemGeneralPane getGeneralInfoPane() {
		return generalInfoPane;
	}

	private void confirm() {
		if (vo == null || !generalInfoPane.checkInput()) {
			return;
		}
		// The node is looked up before fillVO, while the line still holds the values it was loaded
		// with.
		BB2Node node = isAdd ? null : itemPane.getNode(vo);
		generalInfoPane.fillVO(vo);
		if (needManufacture()) {
			vo.setPurchaseOrderItemManufacturer(mfgTable.getCheckedData());
		}
		// The dialog closes before the table changes, and only after the input passed checkInput.
		dispose();
		if (isAdd) {
			// An edited line whose node is not found is still updated in the object but is not
			// redrawn.
			itemPane.getTable().addElement(vo);
		} else if (node != null) {
			node.updateUI();
		}
		ClientUtil.scrollToLastEditRow(itemPane.getTable());
	}

	/**
	 * The manufacturers of the line's part; the checked ones are the line's.
	 */
	static class POItemMfgTable extends MfgTable<PurchaseOrderItemVO, PurchaseOrderItemManufacturerVO> {

		POItemMfgTable() {
			super(true);
		}

		@SuppressWarnings("unchecked")
		public Collection<PurchaseOrderItemManufacturerVO> getItemMfgs() {
			return getItemVo().getPurchaseOrderItemManufacturer();
		}

		public Short getItemMfgII(PurchaseOrderItemManufacturerVO itemMfg) {
			// The manufacturer's number within the line is the item number of its key.
			return itemMfg.getPk().getItemNumber();
		}

		/**
		 * Builds a line manufacturer from a row of the part's manufacturers, keyed on the line's
		 * order and line numbers plus the row's own number.
		 */
		protected PurchaseOrderItemManufacturerVO convertPartMfgToItemMfg(int row) {
			PurchaseOrderItemManufacturerPK pk = new PurchaseOrderItemManufacturerPK();
			pk.setPurchaseOrderNumber(getItemVo().getPk().getPurchaseOrderNumber());
			pk.setPurchaseOrderItemNumber(getItemVo().getPk().getPurchaseOrderItemNumber());
			pk.setItemNumber(getRowPropertyII(row));
			PurchaseOrderItemManufacturerVO itemMfg = new PurchaseOrderItemManufacturerVO();
			itemMfg.setPk(pk);
			itemMfg.setManufacturerName(getRowPropertyMfg(row));
			itemMfg.setManufacturerPartNumber(getRowPropertyMpn(row));
			return itemMfg;
		}
	}
}
