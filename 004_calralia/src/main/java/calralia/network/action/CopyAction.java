/*
 * Swing action that hands copying to copySelection on the data box of its view.
 */
package calralia.network.action;

import java.awt.event.ActionEvent;

import calralia.TView;

@SuppressWarnings("serial")
public class CopyAction extends BaseAction {
	public CopyAction(TView view) {
		super(view);
	}

	public void actionPerformed(ActionEvent e) {
		view.getDataBox().copySelection();
	}
}
