/*
 * Shows one vendor contract price in a window, with a general pane in the centre and a standard
 * detail button pane at the bottom. setVO fills the general pane and rebuilds its tabs with two
 * paged lists, contract items and contract vendors, each querying the purchasing server by the
 * contract number. The print hooks reuse those lists' tables, so setVO with a non-null VO must run
 * before getConcretGenerator, and getConcretSettingPane must run before it to set settingPane. The
 * update button closes this window and opens an edit tab, and the add button opens a new add
 * dialog as a tab.
 */
package bb.app.lite2.pur.vcp;

import bb.common.VendorContractPriceVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.AddUI;
import bb.gui.base.ClientUI;
import bb.gui.base.DetailUI;
import bb.gui.print.PrintSettingPane;
import bb.gui.print.PrintableDetailUI;
import bb.gui.print.TemplateGenerator;
import bb.gui.pur.PurchasingUtil;
import bb.gui.pur.vcp.VendorContractPricePrintGenerator;
import bb.gui.pur.vcp.VendorContractPricePrintSettingPane;
import bb.gui.pur.vcp.VendorContractPriceUIGeneralPane;
import bb.gui.pur.vcp.VendorContractPriceUIInterface;
import bb.gui.sales.SalesUtil;
import bb.gui.server.PurchasingServerActionManager;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.HyperElementTable;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;

import javax.swing.JPanel;

//////////////////////////////////////////
//               合  同  详  细  界  面             //
//////////////////////////////////////////

