/*
 * Swing action that calls alignRightSelection on the data box of the view it was built with.
 */
package calralia.network.action;

import java.awt.event.ActionEvent;

import calralia.TView;

@SuppressWarnings("serial")
public class AlignRightAction extends BaseAction {
	public AlignRightAction(TView view) {
		super(view);
	}

	public void actionPerformed(ActionEvent e) {
		view.getDataBox().alignRightSelection();
	}
}
