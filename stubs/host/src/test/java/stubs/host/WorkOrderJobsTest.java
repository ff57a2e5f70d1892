package stubs.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import bb.access.dao.WCLoadDao;
import bb.biz.wo.executer.BatchUpdateWorkOrderItemIssueExecuter;
import bb.biz.wo.executer.FindTopMainWorkOrderIssueCostExecuter;
import bb.common.BB2Part;
import bb.common.BIZReason;
import bb.common.Constant;
import bb.common.PartInventoryVO;
import bb.common.PartPK;
import bb.common.PartVO;
import bb.common.RefdocVO;
import bb.common.SO2WOAgent;
import bb.common.SalesOrderItemVO;
import bb.common.SalesOrderVO;
import bb.common.WorkCenterAgent;
import bb.common.WorkOrderItemSeqWCLoadResult;
import bb.common.WorkOrderItemWCLoadResult;
import bb.common.WorkOrderItemListResult;
import bb.common.WorkOrderItemPK;
import bb.common.WorkOrderItemVO;
import bb.common.WorkOrderVO;
import bb.common2.BB2Account;
import bb.login.LoginUtil;
import bb.login.TransactionInvoker;

/**
 * Work orders through WorkOrderAccess as the client's work order import calls it: a work order is
 * added for a vendor, gets an item of a part with a BOM, and is stored with updateWorkOrder.
 */
public class WorkOrderJobsTest {

	static final String WO = "WorkOrderAccess";

	static Calls server;

	@BeforeClass
	public static void login() throws Exception {
		server = Calls.admin();
	}

	private static boolean partType;

	/**
	 * The part type of the tests' parts, which work order items must have among the company's part
	 * types: no module adds one (AddPartTypeExecuter has no caller), so the test puts it in the
	 * database as the data of an installed system would hold it.
	 */
	static synchronized void partType() throws Exception {
		if (!partType) {
			RunningHost.start();
			Connection db = DriverManager.getConnection(System.getProperty("bb.db.url"), System.getProperty("bb.db.user"),
					System.getProperty("bb.db.password"));
			try {
				PreparedStatement insert = db.prepareStatement("insert ignore into part_type (id, pa, description) values (?, ?, ?)");
				insert.setString(1, "PART");
				insert.setString(2, "PART");
				insert.setString(3, "PART");
				insert.executeUpdate();
			} finally {
				db.close();
			}
			partType = true;
		}
	}

	/**
	 * A new work order of a new vendor, with an item of qty of the part, as the import stores it.
	 */
	static WorkOrderVO workOrder(PartPK part, int qty) throws Exception {
		partType();
		String number = (String) Calls.admin().call(WO, "addWorkOrder",
				new Object[] { AddressJobsTest.add("addVendor", Constant.CVAddressType.VENDOR) }, new Class[] { String.class });
		WorkOrderVO vo = read(number);
		vo.getWorkOrderItem().add(item(number, part, qty));
		update(vo);
		return read(number);
	}

	static WorkOrderItemVO item(String number, PartPK part, int qty) throws Exception {
		return (WorkOrderItemVO) Calls.admin().call(WO, "initWorkOrderItemForPart",
				new Object[] { number, "001", part, new BigDecimal(qty) },
				new Class[] { String.class, String.class, PartPK.class, BigDecimal.class });
	}

	static WorkOrderVO read(String number) throws Exception {
		return (WorkOrderVO) Calls.admin().call(WO, "getWorkOrderByWo", new Object[] { number }, new Class[] { String.class });
	}

	static void update(WorkOrderVO vo) throws Exception {
		Calls.admin().call(WO, "updateWorkOrder", new Object[] { vo }, new Class[] { WorkOrderVO.class });
	}

	@Test
	public void workOrderGetsAnItemOfAPartWithABom() throws Exception {
		PartPK top = EngineeringJobsTest.addPart("WT");
		EngineeringJobsTest.bom(top, EngineeringJobsTest.addPart("WC"));
		WorkOrderVO vo = workOrder(top, 3);
		assertTrue(vo.getWorkOrderNumber(), (Boolean) server.call(WO, "isWorkOrderExist", new Object[] { vo.getWorkOrderNumber() },
				new Class[] { String.class }));
		assertEquals(1, vo.getWorkOrderItem().size());
		WorkOrderItemVO item = (WorkOrderItemVO) vo.getWorkOrderItem().iterator().next();
		assertEquals(top.getPartNumber(), item.getPartNumber());
		// the part's description and unit come with the item
		assertEquals("TEST WT", item.getDescription());
		assertEquals(0, new BigDecimal("3").compareTo(item.getQuantity()));
	}

