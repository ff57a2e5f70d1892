package stubs.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import bb.access.dao.PartOnhandCostDao;
import bb.access.po.PartOnhandCost;
import bb.biz.war.executer.AddOnLoanExecuter;
import bb.common.AuditOnDemandResult;
import bb.common.BB2Part;
import bb.common.BIZReason;
import bb.common.CompanyVO;
import bb.common.Constant;
import bb.common.CustomerVendorAddressVO;
import bb.common.InventoryAdjustmentDetailResult;
import bb.common.IssueItemAgent;
import bb.common.IssueItemDetailAgent;
import bb.common.LogInventoryListResult;
import bb.common.OnLoanVO;
import bb.common.PartInventoryVO;
import bb.common.PartIssueTotalResult;
import bb.common.PartOnhandCostVO;
import bb.common.PartOnhandVO;
import bb.common.PartOnhandWithAverageCostResult;
import bb.common.PartPK;
import bb.common.PartWithOnhandsVO;
import bb.common.PhysicalInventoryListResult;
import bb.common.PurchaseOrderItemVO;
import bb.common.PurchaseOrderVO;
import bb.common.ReceiverAgent;
import bb.common.ReceiverInfoVO;
import bb.common.ReceiverItemAgent;
import bb.common.ReceiverItemDetailAgent;
import bb.common.ReceiverItemPK;
import bb.common.ReceiverItemVO;
import bb.common.ReceiverVO;
import bb.common.ReceivingItemResult;
import bb.common.ReceivingResult;
import bb.common.RMAReceiverItemPK;
import bb.common.RMAReceiverItemVO;
import bb.common.RMAReceiverListResult;
import bb.common.RMAReceiverVO;
import bb.common.RMAReviewVO;
import bb.common.ReturnMaterialAuthorizationItemVO;
import bb.common.ReturnMaterialAuthorizationVO;
import bb.common.WorkOrderItemPK;
import bb.common.WorkOrderItemSetupItemAgent;
import bb.common.WorkOrderItemVO;
import bb.common.WorkOrderVO;
import bb.common2.BB2Account;
import bb.gui.ClientUtil;
import bb.login.LoginUtil;
import bb.login.TransactionInvoker;

/**
 * Receiving through WareHouseAccess as the client's purchase order receiving screen calls it: an
 * approved order is received into a location and the part's on-hand goes up.
 */
public class WarehouseJobsTest {

	static final String WAR = "WareHouseAccess";

	static Calls server;

	@BeforeClass
	public static void login() throws Exception {
		server = Calls.admin();
	}

	/**
	 * What the receiving screen sends for qty of an order item into location A1.
	 */
	static ReceiverAgent agent(String order, String item, BigDecimal qty) {
		ReceiverItemDetailAgent detail = new ReceiverItemDetailAgent();
		detail.setReceivedTo("WAREHOUSE");
		detail.setLocation("A1");
		detail.setReceivedQty(qty);
		detail.setItemNumber(new Short((short) 1));
		ReceiverItemAgent line = new ReceiverItemAgent();
		line.setOrderItemNumber(item);
		line.setCondition("NEW");
		line.getReceivedToDetails().add(detail);
		line.refresh();
		ReceiverAgent agent = new ReceiverAgent();
		agent.setOrderNumber(order);
		agent.setWareHouse("INVENTORY");
		agent.getItems().add(line);
		agent.refresh();
		return agent;
	}

	static Object receive(ReceiverAgent agent) throws Exception {
		return Calls.admin().call(WAR, "makePurchaseOrderReceiver", new Object[] { agent }, new Class[] { ReceiverAgent.class });
	}

	static BigDecimal onhand(PartPK part) throws Exception {
		PartInventoryVO inventory = (PartInventoryVO) Calls.admin().call(EngineeringJobsTest.ENG, "getPartInventoryByPk",
				new Object[] { part }, new Class[] { PartPK.class });
		return inventory == null ? BigDecimal.ZERO : inventory.getOnhand();
	}

	@Test
	public void receivedOrderRaisesOnhand() throws Exception {
		PartPK part = EngineeringJobsTest.addPart("W");
		PurchaseOrderVO order = PurchasingJobsTest.approvedOrder(part, 3);
		BigDecimal before = onhand(part);
		// the receiving screen lists the open items of the order
		ReceivingResult result = (ReceivingResult) server.call(WAR, "getPurchaseOrderReceivingResult",
				new Object[] { order.getPurchaseOrderNumber() }, new Class[] { String.class });
		ReceivingItemResult line = (ReceivingItemResult) result.getReceivingItems().iterator().next();
		List<String> receivers = (List<String>) receive(agent(result.getOrderNumber(), line.getOrderItemNumber(), new BigDecimal("2")));
		assertEquals(1, receivers.size());
		assertEquals(0, before.add(new BigDecimal("2")).compareTo(onhand(part)));
	}

