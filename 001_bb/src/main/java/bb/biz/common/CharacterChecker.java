package bb.biz.common;

import bb.common.BIZReason;
import bb.common.BizException;

import org.apache.log4j.Logger;

/**
 * It will throw exception if the value is not a single alphanumeric character (or empty)
 */
public class CharacterChecker extends StringChecker { 
	private static Logger logger = Logger
			.getLogger(CharacterChecker.class);
	
	public CharacterChecker(String name, String value) {
		super(name, value);
	}
	
	public void execute() throws BizException {
		super.execute();
		String value = (String)getValue();
		// The {0,1} range lets the empty string through; otherwise exactly one ASCII letter or
		// digit is accepted.
		if (!value.matches("^[a-zA-Z0-9]{0,1}$")) {
			logger.debug("## CharacterChecker" + getValue() + " isn't valid char");
			throw new BizException(this.getName(), BIZReason.NOT_CHARACTER, value);
		}
	}
}
