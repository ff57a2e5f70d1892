/*
 * Imports engineering data into the company database from pipe-delimited text files taken from an
 * FTP directory or a local folder. receiver picks one file for each of the PART_, DESC_, BM_, BN_
 * and ECN_ prefixes, then runs updatePsPd, updateBmBn and updateECN in that order, each inside its
 * own UserTransaction. It deletes the source files only when all three report success. The parts
 * step records each saved Part in partMap so that the bill step can flag the same object, and the
 * bill and ECN steps write their change logs through the dao field that receiver creates, so they
 * must run after it. Each step compares old and new values through getComparedString and the field
 * lists from getNeedCompareFields, and stores a log entry only when something differs, while
 * progress and errors collect in commentsLog, which becomes the task result's context.
 */
package bb.scheduler;

import bb.access.dao.BillDao;
import bb.access.dao.EngineeringChangeDao;
import bb.access.dao.EngineeringSharingDao;
import bb.access.dao.PartDao;
import bb.access.po.Bill;
import bb.access.po.BillItem;
import bb.access.po.EngineeringChange;
import bb.access.po.PO;
import bb.access.po.PVFactory;
import bb.access.po.Part;
import bb.access.po.PartDescription;
import bb.biz.Executer;
import bb.biz.eng.checker.NewEngineeringChangeNumberFilter;
import bb.common.BB2File;
import bb.common.BB2Util;
import bb.common.BillItemPK;
import bb.common.BillPK;
import bb.common.BillVO;
import bb.common.Constant.EngineeringSharingImportDataType;
import bb.common.Constant.EngineeringSharingImportType;
import bb.common.EngineeringChangeVO;
import bb.common.EngineeringSharingImportLogVO;
import bb.common.PartDescriptionPK;
import bb.common.PartDescriptionVO;
import bb.common.PartPK;
import bb.common.PartVO;
import bb.common.VO;
import bb.common2.BB2Account;
import bb.doc.FTPException;
import bb.doc.FTPHandler;
import bb.doc.FileSystemHandler;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import javax.naming.InitialContext;
import javax.transaction.UserTransaction;

import org.apache.commons.net.ftp.FTPFile;

@SuppressWarnings({ "rawtypes" })
public class EngineeringSharingPartReceiver {
	// Company key passed to BB2Account.getInstance by every DAO built in this class; receiver sets
	// it before any import step runs.
	private String company = null;
	private String ftpServer = null;
	// Default control port, replaced by receiver's port argument unless that argument is null or
	// blank.
	private String ftpPort = "21";
	private String ftpUsername = null;
	private String ftpPassword = null;
	private String ftpPath = null;
	// Chooses the file source: true reads and deletes through FTPHandler, false through
	// FileSystemHandler on localPath.
	private boolean saveToFtp = true;
	private String localPath = null;
	// Text report built up during a run; receiver copies it into the BB2TaskResult context on
	// every return path.
	private StringBuffer commentsLog = new StringBuffer();
	// Computed once per instance when it is constructed, from the JVM default time zone, and
	// printed in the report header.
	private String timeZoneString = getTimeZoneString();
	// Created by receiver; updateBmBn and updateECN use it for their import logs, so it must be
	// set before they are called.
	private EngineeringSharingDao dao = null;
	// Parts saved by updatePsPd, keyed by PartPK, so updateBmBn changes the same Part object
	// instead of loading it again.
	private Map<PartPK,Part> partMap = new HashMap<>();

