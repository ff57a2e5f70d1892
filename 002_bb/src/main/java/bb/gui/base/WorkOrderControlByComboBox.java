package bb.gui.base;

import bb.gui.swing.GeneralComboBox;

/**
 * The cost a work order's cost control compares with.
 */
public class WorkOrderControlByComboBox extends GeneralComboBox {

	public WorkOrderControlByComboBox() {
		// Unlike the other boxes here, there is no empty choice: one of the two costs is always
		// chosen.
		super(new String[] { "AVG COST", "STD COST" });
	}
}
