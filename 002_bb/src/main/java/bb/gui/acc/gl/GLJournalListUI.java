package bb.gui.acc.gl;

import bb.common.GLInfoByPeriodResult;
import bb.common.JounalEntryListResult;
import bb.gui.acc.AccountingListUI;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The journal of an account over some months (GLInfoByPeriodResult): each day's summary line
 * followed by its entries.
 */
abstract class GLJournalListUI extends AccountingListUI {

	GLJournalListUI() {
		// The columns are properties of JounalEntryListResult, shown in this order.
		super(JounalEntryListResult.class, new String[] { "transactionDate", "transactionNumber", "categoryId",
				"categorySequence", "description", "relevantAccount", "relevantAccountDescription", "debitAmount",
				"creditAmount", "debitOrCredit", "balance" });
	}

	/**
	 * The lines of the result in the order of the months and days; none for a null result.
	 */
	static List<JounalEntryListResult> getLines(GLInfoByPeriodResult result) {
		List<JounalEntryListResult> lines = new ArrayList<JounalEntryListResult>();
		if (result == null || result.getDailyList() == null) {
			return lines;
		}
		// The daily list holds one map per month. Each month maps a day's summary line (the key)
		// to that day's entries (the value). Lines come out in the iteration order of these maps.
		for (Iterator it = result.getDailyList().values().iterator(); it.hasNext();) {
			Map days = (Map) it.next();
			for (Iterator d = days.entrySet().iterator(); d.hasNext();) {
				Map.Entry day = (Map.Entry) d.next();
				// The summary line goes before the entries of its day. A day whose entries are
				// null adds only its summary line.
				lines.add((JounalEntryListResult) day.getKey());
				if (day.getValue() != null) {
					lines.addAll((Collection) day.getValue());
				}
			}
		}
		return lines;
	}
}
