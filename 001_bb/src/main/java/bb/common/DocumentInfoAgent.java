/*
 * Serializable holder for a part document's identity (part number, revision, language, type and
 * file extension) together with client network details and comments. From these fields it builds a
 * file name and two key objects, trimming each value and changing its case along the way. Every
 * string field starts as null, so partNumber, partRevision, language and extention must be set
 * before getFileName runs. The key builders and toString also need documentType, because otherwise
 * the trim calls throw NullPointerException.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.ToStringBuilder;

public class DocumentInfoAgent implements Serializable {

	private String partNumber;
	private String partRevision;
	private String language;
	private String documentType;
	private boolean isPublic;
	/**
	 * Only getFileName reads this field; it is lower-cased for the file name and never goes into
	 * either key.
	 */
	private String extention;
	private String wanIp;
	private String lanIp;
	private String macAdd;
	private String comments;

	public DocumentInfoAgent() {

	}

	public String getDocumentType() {
		return documentType;
	}

	public void setDocumentType(String documentType) {
		this.documentType = documentType;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getPartNumber() {
		return partNumber;
	}

	public void setPartNumber(String partNumber) {
		this.partNumber = partNumber;
	}

	public String getPartRevision() {
		return partRevision;
	}

	public void setPartRevision(String partRevision) {
		this.partRevision = partRevision;
	}

	public String getLanIp() {
		return lanIp;
	}

	public void setLanIp(String lanIp) {
		this.lanIp = lanIp;
	}

	public String getMacAdd() {
		return macAdd;
	}

	public void setMacAdd(String macAdd) {
		this.macAdd = macAdd;
	}

	public String getWanIp() {
		return wanIp;
	}

	public void setWanIp(String wanIp) {
		this.wanIp = wanIp;
	}

	public boolean isPublic() {
		return isPublic;
	}

	public void setPublic(boolean isPublic) {
		this.isPublic = isPublic;
	}

	/**
	 * Joins the trimmed, upper-cased part number and revision, then the trimmed language after
	 * BB2Util.filtrateLanguage, then the lower-cased extension. For example, " ab12 ", "c" and
	 * "PDF" give "AB12_C_" followed by the filtered language and ".pdf".
	 */
	public String getFileName() {
		String language = this.getLanguage().trim();
		language = BB2Util.filtrateLanguage(language);
		return this.getPartNumber().trim().toUpperCase() + "_"
				+ this.getPartRevision().trim().toUpperCase() + "_" + language
				+ "." + this.getExtention().trim().toLowerCase();
	}

	/**
	 * Upper-cases the type, revision and part number, but only trims the language and never passes
	 * it through filtrateLanguage, so the key's language can differ from the one in getFileName.
	 */
	public AllPartDocumentsPK getDocumentPk(){
		AllPartDocumentsPK result = new AllPartDocumentsPK();
		result.setDocumentType(this.getDocumentType().trim().toUpperCase());
		result.setDocVersion(this.getPartRevision().trim().toUpperCase());
		result.setLanguage(this.getLanguage().trim());
		result.setPartNumber(this.getPartNumber().trim().toUpperCase());
		return result;
	}
	
	/**
	 * Fills a ToolDocumentPK with exactly the same values as getDocumentPk, so the two builders
	 * need to change together to keep their keys alike.
	 */
	public ToolDocumentPK getToolDocumentPk(){
		ToolDocumentPK result = new ToolDocumentPK();
		result.setDocumentType(this.getDocumentType().trim().toUpperCase());
		result.setDocVersion(this.getPartRevision().trim().toUpperCase());
		result.setLanguage(this.getLanguage().trim());
		result.setPartNumber(this.getPartNumber().trim().toUpperCase());
		return result;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getExtention() {
		return extention;
	}

	public void setExtention(String extention) {
		this.extention = extention;
	}

	/**
	 * Builds a fresh document key on each call, so logging an instance whose type, revision,
	 * language or part number is null throws NullPointerException.
	 */
	@Override
	public String toString() {
		return new ToStringBuilder(this).append("pk", this.getDocumentPk())
				.toString();
	}

}
