/*
 * Imports drawings listed in a control file into the company's engineering drawing records,
 * reading from an FTP directory or a local directory. export picks the oldest file whose name
 * starts with "DWF_" and reads its lines up to END. For each row it fetches the named drawing,
 * passes it to FTPDwfUploaderExecuter and inserts or updates the matching PartDwf record inside
 * one UserTransaction. Each drawing is deleted after its row commits, and the control file is
 * deleted only after every row is done. Progress and errors collect in commentsLog, which becomes
 * the result's context on each return.
 */
package bb.scheduler;

import bb.access.dao.EngineeringDrawingDao;
import bb.access.po.PartDwf;
import bb.common.BB2File;
import bb.common.PartDwfAgent;
import bb.common.PartDwfPK;
import bb.common2.BB2Account;
import bb.doc.FTPDwfUploaderExecuter;
import bb.doc.FTPException;
import bb.doc.FTPHandler;
import bb.doc.FileSystemHandler;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.transaction.UserTransaction;

import org.apache.commons.net.ftp.FTPFile;

public class EngineeringSharingDWFReceiver {
	private String company = null;
	private String ftpServer = null;
	private String ftpPort = "21";
	private String ftpUsername = null;
	private String ftpPassword = null;
	private String ftpPath = null;
	private boolean saveToFtp = true;
	private String localPath = null;

	/**
	 * Nothing clears this buffer, so calling export twice on one instance carries the first run's
	 * log into the second result.
	 */
	private StringBuffer commentsLog = new StringBuffer();
	/**
	 * Computed once per instance, e.g. "(GMT+05:30)" for a zone whose raw offset is +330 minutes.
	 */
	private String timeZoneString = getTimeZoneString();

