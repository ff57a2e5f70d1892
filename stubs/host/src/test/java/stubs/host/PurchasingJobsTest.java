package stubs.host;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;
import java.util.Collection;

import org.junit.BeforeClass;
import org.junit.Test;

import bb.common.BIZReason;
import bb.common.Constant;
import bb.common.EmployeeCardVO;
import bb.common.PartPK;
import bb.common.PurchaseOrderApprovalVO;
import bb.common.PurchaseOrderItemVO;
import bb.common.PurchaseOrderListResult;
import bb.common.PurchaseOrderVO;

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
	 * A new order of qty of the part at 100 each, as admin adds it and fills its items (the order's
	 * totals as the client's item table works them out).
	 */
	static PurchaseOrderVO order(String vendor, PartPK part, int qty) throws Exception {
		Calls admin = Calls.admin();
		PurchaseOrderVO vo = (PurchaseOrderVO) admin.call(PUR, "addPurchaseOrder", new Object[] { vendor }, new Class[] { String.class });
		PurchaseOrderItemVO item = (PurchaseOrderItemVO) admin.call(PUR, "initPurchaseOrderItemForPart",
				new Object[] { vo.getPurchaseOrderNumber(), "001", part, new BigDecimal(qty) },
				new Class[] { String.class, String.class, PartPK.class, BigDecimal.class });
		BigDecimal total = new BigDecimal(100 * qty);
		item.setCostPerUnit(new BigDecimal("100"));
		item.setItemSubTotal(total);
		item.setApNet(total);
		item.setApTotal(total);
		vo.getPurchaseOrderItem().add(item);
		vo.setSubTotal(total);
		vo.setApNet(total);
		vo.setGrantTotal(total);
		admin.call(PUR, "updatePurchaseOrder", new Object[] { vo }, new Class[] { PurchaseOrderVO.class });
		return (PurchaseOrderVO) admin.call(PUR, "getPurchaseOrderByPoNumber", new Object[] { vo.getPurchaseOrderNumber() }, new Class[] { String.class });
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
		Calls.admin().refused(BIZReason.PURCHASE_ORDER_APPROVAL_NOT_EXIST, PUR, "approvePurchaseOrder", new Object[] { large },
				new Class[] { PurchaseOrderVO.class });

		PurchaseOrderVO approved = approvedOrder(part, 1);
		buyer.refused(BIZReason.NOT_OBJECT_TO_APPROVED, PUR, "approvePurchaseOrder", new Object[] { approved },
				new Class[] { PurchaseOrderVO.class });
	}
}