	/**
	 * A receiver made by receiving an order is listed by the receiver search (read as ReceiverInfo).
	 */
	@Test
	public void receiverIsFoundByTheReceiverSearch() throws Exception {
		PartPK part = EngineeringJobsTest.addPart("W");
		String order = PurchasingJobsTest.approvedOrder(part, 3).getPurchaseOrderNumber();
		String receiver = ((List<String>) receive(agent(order, "001", new BigDecimal("3")))).get(0);
		List<ReceiverInfoVO> found = (List<ReceiverInfoVO>) server.call(WAR, "findReceiversByRn", new Object[] { receiver, 0, 10 },
				new Class[] { String.class, int.class, int.class });
		assertEquals(1, found.size());
		assertEquals(order, found.get(0).getPurchaseOrderNumber());
	}

	/**
	 * Receives 2 of a new order of part into A1 and 1 into A2, locations that the receiving screen
	 * adds (made on the server first).
	 */
	static Object receiveIntoA1AndA2(PartPK part) throws Exception {
		String order = PurchasingJobsTest.approvedOrder(part, 3).getPurchaseOrderNumber();
		for (String location : new String[] { "A1", "A2" }) {
			server.call(WAR, "addNewLocation", new Object[] { new BB2Part(part, "INVENTORY"), location, "" },
					new Class[] { BB2Part.class, String.class, String.class });
		}
		ReceiverAgent agent = agent(order, "001", new BigDecimal("2"));
		ReceiverItemAgent line = (ReceiverItemAgent) agent.getItems().iterator().next();
		ReceiverItemDetailAgent a2 = new ReceiverItemDetailAgent();
		a2.setLocation("A2");
		a2.setReceivedQty(BigDecimal.ONE);
		a2.setItemNumber(new Short((short) 2));
		line.getReceivedToDetails().add(a2);
		line.refresh();
		agent.refresh();
		return receive(agent);
	}

	/**
	 * A line received into two locations that the receiving screen adds (made on the server
	 * first) keeps each quantity in its location, and the second detail keeps the average cost.
	 */
	@Test
	public void receivingIntoTwoLocationsKeepsEachQuantityAndTheCost() throws Exception {
		PartPK part = EngineeringJobsTest.addPart("W");
		receiveIntoA1AndA2(part);

		PartWithOnhandsVO onhands = (PartWithOnhandsVO) server.call(EngineeringJobsTest.ENG, "getPartWithOnhands", new Object[] { part },
				new Class[] { PartPK.class });
		HashMap<String, BigDecimal> byLocation = new HashMap<String, BigDecimal>();
		for (PartOnhandVO onhand : onhands.getOnHandLocations()) {
			byLocation.put(onhand.getPk().getLocation(), onhand.getOnHandQuantity());
		}
		assertEquals(0, new BigDecimal("2").compareTo(byLocation.get("A1")));
		assertEquals(0, BigDecimal.ONE.compareTo(byLocation.get("A2")));
		PartInventoryVO inventory = (PartInventoryVO) server.call(EngineeringJobsTest.ENG, "getPartInventoryByPk", new Object[] { part },
				new Class[] { PartPK.class });
		assertEquals(0, new BigDecimal("100").compareTo(inventory.getAverageCost()));
	}

