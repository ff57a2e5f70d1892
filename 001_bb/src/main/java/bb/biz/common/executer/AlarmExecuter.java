package bb.biz.common.executer;

import bb.biz.Executer;
import bb.common.BizException;
import bb.common2.BB2Account;

/**
 * AlarmExecuter
 * 
 */
public abstract class AlarmExecuter extends Executer {

	/**
	 * Returned unchanged by execute, whether or not alarm() ran.
	 */
	private Object source;

	/**
	 * @param source
	 * @param account
	 * @throws BizException
	 */
	public AlarmExecuter(Object source, BB2Account account)
			throws BizException {
		super(account);
		this.source = source;
	}

	/**
	 * @see bb.biz.Executer#execute()
	 */
	public Object execute() throws BizException {
		// alarm() runs only for a non-null source.
		if (null != source) {
			alarm();
		}
		return source;
	}
	
	/**
	 * get source
	 * @return a Object
	 */
	protected Object getSource() {
		return source;
	}

	/**
	 * 
	 * @throws BizException
	 */
	protected abstract void alarm() throws BizException;
}
