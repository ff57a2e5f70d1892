/*
 * Builds the receipt list's print-settings panel, which holds a language chooser and a page-range
 * picker, and turns the chosen range into printable rows. checkInputAndGetData asks the owning
 * ReceiptListUI to query the server for the first selected range. It groups the returned rows by
 * payment method, appends a total row after each group and one grand-total row at the end, and
 * stores the list in the inherited data field. Printing code reads that field and
 * getSelectedLocale once the check returns true.
 */
package pos.report;

import bb.common.RunningAccountOrderVO;
import bb.gui.ClientContext;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.GeneralUtil;
import bb.gui.base.LanguageComboBox;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.i18n.BB2Translator;
import bb.gui.print.PrintListSettingUI;
import bb.gui.print.PrintPage;
import bb.gui.print.PrintSettingPane;
import bb.gui.swing.TableLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import javax.swing.JLabel;

public class ReceiptListPrintSettingPane extends PrintSettingPane {

	/**
	 * Range picker seeded with the list's current page and page count; only its first PrintPage
	 * drives the server query.
	 */
	PrintListSettingUI.PrintRangePane rangePane;
	private ReceiptListUI parent;
	private LanguageComboBox txtLanguage = new LanguageComboBox();

	public ReceiptListPrintSettingPane(ReceiptListUI parent) {
		super(true);
		this.parent = parent;

		int currentPage = parent.getPagingPane().getCurrentPage();
		int pageCount = parent.getPagingPane().getCurrentPage();
		System.out.println(currentPage + "====" + pageCount);
		// Created before init runs, because init adds it to the layout.
		rangePane = new PrintListSettingUI.PrintRangePane(parent.getPagingPane().getCurrentPage(), parent.getPagingPane().getPageCount(), true);
		init();
	}

	private void init() {
		setLayout(new TableLayout());
		txtLanguage.setSelectedLocal(ClientContext.getLocale());

		add(new JLabel(AccountingUtil.getString("CMPrintSettingPane.Language")));
		add(txtLanguage);

		add(new JLabel(BB2Translator.getString("PrintSettingUI.PrintRange")));
		add(rangePane);
	}

	@Override
	public boolean checkInputAndGetData() throws Exception {
		ArrayList<RunningAccountOrderVO> dataList = new ArrayList<RunningAccountOrderVO>();
		Collection<RunningAccountOrderVO> result = this.parent.getData();
		PrintPage[] pages = this.rangePane.getPrintParas().getPages();
		int pageLength = this.parent.getPagingPane().getPageLength();
		// Only the first selected range is used. The start row is start page times page length. An
		// end of 0 means one page, so with a page length of 50, pages 2 to 0 query (100, 50) and
		// pages 2 to 3 query (100, 100).
		result = this.parent.queryFromServer(pages[0].getStart()*pageLength,
				(pages[0].getEnd() == 0) ? pageLength : (pages[0].getEnd() - pages[0].getStart() + 1)*pageLength);
		// Rows are grouped by payment method with spaces removed and upper-cased, so "Credit Card"
		// and "CREDITCARD" fall into one group. Each row is appended to its group list and its
		// money fields are added into that group's total row.
		HashMap<String, ArrayList<RunningAccountOrderVO>> map = new HashMap<String, ArrayList<RunningAccountOrderVO>>();
		HashMap<String, RunningAccountOrderVO> totalMap = new HashMap<String, RunningAccountOrderVO>();
		Iterator<RunningAccountOrderVO> iter = result.iterator();
		while(iter.hasNext()) {
			RunningAccountOrderVO vo = iter.next();
			ArrayList<RunningAccountOrderVO> list = map.get(vo.getPayableMethod().replace(" ", "").toUpperCase());
			if (list != null) list.add(vo);
			else {
				list = new ArrayList<RunningAccountOrderVO>();
				list.add(vo);
			}
			map.put(vo.getPayableMethod().replace(" ", "").toUpperCase(), list);

			RunningAccountOrderVO totalVO = totalMap.get(vo.getPayableMethod().replace(" ", "").toUpperCase());
			// A new VO starts the running total for a method not yet seen; the add calls below
			// need its amount getters to return a value on a freshly built VO.
			if (totalVO == null) totalVO = new RunningAccountOrderVO();
			totalVO.setSubTotal(totalVO.getSubTotal().add(vo.getSubTotal()));
			totalVO.setTax(totalVO.getTax().add(vo.getTax()));
			totalVO.setDiscTotal(totalVO.getDiscTotal().add(vo.getDiscTotal()));
			totalVO.setFreight(totalVO.getFreight().add(vo.getFreight()));
			totalVO.setAccountsReceivable(totalVO.getAccountsReceivable().add(vo.getAccountsReceivable()));
			// The sales date is cleared so the total row shows no date.
			totalVO.setSalesDate(null);
			totalMap.put(vo.getPayableMethod().replace(" ", "").toUpperCase(), totalVO);
		}
		// HashMap key order is unspecified, so the order of groups in the printout need not match
		// the query order.
		Set keys = map.keySet();
		Iterator keyIter = keys.iterator();
		RunningAccountOrderVO totalResult = new RunningAccountOrderVO();
		while (keyIter.hasNext()) {
			String key = (String) keyIter.next();
			ArrayList<RunningAccountOrderVO> list = map.get(key);
			RunningAccountOrderVO vo = totalMap.get(key);
			// Each group total is labelled with the localized total text in the order-number
			// column, then the group's rows and that total row are appended to the output.
			vo.setRunningAccountOrderNumber(CompanySettingsUtil.getString("ProductionValueChart.Total"));
			list.add(vo);
			dataList.addAll(list);

			// The grand total sums the group totals rather than the raw rows; the amounts match
			// because each row lands in exactly one group.
			totalResult.setSubTotal(totalResult.getSubTotal().add(vo.getSubTotal()));
			totalResult.setTax(totalResult.getTax().add(vo.getTax()));
			totalResult.setDiscTotal(totalResult.getDiscTotal().add(vo.getDiscTotal()));
			totalResult.setFreight(totalResult.getFreight().add(vo.getFreight()));
			totalResult.setAccountsReceivable(totalResult.getAccountsReceivable().add(vo.getAccountsReceivable()));
		}
		totalResult.setRunningAccountOrderNumber(CompanySettingsUtil.getString("ProductionValueChart.Total"));
		totalResult.setSalesDate(null);
		dataList.add(totalResult);
		// Output order is group A rows, group A total, group B rows, group B total and so on, then
		// the grand total; if the query returns no rows, only the grand-total row is stored.
		this.data = dataList;
		return true;
	}

	public String getPrintDialogTitle() {
		return GeneralUtil.getString("DetailPrintSettingUI.ReportSetting");
	}

	public String getPrintFileName() {
		return "receipt_list";
	}

	public Locale getSelectedLocale() {
		return txtLanguage.getSelectedLocale();
	}

}