	/**
	 * A receiver line split on its edit, as its Split Item makes "001_A", saves; a raise of the
	 * other line of the part and the split line taken off keep the part's on-hand with its
	 * locations and the order line's received, and the line taken off is gone.
	 */
	@Test
	public void receiverLineSplitOffIsRaisedAndTakenOff() throws Exception {
		PartPK part = EngineeringJobsTest.addPart("W");
		String order = PurchasingJobsTest.approvedOrder(part, 5).getPurchaseOrderNumber();
		String number = ((List<String>) receive(agent(order, "001", new BigDecimal("4")))).get(0);
		ReceiverVO receiver = receiver(number);
		ReceiverItemVO item = (ReceiverItemVO) receiver.getReceiverItem().iterator().next();
		ReceiverItemVO split = new ReceiverItemVO();
		ClientUtil.copyVO(item, split);
		split.setLocations(new HashMap<Object, Object>());
		split.setTrackings(new HashMap<Object, Object>());
		ClientUtil.splitMapDataByRate(item.getLocations(), split.getLocations(), BigDecimal.ONE, item.getQuantityReceived());
		item.setQuantityReceived(new BigDecimal("3"));
		split.setQuantityReceived(BigDecimal.ONE);
		split.setPk(new ReceiverItemPK(number, "001_A"));
		receiver.getReceiverItem().add(split);
		server.call(WAR, "updateReceiver", new Object[] { receiver }, new Class[] { ReceiverVO.class });

		receiver = receiver(number);
		for (Object line : receiver.getReceiverItem()) {
			if (((ReceiverItemVO) line).getPk().getReceiverItemNumber().equals("001")) {
				((ReceiverItemVO) line).setQuantityReceived(new BigDecimal("4"));
				((ReceiverItemVO) line).getLocations().put("A1", "4");
			}
		}
		server.call(WAR, "updateReceiver", new Object[] { receiver }, new Class[] { ReceiverVO.class });
		assertEquals(0, new BigDecimal("5").compareTo(onhand(part)));

		receiver = receiver(number);
		for (Object line : new ArrayList<Object>(receiver.getReceiverItem())) {
			if (((ReceiverItemVO) line).getPk().getReceiverItemNumber().equals("001_A")) {
				receiver.getReceiverItem().remove(line);
			}
		}
		server.call(WAR, "updateReceiver", new Object[] { receiver }, new Class[] { ReceiverVO.class });
		receiver = receiver(number);
		assertEquals(1, receiver.getReceiverItem().size());
		assertEquals(0, new BigDecimal("4").compareTo(onhand(part)));
		assertEquals(0, new BigDecimal("4").compareTo(
				((PurchaseOrderItemVO) PurchasingJobsTest.read(order).getPurchaseOrderItem().iterator().next()).getQuantityReceived()));
	}

	static ReceiverVO receiver(String number) throws Exception {
		return (ReceiverVO) server.call(WAR, "getReceiverById", new Object[] { number }, new Class[] { String.class });
	}

	/**
	 * Locations with Zero shows the part's description beside its empty location.
	 */
	@Test
	public void zeroLocationShowsItsPartsDescription() throws Exception {
		PartPK part = EngineeringJobsTest.addPart("W");
		server.call(WAR, "addNewLocation", new Object[] { new BB2Part(part, "INVENTORY"), "A1", "" },
				new Class[] { BB2Part.class, String.class, String.class });
		List<PartOnhandVO> zero = (List<PartOnhandVO>) server.call(WAR, "findPartOnhandIsZeroByPart", new Object[] { part, 0, 10 },
				new Class[] { PartPK.class, int.class, int.class });
		assertEquals("TEST W", zero.get(0).getBb2description());
	}

	/**
	 * MakePurchaseOrderReceiverExecuter refuses more than is still open on the item and an order
	 * that is not approved; the last of the order closes it.
	 */
	@Test
	public void receivingRulesRefuseOverReceiptAndUnapprovedOrders() throws Exception {
		PartPK part = EngineeringJobsTest.addPart("W");
		String order = PurchasingJobsTest.approvedOrder(part, 3).getPurchaseOrderNumber();
		receive(agent(order, "001", new BigDecimal("2")));
		server.refused(BIZReason.QTY_RECEIVED_CAN_NOT_MORE_THAN_QTY_PURCHASED, WAR, "makePurchaseOrderReceiver",
				new Object[] { agent(order, "001", new BigDecimal("2")) }, new Class[] { ReceiverAgent.class });
		receive(agent(order, "001", BigDecimal.ONE));
		assertEquals("CLOSED", server.call(PurchasingJobsTest.PUR, "getPurchaseOrderStatus", new Object[] { order }, new Class[] { String.class }));

		String unapproved = PurchasingJobsTest.order(AddressJobsTest.add("addVendor", "VENDOR"), part, 1).getPurchaseOrderNumber();
		server.refused(BIZReason.CAN_NOT_BE_RECEIVED, WAR, "makePurchaseOrderReceiver",
				new Object[] { agent(unapproved, "001", BigDecimal.ONE) }, new Class[] { ReceiverAgent.class });
	}

