package bb.gui.company.acc.setup;

import bb.gui.ClientUtil;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import calralia.AlarmSeverity;

/**
 * One page of the accounting setup: its fields go in centerPane, and the checks of the page leave
 * their findings as alarms below them (a finding without severity is a note, such as "no error").
 */
public abstract class SetupPane extends JPanel
{
	private static final long serialVersionUID = 1L;

	protected JPanel centerPane = new JPanel();

	private JPanel alarmPane = new JPanel(new bb.gui.swing.VerticalLayout());

	/**
	 * This holds severities only. Notes go into alarmPane alone, which is why hasAlarm and
	 * hasError can differ.
	 */
	private List<AlarmSeverity> alarms = new ArrayList<AlarmSeverity>();

	protected SetupUI setupUI;

	public SetupPane(SetupUI setupUI)
	{
		this.setupUI = setupUI;
		setLayout(new BorderLayout(0, 10));
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		add(centerPane, BorderLayout.CENTER);
		add(alarmPane, BorderLayout.SOUTH);
	}

	public SetupUI getSetupUI()
	{
		return setupUI;
	}

	/**
	 * A null severity makes a note with the ok icon, and it does not count as an error.
	 */
	public void addAlarm(String message, AlarmSeverity severity)
	{
		JLabel label = new JLabel(message);
		if (severity != null)
		{
			label.setForeground(severity.getColor().darker());
			label.setIcon(ClientUtil.getImageIcon(SetupUI.ICON_ERROR));
			alarms.add(severity);
		}
		else
		{
			label.setIcon(ClientUtil.getImageIcon(SetupUI.ICON_OK));
		}
		alarmPane.add(label);
		alarmPane.revalidate();
		// The page's mark in the list is refreshed after every finding. A page not placed in a
		// SetupUI skips this.
		if (setupUI != null)
			setupUI.updatePageIcon(this);
	}

	/**
	 * The mark of the page in the list is not refreshed here.
	 */
	public void clearAlarm()
	{
		alarms.clear();
		alarmPane.removeAll();
		alarmPane.revalidate();
		alarmPane.repaint();
	}

	/**
	 * True when a check has left any finding, a note included.
	 */
	public boolean hasAlarm()
	{
		return alarmPane.getComponentCount() > 0;
	}

	/**
	 * True when a check has left a finding with a severity.
	 */
	public boolean hasError()
	{
		return !alarms.isEmpty();
	}

	public abstract String getTitle();

	public abstract String getDescription();

	/**
	 * Saves what the page holds; true when done.
	 */
	public abstract boolean commit() throws Exception;
}
