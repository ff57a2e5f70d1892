/*
 * Swing action that calls leftPileSelection on the data box of the view given at construction.
 */
package calralia.network.action;

import java.awt.event.ActionEvent;

import calralia.TView;

@SuppressWarnings("serial")
public class LeftPileAction extends BaseAction {
	public LeftPileAction(TView view) {
		super(view);
	}

	public void actionPerformed(ActionEvent e) {
		view.getDataBox().leftPileSelection();
	}
}