	/**
	 * A part received into A1, given a cycle count and asked for on demand, heads the next cycle
	 * count sheet, whose page lists it at A1 with its on hand.
	 */
	@Test
	public void cycleCountSheetListsThePartToCount() throws Exception {
		PartPK part = EngineeringJobsTest.addPart("C");
		receive(agent(PurchasingJobsTest.approvedOrder(part, 3).getPurchaseOrderNumber(), "001", new BigDecimal("3")));
		HashMap<String, Object> cycle = new HashMap<String, Object>();
		cycle.put("CC", new Integer(4));
		cycle.put("PN", part.getPartNumber());
		cycle.put("PA", part.getPartType());
		server.call(CompanySettingsJobsTest.CO, "updateAppData",
				new Object[] { "update pt set cycle_count = :CC where pn = :PN and pa = :PA ", cycle }, new Class[] { String.class, HashMap.class });

		AuditOnDemandResult audit = new AuditOnDemandResult();
		audit.setPartPk(part);
		ArrayList<AuditOnDemandResult> audits = new ArrayList<AuditOnDemandResult>();
		audits.add(audit);
		assertTrue((Integer) server.call(WAR, "getNeedCycleCountPartsCount", new Object[] { audits }, new Class[] { ArrayList.class }) > 0);
		int sheet = (Integer) server.call(WAR, "getNextPhysicalWorkSheetNumber", new Object[0], new Class[0]);
		server.call(WAR, "takeInitCycleCount", new Object[] { new Vector(), 1, sheet, "cycle count", "PART_NO", false, false },
				new Class[] { Vector.class, int.class, int.class, String.class, String.class, boolean.class, boolean.class });

		Collection<PhysicalInventoryListResult> page = (Collection<PhysicalInventoryListResult>) server.call(WAR,
				"findPhysicalInventoryByWorkSheetPage", new Object[] { sheet, 1, false }, new Class[] { int.class, int.class, boolean.class });
		assertEquals(1, page.size());
		PhysicalInventoryListResult row = page.iterator().next();
		assertEquals(part.getPartNumber(), row.getPartNumber());
		assertEquals("A1", row.getLocation());
		assertEquals(0, new BigDecimal("3").compareTo(row.getSystemOnhand()));
	}

	/**
	 * An inventory line as the inventory receiving and shipping screens build it: the part, and
	 * its quantities by location in the "location,qty;location,qty" text of their location column.
	 */
	static WorkOrderItemVO inventoryLine(PartPK part, String locationAndQty) {
		WorkOrderItemVO item = new WorkOrderItemVO();
		item.setPk(new WorkOrderItemPK("", "001"));
		item.setQuantity(BigDecimal.ONE);
		item.setDateRequired(new Date());
		item.setPartNumber(part.getPartNumber());
		item.setPartType(part.getPartType());
		item.setPartFrom("INVENTORY");
		item.setUnit("EA");
		item.setRevision("A");
		item.setStatus("OPEN");
		item.getClientProperties().put("cost", new BigDecimal("10"));
		item.getClientProperties().put("locationAndQty", locationAndQty);
		return item;
	}

	/**
	 * Parts received to a department into two locations raise the on hand by their sum; parts
	 * shipped to it from one location lower it.
	 */
	@Test
	public void inventoryReceivingAndShippingMoveOnhand() throws Exception {
		AccountingJobsTest.login(); // the company set up, as the wizard's pages save it
		PartPK part = EngineeringJobsTest.addPart("W");
		String department = AddressJobsTest.add("addDepartment", Constant.CVAddressType.DEPARTMENT);
		WorkOrderVO receiving = new WorkOrderVO();
		receiving.setVendorId(department);
		receiving.getWorkOrderItem().add(inventoryLine(part, "B1,3;B2,2"));
		server.call(WAR, "addWorkOrderAndReceiveParts", new Object[] { receiving }, new Class[] { WorkOrderVO.class });
		assertEquals(0, new BigDecimal("5").compareTo(onhand(part)));

		WorkOrderVO shipping = new WorkOrderVO();
		shipping.setVendorId(department);
		WorkOrderItemVO order = inventoryLine(new PartPK("NA", part.getPartType()), "");
		WorkOrderItemSetupItemAgent setup = new WorkOrderItemSetupItemAgent();
		setup.setPartPk(part);
		setup.setQty(new BigDecimal("2"));
		ArrayList<WorkOrderItemSetupItemAgent> setups = new ArrayList<WorkOrderItemSetupItemAgent>();
		setups.add(setup);
		IssueItemDetailAgent detail = new IssueItemDetailAgent();
		detail.setIssuedQty(new BigDecimal("2"));
		detail.setIssuedFrom("WAREHOUSE");
		detail.setCost(new BigDecimal("10"));
		detail.setLocate("B1");
		IssueItemAgent issue = new IssueItemAgent();
		issue.setItemNumber(new Short((short) 1));
		issue.setPartPk(part);
		issue.setWorkOrderItemPk(order.getPk());
		issue.getIssueItemDetails().add(detail);
		issue.refresh(2);
		Set<IssueItemAgent> issues = new HashSet<IssueItemAgent>();
		issues.add(issue);
		ReceiverItemDetailAgent one = new ReceiverItemDetailAgent();
		one.setReceivedQty(BigDecimal.ONE);
		ReceiverItemAgent line = new ReceiverItemAgent();
		line.setCondition("");
		line.setOrderItemNumber("001");
		line.getReceivedToDetails().add(one);
		line.refresh();
		ReceiverAgent receipt = new ReceiverAgent();
		receipt.setOrderNumber("");
		receipt.getItems().add(line);
		receipt.refresh();
		server.call(WAR, "addWorkOrderAndIssueParts", new Object[] { shipping, order, setups, issues, receipt },
				new Class[] { WorkOrderVO.class, WorkOrderItemVO.class, ArrayList.class, Set.class, ReceiverAgent.class });
		assertEquals(0, new BigDecimal("3").compareTo(onhand(part)));
	}

