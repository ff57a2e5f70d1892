/*
 * Exports four lists of saleable records (bills, bill items, parts, part descriptions) as text
 * files. The date range runs from the last successful run of the task whose id is passed in, read
 * through BB2TaskLogger, to the end of the current day. All four queries run and commit in one
 * user transaction before any file is written. The files then go either to an FTP server or to a
 * local folder. Each step appends to commentsLog, which is returned as the message of the
 * BB2TaskResult on success and on failure. commentsLog lives on the instance, so a second call on
 * the same object appends after the first run's text.
 */
package bb.scheduler;

import bb.access.dao.CustomReportDao;
import bb.common.BB2File;
import bb.common.BB2Util;
import bb.common.DBAccessException;
import bb.common2.BB2Account;
import bb.doc.FTPException;
import bb.doc.FTPHandler;
import bb.doc.FileSystemHandler;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.naming.InitialContext;
import javax.transaction.UserTransaction;

import org.apache.log4j.Logger;

/**
 * Export the SALEABLE bills, bill items, parts and part descriptions changed since the last
 * successful run to FTP server or a local path, as plain text index files
 */
public class ExportSalesBOMTransfer {

	private Logger logger = Logger.getLogger(ExportSalesBOMTransfer.class);

	/**
	 * One stamp from this format is shared by the four file names of a run, so they sort and match
	 * together.
	 */
	private SimpleDateFormat stringFormat = new SimpleDateFormat("yyyyMMddHHmmss");

	private StringBuilder commentsLog = new StringBuilder();

	public BB2TaskResult export(String ip, String port, String userName, String password, String ftpPath, String saveToFtp, String localPath, String company,
			Long ii) throws IOException {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
		commentsLog.append("Start at:\t" + sdf.format(new Date()) + "\n");
		commentsLog.append("Company:\t\t" + company + "\n");
		commentsLog.append("Job Name: Export Sales Bill from 2BizBox \n");

		Date from = null;
		try {
			// A lookup failure is only printed, leaving from null, the same value as when no
			// successful run is found.
			from = BB2TaskLogger.getLogger(BB2Account.getInstance(company).getSystem()).getLastestSuccessDateById(ii);
		} catch (DBAccessException e) {
			e.printStackTrace();
		}
		Date to = BB2Util.getDateWithMaxTime(new Date());
		commentsLog.append("Last Change Date Range: FROM: " + (from == null ? null : sdf.format(from)) + "\n");
		commentsLog.append("Last Change Date Range: TO: " + sdf.format(to) + "\n");

		List bills = null;
		List billItems = null;
		List parts = null;
		List descriptions = null;
		UserTransaction tx = null;
		try {
			tx = (UserTransaction) new InitialContext().lookup("java:comp/UserTransaction");
			tx.begin();
			CustomReportDao dao = new CustomReportDao(BB2Account.getInstance(company));
			bills = dao.findSaleableBillList(from, to, 0, Integer.MAX_VALUE);
			billItems = dao.findSaleableBillItemList(from, to, 0, Integer.MAX_VALUE);
			parts = dao.findSaleablePartList(from, to, 0, Integer.MAX_VALUE);
			descriptions = dao.findSaleablePartDescriptionList(from, to, 0, Integer.MAX_VALUE);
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
			// Returning here writes no files; the log so far explains the failure.
			return new BB2TaskResult(false, commentsLog.toString());
		}

		// Any non-blank value selects FTP, even "false"; only null or blank selects the local
		// folder.
		boolean toFtp = saveToFtp != null && !saveToFtp.trim().equals("");
		String stamp = stringFormat.format(new Date());
		try {
			FTPHandler ftpHandler = null;
			FileSystemHandler fileHandler = null;
			if (toFtp) {
				// A null or blank port falls back to "21".
				ftpHandler = new FTPHandler(ip, (port == null || port.trim().equals("")) ? "21" : port, userName, password, ftpPath);
				ftpHandler.startConnect();
			} else {
				fileHandler = new FileSystemHandler(localPath);
				fileHandler.startConnect();
			}
			upload(ftpHandler, fileHandler, "BILL_" + stamp, bills);
			upload(ftpHandler, fileHandler, "BILLITEM_" + stamp, billItems);
			upload(ftpHandler, fileHandler, "PART_" + stamp, parts);
			upload(ftpHandler, fileHandler, "PARTDESC_" + stamp, descriptions);
			// Reached only when all four uploads succeed, because an FTPException returns from the
			// catch below first.
			if (toFtp)
				ftpHandler.closeConnect();
			else
				fileHandler.closeConnect();
		} catch (FTPException e) {
			logger.error("export sales BOM failed", e);
			commentsLog.append("Exception when upload :\t" + e.getMessage() + "\n");
			return new BB2TaskResult(false, commentsLog.toString());
		}
		commentsLog.append("\n++++++++++++++ End at: " + sdf.format(new Date()));
		return new BB2TaskResult(true, commentsLog.toString());
	}

	/**
	 * One index file: START, one line per record, END.
	 */
	private void upload(FTPHandler ftpHandler, FileSystemHandler fileHandler, String name, List records) throws FTPException {
		// Each record is written through its toString with CRLF endings; two records give four
		// lines: START, both records, END.
		StringBuffer text = new StringBuffer("START\r\n");
		if (records != null) {
			for (Object record : records) {
				text.append(record).append("\r\n");
			}
		}
		text.append("END\r\n");
		BB2File file = new BB2File();
		// getBytes() here uses the platform's default charset.
		file.setContext(text.toString().getBytes());
		file.setExt("txt");
		file.setFilename(name + ".txt");
		if (ftpHandler != null)
			ftpHandler.uploadFile(file);
		else
			fileHandler.uploadFile(file);
		// The count is logged only after the file is stored, and a null list counts as 0.
		commentsLog.append("Total " + name + " Record :\t" + (records == null ? 0 : records.size()) + "\n");
	}
}
