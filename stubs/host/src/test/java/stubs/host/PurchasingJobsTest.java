package stubs.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import bb.common.BIZReason;
import bb.common.Constant;
import bb.common.EmployeeCardVO;
import bb.common.ManufacturerAddressVO;
import bb.common.PartBasicInfo;
import bb.common.PartManufacturerVO;
import bb.common.PartPK;
import bb.common.PartVO;
import bb.common.PointOfSaleVO;
import bb.common.PurchaseOrderApprovalVO;
import bb.common.PurchaseOrderItemListResult;
import bb.common.PurchaseOrderItemVO;
import bb.common.PurchaseOrderListResult;
import bb.common.PurchaseOrderVO;
import bb.common.RequestForQuoteItemVO;
import bb.common.RequestForQuoteVO;

/**
 * Purchasing through PurchasingAccess as the client's purchase order screens call it: admin adds an
 * order for a vendor and a part, and a buyer with an approval limit approves it.
 */
public class PurchasingJobsTest {

	static final String PUR = "PurchasingAccess";

	private static Calls buyer;

	/**
	 * The employee of the buyer.
	 */
	static String employee;

	@BeforeClass
	public static void login() throws Exception {
		buyer();
	}

	/**
	 * A user of a new employee, with the approval of purchase orders up to 1000 (the purchasing
	 * settings screen), logged in.
	 */
	static synchronized Calls buyer() throws Exception {
		if (buyer == null) {
			Calls admin = Calls.admin();
			EmployeeCardVO card = new EmployeeCardVO();
			card.setUserName(Calls.unique("buyer"));
			card.setLastName("Buyer");
			card.setFirstName("Test");
			String id = employee = (String) admin.call("HumanResourceAccess", "addEmployeeCard", new Object[] { card, true },
					new Class[] { EmployeeCardVO.class, boolean.class });
			String user = SecurityJobsTest.addUser("buyer-pw", id);
			admin.call("SecurityAccess", "addRoleToUser", new Object[] { "Administrator", user }, new Class[] { String.class, String.class });
			PurchaseOrderApprovalVO approval = (PurchaseOrderApprovalVO) admin.call(PUR, "addPurchaseOrderApproval",
					new Object[] { id }, new Class[] { String.class });
			approval.setApproveLimit(new BigDecimal("1000"));
			approval.setCurrency("RMB");
			admin.call(PUR, "updatePurchaseOrderApproval", new Object[] { approval }, new Class[] { PurchaseOrderApprovalVO.class });
			buyer = new Calls(user, "buyer-pw");
		}
		return buyer;
	}

	/**
	 * A new order of qty of the part at 100 each, as admin adds it and fills its items (the server
	 * counts the totals).
	 */
	static PurchaseOrderVO order(String vendor, PartPK part, int qty) throws Exception {
		Calls admin = Calls.admin();
		PurchaseOrderVO vo = (PurchaseOrderVO) admin.call(PUR, "addPurchaseOrder", new Object[] { vendor }, new Class[] { String.class });
		vo.getPurchaseOrderItem().add(item(vo, "001", part, qty, "100"));
		admin.call(PUR, "updatePurchaseOrder", new Object[] { vo }, new Class[] { PurchaseOrderVO.class });
		return read(vo.getPurchaseOrderNumber());
	}

	/**
	 * An item of the order as the item editor makes it: the part's defaults, then qty at cost.
	 */
	static PurchaseOrderItemVO item(PurchaseOrderVO vo, String number, PartPK part, int qty, String cost) throws Exception {
		PurchaseOrderItemVO item = (PurchaseOrderItemVO) Calls.admin().call(PUR, "initPurchaseOrderItemForPart",
				new Object[] { vo.getPurchaseOrderNumber(), number, part, new BigDecimal(qty) },
				new Class[] { String.class, String.class, PartPK.class, BigDecimal.class });
		item.setCostPerUnit(new BigDecimal(cost));
		return item;
	}

	static PurchaseOrderVO read(String number) throws Exception {
		return (PurchaseOrderVO) Calls.admin().call(PUR, "getPurchaseOrderByPoNumber", new Object[] { number }, new Class[] { String.class });
	}

	/**
	 * An approved order of qty of the part from a new vendor.
	 */
	static PurchaseOrderVO approvedOrder(PartPK part, int qty) throws Exception {
		PurchaseOrderVO vo = order(AddressJobsTest.add("addVendor", Constant.CVAddressType.VENDOR), part, qty);
		return (PurchaseOrderVO) buyer().call(PUR, "approvePurchaseOrder", new Object[] { vo }, new Class[] { PurchaseOrderVO.class });
	}

