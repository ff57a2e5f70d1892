/*
 * Swing action that calls sameWidthSelection on the data box of the view it was built with.
 */
package calralia.network.action;

import java.awt.event.ActionEvent;

import calralia.TView;

@SuppressWarnings("serial")
public class SameWidthAction extends BaseAction {
	public SameWidthAction(TView view) {
		super(view);
	}

	public void actionPerformed(ActionEvent e) {
		view.getDataBox().sameWidthSelection();
	}
}
