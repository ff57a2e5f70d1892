/*
 * A FileExecuter whose createHandle returns null for every document type and mode.
 */
package bb.doc;

import bb.common.BizException;
import bb.common2.BB2Account;

public class DefaultFileExecuter extends FileExecuter {

	public DefaultFileExecuter(BB2Account account) throws BizException {
		super(account);
	}

	protected FileInterface createHandle(Object docType, int mode) throws BizException {
		return null;
	}

}