	/**
	 * Inventory receiving charges its order with an "NA" issue of the receiving cost, which Search
	 * Inventory Shipping (the parts issued to departments) leaves out, as inventory receiving's list
	 * leaves out the "NA" receipts of inventory shipping.
	 */
	@Test
	public void inventoryReceivingIsNoInventoryShipping() throws Exception {
		AccountingJobsTest.login();
		PartPK part = EngineeringJobsTest.addPart("W");
		String department = AddressJobsTest.add("addDepartment", Constant.CVAddressType.DEPARTMENT);
		WorkOrderVO receiving = new WorkOrderVO();
		receiving.setVendorId(department);
		receiving.getWorkOrderItem().add(inventoryLine(part, "A1,10"));
		server.call(WAR, "addWorkOrderAndReceiveParts", new Object[] { receiving }, new Class[] { WorkOrderVO.class });
		Object[] search = { AccountingJobsTest.today(), new Date(), department, "", "", "", "", "", "ALL", "", "", new String[0] };
		Class[] types = { Date.class, Date.class, String.class, String.class, String.class, String.class, String.class, String.class,
				String.class, String.class, String.class, String[].class };
		// the issue is there (the list's totals count it), the list and its count leave it out
		assertEquals(1, ((PartIssueTotalResult) server.call(WAR, "getPartIssueTotalResult", search, types)).getNumOfItems().intValue());
		assertEquals(0, server.call(WAR, "getA2PartIssuedCountByDate", search, types));
		Object[] page = { search[0], search[1], department, "", "", "", "", "", "ALL", "", "", true, new String[0], 0, 100 };
		assertEquals(0, ((Collection) server.call(WAR, "findA2PartIssuedByDate", page, new Class[] { Date.class, Date.class, String.class,
				String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, boolean.class,
				String[].class, int.class, int.class })).size());
	}

	/**
	 * An adjustment of today (Update by PN) is found by the adjustment search to today, whose To
	 * date the screen gives at midnight.
	 */
	@Test
	public void adjustmentOfTheToDayIsFound() throws Exception {
		PartPK part = EngineeringJobsTest.addPart("A");
		server.call(WAR, "adjustInventory", new Object[] { new ArrayList(), new BB2Part(part, "INVENTORY"), "COUNT" },
				new Class[] { ArrayList.class, BB2Part.class, String.class });
		Date day = AccountingJobsTest.today();
		assertEquals(1, ((List) server.call(WAR, "findInventoryAdjustmentRecords", new Object[] { part.getPartNumber(), part.getPartType(),
				"INVENTORY", "", day, day, 0, 10 }, new Class[] { String.class, String.class, String.class, String.class, Date.class,
				Date.class, int.class, int.class })).size());
	}

