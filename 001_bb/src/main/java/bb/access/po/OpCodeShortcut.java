/*
 * Mutable bean pairing a composite key object with a shortcut string; the key starts null and the
 * shortcut empty until the setters fill them.
 */
package bb.access.po;

import bb.common.OpCodeShortcutPK;

import java.io.Serializable;

public class OpCodeShortcut extends PO implements Serializable {

    private OpCodeShortcutPK pk = null;

    private String shortcut = "";

    public OpCodeShortcut() {}

    public void setOpCodeShortcutPK(OpCodeShortcutPK pk) {
        this.pk = pk;
    }

    public OpCodeShortcutPK getOpCodeShortcutPK() {
        return pk;
    }

    public void setShortcut(String shortcut) {
        this.shortcut= shortcut;
    }

    public String getShortcut() {
        return shortcut;
    }
}
