package stubs.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Date;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import bb.common.BIZReason;
import bb.common.CompanyVO;
import bb.common.Constant;
import bb.common.MessageAgent;
import bb.common.MessageVO;
import bb.common.PurchaseOrderVO;

/**
 * The company settings through CompanySettingsAccess as the client's settings screen reads and
 * saves them: a new purchase order prefix numbers the next order; notices reach their receiver.
 */
public class CompanySettingsJobsTest {

	static final String CO = "CompanySettingsAccess";

	static Calls server;

	@BeforeClass
	public static void login() throws Exception {
		server = Calls.admin();
	}

	static CompanyVO settings() throws Exception {
		return (CompanyVO) server.call(CO, "getCompanySettings", new Object[0], new Class[0]);
	}

	static CompanyVO update(CompanyVO vo) throws Exception {
		return (CompanyVO) server.call(CO, "updateCompanySettings", new Object[] { vo }, new Class[] { CompanyVO.class });
	}

	@Test
	public void purchaseOrderPrefixNumbersTheNextOrder() throws Exception {
		CompanyVO vo = settings();
		String prefix = vo.getPoPrefix();
		byte digits = vo.getPoDigits();
		vo.setPoPrefix("PX");
		vo.setPoDigits((byte) 7);
		update(vo);
		try {
			assertEquals("PX", settings().getPoPrefix());
			PurchaseOrderVO order = (PurchaseOrderVO) server.call(PurchasingJobsTest.PUR, "addPurchaseOrder",
					new Object[] { AddressJobsTest.add("addVendor", Constant.CVAddressType.VENDOR) }, new Class[] { String.class });
			// prefix, then the year and the count in 7 digits
			assertTrue(order.getPurchaseOrderNumber(), order.getPurchaseOrderNumber().matches("PX\\d{7}"));
		} finally {
			vo = settings();
			vo.setPoPrefix(prefix);
			vo.setPoDigits(digits);
			update(vo);
		}
	}

	/**
	 * UpdateCompanyExecuter refuses settings read before someone else saved them, and a longest
	 * part number below the parts that exist.
	 */
	@Test
	public void updateRulesRefuseStaleSettingsAndShortPartNumbers() throws Exception {
		CompanyVO stale = settings();
		update(settings());
		server.refused(BIZReason.SOMEONE_ELSE_HAVE_UPDATED_IT, CO, "updateCompanySettings", new Object[] { stale },
				new Class[] { CompanyVO.class });

		EngineeringJobsTest.addPart("LONGPART");
		CompanyVO vo = settings();
		vo.setPartNumberMaxLength((byte) 4);
		server.refused(BIZReason.PART_NUMBER_MAX_LENGTH_CAN_NOT_SAMLLER_THAN, CO, "updateCompanySettings", new Object[] { vo },
				new Class[] { CompanyVO.class });
	}

	static final Class[] RECEIVED = { String.class, String.class, String.class, String.class, Date.class, Date.class, int.class, int.class };

	/**
	 * Two notices from admin to a user picked as {@code name<user>} (ReceiverPickPane) both reach
	 * the user's Notice Center, unread until opened; a notice without receivers is refused.
	 */
	@Test
	public void noticesToAUserReachItsNoticeCenter() throws Exception {
		String user = SecurityJobsTest.addUser("notice-pw", "");
		server.call(SecurityJobsTest.SEC, "addRoleToUser", new Object[] { "Administrator", user }, new Class[] { String.class, String.class });
		String subject = Calls.unique("N");
		for (int i = 0; i < 2; i++) {
			MessageAgent agent = new MessageAgent();
			agent.setSubject(subject);
			agent.setContext("<html>notice " + i);
			agent.setReceivers("Ann<" + user + ">");
			server.call(CO, "addMessage", new Object[] { agent }, new Class[] { MessageAgent.class });
		}
		Calls receiver = new Calls(user, "notice-pw");
		Object[] bySubject = { null, null, subject, null, null, null, 0, 10 };
		List<MessageVO> received = (List<MessageVO>) receiver.call(CO, "findAllReceivedMessages", bySubject, RECEIVED);
		assertEquals(2, received.size());
		MessageVO first = received.get(0);
		assertEquals("admin", first.getSendUsername());
		assertEquals("Ann", first.getReceiverUserName());
		assertEquals("0", first.getStatus());
		receiver.call(CO, "readMessage", new Object[] { first.getId() }, new Class[] { Long.class });
		for (MessageVO read : (List<MessageVO>) receiver.call(CO, "findAllReceivedMessages", bySubject, RECEIVED)) {
			assertEquals(read.getId().equals(first.getId()) ? "1" : "0", read.getStatus());
		}
		MessageAgent none = new MessageAgent();
		none.setContext("nobody");
		server.refused(BIZReason.NO_RECEIVERS, CO, "addMessage", new Object[] { none }, new Class[] { MessageAgent.class });
	}
}
