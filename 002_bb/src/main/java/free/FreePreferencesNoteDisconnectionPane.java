/*
 * Preferences page with one checkbox that stores the NOTE_FOR_DISCONNECTION client property as
 * "true" or "false". The constructor loads the stored state, and apply writes it back only when
 * the checkbox differs from that state.
 */
package free;

import bb.gui.ClientUtil;
import bb.gui.base.GeneralUtil;
import bb.gui.base.PreferencesPane;
import bb.gui.swing.TableLayout;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class FreePreferencesNoteDisconnectionPane extends JPanel implements PreferencesPane {

	public static final String NOTE_FOR_DISCONNECTION = "NOTE_FOR_DISCONNECTION";

	JCheckBox cbNoteForDisconnection;
	/**
	 * State loaded in the constructor; apply compares against it so it can skip saving when
	 * nothing changed.
	 */
	boolean noteForDisconnection = false;

	public FreePreferencesNoteDisconnectionPane() {
		cbNoteForDisconnection = new JCheckBox();

		setLayout(new TableLayout(5, 5));

		add(new JLabel(GeneralUtil.getString("FreePagePane.NoteForDisconnection")));
		add(cbNoteForDisconnection);

		noteForDisconnection = isNoteForDisconnection();
		cbNoteForDisconnection.setSelected(noteForDisconnection);
	}

	public boolean apply() {
		// Clears the NeedReLogin flag that FreePreferencesUI reads after apply, so this page never
		// triggers the logout prompt.
		putClientProperty("NeedReLogin", false); // reset
		if (noteForDisconnection == cbNoteForDisconnection.isSelected()) {
			return true;
		}
		ClientUtil.saveClientProperty(NOTE_FOR_DISCONNECTION, cbNoteForDisconnection.isSelected() ? "true" : "false");
		putClientProperty("NeedReLogin", false);
		return true;
	}

	/**
	 * True only when the stored text equals "true" ignoring case; a missing value or any other
	 * value gives false.
	 */
	public static boolean isNoteForDisconnection() {
		boolean useNativeWindowBorder = false;// 默认不设置
		String text = ClientUtil.loadClientProperty(NOTE_FOR_DISCONNECTION);
		if (text != null) {
			if (text.equalsIgnoreCase("true")) {
				useNativeWindowBorder = true;
			}
		}
		return useNativeWindowBorder;
	}

	/**
	 * Only unchecks the box; nothing is saved until apply runs.
	 */
	public void reset() {
		cbNoteForDisconnection.setSelected(false);
	}

}
