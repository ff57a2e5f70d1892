/*
 * Plain mutable record of one file: its name, extension, path, size and date, together with the
 * Long ii. ii and fileDate start null and size starts at 0. The extension is a separate field, so
 * nothing here derives it from fileName or keeps the two in step.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

/**
 * A file that a scheduler task (ii) left in its FTP or local folder.
 */
public class TaskFileResult implements Serializable {

	private Long ii = null;
	private String fileName = "";
	private String extension = "";
	private String path = "";
	/**
	 * A primitive long, so it can never be null and reads 0 until set.
	 */
	private long size = 0;
	/**
	 * Null until set, so readers must check it before formatting or comparing dates.
	 */
	private Date fileDate = null;

	public TaskFileResult() {
	}

	public Long getIi() {
		return ii;
	}

	public void setIi(Long ii) {
		this.ii = ii;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public Date getFileDate() {
		return fileDate;
	}

	public void setFileDate(Date fileDate) {
		this.fileDate = fileDate;
	}
}