	@Test
	public void orderIsAddedApprovedAndListed() throws Exception {
		PartPK part = EngineeringJobsTest.addPart("P");
		PurchaseOrderVO vo = order(AddressJobsTest.add("addVendor", Constant.CVAddressType.VENDOR), part, 2);
		assertEquals("NOT APPROVED", vo.getStatus());
		assertEquals(1, vo.getPurchaseOrderItem().size());
		buyer.call(PUR, "approvePurchaseOrder", new Object[] { vo }, new Class[] { PurchaseOrderVO.class });

		Collection<PurchaseOrderListResult> list = (Collection<PurchaseOrderListResult>) Calls.admin().call(PUR,
				"findPurchaseOrderByPoNumber", new Object[] { vo.getPurchaseOrderNumber(), 0, 10 },
				new Class[] { String.class, int.class, int.class });
		assertEquals(1, list.size());
		assertEquals("OPEN", list.iterator().next().getPoStatus());
	}

	/**
	 * An order of two lines saved from its edit screen with line 002 removed keeps line 001 only.
	 */
	@Test
	public void removedOrderLineStaysRemoved() throws Exception {
		PurchaseOrderVO vo = order(AddressJobsTest.add("addVendor", Constant.CVAddressType.VENDOR), EngineeringJobsTest.addPart("P"), 1);
		vo.getPurchaseOrderItem().add(item(vo, "002", EngineeringJobsTest.addPart("P"), 2, "100"));
		Calls.admin().call(PUR, "updatePurchaseOrder", new Object[] { vo }, new Class[] { PurchaseOrderVO.class });
		vo = read(vo.getPurchaseOrderNumber());
		PurchaseOrderItemVO first = null;
		for (Object item : vo.getPurchaseOrderItem()) {
			if ("001".equals(((PurchaseOrderItemVO) item).getPk().getPurchaseOrderItemNumber())) {
				first = (PurchaseOrderItemVO) item;
			}
		}
		vo.getPurchaseOrderItem().clear();
		vo.getPurchaseOrderItem().add(first);
		Calls.admin().call(PUR, "updatePurchaseOrder", new Object[] { vo }, new Class[] { PurchaseOrderVO.class });
		assertEquals(1, read(vo.getPurchaseOrderNumber()).getPurchaseOrderItem().size());
	}

	/**
	 * The part's PO items (the PO item lists) show a received line's last received date.
	 */
	@Test
	public void receivedItemShowsItsLastReceivedDate() throws Exception {
		PartPK part = EngineeringJobsTest.addPart("P");
		String order = approvedOrder(part, 3).getPurchaseOrderNumber();
		WarehouseJobsTest.receive(WarehouseJobsTest.agent(order, "001", new BigDecimal("2")));
		Collection<PurchaseOrderItemListResult> items = (Collection<PurchaseOrderItemListResult>) Calls.admin().call(PUR,
				"findPurchaseOrderItemsByPartPk", new Object[] { part, 0, 10 }, new Class[] { PartPK.class, int.class, int.class });
		assertNotNull(items.iterator().next().getLastReceiveDate());
	}

	/**
	 * ApprovePurchaseOrderExecuter refuses an order above the approver's limit, an order that is
	 * approved already, and an approval by a user who is no approver.
	 */
	@Test
	public void approvalRulesRefuseLimitRepeatAndNonApprover() throws Exception {
		PartPK part = EngineeringJobsTest.addPart("P");
		String vendor = AddressJobsTest.add("addVendor", Constant.CVAddressType.VENDOR);
		PurchaseOrderVO large = order(vendor, part, 20);
		buyer.refused(BIZReason.EXCEED_AUTHORIZED_APPROVAL_LIMIT, PUR, "approvePurchaseOrder", new Object[] { large },
				new Class[] { PurchaseOrderVO.class });
		// a user who is no employee, so no approver (admin may be one once the company is set up)
		String clerk = SecurityJobsTest.addUser("clerk-pw", "");
		Calls.admin().call("SecurityAccess", "addRoleToUser", new Object[] { "Administrator", clerk }, new Class[] { String.class, String.class });
		new Calls(clerk, "clerk-pw").refused(BIZReason.PURCHASE_ORDER_APPROVAL_NOT_EXIST, PUR, "approvePurchaseOrder", new Object[] { large },
				new Class[] { PurchaseOrderVO.class });

		PurchaseOrderVO approved = approvedOrder(part, 1);
		buyer.refused(BIZReason.NOT_OBJECT_TO_APPROVED, PUR, "approvePurchaseOrder", new Object[] { approved },
				new Class[] { PurchaseOrderVO.class });
	}

