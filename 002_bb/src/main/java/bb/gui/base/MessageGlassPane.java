package bb.gui.base;

import javax.swing.JComponent;


public class MessageGlassPane extends JComponent {

}
