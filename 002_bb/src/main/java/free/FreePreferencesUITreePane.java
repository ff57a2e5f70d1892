package free;

import javax.swing.JPanel;
import bb.gui.base.PreferencesPane;


public class FreePreferencesUITreePane extends JPanel implements PreferencesPane {

}
