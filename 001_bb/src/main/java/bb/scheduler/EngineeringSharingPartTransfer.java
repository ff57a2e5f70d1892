/*
 * Exports parts, their per-language descriptions, bills, bill items and engineering changes that
 * changed within a date window, writing them as pipe-delimited text files to an FTP server or to a
 * local folder. export stores the parameters in fields and works out the window from the task's
 * last successful run. It then queries EngineeringSharingDao inside a JTA UserTransaction and
 * calls generateZipFileAndUploadtoFtp up to ten times, stopping at the first attempt that throws
 * no IOException. Both methods append to the shared commentsLog buffer, which becomes the context
 * of the returned BB2TaskResult. The transfer task in this document creates a new instance for
 * each run.
 */
package bb.scheduler;

import bb.access.dao.EngineeringSharingDao;
import bb.access.po.Bill;
import bb.access.po.BillItem;
import bb.access.po.EngineeringChange;
import bb.access.po.EngineeringSharing;
import bb.access.po.Part;
import bb.access.po.PartDescription;
import bb.common.BB2File;
import bb.common.BB2Util;
import bb.common.DBAccessException;
import bb.common2.BB2Account;
import bb.doc.FTPException;
import bb.doc.FTPHandler;
import bb.doc.FileSystemHandler;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import javax.naming.InitialContext;
import javax.transaction.UserTransaction;

import org.apache.log4j.Logger;

public class EngineeringSharingPartTransfer {
	private static Logger logger = Logger.getLogger(ExportDWFData.class);
	/**
	 * Stamps the output file names to the second, so the five files from one attempt usually share
	 * the same stamp and differ only by their prefix.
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

	/**
	 * Run log filled by both export and generateZipFileAndUploadtoFtp; it is never cleared, so a
	 * second export on the same instance would also return the first run's text.
	 */
	private StringBuffer commentsLog = new StringBuffer();

	/**
	 * Computed once per instance from the JVM default time zone, for example "(GMT+08:00)", and
	 * written only into the run log.
	 */
	private String timeZoneString = getTimeZoneString();