	// Runs one import: it fetches the files, imports parts, bills and ECNs, and deletes the files
	// only when every step succeeds. The returned result is successful only if a non-empty PART_
	// file was found and all three steps returned true.
	public BB2TaskResult receiver(String company, String ip, String port, String userName,
			String password, String ftpPath, String saveToFtp, String localPath)
			throws IOException {
		BB2TaskResult result = new BB2TaskResult();
		this.ftpServer = ip;
		this.company = company;
		this.ftpUsername = userName;
		this.ftpPassword = password;
		// Any non-blank text turns on FTP mode and a blank string selects the local folder; a null
		// argument throws NullPointerException here.
		this.saveToFtp = !saveToFtp.trim().equals("");
		this.ftpPath = ftpPath;
		this.localPath = localPath;
		this.ftpPort = (port == null || port.trim().equalsIgnoreCase("")) ? "21"
				: port;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
		commentsLog.append("Start at:" + sdf.format(new Date()) + "\n");
		commentsLog.append("Time Zone:" + timeZoneString + "\n");
		commentsLog.append("Company:" + company + "\n");
		commentsLog
				.append("Job Name: Update 2BizBox Engineering Parts Info. \n\n");

		FTPHandler ftpHandler = null;
		FileSystemHandler fileHandler = null;
		String psFileName = null;
		String pdFileName = null;
		String bmFileName = null;
		String bnFileName = null;
		String ecnFileName = null;
		BB2File psListFile = null;
		BB2File pdListFile = null;
		BB2File bmListFile = null;
		BB2File bnListFile = null;
		BB2File ecnListFile = null;

		// Built before the files are fetched because updateBmBn and updateECN read this field
		// rather than creating their own DAO.
		dao = new EngineeringSharingDao(BB2Account.getInstance(this.company));
		// The FTP session is ended on every way out of the run, successful or failing.
		try {
		try {
			if (this.saveToFtp) {
				// Connects in binary mode so the file bytes reach BB2File unchanged before they
				// are decoded as text.
				ftpHandler = new FTPHandler(ftpServer, ftpPort, ftpUsername,
						ftpPassword, this.ftpPath);
				ftpHandler.startConnect();
				ftpHandler.setBinMode(true);
				// Each prefix is listed separately, and the oldest file of each list is chosen on
				// its own, without matching suffixes across prefixes.
				List psList = ftpHandler.getFilesPropertyStartWith("PART_");

				List pdList = ftpHandler.getFilesPropertyStartWith("DESC_");

				List bmList = ftpHandler.getFilesPropertyStartWith("BM_");

				List bnList = ftpHandler.getFilesPropertyStartWith("BN_");

				List ecnList = ftpHandler.getFilesPropertyStartWith("ECN_");

				// Keeps the file with the earliest timestamp; the comparison is strict, so on
				// equal times the first file in the listing wins. Example: PART_A (10:00) and
				// PART_B (09:00) give PART_B.
				if (psList != null && psList.size() > 0) {
					Date minDate = null;
					for (Iterator iter = psList.iterator(); iter.hasNext();) {
						FTPFile psFile = (FTPFile) iter.next();
						Calendar cal = psFile.getTimestamp();
						Date date = cal.getTime();
						if (minDate == null) {
							minDate = date;
							psFileName = psFile.getName();
						}
						if (date.compareTo(minDate) < 0) {
							minDate = date;
							psFileName = psFile.getName();
						}
					}
				}
				// Without a PART_ file nothing is downloaded here, and the check after the try
				// block then reports the warning and fails the run.
				if (!(psFileName == null || psFileName.trim().equals(""))) {
					psListFile = ftpHandler.getFile(psFileName);
				}

				if (pdList != null && pdList.size() > 0) {
					Date minDate = null;
					for (Iterator iter = pdList.iterator(); iter.hasNext();) {
						FTPFile pdFile = (FTPFile) iter.next();
						Calendar cal = pdFile.getTimestamp();
						Date date = cal.getTime();
						if (minDate == null) {
							minDate = date;
							pdFileName = pdFile.getName();
						}
						if (date.compareTo(minDate) < 0) {
							minDate = date;
							pdFileName = pdFile.getName();
						}
					}
				}
				if (!(pdFileName == null || pdFileName.trim().equals(""))) {
					pdListFile = ftpHandler.getFile(pdFileName);
				}

				if (bmList != null && bmList.size() > 0) {
					Date minDate = null;
					for (Iterator iter = bmList.iterator(); iter.hasNext();) {
						FTPFile bmFile = (FTPFile) iter.next();
						Calendar cal = bmFile.getTimestamp();
						Date date = cal.getTime();
						if (minDate == null) {
							minDate = date;
							bmFileName = bmFile.getName();
						}
						if (date.compareTo(minDate) < 0) {
							minDate = date;
							bmFileName = bmFile.getName();
						}
					}
				}
				if (!(bmFileName == null || bmFileName.trim().equals(""))) {
					bmListFile = ftpHandler.getFile(bmFileName);
				}

				if (bnList != null && bnList.size() > 0) {
					Date minDate = null;
					for (Iterator iter = bnList.iterator(); iter.hasNext();) {
						FTPFile bnFile = (FTPFile) iter.next();
						Calendar cal = bnFile.getTimestamp();
						Date date = cal.getTime();
						if (minDate == null) {
							minDate = date;
							bnFileName = bnFile.getName();
						}
						if (date.compareTo(minDate) < 0) {
							minDate = date;
							bnFileName = bnFile.getName();
						}
					}
				}
				if (!(bnFileName == null || bnFileName.trim().equals(""))) {
					bnListFile = ftpHandler.getFile(bnFileName);
				}

				if (ecnList != null && ecnList.size() > 0) {
					Date minDate = null;
					for (Iterator iter = ecnList.iterator(); iter.hasNext();) {
						FTPFile ecnFile = (FTPFile) iter.next();
						Calendar cal = ecnFile.getTimestamp();
						Date date = cal.getTime();
						if (minDate == null) {
							minDate = date;
							ecnFileName = ecnFile.getName();
						}
						if (date.compareTo(minDate) < 0) {
							minDate = date;
							ecnFileName = ecnFile.getName();
						}
					}
				}
				if (!(ecnFileName == null || ecnFileName.trim().equals(""))) {
					ecnListFile = ftpHandler.getFile(ecnFileName);
				}
			} else {
				fileHandler = new FileSystemHandler(this.localPath);
				// Lists the local folder; directories are ignored by both loops below.
				File[] psPdlist = fileHandler.findFile();
				// Find the oldest modification date among the local files
				Date minDate = null;
				if (psPdlist != null && psPdlist.length > 0) {
					for (int i = 0; i < psPdlist.length; i++) {
						if (!psPdlist[i].isDirectory()) {
							File file = psPdlist[i];
							if (minDate == null)
								minDate = new Date(psPdlist[i].lastModified());
							Date dateFile = new Date(file.lastModified());
							if (dateFile.compareTo(minDate) < 0) {
								minDate = dateFile;
							}
						}
					}
				}

				// Pick the oldest files and the files sharing their name suffix
				if (psPdlist != null && psPdlist.length > 0) {
					// Starts empty; until a prefixed file sets the suffix, only files of the
					// oldest date are picked.
					String tailFileName = "";
					// Files are scanned in listing order, so a file matched only by suffix is
					// picked only if it comes after the prefixed file that set the suffix.
					// Example: PART_A1.txt with the oldest time sets the suffix to A1.txt, and a
					// later DESC_A1.txt is then picked even if it is newer.
					for (int i = 0; i < psPdlist.length; i++) {
						if (!psPdlist[i].isDirectory()) {
							File file = psPdlist[i];
							Date dateFile = new Date(file.lastModified());
							if (dateFile.compareTo(minDate) == 0
									|| (!tailFileName.equals("") && psPdlist[i].getName().contains(
											tailFileName))) {
								// The prefix is cut off, five characters for PART_ and DESC_,
								// three for BM_ and BN_, four for ECN_, and the rest becomes the
								// suffix that later files are matched against.
								if (psPdlist[i].getName().startsWith("PART_")) {
									psFileName = psPdlist[i].getName();
									tailFileName = psFileName.substring(5,
											psPdlist[i].getName().length());
								} else if (psPdlist[i].getName().startsWith(
										"DESC_")) {
									pdFileName = psPdlist[i].getName();
									tailFileName = pdFileName.substring(5,
											psPdlist[i].getName().length());
								} else if (psPdlist[i].getName().startsWith(
										"BM_")) {
									bmFileName = psPdlist[i].getName();
									tailFileName = bmFileName.substring(3,
											psPdlist[i].getName().length());
								} else if (psPdlist[i].getName().startsWith(
										"BN_")) {
									bnFileName = psPdlist[i].getName();
									tailFileName = bnFileName.substring(3,
											psPdlist[i].getName().length());
								} else if (psPdlist[i].getName().startsWith(
										"ECN_")) {
									ecnFileName = psPdlist[i].getName();
									tailFileName = ecnFileName.substring(4,
											psPdlist[i].getName().length());
								}
							}
						}
					}
				}
				// Only the names chosen above are loaded; a prefix with no chosen file leaves its
				// BB2File null, and updateBmBn and updateECN treat a null file as nothing to
				// import.
				if (!(psFileName == null || psFileName.trim().equals(""))) {
					psListFile = fileHandler.getFile(psFileName);
				}

				if (!(pdFileName == null || pdFileName.trim().equals(""))) {
					pdListFile = fileHandler.getFile(pdFileName);
				}

				if (!(bmFileName == null || bmFileName.trim().equals(""))) {
					bmListFile = fileHandler.getFile(bmFileName);
				}

				if (!(bnFileName == null || bnFileName.trim().equals(""))) {
					bnListFile = fileHandler.getFile(bnFileName);
				}

				if (!(ecnFileName == null || ecnFileName.trim().equals(""))) {
					ecnListFile = fileHandler.getFile(ecnFileName);
				}
			}
		} catch (FTPException e) {
			e.printStackTrace();
			commentsLog.append("INIT FILESYSTEM OR FTP SERVER error\n");
			result.setSucess(false);
			result.setContext(commentsLog.toString());
			return result;
		}
		// The PART_ file is the trigger for the run: an empty or missing one skips every import,
		// including the BM_ and ECN_ files.
		if (psFileName != null && !psFileName.trim().equals("")
				&& psListFile != null && psListFile.getContext() != null
				&& psListFile.getContext().length > 0) {
			// The three steps run one after another without stopping on failure, and each commits
			// its own transaction, so parts can stay committed while a later bill or ECN step
			// rolls back.
			boolean isPartImportSuccess = updatePsPd(psListFile, pdListFile);
			boolean isBOMImportSuccess = updateBmBn(bmListFile, bnListFile);
			boolean isECNImportSuccess = updateECN(ecnListFile);

			try {
				// Files are removed only after a complete success, so a failed run is retried with
				// the same files the next time it runs.
				if (isPartImportSuccess && isBOMImportSuccess
						&& isECNImportSuccess) {
					if (this.saveToFtp) {
						ftpHandler.deleteFile(psFileName);

						ftpHandler.deleteFile(pdFileName);

						ftpHandler.deleteFile(bmFileName);

						ftpHandler.deleteFile(bnFileName);

						ftpHandler.deleteFile(ecnFileName);
					} else {
						fileHandler.deleteFile(psFileName);

						fileHandler.deleteFile(pdFileName);

						fileHandler.deleteFile(bmFileName);

						fileHandler.deleteFile(bnFileName);

						fileHandler.deleteFile(ecnFileName);

					}
				}
			} catch (FTPException e) {
				// A delete failure is only printed; the result below still reflects the import
				// steps alone.
				e.printStackTrace();
			}

			result.setContext(commentsLog.toString());
			result.setSucess(isPartImportSuccess && isBOMImportSuccess
					&& isECNImportSuccess);
			return result;

		} else {
			commentsLog.append("***WARNING*** Do not find PART_*.txt file \n");
			result.setSucess(false);
			result.setContext(commentsLog.toString());
			return result;
		}
		} finally {
			if (ftpHandler != null) {
				try {
					ftpHandler.closeConnect();
				} catch (FTPException e) {
					e.printStackTrace();
				}
			}
		}
	}

