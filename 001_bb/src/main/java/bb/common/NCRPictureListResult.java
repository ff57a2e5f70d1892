/*
 * One picture row for a list: its ii as a Long, the report number, the file extension and
 * comments. The strings start empty while ii stays null until set. No equals or hashCode is
 * defined, so rows compare by identity.
 */
package bb.common;

import java.io.Serializable;

/**
 * A picture of a non-conformance report; filled by alias from the query.
 */
public class NCRPictureListResult implements Serializable {

	private Long ii = null;
	private String ncrNumber = "";
	private String extension = "";
	private String comments = "";

	public NCRPictureListResult() {
	}

	public Long getIi() {
		return ii;
	}

	public void setIi(Long ii) {
		this.ii = ii;
	}

	public String getNcrNumber() {
		return ncrNumber;
	}

	public void setNcrNumber(String ncrNumber) {
		this.ncrNumber = ncrNumber;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}
}
