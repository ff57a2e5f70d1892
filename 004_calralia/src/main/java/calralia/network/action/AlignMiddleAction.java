/*
 * Swing action that calls alignMiddleSelection on the data box of the view it was built with.
 */
package calralia.network.action;

import java.awt.event.ActionEvent;

import calralia.TView;

@SuppressWarnings("serial")
public class AlignMiddleAction extends BaseAction {
	public AlignMiddleAction(TView view) {
		super(view);
	}

	public void actionPerformed(ActionEvent e) {
		view.getDataBox().alignMiddleSelection();
	}
}
