package bb.doc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Random;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.junit.BeforeClass;
import org.junit.Test;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.EngineeringDrawingDao;
import bb.access.po.PartDwf;
import bb.biz.company.executer.AddAndUpdateDwfUploadSettingsExecuter;
import bb.biz.company.executer.AddAndUpdateMiscDocumentSettingsExecuter;
import bb.common.BB2Document;
import bb.common.BB2File;
import bb.common.BB2Util;
import bb.common.BizBoxServer;
import bb.common.DwfUploadSettingsVO;
import bb.common.MiscDocAgent;
import bb.common.MiscDocumentSettingVO;
import bb.common.PartDwfAgent;
import bb.common.PurchaseOrderDocumentVO;
import bb.common.ServerAction;
import bb.common.Spiderman;
import bb.common.ZippedByteArray;
import bb.common2.BB2Account;
import bb.login.LoginUtil;
import bb.login.TransactionInvoker;
import stubs.ftp.LocalFtpServer;
import stubs.host.Host;
import stubs.host.RunningHost;

/**
 * A purchase order's document, posted to the running server as the client does, goes through the
 * document executers onto the server's FTP server and comes back from it byte for byte; a document
 * whose name would reach outside its folder there is refused.
 */
public class FTPDocumentTransferTest {

	private static int ftpPort;

	/**
	 * The server runs on free ports here, so the document settings are pointed at this run's FTP
	 * server (the database's first data names the default port) through the settings' executers,
	 * each kind in a folder of its own below the root.
	 */
	@BeforeClass
	public static void startServer() throws Exception {
		RunningHost.start();
		ftpPort = Integer.parseInt(System.getProperty("bb.ftp.port"));
		setting("PO_DOC", "/po/");
		setting("PART", "/part/");
		setting("EDC_DOC", "/edc/");
		final DwfUploadSettingsVO dwf = new DwfUploadSettingsVO();
		dwf.setDrawingType("INVENTORY");
		dwf.setServerIp("localhost");
		dwf.setServerPort(String.valueOf(ftpPort));
		dwf.setUserName(LocalFtpServer.USER);
		dwf.setUserPassword(LocalFtpServer.PASSWORD);
		dwf.setFtpPath("/dwf/");
		dwf.setSaveToFtp(true);
		final Object saved = LoginUtil.invokeInTransaction(new TransactionInvoker() {
			public Object invoke() throws Exception {
				return new CompanySettingsDao(BB2Account.getInstance("bb")).getDwfUploadSettings("INVENTORY");
			}
		});
		LoginUtil.invokeInTransaction(new TransactionInvoker() {
			public Object invoke() throws Exception {
				return new AddAndUpdateDwfUploadSettingsExecuter(dwf, BB2Account.getInstance("bb"), saved != null).execute();
			}
		});
	}

	private static void setting(String type, String folder) throws Exception {
		final MiscDocumentSettingVO setting = new MiscDocumentSettingVO();
		setting.setDocumentType(type);
		setting.setServerIp("localhost");
		setting.setServerPort(String.valueOf(ftpPort));
		setting.setUserName(LocalFtpServer.USER);
		setting.setUserPassword(LocalFtpServer.PASSWORD);
		setting.setFtpPath(folder);
		setting.setSaveToFtp(true);
		LoginUtil.invokeInTransaction(new TransactionInvoker() {
			public Object invoke() throws Exception {
				return new AddAndUpdateMiscDocumentSettingsExecuter(setting, BB2Account.getInstance("bb"), true).execute();
			}
		});
	}

	/**
	 * Whether a name holding the given text is in the FTP server's root, above the folders of the
	 * document settings.
	 */
	private static boolean inRoot(String text) throws Exception {
		FTPClient ftp = new FTPClient();
		ftp.connect("localhost", ftpPort);
		ftp.login(LocalFtpServer.USER, LocalFtpServer.PASSWORD);
		String[] names = ftp.listNames("/");
		ftp.disconnect();
		return Arrays.toString(names).contains(text);
	}

	@Test
	public void uploadedDocumentDownloadsUnchanged() throws Exception {
		byte[] document = new byte[200000];
		new Random(7).nextBytes(document);
		String order = "PO-" + System.currentTimeMillis();
		final MiscDocAgent agent = new MiscDocAgent();
		agent.setOrderNumber(order);
		agent.setDocName("drawing.pdf");
		agent.setExtension("pdf");
		agent.setDocLength(document.length);
		agent.setDocument(document);

		Spiderman man = new Spiderman(new BizBoxServer("localhost", String.valueOf(Host.getPort()), "bb", "admin", "admin", "en_US"));
		// a collection comes back zipped, as the client unpacks it
		ZippedByteArray zipped = (ZippedByteArray) man.invoke(new ServerAction("PurchasingAccess",
				"uploadOrUpdatePODoc", new Object[] { agent }, new Class[] { MiscDocAgent.class }));
		Collection<PurchaseOrderDocumentVO> documents = (Collection<PurchaseOrderDocumentVO>) BB2Util.unzipObject(zipped.getByteArray());
		agent.setControlNumber(documents.iterator().next().getIi());
		agent.setDocument(null);
		BB2File file = (BB2File) man.invoke(new ServerAction("PurchasingAccess", "downloadPODoc",
				new Object[] { agent }, new Class[] { MiscDocAgent.class }));
		man.distroy();
		assertArrayEquals(document, file.getContext());

		// the file itself, as the FTP server keeps it
		FTPClient ftp = new FTPClient();
		ftp.connect("localhost", ftpPort);
		ftp.login(LocalFtpServer.USER, LocalFtpServer.PASSWORD);
		ftp.setFileType(FTP.BINARY_FILE_TYPE);
		ByteArrayOutputStream stored = new ByteArrayOutputStream();
		ftp.retrieveFile("/po/" + order + "_" + agent.getControlNumber() + ".pdf", stored);
		ftp.disconnect();
		assertArrayEquals(document, stored.toByteArray());
	}

