package bb.mobile;

import java.util.Collection;

/**
 * Base for combo boxes; getComboxHtml returns an empty string unless overridden.
 */
public abstract class SelectCombox {

	public SelectCombox() {
	}

	public String getComboxHtml() {
		String html = "";
		return html;

	}

	public abstract Collection getServerDate();

}
