package bb.gui.quality.car;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * A text area with its label above it; the area wraps its lines and scrolls.
 */
public class LabelAreaPane extends JPanel {

	private static final long serialVersionUID = 1L;

	public LabelAreaPane(JLabel label, JTextArea area) {
		// Two pixels of gap between the label and the area.
		super(new BorderLayout(0, 2));
		area.setLineWrap(true);
		// Lines break at word boundaries, so long text grows downward and scrolls vertically.
		area.setWrapStyleWord(true);
		add(label, BorderLayout.NORTH);
		add(new JScrollPane(area), BorderLayout.CENTER);
	}
}
