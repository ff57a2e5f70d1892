/*
 * Static helpers that write, read, rename and delete files inside a configured directory, plus two
 * unrelated helpers that fill a document log from a change agent and load a document setting from
 * the database. Each file operation first normalizes the directory with checkFilterPath, then
 * builds the file with resolveFile, which rejects any name whose canonical path falls outside that
 * directory. The writing, renaming and deleting methods call FTPUtil.alertTestDoc before doing
 * anything else; the read methods do not. I/O failures are printed and rethrown as BizException
 * with FILE_SYSTEM_OPERATION_FAILED, except in readFile when the caller turns exceptions off.
 */
package bb.biz;

import bb.access.dao.CompanySettingsDao;
import bb.access.po.LogMiscDocument;
import bb.access.po.MiscDocumentSetting;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;
import bb.common2.MiscLogChangeAgent;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileSystemUtil {

	/**
	 * Rejects a null or blank directory with DOCUMENT_SETTINGS_WRONG and appends "/" when it is
	 * missing, so a file name can be concatenated directly; "docs" becomes "docs/", while "docs/"
	 * is returned unchanged.
	 */
	private static String checkFilterPath(String path) throws BizException {
		if (path == null || path.trim().equalsIgnoreCase("")) {
			throw new BizException("DOCUMENT_SETTINGS",
					BIZReason.DOCUMENT_SETTINGS_WRONG);
		}
		if (!path.endsWith("/")) {
			path += "/";
		}
		return path;
	}

	/**
	 * Containment is checked on canonical paths, so names such as "../x" that resolve outside the
	 * directory are rejected; an empty name also fails, because it resolves to the directory
	 * itself, which lacks the trailing separator.
	 */
	private static File resolveFile(String path, String fileName)
			throws BizException {
		File file = new File(path + fileName);
		try {
			String basePath = new File(path).getCanonicalPath();
			String filePath = file.getCanonicalPath();
			// A separator is added only when absent, which covers a root directory that already
			// ends in one; with the separator, a sibling such as "docs2/a" does not pass as being
			// inside "docs".
			String prefix = basePath.endsWith(File.separator) ? basePath
					: basePath + File.separator;
			if (!filePath.startsWith(prefix)) {
				throw new BizException("FILE_SYSTEM",
						BIZReason.FILE_SYSTEM_OPERATION_FAILED);
			}
		} catch (IOException e) {
			// A failure to canonicalize either path is reported with the same reason as an
			// escaping name.
			throw new BizException("FILE_SYSTEM",
					BIZReason.FILE_SYSTEM_OPERATION_FAILED);
		}
		return file;
	}

	private static String getCurrentMonthFolderName() throws BizException {
		return getFolderNameByDate(new Date());
	}

	/**
	 * A null date falls back to now; "yyyyMM" always yields six digits, four for the year and two
	 * for the month, and a fresh formatter per call avoids sharing the non-thread-safe
	 * SimpleDateFormat.
	 */
	private static String getFolderNameByDate(Date date) throws BizException {
		if (date == null) {
			date = new Date();
		}
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMM");
		return dateFormat.format(date);
	}

	/**
	 * The boolean result of File.delete is not inspected, so no exception signals whether anything
	 * was removed.
	 */
	public static void deleteFile(String path, final String fileName)
    throws BizException {
	  
		FTPUtil.alertTestDoc();
		path = checkFilterPath(path);
		File file = resolveFile(path, fileName);
		file.delete();
	}

        /**
         * Both the source and the target name must resolve inside the same directory; the result
         * of renameTo is not inspected.
         */
        public static void renameFile(String path, final String fileName,final String renameToFileName)
    throws BizException {
	  
		FTPUtil.alertTestDoc();
		path = checkFilterPath(path);
		File file = resolveFile(path, fileName);
                File dest=resolveFile(path, renameToFileName);
		file.renameTo(dest);
	}

	/**
	 * A blank or "*" name, or null or empty content, returns without touching the disk, so an
	 * empty array never creates or truncates a file.
	 */
	public static void saveFile(String path, final String fileName,
			final byte[] fileContent) throws BizException {
	  
		FTPUtil.alertTestDoc();
		path = checkFilterPath(path);
		if (fileName == null || fileName.trim().equalsIgnoreCase("")
				|| fileName.trim().equalsIgnoreCase("*")
				|| fileContent == null || fileContent.length <= 0)
			return;

		RandomAccessFile fileOpt = null;
		try {
			File file = resolveFile(path, fileName);
			// If file not exists, RandomAccessFile constructor would
			// auto-create a newFile
			fileOpt = new RandomAccessFile(file, "rw");
			// Writing starts at offset 0 and the file is then cut to the new length, so an existing
			// longer file keeps no trailing bytes.
			fileOpt.seek(0);
			fileOpt.write(fileContent);
			fileOpt.setLength(fileContent.length);
			fileOpt.close();
		} catch (IOException e) {
			e.printStackTrace();
			throw new BizException("FILE_SYSTEM",
					BIZReason.FILE_SYSTEM_OPERATION_FAILED);
		} finally {
			try {
				if (fileOpt != null)
					fileOpt.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Copies the stream in chunks of up to 1 MiB and returns the byte count; an invalid name or a
	 * null stream returns 0 without creating a file.
	 */
	public static long saveFile(String path, final String fileName,
			InputStream input) throws BizException {
	  
		FTPUtil.alertTestDoc();
		path = checkFilterPath(path);
		if (fileName == null || fileName.trim().equalsIgnoreCase("")
				|| fileName.trim().equalsIgnoreCase("*") || input == null)
			return 0;

		byte[] bytes = new byte[1024 * 1024];
		long length = 0;
		FileOutputStream outs = null;
		try {
			File file = resolveFile(path, fileName);
			// The first read happens before the output is opened, so an immediately empty stream
			// returns 0 and leaves any existing file untouched, whereas opening FileOutputStream
			// truncates it; reads of 1048576 and then 500 bytes return 1049076.
			int number = input.read(bytes);
			if (number == -1)
				return 0L;
			outs = new FileOutputStream(file);
			while (number != -1) {
				outs.write(bytes, 0, number);
				length += number;
				number = input.read(bytes);
			}
			outs.flush();
			// The input stream is not closed here; only the output stream is closed, in the
			// finally block.
			return length;
		} catch (IOException e) {
			e.printStackTrace();
			throw new BizException("FILE_SYSTEM",
					BIZReason.FILE_SYSTEM_OPERATION_FAILED);
		} finally {
			try {
				if (outs != null)
					outs.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static byte[] readFile(String path, final String fileName)
			throws BizException {
		return readFile(path, fileName, true);
	}

	/**
	 * A blank or "*" name returns null; with showException false, an IOException such as a missing
	 * file is printed and null is returned instead of throwing.
	 */
	public static byte[] readFile(String path, final String fileName,
			boolean showException) throws BizException {
		path = checkFilterPath(path);
		if (fileName == null || fileName.trim().equalsIgnoreCase("")
				|| fileName.trim().equalsIgnoreCase("*"))
			return null;

		byte[] result = null;
		FileInputStream fin = null;
		try {
			File file = resolveFile(path, fileName);
			fin = new FileInputStream(file);

			BufferedInputStream bin = new BufferedInputStream(fin);
			// The buffer is sized by available() on the raw stream and then filled with a single
			// read call.
			result = new byte[fin.available()];
			bin.read(result);

			if (fin != null) {
				fin.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			if (showException) {
				throw new BizException("FILE_SYSTEM",
						BIZReason.FILE_SYSTEM_OPERATION_FAILED);
			}
		} finally {
			try {
				if (fin != null) {
					fin.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * A null agent leaves the log untouched; otherwise log must be non-null, and lastchangeDate is
	 * stamped with the current time rather than taken from the agent.
	 */
	public static void setLog(LogMiscDocument log, MiscLogChangeAgent agent)
			throws BizException {
		if (agent != null) {
			log.setAction(agent.getAction());
			log.setDescription(agent.getDescription());
			log.setDocFileName(agent.getDocFileName());
			log.setDocLength(agent.getDocLength());
			log.setDocType(agent.getDocType());
			log.setExtension(agent.getExtension());
			log.setLanIp(agent.getLanIp());
			log.setWanIp(agent.getWanIp());
			log.setMacAddress(agent.getMacAddress());
			log.setLastchangeDate(new Date());
			log.setLastChangeUser(agent.getLastChangeUser());
			log.setControlNumber(agent.getControlNumber());
			log.setOrderNumber(agent.getOrderNumber());
			log.setOrderItemNumber(agent.getOrderItemNumber());
			log.setPartFrom(agent.getPartFrom());
			log.setPartNumber(agent.getPartNumber());
			log.setRv(agent.getRv());
			log.setPartType(agent.getPartType());
			log.setYearCode(agent.getYearCode());
			log.setCompanyUnitId(agent.getCompanyUnitId());
		}
	}
        
        /**
         * A DAO bound to the given account is created for each call; DBAccessException becomes
         * FIND_DB_ERROR, and whatever the DAO returns, including null, is passed back.
         */
        public static MiscDocumentSetting getMiscDocumentSetting(String docName,BB2Account account) throws BizException {
            MiscDocumentSetting miscDocumentSetting = null;
            try {
                CompanySettingsDao settingsDao = new CompanySettingsDao(account);
                miscDocumentSetting=settingsDao.getDocumentSettingInfo(docName);
            } catch (DBAccessException e) {
                throw new BizException("DOCUMENT", BIZReason.FIND_DB_ERROR);
            }
            return  miscDocumentSetting;
        }

}
