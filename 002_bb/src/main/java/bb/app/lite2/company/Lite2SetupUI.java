package bb.app.lite2.company;

import bb.app.lite2.company.init.InitAccountParameterPane;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.company.acc.setup.PageInventoryCostMethodPane;
import bb.gui.company.acc.setup.SetupPane;
import bb.gui.company.acc.setup.SetupUI;

import java.awt.BorderLayout;

import calralia.AlarmSeverity;

/**
 * The accounting setup of the lite2 edition: the default accounts (the same fields as the page of
 * the initialization wizard) and the inventory cost method with its variance accounts.
 */
public class Lite2SetupUI extends SetupUI {
	private static final long serialVersionUID = 1L;

	/**
	 * The default accounts page comes before the cost method page.
	 */
	public Lite2SetupUI() {
		addPage(new DefaultAccountsPage(this));
		addPage(new PageInventoryCostMethodPane(this));
	}

	/**
	 * The default accounts of the accounting settings; OK saves them and lists the accounts that
	 * are missing or do not exist.
	 */
	static class DefaultAccountsPage extends SetupPane {
		private static final long serialVersionUID = 1L;

		/**
		 * Built with no wizard page list, so saving repaints nothing else.
		 */
		private final InitAccountParameterPane accountsPane = new InitAccountParameterPane(null);

		DefaultAccountsPage(SetupUI setupUI) {
			super(setupUI);
			centerPane.setLayout(new BorderLayout());
			centerPane.add(accountsPane, BorderLayout.NORTH);
			accountsPane.initUIData();
			// Checked at once, so the alarms show the accounts as they were loaded.
			check();
		}

		private void check() {
			clearAlarm();
			for (String error : accountsPane.checkError())
				addAlarm(error, AlarmSeverity.CRITICAL);
			// When nothing is wrong, a message with no severity says so.
			if (!hasAlarm())
				addAlarm(CompanySettingsUtil.getString("Lite2SetupUI.NoError"), null);
		}

		public String getTitle() {
			return CompanySettingsUtil.getString("InitAccountParameterPane.InitName");
		}

		public String getDescription() {
			return CompanySettingsUtil.getString("Lite2SetupUI.DefaultAccountsDescription");
		}

		public boolean commit() throws Exception {
			boolean saved = accountsPane.saveUIData();
			// Checks again after saving so the alarms follow the saved values. The result says
			// whether the save went through, not whether alarms remain.
			check();
			return saved;
		}
	}
}
