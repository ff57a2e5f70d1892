package bb.app.lite2.acc.dm;

import bb.app.lite2.acc.ap.APPrintGenerator;

/**
 * Prints a debit memo, laid out as a payable.
 */
public class DMPrintGenerator extends APPrintGenerator {

	public DMPrintGenerator(DMPrintSettingPane settingPane) {
		super(settingPane);
	}

	/**
	 * Key of the printed title; the rest of the layout is the payable's.
	 */
	protected String getTitleKey() {
		return "DMPrintGenerator.DebitMemo";
	}
}
