/*
 * Lists the plain files kept for a stored task, either on an FTP server or in a local directory,
 * and returns them as TaskFileResult records. The constructor loads the task by id through
 * TaskDao. execute first parses the task's params string into the paras map with setParameters,
 * then reads connection or path settings from that map with getParameter. When no task is found,
 * execute returns an empty collection.
 */
package bb.biz.company.executer;

import bb.access.dao.TaskDao;
import bb.access.po.Task;
import bb.biz.Executer;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.TaskFileResult;
import bb.common2.BB2Account;
import bb.doc.FTPHandler;
import bb.doc.FileSystemHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;

import org.apache.commons.net.ftp.FTPFile;

public class GetSchedulerAllFilesExecuter extends Executer {
	private TaskDao dao;
	private Task task;
	private HashMap<String, String> paras = new HashMap<String, String>();
	private Long ii;

	public GetSchedulerAllFilesExecuter(Long ii, BB2Account account) throws BizException {
		super(account);
		this.ii = ii;
		dao = new TaskDao(getAccount());
		try {
			task = dao.getTaskPo(ii);
			// Leaving task null makes execute skip all work and return an empty list instead of
			// failing.
			if (task == null) {
				return;
			}

		} catch (DBAccessException e) {
			throw new BizException("TASK", BIZReason.FIND_DB_ERROR);
		}

	}

	@Override
	public Object execute() throws BizException {
		Collection<TaskFileResult> result = new ArrayList<TaskFileResult>();
		if (task != null) {
			FTPHandler ftpHandler = null;
			setParameters(task.getParams());
			// The FTP branch runs when "saveToFtp" is absent or holds any non-blank value. Only a
			// present but blank value selects the local directory.
			if (getParameter("saveToFtp") == null || !getParameter("saveToFtp").trim().equals("")) {

				try {
					String ftpServer = getParameter("ftpServer");
					String ftpPort = getParameter("ftpPort");
					String ftpUsername = getParameter("ftpUsername");
					String ftpPassword = getParameter("ftpPassword");
					// A missing ftpPath defaults to "\\", and that same path string is recorded on
					// every result.
					String ftpPath = getParameter("ftpPath") == null ? "\\" : getParameter("ftpPath");

					ftpHandler = new FTPHandler(ftpServer, ftpPort, ftpUsername, ftpPassword, ftpPath);
					ftpHandler.startConnect();
					ftpHandler.setBinMode(true);

					FTPFile[] files = ftpHandler.listAllFile();
					if (files != null && files.length > 0) {
						for (FTPFile file : files) {
							if (!file.isDirectory()) {
								TaskFileResult fileResult = new TaskFileResult();
								fileResult.setIi(ii);
								fileResult.setFileName(file.getName());
								// The extension is everything after the first dot, so
								// "report.2020.csv" gives "2020.csv". A name with no dot gives
								// indexOf -1, so the whole name is used.
								String extension = file.getName().substring(file.getName().indexOf(".") + 1,
										file.getName().length());
								fileResult.setExtension(extension);
								fileResult.setPath(ftpPath);
								fileResult.setSize(file.getSize());
								Calendar cal = file.getTimestamp();
								fileResult.setFileDate(cal.getTime());
								result.add(fileResult);
							}
						}
					}
					if (ftpHandler != null) {
						ftpHandler.closeConnect();
					}
				} catch (Exception e) {
					// Any exception from connecting, listing or closing is rethrown as a
					// BizException with FTP_OPERATION_FAILED.
					throw new BizException("FTP", BIZReason.FTP_OPERATION_FAILED);
				}

			} else {
				String localPath = getParameter("localPath");
				FileSystemHandler systemFile = new FileSystemHandler(localPath);
				File[] files = systemFile.listFile();

				if (files != null && files.length > 0) {
					for (File file : files) {
						if (!file.isDirectory()) {
							TaskFileResult fileResult = new TaskFileResult();
							fileResult.setIi(ii);
							fileResult.setFileName(file.getName());
							String extension = file.getName().substring(file.getName().indexOf(".") + 1,
									file.getName().length());
							fileResult.setExtension(extension);
							fileResult.setPath(localPath);
							fileResult.setSize(file.length());

							// lastModified is milliseconds since the epoch, turned into a Date for
							// the result.
							long times = file.lastModified();
							Date date = new Date();
							date.setTime(times);
							fileResult.setFileDate(date);
							result.add(fileResult);
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * The format is an optional leading "=", then entries split on ";" and each entry split on
	 * "=". For example, "=a=1; b =2;c" gives a→"1", b→"2", c→"". In "k=x=y" only "x" is kept, and
	 * a repeated key overwrites the earlier value.
	 */
	public void setParameters(String param) {
		if (param == null || "".equals(param.trim())) {
			return;
		}
		param = param.trim();
		if (param.startsWith("=")) {
			param = param.substring(1, param.length());
		}
		String[] vs = param.split(";");
		for (String v : vs) {
			String[] ks = v.split("=");
			if (ks.length >= 2) {
				paras.put(ks[0].trim(), ks[1].trim());
			} else if (ks.length == 1){
				paras.put(ks[0].trim(), "");
			}
		}
	}

	/**
	 * Returns null for any key that the params string did not contain.
	 */
	public String getParameter(String key) {
		return paras.get(key);
	}
}
