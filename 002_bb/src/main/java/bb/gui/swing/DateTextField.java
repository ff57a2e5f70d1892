/*
 * Keeps the Date it was given next to its display text, so getDate returns that value without
 * parsing the shown text.
 */
package bb.gui.swing;

import java.util.Date;

import bb.gui.ClientUtil;

/**
 * Read-only field showing a date in the user's format.
 */
public class DateTextField extends DisplayTextField {

    private static final long serialVersionUID = 1L;

    private Date date = null;

    public DateTextField() {
        super();
    }

    public void setDate(Date date) {
        this.date = date;
        // Null clears the shown text and the kept date.
        setText(date == null ? "" : ClientUtil.getDateLocalString(date));
    }

    public Date getDate() {
        return date;
    }
}
