package bb.gui.eng.part;

import bb.common.PartVO;
import bb.gui.base.ClientUI;

/**
 * Base of a window that shows one part; vo is the part shown, null until one is set.
 */
public abstract class PartUI extends ClientUI
{
	private static final long serialVersionUID = 1L;

	/**
	 * Null until a part is set, so subclasses must check it before use.
	 */
	protected PartVO vo = null;
}
