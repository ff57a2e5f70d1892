/*
 * Exports the drawings changed for one sharing address to an FTP or local directory, plus a DWF_
 * control file in the layout EngineeringSharingDWFReceiver reads. export takes the window start
 * from the task's last successful run and queries changed PartDwf records inside a transaction. It
 * then calls generateZipFileAndUploadtoFtp up to ten times until one attempt finishes. Each
 * attempt opens its own connection, downloads every drawing through FTPDwfDownloaderExecuter,
 * writes it out, and writes the control file last.
 */
package bb.scheduler;

import bb.access.dao.EngineeringSharingDao;
import bb.access.po.EngineeringSharing;
import bb.access.po.PartDwf;
import bb.common.BB2File;
import bb.common.BB2Util;
import bb.common.DBAccessException;
import bb.common.PartDwfAgent;
import bb.common2.BB2Account;
import bb.doc.FTPDwfDownloaderExecuter;
import bb.doc.FTPHandler;
import bb.doc.FileSystemHandler;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.transaction.UserTransaction;

import org.apache.log4j.Logger;

public class EngineeringSharingDWFtransfer {
	private static Logger logger = Logger.getLogger(ExportDWFData.class);
	/**
	 * Names the control file to the second, e.g. "DWF_" followed by fourteen digits and ".txt".
	 */
	private SimpleDateFormat stringFormat = new SimpleDateFormat("yyyyMMddHHmmss");
	private String company = null;
	private String ftpServer = null;
	private String ftpPort = "21";
	private String ftpUsername = null;
	private String ftpPassword = null;
	private String ftpPath = null;
	private boolean saveToFtp = true;
	private String localPath = null;
	private String addressId = "";
	private int daysBefore = 1;
	private StringBuffer commentsLog = new StringBuffer();
	private String timeZoneString = getTimeZoneString();

