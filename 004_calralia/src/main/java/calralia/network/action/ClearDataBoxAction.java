/*
 * Swing action that calls clear on the data box of its view when fired.
 */
package calralia.network.action;

import java.awt.event.ActionEvent;

import calralia.TView;

@SuppressWarnings("serial")
public class ClearDataBoxAction extends BaseAction {
	public ClearDataBoxAction(TView view) {
		super(view);
	}

	public void actionPerformed(ActionEvent e) {
		view.getDataBox().clear();
	}
}
