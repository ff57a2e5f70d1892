/*
 * Swing action that calls alignLeftSelection on the data box of the view it was built with.
 */
package calralia.network.action;

import java.awt.event.ActionEvent;

import calralia.TView;

@SuppressWarnings("serial")
public class AlignLeftAction extends BaseAction {
	public AlignLeftAction(TView view) {
		super(view);
	}

	public void actionPerformed(ActionEvent e) {
		view.getDataBox().alignLeftSelection();
	}
}
