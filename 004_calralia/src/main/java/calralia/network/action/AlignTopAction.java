/*
 * Swing action that calls alignTopSelection on the data box of the view given at construction.
 */
package calralia.network.action;

import java.awt.event.ActionEvent;

import calralia.TView;

@SuppressWarnings("serial")
public class AlignTopAction extends BaseAction {
	public AlignTopAction(TView view) {
		super(view);
	}

	public void actionPerformed(ActionEvent e) {
		view.getDataBox().alignTopSelection();
	}
}
