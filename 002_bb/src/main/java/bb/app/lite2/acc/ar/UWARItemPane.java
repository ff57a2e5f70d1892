/*
 * Edits the line items of an accounts receivable invoice and their totals. An
 * AbstractItemOperatePane works on the record's item list through an ARInvoiceItemTable, while a
 * TotalCalculate on the same table pushes running totals into one shared ARItemUpdateTotalPane. On
 * leaving, the items and freight total are written back to the record only when the freight input
 * passes its check.
 */
package bb.app.lite2.acc.ar;

import bb.common.AccountsReceivableItemVO;
import bb.common.AccountsReceivableVO;
import bb.common.BB2Part;
import bb.common.PartPK;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.AbstractBomEditUI;
import bb.gui.swing.AbstractItemOperatePane;
import bb.gui.swing.AbstractPartEditUI;
import bb.gui.swing.DefaultUIUpdateItemPane;
import bb.gui.swing.ItemTotalObject;
import bb.gui.swing.TotalCalculate;

import java.awt.BorderLayout;
import java.math.BigDecimal;

import javax.swing.JPanel;

public class UWARItemPane extends DefaultUIUpdateItemPane {

	AccountsReceivableVO vo;

	AbstractItemOperatePane mainPane;

	public UWARItemPane(final AccountsReceivableVO vo) {
		this.vo = vo;

		ARInvoiceItemTable table = new ARInvoiceItemTable(false);
		// This single total pane is shared by getTotalPane and the TotalCalculate below, so the
		// totals shown are the ones beforeLeave reads.
		final ARItemUpdateTotalPane totalPane = new ARItemUpdateTotalPane();
		mainPane = new AbstractItemOperatePane(vo, vo
				.getAccountsReceivableItems(), table, false, false) {

			public AbstractBomEditUI getBomEditUI() {
				return new bb.app.lite2.swing.AbstractBomEditUI() {

					// 创建生成
					public Object getSinalItemFromTree(Object vo,
							PartPK partPK, BigDecimal plan) {
						// Builds one item for a part picked from the tree: the server fills an
						// item for the record, part and planned quantity, then the item gets the
						// next invoice item number. If the server call fails, the error is shown
						// and null is returned.
						AccountsReceivableVO poVO = (AccountsReceivableVO) vo;
						AccountsReceivableItemVO itemVO = null;
						BB2Part part = new BB2Part(partPK, "INVENTORY");
						try {
							itemVO = AccountingServerActionManager
									.getInstance().initAccountsReceivableItemVO(
											poVO,
											part,
											plan);
							itemVO.getPk().setInvoiceItemNumber(getNextItemNumber());
						} catch (ServerActionException e) {
							ClientUtil.showException(e);
						}
						return itemVO;

					}

				};
			}

			public AbstractPartEditUI getPartItemEditUI() {
				return new ARPartEditPane(UWARItemPane.this);
			}

			public JPanel getTotalPane(Object v) {
				totalPane.setDate(v);
				return totalPane;

			}

			public String getNextItemNumber() {
				return getTable().getNextItemNumber(
						"pk.invoiceItemNumber",
						3);
			}

		};

		// Totals use listPrice as the unit price and qtyShipped as the quantity, and each result
		// is handed to the total pane.
		new TotalCalculate(table, "AR") {
			public void doSetTotal(ItemTotalObject total) {
				totalPane.setDynamicData(total);
			}

			public String getPricePerUnitProperty() {
				return "listPrice";
			}

			public String getQuantityOrdered() {
				return "qtyShipped";
			}

		};
		this.setLayout(new BorderLayout());
		this.add(mainPane);
	}

	public String getTitle() {
		return AccountingUtil.getString("UWARItemPane.Title");
	}

	public String getDescription() {
		return AccountingUtil.getString("UWARItemPane.Description")
				+ vo.getInvoiceNumber() + "'.";
	}

	public boolean isFinishable() {
		return true;
	}

	public boolean isCancelable() {
		return true;
	}

	public void afterActive() {
	}

	public boolean beforeLeave() {
		// The cast relies on the total pane being the ARItemUpdateTotalPane supplied above. A
		// failed freight check leaves the record untouched and returns false to the caller.
		ARItemUpdateTotalPane totalPane=(ARItemUpdateTotalPane)mainPane.getTotalPane();
		boolean checkResult=totalPane.checkFreightInput();
		if(checkResult){
		vo.setAccountsReceivableItems(mainPane.getItems());
		vo.setFreightTotal(totalPane.getFreightValue());
		}
		return checkResult;
	}

	public void doHelp() {
	}

}
