package bb.gui.base;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A message laid over the main window when a screen with a message is shown (ClientUI's
 * getMessageComponennt); a click hides it.
 */
public class MessageGlassPane extends JPanel {

	public MessageGlassPane(JComponent message) {
		super(new FlowLayout(FlowLayout.CENTER));
		setOpaque(false);
		add(message);
		addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				setVisible(false);
			}
		});
	}

	/**
	 * The message about the engineering data an order shares with other companies, or null when
	 * there is none to tell.
	 */
	public static String getEngineeringSharingMessageForOrder(Object vo, Component ui) {
		return null;
	}

	/**
	 * The component that shows the message over the main window.
	 */
	public static JComponent getEngineeringSharingMessageComponent(String message, Object vo) {
		JLabel label = new JLabel("<html>" + message + "</html>");
		label.setOpaque(true);
		label.setBackground(new Color(255, 255, 204));
		label.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.ORANGE),
				BorderFactory.createEmptyBorder(5, 10, 5, 10)));
		JPanel pane = new JPanel(new BorderLayout());
		pane.setOpaque(false);
		pane.add(label, BorderLayout.CENTER);
		return pane;
	}
}
