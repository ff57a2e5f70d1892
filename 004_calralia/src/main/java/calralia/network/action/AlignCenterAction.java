/*
 * Swing action that calls alignCenterSelection on the data box of the view it was built with.
 */
package calralia.network.action;

import java.awt.event.ActionEvent;

import calralia.TView;

@SuppressWarnings("serial")
public class AlignCenterAction extends BaseAction {
	public AlignCenterAction(TView view) {
		super(view);
	}

	public void actionPerformed(ActionEvent e) {
		view.getDataBox().alignCenterSelection();
	}
}
