/*
 * Credit-memo print generator whose isPrintA2 override always returns true.
 */
package bb.app.lite2.acc.cm;

public class CMPrintGenerator extends bb.gui.acc.cm.CMPrintGenerator{

	protected CMPrintGenerator(CMPrintSettingPane ui) {
		super(ui);
	}

    @Override
    protected boolean isPrintA2() {
        return true;
    }

}
