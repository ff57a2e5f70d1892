/*
 * Gathers the saleable parts whose pictures changed since the task's last successful run, plus the
 * sales parts' MFG documents for the same window, then copies each file to an FTP server or a
 * local folder along with a pipe-separated index file for each kind. export runs the database
 * queries in one transaction and fills two lists. It then hands both lists to
 * generateZipFileAndUploadtoFtp, retrying up to ten times. Log text collects in commentsLog across
 * both methods and becomes the task result's context.
 */
package bb.scheduler;

import bb.access.dao.CustomReportDao;
import bb.access.dao.PartPictureDao;
import bb.access.po.PartDwf;
import bb.access.po.PartPicture;
import bb.common.BB2File;
import bb.common.BB2Picture;
import bb.common.BB2Util;
import bb.common.DBAccessException;
import bb.common.MiscDocAgent;
import bb.common.PartDwfAgent;
import bb.common.PartPK;
import bb.common2.BB2Account;
import bb.doc.FTPDwfDownloaderExecuter;
import bb.doc.FTPException;
import bb.doc.FTPHandler;
import bb.doc.FTPPartPictureDownloadAllExecuter;
import bb.doc.FileSystemHandler;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import javax.naming.InitialContext;
import javax.transaction.UserTransaction;

import org.apache.log4j.Logger;

/**
 * Export MFG Documents and Picture of SALEABLE parts in Inventory to FTP server
 * or a local path, with plain text index files
 */
public class ExportSalesBOMMfgAndPicTransfer {

	private Logger logger = Logger.getLogger(ExportSalesBOMTransfer.class);

	// 时间字符串格式
	private SimpleDateFormat stringFormat = new SimpleDateFormat("yyyyMMddHHmmss");

	private String ftpServer = "";
	private String ftpPort = "21";
	private String ftpUsername = "";
	private String ftpPassword = "";
	private String ftpPath = null;
	/**
	 * Replaced in export; when false, files go to localPath through FileSystemHandler and the FTP
	 * fields are never used.
	 */
	private boolean saveToFtp = true;
	private String localPath = null;
	private String company = "";

	/**
	 * Instance state appended to by both methods and never cleared, so one instance serves exactly
	 * one run.
	 */
	private StringBuilder commentsLog = new StringBuilder();
	private String timeZoneString = getTimeZoneString();

