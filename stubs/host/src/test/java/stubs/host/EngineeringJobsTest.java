package stubs.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.math.BigDecimal;

import org.junit.BeforeClass;
import org.junit.Test;

import bb.common.BIZReason;
import bb.common.BillItemPK;
import bb.common.BillItemVO;
import bb.common.BillPK;
import bb.common.BillVO;
import bb.common.PartPK;
import bb.common.PartVO;

/**
 * Engineering through EngineeringAccess as the client's EngServerActionManager calls it: a part is
 * added and read back, and gets a BOM the way the BOM wizard makes one (getBill, then updateBill).
 */
public class EngineeringJobsTest {

	static final String ENG = "EngineeringAccess";

	static Calls server;

	@BeforeClass
	public static void login() throws Exception {
		server = Calls.admin();
	}

	/**
	 * Adds a part as AddPartPane does.
	 */
	static PartPK addPart(String prefix) throws Exception {
		PartVO vo = new PartVO();
		vo.setPk(new PartPK(Calls.unique(prefix), "PART"));
		vo.setRevision("A");
		vo.setPartUnit("EA");
		vo.setDescription("TEST " + prefix);
		Calls.admin().call(ENG, "addPart", new Object[] { vo }, new Class[] { PartVO.class });
		return vo.getPk();
	}

	/**
	 * The BOM of top with two of each item, as the BOM wizard stores it.
	 */
	static Object bom(PartPK top, PartPK... items) throws Exception {
		BillVO bill = (BillVO) Calls.admin().call(ENG, "getBill", new Object[] { new BillPK(top) }, new Class[] { BillPK.class });
		int line = 10;
		for (PartPK item : items) {
			BillItemVO vo = new BillItemVO();
			vo.setPk(new BillItemPK(top.getPartNumber(), top.getPartType(), "0" + line));
			vo.setPartNumber(item.getPartNumber());
			vo.setPartType(item.getPartType());
			vo.setPartQuantity(new BigDecimal("2"));
			bill.getBillItem().add(vo);
			line += 10;
		}
		return Calls.admin().call(ENG, "updateBill", new Object[] { bill }, new Class[] { BillVO.class });
	}

	@Test
	public void partIsAddedAndReadBackAndGetsABom() throws Exception {
		PartPK top = addPart("T");
		PartPK item = addPart("C");
		PartVO read = (PartVO) server.call(ENG, "findPart", new Object[] { top }, new Class[] { PartPK.class });
		assertEquals("TEST T", read.getDescription());
		assertEquals("EA", read.getPartUnit());

		bom(top, item);
		BillVO stored = (BillVO) server.call(ENG, "getBill", new Object[] { new BillPK(top) }, new Class[] { BillPK.class });
		assertEquals(1, stored.getBillItem().size());
		BillItemVO storedLine = (BillItemVO) stored.getBillItem().iterator().next();
		assertEquals(item.getPartNumber(), storedLine.getPartNumber());
		assertEquals(0, new BigDecimal("2").compareTo(storedLine.getPartQuantity()));
	}

	/**
	 * UpdateBomExecuter refuses a BOM whose item holds the BOM's part further down, and an item
	 * part that does not exist.
	 */
	@Test
	public void bomRulesRefuseRecursionAndUnknownParts() throws Exception {
		PartPK top = addPart("R");
		PartPK item = addPart("S");
		bom(top, item);
		try {
			bom(item, top);
			fail("a recursive BOM was stored");
		} catch (Exception e) {
			Calls.assertReason(BIZReason.RECURSIVE_BOM_NOT_ALLOWED, e);
		}
		try {
			bom(item, new PartPK(Calls.unique("NOPART"), "PART"));
			fail("a BOM with an unknown part was stored");
		} catch (Exception e) {
			Calls.assertReason(BIZReason.PART_NOT_EXIST, e);
		}
	}
}
