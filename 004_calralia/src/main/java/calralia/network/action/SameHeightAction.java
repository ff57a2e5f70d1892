/*
 * Swing action that calls sameHeightSelection on the data box of the view it was built with.
 */
package calralia.network.action;

import java.awt.event.ActionEvent;

import calralia.TView;

@SuppressWarnings("serial")
public class SameHeightAction extends BaseAction {
	public SameHeightAction(TView view) {
		super(view);
	}

	public void actionPerformed(ActionEvent e) {
		view.getDataBox().sameHeightSelection();
	}
}
