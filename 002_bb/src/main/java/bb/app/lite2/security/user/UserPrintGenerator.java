/*
 * Variant of the shared user print generator whose isFromA2 check always answers true.
 */
package bb.app.lite2.security.user;

import bb.gui.security.user.UserPrintSettingPane;

public class UserPrintGenerator extends bb.gui.security.user.UserPrintGenerator {

	protected UserPrintGenerator(UserPrintSettingPane ui) {
		super(ui);
	}

	@Override
	protected boolean isFromA2() {
		return true;
	}
}
