package bb.gui.acc.gl;

import bb.gui.base.AddActionPane;
import bb.gui.swing.UpdateStep;

import javax.swing.JPanel;

/**
 * The fields of one accounting setup record (an account, a fiscal year, a transaction type), as
 * the only step of its edit wizard and as the pane of its add screen: they fill the record when
 * they are complete.
 */
abstract class SetupStep extends JPanel implements UpdateStep {
	private static final long serialVersionUID = 1L;

	/**
	 * Fills the record; false (after telling the user) while a required field is empty.
	 */
	abstract boolean fill();

	public void afterActive() {
	}

	/**
	 * Leaving and finishing both go through fill, so neither passes while a required field is
	 * empty.
	 */
	public boolean beforeLeave() {
		return fill();
	}

	public boolean beforeFinish() {
		return fill();
	}

	public void doHelp() {
	}

	public boolean isCancelable() {
		return true;
	}

	public boolean isFinishable() {
		return true;
	}

	/**
	 * The add screen of a new record: its fields, saved when they are complete.
	 */
	abstract static class AddPane extends AddActionPane {
		private static final long serialVersionUID = 1L;

		private final SetupStep step;

		/**
		 * The same step is the content of the add screen, so its fill also decides whether add
		 * saves.
		 */
		AddPane(SetupStep step) {
			this.step = step;
			add(step);
		}

		/**
		 * Adds the record the fields filled.
		 */
		abstract void save() throws Exception;

		public boolean add() throws Exception {
			// An incomplete form returns false before save, so nothing is sent to the server.
			if (!step.fill()) {
				return false;
			}
			save();
			return true;
		}
	}
}
