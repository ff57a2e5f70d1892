package stubs.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.HeadlessException;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.ByteArrayInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.SwingUtilities;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import jxl.Workbook;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import bb.app.bomleadtime.BomLeadTimeUI;
import bb.app.dashboard.original.FiscalYearBudgetChartUI;
import bb.app.dashboard.original.FiscalYearInvoicedChartUI;
import bb.app.lite2.eng.part.PartOnDemandDetailUI;
import bb.app.lite2.eng.part.UWPartFirstPane;
import bb.app.lite2.pur.rfq.RfqItemUI;
import bb.common.BB2Part;
import bb.common.BB2PartTotalOndemandDetailResult;
import bb.common.SmtpServerVO;
import bb.gui.company.UpdateMailSettingUI;
import bb.gui.swing.OKWithoutCloseButton;
import bb.app.cyclecount.AddCycleCountSheetListUI;
import bb.app.cyclecount.CycleCountHomePageUpdatePartCycleCountPane;
import bb.app.cyclecount.NumberEditor;
import bb.app.lite2.Lite2MainUI;
import bb.app.lite2.acc.ap.APActionManager;
import bb.app.lite2.acc.ap.APDetailUI;
import bb.app.lite2.acc.ap.APAgingListUI;
import bb.app.lite2.acc.ap.APAgingReportUI;
import bb.app.lite2.acc.ap.APHomePage;
import bb.app.lite2.acc.ap.UWAPItemPane;
import bb.app.lite2.acc.ap.VendorStatementUI;
import bb.app.lite2.ware.shipping.AddInventoryShippingPane;
import bb.common.EngineeringChangeRequestVO;
import bb.gui.acc.ap.APHomePageByDateSearchPane;
import bb.gui.eng.ecr.UWEcrGeneralPane;
import bb.gui.eng.trace.PartTraceableUI;
import bb.gui.pur.PurchasingUtil;
import bb.gui.sales.AddPartItemPane;
import bb.gui.swing.PartEditBrowersPane;
import bb.app.lite2.acc.apcashier.APWiretransferListUI;
import bb.app.lite2.acc.apcashier.AddWireListUIUpPane;
import bb.app.lite2.acc.ar.ARHomePageAgingSearchPane;
import bb.app.lite2.acc.ar.ARHomePageAllSearchPane;
import bb.app.lite2.acc.ar.CustomerStatementUI;
import bb.app.lite2.acc.gl.GLHomepageSearchByCreditDebit;
import bb.app.lite2.eng.bom.A2BomTreeSelectUI;
import bb.app.lite2.eng.bom.BomActionManager;
import bb.app.lite2.eng.bom.BomDetailUI;
import bb.app.lite2.eng.bom.BomTreeSelectPane;
import bb.app.lite2.addr.cv.CVAddressActionManager;
import bb.app.lite2.company.init.InitAccountParameterPane;
import bb.app.lite2.eng.part.PartHomePageSearchPane;
import bb.app.lite2.security.user.UserActionManager;
import bb.app.lite2.ware.inventory.InventoryHomePagePartsIssuedPane;
import bb.app.lite2.ware.inventory.InventoryHomePageSearchInventoryPane;
import bb.app.lite2.ware.inventory.PartOnHandDetailUI;
import bb.app.lite2.ware.receiving.ReceiverActionManager;
import bb.app.lite2.ware.receiving.ReceivingWOHomePageByDateSearchPane;
import bb.app.lite2.ware.receiving.RmaReceiveDetailUI;
import bb.app.lite2.ware.receiving.rmareceiving.RMAReceiverDetailUI;
import bb.app.lite2.ware.ShippingLocationsPane;
import bb.app.lite2.ware.shipping.LocationTable;
import bb.app.lite2.ware.shipping.SalesOrderShipUI;
import bb.app.lite2.ware.shipping.ShipperActionManager;
import bb.app.lite2.ware.shipping.UWShipperItemPane;
import bb.app.lite2.pur.po.PurchaseOrderActionManager;
import bb.app.lite2.pur.po.PurchaseOrderUI;
import bb.app.lite2.pur.rtv.RTVUI;
import bb.app.lite2.pur.rtv.RTVUITablePane;
import bb.app.lite2.pur.rtv.UWRtvOverviewPane;
import bb.app.lite2.acc.cm.CMHomePageByDateSearchCMPane;
import bb.app.lite2.acc.gl.GLDetailUI;
import bb.app.lite2.acc.gl.GLPrintSettingPane;
import bb.gui.print.PrintSettingPane;
import bb.gui.swing.PrintCompletedItemsComboBox;
import bb.common.AccountsReceivableVO;
import bb.common.ReturnToVendorItemVO;
import bb.app.lite2.sales.ccp.ContractPriceDetailUI;
import bb.app.lite2.sales.so.SalesOrderDetailUI;
import bb.app.lite2.sales.so.UWSalesOrderItemPane;
import bb.app.lite2.sales.so.UpdateSalesOrderItemGeneralPane;
import bb.app.lite2.sales.so.UpdateSalesOrderItemUI;
import bb.app.lite2.sales.rma.RMADocumentAddPane;
import bb.app.lite2.sales.rma.RmaDetailUI;
import bb.app.lite2.sales.rma.RmaUITablePane;
import bb.common.APAgingItemListResult;
import bb.common.VendorStatementListResult;
import bb.common.ARPaymentRunListResult;
import bb.common.AccountAgingTotalResult;
import bb.common.AccountPayableCheckRunItemVO;
import bb.common.AccountPayableCheckRunVO;
import bb.common.PayableCheckRunItemPK;
import bb.common.AccountsPayableItemVO;
import bb.common.AccountsPayableVO;
import bb.common.AddPayableWithoutReceiverAgent;
import bb.common.AddRTVAgent;
import bb.common.AllGLResult;
import bb.common.ArPaymentRunItemAgent;
import bb.common.AuditOnDemandResult;
import bb.common.BB2DoubleString;
import bb.common.BB2Login;
import bb.common.BIZReason;
import bb.common.BillItemPK;
import bb.common.BillItemVO;
import bb.common.BillPK;
import bb.common.BillVO;
import bb.common.BillWithPartInfoResult;
import bb.common.Constant;
import bb.common.ContractPriceCustomerPK;
import bb.common.ContractPriceCustomerVO;
import bb.common.ContractPriceVO;
import bb.common.CustomSearchVO;
import bb.common.CustomerStatementTotalResult;
import bb.common.DataFilterVO;
import bb.common.PartOnhandPK;
import bb.common.PartInventoryVO;
import bb.common.GeneralLedgerVO;
import bb.common.AccountDebitVO;
import bb.common.PartOnhandVO;
import bb.common.PartPK;
import bb.common.AccountingTotalMoneyResult;
import bb.common.PosZipCodeTaxPK;
import bb.common.PosZipCodeTaxVO;
import bb.common.RunningAccountOrderItemPK;
import bb.common.RunningAccountOrderItemVO;
import bb.common.RunningAccountOrderVO;
import bb.common.PartVO;
import bb.common.PartWithOnhandsVO;
import bb.common.PointOfSaleVO;
import bb.common.PurchaseOrderVO;
import bb.common.ReceiverAgent;
import bb.common.YearMonthManager;
import bb.common.TermVO;
import bb.common.ReturnToVendorVO;
import bb.common.MiscDocumentSettingVO;
import bb.common.ReturnMaterialAuthorizationDocumentVO;
import bb.gui.sales.rma.RMADocumentTable;
import bb.common.SalesOrderItemVO;
import bb.common.SalesOrderVO;
import bb.common.ShipperAgent;
import bb.common.ShipperItemDetailAgent;
import bb.common.ShippingItemResult;
import bb.common.WorkOrderVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.acc.ar.ARHomePageAllGLSearchPane;
import bb.gui.acc.arcashier.ARCashierHomePagePaymentRunSearchPane;
import bb.gui.wo.workorder.WIPAndTimeCostHomeSearchByDateTreeViewPane;
import bb.gui.acc.arcashier.ARCashierHomePagePaymentSearchPane;
import bb.gui.acc.gl.GLHomePageSearchBalanceForEmployee;
import bb.gui.acc.AccountingInfoDocumentByFiscalYearHomePage;
import bb.gui.acc.AccountingUtil;
import bb.gui.acc.apcashier.MakeCheckRunTreeUI;
import bb.gui.acc.gl.GLHomePageSearchPane;
import bb.gui.base.AbstractActionManager;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractListUI;
import bb.gui.base.AddUI;
import bb.gui.base.ListUIOperationPane;
import bb.gui.base.ListUIInfoPane;
import bb.gui.base.BB2Node;
import bb.gui.base.BaseListTable;
import bb.gui.base.ClientUI;
import bb.gui.base.QtyAndQty;
import bb.gui.base.WeightUnitComboBox;
import bb.gui.company.customsearch.CompanySettingHomePageSearchByCustomSearchPane;
import bb.gui.company.AllTermSearchPane;
import bb.gui.company.CompanySettingConst;
import bb.gui.company.TermAddPane;
import bb.gui.company.UWCompanySecurityPolicyPane;
import bb.gui.manage.BalanceSheetCategoryReportUI;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.server.AddressServerActionManager;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.server.EngServerActionManager;
import bb.gui.server.FacadeWrapper;
import bb.gui.server.PurchasingServerActionManager;
import bb.gui.server.ManServerActionManager;
import bb.gui.print.CancelldOrderTableEvent;
import bb.gui.print.PrintJobSwingWorker;
import bb.gui.print.PrintPage;
import bb.gui.print.PrintPageEvents;
import bb.gui.doc.miscdoc.MiscDocumentSettingActionManager;
import bb.gui.sales.so.CopyToPOPane;
import bb.gui.sales.so.SalesOrderPrintGenerator;
import bb.gui.sales.so.SalesOrderPrintSettingPane;
import bb.gui.server.SalesServerActionManager;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.server.WorkOrderServerActionManager;
import bb.gui.swing.ActionRenderer;
import bb.gui.swing.AddressBrowserPickPane;
import bb.gui.swing.CompanyUnitAccountPickPane;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.AccountPickPane;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.BrowserPane;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.HyperTTreeTable;
import bb.gui.swing.PartNumberBrowsePane;
import bb.gui.swing.TermsBrowsePane;
import bb.gui.swing.UpdatePane;
import bb.gui.swing.browserpane.POBrowserPane;
import bb.gui.swing.homepage.HomePageBaseSearchPane;
import bb.gui.swing.renderer.APVenderStatementRenderer;
import bb.gui.swing.renderer.ARCustomerStatementRenderer;
import bb.gui.swing.renderer.DocumentHyperRenderer;
import bb.gui.swing.renderer.ReceiverRenderer;
import bb.gui.swing.renderer.POORRMARenderer;
import bb.gui.swing.renderer.POSOWORenderer;
import bb.gui.swing.renderer.PoRenderer;
import bb.app.lite2.acc.AccountingSearchBackUpDocumentHomePage;
import bb.app.lite2.acc.ar.ARHomePageARItemByPartAndDateSearchPane;
import bb.app.lite2.pur.po.PurchaseOrderHomePageByDateSearchPane;
import bb.app.lite2.sales.rma.RmaHomePageByDateSearchPane;
import bb.common.AccountingInfoDocumentVO;
import bb.common.AccountsReceivableItemVO;
import bb.common.MiscDocAgent;
import bb.common.PurchaseOrderItemListResult;
import bb.common.PurchaseOrderItemVO;
import bb.common.ReturnMaterialAuthorizationItemVO;
import bb.common.ReturnMaterialAuthorizationVO;
import bb.common.TotalByDateResult;
import bb.common.GateCardVO;
import bb.gui.ware.warehouse.GateCardUI;
import bb.gui.swing.JDatePicker;
import pos.report.PosInvoiceSearchPane;
import pos.report.PosTaxComputationSearchPane;
import pos.report.TaxComputationUI;
import pos.receipt.PosReturnUI;
import pos.report.CashRegisterTestTable;
import pos.report.PosReportUISearchRunningAccountItemOrderPane;
import pos.report.RunTaxPaymentUI;
import pos.report.TaxComputationPane;
import pos.report.ZipCodeTaxTable;
import pos.report.ZipCodeTaxUI;
import pos.report.ZipCodeTaxUpdateUI;
import pos.importpo.PurchaseOrderAddFromFileByMPNPane;
import pos.importpo.PurchaseOrderAddFromMPNPane;
import pos.report.InventoryHomePageSearchInventoryTotalByProductCode;
import pos.setting.UWPointOfSalePane;
import pos.swing.ScannerPrefixComboBox;

/**
 * The desktop client's screens on the running server, logged in as the login window does, built
 * without showing a window.
 */
public class ClientScreensTest {

	static {
		System.setProperty("java.awt.headless", "true");
	}

	@BeforeClass
	public static void login() throws Exception {
		RunningHost.start();
		ClientContext.setServer("localhost");
		ClientContext.setPort(String.valueOf(Host.getPort()));
		// the client's session cookie, dropped by the other client tests when they end
		CookieHandler.setDefault(new CookieManager(null, CookiePolicy.ACCEPT_ALL));
		BB2Login login = new BB2Login("admin", "admin", "bb");
		login.setLanguage("en_US");
		FacadeWrapper.getInstance().login(login);
	}

	@AfterClass
	public static void logout() throws Exception {
		FacadeWrapper.getInstance().logout();
		CookieHandler.setDefault(null);
	}

	private static PartPK addPart(String prefix) throws Exception {
		PartVO vo = new PartVO();
		vo.setPk(new PartPK(Calls.unique(prefix), "PART"));
		vo.setRevision("A");
		vo.setPartUnit("EA");
		vo.setDescription("TEST " + prefix);
		return EngServerActionManager.getInstance().addPart(vo).getPk();
	}

	/**
	 * A BOM of one line, stored through the client's manager as the BOM wizard does.
	 */
	private static BillPK bom() throws Exception {
		PartPK top = addPart("U");
		PartPK item = addPart("V");
		BillVO bill = new BillVO();
		bill.setPk(new BillPK(top));
		BillItemVO line = new BillItemVO();
		line.setPk(new BillItemPK(top.getPartNumber(), top.getPartType(), "010"));
		line.setPartNumber(item.getPartNumber());
		line.setPartType(item.getPartType());
		line.setPartQuantity(BigDecimal.ONE);
		bill.getBillItem().add(line);
		EngServerActionManager.getInstance().updateBill(bill);
		return new BillPK(top);
	}

	@Test
	public void editOnTheBomDetailOpensItsUpdateWizard() throws Exception {
		BillPK pk = bom();
		final ClientUI[] opened = new ClientUI[1];
		BomDetailUI detail = new BomDetailUI() {
			public ClientUI getUpdateUI() {
				opened[0] = super.getUpdateUI();
				return null; // the main window that would show it needs a screen
			}
		};
		BillWithPartInfoResult vo = EngServerActionManager.getInstance().getBillWithPartInfoByBillPk(pk, "en_US");
		detail.setVO(new BomDetailUI.BomUIData(vo));
		ClientUtil.getUpdateButton(detail).doClick();
		assertTrue(opened[0] instanceof UpdatePane);
	}