	public BB2TaskResult export(String addressId, String company, String ip, String port, String userName,
			String password, String ftpPath, String saveToFtp, String localPath, String daysBefore, Long taskId)
			throws IOException {
		BB2TaskResult result = new BB2TaskResult();
		this.ftpServer = ip;
		this.addressId = addressId;
		this.company = company;
		this.ftpUsername = userName;
		this.ftpPassword = password;
		// Unlike the receiver, null, blank or any value starting with "N" (any case) selects the
		// local directory.
		this.saveToFtp = saveToFtp != null && !saveToFtp.trim().equals("")
				&& !(saveToFtp.trim().toUpperCase().startsWith("N"));
		this.ftpPath = ftpPath;
		this.localPath = localPath;
		if (daysBefore == null || daysBefore.trim().equals("")) {
			this.daysBefore = 1;
		} else {
			// A non-numeric value throws NumberFormatException, which export does not catch.
			this.daysBefore = Integer.valueOf(daysBefore);
		}
		if (port == null || port.trim().equalsIgnoreCase(""))
			this.ftpPort = "21";
		else
			this.ftpPort = port;

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
		commentsLog.append("Start at: " + sdf.format(new Date()) + "\n");
		commentsLog.append("Time Zone: " + timeZoneString + "\n");
		commentsLog.append("Company: " + company + "\n");
		commentsLog.append("Job Name : Transfer MFG Drawing to 2BizBox \n\n");
		// A missing address ID fails the run before any database or FTP work.
		if (!BB2Util.isNotEmptyString(this.addressId)) {
			commentsLog.append("The address ID is null!\n\n");
			result.setSucess(false);
			result.setContext(commentsLog.toString());
			return result;
		}
		Date from = null;
		// A lookup error leaves from null, and the sharing record's last change date is tried
		// below instead.
		try {
			from = BB2TaskLogger.getLogger(BB2Account.getInstance(this.company).getSystem())
					.getLastestSuccessDateById(taskId);
		} catch (DBAccessException e1) {
			e1.printStackTrace();
		}

		List<PartDwf> resultDWF = null;
		// maxTry is the number of upload attempts; it is set to 0 on a query error so the loop
		// below never runs and the result stays failed.
		int maxTry = 10;
		boolean isSuccess = false;
		Context ctx = null;
		UserTransaction tx = null;
		try {
			ctx = new InitialContext();
			tx = (UserTransaction) ctx.lookup("UserTransaction");
			tx.begin();
			EngineeringSharingDao dao = new EngineeringSharingDao(BB2Account.getInstance(company));
			try {
				String sharingTable = "EngineeringSharingItem";
				EngineeringSharing engshare = dao.getEngineeringSharingPoById(this.addressId);

				// A non-empty sharing rule calls roadTempEngSharingItem and switches the query to
				// the TempEngineeringSharingItem table.
				if (engshare != null && BB2Util.isNotEmptyString(engshare.getEngineeringSharingRule())) {
					dao.roadTempEngSharingItem(this.addressId);
					sharingTable = "TempEngineeringSharingItem";
				}

				if (engshare != null) {
					if (from == null) {
						from = engshare.getLastChangeDate();
					}

				}

				Calendar now = Calendar.getInstance();
				// The upper bound comes from BB2Util.getDateWithMaxTime applied to the current
				// time.
				Date to = BB2Util.getDateWithMaxTime(now.getTime());

				commentsLog.append("Last Change Date Range: FROM: " + sdf.format(from) + "\n");
				commentsLog.append("Last Change Date Range: TO: " + sdf.format(to) + "\n\n");
				resultDWF = dao.findUpdatedPartDwf(sharingTable, this.addressId, from, to);

				if (resultDWF != null) {
					commentsLog.append("Total MFG Drawing Record :" + resultDWF.size() + "\n");
				}

			} catch (DBAccessException e) {
				commentsLog.append("\n Exception when query database:" + e.getMessage() + "\n");
				maxTry = 0;
				throw e;
			}
			// A DBAccessException is rethrown above, so the transaction is rolled back and no
			// upload is attempted.
			tx.commit();

		} catch (Exception e) {
			e.printStackTrace();
			commentsLog.append("Exception when query :" + e.getMessage() + "\n");

			if (tx != null)
				try {
					tx.rollback();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
		}
		// Each attempt rebuilds everything from resultDWF, so drawings written by a failed attempt
		// are written again. A null or empty list makes the first attempt succeed without writing
		// anything.
		for (int tryTimes = 1; tryTimes <= maxTry && !isSuccess; tryTimes++) {
			try {
				generateZipFileAndUploadtoFtp(resultDWF);
				isSuccess = true;
			} catch (IOException e) {
				isSuccess = false;
				commentsLog.append("\nAttempt " + tryTimes + " , Exception when upload to FTP:" + e.getMessage()
						+ "\n");
			}
		}

		commentsLog.append("End at: " + sdf.format(new Date()) + "\n");
		result.setSucess(isSuccess);
		result.setContext(commentsLog.toString());
		return result;
	}

	/**
	 * Any failure inside is wrapped in IOException, which is what export's retry loop counts as a
	 * failed attempt.
	 */
	private void generateZipFileAndUploadtoFtp(List<PartDwf> resultDWF) throws IOException {
		if (resultDWF != null && resultDWF.size() > 0) {
			String fileName = "";
			Context ctx = null;
			UserTransaction tx = null;
			FTPHandler ftpHandler = null;
			FileSystemHandler fileHandler = null;
			try {
				if (saveToFtp) {
					ftpHandler = new FTPHandler(ftpServer, ftpPort, ftpUsername, ftpPassword, ftpPath);
					ftpHandler.startConnect();
				} else {
					fileHandler = new FileSystemHandler(this.localPath);
				}
				// below is MFG Drawing Control File
				StringBuffer fl = new StringBuffer("START" + "\r\n");
				// Matches the date pattern the receiver parses.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				for (PartDwf element : resultDWF) {

					// Key fields and revision are upper-cased, while language and extension are
					// lower-cased. The drawing file name built below uses this same casing.
					String pn = element.getPk().getPartNumber().toUpperCase();
					String pa = element.getPk().getPartType().toUpperCase();
					String pn_from = element.getPk().getPartFrom().toUpperCase();
					String lan = element.getPk().getLanguage().toLowerCase();
					String rv = element.getRevision() == null ? "" : element.getRevision().toUpperCase();
					String ext = element.getDwfExtension() == null ? "" : element.getDwfExtension().toLowerCase();
					// A row without a change date is logged by part number and left out of the
					// control file.
					if (element.getLastChangeDate() == null) {
						commentsLog.append(pn + "  fails" + "\n");
						continue;
					}
					String date = sdf.format(element.getLastChangeDate());
					String length = String.valueOf(element.getDwfLength());
					// Blank values get defaults, e.g. revision "" and extension "" become
					// "UNKNOWN" and "dwf", giving "AB1_UNKNOWN_en.dwf".
					rv = rv.trim().equalsIgnoreCase("") ? "UNKNOWN" : rv;
					ext = ext.trim().equalsIgnoreCase("") ? "dwf" : ext;
					String line = pn + " |" + pa + " |" + pn_from + " |" + lan + " |" + rv + " |" + date + " |"
							+ length + " |" + ext;
					fileName = pn + "_" + rv + "_" + lan + "." + ext;

					// The line is added before the download, so it stays in the control file even
					// if that drawing later fails or is empty; the receiver skips rows whose
					// drawing is missing or empty.
					fl.append(line + "\r\n");
					PartDwfAgent agent = new PartDwfAgent();
					agent.setPartFrom(pn_from);
					agent.setPartType(pa);
					agent.setPartNumber(pn);
					agent.setExtension(ext);
					agent.setLanguage(lan);
					agent.setDrawingRevision(rv);
					// The agent carries the FTP server value in its WAN, LAN and MAC address
					// fields.
					agent.setWanIp(ftpServer);
					agent.setLanIp(ftpServer);
					agent.setMacAdd(ftpServer);
					try {
						agent.setLanIp(ftpServer);
						ctx = new InitialContext();
						tx = (UserTransaction) ctx.lookup("UserTransaction");
						tx.begin();
						FTPDwfDownloaderExecuter ftpDWF = new FTPDwfDownloaderExecuter(agent,
								BB2Account.getInstance(company));
						logger.debug("### start downloading : " + fileName);
						byte[] buf = (byte[]) ftpDWF.execute();
						// The transaction covers only the download; it commits before the file is
						// written out.
						tx.commit();
						// no drawing content: skip without logging the file
						if (buf == null || buf.length <= 0) {
							continue;
						}
						BB2File file = new BB2File();
						file.setContext(buf);
						file.setExt(ext);
						file.setFilename(fileName);
						logger.debug("### start uploading  : " + fileName);
						if (saveToFtp) {
							ftpHandler.uploadFile(file);
						} else {
							fileHandler.uploadFile(file);
						}

					} catch (Exception e) {
						e.printStackTrace();
						if (tx != null)
							try {
								tx.rollback();
							} catch (Exception e2) {

							}
						commentsLog.append(fileName + "  fails" + "\n");
						continue;
					}

					commentsLog.append(fileName + "  ......OK" + "\n");
				}

				// The footer counts every queried record, including skipped ones. The receiver
				// stops at END and never reads it.
				fl.append("END" + "\r\n");
				fl.append("Total records: " + resultDWF.size());

				BB2File file = new BB2File();
				// getBytes uses the platform default charset, as does the receiver's
				// InputStreamReader.
				file.setContext(fl.toString().getBytes());
				file.setExt("txt");
				file.setFilename("DWF_" + stringFormat.format(new Date()) + ".txt");
				logger.debug("### start upload MFG Drawing Control ");
				// Writing the control file after the drawings means the drawings it lists are
				// already written when it appears. Setting the handler to null stops the finally
				// from closing it a second time.
				if (saveToFtp) {
					ftpHandler.uploadFile(file);
					ftpHandler.closeConnect();
					ftpHandler = null;
				} else {
					fileHandler.uploadFile(file);
				}
			} catch (Exception e) {
				e.printStackTrace();
				throw new IOException(e);

			} finally {
				if (saveToFtp && ftpHandler != null) {
					try {
						ftpHandler.closeConnect();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Same formatting as the receiver's: a raw offset of -330 minutes gives "GMT-05:30", and +600
	 * gives "GMT+10:00".
	 */
	private static String getTimeZoneString(boolean shortStyle) {
		TimeZone timeZone = TimeZone.getDefault();
		int rawOffset = timeZone.getRawOffset() / 1000 / 60;
		int hours = rawOffset / 60;
		int minutes = Math.abs(rawOffset) % 60;
		String hrStr = "";
		if (Math.abs(hours) < 10) {
			if (hours < 0) {
				hrStr = "-0" + Math.abs(hours);
			} else {
				hrStr = "0" + Math.abs(hours);
			}
		} else {
			hrStr = Integer.toString(hours);
		}
		String minStr = (minutes < 10) ? "0" + Integer.toString(minutes) : Integer.toString(minutes);

		if (shortStyle)
			return "GMT" + ((timeZone.getRawOffset() >= 0) ? "+" : "") + hrStr + ":" + minStr;
		else
			return "(GMT " + ((timeZone.getRawOffset() >= 0) ? "+" : "") + hrStr + ":" + minStr + ") "
					+ timeZone.getID() + ", " + timeZone.getDisplayName();
	}

	private static String getTimeZoneString() {
		String gmt = getTimeZoneString(true);
		return "(" + gmt + ")";
	}

}
