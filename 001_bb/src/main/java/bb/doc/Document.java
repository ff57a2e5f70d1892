/*
 * Serializable holder for a stored file: its directory, owning part number, file name and optional
 * content bytes.
 */
package bb.doc;

import java.io.Serializable;

public class Document implements Serializable {
	private String dir;
	private String partNumber;
	private String fileName;
	private byte[] bytes;

	public Document(String dir, String partNumber, String fileName,
			byte[] bytes) {
		this.dir = dir;
		this.partNumber = partNumber;
		this.fileName = fileName;
		this.bytes = bytes;
	}

	public Document(String dir, String partNumber, String fileName) {
		// Bytes stay null until setBytes is called.
		this(dir, partNumber, fileName, null);
	}

	public void setBytes(byte[] bytes) {
		this.bytes = bytes;
	}

	public byte[] getBytes() {
		return bytes;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileName() {
		return fileName;
	}

	public String getDir() {
		return dir;
	}

	public String getPartNumber() {
		return partNumber;
	}

	public String getPath() {
		// Joins directory and name with a forward slash. For example, "docs" and "a.pdf" give
		// "docs/a.pdf".
		return dir + "/" + fileName;
	}

	public boolean isDirectory() {

		// Treated as a directory when the file name equals the part number. Throws
		// NullPointerException if partNumber is null.
		return partNumber.equals(fileName);
	}

}
