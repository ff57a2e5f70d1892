/*
 * Shows one purchase order in a detail window and drives the actions a user can take on it. The
 * constructor builds the layout and wires the button listeners once. setVO then fills every field
 * from a PurchaseOrderVO and sets which buttons are enabled or visible from the order's status,
 * and it can run many times on the same instance. The vo field is the shared state that the
 * actions read: approve, cancel, copy, create AP, the on-hand toggle, prepay links, update and
 * printing all use it. retrieveVO loads an order from the server by number, and the print methods
 * hand the current vo to the template code.
 */
package bb.app.lite2.pur.po;

import bb.app.lite2.acc.ap.APAddWithPOPane;
import bb.common.Constant;
import bb.common.PurchaseOrderVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.IconStore;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.AddUI;
import bb.gui.base.ClientUI;
import bb.gui.base.DetailUI;
import bb.gui.base.NoticeableUI;
import bb.gui.base.TotalNumbersPane;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.i18n.BB2Translator;
import bb.gui.print.PrintSettingPane;
import bb.gui.print.PrintableDetailUI;
import bb.gui.print.TemplateGenerator;
import bb.gui.pur.PurchasingUtil;
import bb.gui.sales.SalesUtil;
import bb.gui.server.ManServerActionManager;
import bb.gui.server.PurchasingServerActionManager;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.BB2UIToggleButton;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.CopyButton;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class PurchaseOrderUI extends bb.gui.pur.po.PurchaseOrderUI implements DetailUI, NoticeableUI,
		PrintableDetailUI {
	/**
	 * Current order; null until setVO or a successful retrieveVO. Most actions dereference it
	 * without a check, so they assume an order has already been shown.
	 */
	PurchaseOrderVO vo = null;

	private PurchaseOrderUIGeneralPane generalPane = new PurchaseOrderUIGeneralPane(this);

	private ButtonPane windowButtonPane = ButtonPaneFactory.createStandardDetailUIButtonPaneWithNotice(this);

	private BB2UIToggleButton btnOnHand = new BB2UIToggleButton();

	private CopyButton btnCopyToPO = new CopyButton();

	/**
	 * Set only by getConcretSettingPane and read by getConcretGenerator.
	 */
	private PurchaseOrderPrintSettingPane printSettingPane = null;

	private BB2UIButton btnCreateAP = new BB2UIButton(AccountingUtil.getString("PurchaseOrderUI.CreateAP")); //$NON-NLS-1$

	/**
	 * Held as fields so setVO can remove these exact instances before adding them again.
	 */
	private ActionListener browserListener = null;

	private ActionListener addListener = null;

	private BB2UIButton btnCancel = new BB2UIButton();

	public PurchaseOrderUI() {
		init();
	}

	private void init() {
		// Clears any existing components first, so the layout starts from empty.
		this.removeAll();
		this.setLayout(new BorderLayout());
		this.add(generalPane);
		this.add(windowButtonPane, BorderLayout.SOUTH);
		windowButtonPane.getLeftButtonPane().add(btnOnHand);
		windowButtonPane.getLeftButtonPane().add(btnCopyToPO);
		windowButtonPane.getLeftButtonPane().add(btnCreateAP);

		btnOnHand.setText(SalesUtil.getString("SalesOrderActionManager.OnHand")); //$NON-NLS-1$

		btnCopyToPO.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// The copy pane is built from vo at click time, not at construction, so it copies
				// whichever order is shown when the button is pressed.
				AddUI ui = AddUI.createAddDialog(new CopyToNewPOPane(vo), PurchasingUtil.getString("PurchaseOrderUI.CopyToNewPO")); //$NON-NLS-1$
				ui.getAddButton().setText(SalesUtil.getString("SalesOrderActionManager.2Copy")); //$NON-NLS-1$
				AbstractMainUI.getInstance().showTab(ui);

			}
		});

		btnOnHand.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The toggle's state after the click picks the view: selected shows the on-hand
				// table, cleared restores the normal one.
				if (btnOnHand.isSelected()) {
					showOnHand();
				} else {
					hideOnHand();
				}
			}
		});

		btnCreateAP.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				createAP();
			}
		});
		// once: setVO runs again on each refresh or look-up of the shown order
		btnCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				PurchaseOrderUI.this.cancelPO();
			}
		});

		generalPane.statusPane.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					// The prefix test ignores case: "MP1001" and "mp1001" both go to
					// ManServerActionManager, while "PO1001" goes to
					// PurchasingServerActionManager. A null order number would throw here.
					if (vo.getPurchaseOrderNumber().toLowerCase().startsWith("mp")) {
						ManServerActionManager.getInstance().approvePurchaseOrder(vo);
					} else {
						PurchasingServerActionManager.getInstance().approvePurchaseOrder(vo);
					}
					// Runs only when the approval did not throw; a ServerActionException skips the
					// refresh and is shown to the user instead.
					windowButtonPane.getRefreshButton().doClick();
				} catch (ServerActionException ex) {
					ClientUtil.showException(PurchaseOrderUI.this, ex);
				}

			}
		});
		browserListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showAppDetailAction();
			}
		};
		addListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				makePrepayAction();
			}
		};
	}

	private void makePrepayAction() {
		PurchaseOrderActionManager.showMakePurchaseOrderPrepayUI(this, vo.getPurchaseOrderNumber());
	}

	private void showAppDetailAction() {
		PurchaseOrderActionManager.showApPrepayUI(this, vo.getAppNumber());
	}

	private void createAP() {
		try {
			String poNumber = vo.getPurchaseOrderNumber();
			APAddWithPOPane pane = new APAddWithPOPane();
			JTextField txtPONumber = pane.getTxtPONumber();
			txtPONumber.setText(poNumber);
			// The pane is not shown as a dialog; the PO number is prefilled and add() is called
			// directly. The follow-up window opens only when add() returns true, and any
			// exception, including one from a null vo, ends in an error dialog.
			if (pane.add()) {
				ClientUI ui = pane.getFollowingUI();
				ui.setVisible();
			}
		} catch (Exception e) {
			ClientUtil.showException(e);
		}
	}

	private void showOnHand() {
		// The viewport's current table is dropped and replaced with a fresh one built from vo's
		// items; the first constructor argument is the only difference from hideOnHand.
		generalPane.lowerPane.getItemScroll().getViewport().removeAll();
		PurchaseOrderItemsTable table = new PurchaseOrderItemsTable(2, false);
		generalPane.lowerPane.getItemScroll().getViewport().add(table);
		table.installTableData(vo.getPurchaseOrderItem());
		invalidate();
		setTitle(PurchasingUtil.getString("PurchaseOrderUI.purchaseorderonhand", vo.getPurchaseOrderNumber())); //$NON-NLS-1$
	}

	private void hideOnHand() {
		generalPane.lowerPane.getItemScroll().getViewport().removeAll();
		PurchaseOrderItemsTable table = new PurchaseOrderItemsTable(1, false);
		generalPane.lowerPane.getItemScroll().getViewport().add(table);
		table.installTableData(vo.getPurchaseOrderItem());
		invalidate();
		// Restores the same title format that setVO sets.
		setTitle(vo.getPurchaseOrderNumber() + " " + PurchasingUtil.getString("PurchaseOrderUI.Properties")); //$NON-NLS-1$   //$NON-NLS-2$
	}

	public void setVO(PurchaseOrderVO vo) {
		// A null vo is accepted: then only the comment-note pane is attached below, and the fields
		// keep whatever they showed before.
		this.vo = vo;
		if (vo != null) {
			windowButtonPane.getLookUpPane().setLookupText(vo.getPurchaseOrderNumber());

			// 当PO被close后,更新按钮变灰
			if (vo.getStatus().equalsIgnoreCase("CLOSED")) {
				windowButtonPane.getUpdateButton().setEnabled(false);
				btnCreateAP.setVisible(true);
			} else {
				windowButtonPane.getUpdateButton().setEnabled(true);
				btnCreateAP.setVisible(false);
			}

			// 添加Cancel按钮
			if (vo.getStatus().equalsIgnoreCase("OPEN")) {
				btnCancel.setText(BB2Translator.getString("CancelButton.Cancel")); //$NON-NLS-1$
				btnCancel.setIcon(IconStore.CANCEL_ICON);
				btnCancel.setMnemonic('C');

				// Swing's add moves a component that already has a parent, so adding it again on
				// each refresh does not duplicate the button.
				windowButtonPane.getLeftButtonPane().add(btnCancel);
			}
			// Visibility is set for every status, so a button added while the order was OPEN is
			// hidden once the status changes.
			btnCancel.setVisible(vo.getStatus().equalsIgnoreCase("OPEN"));

			setTitle(vo.getPurchaseOrderNumber() + " " + PurchasingUtil.getString("PurchaseOrderUI.Properties")); //$NON-NLS-1$   //$NON-NLS-2$

			// general panel

			generalPane.txtPONumber.setText(vo.getPurchaseOrderNumber());
			generalPane.txtBuyer.setText(vo.getBuyer());
			generalPane.txtRequester.setText(vo.getRequester());
			generalPane.txtProject.setText(vo.getProjectName());
			generalPane.statusPane.setText(vo.getStatus());
			generalPane.txtHold.setValue(vo.isHold());
			generalPane.txtDate.setText(ClientUtil.getDateLocalString(vo.getPoDate()));

			generalPane.txtChangeOrder.setText(vo.getChangeOrder());
			generalPane.txtChangeOrder.setCOComment(vo.getCoComments());
			generalPane.txVendortSo.setText(vo.getVendorSalesOrder());

			generalPane.txtApprovedBy.setText(vo.getApprovedBy());
			generalPane.txtApprovedDate.setText(ClientUtil.getTimeLocalString(vo.getApprovedDate(), false));
			generalPane.txtContact.setText(vo.getContact());
			generalPane.txtLanguage.setText(vo.getLanguage());
			// For example, currency "USD" shows as "USD / " followed by the formatted exchange
			// rate.
			generalPane.txtCurrency.setText(vo.getCurrency() + " / " + ClientUtil.getExchangeRateNumberString(vo.getExchange()));//$NON-NLS-1$
			// For example, unit "10" and debit account "2100" show as "10.2100".
			generalPane.txtChartOfAccount.setText(vo.getCompanyUnitId() + "." + vo.getDebitAccount());
			generalPane.txtTerms.setText(vo.getTerms());
			generalPane.txtRelateDoc.setText(vo.getRelatedDoc());
			generalPane.txtPrepay.setText(ClientUtil.getNumberString(vo.getApPrepay(), 2));

			generalPane.makePrepay.setText(vo.getAppNumber(), PurchasingUtil.getString("PurchaseOrderUIGeneralPane.MakePrepay"));
			// Make-prepay is disabled only when there is no AP prepay number and the order is
			// cancelled or not approved. In every other case it is enabled.
			generalPane.makePrepay.setButtonEnable(true);
			if (ClientUtil.isNullObject(vo.getAppNumber())
					&& ("CANCELLED".equalsIgnoreCase(vo.getStatus()) || "NOT APPROVED"
							.equalsIgnoreCase(vo.getStatus()))) {
				generalPane.makePrepay.setButtonEnable(false);
			}
			// Removing both listeners first keeps exactly one copy of each, because setVO runs
			// again on every refresh or look-up.
			generalPane.makePrepay.removeActionListener(browserListener);
			generalPane.makePrepay.removeActionListener(addListener);
			generalPane.makePrepay.addActionListener(browserListener, addListener);
			generalPane.txtApPrepayApply.setText(ClientUtil.getNumberStringWithTwoDigits(vo.getApPrepayApply()));
			generalPane.txtContractDate.setText(ClientUtil.getDateLocalString(vo.getContractDate()));
			generalPane.txtPORequestNumber.setText(vo.getPoRequestionNumber());
			generalPane.txtBudgetAmount.setText(ClientUtil.getNumberStringWithTwoDigits(vo.getBudgetAmount()));
			generalPane.txtPurchaseMethod.setText(vo.getPurchaseMethod());
			generalPane.txtType.setText(vo.getPoType());
			generalPane.txtSubmitDate.setText(ClientUtil.getDateLocalString(vo.getSubmitDate()));

			generalPane.vendorPane.setVO(vo.getVendorAddressInfo());

			generalPane.commentsPane.setComments(vo.getPurchaseOrderComments());
			generalPane.commentsPane.setPrivateNote(vo.getPurchaseOrderPrivateNotes());
			generalPane.commentsPane.setBP(vo.getBoilerplates());

			generalPane.lowerPane.getItemsTable().installTableData(vo.getPurchaseOrderItem());
			TotalNumbersPane pane = generalPane.lowerPane.getTotalNumbersPane();
			// Each total calls toString on its value, so a null total throws here.
			pane.setSubTotal(vo.getSubTotal().toString());
			pane.setTax(vo.getTotalTax().toString());
			pane.setFreight(vo.getTotalFreight().toString());
			pane.setGrantTotal(vo.getGrantTotal().toString());
			pane.setDiscount(vo.getTotalDiscount().toString());

			if (CompanySettingsUtil.isUseChangedApproval(this)) {
				generalPane.lowerPane.instllReviewData(vo.getPurchaseOrderNumber());
			}

			try {
				Collection<?> c = WarehouseServerActionManager.getInstance().findPoReceiverItemsByPoNumber(vo.getPurchaseOrderNumber());

				// Null and empty results are treated alike: in both cases the receivers tab is
				// removed from the lower tab pane.
				if (c != null && !c.isEmpty()) {
					generalPane.lowerPane.getReceiverTable().installTableData(c);
				}else {
					generalPane.lowerPane.getTab().remove(generalPane.lowerPane.getReceiversPane());
				}
			} catch (ServerActionException e1) {
				// A server failure is shown to the user, but the fields already filled above stay
				// in place.
				ClientUtil.showException(this, e1);
			}
		}

		// Runs even when vo is null.
		generalPane.lowerPane.addCommentNotePane(generalPane.commentsPane);
	}

	public ClientUI getAddUI() {

		return AddUI.createAddDialog(new PurchaseOrderAddPane(), PurchasingUtil.getString("PurchaseOrderActionManager.AddPO")); //$NON-NLS-1$
	}

	public ClientUI getUpdateUI() {

		// Uses the current order number, so vo must be set.
		return PurchaseOrderActionManager.createUpdateUI(this, vo.getPurchaseOrderNumber());
	}

	public Object retrieveVO(Object key) throws ServerActionException {
		String pk = null;
		// A null key means reload the order already shown; otherwise the key must be a String, and
		// getLookUpPK ensures this by passing the typed text through unchanged.
		if (key == null) {
			pk = vo.getPurchaseOrderNumber();
		} else {
			pk = (String) key;
		}
		PurchaseOrderVO tempvo = PurchasingServerActionManager.getInstance().getPurchaseOrderByPoNumber(pk);

		// When the server returns null, the shown order is kept and null is returned.
		if (tempvo != null) {
			vo = tempvo;
			return vo;
		}
		return null;
	}

	private void cancelPO() {
		// Nothing happens unless the user answers Yes.
		if (CommonUI.showWarningConfirm(this, PurchasingUtil.getString("PurchaseOrderUI.suretocancelthisPO"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) { //$NON-NLS-1$
			try {
				String status = PurchasingServerActionManager.getInstance().cancelPurchaseOrder(vo.getPurchaseOrderNumber());

				// The status returned by the server is written into vo before the refresh button
				// is fired.
				vo.setStatus(status);
				windowButtonPane.getRefreshButton().doClick();

			} catch (ServerActionException e1) {
				ClientUtil.showException(e1);
			}
		}
	}

	public String getOrderDisplayName() {
		return PurchasingUtil.getString("PurchaseOrderUI.ReturnText"); //$NON-NLS-1$
	}

	public String getOrderID() {
		if (vo != null) {
			return vo.getPurchaseOrderNumber();
		}
		return null;
	}

	public String getModuelType() {
		return "PO"; //$NON-NLS-1$
	}

	public Object[] getTemplatePrintData() {
		return new Object[] { vo };
	}

	public String getTemplatePrintType() {
		return Constant.PrintTemplateType.PO;
	}

	public Object getLookUpPK(String text) {
		return text;
	}

	public TemplateGenerator getConcretGenerator() {
		// Passes the pane from the latest getConcretSettingPane call; before any such call, it is
		// null.
		return new PurchaseOrderPrintGenerator(printSettingPane);
	}

	public PrintSettingPane getConcretSettingPane() {
		// Each call builds a new pane and replaces the one the generator will read.
		printSettingPane = new PurchaseOrderPrintSettingPane(this);
		return printSettingPane;
	}

	protected PurchaseOrderVO getVO() {
		return vo;
	}
}