	/**
	 * An RMA of two lines (2 of the first part, 1 of the second) for a new customer, as the RMA
	 * screens add it, reviewed by the buyer (RMA review up to 1000, own RMAs too).
	 */
	static String reviewedRma(PartPK[] parts) throws Exception {
		Calls admin = Calls.admin();
		Calls buyer = PurchasingJobsTest.buyer();
		String rma = (String) admin.call(SalesJobsTest.SALES, "addRmaByCustomerId",
				new Object[] { AddressJobsTest.add("addCustomer", Constant.CVAddressType.CUSTOMER) }, new Class[] { String.class });
		ReturnMaterialAuthorizationVO vo = (ReturnMaterialAuthorizationVO) admin.call(SalesJobsTest.SALES, "findRmaById",
				new Object[] { rma }, new Class[] { String.class });
		for (int i = 0; i < 2; i++) {
			ReturnMaterialAuthorizationItemVO item = (ReturnMaterialAuthorizationItemVO) admin.call(SalesJobsTest.SALES, "initRmaItem",
					new Object[] { vo, parts[i], new BigDecimal(2 - i), false },
					new Class[] { ReturnMaterialAuthorizationVO.class, PartPK.class, BigDecimal.class, boolean.class });
			item.getPk().setRmaItemNumber("00" + (i + 1));
			vo.getRmaItem().add(item);
		}
		admin.call(SalesJobsTest.SALES, "updateRma", new Object[] { vo }, new Class[] { ReturnMaterialAuthorizationVO.class });
		RMAReviewVO review = (RMAReviewVO) admin.call(SalesJobsTest.SALES, "getRMAReviewVO", new Object[] { PurchasingJobsTest.employee },
				new Class[] { String.class });
		if (review == null) {
			review = (RMAReviewVO) admin.call(SalesJobsTest.SALES, "addRMAReview", new Object[] { PurchasingJobsTest.employee },
					new Class[] { String.class });
			review.setReviewLimit(new BigDecimal("1000"));
			review.setCanReviewOwnRMA("Y");
			review.setCurrency("RMB");
			admin.call(SalesJobsTest.SALES, "updateRMAReview", new Object[] { review }, new Class[] { RMAReviewVO.class });
		}
		vo = (ReturnMaterialAuthorizationVO) admin.call(SalesJobsTest.SALES, "findRmaById", new Object[] { rma }, new Class[] { String.class });
		buyer.call(SalesJobsTest.SALES, "reviewRma", new Object[] { vo }, new Class[] { ReturnMaterialAuthorizationVO.class });
		return rma;
	}

	/**
	 * An RMA of two lines for a customer, as the RMA screens add it and the buyer reviews it, is
	 * received into A1 as Warehouse › Receiving sends it (the first line in part, the second
	 * whole): the receiver is listed, the parts' on hand goes up and the lines' statuses follow.
	 */
	@Test
	public void rmaIsReceivedInPartAndWhole() throws Exception {
		Calls admin = Calls.admin();
		PartPK[] parts = { EngineeringJobsTest.addPart("R"), EngineeringJobsTest.addPart("R") };
		String rma = reviewedRma(parts);

		ReceiverAgent agent = agent(rma, "001", BigDecimal.ONE);
		agent.getItems().addAll(agent(rma, "002", BigDecimal.ONE).getItems());
		agent.refresh();
		List receivers = (List) server.call(WAR, "makeRmaReceiver", new Object[] { agent }, new Class[] { ReceiverAgent.class });
		assertEquals(1, receivers.size());
		assertEquals(0, BigDecimal.ONE.compareTo(onhand(parts[0])));
		assertEquals(0, BigDecimal.ONE.compareTo(onhand(parts[1])));
		ReturnMaterialAuthorizationVO vo = (ReturnMaterialAuthorizationVO) admin.call(SalesJobsTest.SALES, "findRmaById", new Object[] { rma },
				new Class[] { String.class });
		HashMap<String, String> statuses = new HashMap<String, String>();
		for (Object item : vo.getRmaItem()) {
			statuses.put(((ReturnMaterialAuthorizationItemVO) item).getPk().getRmaItemNumber(), ((ReturnMaterialAuthorizationItemVO) item).getStatus());
		}
		assertEquals("OPEN", statuses.get("001"));
		assertEquals("CLOSED", statuses.get("002"));
	}

