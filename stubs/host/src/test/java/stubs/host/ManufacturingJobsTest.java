package stubs.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import bb.access.dao.OperatingInstructionDao;
import bb.access.dao.WorkCalendarDao;
import bb.biz.CommonUtil;
import bb.biz.man.oi.executer.RequestInspectionForOperatingInstructionExecuter;
import bb.common.EngineeringChangeVO;
import bb.common.OperatingInstructionsVO;
import bb.common.WorkCalendarVO;
import bb.common2.BB2Account;
import bb.login.LoginUtil;
import bb.login.TransactionInvoker;

/**
 * Tools through ManufacturingAccess as EcnAddPane adds a change notice of a tool: the notice takes
 * the next tool notice number and is read back. An operating instruction's request for
 * inspection, run as its executer on the server.
 */
public class ManufacturingJobsTest {

	static final String MAN = "ManufacturingAccess";

	static Calls server;

	@BeforeClass
	public static void login() throws Exception {
		server = Calls.admin();
	}

	static EngineeringChangeVO addNotice(String tool) throws Exception {
		EngineeringChangeVO vo = new EngineeringChangeVO();
		vo.setPartNumber(tool);
		vo.setPartType("TOOL");
		vo.setPartFrom("TOOL ROOM");
		return (EngineeringChangeVO) server.call(MAN, "addManufacturerEngineeringChange", new Object[] { vo },
				new Class[] { EngineeringChangeVO.class });
	}

	/**
	 * NewEngineeringChangeNumberFilter numbers a tool's notice M, the company's prefix and a
	 * count; the next notice takes the next count.
	 */
	@Test
	public void toolChangeNoticesAreNumberedInTurn() throws Exception {
		String tool = Calls.unique("TL");
		String first = addNotice(tool).getEngineeringChangeNumber();
		String second = addNotice(tool).getEngineeringChangeNumber();
		assertTrue(first, first.matches("M[A-Z]*\\d+"));
		String prefix = first.replaceAll("\\d+$", "");
		assertTrue(second, second.startsWith(prefix));
		assertEquals(Long.parseLong(first.substring(prefix.length())) + 1, Long.parseLong(second.substring(prefix.length())));

		EngineeringChangeVO read = (EngineeringChangeVO) server.call(MAN, "getManufacturerEngineeringChangeById",
				new Object[] { second }, new Class[] { String.class });
		assertEquals(tool, read.getPartNumber());
		assertEquals("OPEN", read.getStatus());
	}

	/**
	 * Two users open the staff statistics of operating instructions at the same time, a few times
	 * over: each count is followed by a page of as many rows, and no run fails.
	 */
	@Test
	public void operatingInstructionStatisticsRunSideBySide() throws Exception {
		RunningHost.start();
		Connection db = DriverManager.getConnection(System.getProperty("bb.db.url"), System.getProperty("bb.db.user"),
				System.getProperty("bb.db.password"));
		try {
			PreparedStatement insert = db.prepareStatement("insert into oi (oi, staff, status) values (?, ?, 'OPEN')");
			insert.setString(1, Calls.unique("S"));
			insert.setString(2, "ANN,BOB,CAROL");
			insert.executeUpdate();
		} finally {
			db.close();
		}
		final List<String> wrong = Collections.synchronizedList(new ArrayList<String>());
		Thread[] runs = new Thread[2];
		for (int i = 0; i < runs.length; i++) {
			runs[i] = new Thread() {
				public void run() {
					for (int n = 0; n < 20; n++) {
						try {
							LoginUtil.invokeInTransaction(new TransactionInvoker() {
								public Object invoke() throws Exception {
									OperatingInstructionDao dao = new OperatingInstructionDao(BB2Account.getInstance("admin", "bb"));
									int count = dao.getOperatingInstructionsUserStatisticalCount(null, null, null);
									int rows = dao.findOperatingInstructionsUserStatistical(null, null, null, 0, count + 10).size();
									if (rows != count)
										wrong.add(count + " counted, " + rows + " read");
									return null;
								}
							});
						} catch (Exception e) {
							wrong.add(e.toString());
						}
					}
				}
			};
		}
		for (Thread run : runs)
			run.start();
		for (Thread run : runs)
			run.join(120000);
		assertEquals("[]", wrong.toString());
	}

	/**
	 * The work calendar asked from a day on, with no end day, holds that day itself, as it does
	 * when the end day is given too.
	 */
	@Test
	public void workCalendarFromADayHoldsThatDay() throws Exception {
		RunningHost.start();
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(2999, Calendar.DECEMBER, 31);
		final long day = c.getTimeInMillis();
		Connection db = DriverManager.getConnection(System.getProperty("bb.db.url"), System.getProperty("bb.db.user"),
				System.getProperty("bb.db.password"));
		try {
			PreparedStatement insert = db.prepareStatement("insert ignore into work_calendar (work_date, work) values (?, 1)");
			insert.setLong(1, day);
			insert.executeUpdate();
		} finally {
			db.close();
		}
		Object[] found = (Object[]) LoginUtil.invokeInTransaction(new TransactionInvoker() {
			public Object invoke() throws Exception {
				WorkCalendarDao dao = new WorkCalendarDao(BB2Account.getInstance("admin", "bb"));
				return new Object[] { dao.findAllWorkCalendar(new java.util.Date(day), null, 2, 0, 10),
						dao.getAllWorkCalendar(new java.util.Date(day), null, 2) };
			}
		});
		List<WorkCalendarVO> days = (List<WorkCalendarVO>) found[0];
		assertEquals(1, days.size());
		assertEquals(day, days.get(0).getWorkDate().longValue());
		assertEquals(1, found[1]);
	}

	/**
	 * A finished operating instruction, last saved by someone else, sent for inspection by admin
	 * as it was read: it is waiting for inspection and admin is its last editor.
	 */
	@Test
	public void requestForInspectionRecordsItsEditor() throws Exception {
		final String number = Calls.unique("OI");
		final BB2Account account = BB2Account.getInstance("admin", "bb");
		LoginUtil.invokeInTransaction(new TransactionInvoker() {
			public Object invoke() throws Exception {
				OperatingInstructionsVO oi = new OperatingInstructionsVO();
				oi.setOperatingInstructionsNumber(number);
				oi.setStatus("FINISHED");
				oi.setLastChangeUser("SOMEONE ELSE");
				new OperatingInstructionDao(account).addOperatingInstructions(oi);
				return null;
			}
		});
		final String admin = (String) LoginUtil.invokeInTransaction(new TransactionInvoker() {
			public Object invoke() throws Exception {
				OperatingInstructionsVO read = new OperatingInstructionDao(account).getOperatingInstructions(number);
				new RequestInspectionForOperatingInstructionExecuter(read, account).execute();
				return CommonUtil.getLegalName(account);
			}
		});
		OperatingInstructionsVO read = (OperatingInstructionsVO) LoginUtil.invokeInTransaction(new TransactionInvoker() {
			public Object invoke() throws Exception {
				return new OperatingInstructionDao(account).getOperatingInstructions(number);
			}
		});
		assertEquals("REQUESTINSPECTION", read.getStatus());
		assertEquals(admin, read.getLastChangeUser());
	}
}