	/**
	 * An order document whose order number starts with "../" is refused, and nothing is written
	 * beside the document folder.
	 */
	@Test
	public void orderDocumentNamedOutsideItsFolderIsRefused() throws Exception {
		String order = "O" + System.currentTimeMillis();
		final MiscDocAgent agent = document("../" + order);
		agent.setDocType("PO_DOC");
		assertRefused(new TransactionInvoker() {
			public Object invoke() throws Exception {
				return new FTPOrderDocUploadExecuter(agent, BB2Account.getInstance("bb")).execute();
			}
		});
		assertFalse(inRoot(order));
	}

	/**
	 * A part document whose part number starts with "../" is refused on FTP storage as it is on
	 * local storage, and nothing is written beside the part documents' folder.
	 */
	@Test
	public void partDocumentNamedOutsideItsFolderIsRefused() throws Exception {
		String part = "P" + System.currentTimeMillis();
		BB2Document doc = new BB2Document("../" + part, "A", "EN", "PART");
		doc.setBytes(new byte[] { 1, 2, 3 });
		Spiderman man = new Spiderman(new BizBoxServer("localhost", String.valueOf(Host.getPort()), "bb", "admin", "admin", "en_US"));
		try {
			man.invoke(new ServerAction("DocumentCenter", "uploadPartDocument", new Object[] { doc, "pdf", "true" },
					new Class[] { BB2Document.class, String.class, String.class }));
			fail("uploaded");
		} catch (Exception refused) {
		} finally {
			man.distroy();
		}
		assertFalse(inRoot(part));
	}

	/**
	 * A design control document whose number starts with "../" is refused, and nothing is written
	 * beside the design control documents' folder.
	 */
	@Test
	public void designControlDocumentNamedOutsideItsFolderIsRefused() throws Exception {
		String number = "E" + System.currentTimeMillis();
		final MiscDocAgent agent = document("../" + number);
		assertRefused(new TransactionInvoker() {
			public Object invoke() throws Exception {
				return new FTPDesignControlDocumentUploadExecuter(agent, BB2Account.getInstance("bb")).execute();
			}
		});
		assertFalse(inRoot(number));
	}

	/**
	 * A drawing whose part number starts with "../" is refused on FTP storage, and nothing is
	 * written beside the drawings' folder.
	 */
	@Test
	public void drawingNamedOutsideItsFolderIsRefused() throws Exception {
		String part = "W" + System.currentTimeMillis();
		final PartDwfAgent agent = drawing("../" + part);
		agent.setDrawing(new byte[] { 1, 2, 3 });
		assertRefused(new TransactionInvoker() {
			public Object invoke() throws Exception {
				return new FTPDwfUploaderExecuter(agent, BB2Account.getInstance("bb")).execute();
			}
		});
		assertFalse(inRoot(part));
	}

	/**
	 * The delete of a drawing recorded under a part number that starts with "../" is refused on
	 * FTP storage, and the file of that name beside the drawings' folder stays.
	 */
	@Test
	public void drawingDeleteNamedOutsideItsFolderIsRefused() throws Exception {
		String part = "D" + System.currentTimeMillis();
		final PartDwfAgent agent = drawing("../" + part);
		LoginUtil.invokeInTransaction(new TransactionInvoker() {
			public Object invoke() throws Exception {
				PartDwf po = new PartDwf();
				po.setPk(agent.getPartDwfPk());
				po.setRevision("A");
				po.setDwfExtension("dwf");
				po.setDwfLength(3);
				po.setLastChangeDate(new Date());
				po.setLastChangeUser("admin");
				new EngineeringDrawingDao(BB2Account.getInstance("bb")).addPartDwfPo(po);
				return null;
			}
		});
		FTPClient ftp = new FTPClient();
		ftp.connect("localhost", ftpPort);
		ftp.login(LocalFtpServer.USER, LocalFtpServer.PASSWORD);
		ftp.setFileType(FTP.BINARY_FILE_TYPE);
		assertTrue(ftp.storeFile("/" + part + "_A_en.dwf", new ByteArrayInputStream(new byte[] { 1, 2, 3 })));
		assertRefused(new TransactionInvoker() {
			public Object invoke() throws Exception {
				return new FTPDwfDeleteExecuter(agent, BB2Account.getInstance("bb")).execute();
			}
		});
		assertTrue(inRoot(part));
		ftp.deleteFile("/" + part + "_A_en.dwf");
		ftp.disconnect();
	}

	/**
	 * Runs the upload or delete in a transaction of the server and fails if it is not refused.
	 */
	private static void assertRefused(TransactionInvoker upload) throws Exception {
		try {
			LoginUtil.invokeInTransaction(upload);
			fail("not refused");
		} catch (Exception refused) {
		}
	}

	/**
	 * A three-byte PDF document of the order or control number given.
	 */
	private static MiscDocAgent document(String number) {
		MiscDocAgent agent = new MiscDocAgent();
		agent.setOrderNumber(number);
		agent.setDocName("a.pdf");
		agent.setExtension("pdf");
		agent.setDocLength(3);
		agent.setDocument(new byte[] { 1, 2, 3 });
		return agent;
	}

	private static PartDwfAgent drawing(String partNumber) {
		PartDwfAgent agent = new PartDwfAgent();
		agent.setPartNumber(partNumber);
		agent.setPartType("PART");
		agent.setPartFrom("INVENTORY");
		agent.setLanguage("en");
		agent.setDrawingRevision("A");
		agent.setExtension("dwf");
		return agent;
	}
}
