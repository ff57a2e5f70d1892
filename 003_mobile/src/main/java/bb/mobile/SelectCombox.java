/*
 * Abstract base whose subclasses supply a collection through getServerDate.
 */
package bb.mobile;

import java.util.Collection;

public abstract class SelectCombox {

	public SelectCombox() {
	}

	public String getComboxHtml() {
		// Always empty here unless a subclass overrides it.
		return "";

	}

	public abstract Collection getServerDate();

}
