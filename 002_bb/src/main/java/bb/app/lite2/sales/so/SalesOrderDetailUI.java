/*
 * Shows one sales order in a detail window: its general fields, totals, shipper and GL transaction
 * tabs, documents, and a row of action buttons. setVO fills the panes from a SalesOrderVO and
 * drops the shipper or transaction tab when there is nothing to list. It then decides, from the
 * order's status, which buttons apply. retrieveVO reloads the order by key, and the review and
 * cancel actions click the refresh button afterwards. Every action handler reads the shared vo
 * field, so each one expects setVO or retrieveVO to have supplied an order first.
 */
package bb.app.lite2.sales.so;

import bb.app.lite2.acc.ar.AddARWithSalesOrderPane;
import bb.common.Constant;
import bb.common.SOShipperItemListResult;
import bb.common.SalesOrderVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.ColorStore;
import bb.gui.CommonUI;
import bb.gui.IconStore;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.acc.gl.GLActionManager;
import bb.gui.base.AddUI;
import bb.gui.base.ClientUI;
import bb.gui.base.NoticeableUI;
import bb.gui.base.TotalNumbersPane;
import bb.gui.base.UpdateableUI;
import bb.gui.i18n.BB2Translator;
import bb.gui.print.PrintSettingPane;
import bb.gui.print.TemplateGenerator;
import bb.gui.print.TemplatePrintableDetailUI;
import bb.gui.sales.SalesUtil;
import bb.gui.sales.so.CopyToNewSOPane;
import bb.gui.sales.so.CopyToPOPane;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.BB2UIToggleButton;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.JPopupButton;
import bb.gui.ware.picklist.PickListForSOUI;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/** Description: SalesOrderDetailUI.
 */
