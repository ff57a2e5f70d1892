/*
 * Swing action that calls topPileSelection on the data box of the view given at construction.
 */
package calralia.network.action;

import java.awt.event.ActionEvent;

import calralia.TView;

@SuppressWarnings("serial")
public class TopPileAction extends BaseAction {
	public TopPileAction(TView view) {
		super(view);
	}

	public void actionPerformed(ActionEvent e) {
		view.getDataBox().topPileSelection();
	}
}
