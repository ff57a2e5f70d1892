/*
 * Holds the connection and wiki settings for one help server, plus an actived flag and a
 * description. Identity is the Long ii alone, which equals, hashCode and toString read.
 */
package bb.access.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class HelpServer extends PO   implements Serializable{
	/**
	 * ii starts null, so any two instances that have not had setIi called compare equal and share
	 * a hash code.
	 */
	private Long ii =null;
	private String helpServerIP = "";
	/**
	 * The port is kept as a String, so nothing here checks that it is numeric or within a port
	 * range.
	 */
	private String helpServerPort = "";
	//helpClientForWiki
	private String wikiSpaceName = "";
	private String spaceHomePage = "";
	//language
	private String language = "";
	/**
	 * actived defaults to false, and its getter uses the boolean form isActived.
	 */
	private boolean actived =false ;
	private String description="";

	public HelpServer() {

	}
	

	public boolean isActived() {
		return actived;
	}

	public void setActived(boolean actived) {
		this.actived = actived;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getHelpServerIP() {
		return helpServerIP;
	}

	public void setHelpServerIP(String helpServerIP) {
		this.helpServerIP = helpServerIP;
	}

	public String getHelpServerPort() {
		return helpServerPort;
	}

	public void setHelpServerPort(String helpServerPort) {
		this.helpServerPort = helpServerPort;
	}

	public Long getIi() {
		return this.ii;
	} 
	public void setIi( Long ii ) {
		this.ii=ii;
	} 
	public String getLanguage() {
		return this.language;
	} 
	public void setLanguage( String language ) {
		this.language=language;
	} 
	public String getSpaceHomePage() {
		return this.spaceHomePage;
	} 
	public void setSpaceHomePage( String spaceHomePage ) {
		this.spaceHomePage=spaceHomePage;
	} 
	public String getWikiSpaceName() {
		return this.wikiSpaceName;
	} 
	public void setWikiSpaceName( String wikiSpaceName ) {
		this.wikiSpaceName=wikiSpaceName;
	} 	 

	/**
	 * The ii value is printed under the label pk.
	 */
	public String toString() {
		return new ToStringBuilder(this)
			.append("pk", getIi() )
			.toString();
	}
	
	/**
	 * The instanceof test admits subclasses, and a null argument simply returns false.
	 */
	public boolean equals(Object other) {
		if ( !(other instanceof HelpServer) ) return false;
		HelpServer castOther = (HelpServer) other;
		return new EqualsBuilder()
		.append(this.getIi(), castOther.getIi() )
			.isEquals();
	}
	
	public int hashCode() {
		return new HashCodeBuilder()
		.append(this.getIi() )
		.toHashCode();
	}


}
