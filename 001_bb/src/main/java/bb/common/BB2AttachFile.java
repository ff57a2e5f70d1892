/*
 * Pairs a file name, empty by default, with the file's bytes, which stay null until setFile is
 * called; getFile returns the stored array itself.
 */
package bb.common;

import java.io.Serializable;

/**
 * A file attached to a mail or notice.
 */
public class BB2AttachFile implements Serializable {

	private String filename = "";
	private byte[] file = null;

	public BB2AttachFile() {
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public byte[] getFile() {
		return file;
	}

	public void setFile(byte[] file) {
		this.file = file;
	}
}
