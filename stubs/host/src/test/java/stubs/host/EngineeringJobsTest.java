package stubs.host;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Collection;
import java.util.Iterator;
import java.util.Random;

import org.apache.commons.net.ftp.FTPClient;
import org.junit.BeforeClass;
import org.junit.Test;

import bb.access.dao.EngineeringDrawingDao;
import bb.app.lite2.eng.part.PartActionManager;
import bb.common.AllPartDocumentsPK;
import bb.common.BB2Document;
import bb.common.BB2File;
import bb.common.BB2Picture;
import bb.common.BIZReason;
import bb.common.BillItemOnHandWithPartInfoResult;
import bb.common.BillItemPK;
import bb.common.BillItemVO;
import bb.common.BillPK;
import bb.common.BillVO;
import bb.common.CompanyVO;
import bb.common.Constant;
import bb.common.DocumentInfoAgent;
import bb.common.EngineeringChangeRequestVO;
import bb.common.EngineeringChangeVO;
import bb.common.MiscDocAgent;
import bb.common.MiscDocumentSettingVO;
import bb.common.PartDescriptionPK;
import bb.common.PartDescriptionVO;
import bb.common.PartDocumentVO;
import bb.common.PartInventoryVO;
import bb.common.PartPK;
import bb.common.PartPictureVO;
import bb.common.PartVO;
import bb.common.PurchaseOrderVO;
import bb.common2.BB2Account;
import bb.login.LoginUtil;
import bb.login.TransactionInvoker;
import bb.scheduler.BB2TaskResult;
import bb.scheduler.EngineeringSharingDWFReceiver;
import bb.scheduler.EngineeringSharingPartReceiver;
import stubs.ftp.LocalFtpServer;

/**
 * Engineering through EngineeringAccess as the client's EngServerActionManager calls it: a part is
 * added and read back, and gets a BOM the way the BOM wizard makes one (getBill, then updateBill).
 */
public class EngineeringJobsTest {

	static final String ENG = "EngineeringAccess";

