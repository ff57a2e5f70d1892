package stubs.host;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;

import javax.swing.JTabbedPane;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import bb.app.lite2.eng.bom.BomActionManager;
import bb.app.lite2.eng.bom.BomDetailUI;
import bb.common.BB2Login;
import bb.common.BillItemPK;
import bb.common.BillItemVO;
import bb.common.BillPK;
import bb.common.BillVO;
import bb.common.BillWithPartInfoResult;
import bb.common.PartPK;
import bb.common.PartVO;
import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.base.ClientUI;
import bb.gui.server.EngServerActionManager;
import bb.gui.server.FacadeWrapper;
import bb.gui.swing.UpdatePane;

/**
 * The desktop client's screens on the running server, logged in as the login window does, built
 * without showing a window.
 */
public class ClientScreensTest {

	@BeforeClass
	public static void login() throws Exception {
		System.setProperty("java.awt.headless", "true");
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
		BillVO bill = EngServerActionManager.getInstance().getBill(new BillPK(top));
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

	@Test
	public void bomWizardSavesFromItsItemsStep() throws Exception {
		UpdatePane wizard = (UpdatePane) BomActionManager.createUpdateUI(null, bom(), false);
		// the general step is never finishable; the items step is
		assertFalse(wizard.getButtonPane().getOkButton().isEnabled());
		((JTabbedPane) wizard.getCenterPane().getComponent(0)).setSelectedIndex(1);
		assertTrue(wizard.getButtonPane().getOkButton().isEnabled());
	}
}
