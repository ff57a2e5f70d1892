/*
 * Describes one document attached to a part: part number, version, language and type, set once
 * through a constructor, plus its source, comments and raw content. getFileName builds the archive
 * name from those fields.
 */
package bb.common;

import java.io.Serializable;

@SuppressWarnings("serial")
public class BB2Document 
implements Serializable
{
	private String pn;
	private String version;
	private String language;
	private String documentType;                                                                                           
	/**
	 * The source starts as "INVENTORY".
	 */
	private String from = "INVENTORY"; 
	private String comments = "";	
	/**
	 * Content stays null until setBytes is called; the getter and setter pass the same array
	 * through.
	 */
	private byte[] bytes = null;
		
	public BB2Document(String pn, String version, String language, String documentType)
	{
		this.pn = pn;
		this.version = version;
		this.language = language;
		this.documentType = documentType;	
	}

	/**
	 * Passes a null version, which sends getFileName down its "A" branch.
	 */
	public BB2Document(String pn, String language, String documentType)
	{
		this(pn, null, language, documentType);
	}
	
	public  void setBytes(byte[] bytes)
	{
		this.bytes = bytes;
	}
		
	public  void setFrom(String from)
	{
		this.from = from;
	}
		
	public  byte[] getBytes()
	{
		return bytes;
	}
	
	public  String getFrom()
	{
		return from;
	}
	
	public  String getDocumentType()
	{
		return documentType;
	}
	public  String getPartNumber()
	{
		return pn;
	}
	
	public  String getVersion()
	{
		return version;
	}
	
	public  String getLanguage()
	{
		return language;
	}
	
	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}
	
	public  String getFileName() 
	{
		//file name is pn_version_language.zip; without a version the revision "A" is used
		if((version!=null) && (language!=null)){			
			// Example: part "P100", version "B", language "EN" gives "P100_B_EN.zip".
			return pn + "_" + version + "_" +  language + ".zip"; 	
		}else{
			// Also taken when language is null, and string concatenation then writes the word
			// "null", e.g. "P100_A_null.zip".
			return pn + "_A_" + language + ".zip";
		}
	}
	
	
	
}