	static final String DOC = "DocumentCenter";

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
		if (bill == null) {
			// a new BOM, as BomActionManager opens it after the add step
			bill = new BillVO();
			bill.setPk(new BillPK(top));
		}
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
	 * A part's detail shows the unit cost and the PO.item of the part's last PO, of two.
	 */
	@Test
	public void partShowsItsLastPurchaseOrderAndCost() throws Exception {
		PartPK part = addPart("L");
		PurchasingJobsTest.approvedOrder(part, 2);
		PurchaseOrderVO last = (PurchaseOrderVO) server.call(PurchasingJobsTest.PUR, "addPurchaseOrder",
				new Object[] { AddressJobsTest.add("addVendor", Constant.CVAddressType.VENDOR) }, new Class[] { String.class });
		last.getPurchaseOrderItem().add(PurchasingJobsTest.item(last, "001", part, 1, "120"));
		server.call(PurchasingJobsTest.PUR, "updatePurchaseOrder", new Object[] { last }, new Class[] { PurchaseOrderVO.class });
		PartInventoryVO inventory = ((PartVO) server.call(ENG, "findPart", new Object[] { part }, new Class[] { PartPK.class })).getPartInventory();
		assertEquals(last.getPurchaseOrderNumber() + ".001", inventory.getLastPurchaseOrderNumber() + "." + inventory.getLastPurchaseOrderItemNumber());
		assertEquals(0, new BigDecimal("120").compareTo(inventory.getLastPurchaseCost()));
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

	/**
	 * The part update wizard's path: the part read back, its description (in the company's
	 * language) and shipping weight changed, saved twice, and read back again.
	 */
	@Test
	public void partIsEditedTwice() throws Exception {
		PartPK pk = addPart("E");
		String language = ((CompanyVO) server.call(CompanySettingsJobsTest.CO, "getCompanySettings", new Object[0], new Class[0]))
				.getSystemLanguage().trim();
		for (int i = 1; i <= 2; i++) {
			PartVO vo = (PartVO) server.call(ENG, "findPart", new Object[] { pk }, new Class[] { PartPK.class });
			PartDescriptionVO description = new PartDescriptionVO();
			description.setPk(new PartDescriptionPK(pk.getPartNumber(), pk.getPartType(), language));
			description.setDescription("edited " + i);
			vo.getMultiLanguage().clear();
			vo.getMultiLanguage().add(description);
			vo.setDescription("edited " + i);
			vo.setShippingWeight(2.5f * i);
			vo.setShippingWeightUnit("kg");
			vo.setMakeBuy("BUY");
			server.call(ENG, "updatePart", new Object[] { vo }, new Class[] { PartVO.class });
		}
		PartVO read = (PartVO) server.call(ENG, "findPart", new Object[] { pk }, new Class[] { PartPK.class });
		assertEquals("EDITED 2", read.getDescription().toUpperCase());
		assertEquals("KG", read.getShippingWeightUnit());
		assertEquals(5f, read.getShippingWeight(), 0.001f);
		assertEquals(1, read.getMultiLanguage().size());
	}

	/**
	 * Opening a new BOM writes nothing; it is saved with two lines, then edited (one line's
	 * quantity changed, the other dropped) and read back.
	 */
	@Test
	public void bomIsSavedWithTwoLinesAndEdited() throws Exception {
		PartPK top = addPart("B");
		PartPK first = addPart("F");
		PartPK second = addPart("G");
		assertEquals(null, server.call(ENG, "getBill", new Object[] { new BillPK(top) }, new Class[] { BillPK.class }));
		BillVO bill = (BillVO) bom(top, first, second);
		assertEquals(2, bill.getBillItem().size());
		for (Iterator it = bill.getBillItem().iterator(); it.hasNext();) {
			BillItemVO line = (BillItemVO) it.next();
			if (line.getPartNumber().equals(second.getPartNumber())) {
				it.remove();
			} else {
				line.setPartQuantity(new BigDecimal("3"));
			}
		}
		server.call(ENG, "updateBill", new Object[] { bill }, new Class[] { BillVO.class });
		BillVO stored = (BillVO) server.call(ENG, "getBill", new Object[] { new BillPK(top) }, new Class[] { BillPK.class });
		assertEquals(1, stored.getBillItem().size());
		BillItemVO line = (BillItemVO) stored.getBillItem().iterator().next();
		assertEquals(first.getPartNumber(), line.getPartNumber());
		assertEquals(0, new BigDecimal("3").compareTo(line.getPartQuantity()));
		assertEquals("BOM", ((PartVO) server.call(ENG, "findPart", new Object[] { top }, new Class[] { PartPK.class })).getBill());
	}

	/**
	 * A part document goes through the document setting of its part type as the settings screen
	 * saves it (pointed at this run's FTP server, the start's default being another port): it is
	 * uploaded as UploadDocumentUI does, stored on that server, listed on the part, downloaded
	 * unchanged and deleted.
	 */
	@Test
	public void partDocumentIsUploadedThroughTheSavedSettingAndDeleted() throws Exception {
		String type = "PART";
		PartPK pk = addPart("D");
		assertEquals(Boolean.TRUE, server.call(CompanySettingsJobsTest.CO, "isDocumentServerExist", new Object[] { type }, new Class[] { String.class }));
		MiscDocumentSettingVO setting = (MiscDocumentSettingVO) server.call(CompanySettingsJobsTest.CO, "getMiscDocumentSetting",
				new Object[] { type }, new Class[] { String.class });
		int port = Integer.parseInt(System.getProperty("bb.ftp.port"));
		setting.setServerPort(String.valueOf(port));
		server.call(CompanySettingsJobsTest.CO, "updateMiscDocumentSetting", new Object[] { setting }, new Class[] { MiscDocumentSettingVO.class });

		byte[] content = new byte[70000];
		new Random(3).nextBytes(content);
		BB2Document doc = new BB2Document(pk.getPartNumber(), "A", "EN", type);
		doc.setBytes(content);
		server.call(DOC, "uploadPartDocument", new Object[] { doc, "pdf", "true" }, new Class[] { BB2Document.class, String.class, String.class });
		Collection listed = (Collection) server.call(DOC, "findPartDocumentByPartNumber", new Object[] { pk.getPartNumber(), 0, 10 },
				new Class[] { String.class, int.class, int.class });
		assertEquals(1, listed.size());
		PartDocumentVO stored = (PartDocumentVO) listed.iterator().next();
		AllPartDocumentsPK key = new AllPartDocumentsPK();
		key.setPartNumber(stored.getPk().getPartNumber());
		key.setDocumentType(stored.getPk().getDocumentType());
		key.setLanguage(stored.getPk().getLanguage());
		key.setDocVersion(stored.getPk().getDocVersion());
		BB2File file = (BB2File) server.call(DOC, "downloadPartDocument", new Object[] { key }, new Class[] { AllPartDocumentsPK.class });
		assertArrayEquals(content, file.getContext());
		FTPClient ftp = new FTPClient();
		ftp.connect("localhost", port);
		ftp.login(LocalFtpServer.USER, LocalFtpServer.PASSWORD);
		String[] names = ftp.listNames(setting.getFtpPath());
		ftp.disconnect();
		assertTrue(Arrays.toString(names), Arrays.toString(names).contains(pk.getPartNumber()));

		DocumentInfoAgent agent = new DocumentInfoAgent();
		agent.setDocumentType(stored.getPk().getDocumentType());
		agent.setLanguage(stored.getPk().getLanguage());
		agent.setExtention(stored.getExtension());
		agent.setPartNumber(stored.getPk().getPartNumber());
		agent.setPartRevision(stored.getPk().getDocVersion());
		agent.setPublic(stored.isPublicDoc());
		server.call(DOC, "deleteFtpDocument", new Object[] { agent }, new Class[] { DocumentInfoAgent.class });
		assertEquals(0, ((Collection) server.call(DOC, "findPartDocumentByPartNumber", new Object[] { pk.getPartNumber(), 0, 10 },
				new Class[] { String.class, int.class, int.class })).size());
	}

	/**
	 * A part document is downloaded more often than the FTP server takes sessions at once (10):
	 * each download ends its FTP session, so the last one still reads the file.
	 */
	@Test
	public void partDocumentIsDownloadedMoreOftenThanTheFtpServerTakesSessions() throws Exception {
		PartPK pk = addPart("R");
		MiscDocumentSettingVO setting = (MiscDocumentSettingVO) server.call(CompanySettingsJobsTest.CO, "getMiscDocumentSetting",
				new Object[] { "PART" }, new Class[] { String.class });
		setting.setServerPort(System.getProperty("bb.ftp.port"));
		server.call(CompanySettingsJobsTest.CO, "updateMiscDocumentSetting", new Object[] { setting }, new Class[] { MiscDocumentSettingVO.class });
		BB2Document doc = new BB2Document(pk.getPartNumber(), "A", "EN", "PART");
		doc.setBytes(new byte[] { 1, 2, 3 });
		server.call(DOC, "uploadPartDocument", new Object[] { doc, "pdf", "true" }, new Class[] { BB2Document.class, String.class, String.class });
		PartDocumentVO stored = (PartDocumentVO) ((Collection) server.call(DOC, "findPartDocumentByPartNumber",
				new Object[] { pk.getPartNumber(), 0, 10 }, new Class[] { String.class, int.class, int.class })).iterator().next();
		AllPartDocumentsPK key = new AllPartDocumentsPK();
		key.setPartNumber(stored.getPk().getPartNumber());
		key.setDocumentType(stored.getPk().getDocumentType());
		key.setLanguage(stored.getPk().getLanguage());
		key.setDocVersion(stored.getPk().getDocVersion());
		for (int i = 0; i < 12; i++) {
			BB2File file = (BB2File) server.call(DOC, "downloadPartDocument", new Object[] { key }, new Class[] { AllPartDocumentsPK.class });
			assertArrayEquals("download " + (i + 1), new byte[] { 1, 2, 3 }, file.getContext());
		}
	}

	/**
	 * A picture uploaded to a part as AddPartPicPane does is downloaded with its bytes for the large
	 * picture window, whose agent (PartActionManager.createAgent of the part's key) names only the part.
	 */
	@Test
	public void partPictureIsDownloadedForTheLargePictureWindow() throws Exception {
		PartPK pk = addPart("P");
		MiscDocumentSettingVO setting = (MiscDocumentSettingVO) server.call(CompanySettingsJobsTest.CO, "getMiscDocumentSetting",
				new Object[] { "PART_PICTURE" }, new Class[] { String.class });
		setting.setServerPort(System.getProperty("bb.ftp.port"));
		server.call(CompanySettingsJobsTest.CO, "updateMiscDocumentSetting", new Object[] { setting }, new Class[] { MiscDocumentSettingVO.class });
		PartPictureVO vo = new PartPictureVO();
		vo.setPartNumber(pk.getPartNumber());
		vo.setPartType(pk.getPartType());
		vo.setWidth((short) 2);
		vo.setHeight((short) 1);
		vo.setExtension("png");
		MiscDocAgent agent = PartActionManager.createAgent(vo);
		agent.setDocument(new byte[] { 4, 5, 6 });
		agent.setDocLength(3);
		server.call(ENG, "uploadPartPicture", new Object[] { agent }, new Class[] { MiscDocAgent.class });
		List pictures = (List) server.call(ENG, "downloadAllPartPictureByPk", new Object[] { PartActionManager.createAgent(pk) },
				new Class[] { MiscDocAgent.class });
		assertEquals(1, pictures.size());
		assertArrayEquals(new byte[] { 4, 5, 6 }, ((BB2Picture) pictures.get(0)).getContext());
	}

	/**
	 * The items of a BOM with the stock and lead time of their parts, as Parts by Lead Time reads
	 * them (each BOM item once).
	 */
	@Test
	public void bomItemsComeWithTheirStock() throws Exception {
		PartPK top = addPart("LT");
		PartPK a = addPart("LA");
		PartPK b = addPart("LB");
		bom(top, a, b);
		List items = (List) server.call(ENG, "findBillItemOnHandWithPartInfoByBillPk",
				new Object[] { new BillPK(top), "en_US" }, new Class[] { BillPK.class, String.class });
		assertEquals(2, items.size());
		BillItemOnHandWithPartInfoResult first = (BillItemOnHandWithPartInfoResult) items.get(0);
		assertEquals(a.getPartNumber(), first.getPartPk().getPartNumber());
		assertEquals(0, BigDecimal.ZERO.compareTo(first.getOnhand() == null ? BigDecimal.ZERO : first.getOnhand()));
		assertEquals(0, BigDecimal.ZERO.compareTo(first.getLeadTime()));
	}

	/**
	 * An ECR for a part and its BOM, and an ECN, as EcrAddPane and EcnAddPane add them: each gets
	 * the next number of its kind and is read back.
	 */
	@Test
	public void ecrAndEcnAreAddedUnderTheirNumbers() throws Exception {
		PartPK top = addPart("N");
		bom(top, addPart("O"));
		EngineeringChangeRequestVO ecr = new EngineeringChangeRequestVO();
		ecr.setPartNumber(top.getPartNumber());
		ecr.setPartType(top.getPartType());
		ecr.setEcrBelongsBom(top.getPartNumber() + ",(" + top.getPartType() + ")");
		String number = ((EngineeringChangeRequestVO) server.call(ENG, "addECRequest", new Object[] { ecr },
				new Class[] { EngineeringChangeRequestVO.class })).getEngineeringChangeRequestNumber();
		assertTrue(number, number.startsWith("ECR"));
		EngineeringChangeRequestVO read = (EngineeringChangeRequestVO) server.call(ENG, "getECRequest", new Object[] { number },
				new Class[] { String.class });
		assertEquals(ecr.getEcrBelongsBom(), read.getEcrBelongsBom());
		assertEquals("INVENTORY", read.getPartFrom());

		EngineeringChangeVO ecn = new EngineeringChangeVO();
		ecn.setPartNumber(top.getPartNumber());
		ecn.setPartType(top.getPartType());
		ecn.setPartFrom("INVENTORY");
		ecn = (EngineeringChangeVO) server.call(ENG, "addEngineeringChange", new Object[] { ecn }, new Class[] { EngineeringChangeVO.class });
		assertTrue(ecn.getEngineeringChangeNumber(), ecn.getEngineeringChangeNumber().startsWith("EC"));
	}

	/**
	 * The engineering sharing receiver, given a local folder with a part file and its description
	 * file but no BOM file, imports the part and reports success.
	 */
	@Test
	public void sharedPartWithoutABomFileIsReceived() throws Exception {
		File folder = Files.createTempDirectory("share").toFile();
		PartPK pk = new PartPK(Calls.unique("SH"), "PART");
		File part = new File(folder, "PART_1.txt");
		File desc = new File(folder, "DESC_1.txt");
		Files.write(part.toPath(), ("START\r\n" + pk.getPartNumber() + "|PART|A| |EA|SHARED| | |0|LB| |2024-01-02 03:04:05|admin\r\nEND\r\n").getBytes());
		Files.write(desc.toPath(), "START\r\nEND\r\n".getBytes());
		desc.setLastModified(part.lastModified());
		BB2TaskResult result = new EngineeringSharingPartReceiver().receiver("bb", null, null, null, null, null, "", folder.getPath());
		assertTrue(result.getContext(), result.isSucess());
		PartVO read = (PartVO) server.call(ENG, "findPart", new Object[] { pk }, new Class[] { PartPK.class });
		assertEquals("SHARED", read.getDescription());
	}

	/**
	 * The drawing and the part receivers, reading from this run's FTP server a folder without a
	 * control file, report that none was found; they end their FTP sessions, so they still do
	 * after more runs than the server takes sessions at once (10).
	 */
	@Test
	public void receiversEndTheirFtpSessionOnEachRun() throws Exception {
		String port = System.getProperty("bb.ftp.port");
		String path = Calls.unique("DWF");
		FTPClient ftp = new FTPClient();
		ftp.connect("localhost", Integer.parseInt(port));
		ftp.login(LocalFtpServer.USER, LocalFtpServer.PASSWORD);
		ftp.makeDirectory(path);
		ftp.disconnect();
		for (int i = 0; i < 12; i++) {
			BB2TaskResult result = new EngineeringSharingDWFReceiver().export("bb", "localhost", port, LocalFtpServer.USER,
					LocalFtpServer.PASSWORD, path, "Y", null);
			assertTrue("run " + (i + 1) + ": " + result.getContext(), result.getContext().contains("Do not find DWF_"));
			result = new EngineeringSharingPartReceiver().receiver("bb", "localhost", port, LocalFtpServer.USER,
					LocalFtpServer.PASSWORD, path, "Y", null);
			assertTrue("part run " + (i + 1) + ": " + result.getContext(), result.getContext().contains("Do not find PART_"));
		}
	}

	/**
	 * The sales drawings of a customer without parts in its catalog: there are none.
	 */
	@Test
	public void customerWithoutPartsHasNoSalesDrawings() throws Exception {
		final String customer = AddressJobsTest.add("addCustomer", Constant.CVAddressType.CUSTOMER);
		Collection drawings = (Collection) LoginUtil.invokeInTransaction(new TransactionInvoker() {
			public Object invoke() throws Exception {
				return new EngineeringDrawingDao(BB2Account.getInstance("admin", "bb")).findPartSalesMFG(customer, "", "", 0, 10);
			}
		});
		assertEquals(0, drawings.size());
	}

	/**
	 * Two customers' sales drawings looked up at the same time, as two requests do: no lookup
	 * fails.
	 */
	@Test
	public void salesDrawingsOfTwoCustomersAreLookedUpAtOnce() throws Exception {
		final List<Exception> failures = Collections.synchronizedList(new ArrayList<Exception>());
		Thread[] threads = new Thread[2];
		for (int t = 0; t < threads.length; t++) {
			final String customer = Calls.unique("C");
			threads[t] = new Thread() {
				public void run() {
					for (int i = 0; i < 20; i++) {
						try {
							LoginUtil.invokeInTransaction(new TransactionInvoker() {
								public Object invoke() throws Exception {
									return new EngineeringDrawingDao(BB2Account.getInstance("admin", "bb")).findPartSalesMFG(customer, "", "", 0, 10);
								}
							});
						} catch (Exception e) {
							failures.add(e);
						}
					}
				}
			};
			threads[t].start();
		}
		for (Thread thread : threads) {
			thread.join();
		}
		assertTrue(failures.toString(), failures.isEmpty());
	}
}