	/**
	 * The cost report of work orders counts a part issued at no stored cost at that part's average
	 * cost: 2 of a part of average cost 7 issued after 1 of a part of average cost 30 come to 44.
	 */
	@Test
	public void issuedPartWithoutCostIsCountedAtItsAverageCost() throws Exception {
		PartPK top = EngineeringJobsTest.addPart("WK");
		final String number = workOrder(top, 1).getWorkOrderNumber();
		PartPK first = costedPart("30");
		PartPK second = costedPart("7");
		// the order's part detail as issuing leaves it: the first part at its cost, the second
		// issued at a time its cost was not known
		Connection db = DriverManager.getConnection(System.getProperty("bb.db.url"), System.getProperty("bb.db.user"),
				System.getProperty("bb.db.password"));
		try {
			PreparedStatement insert = db.prepareStatement("insert into wois (wo, wi, ii, pn, pa, pn_from, qty, isu, cost) values (?, '001', ?, ?, ?, 'INVENTORY', ?, ?, ?)");
			Object[][] rows = { { 1, first, "1", "30" }, { 2, second, "2", "0" } };
			for (Object[] row : rows) {
				insert.setString(1, number);
				insert.setInt(2, (Integer) row[0]);
				insert.setString(3, ((PartPK) row[1]).getPartNumber());
				insert.setString(4, ((PartPK) row[1]).getPartType());
				insert.setBigDecimal(5, new BigDecimal((String) row[2]));
				insert.setBigDecimal(6, new BigDecimal((String) row[2]));
				insert.setBigDecimal(7, new BigDecimal((String) row[3]));
				insert.executeUpdate();
			}
		} finally {
			db.close();
		}
		Collection rows = (Collection) LoginUtil.invokeInTransaction(new TransactionInvoker() {
			public Object invoke() throws Exception {
				return new FindTopMainWorkOrderIssueCostExecuter(null, null, null, number, null, null, true, false, null, "WO DATE",
						BB2Account.getInstance("admin", "bb")).execute();
			}
		});
		BigDecimal issued = ((WorkOrderItemListResult) rows.iterator().next()).getTotalIssuedCost();
		assertEquals(issued.toString(), 0, new BigDecimal("44").compareTo(issued));
	}

	/**
	 * The batch update of a work order item's part detail sets the new quantity of a part sent
	 * without its source, which is taken as INVENTORY: 1 of the part becomes 5, with its comment.
	 */
	@Test
	public void batchUpdateSetsTheQuantityOfAPartSentWithoutItsSource() throws Exception {
		final String number = workOrder(EngineeringJobsTest.addPart("WB"), 1).getWorkOrderNumber();
		final PartPK part = EngineeringJobsTest.addPart("WB");
		Connection db = DriverManager.getConnection(System.getProperty("bb.db.url"), System.getProperty("bb.db.user"),
				System.getProperty("bb.db.password"));
		try {
			PreparedStatement insert = db.prepareStatement("insert into wois (wo, wi, ii, pn, pa, pn_from, qty, isu, cost, bom_last_change_times, bom_level, bn_ii) values (?, '001', 1, ?, ?, 'INVENTORY', 1, 0, 0, 0, 0, 0)");
			insert.setString(1, number);
			insert.setString(2, part.getPartNumber());
			insert.setString(3, part.getPartType());
			insert.executeUpdate();
			LoginUtil.invokeInTransaction(new TransactionInvoker() {
				public Object invoke() throws Exception {
					BB2Part noSource = new BB2Part(part, null);
					LinkedHashMap<BB2Part, BigDecimal> qty = new LinkedHashMap<BB2Part, BigDecimal>();
					qty.put(noSource, new BigDecimal("5"));
					LinkedHashMap<BB2Part, String> comments = new LinkedHashMap<BB2Part, String>();
					comments.put(noSource, "more");
					return new BatchUpdateWorkOrderItemIssueExecuter(new WorkOrderItemPK(number, "001"), qty, comments,
							BB2Account.getInstance("admin", "bb")).execute();
				}
			});
			PreparedStatement select = db.prepareStatement("select qty, comments from wois where wo = ? and wi = '001' and ii = 1");
			select.setString(1, number);
			ResultSet row = select.executeQuery();
			row.next();
			assertEquals(5, row.getInt(1));
			assertEquals("more", row.getString(2));
		} finally {
			db.close();
		}
	}