	// Returns the bean property names that getComparedString checks for each import data type. An
	// unknown type gives an empty set, and getComparedString then compares every field declared on
	// the new object's class.
	private HashSet<String> getNeedCompareFields(String type) {
		HashSet<String> needCompareFields = new HashSet<String>();
		if (type.equalsIgnoreCase(EngineeringSharingImportDataType.Part)) {
			needCompareFields.add("revision");
			needCompareFields.add("revisionDate");
			needCompareFields.add("partUnit");
			needCompareFields.add("description");
			needCompareFields.add("owner");
			needCompareFields.add("modelNumber");
			needCompareFields.add("shippingWeight");
			needCompareFields.add("shippingWeightUnit");
			needCompareFields.add("lastChangeDate");
			needCompareFields.add("lastUser");
			needCompareFields.add("createdDate");
			needCompareFields.add("engGroup");
			needCompareFields.add("securityLevel");
		} else if (type
				.equalsIgnoreCase(EngineeringSharingImportDataType.PartDescription)) {
			// The name is a nested path; it is passed unchanged to BB2Util.getObjectBeanValue.
			needCompareFields.add("pk.languageCode");
			needCompareFields.add("description");
			needCompareFields.add("status");
		} else if (type.equalsIgnoreCase(EngineeringSharingImportDataType.BOM)) {
			needCompareFields.add("createdDate");
			needCompareFields.add("lastChangeDate");
			needCompareFields.add("lastChangeUser");
			needCompareFields.add("origin");
			needCompareFields.add("rbFlag");
		} else if (type.equalsIgnoreCase(EngineeringSharingImportDataType.ECN)) {
			needCompareFields.add("dueDate");
			needCompareFields.add("lastChangeDate");
			needCompareFields.add("effectiveDate");
			needCompareFields.add("engineeringChangeDate");
			needCompareFields.add("oldRev");
			needCompareFields.add("newRev");
			needCompareFields.add("haveDrawingRevised");
			needCompareFields.add("drawingRevisedDate");
			needCompareFields.add("originator");
			needCompareFields.add("description");
			needCompareFields.add("inventoryAction");
			needCompareFields.add("inventoryModify");
			needCompareFields.add("inventoryScrap");
			needCompareFields.add("inventoryUseAsIs");
			needCompareFields.add("onorderAction");
			needCompareFields.add("onorderModify");
			needCompareFields.add("onorderScrap");
			needCompareFields.add("hold");
			needCompareFields.add("importEc");
			needCompareFields.add("importCompany");
			needCompareFields.add("status");
		}
		return needCompareFields;
	}