	/**
	 * Returns a result whose success flag is true only if a full upload pass completed without an
	 * IOException; query failures are only logged in the context text.
	 */
	public BB2TaskResult export(String ip, String port, String userName, String password, String ftpPath, String saveToFtp, String localPath, String company,
			Long ii) throws IOException {

		BB2TaskResult result = new BB2TaskResult();

		// Init all parameter
		this.ftpServer = ip;
		this.ftpUsername = userName;
		this.ftpPassword = password;
		this.ftpPath = ftpPath;
		// Any non-blank text, even "false", selects FTP; an empty or all-space value selects the
		// local path.
		this.saveToFtp = !(saveToFtp.trim().equals(""));
		this.localPath = localPath;
		this.company = company;
		// A null or blank port falls back to the standard FTP port 21.
		this.ftpPort = (port == null || port.trim().equals("")) ? "21" : port;

		// Prepare the start message
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
		commentsLog.append("Start at:\t" + sdf.format(new Date()) + "\n");
		commentsLog.append("Time Zone:\t\t" + timeZoneString + "\n");
		commentsLog.append("Company:\t\t" + company + "\n");
		commentsLog.append("Job Name: Export Sales Bill Picture and MFG from 2BizBox \n");

		List<PartPicture> partPicList = new ArrayList<PartPicture>();
		List<PartDwf> partDMfgList = null;

		// Find the latest finished time
		Date from = null;
		try {
			// The window starts at the last successful run of task ii; a lookup error leaves from
			// null, and the DAOs then receive null as the start.
			from = BB2TaskLogger.getLogger(BB2Account.getInstance(this.company).getSystem()).getLastestSuccessDateById(ii);
		} catch (DBAccessException e) {
			e.printStackTrace();
		}

		Calendar now = Calendar.getInstance();
		Date to = BB2Util.getDateWithMaxTime(now.getTime());

		// 记录上次完成时间
		String startTime = from == null ? null : sdf.format(from);
		commentsLog.append("Last Change Date Range: FROM: " + startTime + "\n");
		commentsLog.append("Last Change Date Range: TO: " + sdf.format(to) + "\n");

		// Upload attempts allowed; set to 0 below when the query fails, so the loop never runs and
		// the result is false.
		int maxTry = 10;

		boolean isSuccess = false;

		UserTransaction tx = null;
		
		try {
			// 启动事务，从数据库查询数据
			tx = (UserTransaction) new InitialContext().lookup("java:comp/UserTransaction");
			tx.begin();
			
			CustomReportDao dao = new CustomReportDao(BB2Account.getInstance(company));
			PartPictureDao picDao = new PartPictureDao(BB2Account.getInstance(company));

			try {
				// 查询所有salable的零件
				List<PartPK> partPK1 = dao.findSaleablePartPicList(0, Integer.MAX_VALUE);

				// 查询上次发生修改日期和类型符合条件的零件
				List<PartPK> partPK2 = picDao.findPartPictureByPartPKs(from, to);

				// 需要导出mfg和pic的零件列表
				List<PartPK> partPKs = new ArrayList<PartPK>();

				// 对比两个结果集， partPK1和partPK2都包含的零件才导出相关的图片和文档
				for (PartPK pk : partPK2) {
					// Only parts that are both saleable and have picture changes in the window are
					// exported, each once, though several of its pictures changed. This relies on
					// PartPK equality, and contains() makes it a linear scan per changed part.
					if (partPK1.contains(pk) && !partPKs.contains(pk))
						partPKs.add(pk);
				}

				// Every picture of a selected part is exported, not only those changed in the
				// window.
				for (PartPK pk : partPKs) {
					List<PartPicture> partPic = picDao.findPartPictureByPartPK(pk);
					partPicList.addAll(partPic);
				}
				commentsLog.append("Total Part Picture Record :\t" + partPicList.size() + "\n");

				// 然后直接查询零件对应的文档列表
				partDMfgList = dao.findSalesPartDwfList(from, to, 0, Integer.MAX_VALUE);

				commentsLog.append("Total Part MFG Record :\t" + partDMfgList.size() + "\n");

			} catch (DBAccessException e) {
				commentsLog.append("<br> Exception when query database:" + e.getMessage() + "\n");
				maxTry = 0;
				throw e;
			}

			// A database error above is rethrown, so the transaction is rolled back and no
			// upload is attempted.
			tx.commit();
		} catch (Exception e) {
			e.printStackTrace();
			commentsLog.append("Exception when query :\t" + e.getMessage() + "\n");
			if (tx != null)
				try {
					tx.rollback();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
		} 
		
		// Each attempt re-runs the whole export, reconnecting and re-uploading files already sent
		// by a failed attempt.
		for (int tryTimes = 1; tryTimes <= maxTry; tryTimes++) {
			if (isSuccess)
				break;

			try {
				generateZipFileAndUploadtoFtp(partPicList, partDMfgList);
				isSuccess = true;
			} catch (IOException e) {
				isSuccess = false;
				commentsLog.append("\n Attempt " + tryTimes + " , Exception when upload to FTP:" + e.getMessage() + "\n");
			}
		}

		commentsLog.append("\n++++++++++++++ End at: " + sdf.format(new Date()));

		// Set the task result
		result.setSucess(isSuccess);
		result.setContext(commentsLog.toString());

		return result;
	}

	/**
	 * Only errors outside the per-file try blocks become an IOException and trigger a retry.
	 * Examples are the FTP connection, handler creation or an index upload. A single file that
	 * fails to download or upload is logged as "fails" and skipped.
	 */
	private void generateZipFileAndUploadtoFtp(List<PartPicture> partPicture, List<PartDwf> partMfgs) throws IOException {
		FTPHandler ftpHandler = null;
		FileSystemHandler fileHandler = null;
		UserTransaction tx = null;
		
		String fileName="";

		try {
			if (saveToFtp) {

				ftpHandler = new FTPHandler(ftpServer, ftpPort, ftpUsername, ftpPassword, ftpPath);

				ftpHandler.startConnect();

				ftpHandler.setBinMode(true);
			} else {
				fileHandler = new FileSystemHandler(localPath);
			}
			SimpleDateFormat dateTimeFormate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// export part pictures
			if (partPicture != null && partPicture.size() > 0) {
				// Index layout: a START line, one CRLF-terminated line per record with fields
				// joined by "|", then an END line.
				StringBuffer ps = new StringBuffer("START\r\n");

				logger.debug("###Export Part Picture start...");
				for (PartPicture element : partPicture) {
					// Retrieve image
					String pn = element.getPartNumber().toUpperCase();
					String pa = element.getPartType().toUpperCase();

					Short width = element.getWidth();
					Short height = element.getHeight();
					boolean mainpic = element.isMainPicture();
					String ext = element.getExtension().toLowerCase();
					String LDATE = dateTimeFormate.format(element.getLastChangeDate());
					String LUSER = element.getLastChangeUser();
					Long ii = element.getIi();
					
					// Example: part ab12, type p, main picture 100x80 jpg gives
					// "AB12|P|true|100|80|jpg|<date>|<user>", and id 7 gives the file name
					// "AB12_7.jpg".
					String line = pn + "|" + pa + "|" + mainpic + "|" + width + "|" + height + "|" + ext + "|" + LDATE + "|" + LUSER;
					
					//Set File Name: partnumber_ii.ext
					fileName=pn+"_"+ii+"."+ext;
					
					ps.append(line + "\r\n");
					MiscDocAgent agent = new MiscDocAgent();
					agent.setPartNumber(pn);
					agent.setPartType(pa);

					try {
						// Each download runs in its own transaction, so one failed picture rolls
						// back only its own work.
						tx = (UserTransaction) new InitialContext().lookup("UserTransaction");
						tx.begin();

						agent.setControlNumber(1L);

						FTPPartPictureDownloadAllExecuter ftpPic = new FTPPartPictureDownloadAllExecuter(agent, BB2Account.getInstance(this.company));
						logger.debug("### start downloading : " + fileName);
						
						// The executer returns all pictures of the part; the loop below keeps only
						// the one whose id matches this record.
						List<BB2Picture> pic = (List<BB2Picture>) ftpPic.execute();
						tx.commit();
						
						if (pic != null && pic.size() > 0 ) { 
							for (BB2Picture bb2Pic : pic) {
								
								byte[] buf = bb2Pic.getContext();
								// All pictures of the part come back; only this record's own goes under its name.
								if (buf != null && buf.length > 0 && ii.equals(bb2Pic.getId())) {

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

								}	
							}
						}					

						
					} catch (Exception e) {
						e.printStackTrace();
						if (tx != null)
							try {
								tx.rollback();
							} catch (Exception e1) {
								e1.printStackTrace();
							}

						commentsLog.append(fileName+ "  fails\n");

					} 
					// Appended after the try block, so it is logged even for a record that failed
					// or had no matching picture.
					commentsLog.append(pn + "," + pa + "," + LDATE + " ......OK\n");
				}

				ps.append("END\r\n");

				BB2File pspicFile = new BB2File();
				pspicFile.setContext(ps.toString().getBytes());
				pspicFile.setExt("txt");
				// The index is uploaded after every picture, so a failure here retries the whole
				// pass.
				pspicFile.setFilename("PARTPIC_" + stringFormat.format(new Date()) + ".txt");
				
				if (saveToFtp) {
					ftpHandler.uploadFile(pspicFile);
				} else {
					fileHandler.uploadFile(pspicFile);
				}
			}

			// export PartDwf
			if (partMfgs != null && partMfgs.size() > 0) {
				StringBuffer mfg = new StringBuffer("START\r\n");

				for (PartDwf partMfg : partMfgs) {

					String pn = partMfg.getPk().getPartNumber().toUpperCase();
					String pa = partMfg.getPk().getPartType().toUpperCase();
					String lan = partMfg.getPk().getLanguage().toUpperCase();
					String rev = partMfg.getRevision();
					long length = partMfg.getDwfLength();
					String ext = partMfg.getDwfExtension();
					String LUSER = partMfg.getLastChangeUser();
					Date LDATE = partMfg.getLastChangeDate();

					// LDATE here is written through Date.toString rather than the formatter used
					// for the picture index.
					String line = pn + "|" + pa + "|" + lan + "|" + rev + "|" + length + "|" + ext + "|" + LUSER + "|" + LDATE;
					
					//Set File Name:  partnumber_rev_lan.ext
					fileName = pn+"_"+rev + "_"+ lan + "." + ext;
					
					mfg.append(line + "\r\n");
					PartDwfAgent agent = new PartDwfAgent();
					agent.setPartFrom("INVENTORY");
					agent.setPartType(pa);
					agent.setPartNumber(pn);
					agent.setExtension(ext);
					agent.setLanguage(lan);
					agent.setDrawingRevision(rev);

					agent.setWanIp(this.ftpServer);
					agent.setLanIp(this.ftpServer);
					agent.setMacAdd(this.ftpServer);

					try {
						agent.setLanIp(this.ftpServer);

						tx = (UserTransaction) new InitialContext().lookup("UserTransaction");
						tx.begin();
						FTPDwfDownloaderExecuter ftpDWF = new FTPDwfDownloaderExecuter(agent, BB2Account.getInstance(this.company));

						logger.debug("### start downloading : " + fileName);

						// The downloader is given the part's type, number, extension, language and
						// revision and returns the raw document bytes.
						byte[] buf = (byte[]) ftpDWF.execute();
						tx.commit();

						// A null or empty download uploads nothing and logs no OK line, but the
						// record stays in the index.
						if (buf != null && buf.length > 0) {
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
							commentsLog.append(pn + "," + pa + "," + LDATE + " ......OK\r\n");

						}

					} catch (Exception e) {
						e.printStackTrace();
						if (tx != null)
							try {
								tx.rollback();
							} catch (Exception e1) {
								e1.printStackTrace();
							}

						commentsLog.append(fileName + "  fails\n");
					} 
				}

				mfg.append("END\r\n");

				BB2File psMfgFile = new BB2File();
				psMfgFile.setContext(mfg.toString().getBytes());
				psMfgFile.setExt("txt");
				psMfgFile.setFilename("MFG_" + stringFormat.format(new Date()) + ".txt");
				

				if (saveToFtp) {
					ftpHandler.uploadFile(psMfgFile);
				} else {
					fileHandler.uploadFile(psMfgFile);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			// Wrapping every failure as IOException is what lets export's retry loop catch it.
			throw new IOException(e);
		} finally {
			// Runs on success and failure, so each attempt opens and closes its own FTP
			// connection.
			if (saveToFtp) {
				try {
					if (ftpHandler != null)
						ftpHandler.closeConnect();
				} catch (FTPException e) {
					e.printStackTrace();
				}
			}
		}
	}

	// 得到时区字符串
	private static String getTimeZoneString(boolean shortStyle) {
		TimeZone timeZone = TimeZone.getDefault();

		// The raw offset in milliseconds becomes minutes. For UTC+8, 480 gives hours 8 and minutes
		// 0, formatted "08" and "00". For -5:30, -330 gives hours -5, since division truncates,
		// and minutes 30, giving "-05:30".
		int rawOffset = timeZone.getRawOffset() / 60000;
		int hours = rawOffset / 60;
		int minutes = Math.abs(rawOffset) % 60;
		String hrStr = "";
		if (Math.abs(hours) < 10) {
			if (hours < 0)
				hrStr = "-0" + Math.abs(hours);
			else
				hrStr = "0" + Math.abs(hours);
		} else
			hrStr = Integer.toString(hours);
		String minStr = minutes < 10 ? "0" + Integer.toString(minutes) : Integer.toString(minutes);

		// A "+" is added only for non-negative offsets; negative ones carry their "-" in hrStr.
		if (shortStyle)
			return "GMT" + ((timeZone.getRawOffset() >= 0) ? "+" : "") + hrStr + ":" + minStr;
		else
			return "(GMT " + ((timeZone.getRawOffset() >= 0) ? "+" : "") + hrStr + ":" + minStr + ") " + timeZone.getID() + ", " + timeZone.getDisplayName();
	}

	private static String getTimeZoneString() {
		String gmt = getTimeZoneString(true);
		// Builds the short GMT offset from the JVM's default zone, then appends fixed zone text
		// rather than the default zone's own ID and name.
		return "(" + gmt + ") Asia/Shanghai , China Standard Time";

	}
}