	/**
	 * The BOM detail's print lists the BOM's lines below its part.
	 */
	@Test
	public void bomPrintListsItsLines() throws Exception {
		PartPK top = addPart("BP");
		BillVO bill = new BillVO();
		bill.setPk(new BillPK(top));
		List<String> items = new ArrayList<String>();
		for (int i = 1; i <= 2; i++) {
			PartPK item = addPart("BI");
			BillItemVO line = new BillItemVO();
			line.setPk(new BillItemPK(top.getPartNumber(), top.getPartType(), "0" + i + "0"));
			line.setPartNumber(item.getPartNumber());
			line.setPartType(item.getPartType());
			line.setPartQuantity(BigDecimal.ONE);
			bill.getBillItem().add(line);
			items.add(item.getPartNumber());
		}
		EngServerActionManager.getInstance().updateBill(bill);
		final BomDetailUI detail = new BomDetailUI();
		detail.setVO(new BomDetailUI.BomUIData(EngServerActionManager.getInstance().getBillWithPartInfoByBillPk(new BillPK(top), "en_US")));
		final ByteArrayOutputStream pdf = new ByteArrayOutputStream();
		// on the event thread, as Generate does
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					detail.getConcretSettingPane().checkInputAndGetData();
					detail.getConcretGenerator().writePdf(pdf);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		String page = new String(new PdfReader(pdf.toByteArray()).getPageContent(1), "ISO-8859-1");
		assertTrue(page.contains("(" + items.get(0) + ")"));
		assertTrue(page.contains("(" + items.get(1) + ")"));
	}

