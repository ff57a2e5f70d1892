/*
 * Shows four read-only counts, each beside its label, filled from EngServerActionManager. The
 * constructor adds the labels and fields in pairs and calls refresh once, so the numbers are read
 * when the panel is built. Calling refresh later reads them again.
 */
package bb.gui.eng;

import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.TableLayout;

import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The information center of the engineering home page: how many drawings are kept and how many
 * were uploaded this month, and how many ECRs and ECNs are open.
 */
public class EngineeringHomePageManagementPane extends JPanel
{
	private static final long serialVersionUID = 1L;

	DisplayTextField txtDrawings = new DisplayTextField();

	DisplayTextField txtDrawingsInMonth = new DisplayTextField();

	DisplayTextField txtOpenEcr = new DisplayTextField();

	DisplayTextField txtOpenEcn = new DisplayTextField();

	public EngineeringHomePageManagementPane()
	{
		setOpaque(false);
		setLayout(new TableLayout(10, 5));
		add(new JLabel(EngineeringUtil.getString("EngineeringHomePageManagementPane.Drawings")));
		add(txtDrawings);
		add(new JLabel(EngineeringUtil.getString("EngineeringHomePageManagementPane.DrawingsInMonth")));
		add(txtDrawingsInMonth);
		add(new JLabel(EngineeringUtil.getString("EngineeringHomePageManagementPane.OpenECR")));
		add(txtOpenEcr);
		add(new JLabel(EngineeringUtil.getString("EngineeringHomePageManagementPane.OpenECN")));
		add(txtOpenEcn);
		refresh();
	}

	/**
	 * Reads the numbers from the server again.
	 */
	public void refresh()
	{
		try
		{
			EngServerActionManager manager = EngServerActionManager.getInstance();
			txtDrawings.setText(String.valueOf(manager.getAllDwfDrawingsCount()));
			// The current date is passed as the month to count uploads in.
			txtDrawingsInMonth.setText(String.valueOf(manager.getDwfDrawingsUploadedCountInMonth(new Date())));
			txtOpenEcr.setText(String.valueOf(manager.getOpenECRequestsCount()));
			txtOpenEcn.setText(String.valueOf(manager.getOpenEngineeringChangesCount()));
		}
		catch (ServerActionException e)
		{
			// If one call fails, the calls after it are skipped. Fields set before the failure
			// show the new numbers and later fields keep their old text. The error is shown
			// instead of thrown, so building the panel does not fail.
			ClientUtil.showException(this, e);
		}
	}
}