public class SalesOrderDetailUI extends ClientUI implements UpdateableUI, 
NoticeableUI, TemplatePrintableDetailUI {
	/** Field - layout. */
	BorderLayout layout = new BorderLayout();

	/** Field - windowButtonPane. */
	ButtonPane windowButtonPane = ButtonPaneFactory
			.createStandardDetailUIButtonPaneWithNotice(this);

	/** Field - buttonPaneLayout. */
	BorderLayout buttonPaneLayout = new BorderLayout();

	/** Field - vo. */
	SalesOrderVO vo = null;

	/** Field - generalPane. */
	SalesOrderUIGeneralPane generalPane = new SalesOrderUIGeneralPane();

	/** Field - btnCopyToPO. */
	JMenuItem btnCopyToPO = new JMenuItem(SalesUtil
			.getString("SalesOrderActionManager.2CopytoPO"),
			IconStore.COPY_ICON);

	/** Field - btnCopyToSO. */
	JMenuItem btnCopyToSO = new JMenuItem(BB2Translator
            .getString("CopyButton.Copy"),
            IconStore.COPY_ICON);

	/** Field - printSettingPane. */
	SalesOrderPrintSettingPane printSettingPane = null;

    /**
     * The popup button takes its label from the copy-to-SO item; init puts both copy items into
     * its popup.
     */
    JPopupButton copyMenu =
    	new JPopupButton(btnCopyToSO.getText());

	/** Field - browserListener. */
	ActionListener browserListener = null;

	/** Field - addListener. */
	ActionListener addListener = null;

	/** Field - btnCreateAR. */
	BB2UIButton btnCreateAR =
        new BB2UIButton(
        	AccountingUtil.getString("SalesOrderDetailUI.CreateAR"));

	/** Field - btnOnHand. */
	BB2UIToggleButton btnOnHand = new BB2UIToggleButton();

	/** Field - btnCancel. */
	BB2UIButton btnCancel = new BB2UIButton();

	/** Field - btnPickList: the parts of the order to pick, by location (as SalesOrderUI has it). */
	BB2UIButton btnPickList = new BB2UIButton(SalesUtil.getString("SalesOrderActionManager.PickList"));

	/**
	 * Constructor Method.
	 */
	public SalesOrderDetailUI() {
		// Builds the components only; no order data is shown until setVO runs.
		init();
		ClientUtil.setupWindow(this);
	}

	/**
	 * print template.
	 * @return: printTemplate
	 */
	public PrintSettingPane getConcretSettingPane() {
		// Each call makes a new settings pane and keeps it in the field, because
		// getConcretGenerator builds from that field. A generator requested before any call here
		// gets null.
		this.printSettingPane = new SalesOrderPrintSettingPane(this);
		return printSettingPane;
	}

	/**
	 * print template generator.
	 * @return: printTemplate
	 */
	public TemplateGenerator getConcretGenerator() {
		return new SalesOrderPrintGenerator(this.printSettingPane);
	}

	/**
	 * setVO.
	 * @param vo vo
	 */
	public void setVO(SalesOrderVO vo) {
		// The field is assigned even for null; the status check after the null block skips
		// a null vo.
		this.vo = vo;
		if (vo != null) {
			// Puts the order number into the lookup field, so the lookup shows the order currently
			// displayed.
			windowButtonPane.getLookUpPane().setLookupText(vo
					.getSalesOrderNumber());
			setTitle(vo.getSalesOrderNumber()
					+ " " + SalesUtil.getString("QuoteItemUI.Properties"));

			generalPane.setGeneralVO(vo);
			// Both listeners are removed before they are added again, so repeated setVO calls do
			// not stack them. The makePrepay component takes both listeners in one call.
			generalPane.makePrepay.removeActionListener(browserListener);
			generalPane.makePrepay.removeActionListener(addListener);
			generalPane.makePrepay.addActionListener(browserListener,
					addListener);
			TotalNumbersPane pane = generalPane.lowerPane.totalNumbersPane;
			pane.setSubTotal(vo.getSubTotal().toString());
			pane.setTax(vo.getTotalTax().toString());
			pane.setFreight(vo.getTotalFreight().toString());
			pane.setGrantTotal(vo.getGrantTotal().toString());
			pane.setMarginByAvgCost(vo.getMargin(), vo.getMarginPercent());
			pane
					.setMarginByStdCost(vo.getMarginByStdCost(), vo
							.getMarginPercentByStdCost());

			try {
				Collection shipper = 
					SalesServerActionManager.getInstance()
					.getSOShipperItemListResultsOfSalesOrder(
							vo.getSalesOrderNumber());
				// A null or empty shipper list removes the shipper tab; otherwise the table gets
				// the list. A server error is shown and leaves the tab in place.
				if (shipper == null || shipper.size() <= 0) {
					generalPane.lowerPane.tab
							.remove(generalPane.lowerPane.shipperPane);
				} else {
					generalPane.lowerPane.shipperTable
							.installTableData(shipper);
				}
			} catch (ServerActionException ex) {
				ClientUtil.showException(this, ex);
			}

			Collection trans = GLActionManager
					.getTransactionCountBySONumber(vo.getSalesOrderNumber());
			// The GL transaction tab follows the same rule: no transactions removes the tab,
			// otherwise the table is filled.
			if (trans == null || trans.size() == 0) {
				generalPane.lowerPane.tab
						.remove(generalPane.lowerPane.transactionPane);
			} else {
				generalPane.lowerPane.transactionTable
						.installTableData(trans);
			}
			generalPane.lowerPane.soDocumentTable.installTableData(vo
                    .getSalesOrderDocuments());
			// Runs last in the block because it reads the vo just assigned and asks the server for
			// shippers again.
			setUIComponentPropertiesAfterSettingData();
		}
		// These two steps run even when vo is null.
		generalPane.lowerPane.addCommentNotePane(generalPane.commentsPane);
		generalPane.txtSONumber.setBackground(ColorStore.BACKGROUND_HIGHLIGHT_FIELD);
		
		// Only an order whose status is OPEN, in any letter case, gets the cancel button.
		if (vo != null && vo.getStatus().equalsIgnoreCase("OPEN")) {
			btnCancel.setText(BB2Translator.getString("CancelButton.Cancel"));
			btnCancel.setIcon(IconStore.CANCEL_ICON);
			btnCancel.setMnemonic('C');
			windowButtonPane.getLeftButtonPane().add(btnCancel);
		} 
	}

	/**
	 * init method.
	 */
	private void init() {
		this.setLayout(layout);

		setTitle(SalesUtil.getString("SalesOrderUI.Title"));
		generalPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));
		add(generalPane, BorderLayout.CENTER);
		add(windowButtonPane, BorderLayout.SOUTH);
		// An action on the status field sends the current vo for review, then clicks refresh so
		// the window shows the reviewed order.
		generalPane.txtStatus.addActionListener(new ActionListener() {
			public void actionPerformed(
					ActionEvent e) {
				try {
					SalesServerActionManager.getInstance()
							.reviewSalesOrder(vo);
					windowButtonPane.getRefreshButton().doClick();
				} catch (ServerActionException ex) {
					ClientUtil.showException(SalesOrderDetailUI.this, ex);
				}
			}
		});

		// The two listeners are made once here; setVO attaches them to makePrepay, one to show the
		// prepay detail and one to make a prepay.
		browserListener = new ActionListener() {
			public void actionPerformed(
					ActionEvent e) {
				showArpDetailAction();
			}
		};
		addListener = new ActionListener() {
			public void actionPerformed(
					ActionEvent e) {
				makePrepayAction();
			}
		};
		btnOnHand.setText(SalesUtil.getString("SalesOrderActionManager.OnHand"));
		btnCopyToPO.setText(SalesUtil
				.getString("SalesOrderActionManager.2CopytoPO"));
		// Copy to PO starts disabled; only setUIComponentPropertiesAfterSettingData enables it,
		// for an OPEN order with items.
		btnCopyToPO.setEnabled(false);
		windowButtonPane.getLeftButtonPane().add(btnOnHand);
		windowButtonPane.getLeftButtonPane().add(copyMenu);
		windowButtonPane.getLeftButtonPane().add(btnCreateAR);
		windowButtonPane.getLeftButtonPane().add(btnPickList);
        copyMenu.getPopupMenu().add(btnCopyToSO);
		copyMenu.getPopupMenu().add(btnCopyToPO);

		btnCopyToPO.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				copyToPO_action();
			}
		});
        btnCopyToSO.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                copyToSO_action();
            }
        });
		btnPickList.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The pick list screen gets the order as currently held in vo.
				PickListForSOUI ui = new PickListForSOUI();
				ui.setVO(vo);
				AbstractMainUI.getInstance().showTab(ui);
			}
		});
		btnCreateAR.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				createAR();
			}
		});
		btnCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancelSO();
			}
		});
		btnOnHand.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The toggle's state chooses the view: selected shows on-hand quantities, cleared
				// goes back to the normal item table.
				if (btnOnHand.isSelected()) {
					showOnHand();
				} else {
					hideOnHand();
				}
			}
		});
	}

	/**
	 * createAR.
	 */
	private void createAR() {
		try {
			// The AR pane is filled with this order number and run through its own add. Only when
			// that add succeeds is the follow-up screen shown, and any exception is displayed
			// instead of thrown.
			String soNumber = vo.getSalesOrderNumber();
			AddARWithSalesOrderPane pane = new AddARWithSalesOrderPane();
			pane.getTxtSalesOrder().setText(soNumber);
			if (pane.add()) {
				ClientUI ui = pane.getFollowingUI();
				ui.setVisible();
			}
		} catch (Exception e) {
			ClientUtil.showException(e);
		}
	}

	/**
	 * showOnHand.
	 */
	private void showOnHand() {
		// The item table is rebuilt in ONHAND mode for the on-hand view. hideOnHand uses NORMAL mode
		// for the normal view.
		generalPane.lowerPane.itemScroll.getViewport().removeAll();
		SalesOrderItemsTable table = new SalesOrderItemsTable(
				SalesOrderItemsTable.ONHAND, false);
		generalPane.lowerPane.itemScroll.getViewport().add(table);
		// Uses the items already in vo; nothing is reloaded from the server.
		table.installTableData(vo.getSalesOrderItems());
		// The viewport's child was replaced, so the layout is marked for revalidation.
		invalidate();
		setTitle(SalesUtil.getString("SalesOrderUI.salesorderonhand", vo
				.getSalesOrderNumber()));
	}

	/**
	 * hideOnHand.
	 */
	private void hideOnHand() {
		generalPane.lowerPane.itemScroll.getViewport().removeAll();
		SalesOrderItemsTable table = new SalesOrderItemsTable(
				SalesOrderItemsTable.NORMAL, false);
		generalPane.lowerPane.itemScroll.getViewport().add(table);
		table.installTableData(vo.getSalesOrderItems());
		invalidate();
		// Restores the title in the same form that setVO sets.
		setTitle(vo.getSalesOrderNumber()
				+ " " + SalesUtil.getString("QuoteItemUI.Properties"));
	}

	/**
	 * makePrepayAction.
	 */
	private void makePrepayAction() {
		SalesOrderActionManager.showMakePayableWithSOPrepayUI(this, vo
				.getSalesOrderNumber());
	}

	/**
	 * showArpDetailAction.
	 */
	private void showArpDetailAction() {
		SalesOrderActionManager.showArPrepayUI(this, vo.getArpNumber());
	}

	/**
	 * setUIComponentPropertiesAfterSettingData.
	 */
	void setUIComponentPropertiesAfterSettingData() {
        // haveAr starts true and becomes false when any shipper of the order has a status other
        // than exactly "CLOSED"; an empty list keeps it true. A server error is printed and leaves
        // it true.
        boolean haveAr = true;
        try {
            Collection<SOShipperItemListResult> shipper = SalesServerActionManager
                    .getInstance().getSOShipperItemListResultsOfSalesOrder(
                            vo.getSalesOrderNumber());
            for (SOShipperItemListResult sh : shipper) {
                if (!sh.getStatus().equals("CLOSED")) {
                    haveAr = false;
                }
            }
        } catch (ServerActionException e) {
            e.printStackTrace();
        }

        // A CLOSED order cannot be updated; nothing in this method enables the button again.
        if (vo.getStatus().equalsIgnoreCase("CLOSED")) {
            windowButtonPane.getUpdateButton().setEnabled(false);
        }
        // For example, a CLOSED order with one CLOSED and one OPEN shipper gives haveAr false, so
        // Create AR shows; with all shippers CLOSED it stays hidden.
        if (vo.getStatus().equalsIgnoreCase("CLOSED")
                && !haveAr) {
            btnCreateAR.setVisible(true);
        } else {
            btnCreateAR.setVisible(false);
        }
		// Copy to PO is enabled only for an OPEN order that has at least one item.
		if (vo.getStatus().equalsIgnoreCase("OPEN")) {
			if (vo.getSalesOrderItems() != null
					&& !vo.getSalesOrderItems().isEmpty()) {
				btnCopyToPO.setEnabled(true);
			}
			
		} 
	}

	/**
	 * copyToPO_action.
	 */
	void copyToPO_action() {
		// Opens the copy-to-PO dialog for this order number and renames its add button to Copy.
		AddUI ui = AddUI.createAddDialog(new CopyToPOPane(vo
				.getSalesOrderNumber()), SalesUtil
				.getString("SalesOrderUI.CopyToPO"));
		ui.getAddButton().setText(
				SalesUtil.getString("SalesOrderActionManager.2Copy"));
		AbstractMainUI.getInstance().showTab(ui);

	}

	/**
	 * copyToSO_action.
	 */
	void copyToSO_action() {
		// The copy-to-SO pane receives the whole vo, not just the number.
		AddUI ui = AddUI.createAddDialog(new CopyToNewSOPane(vo), SalesUtil
				.getString("SalesOrderActionManager.CopyToNewSO"));
		ui.getAddButton().setText(
				SalesUtil.getString("SalesOrderActionManager.2Copy"));
		AbstractMainUI.getInstance().showTab(ui);

	}

	/**
	 * If retrieval failed this returns null.
	 * @param key key
	 * @return java.lang.Object
	 * @throws ServerActionException e
	 */
	public Object retrieveVO(Object key) throws ServerActionException {
		SalesOrderVO temp;
		// A null key reloads the order currently shown; otherwise the key's string form is used as
		// the order number.
		if (key == null) {
			temp = SalesServerActionManager.getInstance()
					.getSalesOrderById(vo
							.getSalesOrderNumber());
		} else {
			temp = SalesServerActionManager.getInstance()
					.getSalesOrderById(key.toString());
		}
		// When the server finds nothing, vo keeps the previous order and null is returned.
		if (temp != null) {
			this.vo = temp;
			return vo;
		} else {
			return null;
		}
	}

	/**
	 * If this key is valid the return value is not null.
	 * @param text text
	 * @return java.lang.Object
	 */
	public Object getLookUpPK(String text) {
		// The lookup text is returned as the key unchanged, and retrieveVO turns it back into a
		// string.
		return text;
	}

	/**
	 * must not return null.
	 * @return java.lang.String
	 */
	public String getOrderDisplayName() {
		return SalesUtil.getString("SalesOrderUI.OrderDisplayName");
	}

	/**
	 * if not, null.
	 * @return java.lang.String
	 */
	public String getOrderID() {
		if (vo != null) {
			return vo.getSalesOrderNumber();
		} else {
			return null;
		}
	}

	/**
	 * if not support add, return null.
	 * @return bb.gui.base.ClientUI
	 */
	public ClientUI getAddUI() {
		// Each call makes a new add pane, so the dialog opens with empty fields.
		return AddUI.createAddDialog(new SalesOrderAddPane(), SalesUtil
				.getString("SalesOrderActionManager.AddNewSalesOrder"));
	}

	/**
	 * if not support update, return null.
	 * @return bb.gui.base.ClientUI
	 */
	public ClientUI getUpdateUI() {
		// Opens the update screen for the order number held in vo.
		return SalesOrderActionManager.createUpdateUI(this,
				vo.getSalesOrderNumber());
	}

	/**
	 * get Message Module Type.
	 * @return: Message type
	 */
	public String getModuelType() {
		return "SO";
	}

	/**
	 * getTemplatePrintData.
	 * @return java.lang.Object[]
	 */
	public Object[] getTemplatePrintData() {
		// The print data is a single-element array holding the current order.
		return new Object[] { vo };
	}

	/**
	 * get Template Print Type.
	 * @return: print template type
	 */
	public String getTemplatePrintType() {
		return Constant.PrintTemplateType.SO;
	}

	/**
	 * get NoticeableUI custom Data
	 * @param pane pane
	 * @return Object
	 */
	public Object getCustomData(JPanel pane) {
		// No custom notice data is supplied, and getCustomDataPane supplies no pane either.
		return null;
	}

	/**
	 * get NoticeableUI custom Data Pane
	 * @return JPanel
	 */
	public JPanel getCustomDataPane() {
		return null;
	}    
    
    private void cancelSO() {
        if (CommonUI.showWarningConfirm(this, SalesUtil.getString(
        	"SalesOrderUI.suretocancelthisSO"), JOptionPane.YES_NO_OPTION) == JOptionPane.OK_OPTION) {
            try {
                SalesServerActionManager.getInstance().cancelSalesOrder(vo.getSalesOrderNumber());
                // After a successful cancel, the refresh reloads the order so the new status is
                // shown.
                windowButtonPane.getRefreshButton().doClick();
            } catch (ServerActionException e1) {
                ClientUtil.showException(e1);
            }
        }
    }    
}