	/**
	 * An RMA receiver of the first line, saved again (its screen's Finish) with the second line
	 * added into A1: the kept line stays as it was, and the added one is in stock and received on
	 * the RMA, which is then all received.
	 */
	@Test
	public void rmaReceiverUpdatedWithANewLineReceivesIt() throws Exception {
		Calls admin = Calls.admin();
		AccountingJobsTest.login();
		PartPK[] parts = { EngineeringJobsTest.addPart("R"), EngineeringJobsTest.addPart("R") };
		String rma = reviewedRma(parts);
		String number = ((RMAReceiverListResult) ((List) server.call(WAR, "makeRmaReceiver", new Object[] { agent(rma, "001",
				new BigDecimal("2")) }, new Class[] { ReceiverAgent.class })).get(0)).getReceiverNumber();
		RMAReceiverVO receiver = (RMAReceiverVO) server.call(WAR, "getRMAReceiver", new Object[] { number }, new Class[] { String.class });
		receiver.setDebitAccount("1000");
		RMAReceiverItemVO added = new RMAReceiverItemVO();
		added.setPk(new RMAReceiverItemPK(number, "002"));
		added.setPartNumber(parts[1].getPartNumber());
		added.setPartType(parts[1].getPartType());
		added.setPartFrom("INVENTORY");
		added.setQuantityRcv(BigDecimal.ONE);
		added.getLocations().put("A1", BigDecimal.ONE);
		receiver.getItems().add(added);
		server.call(WAR, "updateRMAReceiver", new Object[] { receiver }, new Class[] { RMAReceiverVO.class });
		assertEquals(0, new BigDecimal("2").compareTo(onhand(parts[0])));
		assertEquals(0, BigDecimal.ONE.compareTo(onhand(parts[1])));
		ReturnMaterialAuthorizationVO vo = (ReturnMaterialAuthorizationVO) admin.call(SalesJobsTest.SALES, "findRmaById", new Object[] { rma },
				new Class[] { String.class });
		assertEquals("CLOSED", vo.getStatus());
	}

	/**
	 * A loan added for a customer whose record names no currency takes the company's currency.
	 */
	@Test
	public void loanOfACustomerWithoutCurrencyTakesTheCompanysCurrency() throws Exception {
		String customer = AddressJobsTest.add("addCustomer", Constant.CVAddressType.CUSTOMER);
		// the customer's screen saved with its currency left blank
		CustomerVendorAddressVO address = (CustomerVendorAddressVO) server.call(AddressJobsTest.ADDR, "getCustomerById",
				new Object[] { customer }, new Class[] { String.class });
		address.setCurrency("");
		server.call(AddressJobsTest.ADDR, "updateCustomer", new Object[] { address }, new Class[] { CustomerVendorAddressVO.class });
		final OnLoanVO loan = new OnLoanVO();
		loan.setCustomerId(customer);
		OnLoanVO added = (OnLoanVO) LoginUtil.invokeInTransaction(new TransactionInvoker() {
			public Object invoke() throws Exception {
				return new AddOnLoanExecuter(loan, BB2Account.getInstance("admin", "bb")).execute();
			}
		});
		String currency = ((CompanyVO) server.call(CompanySettingsJobsTest.CO, "getCompanySettings", new Object[0], new Class[0])).getCurrency();
		assertTrue(currency.length() > 0);
		assertEquals(currency, added.getCurrency());
	}

	/**
	 * Update by PN counting 3 received into A1 down to 1 at a new average cost logs 2 out of A1,
	 * leaving 1 on hand.
	 */
	@Test
	public void countedDownAtANewCostLogsWhatWentOut() throws Exception {
		PartPK part = EngineeringJobsTest.addPart("W");
		receive(agent(PurchasingJobsTest.approvedOrder(part, 3).getPurchaseOrderNumber(), "001", new BigDecimal("3")));
		BB2Part inventory = new BB2Part(part, "INVENTORY");
		InventoryAdjustmentDetailResult detail = (InventoryAdjustmentDetailResult) server.call(WAR, "getInventoryAdjustmentDetail",
				new Object[] { inventory }, new Class[] { BB2Part.class });
		PartOnhandWithAverageCostResult a1 = (PartOnhandWithAverageCostResult) detail.getAverageCostResultList().get(0);
		a1.getPartOnhandVo().setOnHandQuantity(BigDecimal.ONE);
		a1.setAverageCost(new BigDecimal("50"));
		server.call(WAR, "adjustInventory", new Object[] { new ArrayList(detail.getAverageCostResultList()), inventory, "" },
				new Class[] { ArrayList.class, BB2Part.class, String.class });

		List logs = (List) server.call(WAR, "findLogInventoryByPartLike", new Object[] { part.getPartNumber(), part.getPartType(),
				"INVENTORY", "", "A1", null, null, false, 0, 1 }, new Class[] { String.class, String.class, String.class, String.class,
				String.class, Date.class, Date.class, boolean.class, int.class, int.class });
		LogInventoryListResult log = (LogInventoryListResult) logs.get(0);
		assertEquals(0, new BigDecimal("2").compareTo(log.getOutQty()));
		assertEquals(0, BigDecimal.ONE.compareTo(log.getNewOnhand()));
	}

