package bb.gui.base;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The action manager of a list that only shows records: no add, edit or delete; a record opens
 * its detail screen when hasDetailUI says there is one.
 */
public class DefaultActionManager extends AbstractActionManager {

	public DefaultActionManager(AbstractListUI listUI) {
		super(listUI);
	}

	protected boolean hasDetailUI() {
		return false;
	}

	public ActionListener getDetailAction() {
		if (hasDetailUI()) {
			return super.getDetailAction();
		}
		return new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		};
	}

	protected boolean isAddable() {
		return false;
	}

	protected boolean isUpdateable() {
		return false;
	}

	protected boolean isDeletable() {
		return false;
	}
}
