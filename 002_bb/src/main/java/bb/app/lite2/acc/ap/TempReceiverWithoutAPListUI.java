/*
 * Abstract list UI whose value-object class is TempReceiverWithoutAPInfo; it passes false to the
 * base constructor.
 */
package bb.app.lite2.acc.ap;

import bb.common.TempReceiverWithoutAPInfo;
import bb.gui.base.AbstractListUI;

public abstract class TempReceiverWithoutAPListUI extends AbstractListUI {

	public TempReceiverWithoutAPListUI() {
		super(false);
	}

	protected Class getVOClass() {
		return TempReceiverWithoutAPInfo.class;
	}

}