	/**
	 * A new order has today's date and a rate; its two lines are totalled when saved, and a second
	 * save of the saved lines takes the changed quantity.
	 */
	@Test
	public void orderIsTotalledAndUpdated() throws Exception {
		Calls admin = Calls.admin();
		PurchaseOrderVO vo = (PurchaseOrderVO) admin.call(PUR, "addPurchaseOrder",
				new Object[] { AddressJobsTest.add("addVendor", Constant.CVAddressType.VENDOR) }, new Class[] { String.class });
		assertNotNull(vo.getPoDate());
		assertEquals(1, vo.getExchange().signum());
		vo.getPurchaseOrderItem().add(item(vo, "001", EngineeringJobsTest.addPart("P"), 10, "12.50"));
		vo.getPurchaseOrderItem().add(item(vo, "002", EngineeringJobsTest.addPart("P"), 4, "7.25"));
		admin.call(PUR, "updatePurchaseOrder", new Object[] { vo }, new Class[] { PurchaseOrderVO.class });
		vo = read(vo.getPurchaseOrderNumber());
		assertEquals(0, new BigDecimal("154").compareTo(vo.getGrantTotal()));

		for (Object o : vo.getPurchaseOrderItem()) {
			PurchaseOrderItemVO line = (PurchaseOrderItemVO) o;
			if (line.getPk().getPurchaseOrderItemNumber().equals("002")) {
				line.setQuantityOrdered(new BigDecimal("6"));
			}
		}
		admin.call(PUR, "updatePurchaseOrder", new Object[] { vo }, new Class[] { PurchaseOrderVO.class });
		assertEquals(0, new BigDecimal("168.50").compareTo(read(vo.getPurchaseOrderNumber()).getGrantTotal()));
	}

	/**
	 * An RFQ of a vendor with a quoted line is approved and made into an order of the same line.
	 */
	@Test
	public void rfqIsApprovedAndMadeIntoAnOrder() throws Exception {
		Calls admin = Calls.admin();
		String vendor = AddressJobsTest.add("addVendor", Constant.CVAddressType.VENDOR);
		PartPK part = EngineeringJobsTest.addPart("Q");
		RequestForQuoteVO rfq = (RequestForQuoteVO) admin.call(PUR, "addRequestForQuote", new Object[] { vendor }, new Class[] { String.class });
		RequestForQuoteItemVO item = (RequestForQuoteItemVO) admin.call(PUR, "initRequestForQuoteItemForPart",
				new Object[] { rfq.getRequestForQuoteNumber(), "001", part, new BigDecimal("3"), rfq.getLanguage() },
				new Class[] { String.class, String.class, PartPK.class, BigDecimal.class, String.class });
		item.setCostPerUnit(new BigDecimal("20"));
		rfq.getRequestForQuoteItem().add(item);
		// the RFQ's bill-to and ship-to, a department of ours (the company's own unless it has none)
		String department = AddressJobsTest.add("addDepartment", Constant.CVAddressType.DEPARTMENT);
		rfq.setBillToId(department);
		rfq.setShipToId(department);
		admin.call(PUR, "updateRequestForQuote", new Object[] { rfq }, new Class[] { RequestForQuoteVO.class });
		rfq = (RequestForQuoteVO) admin.call(PUR, "getRequestForQuoteByRfqNumber", new Object[] { rfq.getRequestForQuoteNumber() },
				new Class[] { String.class });
		buyer.call(PUR, "approveRequestForQuote", new Object[] { rfq }, new Class[] { RequestForQuoteVO.class });

		String po = (String) admin.call(PUR, "addPurchaseOrderFromRequestForQuote", new Object[] { rfq.getRequestForQuoteNumber(), null },
				new Class[] { String.class, String.class });
		PurchaseOrderVO order = read(po);
		assertEquals(vendor, order.getVendorId());
		PurchaseOrderItemVO line = (PurchaseOrderItemVO) order.getPurchaseOrderItem().iterator().next();
		assertEquals(part.getPartNumber(), line.getPartNumber());
		assertEquals(0, new BigDecimal("3").compareTo(line.getQuantityOrdered()));
	}

	/**
	 * Two rows of a vendor's file imported (the point of sale's Import PO) become one order of two
	 * lines, each added by its own call as the import pane adds them.
	 */
	@Test
	public void mpnRowsAreImportedAsAnOrderOfTwoLines() throws Exception {
		Calls admin = Calls.admin();
		String vendor = AddressJobsTest.add("addVendor", Constant.CVAddressType.VENDOR);
		Collection<Map> rows = new ArrayList<Map>();
		for (int i = 1; i <= 2; i++) {
			Map row = new HashMap();
			row.put("mpn", EngineeringJobsTest.addPart("M").getPartNumber());
			row.put("pn", row.get("mpn"));
			row.put("pa", "PART");
			row.put("qty", new BigDecimal(10 * i));
			row.put("mpn_cost", new BigDecimal("2"));
			rows.add(row);
		}
		admin.call(PUR, "importTempMpn", new Object[] { rows }, new Class[] { Collection.class });
		String po = null;
		for (Object row : (Collection) admin.call(PUR, "findAllMPNParts", new Object[0], new Class[0])) {
			po = (String) admin.call(PUR, "addPurchaseOrderByMPNPart", new Object[] { vendor + " |" + ((Map) row).get("ii") },
					new Class[] { String.class });
		}
		PurchaseOrderVO order = read(po);
		assertEquals(0, new BigDecimal("60").compareTo(order.getSubTotal()));
		BigDecimal lines = BigDecimal.ZERO;
		for (Iterator it = order.getPurchaseOrderItem().iterator(); it.hasNext();) {
			lines = lines.add(((PurchaseOrderItemVO) it.next()).getItemSubTotal());
		}
		assertEquals(0, new BigDecimal("60").compareTo(lines));
	}