	/**
	 * Returns a result whose success flag is true only if the queries ran and one of the upload
	 * attempts completed; taskId selects the last successful run used as the lower date bound.
	 */
	public BB2TaskResult export(String addressId, String company, String ip,
			String port, String userName, String password, String ftpPath, String saveToFtp, String localPath,
			String daysBefore, Long taskId) throws IOException {
		BB2TaskResult result = new BB2TaskResult();

		this.ftpServer = ip;
		this.addressId = addressId;
		this.company = company;
		this.ftpUsername = userName;
		this.ftpPassword = password;
		// Any non-blank value, including "false", selects FTP, and a blank value selects the local
		// folder; the parameter must not be null, because trim is called on it.
		this.saveToFtp = !saveToFtp.trim().equals("");
		this.ftpPath = ftpPath;
		this.localPath = localPath;

		if (daysBefore == null || daysBefore.trim().equals("")) {
			this.daysBefore = 1;
		} else {
			// A non-numeric value throws NumberFormatException here, before the try blocks, so it
			// leaves export instead of being logged.
			this.daysBefore = Integer.valueOf(daysBefore);
		}

		// A null or blank port falls back to the standard FTP port "21".
		this.ftpPort = (port == null || port.trim().equalsIgnoreCase("")) ? "21"
				: port;

		SimpleDateFormat sdf = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss:SSS");
		this.commentsLog.append("Start at:\t" + sdf.format(new Date()) + "\n");
		this.commentsLog.append("Time Zone:\t\t" + this.timeZoneString + "\n");
		this.commentsLog.append("Company:\t\t" + company + "\n");
		this.commentsLog
				.append("Job Name: Transfer Part and Bill Info to 2BizBox \n\n");

		Date from = null;

		// If this lookup throws DBAccessException, from stays null and the sharing record's last
		// change date is used instead.
		try {
			from = BB2TaskLogger.getLogger(
					BB2Account.getInstance(this.company).getSystem())
					.getLastestSuccessDateById(taskId);
		} catch (DBAccessException e1) {
			e1.printStackTrace();
		}
		List<Part> resultPart = null;
		List<Bill> bill = null;
		Collection<EngineeringChange> ecn = null;

		int maxTry = 10;
		boolean isSuccess = false;

		UserTransaction tx = null;
		try {
			InitialContext ctx = new InitialContext();
			// The DAO work and the uploads all run inside this transaction, which is looked up in
			// JNDI under the name "UserTransaction".
			tx = (UserTransaction) ctx.lookup("UserTransaction");
			tx.begin();

			EngineeringSharingDao dao = new EngineeringSharingDao(
					BB2Account.getInstance(this.company));

			try {
				String sharingTable = "EngineeringSharingItem";
				String sharingSqlTable = "pn_trans_list";
				EngineeringSharing engshare = dao
						.getEngineeringSharingPoById(addressId);

				// A non-blank sharing rule makes the DAO load temporary sharing items first, and
				// every later query then reads the temporary entity and table instead of the
				// regular ones.
				if (engshare != null
						&& BB2Util.isNotEmptyString(engshare
								.getEngineeringSharingRule())) {

					dao.roadTempEngSharingItem(addressId);
					sharingTable = "TempEngineeringSharingItem";
					sharingSqlTable = "temp_pn_trans_list";
				}

				// The sharing record's date is used only when no successful run was found; if both
				// are missing, from stays null and is passed to the DAO as is.
				if (engshare != null && from == null) {
					from = engshare.getLastChangeDate();
				}

				Calendar now = Calendar.getInstance();
				Date to = BB2Util.getDateWithMaxTime(now.getTime());

				if (from != null) {
					this.commentsLog.append("Last Change Date Range: FROM: "
							+ sdf.format(from) + "\n");
				}
				if (to != null) {
					this.commentsLog.append("Last Change Date Range: TO: "
							+ sdf.format(to) + "\n\n");
				}
				// This call gets the SQL table name, while the three finders below get the entity
				// name for the same data.
				dao.updatedEngineerSharingPart(sharingSqlTable, addressId,
						from, to);
				resultPart = (List<Part>) dao.findUpdatedPart(sharingTable,
						this.addressId, from, to);
				bill = (List<Bill>) dao.findUpdatedBill(sharingTable,
						this.addressId, from, to);
				ecn = dao.findUpdatedECN(sharingTable, addressId, from, to);
				this.commentsLog.append("Total Parts Record :\t"
						+ resultPart.size() + "\n");
				this.commentsLog.append("Total Bill Record :\t"
						+ bill.size() + "\n");

				this.commentsLog.append("Total ECN Record :\t"
						+ ecn.size() + "\n");

			} catch (DBAccessException e) {
				this.commentsLog.append("\n Exception when query database:"
						+ e.getMessage() + "\n");
				// Rethrown so that the outer catch logs it again and rolls back the transaction.
				throw e;
			}

			// Each attempt rebuilds and uploads all five files from the same query results.
			// Example: if attempts 1 and 2 throw and attempt 3 succeeds, the log gets two
			// "Attempt" lines and the loop stops with isSuccess true.
			for (int tryTimes = 1; tryTimes <= maxTry && !isSuccess; tryTimes++) {
				try {
					generateZipFileAndUploadtoFtp(resultPart, bill, ecn);
					isSuccess = true;
				} catch (IOException e) {
					isSuccess = false;
					this.commentsLog.append("\n Attempt " + tryTimes
							+ " , Exception when upload to FTP:"
							+ e.getMessage() + "\n");
				}
			}
			// The commit also runs when all ten attempts failed; rollback happens only when the
			// queries, the commit or the transaction setup throw.
			tx.commit();
		} catch (Exception e) {
			e.printStackTrace();
			this.commentsLog.append("Exception when query :\t" + e.getMessage()
					+ "\n");
			if (tx != null) {
				try {
					tx.rollback();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
		this.commentsLog.append("\nEnd at: " + sdf.format(new Date()) + "\n");

		// Success reflects the query and the upload loop, not the commit outcome.
		result.setSucess(isSuccess);
		result.setContext(this.commentsLog.toString());

		return result;
	}

	@SuppressWarnings({ "rawtypes" })
	private void generateZipFileAndUploadtoFtp(List<Part> partList, List<Bill> bill,
			Collection<EngineeringChange> ecn)
			throws IOException {
		// Nothing is written at all when no parts, bills or engineering changes were found.
		if ((partList != null && partList.size() > 0) || (bill != null && bill.size() > 0)
				|| (ecn != null && ecn.size() > 0)) {

			FTPHandler ftpHandler = null;
			FileSystemHandler fileHandler = null;

			try {

				// In FTP mode the connection is opened and switched to binary transfer before any
				// file is built; otherwise the files are written through a FileSystemHandler
				// rooted at localPath.
				if (this.saveToFtp) {
					ftpHandler = new FTPHandler(this.ftpServer, this.ftpPort, this.ftpUsername,
							this.ftpPassword, this.ftpPath);
					ftpHandler.startConnect();
					ftpHandler.setBinMode(true);
				} else {
					fileHandler = new FileSystemHandler(this.localPath);
				}

				StringBuffer ps = new StringBuffer("START\r\n");
				StringBuffer pd = new StringBuffer("START\r\n");
				StringBuffer bm = new StringBuffer("START\r\n");
				StringBuffer bn = new StringBuffer("START\r\n");

				StringBuffer ecnContext = new StringBuffer("START\r\n");

				logger.debug("###Export Parts start...");
				java.text.SimpleDateFormat dateFormate = new java.text.SimpleDateFormat(
						"yyyy-MM-dd");
				SimpleDateFormat dateTimeFormate = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				// Each part becomes one PART record with 15 pipe-separated fields in this order,
				// with the part number, type and revision upper-cased.
				for (Part element : partList) {
					String pn = element.getPk().getPartNumber()
							.toUpperCase();
					String pa = element.getPk().getPartType()
							.toUpperCase();
					String rv = element.getRevision().toUpperCase();
					String rvd = "";
					String unit = element.getPartUnit();
					String owner = element.getOwner();
					String mn = element.getModelNumber();
					String wt = String.valueOf(element.getShippingWeight());
					String wtu = element.getShippingWeightUnit();
					String createdDate = " ";
					String LDATE = dateTimeFormate.format(element
							.getLastChangeDate());
					String ed = element.getDescription();
					String LUSER = element.getLastUser();
					String engGroup = element.getEngGroup();
					String securityLevel = element.getSecurityLevel();

					// A date that cannot be formatted, such as a missing revision date, is written
					// as a single space so the field count stays fixed.
					try {
						rvd = dateFormate.format(element.getRevisionDate());
					} catch (Exception e) {
						rvd = " ";
					}

					try {
						createdDate = dateFormate
								.format(element.getCreatedDate());
					} catch (Exception e) {
						createdDate = " ";
					}

					// Pipes and line breaks are stripped from the description because they would
					// split the record into extra fields or lines.
					ed = removeSpecialChar(ed);

					String line = pn + "|" + pa + "|" + rv + "|" + rvd + "|"
							+ unit + "|" + ed + "|" + owner + "|" + mn + "|"
							+ wt + "|" + wtu + "|" + createdDate + "|" + LDATE
							+ "|" + LUSER + "|" + engGroup + "|"
							+ securityLevel;
					ps.append(line + "\r\n");
					
					// Language descriptions go to the DESC file with their key values as stored,
					// unlike the upper-cased part keys in PART.
					if (element.getMultiLanguage() != null
							&& element.getMultiLanguage().size() > 0) {
						Iterator iter = element.getMultiLanguage().iterator();
						while (iter.hasNext()) {
							PartDescription pdElement = (PartDescription) iter
									.next();
							String pdPn = pdElement.getPk().getPartNumber();
							String pdPa = pdElement.getPk().getPartType();
							String pdLang = pdElement.getPk().getLanguageCode();
							String pdDesc = pdElement.getDescription();
							String pdStatus = pdElement.getStatus();
							pdDesc = removeSpecialChar(pdDesc);

							String pdLine = pdPn + "|" + pdPa + "|" + pdLang
									+ "|" + pdDesc + "|" + pdStatus;

							pd.append(pdLine + "\r\n");
						}
					}
					
					this.commentsLog.append(pn + "," + rv + "," + LDATE
							+ " ......OK\n");
				}
				ps.append("END\r\n");
				pd.append("END\r\n");
				BB2File psFile = new BB2File();
				BB2File pdFile = new BB2File();

				psFile.setContext(ps.toString().getBytes());
				pdFile.setContext(pd.toString().getBytes());

				psFile.setExt("txt");
				pdFile.setExt("txt");

				psFile.setFilename("PART_" + this.stringFormat.format(new Date()) + ".txt");
				pdFile.setFilename("DESC_" + this.stringFormat.format(new Date()) + ".txt");

				// PART and DESC are uploaded before the bills are processed, so if a later step
				// fails they are already sent, and the retry uploads them again.
				if (this.saveToFtp) {
					ftpHandler.uploadFile(psFile);
					ftpHandler.uploadFile(pdFile);
				} else {
					fileHandler.uploadFile(psFile);
					fileHandler.uploadFile(pdFile);
				}

				for (Bill billElement : bill) {
					String billNumber = billElement.getPk().getBillNumber().toUpperCase();
					String ba = billElement.getPk().getBillType().toUpperCase();
					String lastUser = billElement.getLastChangeUser();
					String ldateString = dateTimeFormate.format(billElement.getLastChangeDate());
					String origin = billElement.getOrigin();
					String rbFlag = billElement.getRbFlag();
					// A missing created date gives an empty field here, while a missing part date
					// gives a single space.
					String createdString = "";
					if (billElement.getCreatedDate() != null) {
						createdString = dateTimeFormate.format(billElement.getCreatedDate());
					}

					String line = billNumber + "|" + ba + "|" + lastUser + "|"
							+ ldateString + "|" + origin + "|" + rbFlag + "|" + createdString;

					bm.append(line + "\r\n");
					
					if (billElement.getBillItem() != null && billElement.getBillItem().size() > 0) {
						Iterator iter = billElement.getBillItem().iterator();
						while (iter.hasNext()) {
							BillItem bnElement = (BillItem) iter.next();

							String bnBn = bnElement.getPk().getBillNumber();
							String bnBa = bnElement.getPk().getBillType();
							String bnItem = bnElement.getPk().getBillItemNumber();
							String bnPn = bnElement.getPartNumber();
							String bnpa = bnElement.getPartType();
							String bnQty = String.valueOf(bnElement.getPartQuantity());
							String bnSpare = bnElement.getSparePart();

							String bnLine = bnBn + "|" + bnBa + "|" + bnItem
									+ "|" + bnPn + "|" + bnpa + "|" + bnQty
									+ "|" + bnSpare;

							bn.append(bnLine + "\r\n");
						}
					}
					this.commentsLog.append(billNumber + "," + ba + "," + ldateString +" ......OK\r\n");
				}
				bm.append("END\r\n");
				bn.append("END\r\n");
				BB2File bmFile = new BB2File();
				BB2File bnFile = new BB2File();

				bmFile.setContext(bm.toString().getBytes());
				bnFile.setContext(bn.toString().getBytes());

				bmFile.setExt("txt");
				bnFile.setExt("txt");

				bmFile.setFilename("BM_" + this.stringFormat.format(new Date()) + ".txt");
				bnFile.setFilename("BN_" + this.stringFormat.format(new Date()) + ".txt");
				
				
				this.commentsLog.append("ECN export begin\n\r");
				for (EngineeringChange ecnItem : ecn) {
					// Unlike the other files, the ECN dates and flags are written through string
					// concatenation of the values, not through the date formats above. The line
					// also ends with the company name and status.
					String line = ecnItem.getEngineeringChangeNumber() + "|"
							+ ecnItem.getDueDate() + "|"
							+ ecnItem.getLastChangeDate() + "|"
							+ ecnItem.getEffectiveDate() + "|"
							+ ecnItem.getEngineeringChangeDate() + "|"
							+ ecnItem.getPartNumber() + "|"
							+ ecnItem.getPartType() + "|" + ecnItem.getOldRev()
							+ "|" + ecnItem.getNewRev() + "|"
							+ ecnItem.getHaveDrawingRevised() + "|"
							+ ecnItem.getDrawingRevisedDate() + "|"
							+ ecnItem.getOriginator() + "|"
							+ removeSpecialChar(ecnItem.getDescription()) + "|"
							+ ecnItem.getInventoryAction() + "|"
							+ ecnItem.getInventoryModify() + "|"
							+ ecnItem.getInventoryScrap() + "|"
							+ ecnItem.getInventoryUseAsIs() + "|"
							+ ecnItem.getOnorderAction() + "|"
							+ ecnItem.getOnorderModify() + "|"
							+ ecnItem.getOnorderScrap() + "|"
							+ ecnItem.getOnorderUseAsIs() + "|"
							+ ecnItem.isHold() + "|" + this.company + "|" + ecnItem.getStatus();
					ecnContext.append(line + "\r\n");
					this.commentsLog.append(ecnItem.getEngineeringChangeNumber() + " ......export OK\r\n");
				}

				ecnContext.append("END\r\n");
				
				BB2File EcnFile = new BB2File();
				EcnFile.setContext(ecnContext.toString().getBytes());
				EcnFile.setExt("txt");
				EcnFile.setFilename("ECN_" + this.stringFormat.format(new Date()) + ".txt");
				
				if (this.saveToFtp) {
					ftpHandler.uploadFile(bmFile);
					ftpHandler.uploadFile(bnFile);
					ftpHandler.uploadFile(EcnFile);
				} else {
					fileHandler.uploadFile(bmFile);
					fileHandler.uploadFile(bnFile);
					fileHandler.uploadFile(EcnFile);
				}


			} catch (Exception e) {
				e.printStackTrace();
				throw new IOException(e);
			} finally {
				// Only FTP mode holds a connection; it is closed even when building or uploading
				// failed.
				if (saveToFtp) {
					if (ftpHandler != null) {
						try {
							ftpHandler.closeConnect();
						} catch (FTPException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}

	/**
	 * Formats the raw offset of the default zone, without daylight saving, as hours and minutes.
	 * Example: -12600000 ms is -210 minutes, giving hours -3 (integer division truncates) and
	 * minutes 30, so the result is "GMT-03:30". +19800000 ms is 330 minutes, so the result is
	 * "GMT+05:30".
	 */
	private static String getTimeZoneString(boolean shortStyle) {
		TimeZone timeZone = TimeZone.getDefault();
		int rawOffset = timeZone.getRawOffset() / 60000;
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
			// Two-digit hours already carry their own minus sign, so only the positive case gets a
			// "+" added below.
			hrStr = Integer.toString(hours);
		}
		String minStr = minutes < 10 ? "0" + Integer.toString(minutes)
				: Integer.toString(minutes);

		if (shortStyle) {
			return "GMT" + (timeZone.getRawOffset() >= 0 ? "+" : "") + hrStr
					+ ":" + minStr;
		} else
			return "(GMT " + (timeZone.getRawOffset() >= 0 ? "+" : "") + hrStr
					+ ":" + minStr + ") " + timeZone.getID() + ", "
					+ timeZone.getDisplayName();

	}

	/**
	 * Wraps the short style in parentheses, for example "(GMT+05:30)".
	 */
	private static String getTimeZoneString() {
		String gmt = getTimeZoneString(true);
		return "(" + gmt + ")";

	}

	/**
	 * Makes free text fit a single pipe-delimited field. Null becomes empty, pipes are removed,
	 * CRLF and LF are deleted without adding a space, and runs of spaces are reduced to one. A
	 * lone CR is kept. Example: " a|b\r\n  c " becomes "ab  c" and then "ab c".
	 */
	private static String removeSpecialChar(String description) {
		if (description == null)
			description = "";
		description = description.trim().replaceAll("\\|", "").trim();
		while ((description.length() >= 2)
				&& (description.substring(0, 2).equals("\r\n"))) {
			description = description.substring(2);
		}
		while ((description.length() >= 1)
				&& (description.substring(0, 1).equals("\n"))) {
			description = description.substring(1);
		}
		int i = description.indexOf("\r\n");
		while (i >= 0) {
			description = description.substring(0, i)
					+ description.substring(i + 2);
			i = description.indexOf("\r\n");
		}
		i = description.indexOf("\n");
		while (i >= 0) {
			description = description.substring(0, i)
					+ description.substring(i + 1);
			i = description.indexOf("\n");
		}
		i = description.indexOf("  ");
		// Each pass replaces one double space with a single space, so a run of four spaces becomes
		// two and then one.
		while (i >= 0) {
			description = description.substring(0, i) + " "
					+ description.substring(i + 2);
			i = description.indexOf("  ");
		}
		return description;
	}

}
