/*
 * Swing action that calls rightPileSelection on the data box of the view it was built with.
 */
package calralia.network.action;

import java.awt.event.ActionEvent;

import calralia.TView;

@SuppressWarnings("serial")
public class RightPileAction extends BaseAction {
	public RightPileAction(TView view) {
		super(view);
	}

	public void actionPerformed(ActionEvent e) {
		view.getDataBox().rightPileSelection();
	}
}
