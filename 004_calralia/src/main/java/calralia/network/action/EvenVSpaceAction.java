/*
 * Swing action that calls evenVSpaceSelection on the data box of the view it was built with.
 */
package calralia.network.action;

import java.awt.event.ActionEvent;

import calralia.TView;

@SuppressWarnings("serial")
public class EvenVSpaceAction extends BaseAction {
	public EvenVSpaceAction(TView view) {
		super(view);
	}

	public void actionPerformed(ActionEvent e) {
		view.getDataBox().evenVSpaceSelection();
	}
}
