/*
 * Swing action for pasting: a TNetwork view handles it through its own pasteElements, while any
 * other view asks its data box with a null argument.
 */
package calralia.network.action;

import java.awt.event.ActionEvent;

import calralia.TView;
import calralia.network.TNetwork;

@SuppressWarnings("serial")
public class PasteAction extends BaseAction {
	public PasteAction(TView view) {
		super(view);
	}

	public void actionPerformed(ActionEvent e) {
		if(view instanceof TNetwork){
			((TNetwork)view).pasteElements();
		}
		else{
			view.getDataBox().pasteElements(null);
		}
	}
}