	/**
	 * A new part whose inventory holds the average cost, as the part screen's "set up inventory"
	 * saves it.
	 */
	static PartPK costedPart(String averageCost) throws Exception {
		PartPK part = EngineeringJobsTest.addPart("WK");
		PartVO vo = (PartVO) server.call(EngineeringJobsTest.ENG, "findPart", new Object[] { part }, new Class[] { PartPK.class });
		PartInventoryVO inventory = new PartInventoryVO();
		inventory.setPk(part);
		inventory.setAverageCost(new BigDecimal(averageCost));
		vo.setPartInventory(inventory);
		server.call(EngineeringJobsTest.ENG, "updatePart", new Object[] { vo }, new Class[] { PartVO.class });
		return part;
	}

	/**
	 * UpdateWorkOrderExecuter refuses an unknown order, an order sent as APPROVED, an item with
	 * less quantity than is assembled and an item of an unknown part; a cancelled order cancels
	 * its items. AddWorkOrderExecuter refuses an unknown vendor.
	 */
	@Test
	public void updateRulesRefuseBadOrdersAndCancelTheItems() throws Exception {
		PartPK part = EngineeringJobsTest.addPart("WR");
		WorkOrderVO vo = workOrder(part, 2);
		String number = vo.getWorkOrderNumber();

		WorkOrderVO unknown = read(number);
		unknown.setWorkOrderNumber(Calls.unique("WNONE"));
		server.refused(BIZReason.WORK_ORDER_NOT_EXIST, WO, "updateWorkOrder", new Object[] { unknown }, new Class[] { WorkOrderVO.class });

		WorkOrderVO approved = read(number);
		approved.setStatus("APPROVED");
		server.refused(BIZReason.APPROVED_ACTION_IS_FORBIDDEN_WHEN_UPDATE, WO, "updateWorkOrder", new Object[] { approved },
				new Class[] { WorkOrderVO.class });

		WorkOrderVO assembled = read(number);
		((WorkOrderItemVO) assembled.getWorkOrderItem().iterator().next()).setQuantityAsm(new BigDecimal("5"));
		server.refused(BIZReason.WORK_ORDER_ITEM_QTY_CAN_NOT_LESS_THAN_QTY_ASM, WO, "updateWorkOrder", new Object[] { assembled },
				new Class[] { WorkOrderVO.class });

		WorkOrderVO noPart = read(number);
		((WorkOrderItemVO) noPart.getWorkOrderItem().iterator().next()).setPartNumber(Calls.unique("NOPART"));
		server.refused(BIZReason.PART_NOT_EXIST, WO, "updateWorkOrder", new Object[] { noPart }, new Class[] { WorkOrderVO.class });

		WorkOrderVO cancelled = read(number);
		cancelled.setStatus("CANCELLED");
		update(cancelled);
		vo = read(number);
		assertEquals("CANCELLED", vo.getStatus());
		assertEquals("CANCELLED", ((WorkOrderItemVO) vo.getWorkOrderItem().iterator().next()).getStatus());

		server.refused(BIZReason.ADDRESS_ID_DOES_NOT_EXIST, WO, "addWorkOrder", new Object[] { Calls.unique("VNONE") },
				new Class[] { String.class });
	}

