/*
 * Sets the server's operating-system clock to a requested Date by running shell commands. The
 * constructor refuses to build a second executer while the static locked flag is set, and sets the
 * flag otherwise. execute picks its commands from the os.name property (Windows or Linux; nothing
 * runs elsewhere) and prints the output of each Linux process. It clears the flag on every path
 * and returns the current Date.
 */
package bb.biz.common.executer;

import bb.biz.Executer;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common2.BB2Account;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 
 * @classDescription 更改服务器系统时间
 * 
 */
public class ChangeServerSystemTimeExecuter extends Executer {
	private Date date = null;

	/**
	 * The flag is static, so all instances share it; it stays set from construction until execute
	 * runs.
	 */
	private static boolean locked = false;

	public ChangeServerSystemTimeExecuter(Date date, BB2Account account)
			throws BizException {

		super(account);
		if (locked) {
			throw new BizException("COMPANY_SETTING",
					BIZReason.SOMEONE_ELSE_IS_CHANGING_SERVER_TIME);
		}
		this.lockIt();
		this.date = date;
	}

	/**
	 * 
	 * @see bb.biz.Executer#execute()
	 */
	public Object execute() throws BizException {
		Boolean result = Boolean.FALSE;
		String dateString = "";
		String timeString = "";
		String dateTime = "";
		String os = System.getProperty("os.name");
		// A null date still releases the lock before failing, so later executers are not blocked.
		if (date == null) {
			locked = false;
			throw new BizException("", BIZReason.SAVE_TO_DB_ERROR);
		}

		try {
			// 判断服务器操作系统
			if (os.startsWith("Windows")) {
				// 获取时间日期
				SimpleDateFormat bartDateFormat = new SimpleDateFormat(
						"yyyy-MM-dd");
				// Date and time are formatted separately, as yyyy-MM-dd and HH:mm:ss, because
				// cmd's date and time commands each take one part.
				dateString = bartDateFormat.format(date);
				bartDateFormat = new SimpleDateFormat("HH:mm:ss");
				timeString = bartDateFormat.format(date);
				// 执行更改时间日期API
				Runtime.getRuntime().exec("cmd /c date " + dateString);
				Runtime.getRuntime().exec("cmd /c time " + timeString);
			} else if (os.startsWith("Linux")) {
				// 获取时间日期
				SimpleDateFormat bartDateFormat = new SimpleDateFormat(
						"yyyy-MM-dd");
				dateString = bartDateFormat.format(date);
				bartDateFormat = new SimpleDateFormat("HH:mm:ss");
				timeString = bartDateFormat.format(date);
				// 执行更改时间日期API
				System.out.println("change server time to :" + "date -s '"
						+ dateString + " " + timeString + "'");
				System.out.println("change server time to :" + "date -s '"
						+ date + "'");
				// Several date -s forms run in turn: Date.toString(), then date and time combined,
				// then the date alone, then the time alone. clock -w then writes the system time
				// to the hardware clock.
				Process p = Runtime.getRuntime().exec("date -s '" + date + "'");
				this.print(p);
				Process p1 = Runtime.getRuntime().exec(
						"date -s '" + dateString.trim() + " "
								+ timeString.trim() + "'");
				this.print(p1);
				Process p2 = Runtime.getRuntime().exec("date -s " + dateString);
				this.print(p2);
				System.out.println("change server time to :" + "date -s '"
						+ dateString + " " + timeString + "'");
				Process p3 = Runtime.getRuntime().exec("date -s " + timeString);
				this.print(p3);

				Process p4 = Runtime.getRuntime().exec("clock -w");
				this.print(p4);
				System.out.println("nwo date:" + new Date());
				System.out.println("change server time to :" + "date -s '"
						+ dateString + " " + timeString + "'");
				Process p5 = Runtime
						.getRuntime()
						.exec(
								"at now + 1 minutes -f /opt/JBOSS/job");
				this.print(p5);
			}
			locked = false;

		} catch (Exception ex) {
		} finally {
			locked = false;
		}
		// Returns the server time after the commands ran, so it matches the requested date only if
		// a command took effect; exceptions from the commands were dropped above.
		return new Date();
	}

	/**
	 * Reads the process's standard output byte by byte until end of stream, casting each byte to a
	 * char, and prints the text; read errors are ignored.
	 */
	private void print(Process p) {
		try {
			InputStream stdoutStream = new BufferedInputStream(p
					.getInputStream());
			StringBuffer buffer = new StringBuffer();
			for (;;) {
				int c = stdoutStream.read();
				if (c == -1) {
					break;
				}
				buffer.append((char) c);
			}
			String outputText = buffer.toString();
			stdoutStream.close();
			System.out.println("OUTPUT:" + outputText);
		} catch (Exception ex) {

		}
	}

	private synchronized void lockIt() {
		locked = true;
	}
}