	@Test
	public void bomItemsAreChosenForInventoryShipping() throws Exception {
		BillPK pk = bom();
		// the select tab of Add Inventory Shipping's Add BOM Item, whose OK adds what it reads
		final A2BomTreeSelectUI select = new A2BomTreeSelectUI(pk, null, true, false);
		Map items = select.getSelectedItem();
		assertEquals(0, BigDecimal.ONE.compareTo((BigDecimal) items.values().iterator().next()));
		// its check column shows the choice (the rows follow the tree later, on the event thread,
		// so they are read again there)
		final Object[] checked = new Object[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				select.getTable().reloadData();
				checked[0] = select.getTable().getValueAt(0, 1);
			}
		});
		assertEquals(Boolean.TRUE, checked[0]);
	}

	/**
	 * The BOM picker's Refresh Qty scales what it picks; each row's Qty Per stays the BOM's.
	 */
	@Test
	public void bomPickerRefreshKeepsTheQuantitiesPerBom() throws Exception {
		PartPK top = addPart("QP");
		BillVO bill = new BillVO();
		bill.setPk(new BillPK(top));
		for (int i = 1; i <= 2; i++) {
			PartPK item = addPart("QI");
			BillItemVO line = new BillItemVO();
			line.setPk(new BillItemPK(top.getPartNumber(), top.getPartType(), "0" + i + "0"));
			line.setPartNumber(item.getPartNumber());
			line.setPartType(item.getPartType());
			line.setPartQuantity(new BigDecimal(3 - i));
			bill.getBillItem().add(line);
		}
		EngServerActionManager.getInstance().updateBill(bill);
		A2BomTreeSelectUI select = new A2BomTreeSelectUI(new BillPK(top), null, true, false);
		JTextField qty = (JTextField) find((Container) find(select, BomTreeSelectPane.class), JTextField.class);
		qty.setText("2");
		for (Component c : all(select)) {
			if (c instanceof AbstractButton && "Refresh Qty".equals(((AbstractButton) c).getText())) {
				((AbstractButton) c).doClick();
			}
		}
		assertEquals("[2, 4, 1, 2]", quantitiesShown(select.getTable()));
		// what it picks is the scaled quantity
		assertTrue(select.getSelectedItem().values().contains(new BigDecimal("4.0000")));
		// a quantity typed after the refresh scales the quantities per BOM again
		qty.setText("3");
		assertEquals("[2, 6, 1, 3]", quantitiesShown(select.getTable()));
	}

	/**
	 * Below a sub-BOM the picker's Qty Needed is the Qty Per times its parent's need, as Refresh Qty picks it.
	 */
	@Test
	public void bomPickerNeedsCarryDownTheSubBom() throws Exception {
		PartPK top = addPart("QT");
		PartPK sub = addPart("QS");
		PartPK part = addPart("QN");
		PartPK[][] lines = { { top, sub }, { sub, part } };
		for (PartPK[] pair : lines) {
			BillVO bill = new BillVO();
			bill.setPk(new BillPK(pair[0]));
			BillItemVO line = new BillItemVO();
			line.setPk(new BillItemPK(pair[0].getPartNumber(), pair[0].getPartType(), "010"));
			line.setPartNumber(pair[1].getPartNumber());
			line.setPartType(pair[1].getPartType());
			line.setPartQuantity(new BigDecimal(2));
			bill.getBillItem().add(line);
			EngServerActionManager.getInstance().updateBill(bill);
		}
		A2BomTreeSelectUI select = new A2BomTreeSelectUI(new BillPK(top), null, true, false);
		JTextField qty = (JTextField) find((Container) find(select, BomTreeSelectPane.class), JTextField.class);
		qty.setText("2");
		for (Component c : all(select)) {
			if (c instanceof AbstractButton && "Refresh Qty".equals(((AbstractButton) c).getText())) {
				((AbstractButton) c).doClick();
			}
		}
		assertEquals("[2, 4, 2, 8]", quantitiesShown(select.getTable()));
		assertTrue(select.getSelectedItem().values().contains(new BigDecimal("8.0000")));
	}

	/**
	 * The Qty Per and Qty Needed cells of the rows, row by row, read on the event thread, where the
	 * rows follow the tree.
	 */
	private static String quantitiesShown(final HyperTTreeTable table) throws Exception {
		final List<String> shown = new ArrayList<String>();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				table.reloadData();
				for (int row = 0; row < table.getRowCount(); row++) {
					for (int col = 0; col < table.getColumnCount(); col++) {
						String name = String.valueOf(table.getColumnModel().getColumn(col).getHeaderValue());
						if (name.equals("Qty Per") || name.equals("Qty Needed")) {
							Object value = table.getValueAt(row, col);
							shown.add(value == null ? "" : new BigDecimal(value.toString()).stripTrailingZeros().toPlainString());
						}
					}
				}
			}
		});
		return shown.toString();
	}

	@Test
	public void partPickedForAnImportedPoRowGivesItsType() throws Exception {
		PartPK part = addPart("W");
		PurchaseOrderAddFromMPNPane pane = new PurchaseOrderAddFromMPNPane(true, false);
		HashMap row = new HashMap();
		row.put("mpn", part.getPartNumber());
		row.put("pn", "");
		row.put("pa", "");
		pane.setVO(Collections.singletonList((Map) row));
		HyperElementTable table = pane.getTable();
		// the part number cell (column 3) takes the part's number, and its type from the box beside it
		table.editCellAt(0, 3);
		Container cell = (Container) table.getEditorComponent();
		((PartNumberBrowsePane) cell.getComponent(1)).setText(part.getPartNumber());
		((JComboBox) cell.getComponent(0)).setSelectedItem(part.getPartType());
		table.getCellEditor().stopCellEditing();
		// the row holds the part and its type, which Save Data stores and Import PO makes its lines of
		assertEquals(part.getPartNumber(), table.getElementByRowIndex(0).getClientProperty("pn"));
		assertEquals(part.getPartType(), table.getElementByRowIndex(0).getClientProperty("pa"));
	}

	/**
	 * An Orgill item line with no description line after it is followed at once by the next item,
	 * which is read too.
	 */
	@Test
	public void orgillItemWithoutDescriptionKeepsTheNextItem() throws Exception {
		PurchaseOrderAddFromFileByMPNPane pane = new PurchaseOrderAddFromFileByMPNPane();
		((JComboBox) field(pane, "cbCompany")).setSelectedItem("Orgill");
		// quantity 7-15, cost 17-29, MPN 29-37, U and UPC 37-53, UPC 53-69, price 69-79
		String item1 = "DT1    00000002  000000001000MPN00001U012345678901234                0000002000";
		String item2 = "DT1    00000003  000000001500MPN00002U012345678901235                0000003000";
		String file = "HD INVOICE 1\n" + item1 + "\n" + item2 + "\nDE1SECOND ITEM                     \n";
		Method read = PurchaseOrderAddFromFileByMPNPane.class.getDeclaredMethod("readDataFromBufferdReader", BufferedReader.class);
		read.setAccessible(true);
		read.invoke(pane, new BufferedReader(new StringReader(file)));
		List<Map> rows = (List<Map>) field(pane, "datas");
		assertEquals(2, rows.size());
		assertEquals("MPN00002  ", rows.get(1).get("mpn"));
		assertEquals("SECOND ITEM                   ", rows.get(1).get("mpn_des"));
	}

	@Test
	public void bomWizardSavesFromItsItemsStep() throws Exception {
		UpdatePane wizard = (UpdatePane) BomActionManager.createUpdateUI(null, bom(), false);
		// the general step is never finishable; the items step is
		assertFalse(wizard.getButtonPane().getOkButton().isEnabled());
		((JTabbedPane) wizard.getCenterPane().getComponent(0)).setSelectedIndex(1);
		assertTrue(wizard.getButtonPane().getOkButton().isEnabled());
	}

	@Test
	public void contractPriceDetailListsItsCustomers() throws Exception {
		String customer = Calls.unique("K");
		AddressServerActionManager.getInstance().addCustomer(AddressJobsTest.address(customer, "test", Constant.CVAddressType.CUSTOMER));
		ContractPriceVO contract = new ContractPriceVO();
		contract.setContractNumber(Calls.unique("CP"));
		contract.setContractName("test");
		contract.setCurrency("USD");
		contract.setStatus("OPEN");
		SalesServerActionManager.getInstance().addContractPrice(contract);
		ContractPriceCustomerVO line = new ContractPriceCustomerVO();
		line.setPk(new ContractPriceCustomerPK());
		line.getPk().setContractNumber(contract.getContractNumber());
		line.getPk().setId(customer);
		SalesServerActionManager.getInstance().addContractPriceCustomer(line);

		ContractPriceDetailUI detail = new ContractPriceDetailUI();
		detail.setVO(SalesServerActionManager.getInstance().getContractPriceById(contract.getContractNumber()));
		// the customers' list casts its table to BaseListTable; the customer's row shows its id
		BaseListTable customers = null;
		for (Component c : all(detail)) {
			if (c instanceof BaseListTable) {
				customers = (BaseListTable) c;
			}
		}
		assertEquals(1, customers.getRowCount());
		assertEquals(customer, customers.getValueAt(0, 1));
	}

	private static List<Component> all(Component root) {
		List<Component> list = new ArrayList<Component>();
		list.add(root);
		if (root instanceof Container) {
			for (Component c : ((Container) root).getComponents()) {
				list.addAll(all(c));
			}
		}
		return list;
	}

	@Test
	public void cycleCountSheetCountsBeforeItReadsItsRows() throws Exception {
		// as on a database where no sheet was counted yet: the count builds the table its rows read
		CompanySettingServerActionManager.getInstance().updateAppData("drop table if exists part_count_stat", null);
		AddCycleCountSheetListUI sheet = new AddCycleCountSheetListUI(new ArrayList<AuditOnDemandResult>());
		sheet.initData();
		// the title of the list is written once its page is read
		JTextArea title = (JTextArea) sheet.getTitlePane().getComponent(0);
		assertTrue(title.getText().startsWith(sheet.getHeaderTitle()));
	}

	@Test
	public void shipLocationsTotalTheirQuantitiesAtThePartsAverageCost() throws Exception {
		PartOnhandVO onhand = new PartOnhandVO();
		onhand.setPk(new PartOnhandPK("P", "PART", "A1"));
		onhand.setAverageCost(new BigDecimal("100"));
		ShippingItemResult item = new ShippingItemResult();
		item.setPartOnhandLocations(Collections.singleton(onhand));
		item.setAvgCost(new BigDecimal("27.09"));
		ShippingLocationsPane pane = new ShippingLocationsPane(false);
		pane.setShippingData(item);
		((calralia.Element) pane.getTable().getDataBox().iterator().next()).putClientProperty(LocationTable.NEW_QTYSHIPPED, "2");
		assertEquals("2.00", pane.getQtyTextField().getText());
		// the location's own cost is not kept up by receiving: the part's average is
		ShipperItemDetailAgent detail = (ShipperItemDetailAgent) pane.getShipperItemDetails().iterator().next();
		assertEquals(0, new BigDecimal("27.09").compareTo(detail.getCost()));
	}

	@Test
	public void rtvScreenReadsItsRecordAgainOnRefresh() throws Exception {
		ReturnToVendorVO vo = newRtv();
		RTVUI ui = new RTVUI();
		ui.setVO(vo);
		vo.setContact("Refreshed");
		PurchasingServerActionManager.getInstance().updateReturnToVendor(vo);
		// as after its approval: the screen's bar is built without the screen
		ClientUtil.getRefreshButton(ui).doClick();
		boolean shown = false;
		for (Component c : all(ui)) {
			shown |= c instanceof JTextField && "Refreshed".equals(((JTextField) c).getText());
		}
		assertTrue(shown);
	}

	/**
	 * A new return of a new vendor, with no items.
	 */
	private static ReturnToVendorVO newRtv() throws Exception {
		String vendor = Calls.unique("V");
		AddressServerActionManager.getInstance().addVendor(AddressJobsTest.address(vendor, "test", Constant.CVAddressType.VENDOR));
		AddRTVAgent agent = new AddRTVAgent();
		agent.setValue(vendor);
		agent.setByVendor(true);
		PurchasingServerActionManager server = PurchasingServerActionManager.getInstance();
		return server.getReturnToVendorByRtvNumber(server.addReturnToVendor(agent));
	}

	/**
	 * A return of 2 received, shipped 1 and then 1 more, so its item closes.
	 */
	private static ReturnToVendorVO shippedRtv() throws Exception {
		CookieHandler client = CookieHandler.getDefault();
		CookieHandler.setDefault(null); // the job tests' sessions keep their own cookies
		String shipper;
		try {
			AccountingJobsTest.login();
			shipper = AccountingJobsTest.rtvShipper(PurchasingJobsTest.approvedOrder(EngineeringJobsTest.addPart("RS"), 2));
		} finally {
			CookieHandler.setDefault(client);
		}
		String rtv = WarehouseServerActionManager.getInstance().getRtvShipperById(shipper).getRtvNumber();
		WarehouseServerActionManager.getInstance().makeRtvShipper(SalesJobsTest.shipping(rtv, BigDecimal.ONE));
		return PurchasingServerActionManager.getInstance().getReturnToVendorByRtvNumber(rtv);
	}

	/**
	 * The RTV screen shows the Shipper tab of a shipped return looked up after one not shipped.
	 */
	@Test
	public void rtvScreenShowsTheShipperTabOfALaterShippedReturn() throws Exception {
		ReturnToVendorVO shipped = shippedRtv();
		RTVUI ui = new RTVUI();
		ui.setVO(newRtv());
		ui.setVO(shipped);
		for (Component c : all(ui)) {
			if (c instanceof RTVUITablePane) {
				assertEquals(2, ((RTVUITablePane) c).getTabCount());
				return;
			}
		}
		fail();
	}

	/**
	 * Printing a return without its completed items leaves the closed items on the record read
	 * for printing.
	 */
	@Test
	public void rtvPrintWithoutCompletedItemsKeepsThemOnTheRecord() throws Exception {
		ReturnToVendorVO shipped = shippedRtv();
		assertEquals("CLOSED", ((ReturnToVendorItemVO) shipped.getRtvItems().iterator().next()).getStatus());
		RTVUI ui = new RTVUI();
		ui.setVO(shipped);
		PrintSettingPane settings = ui.getConcretSettingPane();
		for (Component c : all(settings)) {
			if (c instanceof PrintCompletedItemsComboBox) {
				((PrintCompletedItemsComboBox) c).setValue(false);
			}
		}
		assertTrue(settings.checkInputAndGetData());
		ui.getConcretGenerator().writePdf(new ByteArrayOutputStream());
		assertEquals(1, ((ReturnToVendorVO) settings.getData()).getRtvItems().size());
	}

	/**
	 * The general step of the RTV edit wizard lays out a record that has no status.
	 */
	@Test
	public void rtvEditStepLaysOutARecordWithoutStatus() throws Exception {
		ReturnToVendorVO vo = newRtv();
		vo.setStatus(null);
		UWRtvOverviewPane pane = new UWRtvOverviewPane(vo);
		assertEquals(3, pane.getComponentCount());
		boolean shown = false;
		for (Component c : all(pane)) {
			shown |= c instanceof JTextField && vo.getReturnToVendorNumber().equals(((JTextField) c).getText());
		}
		assertTrue(shown);
	}

	/**
	 * The Make Prepay / Make ARP field of an order's screen, found by its text.
	 */
	private static JButton makePrepay(ClientUI ui, String text) {
		for (Component c : all(ui)) {
			if (c instanceof BrowserPane && text.equals(((BrowserPane) c).getText())) {
				return ((BrowserPane) c).getButton();
			}
		}
		return null;
	}

	@Test
	public void poMakePrepayOpensOnceTheShownOrderIsApproved() throws Exception {
		String vendor = Calls.unique("V");
		AddressServerActionManager.getInstance().addVendor(AddressJobsTest.address(vendor, "test", Constant.CVAddressType.VENDOR));
		PurchasingServerActionManager server = PurchasingServerActionManager.getInstance();
		PurchaseOrderVO vo = server.getPurchaseOrderByPoNumber(server.addPurchaseOrder(vendor).getPurchaseOrderNumber());
		PurchaseOrderUI ui = new PurchaseOrderUI();
		ui.setVO(vo);
		assertFalse(makePrepay(ui, "Make Prepay").isEnabled());
		vo.setStatus("OPEN"); // as the screen reads the order again after its approval
		ui.setVO(vo);
		assertTrue(makePrepay(ui, "Make Prepay").isEnabled());
		ui.setVO(vo); // refreshed again: its Cancel asks once
		for (Component c : all(ui)) {
			if (c instanceof JButton && "Cancel".equals(((JButton) c).getText())) {
				assertEquals(new BB2UIButton().getActionListeners().length + 1, ((JButton) c).getActionListeners().length);
				return;
			}
		}
		fail("no Cancel on the approved order");
	}

	@Test
	public void soMakeArpOpensOnceTheShownOrderIsReviewed() throws Exception {
		String customer = Calls.unique("K");
		AddressServerActionManager.getInstance().addCustomer(AddressJobsTest.address(customer, "test", Constant.CVAddressType.CUSTOMER));
		SalesOrderVO vo = new SalesOrderVO();
		vo.setCustomerId(customer);
		SalesServerActionManager server = SalesServerActionManager.getInstance();
		vo = server.getSalesOrderById(server.addSalesOrder(vo).getSalesOrderNumber());
		SalesOrderDetailUI ui = new SalesOrderDetailUI();
		ui.setVO(vo);
		assertFalse(makePrepay(ui, "Make ARP").isEnabled());
		vo.setStatus("OPEN"); // as the screen reads the order again after its review
		ui.setVO(vo);
		assertTrue(makePrepay(ui, "Make ARP").isEnabled());
	}

	@Test
	public void soScreenRefreshedCancelsOnce() throws Exception {
		String customer = Calls.unique("K");
		AddressServerActionManager.getInstance().addCustomer(AddressJobsTest.address(customer, "test", Constant.CVAddressType.CUSTOMER));
		SalesOrderVO vo = new SalesOrderVO();
		vo.setCustomerId(customer);
		SalesServerActionManager server = SalesServerActionManager.getInstance();
		vo = server.getSalesOrderById(server.addSalesOrder(vo).getSalesOrderNumber());
		bb.gui.sales.so.SalesOrderUI ui = new bb.gui.sales.so.SalesOrderUI();
		ui.setVO(vo);
		ui.setVO(vo); // refreshed: its Cancel still asks once
		for (Component c : all(ui)) {
			if (c instanceof JButton && "Cancel".equals(((JButton) c).getText())) {
				assertEquals(new BB2UIButton().getActionListeners().length + 1, ((JButton) c).getActionListeners().length);
				return;
			}
		}
		fail("no Cancel on the new order");
	}

	/**
	 * A reviewed order of two lines copied to a purchase order by its Copy to PO pane (a vendor
	 * given) makes an order at the vendor's rate; approved, each line of the purchase order's
	 * screen shows its sales line as Ref Doc 2, and each line of the sales order's screen its
	 * purchase line as Ref Doc.
	 */
	@Test
	public void soCopiedToAPoShowsTheLinesAsEachOthersRefDoc() throws Exception {
		SalesServerActionManager sales = SalesServerActionManager.getInstance();
		PartPK first = addPart("R");
		PartPK part = addPart("R");
		SalesOrderVO so;
		CookieHandler client = CookieHandler.getDefault();
		CookieHandler.setDefault(null); // the job tests' sessions keep their own cookies
		try {
			so = SalesJobsTest.order(first, 1);
			SalesOrderItemVO second = (SalesOrderItemVO) Calls.admin().call(SalesJobsTest.SALES, "initSalesOrderItem",
					new Object[] { so, part, new BigDecimal(2), false, false },
					new Class[] { SalesOrderVO.class, PartPK.class, BigDecimal.class, boolean.class, boolean.class });
			second.getPk().setSalesOrderItemNumber("002");
			so.getSalesOrderItems().add(second);
			Calls.admin().call(SalesJobsTest.SALES, "updateSalesOrder", new Object[] { so }, new Class[] { SalesOrderVO.class });
			SalesJobsTest.reviewer().call(SalesJobsTest.SALES, "reviewSalesOrder", new Object[] { Calls.admin().call(SalesJobsTest.SALES,
					"getSalesOrderById", new Object[] { so.getSalesOrderNumber() }, new Class[] { String.class }) }, new Class[] { SalesOrderVO.class });
		} finally {
			CookieHandler.setDefault(client);
		}
		String vendor = Calls.unique("V");
		AddressServerActionManager.getInstance().addVendor(AddressJobsTest.address(vendor, "test", Constant.CVAddressType.VENDOR));
		CopyToPOPane copy = new CopyToPOPane(so.getSalesOrderNumber());
		((AddressBrowserPickPane) field(copy, "txtVendorId")).setText(vendor);
		assertTrue(copy.add());
		PurchasingServerActionManager server = PurchasingServerActionManager.getInstance();
		PurchaseOrderVO po = server.getPurchaseOrderByPoNumber(((PurchaseOrderVO) field(copy, "po")).getPurchaseOrderNumber());
		assertEquals(0, server.addPurchaseOrder(vendor).getExchange().compareTo(po.getExchange()));
		CookieHandler.setDefault(null);
		try {
			PurchasingJobsTest.buyer().call(PurchasingJobsTest.PUR, "approvePurchaseOrder", new Object[] { po }, new Class[] { PurchaseOrderVO.class });
		} finally {
			CookieHandler.setDefault(client);
		}

		PurchaseOrderUI poScreen = new PurchaseOrderUI();
		poScreen.setVO(server.getPurchaseOrderByPoNumber(po.getPurchaseOrderNumber()));
		String s = so.getSalesOrderNumber();
		assertEquals("[001 " + s + ".001, 002 " + s + ".002]", refDocsShown(poScreen, "Ref Doc 2"));
		SalesOrderDetailUI soScreen = new SalesOrderDetailUI();
		soScreen.setVO(sales.getSalesOrderById(s));
		String p = po.getPurchaseOrderNumber();
		assertEquals("[001 " + p + ".001, 002 " + p + ".002]", refDocsShown(soScreen, "Ref Doc"));
	}

	/**
	 * Each row's Item and the column of that header as the screen's item table renders it.
	 */
	private static String refDocsShown(ClientUI ui, String header) {
		for (Component c : all(ui)) {
			if (c instanceof JTable) {
				JTable table = (JTable) c;
				int item = -1;
				int refDoc = -1;
				for (int col = 0; col < table.getColumnCount(); col++) {
					item = "Item".equals(table.getColumnName(col)) ? col : item;
					refDoc = header.equals(table.getColumnName(col)) ? col : refDoc;
				}
				if (item >= 0 && refDoc >= 0) {
					List<String> shown = new ArrayList<String>();
					for (int row = 0; row < table.getRowCount(); row++) {
						shown.add(table.getValueAt(row, item) + " "
								+ ((JLabel) table.prepareRenderer(table.getCellRenderer(row, refDoc), row, refDoc)).getText());
					}
					Collections.sort(shown);
					return shown.toString();
				}
			}
		}
		return null;
	}

	@Test
	public void partListExportsToExcel() throws Exception {
		PartPK part = addPart("X");
		PartHomePageSearchPane search = new PartHomePageSearchPane();
		((PartNumberBrowsePane) search.getInputComponent(0)).getTextField().setText(part.getPartNumber());
		((PartNumberBrowsePane) search.getInputComponent(1)).getTextField().setText(part.getPartNumber());
		AbstractListUI list = (AbstractListUI) search.getSearchResultUI();
		list.initData();
		PrintJobSwingWorker export = new PrintJobSwingWorker(list, new PrintPage[] { new PrintPage(0, 0) }, true) {
			protected void done() {
				// the client opens the report on the desktop
			}
		};
		export.execute();
		Workbook book = Workbook.getWorkbook(new ByteArrayInputStream(export.get()));
		assertNotNull(book.getSheet(0).findCell(part.getPartNumber()));
		assertNotNull(book.getSheet(0).findCell("TEST X"));
	}

	/**
	 * A list's print after a quick search holds the rows the search shows, not the whole list.
	 */
	@Test
	public void listPrintsTheRowsOfItsQuickSearch() throws Exception {
		String first = invoice();
		String second = invoice();
		AbstractListUI list = (AbstractListUI) new ARHomePageAllSearchPane().getSearchResultUI();
		list.initData();
		list.setSearchText(second);
		PrintJobSwingWorker export = new PrintJobSwingWorker(list, new PrintPage[] { new PrintPage(0, 0) }, true) {
			protected void done() {
			}
		};
		export.execute();
		jxl.Sheet sheet = Workbook.getWorkbook(new ByteArrayInputStream(export.get())).getSheet(0);
		assertNotNull(sheet.findCell(second));
		assertNull(sheet.findCell(first));
		// a search that matches nothing prints a PDF of no rows
		list.setSearchText("ZZZ");
		PrintJobSwingWorker pdf = new PrintJobSwingWorker(list, new PrintPage[] { new PrintPage(0, 0) }, false) {
			protected void done() {
			}
		};
		pdf.execute();
		assertTrue(pdf.get().length > 0);
	}

	/**
	 * Search GL by an account lists its lines of every GL type, here an invoice's (type O).
	 */
	@Test
	public void glSearchByAccountListsEveryType() throws Exception {
		String customer = AccountingServerActionManager.getInstance().findARByPk(invoice()).getCustomerId();
		GLHomePageSearchPane search = new GLHomePageSearchPane();
		((CompanyUnitAccountPickPane) search.getInputComponent(0)).setChartOfAccount("1100");
		((AddressBrowserPickPane) search.getInputComponent(3)).setText(customer);
		assertEquals(1, ((AbstractListUI) search.getSearchResultUI()).getTotalCount());
	}

	/**
	 * The GL print settings of an open GL print another GL whose number is typed in.
	 */
	@Test
	public void glPrintSettingsReadTheGlTypedIn() throws Exception {
		CookieHandler client = CookieHandler.getDefault();
		CookieHandler.setDefault(null); // the job tests' sessions keep their own cookies
		String[] numbers = new String[2];
		try {
			AccountingJobsTest.login();
			for (int i = 0; i < 2; i++) {
				numbers[i] = (String) AccountingJobsTest.server.call(AccountingJobsTest.ACC, "addNewGeneralLedger",
						new Object[] { AccountingJobsTest.journal("1000", "3000", BigDecimal.TEN) }, new Class[] { GeneralLedgerVO.class });
			}
		} finally {
			CookieHandler.setDefault(client);
		}
		GLDetailUI detail = new GLDetailUI();
		detail.setVO(AccountingServerActionManager.getInstance().getGeneralLedgerByPk(numbers[0]));
		GLPrintSettingPane settings = new GLPrintSettingPane(detail);
		for (Component c : all(settings)) {
			if (c instanceof JTextField && numbers[0].equals(((JTextField) c).getText())) {
				((JTextField) c).setText(numbers[1]);
			}
		}
		assertTrue(settings.checkInputAndGetData());
		assertEquals(numbers[1], ((GeneralLedgerVO) settings.getData()).getTransactionNumber());
	}

	/**
	 * Current balance for ID lists the balances of an invoice's customer.
	 */
	@Test
	public void balanceForIdListsTheCustomerOfAnInvoice() throws Exception {
		String customer = AccountingServerActionManager.getInstance().findARByPk(invoice()).getCustomerId();
		GLHomePageSearchBalanceForEmployee search = new GLHomePageSearchBalanceForEmployee();
		((AddressBrowserPickPane) search.getInputComponent(0)).setText(customer);
		AbstractListUI list = (AbstractListUI) search.getSearchResultUI();
		list.initData();
		assertEquals(customer, list.getTable().getValueAt(0, 0));
	}

	@Test
	public void partsIssuedListExportsItsTotals() throws Exception {
		AbstractListUI list = (AbstractListUI) new InventoryHomePagePartsIssuedPane().getSearchResultUI();
		list.initData();
		PrintJobSwingWorker export = new PrintJobSwingWorker(list, new PrintPage[] { new PrintPage(0, 0) }, true) {
			protected void done() {
			}
		};
		export.execute();
		jxl.Sheet sheet = Workbook.getWorkbook(new ByteArrayInputStream(export.get())).getSheet(0);
		// the totals' labels in one row, each over its value
		jxl.Cell items = sheet.findCell("Number of Items Issued");
		jxl.Cell cost = sheet.findCell("Total Avg Cost");
		assertEquals(items.getRow(), cost.getRow());
		assertTrue(sheet.getCell(cost.getColumn(), cost.getRow() + 1).getContents().length() > 0);
	}

	/**
	 * Search GL Transaction Credit and Debit lists a row a ledger line: an invoice's four lines
	 * each show their account.
	 */
	@Test
	public void glCreditDebitSearchShowsEachLinesAccount() throws Exception {
		GLHomepageSearchByCreditDebit search = new GLHomepageSearchByCreditDebit();
		((JTextField) search.getInputComponent(4)).setText(invoice());
		AbstractListUI list = (AbstractListUI) search.getSearchResultUI();
		list.initData();
		JTable table = list.getTable();
		HashSet<Object> accounts = new HashSet<Object>();
		for (int c = 0; c < table.getColumnCount(); c++)
			for (int r = 0; table.getColumnName(c).equals(AccountingUtil.getString("Generailedger.ACCT")) && r < table.getRowCount(); r++)
				accounts.add(table.getValueAt(r, c));
		assertEquals(4, accounts.size());
	}

	@Test
	public void listShowsItsPager() throws Exception {
		AbstractListUI list = (AbstractListUI) new PartHomePageSearchPane().getSearchResultUI();
		assertTrue(list.getPagingPane().getPreferredSize().height > 0);
	}

	@Test
	public void cycleCountListExportsItsRowsToExcel() throws Exception {
		PartPK part = addPart("Y");
		// the part's totals, which the list reads (a receipt makes them)
		HashMap<String, Object> pk = new HashMap<String, Object>();
		pk.put("PN", part.getPartNumber());
		CompanySettingServerActionManager.getInstance().updateAppData("insert into pt (pn, pa, version) values (:PN, 'PART', 0)", pk);
		CycleCountHomePageUpdatePartCycleCountPane search = new CycleCountHomePageUpdatePartCycleCountPane();
		((PartNumberBrowsePane) search.getInputComponent(0)).getTextField().setText(part.getPartNumber());
		AbstractListUI list = (AbstractListUI) search.getSearchResultUI();
		list.initData();
		// its rows are maps, whose values a plain table of the list's columns left empty
		PrintJobSwingWorker export = new PrintJobSwingWorker(list, new PrintPage[] { new PrintPage(0, 0) }, true) {
			protected void done() {
			}
		};
		export.execute();
		Workbook book = Workbook.getWorkbook(new ByteArrayInputStream(export.get()));
		assertNotNull(book.getSheet(0).findCell(part.getPartNumber()));
	}

	/**
	 * Update Part Cycle Count: the frequency set goes to the ticked rows, not to the highlighted one.
	 */
	@Test
	public void cycleCountFrequencyIsSetOnTheTickedRows() throws Exception {
		String prefix = Calls.unique("TK");
		HashMap<String, Object> pk = new HashMap<String, Object>();
		for (int i = 0; i < 3; i++) {
			pk.put("PN", addPart(prefix).getPartNumber());
			CompanySettingServerActionManager.getInstance().updateAppData("insert into pt (pn, pa, version, cycle_count) values (:PN, 'PART', 0, 1)", pk);
		}
		CycleCountHomePageUpdatePartCycleCountPane search = new CycleCountHomePageUpdatePartCycleCountPane();
		((PartNumberBrowsePane) search.getInputComponent(0)).getTextField().setText(prefix);
		AbstractListUI list = (AbstractListUI) search.getSearchResultUI();
		list.initData();
		HyperElementTable table = (HyperElementTable) list.getTable();
		List<String> expected = new ArrayList<String>();
		for (int row = 0; row < 3; row++) {
			// rows 0 and 2 ticked, row 1 highlighted
			table.getElementByRowIndex(row).putClientProperty(HyperElementTable.SELECT, Boolean.valueOf(row != 1));
			expected.add(((PartPK) table.getElementByRowIndex(row).getClientProperty("partNumber")).getPartNumber() + "=" + (row != 1 ? 3 : 1));
		}
		table.setRowSelectionInterval(1, 1);
		((JComboBox) find(list, NumberEditor.NumberComboBox.class)).setSelectedItem(Integer.valueOf(3));
		for (Component c : all(list)) {
			if (c instanceof AbstractButton && ("Set Cycle Count Frequency".equals(((AbstractButton) c).getText())
					|| "Save".equals(((AbstractButton) c).getText()))) {
				((AbstractButton) c).doClick();
			}
		}
		List<String> saved = new ArrayList<String>();
		for (String row : expected) {
			pk.put("PN", row.substring(0, row.indexOf('=')));
			Map value = CompanySettingServerActionManager.getInstance().findAppDataBySql(
					"select cycle_count from pt where pn = :PN", pk, 0, 1).iterator().next();
			saved.add(pk.get("PN") + "=" + value.get("cycle_count"));
		}
		assertEquals(expected, saved);
	}

	@Test
	public void customSearchListsTheRowsOfItsSQL() throws Exception {
		PartPK part = addPart("CS");
		CustomSearchVO search = new CustomSearchVO();
		search.setId(Calls.unique("CS"));
		search.setSearchSQL("select pn [pn], ed [description] from ps where pn like :PN");
		CompanySettingServerActionManager.getInstance().addCustomSearch(search);
		HashMap<String, Object> values = new HashMap<String, Object>();
		values.put("PN", part.getPartNumber());
		AbstractListUI list = (AbstractListUI) CompanySettingHomePageSearchByCustomSearchPane.createResultUI(
				CompanySettingServerActionManager.getInstance().getCustomSearch(search.getId()), values);
		list.initData();
		assertEquals(1, list.getPagingPane().getTotalCount());
		assertEquals("TEST CS", list.getTable().getValueAt(0, 1));
	}

	@Test
	public void salesOrderPrintsItsLines() throws Exception {
		PartPK part = addPart("W");
		String customer = Calls.unique("K");
		AddressServerActionManager.getInstance().addCustomer(AddressJobsTest.address(customer, "test", Constant.CVAddressType.CUSTOMER));
		SalesOrderVO order = new SalesOrderVO();
		order.setCustomerId(customer);
		order = SalesServerActionManager.getInstance().addSalesOrder(order);
		SalesOrderItemVO line = SalesServerActionManager.getInstance().initSalesOrderItem(order, part, BigDecimal.ONE, false, false);
		line.getPk().setSalesOrderItemNumber("001");
		order.getSalesOrderItems().add(line);
		SalesServerActionManager.getInstance().updateSalesOrder(order);
		ByteArrayOutputStream pdf = new ByteArrayOutputStream();
		SalesOrderPrintSettingPane settings = new SalesOrderPrintSettingPane(Collections.singletonList(order.getSalesOrderNumber()));
		settings.checkInputAndGetData(); // as Generate does
		new SalesOrderPrintGenerator(settings).writePdf(pdf);
		String page = new String(new PdfReader(pdf.toByteArray()).getPageContent(1), "ISO-8859-1");
		// the line's quantity and unit (its part number wraps in its narrow column)
		assertTrue(page.contains("(1 EA)"));
	}

	@Test
	public void userWizardRolesAreCheckBoxes() throws Exception {
		UpdatePane wizard = (UpdatePane) UserActionManager.createUpdateUI(null, "admin");
		JTable roles = null;
		for (Component c : all(wizard.getCenterPane())) {
			if (c instanceof JTable) {
				roles = (JTable) c;
			}
		}
		assertTrue(roles.getRowCount() > 0);
		assertTrue(roles.prepareRenderer(roles.getCellRenderer(0, 0), 0, 0) instanceof JCheckBox);
		assertTrue(roles.getCellEditor(0, 0).getTableCellEditorComponent(roles, Boolean.TRUE, false, 0, 0) instanceof JCheckBox);
	}

	@Test
	public void securityPolicyEditKeepsTheSeededPasswordLengths() throws Exception {
		// the company row as the server seeds it: an empty minimum length read "null" and was refused
		UWCompanySecurityPolicyPane pane = new UWCompanySecurityPolicyPane();
		pane.setVO(CompanySettingServerActionManager.getInstance().getCompanySettings());
		assertTrue(pane.beforeLeave());
	}

	@Test
	public void workOrderReceivingSearchRunsWithBranchWarehouses() throws Exception {
		CompanySettingServerActionManager settings = CompanySettingServerActionManager.getInstance();
		settings.updateAppData("update company set use_branch_warehouse = 1", null);
		try {
			ReceivingWOHomePageByDateSearchPane search = new ReceivingWOHomePageByDateSearchPane();
			((JTextField) search.getInputComponent(7)).setText(Calls.unique("SN"));
			AbstractListUI list = (AbstractListUI) search.getSearchResultUI();
			list.initData();
			assertEquals(0, list.getTable().getRowCount());
		} finally {
			settings.updateAppData("update company set use_branch_warehouse = 0", null);
		}
	}

	@Test
	public void defaultAccountsPageGivesInventoryReceivingItsWorkOrderAccount() throws Exception {
		CookieHandler client = CookieHandler.getDefault();
		CookieHandler.setDefault(null); // the job tests' sessions keep their own cookies
		try {
			AccountingJobsTest.login(); // the chart and the department of the company
		} finally {
			CookieHandler.setDefault(client);
		}
		InitAccountParameterPane page = new InitAccountParameterPane(null);
		page.initUIData();
		int i = 0;
		while (!((JLabel) page.getComponent(i)).getText().equals("Work Orders Received (Inventory)")) {
			i += 2;
		}
		((AccountPickPane) page.getComponent(i + 1)).setText("1200");
		assertTrue(page.saveUIData());
		WorkOrderVO receiving = new WorkOrderVO();
		receiving.setVendorId(CompanySettingServerActionManager.getInstance().getCompanyId());
		receiving.getWorkOrderItem().add(WarehouseJobsTest.inventoryLine(addPart("IR"), "B1,1"));
		assertNotNull(WarehouseServerActionManager.getInstance().addWorkOrderAndReceiveParts(receiving));
	}

	@Test
	public void defaultAccountsPageGivesPayableFreightItsInboundFreightAccount() throws Exception {
		String freight = Calls.unique("6");
		CookieHandler client = CookieHandler.getDefault();
		CookieHandler.setDefault(null); // the job tests' sessions keep their own cookies
		try {
			AccountingJobsTest.login();
			AccountingJobsTest.addAccount(freight, "FREIGHT IN", "EX", "D", "", "");
		} finally {
			CookieHandler.setDefault(client);
		}
		InitAccountParameterPane page = new InitAccountParameterPane(null);
		page.initUIData();
		int i = 0;
		while (!((JLabel) page.getComponent(i)).getText().equals("Inbound Freight")) {
			i += 2;
		}
		((AccountPickPane) page.getComponent(i + 1)).setText(freight);
		assertTrue(page.saveUIData());
		CookieHandler.setDefault(null);
		try {
			String payable = AccountingJobsTest.receivedOrderPayable(BigDecimal.ONE);
			GeneralLedgerVO gl = (GeneralLedgerVO) ((Collection) AccountingJobsTest.server.call("AccountingAccess", "findTransactionByAPNumber",
					new Object[] { payable, true, 0, 10 }, new Class[] { String.class, boolean.class, int.class, int.class })).iterator().next();
			BigDecimal debit = BigDecimal.ZERO;
			for (Object d : gl.getAccountDebit()) {
				if (freight.equals(((AccountDebitVO) d).getAccountNumber()))
					debit = debit.add(((AccountDebitVO) d).getDebit());
			}
			assertEquals(0, BigDecimal.ONE.compareTo(debit));
		} finally {
			CookieHandler.setDefault(client);
			((AccountPickPane) page.getComponent(i + 1)).setText("");
			page.saveUIData(); // the other payables' freight stays in their material debit
		}
	}

	@Test
	public void customerEditLeavesItsGeneralStepForAUserWithoutCompanyUnit() throws Exception {
		// as on a fresh database: the administrator has no company unit
		CompanySettingServerActionManager.getInstance().updateAppData("update bizbox_user set company_unit_id = '' where username = 'admin'", null);
		PrintPageEvents.clearCache();
		String id = Calls.unique("K");
		AddressServerActionManager.getInstance().addCustomer(AddressJobsTest.address(id, "test", Constant.CVAddressType.CUSTOMER));
		UpdatePane wizard = (UpdatePane) CVAddressActionManager.createUpdateUI(null, id, false, false, Constant.CVAddressType.CUSTOMER);
		for (Component c : all(wizard.getCenterPane())) {
			if (c instanceof WeightUnitComboBox) {
				((WeightUnitComboBox) c).setSelectedItem("KG");
			}
		}
		assertTrue(wizard.getWizardSteps()[0].beforeLeave());
	}

	/**
	 * A payable's edit with its line's unit cost raised on the items step saves the total of its
	 * line, and its ledger entry balances at it.
	 */
	@Test
	public void payableEditTakesItsTotalFromTheItemsStep() throws Exception {
		CookieHandler client = CookieHandler.getDefault();
		CookieHandler.setDefault(null); // the job tests' sessions keep their own cookies
		String number;
		try {
			AccountingJobsTest.login();
			number = AccountingJobsTest.receivedOrderPayable();
		} finally {
			CookieHandler.setDefault(client);
		}
		UpdatePane wizard = (UpdatePane) APActionManager.createUpdateUI(null, number);
		UWAPItemPane items = (UWAPItemPane) wizard.getWizardSteps()[2];
		HyperElementTable table = null;
		for (Component c : all(items)) {
			if (c instanceof HyperElementTable)
				table = (HyperElementTable) c;
		}
		// as the line's Edit leaves it
		BB2Node node = (BB2Node) table.getElementByRowIndex(0);
		AccountsPayableItemVO line = (AccountsPayableItemVO) node.getUserObject();
		line.setCost(line.getCost().add(BigDecimal.TEN));
		line.setApNet(line.getCost().multiply(line.getQtyReceived()));
		node.updateUI();
		assertTrue(items.beforeLeave());
		// what the wizard's OK sends (it then opens the detail in the main window)
		AccountingServerActionManager.getInstance().updateAP(items.getVO());
		BigDecimal total = AccountingServerActionManager.getInstance().findAPByPk(number).getApTotal();
		assertEquals(0, line.getApNet().compareTo(total));
		GeneralLedgerVO gl = AccountingServerActionManager.getInstance().findTransactionByAPNumber(number, true, 0, 10).iterator().next();
		BigDecimal debit = BigDecimal.ZERO;
		for (Object d : gl.getAccountDebit())
			debit = debit.add(((AccountDebitVO) d).getDebit());
		assertEquals(0, total.compareTo(debit));
	}

	@Test
	public void makeDebitMemoOkFromItsFirstStepTakesTheGeneralStep() throws Exception {
		CookieHandler client = CookieHandler.getDefault();
		CookieHandler.setDefault(null); // the job tests' sessions keep their own cookies
		String shipper;
		try {
			AccountingJobsTest.login();
			shipper = AccountingJobsTest.rtvShipper(PurchasingJobsTest.approvedOrder(EngineeringJobsTest.addPart("DM"), 2));
		} finally {
			CookieHandler.setDefault(client);
		}
		UpdatePane wizard = (UpdatePane) ShipperActionManager.createMakeDMUpdateUI(null, shipper);
		// the general step, never shown, holds the currency, account and terms (the vendor has none)
		for (Component c : all((Component) wizard.getWizardSteps()[1])) {
			if (c instanceof TermsBrowsePane) {
				((TermsBrowsePane) c).setText("NET 30");
			}
		}
		wizard.getButtonPane().getOkButton().doClick();
		String memo = WarehouseServerActionManager.getInstance().getRtvShipperById(shipper).getApNumber();
		assertTrue(memo.startsWith("DM"));
		// the memo takes back the returned goods' total
		assertTrue(AccountingServerActionManager.getInstance().findDMByPk(memo).getApTotal().signum() < 0);
	}

	@Test
	public void treeTablePackFitsTheTreeColumnToItsNodes() throws Exception {
		final HyperTTreeTable table = new HyperTTreeTable();
		BB2Node node = new BB2Node();
		node.setName("CHECK_RUN_PREPAY_APP260001.001");
		table.getDataBox().addElement(node);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				table.packColumns();
			}
		});
		// the whole node name fits, not the header's few letters
		assertTrue(table.getTreeColumn().getWidth() > table.getFontMetrics(table.getFont()).stringWidth("CHECK_RUN_PREPAY_APP260001.001"));
	}

	@Test
	public void receiverLinkNamesItsManagersMethod() throws Exception {
		ReceiverRenderer link = new ReceiverRenderer();
		Field manager = DocumentHyperRenderer.class.getDeclaredField("manager");
		Field method = DocumentHyperRenderer.class.getDeclaredField("showMethod");
		manager.setAccessible(true);
		method.setAccessible(true);
		// as the link finds it: by name, under this edition's package
		assertEquals(ReceiverActionManager.class.getMethod("createReceiver", Component.class, String.class),
				Class.forName("bb.app.lite2." + manager.get(link)).getMethod((String) method.get(link), Component.class, String.class));
	}

	/**
	 * The screen a link or a home page entry opens: kept by a main window made without a screen.
	 */
	public static class ShownTabs extends Lite2MainUI {
		ClientUI shown;

		public JTabbedPane getTabbedPane() {
			return new JTabbedPane();
		}

		public void showTab(ClientUI ui) {
			shown = ui;
		}
	}

	private static ClientUI opened(Object link, Object value) throws Exception {
		Field unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
		unsafe.setAccessible(true);
		ShownTabs tabs = (ShownTabs) unsafe.getType().getMethod("allocateInstance", Class.class).invoke(unsafe.get(null), ShownTabs.class);
		Field main = AbstractMainUI.class.getDeclaredField("instance");
		main.setAccessible(true);
		main.set(null, tabs);
		try {
			if (link instanceof ActionRenderer) {
				((ActionRenderer) link).actionPerformed(null, value);
			} else if (link instanceof AbstractButton) {
				((AbstractButton) link).doClick();
			} else {
				((HomePageBaseSearchPane) link).doSearch();
			}
			return tabs.shown;
		} finally {
			main.set(null, null);
		}
	}

	@Test
	public void orderNumberOpensItsOrder() throws Exception {
		String vendor = Calls.unique("V");
		AddressServerActionManager.getInstance().addVendor(AddressJobsTest.address(vendor, "test", Constant.CVAddressType.VENDOR));
		String customer = Calls.unique("K");
		AddressServerActionManager.getInstance().addCustomer(AddressJobsTest.address(customer, "test", Constant.CVAddressType.CUSTOMER));
		SalesOrderVO so = new SalesOrderVO();
		so.setCustomerId(customer);
		// a receiver's PO cell, the RMA list's RMA, the PO and SO cells of the ledger, a part's Last PO
		String po = PurchasingServerActionManager.getInstance().addPurchaseOrder(vendor).getPurchaseOrderNumber();
		assertTrue(opened(new POORRMARenderer(), po) instanceof PurchaseOrderUI);
		POBrowserPane lastPO = new POBrowserPane();
		lastPO.setText(po + ".001");
		assertTrue(opened(lastPO.getButton(), null) instanceof PurchaseOrderUI);
		assertTrue(opened(new POORRMARenderer(), ManServerActionManager.getInstance().addPurchaseOrder(vendor).getPurchaseOrderNumber()) instanceof PurchaseOrderUI);
		assertTrue(opened(new PoRenderer(), SalesServerActionManager.getInstance().addRmaByCustomerId(customer)) instanceof RmaDetailUI);
		assertTrue(opened(new POSOWORenderer(), SalesServerActionManager.getInstance().addSalesOrder(so).getSalesOrderNumber()) instanceof SalesOrderDetailUI);
		String wo = WorkOrderServerActionManager.getInstance().addWorkOrder(vendor);
		assertTrue(opened(new POSOWORenderer(), wo).getTitle().contains(wo));
	}

	/**
	 * An open invoice, made in the job tests' session (they keep their own cookies).
	 */
	private static String invoice() throws Exception {
		CookieHandler client = CookieHandler.getDefault();
		CookieHandler.setDefault(null);
		try {
			AccountingJobsTest.login();
			return AccountingJobsTest.invoiceWithTwoLines();
		} finally {
			CookieHandler.setDefault(client);
		}
	}

	@Test
	public void arAgingTotalsItsColumns() throws Exception {
		String customer = AccountingServerActionManager.getInstance().findARByPk(invoice()).getCustomerId();
		// the aging list is read, and its totals made, as the search opens it
		assertNotNull(new ARHomePageAgingSearchPane().getSearchResultUI());
		// a row's Detail link: the customer's statement
		Object row = AccountingServerActionManager.getInstance().findAgingARs(new String[] { customer }, null, false, false, new Date(), 0, 1).iterator().next();
		assertTrue(opened(new ARCustomerStatementRenderer(), row) instanceof CustomerStatementUI);
	}

	/**
	 * A payment run set up for a new invoice, its payment received with check number "C" + run.
	 */
	private static String paymentRun() throws Exception {
		String invoice = invoice();
		ArPaymentRunItemAgent agent = new ArPaymentRunItemAgent();
		agent.setIncludeVendorId(new String[] { AccountingServerActionManager.getInstance().findARByPk(invoice).getCustomerId() });
		agent.setExcludeVendorId(new String[0]);
		agent.setArNumber(new String[] { invoice });
		agent.setFromDate(AccountingJobsTest.today());
		agent.setToDate(new Date());
		String run = AccountingServerActionManager.getInstance().setupReceivable(agent);
		CookieHandler client = CookieHandler.getDefault();
		CookieHandler.setDefault(null);
		try {
			AccountingJobsTest.receive(run, false);
		} finally {
			CookieHandler.setDefault(client);
		}
		return run;
	}

	@Test
	public void paymentRunRowOpensItsRun() throws Exception {
		String run = paymentRun();
		ARCashierHomePagePaymentRunSearchPane search = new ARCashierHomePagePaymentRunSearchPane();
		search.getTextField().setText(run);
		AbstractListUI list = (AbstractListUI) search.getSearchResultUI();
		list.initData();
		list.getTable().setRowSelectionInterval(0, 0);
		// the detail the row's double click opens
		Method detail = AbstractActionManager.class.getDeclaredMethod("getDetailUI", Object.class);
		detail.setAccessible(true);
		ClientUI ui = (ClientUI) detail.invoke(list.getActionManager(), list.getTable().getSelectedObject());
		assertTrue(ui.getTitle().contains(run));
	}

	@Test
	public void paymentSearchListsThePaymentOfARun() throws Exception {
		String run = paymentRun();
		ARCashierHomePagePaymentSearchPane search = new ARCashierHomePagePaymentSearchPane();
		search.getTextField().setText("C" + run);
		AbstractListUI list = (AbstractListUI) search.getSearchResultUI();
		list.initData();
		ARPaymentRunListResult payment = (ARPaymentRunListResult) list.getTable().getAllObjectToList().get(0);
		assertEquals(run, payment.getPaymentRunNumber());
		assertEquals(0, new BigDecimal("30").compareTo(payment.getAmount()));
	}

	@Test
	public void inventorySearchKeepsToItsParts() throws Exception {
		PartPK part = null;
		for (int i = 0; i < 2; i++) {
			part = addPart("IN");
			// the part's totals, which the list reads (a receipt makes them)
			HashMap<String, Object> pk = new HashMap<String, Object>();
			pk.put("PN", part.getPartNumber());
			CompanySettingServerActionManager.getInstance().updateAppData("insert into pt (pn, pa, version) values (:PN, 'PART', 0)", pk);
		}
		InventoryHomePageSearchInventoryPane search = new InventoryHomePageSearchInventoryPane();
		((PartNumberBrowsePane) search.getInputComponent(0)).getTextField().setText(part.getPartNumber());
		((PartNumberBrowsePane) search.getInputComponent(1)).getTextField().setText(part.getPartNumber());
		AbstractListUI list = (AbstractListUI) search.getSearchResultUI();
		list.initData();
		assertEquals(1, list.getTable().getRowCount());
	}

	@Test
	public void purchaseOrderWizardTabTakesItsStepsTitle() throws Exception {
		String vendor = Calls.unique("V");
		AddressServerActionManager.getInstance().addVendor(AddressJobsTest.address(vendor, "test", Constant.CVAddressType.VENDOR));
		String po = PurchasingServerActionManager.getInstance().addPurchaseOrder(vendor).getPurchaseOrderNumber();
		UpdatePane wizard = (UpdatePane) PurchaseOrderActionManager.createUpdateUI(null, po);
		// the general step holds its title in a field, not in getTitle
		assertEquals("Purchase Order Overview # " + po, ((JTabbedPane) wizard.getCenterPane().getComponent(0)).getTitleAt(0));
	}

	@Test
	public void companySettingsSavedAgainAfterTheWizardsSave() throws Exception {
		// as the init wizard completes: the settings read afresh, then saved
		CompanySettingServerActionManager.clearCache();
		CompanySettingServerActionManager settings = CompanySettingServerActionManager.getInstance();
		settings.updateCompanySettings(settings.getCompanySettings());
		// Company Settings › Edit right after saves the settings the client holds
		settings.updateCompanySettings(settings.getCompanySettings());
	}

	/**
	 * Control Panel › Accounting › All Terms: a term added from the list's Add, the same term
	 * refused a second time by the server, its days edited from the list's Edit; the list and the
	 * terms pickers read the edited term.
	 */
	@Test
	public void termIsAddedOnceAndEditedFromAllTerms() throws Exception {
		AbstractListUI list = (AbstractListUI) new AllTermSearchPane().getSearchResultUI();
		Field operations = AbstractListUI.class.getDeclaredField("operationPane");
		operations.setAccessible(true);
		ListUIOperationPane buttons = (ListUIOperationPane) operations.get(list);
		// the list is in the order of the terms: a later run's term comes first, on its first page
		String term = "NET" + (Long.MAX_VALUE - System.currentTimeMillis());
		TermAddPane add = (TermAddPane) ((AddUI) opened(buttons.getAddButton(), null)).getAddActionPane();
		((JTextField) field(add, "txtTerm")).setText(term);
		((JTextField) field(add, "txtDays")).setText("30");
		assertTrue(add.add());
		try {
			add.add();
			fail();
		} catch (ServerActionException e) {
			Calls.assertReason(BIZReason.TERM_ALREADY_EXIST, e);
		}
		selectTerm(list.getTable(), term);
		TermAddPane edit = (TermAddPane) ((AddUI) opened(buttons.getEditButton(), null)).getAddActionPane();
		((JTextField) field(edit, "txtDays")).setText("45");
		assertTrue(edit.add());
		assertEquals(Integer.valueOf(45), selectTerm(list.getTable(), term).getDays());
		boolean picked = false;
		for (BB2DoubleString t : CompanySettingConst.getTerms()) {
			picked |= term.equals(t.getIdentifier());
		}
		assertTrue(picked);
	}

	/**
	 * Selects the row of the term on the list and gives its record.
	 */
	private static TermVO selectTerm(HyperElementTable table, String term) {
		for (int row = 0; row < table.getRowCount(); row++) {
			if (term.equals(((TermVO) table.getElementByRowIndex(row).getUserObject()).getTermValue())) {
				table.setRowSelectionInterval(row, row);
			}
		}
		return (TermVO) table.getSelectedObject();
	}

	@Test
	public void dataFilterRefusalShowsItsWarning() throws Exception {
		String customer = Calls.unique("K");
		AddressServerActionManager.getInstance().addCustomer(AddressJobsTest.address(customer, "test", Constant.CVAddressType.CUSTOMER));
		SalesOrderVO order = new SalesOrderVO();
		order.setCustomerId(customer);
		String number = SalesServerActionManager.getInstance().addSalesOrder(order).getSalesOrderNumber();
		DataFilterVO filter = new DataFilterVO();
		filter.setId(Calls.unique("DF"));
		filter.setPoClass("SalesOrder");
		filter.setFilterPO("SalesOrder.customerId = 'NOBODY'");
		filter.setWarning("Hidden order");
		filter.setInUse(true);
		CompanySettingServerActionManager settings = CompanySettingServerActionManager.getInstance();
		settings.addDataFilter(filter);
		try {
			SalesServerActionManager.getInstance().getSalesOrderById(number);
			fail();
		} catch (ServerActionException e) {
			assertEquals("DataFilter:Hidden order", CommonUI.getExceptionMessage(e));
		} finally {
			// out of use first: a deleted filter stays in the server's filters until one is saved
			filter.setInUse(false);
			settings.updateDataFilter(filter);
			settings.deleteDataFilter(filter.getId());
		}
	}

	private static Object field(Object screen, String name) throws Exception {
		Field field = screen.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(screen);
	}

	/**
	 * The payable of a received order, made by the job tests' own session.
	 */
	private static String receivedOrderPayable() throws Exception {
		CookieHandler client = CookieHandler.getDefault();
		CookieHandler.setDefault(null); // the job tests' sessions keep their own cookies
		try {
			AccountingJobsTest.login();
			return AccountingJobsTest.receivedOrderPayable();
		} finally {
			CookieHandler.setDefault(client);
		}
	}

	/**
	 * AP cashier's wire transfer as its home page opens it: the list finds the vendor's payable and
	 * sets up the transfer of the ticked row, whose number typed on its item pays the payable.
	 */
	@Test
	public void apWireTransferPaysItsPayable() throws Exception {
		String payable = receivedOrderPayable();
		AccountingServerActionManager acc = AccountingServerActionManager.getInstance();
		AccountsPayableVO ap = acc.findAPByPk(payable);
		APWiretransferListUI list = new APWiretransferListUI();
		AddWireListUIUpPane search = (AddWireListUIUpPane) field(list, "searchPane");
		search.getTxtInclude().setText(new String[] { ap.getVendorId() });
		search.getTxtToDate().setSelectedDate(ap.getPayDate());
		((JButton) field(list, "btn")).doClick();
		((HyperElementTable) field(list, "table")).getElementByRowIndex(0).putClientProperty("isSelect", Boolean.TRUE);
		try {
			((ButtonPane) field(list, "windowButtonPane")).getAddButton().doClick();
		} catch (NullPointerException e) {
			// set up: the main window that would show the transfer needs a screen
		}
		HashMap<String, Object> pk = new HashMap<String, Object>();
		pk.put("AP", payable);
		Map row = CompanySettingServerActionManager.getInstance().findAppDataBySql(
				"select check_run_number from account_payable_check_run_item where ap_number = :AP", pk, 0, 1).iterator().next();
		AccountPayableCheckRunVO run = acc.getAccountPayableCheckRunByPk((String) row.get("check_run_number"));
		String wire = Calls.unique("WT");
		((AccountPayableCheckRunItemVO) run.getCheckRunItems().iterator().next()).setCheckNumber(wire);
		run.setCheckNumber(wire);
		run.setTransactionDate(new Date());
		acc.updateAccountPayableCheckRun(run);
		acc.addChecksFromCheckRunNumber(run.getCheckRunNumber(), true);
		assertEquals(0, BigDecimal.ZERO.compareTo(acc.findAPByPk(payable).getDue()));
	}

	/**
	 * A check run's number, its first check, is the lowest of the numbers typed on its items as
	 * numbers: 99 before 100.
	 */
	@Test
	public void checkRunStartsAtItsLowestCheckNumber() throws Exception {
		AccountPayableCheckRunVO run = new AccountPayableCheckRunVO();
		run.setCheckRunNumber("CR");
		for (String check : new String[] { "100", "99" }) {
			AccountPayableCheckRunItemVO item = new AccountPayableCheckRunItemVO();
			item.setPk(new PayableCheckRunItemPK("CR", "AP" + check));
			item.setVendorId("V" + check);
			item.setCheckNumber(check);
			run.getCheckRunItems().add(item);
		}
		MakeCheckRunTreeUI ui = new MakeCheckRunTreeUI(true);
		ui.setVO(run);
		Method accept = MakeCheckRunTreeUI.class.getDeclaredMethod("doAccept");
		accept.setAccessible(true);
		try {
			accept.invoke(ui);
		} catch (InvocationTargetException e) {
			// the message that the bank account is required, which needs a screen
			assertTrue(String.valueOf(e.getCause()), e.getCause() instanceof HeadlessException);
		}
		assertEquals("99", run.getCheckNumber());
	}

	/**
	 * AP Aging of the payables' home page: its totals are those of the open payables, its line items those of the payable.
	 */
	@Test
	public void apAgingTotalsTheOpenPayables() throws Exception {
		AccountsPayableVO ap = AccountingServerActionManager.getInstance().findAPByPk(receivedOrderPayable());
		HomePageBaseSearchPane aging = null;
		for (Component c : all(new APHomePage())) {
			if (c instanceof HomePageBaseSearchPane && "AP Aging".equals(((HomePageBaseSearchPane) c).getTitle())) {
				aging = (HomePageBaseSearchPane) c;
			}
		}
		APAgingListUI list = ((APAgingReportUI) opened(aging, null)).getList();
		HashMap<String, Object> currency = new HashMap<String, Object>();
		currency.put("CURRENCY", ap.getCurrency());
		Map open = CompanySettingServerActionManager.getInstance().findAppDataBySql(
				"select sum(due) as due from accounts_payable where status = 'OPEN' and currency = :CURRENCY", currency, 0, 1).iterator().next();
		for (Object total : (Collection) list.getInfoPaneData()) {
			if (ap.getCurrency().equals(((AccountAgingTotalResult) total).getCurrency())) {
				assertEquals(0, ((BigDecimal) open.get("due")).compareTo(((AccountAgingTotalResult) total).getTotalDue()));
			}
		}
		// its line items, as its Line Item detail asks for them
		APAgingItemListResult item = AccountingServerActionManager.getInstance().findAgingAPItems(new String[] { ap.getVendorId() }, null, false,
				new Date(), 0, 30).get(0);
		assertEquals(ap.getPoNumber(), item.getOurPoNumber());
		assertEquals(ap.getPayDate(), item.getPayDate());
		assertEquals(0, new BigDecimal("2").compareTo(item.getQtyReceived()));
		// its due is its total less its paid: the whole of the unpaid payable of one line
		assertEquals(0, ap.getApTotal().compareTo(item.getDue()));
		for (Object row : list.getTable().getAllObjectToList()) {
			if (ap.getVendorId().equals(((CustomerStatementTotalResult) row).getCustomerId())) {
				// not due for thirty days
				assertEquals(0, ap.getDue().compareTo(((CustomerStatementTotalResult) row).getCurrent()));
				// its Detail link: the vendor's statement, which lists the payable
				List<String> listed = new ArrayList<String>();
				for (Component c : all((VendorStatementUI) opened(new APVenderStatementRenderer(), row))) {
					if (c instanceof HyperElementTable) {
						for (Object line : ((HyperElementTable) c).getAllObjectToList()) {
							if (line instanceof VendorStatementListResult) {
								listed.add(((VendorStatementListResult) line).getApNumber());
							}
						}
					}
				}
				assertTrue(listed.contains(ap.getApNumber()));
				return;
			}
		}
		fail("no row of the vendor");
	}

	@Test
	public void wipListKeepsItsButtonsBesideItsNote() throws Exception {
		for (Component c : all(new WIPAndTimeCostHomeSearchByDateTreeViewPane())) {
			if (c instanceof AbstractButton && "Expand All".equals(((AbstractButton) c).getText())) {
				// the note added to the bar joins its left buttons, which the bar still lays out
				Container bar = c.getParent().getParent();
				assertEquals(c.getParent(), ((BorderLayout) bar.getLayout()).getLayoutComponent(BorderLayout.CENTER));
				return;
			}
		}
		fail();
	}

	@Test
	public void apByDateRowOpensItsPayable() throws Exception {
		String payable = receivedOrderPayable();
		AccountsPayableVO ap = AccountingServerActionManager.getInstance().findAPByPk(payable);
		APHomePageByDateSearchPane search = new APHomePageByDateSearchPane(ap.getVendorId(), "DATERECEIVED", AccountingJobsTest.today(),
				new Date(), "OPEN", ap.getCurrency());
		AbstractListUI list = (AbstractListUI) search.getSearchResultUI();
		list.initData();
		list.getTable().setRowSelectionInterval(0, 0);
		// the detail the row's double click opens
		Method detail = AbstractActionManager.class.getDeclaredMethod("getDetailUI", Object.class);
		detail.setAccessible(true);
		ClientUI ui = (ClientUI) detail.invoke(list.getActionManager(), list.getTable().getSelectedObject());
		assertTrue(String.valueOf(ui), ui instanceof APDetailUI && ui.getTitle().contains(payable));
	}

	@Test
	public void inventoryShippingPartFieldSitsUnderItsLabel() throws Exception {
		AddInventoryShippingPane pane = new AddInventoryShippingPane();
		layOut(pane, 969, 742);
		AddPartItemPane add = (AddPartItemPane) find(pane, AddPartItemPane.class);
		JLabel label = (JLabel) find(add, PurchasingUtil.getString("UWPurchaseOrderItemPane.PartorNA"));
		Component field = find(add.getPartPane(), JTextField.class);
		Rectangle part = SwingUtilities.convertRectangle(field.getParent(), field.getBounds(), add);
		Rectangle text = SwingUtilities.convertRectangle(label.getParent(), label.getBounds(), add);
		assertTrue(part + " under " + text, part.y >= text.y + text.height);
	}

	@Test
	public void ecrPartNumberHasItsWidth() throws Exception {
		PartPK part = addPart("EW");
		EngineeringChangeRequestVO vo = new EngineeringChangeRequestVO();
		vo.setPartNumber(part.getPartNumber());
		vo.setPartType(part.getPartType());
		String number = EngServerActionManager.getInstance().addECRequest(vo).getEngineeringChangeRequestNumber();
		UWEcrGeneralPane pane = new UWEcrGeneralPane(EngServerActionManager.getInstance().getECRequest(number));
		layOut(pane, 954, 300);
		JTextField field = ((PartEditBrowersPane) find(pane, PartEditBrowersPane.class)).getTxtPartNumber();
		assertTrue(field.getBounds().toString(), field.getWidth() >= field.getPreferredSize().width);
	}

	/**
	 * The on-hand screen looked up from a part with stock to a part with no inventory record shows
	 * no stock, not the first part's figures.
	 */
	@Test
	public void onHandOfAPartWithoutInventoryShowsNoStockOfTheLastPart() throws Exception {
		PartWithOnhandsVO stocked = new PartWithOnhandsVO();
		stocked.setPk(new PartPK("OH1", "PART"));
		PartInventoryVO inventory = new PartInventoryVO();
		inventory.setOnhand(new BigDecimal("7"));
		stocked.setPartInventory(inventory);
		PartWithOnhandsVO bare = new PartWithOnhandsVO();
		bare.setPk(new PartPK("OH2", "PART"));
		PartOnHandDetailUI ui = new PartOnHandDetailUI();
		ui.setVO(stocked);
		ui.setVO(bare);
		Field onHand = bb.gui.eng.part.PartOnHandUI.class.getDeclaredField("txtOnHand");
		onHand.setAccessible(true);
		assertEquals("", ((JTextField) onHand.get(ui)).getText());
	}

	@Test
	public void posSettingShowsTheScannerKeysByName() throws Exception {
		// the prefix is stored as the key codes joined by "+": Ctrl (17) and B (66)
		PointOfSaleVO vo = new PointOfSaleVO();
		vo.setScannerPrefix("17+66");
		UWPointOfSalePane pane = new UWPointOfSalePane();
		pane.setVO(vo);
		assertEquals("Ctrl+B", ((JComboBox) find(pane, ScannerPrefixComboBox.class)).getSelectedItem());
	}

	@Test
	public void posSettingStoresOnlyTheNewlyPressedScannerKey() throws Exception {
		// a stored prefix Ctrl+B (17+66) is shown; pressing F1 in the box shows "F1" and stores 112
		PointOfSaleVO vo = new PointOfSaleVO();
		vo.setScannerPrefix("17+66");
		vo.setCustomerID("C1");
		UWPointOfSalePane pane = new UWPointOfSalePane();
		pane.setVO(vo);
		JComboBox box = (JComboBox) find(pane, ScannerPrefixComboBox.class);
		Component editor = box.getEditor().getEditorComponent();
		KeyEvent f1 = new KeyEvent(editor, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_F1, KeyEvent.CHAR_UNDEFINED);
		for (KeyListener l : editor.getKeyListeners()) {
			l.keyPressed(f1);
		}
		assertEquals("F1", box.getSelectedItem());
		assertTrue(pane.beforeLeave());
		assertEquals("112", vo.getScannerPrefix());
	}

	/**
	 * Sizes the pane and lays out its containers, as a window showing it does.
	 */
	private static void layOut(Container pane, int width, int height) {
		pane.setSize(width, height);
		for (Component c : all(pane)) {
			if (c instanceof Container) {
				((Container) c).doLayout();
			}
		}
	}

	/**
	 * The first component inside c of that class, or the label of that text.
	 */
	private static Component find(Container c, Object what) {
		for (Component k : all(c).subList(1, all(c).size())) {
			if (what instanceof Class ? ((Class) what).isInstance(k) : k instanceof JLabel && what.equals(((JLabel) k).getText())) {
				return k;
			}
		}
		return null;
	}

	/**
	 * Two documents uploaded through an RMA screen's Upload pane (to this run's FTP server) are
	 * listed on the RMA read again, and the Delete of its document table removes one of them.
	 */
	@Test
	public void rmaDocumentsAreListedAndOneDeleted() throws Exception {
		MiscDocumentSettingVO setting = CompanySettingServerActionManager.getInstance().getMiscDocumentSetting("RMA_DOC");
		setting.setServerPort(System.getProperty("bb.ftp.port"));
		CompanySettingServerActionManager.getInstance().updateMiscDocumentSetting(setting);
		String customer = Calls.unique("K");
		AddressServerActionManager.getInstance().addCustomer(AddressJobsTest.address(customer, "test", Constant.CVAddressType.CUSTOMER));
		SalesServerActionManager server = SalesServerActionManager.getInstance();
		String rma = server.addRmaByCustomerId(customer);
		RmaDetailUI detail = new RmaDetailUI();
		detail.setVO(server.findRmaById(rma));
		RmaUITablePane tablePane = null;
		for (Component c : all(detail)) {
			if (c instanceof RmaUITablePane) {
				tablePane = (RmaUITablePane) c;
			}
		}
		File file = File.createTempFile("rma", ".txt");
		FileOutputStream out = new FileOutputStream(file);
		out.write(new byte[] { 1, 2, 3 });
		out.close();
		Field chosen = RMADocumentAddPane.class.getDeclaredField("file");
		chosen.setAccessible(true);
		for (int i = 0; i < 2; i++) {
			RMADocumentAddPane upload = new RMADocumentAddPane(tablePane);
			chosen.set(upload, file); // as its Upload button's file chooser leaves it
			assertTrue(upload.add());
			upload.getFollowingUI();
		}
		assertEquals(2, tablePane.rmaDocumentTable.getRowCount());
		List docs = new ArrayList(server.findRmaById(rma).getRmaDocment());
		assertEquals(2, docs.size());
		assertEquals(rma, ((ReturnMaterialAuthorizationDocumentVO) docs.get(0)).getRmaNumber());
		assertEquals(1, server.deleteFTPRMADoc(RMADocumentTable.createAgent((ReturnMaterialAuthorizationDocumentVO) docs.get(0))).size());
		assertEquals(1, server.findRmaById(rma).getRmaDocment().size());
	}

	/**
	 * An RMA of two lines reviewed by the buyer, made by the job tests' sessions.
	 */
	private static String reviewedRma() throws Exception {
		CookieHandler client = CookieHandler.getDefault();
		CookieHandler.setDefault(null); // the job tests' sessions keep their own cookies
		try {
			return WarehouseJobsTest.reviewedRma(new PartPK[] { EngineeringJobsTest.addPart("R"), EngineeringJobsTest.addPart("R") });
		} finally {
			CookieHandler.setDefault(client);
		}
	}

	/**
	 * An RMA's screen keeps its Documents tab when it reads the RMA again (as after its approval in
	 * place), and, once the RMA is received in part, its screen lists the receiver's line on its
	 * Receivers tab.
	 */
	@Test
	public void rmaScreenShowsItsReceiversAndKeepsItsDocuments() throws Exception {
		String rma = reviewedRma();
		RmaDetailUI detail = new RmaDetailUI();
		detail.setVO(SalesServerActionManager.getInstance().findRmaById(rma));
		RmaUITablePane tabs = (RmaUITablePane) find(detail, RmaUITablePane.class);
		ClientUtil.invokeRefresh(tabs, null); // as the screen's approval does once the server has approved
		assertEquals("Documents", tabs.getTitleAt(tabs.getTabCount() - 1));
		WarehouseServerActionManager.getInstance().makeRmaReceiver(WarehouseJobsTest.agent(rma, "001", BigDecimal.ONE));
		detail = new RmaDetailUI();
		detail.setVO(SalesServerActionManager.getInstance().findRmaById(rma));
		tabs = (RmaUITablePane) find(detail, RmaUITablePane.class);
		assertEquals("Receivers", tabs.getTitleAt(1));
		assertEquals(1, tabs.getReceiverTable().getRowCount());
	}

	/**
	 * Make CM on an RMA receiver's screen read again (Refresh) opens its credit memo wizard once.
	 */
	@Test
	public void rmaReceiverMakeCmOpensOnceAfterARefresh() throws Exception {
		String rma = reviewedRma();
		WarehouseServerActionManager server = WarehouseServerActionManager.getInstance();
		RMAReceiverDetailUI ui = new RMAReceiverDetailUI();
		ui.setVO(server.getRMAReceiver(server.makeRmaReceiver(WarehouseJobsTest.agent(rma, "001", BigDecimal.ONE)).iterator().next()
				.getReceiverNumber()));
		ClientUtil.getRefreshButton(ui).doClick();
		for (Component c : all(ui)) {
			if (c instanceof BrowserPane && ((BrowserPane) c).isMakeNew()) {
				assertEquals(new BB2UIButton().getActionListeners().length + 1, ((BrowserPane) c).getButton().getActionListeners().length);
				return;
			}
		}
		fail("no Make CM on the receiver");
	}

	/**
	 * Receive RMA sends the customer's ship date and invoice date of its window, each as itself.
	 */
	@Test
	public void rmaReceiveSendsItsShipAndInvoiceDates() throws Exception {
		RmaReceiveDetailUI ui = new RmaReceiveDetailUI();
		ui.setVO(WarehouseServerActionManager.getInstance().getRmaReceivingResult(reviewedRma()));
		JDatePicker shipped = (JDatePicker) field(ui, "txtShipDate");
		JDatePicker invoiced = (JDatePicker) field(ui, "txtInvoiceDate");
		shipped.setSelectedDate(new Date(System.currentTimeMillis() - 2L * 24 * 3600 * 1000));
		invoiced.setSelectedDate(new Date());
		Method agent = RmaReceiveDetailUI.class.getDeclaredMethod("getAgent");
		agent.setAccessible(true);
		ReceiverAgent sent = (ReceiverAgent) agent.invoke(ui);
		assertEquals(shipped.getSelectedDate(), sent.getVendorShipDate());
		assertEquals(invoiced.getSelectedDate(), sent.getVendorInvoiceDate());
	}

	/**
	 * A screen's Print with no setting pane and no generator (All Statements with no row ticked,
	 * after its message) opens no print dialog; a screen without settings that prints opens it.
	 */
	@Test
	public void printOpensNoDialogWithNothingToPrint() throws Exception {
		((ButtonPane) field(new BomLeadTimeUI(), "buttonPane")).getPrintButton().doClick();
		try {
			((ButtonPane) field(new BalanceSheetCategoryReportUI(), "buttonPane")).getPrintButton().doClick();
			fail("no print dialog");
		} catch (HeadlessException e) {
			// the print dialog, which needs a screen
		}
	}

	@Test
	public void posInventoryTotalSearchButtonShowsNoPlaceholder() throws Exception {
		assertEquals("Inventory Total By Product Code", new InventoryHomePageSearchInventoryTotalByProductCode().getSearchButton().getText());
	}

	/**
	 * Search PO by Date lists a vendor's items of the chosen status, on the date its type names,
	 * and totals those rows.
	 */
	@Test
	public void poSearchByDateListsEachStatusAndDateType() throws Exception {
		Date shipped = new Date(System.currentTimeMillis() + 400L * 24 * 3600 * 1000);
		CookieHandler client = CookieHandler.getDefault();
		CookieHandler.setDefault(null); // the job tests' sessions keep their own cookies
		String vendor;
		PurchaseOrderVO open;
		PurchaseOrderVO waiting;
		try {
			vendor = AddressJobsTest.add("addVendor", Constant.CVAddressType.VENDOR);
			PartPK part = EngineeringJobsTest.addPart("PD");
			open = PurchasingJobsTest.order(vendor, part, 2);
			PurchasingJobsTest.buyer().call(PurchasingJobsTest.PUR, "approvePurchaseOrder", new Object[] { open }, new Class[] { PurchaseOrderVO.class });
			waiting = PurchasingJobsTest.order(vendor, part, 3);
			((PurchaseOrderItemVO) waiting.getPurchaseOrderItem().iterator().next()).setDateRequired(shipped);
			Calls.admin().call(PurchasingJobsTest.PUR, "updatePurchaseOrder", new Object[] { waiting }, new Class[] { PurchaseOrderVO.class });
		} finally {
			CookieHandler.setDefault(client);
		}
		PurchaseOrderHomePageByDateSearchPane search = new PurchaseOrderHomePageByDateSearchPane();
		((AddressBrowserPickPane) search.getInputComponent(5)).setText(vendor);
		AbstractListUI list = (AbstractListUI) search.getSearchResultUI();
		((JComboBox) search.getInputComponent(10)).setSelectedItem("NOT APPROVED");
		assertEquals(waiting.getPurchaseOrderNumber(), ((PurchaseOrderItemListResult) list.queryFromServer(0, 10).iterator().next()).getPoNumber());
		((JComboBox) search.getInputComponent(10)).setSelectedItem("OPEN");
		assertEquals(1, list.getTotalCount());
		assertEquals(open.getPurchaseOrderNumber(), ((PurchaseOrderItemListResult) list.queryFromServer(0, 10).iterator().next()).getPoNumber());
		assertEquals(0, new BigDecimal("200").compareTo(((TotalByDateResult) ((Collection) list.getInfoPaneData()).iterator().next()).getSubTotal()));
		// the date that the date type names
		((JComboBox) search.getInputComponent(10)).setSelectedItem("ALL");
		((JDatePicker) search.getInputComponent(1)).setSelectedDate(shipped);
		((JDatePicker) search.getInputComponent(2)).setSelectedDate(shipped);
		assertEquals(0, list.getTotalCount());
		((JComboBox) search.getInputComponent(0)).setSelectedItem("SHIP DATE");
		assertEquals(1, list.getTotalCount());
	}

	/**
	 * AR Items by Part and Date lists every item of the dates until a part is given.
	 */
	@Test
	public void arItemsByPartListAllItemsUntilAPartIsGiven() throws Exception {
		AccountsReceivableItemVO item = (AccountsReceivableItemVO) AccountingServerActionManager.getInstance().findARByPk(invoice())
				.getAccountsReceivableItems().iterator().next();
		ARHomePageARItemByPartAndDateSearchPane search = new ARHomePageARItemByPartAndDateSearchPane();
		AbstractListUI list = (AbstractListUI) search.getSearchResultUI();
		assertTrue(list.getTotalCount() >= 2);
		((PartNumberBrowsePane) search.getInputComponent(2)).setText(item.getPartNumber());
		assertEquals(1, list.getTotalCount());
	}

	/**
	 * All GL by Date Shipped lists a shipped item booked on another day by the day it shipped, and
	 * its Total Net is the net of the rows it lists.
	 */
	@Test
	public void allGlByDateShippedListsAndTotalsItsRows() throws Exception {
		String gl = Calls.unique("GL");
		String shipper = Calls.unique("SH");
		String order = Calls.unique("SO");
		Timestamp shipped = Timestamp.valueOf("2001-03-10 10:00:00");
		Connection db = DriverManager.getConnection(System.getProperty("bb.db.url"), System.getProperty("bb.db.user"),
				System.getProperty("bb.db.password"));
		try {
			PreparedStatement insert = db.prepareStatement("insert into gl (tn, td) values (?, ?)");
			insert.setString(1, gl);
			insert.setTimestamp(2, Timestamp.valueOf("2001-01-10 10:00:00"));
			insert.executeUpdate();
			insert = db.prepareStatement("insert into sos (sn, so, shipped_date, currency) values (?, ?, ?, 'RMB')");
			insert.setString(1, shipper);
			insert.setString(2, order);
			insert.setTimestamp(3, shipped);
			insert.executeUpdate();
			insert = db.prepareStatement("insert into unbilled_shipper_item (shipper_number, shipper_item_number, gl_number, ar_net, date_shipped) values (?, '001', ?, 5, ?)");
			insert.setString(1, shipper);
			insert.setString(2, gl);
			insert.setTimestamp(3, shipped);
			insert.executeUpdate();
		} finally {
			db.close();
		}
		ARHomePageAllGLSearchPane search = new ARHomePageAllGLSearchPane();
		((JComboBox) search.getInputComponent(0)).setSelectedItem("SHIPPEDDATE");
		((JDatePicker) search.getInputComponent(1)).setSelectedDate(shipped);
		((JDatePicker) search.getInputComponent(2)).setSelectedDate(shipped);
		((JTextField) search.getInputComponent(6)).setText(order);
		AbstractListUI list = (AbstractListUI) search.getSearchResultUI();
		assertEquals(1, list.getTotalCount());
		assertEquals(gl, ((AllGLResult) list.queryFromServer(0, 10).iterator().next()).getGlNumber());
		assertEquals(0, new BigDecimal("5").compareTo(((TotalByDateResult) ((Collection) list.getInfoPaneData()).iterator().next()).getTotalOpen()));
	}

	/**
	 * Search CM by Date keeps to the memos with a line of the part given.
	 */
	@Test
	public void cmSearchByDateKeepsToThePartGiven() throws Exception {
		CookieHandler client = CookieHandler.getDefault();
		CookieHandler.setDefault(null); // the job tests' sessions keep their own cookies
		String memo;
		PartPK other;
		try {
			AccountingJobsTest.login();
			memo = (String) AccountingJobsTest.server.call(AccountingJobsTest.ACC, "addCreditMemo",
					new Object[] { AccountingJobsTest.invoiceWithTwoLines() }, AccountingJobsTest.NUMBER);
			other = EngineeringJobsTest.addPart("CP");
		} finally {
			CookieHandler.setDefault(client);
		}
		AccountsReceivableVO vo = AccountingServerActionManager.getInstance().getCMByPk(memo);
		CMHomePageByDateSearchCMPane search = new CMHomePageByDateSearchCMPane();
		((JTextField) search.getInputComponent(5)).setText(memo);
		((AddressBrowserPickPane) search.getInputComponent(6)).setText(vo.getCustomerId());
		((JComboBox) search.getInputComponent(7)).setSelectedItem("ALL");
		AbstractListUI list = (AbstractListUI) search.getSearchResultUI();
		((PartNumberBrowsePane) search.getInputComponent(3)).setText(
				((AccountsReceivableItemVO) vo.getAccountsReceivableItems().iterator().next()).getPartNumber());
		assertEquals(1, list.getTotalCount());
		((PartNumberBrowsePane) search.getInputComponent(3)).setText(other.getPartNumber());
		assertEquals(0, list.getTotalCount());
		assertEquals(0, list.queryFromServer(0, 10).size());
	}

	/**
	 * A Balance Sheet kept for a month is listed by Search Accounting Document with its defaults
	 * (any type, any month).
	 */
	@Test
	public void accountingDocumentSearchListsAKeptBalanceSheet() throws Exception {
		MiscDocAgent agent = new MiscDocAgent();
		agent.setDocType("BALANCE_SHEET");
		agent.setCompanyUnitId("0");
		agent.setYearCode(Calls.unique("M"));
		AccountingServerActionManager.getInstance().uploadOrUpdateAccInfoDocument(agent);
		AbstractListUI list = (AbstractListUI) new AccountingSearchBackUpDocumentHomePage().getSearchResultUI();
		List<String> listed = new ArrayList<String>();
		for (Object doc : list.queryFromServer(0, list.getTotalCount())) {
			listed.add(((AccountingInfoDocumentVO) doc).getYearCode());
		}
		assertTrue(listed.contains(agent.getYearCode()));
	}

	/**
	 * Accounting Documents by Fiscal Year lists, with its default year, a Balance Sheet kept for a
	 * month of the fiscal year of today.
	 */
	@Test
	public void documentsByFiscalYearListAMonthOfTheDefaultYear() throws Exception {
		invoice(); // the accounting jobs' company, with the fiscal year of today
		MiscDocAgent agent = new MiscDocAgent();
		agent.setDocType("BALANCE_SHEET");
		agent.setCompanyUnitId("0");
		agent.setYearCode(YearMonthManager.getYearMonth(new Date()));
		AccountingServerActionManager.getInstance().uploadOrUpdateAccInfoDocument(agent);
		assertTrue(((AbstractListUI) new AccountingInfoDocumentByFiscalYearHomePage().getSearchResultUI()).getTotalCount() > 0);
	}

	/**
	 * Search RMA by Date filters REQ DATE on the items' requested date and RMA DATE on the RMA's.
	 */
	@Test
	public void rmaSearchByDateFiltersTheDateOfItsType() throws Exception {
		String customer = Calls.unique("K");
		AddressServerActionManager.getInstance().addCustomer(AddressJobsTest.address(customer, "test", Constant.CVAddressType.CUSTOMER));
		SalesServerActionManager server = SalesServerActionManager.getInstance();
		ReturnMaterialAuthorizationVO vo = server.findRmaById(server.addRmaByCustomerId(customer));
		Date requested = new Date(System.currentTimeMillis() + 400L * 24 * 3600 * 1000);
		ReturnMaterialAuthorizationItemVO item = server.initRmaItem(vo, addPart("RD"), BigDecimal.ONE, false);
		item.getPk().setRmaItemNumber("001");
		item.setDelivery(requested);
		vo.getRmaItem().add(item);
		server.updateRma(vo);
		RmaHomePageByDateSearchPane search = new RmaHomePageByDateSearchPane();
		((AddressBrowserPickPane) search.getInputComponent(4)).setText(customer);
		((JComboBox) search.getInputComponent(6)).setSelectedItem("ALL");
		((JDatePicker) search.getInputComponent(8)).setSelectedDate(requested);
		((JDatePicker) search.getInputComponent(9)).setSelectedDate(new Date(requested.getTime() + 24L * 3600 * 1000));
		AbstractListUI list = (AbstractListUI) search.getSearchResultUI();
		assertEquals(0, list.getTotalCount());
		((JComboBox) search.getInputComponent(7)).setSelectedItem("REQ DATE");
		assertEquals(1, list.getTotalCount());
	}

	/**
	 * The invoice list that an address's Detail opens (no customer, its ship-to) reads its search.
	 */
	@Test
	public void posInvoiceDetailOfAnAddressReadsItsSearch() throws Exception {
		Date day = new Date();
		AbstractListUI list = (AbstractListUI) new PosInvoiceSearchPane("", "C1", "", day, day).getSearchResultUI();
		assertEquals("C1", list.getValue(2));
		assertEquals(0, list.getTotalCount());
	}

	/**
	 * Tax Computation's Total Sales, Total Exemptions and Net Taxable details open under their
	 * titles.
	 */
	@Test
	public void taxComputationDetailsOpenUnderTheirTitles() throws Exception {
		Date day = new Date();
		String[] types = { "SaledTotal", "SaledTotalWithoutTax", "SaledTotalWithTax" };
		String[] titles = { "Total Sales", "Total Exemptions", "Net Taxable" };
		for (int i = 0; i < types.length; i++) {
			AbstractListUI list = (AbstractListUI) new PosTaxComputationSearchPane("", "", "", day, day, types[i]).getSearchResultUI();
			list.getTotalCount();
			assertEquals(titles[i], list.getHeaderTitle());
		}
	}

	/**
	 * Tax Computation's details show the tax totals below the list once, however often it is read.
	 */
	@Test
	public void taxComputationDetailShowsItsTotalsOnce() throws Exception {
		Date day = new Date();
		AbstractListUI list = (AbstractListUI) new PosTaxComputationSearchPane("", "", "", day, day, "SaledTotal").getSearchResultUI();
		list.initData();
		list.refresh();
		for (Component c : all(list)) {
			if (c instanceof ListUIInfoPane) {
				// the labels and fields of the state, county, city and total tax
				assertEquals(8, ((Container) c).getComponentCount());
				return;
			}
		}
		fail("no totals");
	}

	/**
	 * Sales Tax by State's Print makes its PDF: the totals, then the zip code table with a width for
	 * each of its columns.
	 */
	@Test
	public void taxComputationPrints() throws Exception {
		Date day = new Date();
		final TaxComputationUI ui = new TaxComputationUI("ALL", day, day);
		ui.setVO(ui.queryFromServer());
		final ByteArrayOutputStream pdf = new ByteArrayOutputStream();
		// on the event thread, as Generate does
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					ui.getConcretSettingPane().checkInputAndGetData();
					ui.getConcretGenerator().writePdf(pdf);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		String page = new String(new PdfReader(pdf.toByteArray()).getPageContent(1), "ISO-8859-1");
		assertTrue(page.contains("(Net Taxable)"));
		assertTrue(page.contains("(Grand Total)"));
		assertTrue(page.contains("(Detail)"));
	}

	/**
	 * Search Receipt Items with a description: the totals below the list are those of its rows.
	 */
	@Test
	public void receiptItemTotalsKeepToTheDescription() throws Exception {
		String customer = Calls.unique("K");
		AddressServerActionManager.getInstance().addCustomer(AddressJobsTest.address(customer, "test", Constant.CVAddressType.CUSTOMER));
		CompanySettingServerActionManager server = CompanySettingServerActionManager.getInstance();
		RunningAccountOrderVO sale = new RunningAccountOrderVO();
		sale.setCustomerId(customer);
		sale.setCurrency("RMB");
		sale.setExchange(BigDecimal.ONE);
		HashSet<RunningAccountOrderItemVO> items = new HashSet<RunningAccountOrderItemVO>();
		String[] kinds = { "RA", "RB" };
		for (int i = 0; i < kinds.length; i++) {
			RunningAccountOrderItemVO item = server.getRunningAccountOrderItemByPartPK(addPart(kinds[i]), customer, "");
			item.setPk(new RunningAccountOrderItemPK());
			item.getPk().setRunningAccountOrderItemNumber("00" + (i + 1));
			item.setMfgPartNumber("");
			item.setSubTotal(new BigDecimal(10 * (i + 1)));
			items.add(item);
		}
		sale.setRunningAccountOrderItems(items);
		String number = server.addReceipt(sale).getRunningAccountOrderNumber();
		PosReportUISearchRunningAccountItemOrderPane search = new PosReportUISearchRunningAccountItemOrderPane();
		((JTextField) search.getInputComponent(0)).setText(number);
		((JTextField) search.getInputComponent(9)).setText("TEST RB");
		AbstractListUI list = (AbstractListUI) search.getSearchResultUI();
		assertEquals(1, list.getTotalCount());
		assertEquals(0, new BigDecimal("20").compareTo(((AccountingTotalMoneyResult) list.getInfoPaneData()).getUnitTotal()));
	}

	/**
	 * The cash register's test table made for a return has the return's check column.
	 */
	@Test
	public void cashRegisterTestTableOfAReturnHasItsCheckColumn() throws Exception {
		Field unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
		unsafe.setAccessible(true);
		// a return's screen made without a screen (the table asks it whether it is a return)
		PosReturnUI back = (PosReturnUI) unsafe.getType().getMethod("allocateInstance", Class.class).invoke(unsafe.get(null), PosReturnUI.class);
		assertNotNull(new CashRegisterTestTable(back).getColumnByName("checkedItem"));
	}

	/**
	 * The tax computation pane of Run Tax Payment prints its state, county and city table.
	 */
	@Test
	public void taxComputationPanePrints() throws Exception {
		Date day = new Date();
		Object[] vo = (Object[]) RunTaxPaymentUI.queryFromServer("ALL", day, day);
		// the state, county and city totals that the pane shows
		vo[4] = ((Object[]) new TaxComputationUI("ALL", day, day).queryFromServer())[0];
		RunTaxPaymentUI run = new RunTaxPaymentUI("ALL", day, day);
		run.setVO(vo);
		final TaxComputationPane pane = new TaxComputationPane(run);
		pane.setVO(vo);
		final ByteArrayOutputStream pdf = new ByteArrayOutputStream();
		// on the event thread, as Generate does
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					pane.getConcretSettingPane().checkInputAndGetData();
					pane.getConcretGenerator().writePdf(pdf);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		String page = new String(new PdfReader(pdf.toByteArray()).getPageContent(1), "ISO-8859-1");
		assertTrue(page.contains(" Tax Computation)"));
	}

	/**
	 * Zip Code Tax's edit screen: a row added there and OK, the list it opens holds the row.
	 */
	@Test
	public void zipCodeTaxEditSavesItsRowsOnOk() throws Exception {
		final Collection<PosZipCodeTaxVO> stored = CompanySettingServerActionManager.getInstance().findPosZipCodeTaxsList();
		ZipCodeTaxUpdateUI ui = new ZipCodeTaxUpdateUI(stored);
		Field field = ZipCodeTaxUpdateUI.class.getDeclaredField("buttonPane");
		field.setAccessible(true);
		final ButtonPane buttons = (ButtonPane) field.get(ui);
		field = ZipCodeTaxUpdateUI.class.getDeclaredField("table");
		field.setAccessible(true);
		final ZipCodeTaxTable table = (ZipCodeTaxTable) field.get(ui);
		final String zip = Calls.unique("Z");
		// on the event thread: Add, then the new row's zip codes as its cells' editors set them
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				buttons.getAddButton().doClick();
				for (Object row : table.getDataBox().getAllElements()) {
					if (!stored.contains(((BB2Node) row).getUserObject())) {
						((BB2Node) row).putClientProperty("bb2.pk.zipCodeStart", zip);
						((BB2Node) row).putClientProperty("bb2.pk.zipCodeEnd", zip);
					}
				}
			}
		});
		assertTrue(opened(buttons.getOkButton(), null) instanceof ZipCodeTaxUI);
		boolean saved = false;
		for (PosZipCodeTaxVO vo : CompanySettingServerActionManager.getInstance().findPosZipCodeTaxsList()) {
			saved |= vo.getPk().equals(new PosZipCodeTaxPK(zip, zip));
		}
		assertTrue(saved);
	}

	/**
	 * A traceable part's screen shows its categories' criticality and its specifications' quality
	 * specification and memo. No screen adds them, so the test puts them in the database as an
	 * installed system holds them.
	 */
	@Test
	public void traceablePartShowsItsCriticalityAndSpecifications() throws Exception {
		PartPK part = addPart("T");
		Connection db = DriverManager.getConnection(System.getProperty("bb.db.url"), System.getProperty("bb.db.user"),
				System.getProperty("bb.db.password"));
		try {
			String category = Calls.unique("C");
			PreparedStatement insert = db.prepareStatement("insert into traceable_categories (category_id, criticality_category) values (?, ?)");
			insert.setString(1, category);
			insert.setString(2, "HIGH");
			insert.executeUpdate();
			insert = db.prepareStatement("insert into traceable_specs (quality_specification, memo) values (?, ?)", Statement.RETURN_GENERATED_KEYS);
			insert.setString(1, "ISO 9001");
			insert.setString(2, "YEARLY AUDIT");
			insert.executeUpdate();
			ResultSet spec = insert.getGeneratedKeys();
			spec.next();
			insert = db.prepareStatement("insert into part_traceable_category (pn, pa, traceable_category_item, category_id) values (?, ?, 1, ?)");
			insert.setString(1, part.getPartNumber());
			insert.setString(2, part.getPartType());
			insert.setString(3, category);
			insert.executeUpdate();
			insert = db.prepareStatement("insert into part_traceable_spec (pn, pa, part_traceable_spec_item, specification_id) values (?, ?, 1, ?)");
			insert.setString(1, part.getPartNumber());
			insert.setString(2, part.getPartType());
			insert.setShort(3, spec.getShort(1));
			insert.executeUpdate();
		} finally {
			db.close();
		}
		PartTraceableUI ui = new PartTraceableUI();
		ui.setVO(EngServerActionManager.getInstance().findPartTraceableByPk(part));
		assertEquals("HIGH", ((JTable) field(ui, "categoryTable")).getValueAt(0, 1));
		JTable specs = (JTable) field(ui, "specTable");
		assertEquals("ISO 9001", specs.getValueAt(0, 1));
		assertEquals("YEARLY AUDIT", specs.getValueAt(0, 2));
	}

	/**
	 * The SO item screens' number checks: the item editor refuses an empty Qty Ordered with its
	 * message (the dialog, which needs a screen) before it reads the quantity, and the items step
	 * takes a discount of 10 on a line whose tax rate is 0 and gives the line its Ext Price.
	 */
	@Test
	public void soItemRefusesAnEmptyQuantityAndTakesADiscountWithNoTax() throws Exception {
		PartPK part = addPart("N");
		SalesOrderVO so;
		CookieHandler client = CookieHandler.getDefault();
		CookieHandler.setDefault(null); // the job tests' sessions keep their own cookies
		try {
			so = SalesJobsTest.order(part, 1);
		} finally {
			CookieHandler.setDefault(client);
		}
		UWSalesOrderItemPane items = new UWSalesOrderItemPane(so);
		BB2Node line = (BB2Node) items.getTable().getElementByRowIndex(0);
		UpdateSalesOrderItemGeneralPane general = (UpdateSalesOrderItemGeneralPane) field(
				new UpdateSalesOrderItemUI(items, line, BigDecimal.ONE, "USD", items, false), "generalInfoPane");
		((JTextField) field(general, "txtQtyOrdered")).setText("");
		try {
			general.checkData();
			fail("no message");
		} catch (HeadlessException e) {
			// the message, which needs a screen
		}
		line.putClientProperty("bb2.Object:bb.gui.base.QtyAndQty:discount+taxRate", new QtyAndQty(BigDecimal.TEN, BigDecimal.ZERO));
		assertEquals(0, new BigDecimal("135").compareTo((BigDecimal) line.getClientProperty("bb2.extendPrice")));
	}

	/**
	 * Document Type Settings' Edit of every setting shows the setting's own type, by its name.
	 */
	@Test
	public void documentSettingEditShowsItsOwnType() throws Exception {
		List<Object> settings = new ArrayList<Object>();
		List<Object> types = new ArrayList<Object>();
		for (Object setting : CompanySettingServerActionManager.getInstance().findAllMiscDocumentSettings(0, 100)) {
			settings.add(((MiscDocumentSettingVO) setting).getDocumentType());
			for (Component c : all(MiscDocumentSettingActionManager.createUpdateUI(null, ((MiscDocumentSettingVO) setting).getDocumentType()))) {
				if (c instanceof JComboBox) {
					JComboBox box = (JComboBox) c;
					types.add(box.getSelectedItem());
					String name = ((JLabel) box.getRenderer().getListCellRendererComponent(new JList(), box.getSelectedItem(), 0, false, false)).getText();
					assertFalse(name, name.startsWith("MiscDocType."));
				}
			}
		}
		assertTrue(settings.contains("PO_DOC"));
		assertEquals(settings, types);
	}

	/**
	 * A shipper's edit: Go To SO on its items step opens the order's ship screen.
	 */
	@Test
	public void shipperEditGoesToItsOrdersShipScreen() throws Exception {
		String shipper;
		CookieHandler client = CookieHandler.getDefault();
		CookieHandler.setDefault(null); // the job tests' sessions keep their own cookies
		try {
			SalesOrderVO so = SalesJobsTest.reviewedOrder(2);
			shipper = (String) Calls.admin().call(WarehouseJobsTest.WAR, "makeSaleOrderShipper",
					new Object[] { SalesJobsTest.shipping(so.getSalesOrderNumber(), BigDecimal.ONE) }, new Class[] { ShipperAgent.class });
		} finally {
			CookieHandler.setDefault(client);
		}
		for (Component c : all(ShipperActionManager.createUpdateUI(null, shipper))) {
			if (c instanceof UWShipperItemPane) {
				assertTrue(opened(field(c, "btnAdd"), null) instanceof SalesOrderShipUI);
				return;
			}
		}
		fail("no items step");
	}

	/**
	 * A gate card confirmed out, read again as closed, offers Confirm Out no more.
	 */
	@Test
	public void closedGateCardOffersNoConfirmOut() throws Exception {
		GateCardVO card = new GateCardVO();
		card.setGateCardNumber(Calls.unique("GC"));
		card.setStatus("OPEN");
		GateCardUI ui = new GateCardUI();
		ui.setVO(card);
		assertNotNull(((JButton) field(ui, "outButton")).getParent());
		card.setStatus("CLOSED"); // as the refresh after Confirm Out reads it
		ui.setVO(card);
		assertNull(((JButton) field(ui, "outButton")).getParent());
	}

	/**
	 * An order print strikes a cancelled item through its own row: the orders number the rows from
	 * 1, the header being row 1, so row 2 is the first item.
	 */
	@Test
	public void cancelledItemIsStruckOnItsOwnRow() throws Exception {
		final List<Float> ys = new ArrayList<Float>();
		final float[][] rows = new float[1][];
		PdfPTable table = new PdfPTable(1);
		table.setHeaderRows(1);
		table.addCell("HEADER");
		table.addCell("ITEM 1");
		table.addCell("ITEM 2");
		table.addCell("ITEM 3");
		table.setTableEvent(new CancelldOrderTableEvent() {
			public ArrayList<Integer> getStrikeList() {
				ArrayList<Integer> strikes = new ArrayList<Integer>();
				strikes.add(Integer.valueOf(2));
				return strikes;
			}

			public void tableLayout(PdfPTable t, float[][] widths, float[] heights, int headerRows, int rowStart, PdfContentByte[] canvases) {
				rows[0] = heights;
				PdfContentByte[] recorded = canvases.clone();
				recorded[PdfPTable.LINECANVAS] = new PdfContentByte(null) {
					public void moveTo(float x, float y) {
						ys.add(Float.valueOf(y));
					}

					public void lineTo(float x, float y) {
					}

					public void stroke() {
					}
				};
				super.tableLayout(t, widths, heights, headerRows, rowStart, recorded);
			}
		});
		Document document = new Document();
		PdfWriter.getInstance(document, new ByteArrayOutputStream());
		document.open();
		document.add(table);
		document.close();
		assertEquals(1, ys.size());
		float y = ys.get(0).floatValue();
		// heights[1] and heights[2] bound the first row under the header
		assertTrue(ys + " in " + java.util.Arrays.toString(rows[0]), y < rows[0][1] && y > rows[0][2]);
	}

	/**
	 * The fiscal year budget chart draws its Actual and Budget series from the loaded amounts, and
	 * the invoiced chart its Invoiced series after a reload too.
	 */
	@Test
	public void fiscalYearChartsDrawTheirSeries() throws Exception {
		CookieHandler client = CookieHandler.getDefault();
		CookieHandler.setDefault(null); // the job tests' sessions keep their own cookies
		try {
			AccountingJobsTest.login(); // the chart and the fiscal year of the company
		} finally {
			CookieHandler.setDefault(client);
		}
		final FiscalYearBudgetChartUI ui = new FiscalYearBudgetChartUI();
		((AccountPickPane) field(ui, "cmbAccounts")).setText("1200");
		final Object data = ui.getHistoryData();
		// on the event thread, as the chart's own load does
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					ui.dataLoaded(data, ui.getDataBox());
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		assertNotNull(ui.getDataBox().getElementByName("Actual"));
		assertNotNull(ui.getDataBox().getElementByName("Budget"));
		final FiscalYearInvoicedChartUI invoiced = new FiscalYearInvoicedChartUI();
		final Object amounts = invoiced.getHistoryData();
		// a reload, as the chart's Search does: the box emptied, then the data loaded
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					invoiced.getDataBox().clear();
					invoiced.dataLoaded(amounts, invoiced.getDataBox());
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		assertNotNull(invoiced.getDataBox().getElementByName("Invoiced"));
	}

	/**
	 * On Demand, looked up from a part with no sales orders to the part of an open sales order,
	 * shows that order's lines in its table.
	 */
	@Test
	public void onDemandShowsTheOrdersOfAPartLookedUpAfterOneWithout() throws Exception {
		SalesOrderVO so;
		CookieHandler client = CookieHandler.getDefault();
		CookieHandler.setDefault(null); // the job tests' sessions keep their own cookies
		try {
			so = SalesJobsTest.reviewedOrder(2);
		} finally {
			CookieHandler.setDefault(client);
		}
		PartOnDemandDetailUI ui = new PartOnDemandDetailUI();
		ui.setVO(WarehouseServerActionManager.getInstance().getTotalOndemandDetail(new BB2Part(addPart("OD"), "INVENTORY")));
		// the look up of the button pane
		String part = ((SalesOrderItemVO) so.getSalesOrderItems().iterator().next()).getPartNumber();
		ui.setVO((BB2PartTotalOndemandDetailResult) ui.retrieveVO(ui.getLookUpPK(part)));
		assertTrue(all(ui).contains(field(ui, "soTable")));
	}

	/**
	 * Update Part: the description edited on its first step is stored, for a part with no
	 * description rows too.
	 */
	@Test
	public void partUpdateStoresTheEditedDescription() throws Exception {
		PartPK pk = addPart("DS");
		Connection db = DriverManager.getConnection(System.getProperty("bb.db.url"), System.getProperty("bb.db.user"),
				System.getProperty("bb.db.password"));
		try {
			PreparedStatement delete = db.prepareStatement("delete from pd where pn = ?");
			delete.setString(1, pk.getPartNumber());
			delete.executeUpdate();
		} finally {
			db.close();
		}
		PartVO vo = EngServerActionManager.getInstance().findPart(pk);
		UWPartFirstPane first = new UWPartFirstPane(vo);
		((JTextArea) field(first, "txtDesc")).setText("EDITED " + pk.getPartNumber());
		assertTrue(first.beforeLeave());
		EngServerActionManager.getInstance().updatePart(vo);
		assertEquals("EDITED " + pk.getPartNumber(), EngServerActionManager.getInstance().findPart(pk).getDescription());
	}

	/**
	 * An RFQ item's detail shows its manufacturer and vendor tables.
	 */
	@Test
	public void rfqItemShowsItsManufacturersAndVendors() throws Exception {
		RfqItemUI ui = new RfqItemUI(false);
		List<Component> shown = all(ui);
		assertTrue(shown.contains(field(ui, "table")));
		assertTrue(shown.contains(field(ui, "vendorTable")));
	}

	/**
	 * Update E-Mail Account Settings stays open, with its edits, when the server refuses its OK.
	 */
	@Test
	public void mailSettingsStayOpenWhenTheUpdateFails() throws Exception {
		final boolean[] closed = new boolean[1];
		UpdateMailSettingUI ui = new UpdateMailSettingUI(new SmtpServerVO(), true) {
			public void dispose() {
				closed[0] = true;
			}
		};
		for (Component c : all(ui)) {
			if (c instanceof JTextField && "".equals(((JTextField) c).getText())) {
				((JTextField) c).setText("25"); // the port and the system account among them
			}
		}
		FacadeWrapper.getInstance().logout(); // the session has ended
		try {
			for (Component c : all(ui)) {
				if (c instanceof OKWithoutCloseButton) {
					((OKWithoutCloseButton) c).doClick();
				}
			}
			fail("no error shown");
		} catch (HeadlessException e) {
			// the error message, which needs a screen
		} finally {
			BB2Login login = new BB2Login("admin", "admin", "bb");
			login.setLanguage("en_US");
			FacadeWrapper.getInstance().login(login);
		}
		assertFalse(closed[0]);
	}
}
