/*
 * Pairs an OpCodeShortcutPK key, null until set, with a shortcut string that starts as ""; the
 * class defines no equals or hashCode of its own.
 */
package bb.common;

import java.io.Serializable;

public class OpCodeShortcutVO extends VO implements Serializable {
	private OpCodeShortcutPK pk = null;
	private String shortcut = "";

	// Methods
	public void setOpCodeShortcutPK(OpCodeShortcutPK pk) {
		this.pk = pk;
	}
	public OpCodeShortcutPK getOpCodeShortcutPK() {
		return pk;
	}
	public void setShortcut(String shortcut) {
		this.shortcut = shortcut;
	}	
	public String getShortcut() {
		return shortcut;
	}
}
