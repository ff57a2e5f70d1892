/*
 * Swing action that calls alignBottomSelection on the data box of the view it was built with.
 */
package calralia.network.action;

import java.awt.event.ActionEvent;

import calralia.TView;

@SuppressWarnings("serial")
public class AlignBottomAction extends BaseAction {
	public AlignBottomAction(TView view) {
		super(view);
	}

	public void actionPerformed(ActionEvent e) {
		view.getDataBox().alignBottomSelection();
	}
}