public class VendorContractPriceDetailUI
	extends ClientUI
	implements DetailUI, PrintableDetailUI, VendorContractPriceUIInterface {

	BorderLayout layout = new BorderLayout();
	VendorContractPriceUIGeneralPane generalPane = null;
	VendorContractPriceVO vo = null;
	VendorContractPriceItemListUI itemUI = null;
	VendorContractPriceVendorListUI vendorUI=null;
	ButtonPane windowButtonPane = ButtonPaneFactory.
									createStandardDetailUIButtonPane(this);
	VendorContractPricePrintSettingPane settingPane;

	public VendorContractPriceDetailUI() {
		init();
		ClientUtil.setupWindow(this);
	}

	/**
	 * The created pane is kept in settingPane as well as returned, because getConcretGenerator
	 * hands that field to the print generator.
	 */
	public PrintSettingPane getConcretSettingPane() {
		return settingPane = new VendorContractPricePrintSettingPane(this);
	}

	/**
	 * Both tables come from the lists built in setVO; until then itemUI and vendorUI are null.
	 */
	public TemplateGenerator getConcretGenerator() {
		return new VendorContractPricePrintGenerator(settingPane,
				(HyperElementTable) this.itemUI.createTable(),
				(HyperElementTable) this.vendorUI.createTable());
	}


	/**
	 * Uses the sales manager's getContractPriceById, whereas retrieveVO(Object) uses the
	 * purchasing manager; vo must already be set.
	 */
	public Object retrieveVO() throws ServerActionException {
		return SalesServerActionManager.
			getInstance().
			getContractPriceById(vo.getContractNumber());
	}

	/**
	 * A null VO is stored in the field, but the lookup text, general pane and tabs are left as
	 * they were.
	 */
	public void setVO(VendorContractPriceVO vo) {
		this.vo = vo;
		if (vo != null) {
			windowButtonPane.getLookUpPane().setLookupText(vo.getContractNumber());
			generalPane.setValue(vo);
			// The list's total count and each page both come from the server, keyed by the
			// contract number.
			itemUI = new VendorContractPriceItemListUI(this) {
				public int getTotalCount() throws ServerActionException {
					return PurchasingServerActionManager.
						getInstance().
						getVendorContractItemsCountByContractNumber(
						vo.getContractNumber());
				}

				public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
					return PurchasingServerActionManager.
						getInstance().
						findVendorContractItemsByContractNumber(
						vo.getContractNumber(), firstIndex, length);
				}
			};
			// The tabs are cleared first so repeated setVO calls don't add duplicate tabs; the
			// items tab comes before the vendors tab.
			generalPane.getTab().removeAll();
			JPanel itemPane = itemUI.getMainPaneWithoutTitle();
			generalPane.getTab().add(itemPane, SalesUtil.getString("ContractPriceUI.ContractItems") //$NON-NLS-1$
					);
			vendorUI = new VendorContractPriceVendorListUI(this) {

				public int getTotalCount() throws ServerActionException {
					return PurchasingServerActionManager.
						getInstance().
						getContractVendorsCountByContractNumber(vo.
						getContractNumber());
				}

				public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
					return PurchasingServerActionManager.
						getInstance().
						findContractVendorsByContractNumber(
						vo.getContractNumber(), firstIndex, length);
				}
			};
			JPanel customerPane = vendorUI.getMainPaneWithoutTitle();
			generalPane.getTab().add(customerPane,
					PurchasingUtil.getString("VendorContractPriceUI.Vendors"));

			// The new tabs are laid out and repainted before either list loads its data.
			validate();
			repaint();
			// Each list loads in its own try block, so a failure in the item list still lets the
			// vendor list load; errors are printed and shown in a dialog.
			try {
				itemUI.initData();
			} catch (Exception e) {
				e.printStackTrace();
				CommonUI.showException(this, e);
			}
			try {
				vendorUI.initData();
			} catch (Exception e) {
				e.printStackTrace();
				CommonUI.showException(this, e);
			}

			// A CLOSED contract disables the update button; this method never re-enables it, so it
			// stays off if another VO is set later.
			if ("CLOSED".equals(vo.getStatus())) {
				windowButtonPane.getUpdateButton().setEnabled(false);
			}
		}
	}

	/**
	 * Runs once from the constructor, before ClientUtil.setupWindow.
	 */
	private void init() {
		generalPane = new VendorContractPriceUIGeneralPane();
		setLayout(layout);
		setTitle(PurchasingUtil.getString("VendorContractPriceUI.Title"));
		add(generalPane, BorderLayout.CENTER);
		add(windowButtonPane, BorderLayout.SOUTH);

		windowButtonPane.getUpdateButton().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The window is disposed before the server call. If that call fails, the exception
				// is shown and the edit UI still opens with a null VO.
				dispose();
				VendorContractPriceGeneralEditUI ui = new VendorContractPriceGeneralEditUI();
				VendorContractPriceVO cvpVO = null;
				try {
					cvpVO = PurchasingServerActionManager.getInstance().
						getVendorContractPriceById(vo.getContractNumber());
				} catch (Exception ex) {
					ClientUtil.showException(ex);
				}
				ui.setVO(cvpVO);
				AbstractMainUI.getInstance().showTab(ui);
			}
		});

		windowButtonPane.getAddButton().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			    // The dialog uses the base bb.gui add pane class, not this package's
			    // VendorContractPriceAddPane.
			    ClientUI ui = (ClientUI) AddUI.createAddDialog(new bb.gui.pur.vcp.VendorContractPriceAddPane(), SalesUtil.getString("ContractPriceActionManager.AddNewContractPrice"));//$NON-NLS-1$ //$NON-NLS-2$
			    AbstractMainUI.getInstance().showTab(ui);
			}
		});
	}

	/**
	 * A null key reloads the current contract number, and any other key is used through
	 * toString(). A found contract replaces vo; when none is found, vo stays unchanged and null is
	 * returned.
	 */
	public Object retrieveVO(Object key) throws ServerActionException {
		VendorContractPriceVO temp;
		if (key == null) {
			temp = PurchasingServerActionManager.
				getInstance().
				getVendorContractPriceById(vo.getContractNumber());
		} else {
			temp = PurchasingServerActionManager.
				getInstance().
				getVendorContractPriceById(key.toString());
		}
		if (temp != null) {
			vo = temp;
			return vo;
		} else {
			return null;
		}
	}

	/**
	 * The lookup text itself serves as the key, with no conversion.
	 */
	public Object getLookUpPK(String text) {
		return text;
	}

	/**
	 * The print data is a single element: the current VO.
	 */
	public Object[] getTemplatePrintData() {
		return new Object[]{this.vo};
	}

    public VendorContractPriceVO getVo(){
        return vo;
    }
}
