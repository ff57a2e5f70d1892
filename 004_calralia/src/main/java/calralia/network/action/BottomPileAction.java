/*
 * Swing action that calls bottomPileSelection on the data box of the view it was built with.
 */
package calralia.network.action;

import java.awt.event.ActionEvent;

import calralia.TView;

@SuppressWarnings("serial")
public class BottomPileAction extends BaseAction {
	public BottomPileAction(TView view) {
		super(view);
	}

	public void actionPerformed(ActionEvent e) {
		view.getDataBox().bottomPileSelection();
	}
}
