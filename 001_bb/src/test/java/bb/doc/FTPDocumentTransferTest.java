package bb.doc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import bb.biz.FTPUtil;
import bb.common.BB2File;
import bb.common2.BB2Account;

import java.io.File;
import java.net.ServerSocket;
import java.util.Random;

import org.junit.BeforeClass;
import org.junit.Test;

import stubs.ftp.LocalFtpServer;
import sun.net.ftp.FtpClient;

/**
 * A document stored through the document executers on the local FTP server comes back byte for
 * byte, read both through the executer and through the old FtpClient API that FTPUtil uses.
 */
public class FTPDocumentTransferTest {

	private static int port;

	@BeforeClass
	public static void startFtpServer() throws Exception {
		ServerSocket socket = new ServerSocket(0);
		port = socket.getLocalPort();
		socket.close();
		File home = new File("target/ftp-home");
		home.mkdirs();
		System.setProperty("bb.ftp.port", String.valueOf(port));
		System.setProperty("bb.ftp.home", home.getAbsolutePath());
		LocalFtpServer.start();
	}

	@Test
	public void uploadedDocumentDownloadsUnchanged() throws Exception {
		byte[] document = new byte[200000];
		new Random(7).nextBytes(document);

		FileControl fc = new FileControl();
		fc.setFtpIP("127.0.0.1");
		fc.setFtpPort(String.valueOf(port));
		fc.setUserName(LocalFtpServer.USER);
		fc.setPassword(LocalFtpServer.PASSWORD);
		fc.setFtpPath("/");
		fc.setSaveFTP(true);
		DefaultFileExecuter executer = new DefaultFileExecuter(BB2Account.getInstance("main"));
		executer.setFileHandler(fc);

		BB2File file = new BB2File();
		file.setFilename("drawing.pdf");
		file.setExt("pdf");
		file.setContext(document);
		assertTrue(executer.uploadFile(file));

		assertArrayEquals(document, executer.getFile("drawing.pdf").getContext());

		FtpClient ftp = new FtpClient("127.0.0.1", port);
		ftp.login(LocalFtpServer.USER, LocalFtpServer.PASSWORD);
		ftp.cd("/");
		assertArrayEquals(document, FTPUtil.downloadFileFromFTP(ftp, "drawing.pdf"));

		// and the other way round: stored through FTPUtil, read back through the executer
		FTPUtil.uploadFileToFTP(ftp, "copy.pdf", document);
		assertArrayEquals(document, executer.getFile("copy.pdf").getContext());
		ftp.closeServer();
	}
}
