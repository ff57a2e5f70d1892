package stubs.host;

import java.io.File;
import java.net.ServerSocket;

/**
 * Starts the host once for all the test classes of a run, on free ports (the database must run:
 * scripts/db.sh); the end of the test run stops it.
 */
public class RunningHost {

	/**
	 * The address of the running server, as http://localhost:port.
	 */
	public static synchronized String start() throws Exception {
		if (System.getProperty("bb.http.port") == null) {
			System.setProperty("bb.http.port", freePort());
			System.setProperty("bb.ftp.port", freePort());
			System.setProperty("bb.smtp.port", freePort());
			File mail = File.createTempFile("bb-mail", "");
			mail.delete();
			System.setProperty("bb.mail.home", mail.getPath());
		}
		Host.start();
		return "http://localhost:" + Host.getPort();
	}

	private static String freePort() throws Exception {
		ServerSocket socket = new ServerSocket(0);
		String free = String.valueOf(socket.getLocalPort());
		socket.close();
		return free;
	}
}