	/**
	 * A work order made from a reviewed sales order (Add Work Order from SO) links each item to its
	 * sales line: the work order item's Ref Doc 2 and the sales item's Ref Doc name each other, and
	 * saving the work order as read keeps the link.
	 */
	@Test
	public void workOrderFromASalesOrderKeepsItsRefDocs() throws Exception {
		PartPK part = EngineeringJobsTest.addPart("WS");
		partType();
		String so = SalesJobsTest.order(part, 2).getSalesOrderNumber();
		SalesJobsTest.reviewer().call(SalesJobsTest.SALES, "reviewSalesOrder", new Object[] { server.call(SalesJobsTest.SALES,
				"getSalesOrderById", new Object[] { so }, new Class[] { String.class }) }, new Class[] { SalesOrderVO.class });
		SO2WOAgent agent = new SO2WOAgent();
		agent.setSoNumber(so);
		agent.setVendorId(AddressJobsTest.add("addVendor", Constant.CVAddressType.VENDOR));
		String number = ((WorkOrderVO) server.call(WO, "addWorkOrderFromSalesOrder", new Object[] { agent },
				new Class[] { SO2WOAgent.class })).getWorkOrderNumber();
		update(read(number));
		RefdocVO two = (RefdocVO) ((WorkOrderItemVO) read(number).getWorkOrderItem().iterator().next()).getRefDocTwoes().iterator().next();
		assertEquals(so + ".001", two.getTorderNumber() + "." + two.getTitemNumber());
		SalesOrderItemVO soItem = (SalesOrderItemVO) ((SalesOrderVO) server.call(SalesJobsTest.SALES, "getSalesOrderById",
				new Object[] { so }, new Class[] { String.class })).getSalesOrderItems().iterator().next();
		RefdocVO one = (RefdocVO) soItem.getRefDocOnes().iterator().next();
		assertEquals(number + ".001", one.getForderNumber() + "." + one.getFitemNumber());
	}

	/**
	 * A work order of today whose item has no start date (as inventory shipping makes it) is in
	 * the WIP and Time Cost list of today.
	 */
	@Test
	public void workOrderIsInTheWipListOfItsDay() throws Exception {
		String number = workOrder(EngineeringJobsTest.addPart("WW"), 2).getWorkOrderNumber();
		Map<String, Object> status = new HashMap<String, Object>();
		status.put("status", "ALL");
		Collection rows = (Collection) server.call(WO, "findWorkOrderItemInWipByDateList", new Object[] { number, "", "",
				AccountingJobsTest.today(), new Date(), status, false, 0, 10 }, new Class[] { String.class, String.class, String.class,
				Date.class, Date.class, Map.class, boolean.class, int.class, int.class });
		assertEquals(1, rows.size());
	}

	/**
	 * The load of an open work order item whose sequence has standard times but no estimates (as
	 * the routing leaves them unestimated) counts the standard times: 1.5 h setup and 0.5 h run a
	 * unit, for 2 units, is 4 hours.
	 */
	@Test
	public void workCenterLoadFallsBackToStandardTimes() throws Exception {
		final String number = workOrder(EngineeringJobsTest.addPart("WL"), 2).getWorkOrderNumber();
		Connection db = DriverManager.getConnection(System.getProperty("bb.db.url"), System.getProperty("bb.db.user"),
				System.getProperty("bb.db.password"));
		try {
			// the item as approval leaves it, open, with a routing step of its work center
			PreparedStatement open = db.prepareStatement("update woi set status = 'OPEN' where wo = ?");
			open.setString(1, number);
			open.executeUpdate();
			PreparedStatement insert = db.prepareStatement("insert into wo_wi (wo, wi, seq, wc, avg_setup, std_setup, est_setup, avg_hrs, std_hrs, est_hrs, "
					+ "finished, finish_percent, work_center_item) values (?, '001', '010', 'WC', 0, 1.5, 0, 0, 0.5, 0, 0, 0, 1)");
			insert.setString(1, number);
			insert.executeUpdate();
		} finally {
			db.close();
		}
		List<WorkOrderItemWCLoadResult> load = (List<WorkOrderItemWCLoadResult>) LoginUtil.invokeInTransaction(new TransactionInvoker() {
			public Object invoke() throws Exception {
				WorkCenterAgent agent = new WorkCenterAgent("WC", false);
				agent.setWorkOrder(number);
				return new WCLoadDao(BB2Account.getInstance("admin", "bb")).getWorkOrderItemWCLoadResults(agent);
			}
		});
		BigDecimal hours = ((WorkOrderItemSeqWCLoadResult) load.get(0).getItems().get(0)).getHours();
		assertEquals(hours.toString(), 0, new BigDecimal("4").compareTo(hours));
	}
}