	// Imports the PART_ lines, then the DESC_ lines, inside a single transaction, so a failure in
	// either file undoes both. It returns true only after the commit.
	private boolean updatePsPd(BB2File psListFile, BB2File pdListFile)
			throws IOException, NumberFormatException {
		String line;
		BufferedReader bufReader = new BufferedReader(new InputStreamReader(
				new ByteArrayInputStream(psListFile.getContext())));
		SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		UserTransaction tx = null;
		try {
			tx = (UserTransaction) new InitialContext()
					.lookup("UserTransaction");
			tx.begin();
			PartDao partDao = new PartDao(BB2Account.getInstance(this.company));
			EngineeringSharingDao engSharingDao = new EngineeringSharingDao(BB2Account.getInstance(this.company));
			// Reading stops at the first END line or at the end of the data; blank lines and START
			// lines are skipped.
			while ((line = bufReader.readLine()) != null
					&& !(line.trim().equalsIgnoreCase("END"))) {
				if (line.trim().equals("")
						|| line.trim().equalsIgnoreCase("START")) {
					continue;
				}
				// The limit of 15 keeps any further pipe characters inside the last column.
				// Example: a line with 14 pipes gives 15 columns, which also sets engGroup and
				// securityLevel below.
				String[] columns = line.split("\\|", 15);
				if (columns == null) {
					continue;
				}
				// Lines with fewer than 13 columns throw ArrayIndexOutOfBoundsException, which the
				// outer handler rolls back and reports as failure.
				String pn = columns[0].trim();
				String pa = columns[1].trim();
				String rv = columns[2].trim();
				String rvdString = columns[3].trim();
				String unit = columns[4].trim();
				String ed = columns[5].trim();
				String owner = columns[6].trim();
				String mn = columns[7].trim();
				String wtString = columns[8].trim();
				String wtu = columns[9].trim();
				String createdDateString = columns[10].trim();
				String ldateString = columns[11].trim();
				String LUSER = columns[12].trim();
				// An empty or non-numeric weight throws NumberFormatException, which reaches the
				// outer catch and rolls back whatever was written so far.
				float wt = Float.valueOf(wtString);
				Date createdDate = null;
				Date rvd = null;
				Date LDATE = null;
				// An unparsable last change date is logged and left null; the two other dates fall
				// back to this value when their own text cannot be parsed.
				try {
					LDATE = dateTimeFormat.parse(ldateString);
				} catch (ParseException e1) {
					e1.printStackTrace();
					commentsLog.append("Date String format Wrong. Part#:" + pn
							+ ", Last Change Date String:" + ldateString + "\n");
				}
				try {
					// A blank revision date stays null, while a malformed one is replaced by
					// LDATE. Example: "2020/1/1" fails the yyyy-MM-dd pattern and takes the last
					// change date.
					if (!(rvdString == null || rvdString.trim().equalsIgnoreCase(""))) {
						rvd = dateFormat.parse(rvdString);
					}
				} catch (ParseException e) {
					e.printStackTrace();
					commentsLog.append("Date String format Wrong. Part#:" + pn
							+ ", Date String:" + rvdString + "\n");
					rvd = LDATE;
				}
				
				try {
					if (!(createdDateString == null || createdDateString.trim().equalsIgnoreCase(""))) {
						createdDate = dateTimeFormat
								.parse(createdDateString);
					}
				} catch (ParseException e) {
					e.printStackTrace();
					commentsLog.append("Date String format Wrong. Part#:" + pn
							+ ", Date String:" + createdDateString + "\n");
					createdDate = LDATE;
				}
				
				PartPK partPk = new PartPK(pn, pa);
				String content = "";
				try {
					// The old values are copied into a VO before any setter runs; after the
					// setters the entity would show only the new values and the log would be
					// empty.
					Part po = partDao.getPartPoByPk(partPk);
					String importType = "";
					PartVO oldVO = null;
					if (po == null) {
						po = new Part();
						po.setPk(partPk);
						importType = EngineeringSharingImportType.ADD;
					}else{
						// UPDATE and ADD are chosen from whether the lookup found a row;
						// updatePart below saves both cases.
						oldVO = (PartVO)PVFactory.getInstance().getVO(po);
						importType = EngineeringSharingImportType.UPDATE;
					}
					po.setRevision(rv);
					po.setRevisionDate(rvd);
					po.setPartUnit(unit);
					po.setDescription(ed);
					po.setOwner(owner);
					po.setModelNumber(mn);
					po.setShippingWeight(wt);
					po.setShippingWeightUnit(wtu);
					po.setLastChangeDate(LDATE);
					po.setLastUser(LUSER);
					po.setCreatedDate(createdDate);
					// Only a 15-column line carries the group and security level; a 13- or
					// 14-column line leaves the stored values unchanged.
					if (columns.length == 15) {
						po.setEngGroup(columns[13].trim());
						po.setSecurityLevel(columns[14].trim());
					}
					// The comparison runs before the save, against oldVO, which is null for a new
					// part, so every non-null field of a new part shows up in the content.
					content = getComparedString(oldVO,po,getNeedCompareFields(EngineeringSharingImportDataType.Part));
					partDao.updatePart(po);
					// Recorded for updateBmBn, which sets the bill flag on this same object.
					partMap.put(po.getPk(), po);
					// A log row is written only when at least one compared field changed.
					if(content != null && !"".equalsIgnoreCase(content)){
						EngineeringSharingImportLogVO log = new EngineeringSharingImportLogVO();
						log.setImportDataType(EngineeringSharingImportDataType.Part);
						log.setImportDate(new Date());
						log.setPartNumber(po.getPk().getPartNumber());
						log.setPartType(po.getPk().getPartType());
						log.setImportType(importType);
						log.setContent(content);
						engSharingDao.addEngineeringSharingImportLog(log);
					}
				} catch (Exception e) {
					e.printStackTrace();
					commentsLog.append("Update Part Info Error. FileName:"
							+ psListFile.getFilename() + "\n");
					// One failing part stops the import, rolls back the transaction and returns
					// false.
					try {
						tx.rollback();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					return false;
				}
				commentsLog.append(pn + "," + pa + "," + rv + "....OK\n");

			}
			line = "";
			commentsLog.append(psListFile.getFilename()
					+ " update successful\n");

			// pdListFile is not checked for null; a PART file without a matching DESC file throws
			// here, and the handler below then rolls back and returns false.
			bufReader = new BufferedReader(new InputStreamReader(
					new ByteArrayInputStream(pdListFile.getContext())));
			while ((line = bufReader.readLine()) != null
					&& !(line.trim().equalsIgnoreCase("END"))) {
				if (line.trim().equals("")
						|| line.trim().equalsIgnoreCase("START")) {
					continue;
				}
				// Lines with fewer than five columns are skipped without a log entry, unlike short
				// PART_ lines, which fail the whole import.
				String[] columns = line.split("\\|", 5);
				if (columns == null || columns.length < 5) {
					continue;
				}
				String pn = columns[0].trim();
				String pa = columns[1].trim();
				String lang = columns[2].trim();
				String desc = columns[3].trim();
				String status = columns[4].trim();
				
				PartDescriptionPK pk = new PartDescriptionPK(pn, pa, lang);
				try {
					PartDescription po = partDao.getPartDescriptionPoByPk(pk);
					PartDescriptionVO oldVO = null;
					String content = "";
					String importType = "";
					// A new description is added and an existing one is updated, and the old
					// values are captured before the setters run, as in the parts loop.
					if (po == null) {
						po = new PartDescription();
						po.setPk(pk);
						po.setDescription(desc);
						po.setStatus(status);
						partDao.addPartDescription(po);
						importType = EngineeringSharingImportType.ADD;
					} else {
						oldVO = (PartDescriptionVO)PVFactory.getInstance().getVO(po);
						po.setDescription(desc);
						po.setStatus(status);
						partDao.updatePartDescriptionByPo(po);
						importType = EngineeringSharingImportType.UPDATE;
					}
					content = getComparedString(oldVO, po,getNeedCompareFields(EngineeringSharingImportDataType.PartDescription));
					if(content != null && !content.isEmpty())
					{
						EngineeringSharingImportLogVO log = new EngineeringSharingImportLogVO();
						log.setImportDataType(EngineeringSharingImportDataType.PartDescription);
						log.setImportType(importType);
						log.setImportDate(new Date());
						log.setPartNumber(po.getPk().getPartNumber());
						log.setPartType(po.getPk().getPartType());
						// The key joins part number, part type and language code with commas, for
						// example P100,M,EN.
						log.setImportKey(po.getPk().getPartNumber()+","+po.getPk().getPartType()+","+po.getPk().getLanguageCode());
						log.setContent(content);
						engSharingDao.addEngineeringSharingImportLog(log);
					}
				} catch (Exception e) {
					e.printStackTrace();
					commentsLog.append("Update Part Info Error. FileName:"
							+ psListFile.getFilename() + "."
							+ psListFile.getExt() + "\n");
					try {
						tx.rollback();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					return false;
				}
				commentsLog.append("pd: " + pn + "," + pa + "," + lang
						+ "....OK\n");
			}

			// A single commit covers both the parts and the descriptions read above.
			tx.commit();
		} catch (Exception e) {
			if (tx != null) {
				try {
					// Rolls back, so parts written before the failure are discarded, and the
					// method reports failure.
					tx.rollback();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			commentsLog.append("Exception\n :" + e.getMessage() + "\n");

			// Any exception here counts as failure, so the files are kept for the next run.
			return false;
		} finally {
			bufReader.close();
		}
		return true;
	}
	
	// Builds the change text for an import log: one "[field:old|new]" entry for each listed field
	// whose new value is non-null and differs from the old one. A null oldVO treats every old
	// value as null, a null newPO gives an empty string, and any exception is printed and turns
	// into an empty string. Entries follow the HashSet iteration order, which is not fixed.
	private String getComparedString(VO oldVO,PO newPO,HashSet<String>needCompareFields)
	{
		try{
			Field[] fields;
			if(newPO == null){
				return "";
			}
			// These declared fields are used only when no field list is given; getDeclaredFields
			// returns the fields of that class itself, not those inherited from a superclass.
			fields = newPO.getClass().getDeclaredFields();
			StringBuffer content = new StringBuffer();
			if(needCompareFields != null && !needCompareFields.isEmpty()){
				for(String field : needCompareFields){
					Object oldValue = (oldVO == null)?null:BB2Util.getObjectBeanValue(oldVO, field);
					Object newValue = BB2Util.getObjectBeanValue(newPO, field);
					content.append(getComparedString(field,oldValue,newValue));
				}
			}else{
				for(Field f : fields){
					String field = f.getName();
					Object oldValue = (oldVO == null)?null:BB2Util.getObjectBeanValue(oldVO, field);
					Object newValue = BB2Util.getObjectBeanValue(newPO, field);
					content.append(getComparedString(field,oldValue,newValue));
				}
			}
			return content.toString();
		}catch(Exception e){
			e.printStackTrace();
			return "";
		}
	}
	
	// Gives the text used inside a log entry: empty for null, BB2Util.getDateTimeLocalString for a
	// Date, toString for anything else.
	private String getObjectDisplayText(Object value)
	{
		if(value == null){
			return "";
		}
		if(value instanceof Date){
			Date date = (Date)value;
			return BB2Util.getDateTimeLocalString(date);
		}
		return value.toString();
	}
	
	// Formats one changed field. Example: revision "A" to "B" gives "[revision:A|B]" followed by a
	// newline. A null new value counts as unchanged, so clearing a field leaves no entry.
	private String getComparedString(String field,Object oldValue,Object newValue)
	{
		if(newValue == null || newValue.equals(oldValue)){
			return "";
		}
		return "["+field+":"+getObjectDisplayText(oldValue)+"|"+getObjectDisplayText(newValue)+"]\n";
	}

	// Imports ECN lines in one transaction. A null file counts as success because there is nothing
	// to import, and any exception rolls back every ECN from this file and returns false.
	private boolean updateECN(BB2File ecnListFile) throws IOException,
			NumberFormatException {
		if (ecnListFile == null) {
			return true;
		}
		BufferedReader bufReader = new BufferedReader(new InputStreamReader(
				new ByteArrayInputStream(ecnListFile.getContext())));
		UserTransaction tx = null;
		try {
			tx = (UserTransaction) new InitialContext()
					.lookup("UserTransaction");
			tx.begin();
			String line;
			EngineeringChangeDao ecDao = new EngineeringChangeDao(
					BB2Account.getInstance(this.company));
			while ((line = bufReader.readLine()) != null
					&& !(line.trim().equalsIgnoreCase("END"))) {
				if (line.trim().equals("")
						|| line.trim().equalsIgnoreCase("START")) {
					continue;
				}
				// A line must have at least 24 columns to be used; shorter lines are skipped with
				// no message. Columns here are not trimmed, unlike in the parts and bills imports.
				String[] columns = line.split("\\|", 24);
				if (columns == null || columns.length < 24) {
					continue;
				}
				String engineeringChangeNumber = columns[0];
				Date dueDate = BB2Util.toDate(columns[1]);
				Date lastChangeDate = BB2Util.toDate(columns[2]);
				Date effectiveDate = BB2Util.toDate(columns[3]);
				Date engineeringChangeDate = BB2Util.toDate(columns[4]);
				String partNumber = columns[5];
				String partType = columns[6];
				String oldRev = columns[7];
				String newRev = columns[8];
				String haveDrawingRevised = columns[9];
				Date drawingRevisedDate = BB2Util.toDate(columns[10]);
				String originator = columns[11];
				String description = columns[12];
				String inventoryAction = columns[13];
				String inventoryModify = columns[14];
				String inventoryScrap = columns[15];
				String inventoryUseAsIs = columns[16];
				String onorderAction = columns[17];
				String onorderModify = columns[18];
				String onorderScrap = columns[19];
				String onorderUseAsIs = columns[20];
				// Only the text true, in any letter case, sets hold; every other value gives
				// false.
				boolean isHold = columns[21].toLowerCase().equals("true") ? Boolean.TRUE
						: Boolean.FALSE;
				String importCompany = columns[22];
				String status = columns[23];
				// This OK line is written before the lookup and the save, so it also shows for a
				// record whose save then throws.
				commentsLog.append("import ecn number" + engineeringChangeNumber
						+ "  ........is OK \r\n");

				// An existing ECN is found by the sender's ECN number together with the sending
				// company, so equal numbers from two companies stay separate records.
				EngineeringChange ec = ecDao
						.getEngineeringChangeByImportEcnNumber(
								engineeringChangeNumber, importCompany);

				EngineeringSharingImportLogVO log = new EngineeringSharingImportLogVO();
				EngineeringChangeVO oldECN = null;
				String content = "";
				String importType = "";
				if (ec == null) {
					ec = new EngineeringChange();
					ec.setEngineeringChangeNumber(engineeringChangeNumber);
					// Appends a NewEngineeringChangeNumberFilter for the new entity, with the key
					// GEN_ECN_NUMBER and the setter name setEngineeringChangeNumber, before the
					// fields are filled in.
					new Executer(BB2Account.getInstance(this.company))
							.append(new NewEngineeringChangeNumberFilter(ec,
									"GEN_ECN_NUMBER",
									"setEngineeringChangeNumber", false));
					ec.setDueDate(dueDate);
					ec.setLastChangeDate(lastChangeDate);
					ec.setEffectiveDate(effectiveDate);
					ec.setEngineeringChangeDate(engineeringChangeDate);
					ec.setPartNumber(partNumber);
					ec.setPartType(partType);
					ec.setOldRev(oldRev);
					ec.setNewRev(newRev);
					ec.setHaveDrawingRevised(haveDrawingRevised);
					ec.setDrawingRevisedDate(drawingRevisedDate);
					ec.setOriginator(originator);
					ec.setDescription(description);
					ec.setInventoryAction(inventoryAction);
					ec.setInventoryModify(inventoryModify);
					ec.setInventoryScrap(inventoryScrap);
					ec.setInventoryUseAsIs(inventoryUseAsIs);
					ec.setOnorderAction(onorderAction);
					ec.setOnorderModify(onorderModify);
					ec.setOnorderScrap(onorderScrap);
					ec.setOnorderUseAsIs(onorderUseAsIs);
					ec.setHold(isHold);
					ec.setImportEc(engineeringChangeNumber);
					ec.setImportComment(importCompany + " import ECN at "
							+ new Date());
					ec.setImportCompany(importCompany);
					ec.setRefDoc1("");
					ec.setRefDoc2("");
					ec.setLastUser("");
					ec.setStatus(status);
					ec.setPartFrom("INVENTORY");
					ec.setModelNumber("");
					ec.setApproved("APPROVED");

					ecDao.addEngineeringChange(ec);
					importType = EngineeringSharingImportType.ADD;
				} else {
					// The old values are captured before the setters below, so the comparison sees
					// the stored values.
					oldECN = (EngineeringChangeVO)PVFactory.getInstance().getVO(ec);
					ec.setDueDate(dueDate);
					ec.setLastChangeDate(lastChangeDate);
					ec.setEffectiveDate(effectiveDate);
					ec.setEngineeringChangeDate(engineeringChangeDate);
					ec.setPartNumber(partNumber);
					ec.setPartType(partType);
					ec.setOldRev(oldRev);
					ec.setNewRev(newRev);
					ec.setHaveDrawingRevised(haveDrawingRevised);
					ec.setDrawingRevisedDate(drawingRevisedDate);
					ec.setOriginator(originator);
					ec.setDescription(description);
					ec.setInventoryAction(inventoryAction);
					ec.setInventoryModify(inventoryModify);
					ec.setInventoryScrap(inventoryScrap);
					ec.setInventoryUseAsIs(inventoryUseAsIs);
					ec.setOnorderAction(onorderAction);
					ec.setOnorderModify(onorderModify);
					ec.setOnorderScrap(onorderScrap);
					ec.setOnorderUseAsIs(onorderUseAsIs);
					ec.setHold(isHold);
					// Appends to the existing import comment and records the previous import
					// number before setImportEc replaces it on the next line; reversing the two
					// lines would log the new number as the old one.
					ec.setImportComment(ec.getImportComment()
							+ "/r/n"
							+ this.company
							+ " import ECN at"
							+ new Date()
							+ ", old import ECN "
							+ ec.getImportEc());
					ec.setImportEc(engineeringChangeNumber);
					ec.setImportCompany(importCompany);
					ec.setRefDoc1("");
					ec.setRefDoc2("");
					ec.setLastUser("");
					ec.setStatus(status);
					ec.setPartFrom("INVENTORY");
					ec.setModelNumber("");
					ec.setApproved("APPROVED");
					ecDao.updateEngineeringChange(ec);
					importType = EngineeringSharingImportType.UPDATE;
				}
				// The ECN log is keyed by the number held on the entity after the add or update,
				// not the raw number from the file.
				content = getComparedString(oldECN, ec,
						getNeedCompareFields(EngineeringSharingImportDataType.ECN));
				if (content != null && !content.isEmpty()) {
					log.setImportKey(ec.getEngineeringChangeNumber());
					log.setImportDate(new Date());
					log.setImportDataType(EngineeringSharingImportDataType.ECN);
					log.setEcnNumber(ec.getEngineeringChangeNumber());
					log.setImportType(importType);
					log.setPartNumber(ec.getPartNumber());
					log.setPartType(ec.getPartType());
					log.setContent(content);
					dao.addEngineeringSharingImportLog(log);
				}

			}
			commentsLog.append(ecnListFile.getFilename()
					+ " update successful\n");
			tx.commit();
			return true;
		} catch (Exception e) {
			if (tx != null) {
				try {
					tx.rollback();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			commentsLog.append("Exception \n:" + e.getMessage() + "\n");
			return false;
		} finally {
			bufReader.close();
		}
	}
	
	// Builds the item part of a bill's change text. Items are paired by BillItemPK, and each pair
	// is compared on every declared field, since the field list is null. An old item with no
	// matching new item is passed with a null new object, which gives empty text, so it adds
	// nothing. When there are no old items, each new item contributes its non-null fields.
	private String getBillItemCompareString(Set<BillItem> oldItems,Set<BillItem> items){
		Iterator<BillItem> it;
		Iterator<BillItem> oldIt;
		BillItem oldItem;
		BillItem item;
		String text;
		String content = "";
		if(oldItems == null)
		{
			if(items == null){
				return "";
			}
			for(it = items.iterator();it.hasNext();){
				item = it.next();
				text = getComparedString((VO)null,item,null);
				if(BB2Util.isNotEmptyString(text)){
					content += text+"\n";
				}
			}
		}else{
			if(items == null)
			{
				for(oldIt = oldItems.iterator();oldIt.hasNext();){
					oldItem = oldIt.next();
					text = getComparedString(PVFactory.getInstance().getVO(oldItem),null,null);
					if(BB2Util.isNotEmptyString(text)){
						content += text+"\n";
					}
				}
			}else{
				for(oldIt = oldItems.iterator();oldIt.hasNext();){
					oldItem =oldIt.next();
					boolean found = false;
					for(it = items.iterator(); it.hasNext();){
						item = it.next();
						// The inner scan stops at the first new item with an equal key, so each
						// old item is compared at most once.
						if(oldItem.getPk().equals(item.getPk())){
							text = getComparedString(PVFactory.getInstance().getVO(oldItem),item,null);
							if(BB2Util.isNotEmptyString(text)){
								content += text+"\n";
							}
							found = true;
							break;
						}
					}
					if(found == false){
						text = getComparedString(PVFactory.getInstance().getVO(oldItem),null,null);
						if(BB2Util.isNotEmptyString(text)){
							content += text+"\n";
						}
					}
				}
			}
		}
		return content;
	}

	// Imports bill headers from the BM_ file and, for each header, its items from the BN_ file,
	// all in one transaction. A null BM_ file counts as success. Each bill also marks its part as
	// BOM, taking the part from partMap first.
	private boolean updateBmBn(BB2File bmListFile, BB2File bnListFile)
			throws IOException, NumberFormatException {
		if (bmListFile == null) {
			return true;
		}
		String line;
		BufferedReader bufReader = new BufferedReader(new InputStreamReader(
				new ByteArrayInputStream(bmListFile.getContext())));
		SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		UserTransaction tx = null;
		Map<BillItemPK,BillItem> oldBItemMap;
		Set<BillItem> oldBItems;
		try {
			tx = (UserTransaction) new InitialContext()
					.lookup("UserTransaction");
			tx.begin();

			BillDao billDao = new BillDao(BB2Account.getInstance(this.company));
			PartDao psDao = new PartDao(BB2Account.getInstance(this.company));

			while ((line = bufReader.readLine()) != null
					&& !(line.trim().equalsIgnoreCase("END"))) {
				if (line.trim().equals("")
						|| line.trim().equalsIgnoreCase("START")) {
					continue;
				}
				// Requires at least seven columns; shorter lines are skipped with no message.
				String[] columns = line.split("\\|", 7);
				if (columns == null || columns.length < 7) {
					continue;
				}
				String bn = columns[0].trim();
				String ba = columns[1].trim();
				String luser = columns[2].trim();
				String ldateString = columns[3].trim();
				String origin = columns[4].trim();
				String rbFlag = columns[5].trim();
				String createdDateString = columns[6].trim();
				Date createdDate = null;
				Date LDATE = null;
				// Unlike the parts import, an unparsable date here is only logged and stored as
				// null, with no fallback to another date.
				try {
					LDATE = dateTimeFormat.parse(ldateString);
				} catch (ParseException e1) {
					e1.printStackTrace();
					LDATE = null;
					commentsLog.append("Date String format Wrong. Part#:" + bn
							+ ", Last Change Date String:" + ldateString + "\n");
				}
				try {
					if (!(createdDateString == null || createdDateString.trim().equalsIgnoreCase(""))) {
						createdDate = dateTimeFormat
								.parse(createdDateString);
					}
				} catch (ParseException e) {
					e.printStackTrace();
					createdDate = null;
					commentsLog.append("Date String format Wrong. Part#:" + bn
							+ ", Date String:" + createdDateString + "\n");
				}
				BillPK billPk = new BillPK(bn, ba);

				Bill po;
				po = billDao.getBill(billPk);
				// Copy of the old items, kept for the change log
				Set<BillItem> oldItems = new HashSet<BillItem>();
				oldBItemMap = new HashMap<BillItemPK,BillItem>();
				// This is the bill's own item collection, not a copy: getBillItemByBillNumber
				// removes stale items from it directly, while oldItems below keeps them for the
				// change log.
				oldBItems= po==null?new HashSet<BillItem>():po.getBillItem();
				if(po != null && po.getBillItem() != null && po.getBillItem().size()>0){
					for(Object obj: po.getBillItem()){
						if(obj==null)continue;
						BillItem bItem = (BillItem) obj;
						oldItems.add(bItem);
						oldBItemMap.put(bItem.getPk(), bItem);
					}
				}
				BillVO oldVO = null;
				
				// Returns the items the BN_ file lists for this bill, reusing existing BillItem
				// objects with the same key so their new values are set on the objects the bill
				// already holds.
				Set<BillItem> items = getBillItemByBillNumber(oldBItems,oldBItemMap,bn,ba,bnListFile);

				String importType = "";
				try {
					if (po == null) {
						po = new Bill();
						po.setPk(billPk);
						po.setCreatedDate(createdDate);
						po.setLastChangeDate(LDATE);
						po.setLastChangeUser(luser);
						po.setOrigin(origin);
						po.setRbFlag(rbFlag);
						// A new bill gets all of its items before it is added; an existing bill
						// keeps its own collection, already trimmed and updated in place.
						po.getBillItem().addAll(items);
						billDao.addBill(po);
						importType = EngineeringSharingImportType.ADD;
					} else {
						oldVO = (BillVO)PVFactory.getInstance().getVO(po);
						
						po.setCreatedDate(createdDate);
						po.setLastChangeDate(LDATE);
						po.setLastChangeUser(luser);
						po.setOrigin(origin);
						po.setRbFlag(rbFlag);
						billDao.updateBill(po);
						importType = EngineeringSharingImportType.UPDATE;
					}
					// for bom/bn flag field
					PartPK partPk = new PartPK(bn, ba);
					// A part saved by updatePsPd earlier in this run is taken from partMap, so its
					// pending changes and the BOM flag are written as one object.
					Part po1 = partMap.get(partPk);
					if(po1 == null){
						po1 = psDao.getPartPoByPk(partPk);
					}
					if (po1 != null) {
						po1.setBill("BOM");
						po1.setLastUser(luser);
						psDao.updatePart(po1);
					}
					EngineeringSharingImportLogVO log = new EngineeringSharingImportLogVO();
					String content = getComparedString(oldVO, po,getNeedCompareFields(EngineeringSharingImportDataType.BOM));
					String billItemCompare = getBillItemCompareString(oldItems,items);
					if(billItemCompare != null && !"".equals(billItemCompare)){
						// A header line separates the bill's field changes from its item changes
						// in the log content.
						content += "[items: | following ]\n";
						content += billItemCompare;
					}
					if(BB2Util.isNotEmptyString(content))
					{
						log.setImportDataType(EngineeringSharingImportDataType.BOM);
						log.setPartNumber(billPk.getBillNumber());
						log.setPartType(billPk.getBillType());
						log.setImportType(importType);
						log.setImportDate(new Date());
						log.setContent(content);
						dao.addEngineeringSharingImportLog(log);
					}
				} catch (Exception e) {
					e.printStackTrace();
					commentsLog.append("Update Bill Info Error. FileName:"
							+ bmListFile.getFilename() + "\n");
					// Rolls back the transaction begun above, discarding bills already written in
					// this run, and returns false.
					try {
						tx.rollback();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					return false;
				}
				commentsLog.append("BOM:" + bn + "," + ba + "," + items.size()
						+ "....OK\n");

			}

			tx.commit();
		} catch (Exception e) {
			e.printStackTrace();
			if (tx != null) {
				try {
					tx.rollback();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			commentsLog.append("Exception \n:" + e.getMessage() + "\n");
			// Returns false after a rollback, so the caller keeps the source files.
			return false;
		} finally {
			bufReader.close();
		}
		return true;
	}

	// Scans the whole BN_ content once for each bill and collects the lines whose bill number and
	// type match, ignoring letter case. As a side effect it removes from oldBItems every item the
	// file no longer lists. An IOException is only printed, and the items gathered so far are
	// returned.
	private Set<BillItem> getBillItemByBillNumber(Set<BillItem> oldBItems,
			Map<BillItemPK,BillItem> oldBItemMap, String billNumber, String billType,
			BB2File bnListFile) {
		Set<BillItem> result = new HashSet<BillItem>();
		String line = "";
		BufferedReader bufReader = new BufferedReader(new InputStreamReader(
				new ByteArrayInputStream(bnListFile.getContext())));
		try {
			while ((line = bufReader.readLine()) != null
					&& !(line.trim().equalsIgnoreCase("END"))) {
				if (line.trim().equals("")
						|| line.trim().equalsIgnoreCase("START")) {
					continue;
				}
				String[] columns = line.split("\\|", 7);
				if (columns == null || columns.length < 7) {
					continue;
				}
				String bn = columns[0].trim();
				String ba = columns[1].trim();
				String item = columns[2].trim();
				String pn = columns[3].trim();
				String pa = columns[4].trim();
				String qtyString = columns[5].trim();
				String spare = columns[6].trim();
				if (bn.equalsIgnoreCase(billNumber)
						&& ba.equalsIgnoreCase(billType)) {
					// The item key is built from the file's own bn and ba, which can differ in
					// letter case from the bill's key, since the match above ignores case.
					BillItemPK pk = new BillItemPK(bn, ba, item);
					BillItem po = new BillItem();
					if(oldBItemMap.get(pk)!=null){
						po = oldBItemMap.get(pk);
					}
					po.setPk(pk);
					po.setPartNumber(pn);
					po.setPartType(pa);
					// A quantity that is not a valid decimal throws NumberFormatException, which
					// the outer catch in updateBmBn turns into a rollback and a false result.
					po.setPartQuantity(new BigDecimal(qtyString));
					po.setSparePart(spare);
					result.add(po);
				}
			}
			// Drop old items that are no longer listed
			if(oldBItems!=null && oldBItems.size()>0){
				for(Iterator<BillItem> oldIt = oldBItems.iterator(); oldIt.hasNext();){
					BillItem item = oldIt.next();
					// Relies on BillItem equality within a HashSet; an old item reused above is
					// the very object added to result, so it is kept.
					if(!result.contains(item)){
						oldIt.remove();
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				bufReader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	// Formats the JVM default raw offset, without daylight saving, as a GMT string. Example: an
	// offset of +5:30 gives 330 minutes, hours 5 and minutes 30, so "GMT+05:30"; an offset of
	// -3:00 gives hours -3, the text "-03", no added plus sign, so "GMT-03:00". The long style
	// also appends the zone ID and display name.
	private static String getTimeZoneString(boolean shortStyle) {
		TimeZone timeZone = TimeZone.getDefault();
		int rawOffset = timeZone.getRawOffset() / 60000;
		int hours = rawOffset / 60;
		int minutes = Math.abs(rawOffset) % 60;
		String hrStr = "";
		String minStr = "";
		if (Math.abs(hours) < 10) {
			if (hours < 0) {
				hrStr = "-0" + Math.abs(hours);
			} else {
				hrStr = "0" + Math.abs(hours);
			}
		} else {
			hrStr = Integer.toString(hours);
		}
		minStr = ((minutes < 10) ? "0" + Integer.toString(minutes) : Integer
				.toString(minutes));
		if (shortStyle) {
			return "GMT" + (timeZone.getRawOffset() >= 0 ? "+" : "") + hrStr
					+ ":" + minStr;
		} else {
			return "(GMT " + (timeZone.getRawOffset() >= 0 ? "+" : "") + hrStr
					+ ":" + minStr + ") " + timeZone.getID()
					+ ", " + timeZone.getDisplayName();
		}

	}

	// Wraps the short form in parentheses, for example "(GMT+08:00)", for the report header.
	private static String getTimeZoneString() {
		String gmt = getTimeZoneString(true);
		return "(" + gmt + ")";
	}
}
