/*
 * Describes something a named source did, with an action, a message and a popup flag, as a
 * serializable value. The shorter constructors chain down to the full one, filling missing text
 * with empty strings and popup with false. Only popup can be changed after construction.
 */
package bb.common;

import java.io.Serializable;

public class BB2Event implements Serializable {
    /**
     * Action names for callers to use; the constructors accept any string, not only these.
     */
    public static final String OPEN_DOCUMENT = "open document";
    public static final String CLOSE_DOCUMENT = "close document";
    public static final String SUBMIT_DOCUMENT = "submit document";

    public static final String UPLOAD = "upload";
    public static final String DOWNLOAD = "download";

    private String source;
    private String action;
    private String message;
    private boolean popup;

    public BB2Event(String source, String action, String message, boolean popup) {
        this.source = source;
        this.action = action;
        this.message = message;
        this.popup = popup;
    }

    public BB2Event(String source, String action, String message) {
        this(source, action, message, false);
    }

    public BB2Event(String source, String action) {
        this(source, action, "");
    }

    /**
     * Both action and message become empty strings here.
     */
    public BB2Event(String source) {
        this(source, "");
    }


    public String getSource() {
        return source;
    }

    public String getAction() {
        return action;
    }

    public String getMessage() {
        return message;
    }

    public boolean isPopup() {
        return popup;
    }

    public void setPopup(boolean popup) {
        this.popup = popup;
    }

    /**
     * Popup is left out of the text; a download event from "x" with no message prints "source=x;
     * action=download; message=".
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("source=").append(source);
        sb.append("; action=").append(action);
        sb.append("; message=").append(message);
        return sb.toString();
    }
}
