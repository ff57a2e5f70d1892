package bb.gui.swing;

import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * A text area that reads as a multi-line label: not editable, wrapped at word ends, with the
 * label font and the panel background.
 */
public class JTextAreaLabel extends JTextArea {

    private static final long serialVersionUID = 1L;

    public JTextAreaLabel() {
        super();
        setEditable(false);
        setLineWrap(true);
        setWrapStyleWord(true);
        setFont(UIManager.getFont("Label.font"));
        // With the panel background and label font, the area reads as a plain label.
        setBackground(UIManager.getColor("Panel.background"));
    }

    public JTextAreaLabel(String text) {
        this();
        setText(text);
    }

    public void setText(String text) {
        super.setText(text);
        // The caret goes back to the start, so a surrounding scroll pane shows the first line.
        setCaretPosition(0);
    }
}
