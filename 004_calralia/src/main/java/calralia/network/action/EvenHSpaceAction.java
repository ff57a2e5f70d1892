/*
 * Swing action that calls evenHSpaceSelection on the data box of the view it was built with.
 */
package calralia.network.action;

import java.awt.event.ActionEvent;

import calralia.TView;

@SuppressWarnings("serial")
public class EvenHSpaceAction extends BaseAction {
	public EvenHSpaceAction(TView view) {
		super(view);
	}

	public void actionPerformed(ActionEvent e) {
		view.getDataBox().evenHSpaceSelection();
	}
}