	/**
	 * A row of an imported file whose part is new (its part number and type given, as the import
	 * pane's edit saves them), saved the given times as the import pane saves it; the manufacturer
	 * UPC is the point of sale's default one.
	 */
	static Map importedRow(String prefix, int saves) throws Exception {
		Calls admin = Calls.admin();
		String co = CompanySettingsJobsTest.CO;
		if (!(Boolean) admin.call("AddressAccess", "isManufacturerIdExist", new Object[] { "UPC" }, new Class[] { String.class })) {
			ManufacturerAddressVO mfg = new ManufacturerAddressVO();
			mfg.setId("UPC");
			mfg.setName("UPC");
			admin.call("AddressAccess", "addManufacturerAddress", new Object[] { mfg }, new Class[] { ManufacturerAddressVO.class });
		}
		PointOfSaleVO pos = (PointOfSaleVO) admin.call(co, "getPointOfSale", new Object[0], new Class[0]);
		pos.setDefaultMFG("UPC");
		admin.call(co, "updatePointOfSale", new Object[] { pos }, new Class[] { PointOfSaleVO.class });
		Map row = new HashMap();
		row.put("mpn", Calls.unique(prefix));
		row.put("pn", row.get("mpn"));
		row.put("pa", "PART");
		row.put("qty", BigDecimal.ONE);
		Collection<Map> rows = new ArrayList<Map>();
		rows.add(row);
		admin.call(PUR, "importTempMpn", new Object[] { rows }, new Class[] { Collection.class });
		for (int i = 0; i < saves; i++) {
			ArrayList<Map> saved = new ArrayList<Map>((Collection<Map>) admin.call(PUR, "findAllMPNParts", new Object[0], new Class[0]));
			admin.call(PUR, "saveMPNPart", new Object[] { saved }, new Class[] { ArrayList.class });
		}
		return row;
	}

	/**
	 * The new part of an imported row is made, and the part picker then lists it.
	 */
	@Test
	public void newPartOfAnImportedFileIsListed() throws Exception {
		Map row = importedRow("N", 1);
		List<PartBasicInfo> found = (List<PartBasicInfo>) Calls.admin().call(EngineeringJobsTest.ENG, "findPartsByPartLike",
				new Object[] { row.get("pn"), "", 0, 10 }, new Class[] { String.class, String.class, int.class, int.class });
		assertEquals(1, found.size());
	}

	/**
	 * A row of an imported file without a UPC (the import stores it empty), saved twice, links its
	 * part to the manufacturer under its MPN only: no link of an empty number.
	 */
	@Test
	public void importedRowWithoutUpcGetsNoEmptyManufacturerLink() throws Exception {
		Map row = importedRow("U", 2);
		PartVO part = (PartVO) Calls.admin().call(EngineeringJobsTest.ENG, "findPart", new Object[] { new PartPK((String) row.get("pn"), "PART") },
				new Class[] { PartPK.class });
		assertEquals(1, part.getManufacturers().size());
		assertEquals(row.get("mpn"), ((PartManufacturerVO) part.getManufacturers().iterator().next()).getManufacturerPartNumber());
	}

	/**
	 * A user of a role with Purchasing and no Warehouse opens a received order: the PO screen reads
	 * the order and its receivers.
	 */
	@Test
	public void purchasingUserReadsTheReceiversOfAnOrder() throws Exception {
		String user = SecurityJobsTest.addUser("po-pw", "");
		SecurityJobsTest.addRole(user, "PurchasingAccess");
		String order = approvedOrder(EngineeringJobsTest.addPart("V"), 2).getPurchaseOrderNumber();
		WarehouseJobsTest.receive(WarehouseJobsTest.agent(order, "001", new BigDecimal("2")));
		Calls self = new Calls(user, "po-pw");
		assertEquals(order, ((PurchaseOrderVO) self.call(PUR, "getPurchaseOrderByPoNumber", new Object[] { order },
				new Class[] { String.class })).getPurchaseOrderNumber());
		assertEquals(1, ((List) self.call(WarehouseJobsTest.WAR, "findPoReceiverItemsByPoNumber", new Object[] { order },
				new Class[] { String.class })).size());
	}
}
