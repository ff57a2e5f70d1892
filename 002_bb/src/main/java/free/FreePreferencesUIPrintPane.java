package free;

import javax.swing.JPanel;
import bb.gui.base.PreferencesPane;


public class FreePreferencesUIPrintPane extends JPanel implements PreferencesPane {

}
