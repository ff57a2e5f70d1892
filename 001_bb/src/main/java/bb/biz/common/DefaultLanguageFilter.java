/*
 * Defaults an empty or blank language to en_US through EmptyStringFilter, then logs.
 */
package bb.biz.common;

import bb.common.BizException;

import org.apache.log4j.Logger;

/**
 * The DefaultLanguageFilter the default language will be en_US 
 * 
 * 
 */
public class DefaultLanguageFilter extends EmptyStringFilter {
	private static Logger logger = Logger
			.getLogger(DefaultLanguageFilter.class);

	public DefaultLanguageFilter(Object source, String name, String setMethodName, String language) {
		super(source, name, setMethodName, language, "en_US");
	}

	public void execute() throws BizException {
		super.execute();
		// Logs en_US even when a non-empty language was kept, since getFilteredValue returns the
		// fallback, not the stored value.
		logger.debug("## DefaultLanguageFilter : " + this.getName() + " default as'" + this.getFilteredValue() + "'.");

	}
}
