/*
 * Stores the connection and wiki settings of one help server entry: host, port, wiki space name,
 * home page, language, an active flag and a description. The ii field is the identity: equals,
 * hashCode and toString use it alone, and toString labels it pk. The ORDER_BY constants are bare
 * property names with no alias prefix.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class HelpServerVO extends VO  implements Serializable {

	public static final String ORDER_BY_II = "ii";
	
	public static final String ORDER_BY_helpServerIP = "helpServerIP";
	public static final String ORDER_BY_helpServerPort = "helpServerPort";
	public static final String ORDER_BY_wikiSpaceName = "wikiSpaceName";
	public static final String ORDER_BY_spaceHomePage = "spaceHomePage";
	public static final String ORDER_BY_language = "language";
	public static final String ORDER_BY_actived = "actived";
	public static final String ORDER_BY_description = "description";
	
		/**
		 * Null until assigned, and EqualsBuilder treats two nulls as equal, so all entries whose
		 * ii is unset compare equal to each other and a HashSet keeps only one of them.
		 */
		private Long ii = null;
		private String helpServerIP = "";   	
		/**
		 * The port is kept as a String and is never parsed or range-checked here, so a non-numeric
		 * value is stored as given.
		 */
		private String helpServerPort = "";
		private String wikiSpaceName = ""; 	 
		private String spaceHomePage = "";  
		private String language = "";   
		/**
		 * Starts false, so a new entry counts as inactive until setActived(true) is called.
		 */
		private boolean actived = false;
		private String description = ""; 	
		public HelpServerVO() {
		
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
			return ii;
		}
		public void setIi(Long ii) {
			this.ii = ii;
		}
		public String getLanguage() {
			return language;
		}
		public void setLanguage(String language) {
			this.language = language;
		}
		public String getSpaceHomePage() {
			return spaceHomePage;
		}
		public void setSpaceHomePage(String spaceHomePage) {
			this.spaceHomePage = spaceHomePage;
		}
		public String getWikiSpaceName() {
			return wikiSpaceName;
		}
		public void setWikiSpaceName(String wikiSpaceName) {
			this.wikiSpaceName = wikiSpaceName;
		}

		@Override
        public String toString() {
            // Prints ii under the label pk rather than ii, so log output shows the key name
            // instead of the field name.
            return (new ToStringBuilder(this).append("pk",
                                                     getIi())).toString();
        }

   		public boolean equals(Object other) {
			if ( !(other instanceof HelpServerVO)) {
				return false;
			}
			HelpServerVO castOther = (HelpServerVO) other;
			return new EqualsBuilder().append(this.getIi(),
					castOther.getIi()).isEquals();
		}

		/**
		 * @see java.lang.Object#hashCode()
		 */
		public int hashCode() {
			return new HashCodeBuilder().append(getIi()).
					toHashCode();
		}
}
