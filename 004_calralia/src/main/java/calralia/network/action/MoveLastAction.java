/*
 * Swing action that walks the current selection of its view's data box and passes each selected
 * Element to sendToBottom, one by one in iterator order.
 */
package calralia.network.action;

import java.awt.event.ActionEvent;
import java.util.Iterator;

import calralia.Element;
import calralia.TView;

@SuppressWarnings("serial")
public class MoveLastAction extends BaseAction {
	public MoveLastAction(TView view) {
		super(view);
	}

	public void actionPerformed(ActionEvent e) {
		Iterator it = view.getDataBox().selection();
		while(it.hasNext()){
			Element element = (Element)it.next();
			view.getDataBox().sendToBottom(element);
		}
	}
}