	public BB2TaskResult export(String company, String ip, String port, String userName, String password,
			String ftpPath, String saveToFtp, String localPath) throws IOException {
		BB2TaskResult result = new BB2TaskResult();
		this.ftpServer = ip;
		this.company = company;
		this.ftpUsername = userName;
		this.ftpPassword = password;
		// Any value other than the empty string selects FTP, null included, so local mode needs
		// saveToFtp to be exactly "".
		this.saveToFtp = !"".equals(saveToFtp);
		this.ftpPath = ftpPath;
		this.localPath = localPath;
		// A null or blank port falls back to the standard FTP port 21.
		if (port == null || port.trim().equalsIgnoreCase(""))
			this.ftpPort = "21";
		else
			this.ftpPort = port;

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
		commentsLog.append("Job Start Time: " + sdf.format(new Date()) + "\n");
		commentsLog.append("Time Zone: " + timeZoneString + "\n");
		commentsLog.append("Company Name: " + company + "\n");
		commentsLog.append("Job Name: Update 2BizBox Engineering MFG Drawings." + "\n");

		FTPHandler ftpHandler = null;
		FileSystemHandler fileHandler = null;
		String fileName = null;
		BB2File dwfListFile = null;
		// The FTP session is ended on every way out of the run, successful or failing.
		try {
		try {
			if (this.saveToFtp) {
				ftpHandler = new FTPHandler(ftpServer, ftpPort, ftpUsername, ftpPassword, this.ftpPath);
				ftpHandler.startConnect();
				ftpHandler.setBinMode(true);
				// The loop keeps the candidate with the earliest server timestamp. Because the
				// comparison is strict, a tie keeps the file listed first: timestamps 10:00,
				// 09:00, 09:00 select the second file.
				List list = ftpHandler.getFilesPropertyStartWith("DWF_");
				if (list != null && list.size() > 0) {
					Date minDate = null;
					Iterator iter = list.iterator();
					while (iter.hasNext()) {
						FTPFile psFile = (FTPFile) iter.next();
						Calendar cal = psFile.getTimestamp();
						Date date = cal.getTime();
						if (minDate == null) {
							minDate = date;
							fileName = psFile.getName();
						}
						if (date.compareTo(minDate) < 0) {
							minDate = date;
							fileName = psFile.getName();
						}
					}
				}
				// The empty branch leaves dwfListFile null, and the check after the catch turns
				// that into the warning result.
				if (fileName == null || fileName.trim().equals("")) {
				} else {
					dwfListFile = ftpHandler.getFile(fileName);
				}
			} else {
				// Local mode makes the same oldest-first choice using lastModified, and it skips
				// directories.
				fileHandler = new FileSystemHandler(this.localPath);
				File[] list = fileHandler.findFile();
				Date minDate = null;
				if (list != null && list.length > 0) {
					for (int i = 0; i < list.length; i++) {
						if (!(list[i].isDirectory())) {
							File file = list[i];
							if (list[i].getName().startsWith("DWF_")) {
								if (minDate == null) {
									minDate = new Date(list[i].lastModified());
									fileName = list[i].getName();
								}
								Date dateFile = new Date(file.lastModified());
								if (dateFile.compareTo(minDate) < 0) {
									minDate = dateFile;
									fileName = list[i].getName();
								}
							}
						}
					}
				}
				if (fileName == null || fileName.trim().equals("")) {
				} else {
					dwfListFile = fileHandler.getFile(fileName);
				}
			}
		} catch (FTPException e) {
			e.printStackTrace();
			commentsLog.append("INIT FILESYSTEM OR FTP SERVER error \n");
			result.setSucess(false);
			result.setContext(commentsLog.toString());
			return result;
		}
		if (fileName == null || fileName.trim().equals("")) {
			commentsLog.append("***WARNING*** Do not find DWF_*.txt file \n");
			result.setSucess(false);
			result.setContext(commentsLog.toString());
			return result;
		}
		// A control file that was found but holds no bytes ends with the same warning as a missing
		// one.
		if (dwfListFile != null && dwfListFile.getContext() != null && dwfListFile.getContext().length > 0) {

			BufferedReader bufReader = new BufferedReader(
					new InputStreamReader(new ByteArrayInputStream(dwfListFile.getContext())));
			String line;
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			EngineeringDrawingDao dwfDao = new EngineeringDrawingDao(BB2Account.getInstance(company));
			// Reading stops at the first END line, so a footer after it is never parsed. Blank
			// lines and START lines are skipped wherever they appear.
			while ((line = bufReader.readLine()) != null) {
				if (line.trim().equalsIgnoreCase("END"))
					break;
				if (line.trim().equals("") || line.trim().equalsIgnoreCase("START"))
					continue;
				// Rows with fewer than eight pipe-separated fields are skipped without a log
				// entry, and extra fields are ignored. Trimming removes the space
				// EngineeringSharingDWFtransfer writes before each pipe, so "AB1 |P |..." yields
				// "AB1".
				String[] columns = line.split("\\|");
				if (columns == null || columns.length < 8)
					continue;
				String pn = columns[0].trim();
				String pa = columns[1].trim();
				String pnFrom = columns[2].trim();
				String language = columns[3].trim();
				String rev = columns[4].trim();
				String dateString = columns[5].trim();
				Date updateDate = null;
				String lengthString = columns[6].trim();
				String ext = columns[7].trim();
				// An unparsable date is logged and replaced with the current time, so the row is
				// still imported.
				try {
					updateDate = dateFormat.parse(dateString);
				} catch (ParseException e) {
					e.printStackTrace();
					commentsLog.append("Date String format Wrong. Part#:" + pn + ", Date String:" + dateString + "\n");
					updateDate = new Date();
				}
				// A non-numeric length throws NumberFormatException, which nothing here catches;
				// export exits after the finally closes the session.
				long dwfLength = Long.valueOf(lengthString).longValue();
				// Rebuilds the drawing name the sender used. Part AB1, revision UNKNOWN, language
				// en and extension dwf give "AB1_UNKNOWN_en.dwf".
				String dwfFileName = pn + "_" + rev + "_" + language + "." + ext;
				// Names containing a slash or a backslash, or equal to "." or "..", are logged and
				// skipped instead of being looked up.
				if (!isPlainFileName(dwfFileName)) {
					commentsLog.append("Invalid MFG file name. FileName:" + dwfFileName + "\n");
					continue;
				}
				BB2File dwfFile = null;
				try {
					if (this.saveToFtp) {
						dwfFile = ftpHandler.getFile(dwfFileName);
					} else {
						dwfFile = fileHandler.getFile(dwfFileName);
					}
				} catch (FTPException e) {
					e.printStackTrace();
					commentsLog.append("Download MFG files error. FileName:" + dwfFileName + "\n");
					result.setSucess(false);
					result.setContext(commentsLog.toString());
					return result;
				}
				// A missing or empty drawing is skipped without a log entry and without any
				// delete.
				if (dwfFile == null || dwfFile.getContext() == null || dwfFile.getContext().length <= 0) {
					continue;
				}
				PartDwfAgent agent = new PartDwfAgent();
				agent.setDrawing(dwfFile.getContext());
				agent.setDrawingRevision(rev);
				agent.setExtension(ext);
				agent.setLanguage(language);
				agent.setLanIp("127.0.0.1");
				agent.setMacAdd("");
				agent.setPartFrom(pnFrom);
				agent.setPartNumber(pn);
				agent.setPartType(pa);
				agent.setWanIp("127.0.0.1");

				// The upload executer and the record write both run between begin and commit of
				// this one transaction.
				Context ctx = null;
				UserTransaction tx = null;
				try {
					ctx = new InitialContext();
					tx = (UserTransaction) ctx.lookup("UserTransaction");
					tx.begin();
					FTPDwfUploaderExecuter ftpDWF = new FTPDwfUploaderExecuter(agent, BB2Account.getInstance(company));
					ftpDWF.execute();
					// The key is part number, type, source and language. Revision is not part of
					// it, so a new revision of the same drawing updates the existing record.
					PartDwfPK dwfPk = new PartDwfPK();
					dwfPk.setPartNumber(pn);
					dwfPk.setPartType(pa);
					dwfPk.setPartFrom(pnFrom);
					dwfPk.setLanguage(language);
					PartDwf dwfPo = dwfDao.getPartDwfPo(dwfPk);
					if (dwfPo == null) {
						dwfPo = new PartDwf();
						dwfPo.setPk(dwfPk);
						dwfPo.setDwfExtension(ext);
						dwfPo.setDwfLength(dwfLength);
						dwfPo.setLastChangeDate(updateDate);
						dwfPo.setLastChangeUser("IMPORT");
						dwfPo.setRevision(rev);
						dwfDao.addPartDwfPo(dwfPo);
					} else {
						dwfPo.setDwfExtension(ext);
						dwfPo.setDwfLength(dwfLength);
						dwfPo.setLastChangeDate(updateDate);
						dwfPo.setLastChangeUser("IMPORT");
						dwfPo.setRevision(rev);
						dwfDao.updatePartDwfPo(dwfPo);
					}
					tx.commit();
				} catch (Exception e) {
					e.printStackTrace();
					ByteArrayOutputStream tempStream = new ByteArrayOutputStream();
					PrintStream print = new PrintStream(tempStream);
					e.printStackTrace(print);
					print.flush();
					commentsLog.append("Update MFG files error. FileName:" + dwfFileName + "\n");
					commentsLog.append("ERROR:" + "\n");
					commentsLog.append(tempStream.toString() + "\n");
					print.close();
					if (tx != null) {
						try {
							tx.rollback();
						} catch (Exception re) {
							re.printStackTrace();
						}
					}
					result.setSucess(false);
					result.setContext(commentsLog.toString());
					return result;
				}
				commentsLog.append(dwfFileName + "....OK" + "\n");
				// Deleting only after the commit means a drawing file is never removed before its
				// record is saved. A failed delete is only printed.
				try {
					if (this.saveToFtp) {
						ftpHandler.deleteFile(dwfFileName);
					} else {
						fileHandler.deleteFile(dwfFileName);
					}
				} catch (FTPException e) {
					e.printStackTrace();
				}
			}
			// The control file goes last, so an abort anywhere above leaves it in place to be
			// retried.
			try {
				if (this.saveToFtp) {
					ftpHandler.deleteFile(fileName);
				} else {
					fileHandler.deleteFile(fileName);
				}
			} catch (FTPException e) {
				e.printStackTrace();
			}
			result.setContext(commentsLog.toString());
			result.setSucess(true);
			return result;
		} else {
			commentsLog.append("***WARNING*** Do not find DWF_*.txt file \n");
			result.setSucess(false);
			result.setContext(commentsLog.toString());
			return result;
		}
		} finally {
			// Only the FTP handler is closed here; the local handler gets no close call.
			if (ftpHandler != null) {
				try {
					ftpHandler.closeConnect();
				} catch (FTPException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * rawOffset is in minutes, and integer division truncates hours toward zero. A raw offset of
	 * -330 minutes gives hours -5 and minutes 30, formatted "-05:30", so the short style returns
	 * "GMT-05:30". An offset of +600 gives "GMT+10:00". The long style adds the zone ID and
	 * display name.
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

	/**
	 * Rejects any name containing a forward or back slash, and the bare names "." and "..".
	 */
	private static boolean isPlainFileName(String name) {
		return name.indexOf('/') < 0 && name.indexOf('\\') < 0 && !name.equals(".") && !name.equals("..");
	}

}