	/**
	 * A receiver line received into A1 (2) and A2 (1) whose unit cost its edit changes puts each
	 * location back at the new cost with that location's own quantity in the inventory log.
	 */
	@Test
	public void receiverCostChangeLogsEachLocationsOwnQuantity() throws Exception {
		PartPK part = EngineeringJobsTest.addPart("W");
		ReceiverVO receiver = receiver(((List<String>) receiveIntoA1AndA2(part)).get(0));
		((ReceiverItemVO) receiver.getReceiverItem().iterator().next()).setCostPerUnit(new BigDecimal("120"));
		server.call(WAR, "updateReceiver", new Object[] { receiver }, new Class[] { ReceiverVO.class });

		Date day = AccountingJobsTest.today();
		List<LogInventoryListResult> logs = (List<LogInventoryListResult>) server.call(WAR, "findLogInventoryByPartLike",
				new Object[] { part.getPartNumber(), part.getPartType(), "INVENTORY", "", "A2", day, day, false, 0, 100 },
				new Class[] { String.class, String.class, String.class, String.class, String.class, Date.class, Date.class, boolean.class,
						int.class, int.class });
		int atNewCost = 0;
		for (LogInventoryListResult log : logs) {
			if (log.getInQty() != null && log.getInQty().signum() > 0 && log.getInCost() != null
					&& new BigDecimal("120").compareTo(log.getInCost()) == 0) {
				assertEquals(0, BigDecimal.ONE.compareTo(log.getInQty()));
				atNewCost++;
			}
		}
		assertEquals(1, atNewCost);
	}

	/**
	 * Two receipts of a part at 100, then the unit cost of one receiver's line edited to 120: the
	 * part's average cost follows, to 110.
	 */
	@Test
	public void receiverCostChangeMovesThePartsAverageCost() throws Exception {
		PartPK part = EngineeringJobsTest.addPart("W");
		receive(agent(PurchasingJobsTest.approvedOrder(part, 2).getPurchaseOrderNumber(), "001", new BigDecimal("2")));
		String order = PurchasingJobsTest.approvedOrder(part, 2).getPurchaseOrderNumber();
		ReceiverVO receiver = receiver(((List<String>) receive(agent(order, "001", new BigDecimal("2")))).get(0));
		((ReceiverItemVO) receiver.getReceiverItem().iterator().next()).setCostPerUnit(new BigDecimal("120"));
		server.call(WAR, "updateReceiver", new Object[] { receiver }, new Class[] { ReceiverVO.class });
		PartInventoryVO inventory = (PartInventoryVO) server.call(EngineeringJobsTest.ENG, "getPartInventoryByPk", new Object[] { part },
				new Class[] { PartPK.class });
		assertEquals(0, new BigDecimal("110").compareTo(inventory.getAverageCost()));
	}

	/**
	 * A part's cost rows asked for with showActiveOnly leave out the receipt whose stock is used up.
	 */
	@Test
	public void activeCostRowsLeaveOutAUsedUpReceipt() throws Exception {
		final PartPK part = new PartPK(Calls.unique("OC"), "PART");
		List<PartOnhandCostVO> rows = (List<PartOnhandCostVO>) LoginUtil.invokeInTransaction(new TransactionInvoker() {
			public Object invoke() throws Exception {
				PartOnhandCostDao dao = new PartOnhandCostDao(BB2Account.getInstance("bb"));
				for (String onhand : new String[] { "0", "2" }) {
					PartOnhandCost row = new PartOnhandCost();
					row.setPartNumber(part.getPartNumber());
					row.setPartType(part.getPartType());
					row.setPartFrom("INVENTORY");
					row.setReceivedDate(new Date());
					row.setReceivedQty(new BigDecimal("2"));
					row.setOnhand(new BigDecimal(onhand));
					dao.addPartOnhandCostPo(row);
				}
				return dao.getPartOnhandCostListByPart(new BB2Part(part, "INVENTORY"), true);
			}
		});
		assertEquals(1, rows.size());
		assertEquals(0, new BigDecimal("2").compareTo(rows.get(0).getOnhand()));
	}
}
