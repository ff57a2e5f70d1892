package stubs.host;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.lang.reflect.Method;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import bb.app.lite2.acc.ap.APDetailUI;
import bb.app.lite2.ware.shipping.AddInventoryShippingPane;
import bb.common.AccountsPayableVO;
import bb.common.BB2Login;
import bb.common.EngineeringChangeRequestVO;
import bb.common.PartPK;
import bb.common.PartVO;
import bb.gui.ClientContext;
import bb.gui.acc.ap.APHomePageByDateSearchPane;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.ClientUI;
import bb.gui.eng.ecr.UWEcrGeneralPane;
import bb.gui.pur.PurchasingUtil;
import bb.gui.sales.AddPartItemPane;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.server.EngServerActionManager;
import bb.gui.server.FacadeWrapper;
import bb.gui.swing.PartEditBrowersPane;

/**
 * A row of Accounting › AP › Search by Date opens its payable; the part field of Add Inventory
 * Shipping's Add Part (its quantity hidden) sits under its label across the row; the part number
 * of the ECR update has its width. The client's screens on the running server, not shown.
 */
public class ClientRowsAndPartFieldsTest {

	static {
		System.setProperty("java.awt.headless", "true");
	}

	@BeforeClass
	public static void login() throws Exception {
		RunningHost.start();
		ClientContext.setServer("localhost");
		ClientContext.setPort(String.valueOf(Host.getPort()));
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

	@Test
	public void apByDateRowOpensItsPayable() throws Exception {
		CookieHandler client = CookieHandler.getDefault();
		CookieHandler.setDefault(null); // the job tests' sessions keep their own cookies
		String payable;
		try {
			AccountingJobsTest.login();
			payable = AccountingJobsTest.receivedOrderPayable();
		} finally {
			CookieHandler.setDefault(client);
		}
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
		PartVO part = new PartVO();
		part.setPk(new PartPK(Calls.unique("EW"), "PART"));
		part.setPartUnit("EA");
		part.setDescription("TEST EW");
		EngServerActionManager.getInstance().addPart(part);
		EngineeringChangeRequestVO vo = new EngineeringChangeRequestVO();
		vo.setPartNumber(part.getPk().getPartNumber());
		vo.setPartType(part.getPk().getPartType());
		String number = EngServerActionManager.getInstance().addECRequest(vo).getEngineeringChangeRequestNumber();
		UWEcrGeneralPane pane = new UWEcrGeneralPane(EngServerActionManager.getInstance().getECRequest(number));
		layOut(pane, 954, 300);
		JTextField field = ((PartEditBrowersPane) find(pane, PartEditBrowersPane.class)).getTxtPartNumber();
		assertTrue(field.getBounds().toString(), field.getWidth() >= field.getPreferredSize().width);
	}

	/**
	 * Sizes the pane and lays out its containers, as a window showing it does.
	 */
	private static void layOut(Container pane, int width, int height) {
		pane.setSize(width, height);
		doLayout(pane);
	}

	private static void doLayout(Container c) {
		c.doLayout();
		for (int i = 0; i < c.getComponentCount(); i++) {
			if (c.getComponent(i) instanceof Container) {
				doLayout((Container) c.getComponent(i));
			}
		}
	}

	/**
	 * The first component inside c of that class, or the label of that text.
	 */
	private static Component find(Container c, Object what) {
		for (int i = 0; i < c.getComponentCount(); i++) {
			Component k = c.getComponent(i);
			if (what instanceof Class ? ((Class) what).isInstance(k) : k instanceof JLabel && what.equals(((JLabel) k).getText())) {
				return k;
			}
			if (k instanceof Container) {
				Component found = find((Container) k, what);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
