/*
 * Shows an accounting report grouped by category as a tree table with a month selector: a balance
 * sheet ("BS"), a tax report ("TAX") or a profit and loss report. For the balance sheet it can
 * also store a PDF of the report on the server and fetch it back. retrieveVO loads the category
 * tree and amounts for the selected month, and for BS adds generated total rows. setVO installs
 * that data into the table, attaches amounts to each element and then sets every parent's amounts
 * to the sum of its non-generated children. The vo field is shared by saving, downloading and
 * printing, and saving and downloading dereference it, so setVO must run first. Whether the
 * download button is visible is the record of whether a stored document exists for the month; the
 * backup button and the tab-closing prompt both read it.
 */
package bb.gui.manage;

import bb.common.AccountsChartCategoryListResult;
import bb.common.AccountsChartCategoryVO;
import bb.common.BB2TimeFactory;
import bb.common.MiscDocAgent;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.BB2Node;
import bb.gui.base.ClientUI;
import bb.gui.base.DetailUI;
import bb.gui.base.GLMonthComboBox;
import bb.gui.base.GeneralUtil;
import bb.gui.main.MainTabCloseListener;
import bb.gui.print.PrintSettingPane;
import bb.gui.print.PrintableDetailUI;
import bb.gui.print.TemplateGenerator;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.LookUpButton;
import bb.gui.tools.OpenAndSaveDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import calralia.Element;

public class BalanceSheetCategoryReportUI extends ClientUI implements DetailUI, PrintableDetailUI {

	/**
	 * The spec string includes a refresh button; the look-up button reuses it rather than having
	 * its own handler.
	 */
	private ButtonPane buttonPane = ButtonPaneFactory.createButtonPane("help,print,refresh,|close");
	private BalanceSheetReportTreeTable table = null;
	private GLMonthComboBox txtMonth = new GLMonthComboBox();
	private LookUpButton btnLookUp = new LookUpButton();
	BB2UIButton btnBackUp = new BB2UIButton(ManagementUtil
			.getString("CloseStatementUI.SaveAsDocument"));
	BB2UIButton btnDownLoad = new BB2UIButton(ManagementUtil
			.getString("CloseStatementUI.DownloadDocument"));
	/**
	 * Data currently shown; it is set only by setVO and read by saveAsDocument, downloadDocument
	 * and getTemplatePrintData.
	 */
	BalanceSheetByCategoryVO vo = null;
	/**
	 * Selects the title, the server queries and whether backup is offered; retrieveVO compares it
	 * ignoring case, setVO compares it exactly.
	 */
	String categoryReportType = "";
	/**
	 * Tells the backup button's handler whether the last saveAsDocument call actually uploaded,
	 * since a save that produces no PDF returns without throwing.
	 */
	private boolean lastSaveUploaded = false;
	
	public BalanceSheetCategoryReportUI() {
		// The no-argument form always builds the balance-sheet variant, which
		// showBalanceSheetCategoryReportUI relies on.
		this("BS");
	}
	
	public BalanceSheetCategoryReportUI(String categoryReportType) {
		this.categoryReportType = categoryReportType;
		// The table must exist before init, which wraps it in a scroll pane; the field starts as
		// null.
		this.table = new BalanceSheetReportTreeTable(categoryReportType);

		init();

		 ClientUtil.setupWindow(this);  
	}

	private void init() {
		add(buttonPane, BorderLayout.SOUTH);

		JPanel centerPane = new JPanel(new BorderLayout());
		centerPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
		centerPane.add(new JScrollPane(table), BorderLayout.CENTER);

		add(centerPane, BorderLayout.CENTER);
		
		
		btnLookUp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Clicking the refresh button programmatically makes the look-up button run
				// exactly what refresh runs.
				buttonPane.getRefreshButton().doClick();
			}
		});

		buttonPane.getLeftButtonPane().add(txtMonth);
		buttonPane.getLeftButtonPane().add(btnLookUp);
		// Storing a document is offered only for the balance sheet, whose document type is fixed
		// as BALANCE_SHEET.
		btnBackUp.setVisible(categoryReportType.equalsIgnoreCase("BS"));
		buttonPane.getLeftButtonPane().add(btnBackUp);
		buttonPane.getLeftButtonPane().add(btnDownLoad);

		btnBackUp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// A visible download button means a document is already stored for this month, so
				// the user must confirm before it is replaced.
				if (btnDownLoad.isVisible()) {
					int answer = JOptionPane
							.showConfirmDialog(
									BalanceSheetCategoryReportUI.this,
									ManagementUtil
											.getString("CloseStatementUI.TheDocumentalreadyexistsoverwriteit"),
									"Confirm", JOptionPane.YES_NO_OPTION);
					if (answer == JOptionPane.YES_OPTION) {
						try {
							saveAsDocument();
							// No PDF bytes means nothing was uploaded, so there is no success
							// message and the download button stays as it was.
							if (!lastSaveUploaded) {
								return;
							}
							CommonUI
									.showSuccess(BalanceSheetCategoryReportUI.this);
							// A document now exists on the server, so downloading becomes
							// available without reloading the report.
							btnDownLoad.setVisible(true);
						} catch (ServerActionException se) {
							ClientUtil.showException(se);
							return;
						}

					}
				} else {
					try {
						saveAsDocument();
						if (!lastSaveUploaded) {
							return;
						}
						CommonUI.showSuccess(BalanceSheetCategoryReportUI.this);
						btnDownLoad.setVisible(true);
					} catch (ServerActionException se) {
						ClientUtil.showException(se);
						return;
					}
				}
			}

		});

		btnDownLoad.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				downloadDocument();
			}
		});
		addTabCloseListener(new MainTabCloseListener() {
			@Override
			public void tabClosed() {

			}

			@Override
			public boolean tabClosing() {
				// The prompt appears only for the balance sheet when no stored document exists,
				// that is, when the download button is hidden.
				if (!btnDownLoad.isVisible() && categoryReportType.equalsIgnoreCase("BS")) {

					int answer = CommonUI
							.showWarningConfirm(BalanceSheetCategoryReportUI.this,
									GeneralUtil.getString("Gener.BackUp"),
									JOptionPane.YES_NO_OPTION);
					if (answer == JOptionPane.YES_OPTION) {
						try {
							saveAsDocument();
						} catch (ServerActionException e) {
							// A failed save is reported but does not stop the tab from closing.
							ClientUtil.showException(e);
						}
					}
				}
				// Closing is never vetoed, whatever the user answers or however the save ends.
				return true;
			}

		});

	}
	/**
	 * Looks up the stored PDF by the same document type, month code and unit id that
	 * saveAsDocument writes, so it finds what an earlier save uploaded.
	 */
	private void downloadDocument() {
		MiscDocAgent agent = new MiscDocAgent();
		agent.setDocType("BALANCE_SHEET");
		agent.setYearCode(vo.getMonthYear());
		agent.setCompanyUnitId("0");
		try {
			byte[] document = AccountingServerActionManager.getInstance()
					.downloadAccInfoDocument(agent);
			// A missing or empty document ends silently, without a dialog or an error.
			if (document == null || document.length == 0) {
				return;
			}
			OpenAndSaveDialog.showOpenAndSaveDialog(this, document, "pdf",
					"BALANCE_SHEET." + vo.getMonthYear());
		} catch (Exception e) {
			ClientUtil.showException(e);
		}
	}
	/**
	 * Renders this UI to a PDF and uploads or replaces the stored document for the shown month;
	 * the name, comment and description all use "BALANCE_SHEET." plus the month code.
	 */
	public void saveAsDocument() throws ServerActionException {
		MiscDocAgent agent = new MiscDocAgent();
		agent.setDocType("BALANCE_SHEET");
		// Reset first so that a stale true from an earlier save cannot make a skipped save look
		// successful.
		lastSaveUploaded = false;
		byte[] doc = ClientUtil.getPdfAttachment(this,false);
		if (doc == null) {
			return ;
		}
		agent.setDocument(doc);
		agent.setCompanyUnitId("0");
		agent.setYearCode(vo.getMonthYear());
		agent.setDocName("BALANCE_SHEET." + vo.getMonthYear());
		agent.setDocLength(doc.length);
		agent.setExtension("pdf");
		agent.setComments("BALANCE_SHEET." + vo.getMonthYear());
		agent.setDocDescription("BALANCE_SHEET." + vo.getMonthYear());
		AccountingServerActionManager.getInstance()
				.uploadOrUpdateAccInfoDocument(agent);
		// Reached only when the upload call returned without throwing.
		lastSaveUploaded = true;

	}
	/**
	 * A null value is ignored and leaves the current report and buttons unchanged.
	 */
	public void setVO(BalanceSheetByCategoryVO vo) {
		if (vo != null) {
			this.vo = vo;
			// Titles use exact comparisons, so a type other than "BS", "TAX" or "PL" leaves the
			// window title unchanged.
			if (categoryReportType.equals("BS")) {
				setTitle(ManagementUtil
						.getString("BalanceSheetByCategoryUI.Title")
						+ " "
						+ getTitle(vo.getMonthYear()));
			} else if (categoryReportType.equals("TAX")) {
				setTitle(ManagementUtil
						.getString("BalanceSheetByCategoryUI.TaxPayable")
						+ " "
						+ getTitle(vo.getMonthYear()));
			} else if (categoryReportType.equals("PL")) {
				setTitle(AccountingUtil
						.getString("BalanceSheetByCategoryUI.ProfitLoss")
						+ " "
						+ getTitle(vo.getMonthYear()));
			}

			txtMonth.setSelectedItem(vo.getMonthYear());

			String monthName = ClientUtil.getMonthYearLocaleString(vo.getMonthYear());
			// Column 1 of the tree table shows the month's amounts, so its header shows the
			// localized month.
			table.getColumnByIndex(1).setDisplayName(monthName);
			// The category tree has to be installed before the amounts, because each amount row is
			// matched to an element by id in the table's data box.
			table.installData(vo.getCategories());

			Collection<AccountsChartCategoryListResult> amounts = vo
					.getAmountData();
			if (amounts != null) {
				Iterator<AccountsChartCategoryListResult> it = amounts
						.iterator();
				while (it.hasNext()) {
					AccountsChartCategoryListResult item = it.next();

					BigDecimal amount = item.getBalance();
					BigDecimal yearAmount = item.getYearBalance();

					Long id = item.getIi();

					// Amount rows whose id has no matching element are skipped.
					Element element = table.getDataBox().getElementByID(id);
					if (element != null) {
						element.putClientProperty("amount", amount);
						element.putClientProperty("yearAmount", yearAmount);
						// Flags generated totals so the parent sums below skip them; "ASSETS
						// TOTAL" and the other per-category totals end with " TOTAL", but "TOTAL
						// LIABILITIES AND EQUITY" does not and stays unflagged.
						if (categoryReportType.equals("BS") && item.getCategoryName() != null
								&& item.getCategoryName().endsWith(" TOTAL")) {
							element.putClientProperty("generatedTotal", Boolean.TRUE);
						}
					}
				}
			}

			// Parent nodes show the sum of their children's amounts
			Iterator iterator = table.getDataBox().iterator();
			while (iterator.hasNext()) {
				BB2Node node = (BB2Node) iterator.next();
				// Only nodes with children are recomputed; leaves keep the amounts attached above.
				if (!node.isEmpty()) {

					BigDecimal amount = BigDecimal.ZERO;
					BigDecimal yearAmount = BigDecimal.ZERO;

					// Example: children with amounts 100 and 50 plus a flagged generated total of
					// 150 give the parent 150, not 300.
					for (Object o : node.getChildren()) {
						Element child = (Element) o;
						// Children without an amount are skipped, and a missing year amount counts
						// as zero, so an absent value never causes an error in the sum.
						if (child.getClientProperty("amount") != null
								&& child.getClientProperty("generatedTotal") == null) {
							amount = amount.add((BigDecimal) child
									.getClientProperty("amount"));
							yearAmount = yearAmount.add((BigDecimal) child
									.getClientProperty("yearAmount") == null ? BigDecimal.ZERO
									: (BigDecimal) child
											.getClientProperty("yearAmount"));
						}
					}

					// This replaces any amount the server gave the parent with the computed sum.
					node.putClientProperty("amount", amount);
					node.putClientProperty("yearAmount", yearAmount);
				}
			}
			try {
				// The download button's visibility is set from the server here, so every later
				// check of it reflects the month just loaded.
				boolean docExist = AccountingServerActionManager.getInstance()
						.isBalanceSheetDocumentExist(vo.getMonthYear(),
								"BALANCE_SHEET");
				if (docExist) {
					btnDownLoad.setVisible(true);
				} else {
					btnDownLoad.setVisible(false);
				}
			} catch (ServerActionException e) {
				// If the check fails, the error is shown and the button keeps its earlier
				// visibility.
				ClientUtil.showException(e);
			}
		}
	}

	@Override
	public Object retrieveVO(Object key) throws ServerActionException {
    	String lastMonth = (String) txtMonth.getSelectedItem();
    	// Only the balance sheet adds generated rows; the other types pass the server data through
    	// unchanged.
    	if(categoryReportType.equalsIgnoreCase("BS")) {
    		Collection<AccountsChartCategoryListResult> amountData = AccountingServerActionManager.getInstance()
                    .findBalanceSheetOfCategory(lastMonth);
    		Collection<AccountsChartCategoryVO> categories = AccountingServerActionManager.getInstance()
                    .findAccountsChartCategoryForBalanceSheetByCategoryName("", 0, Integer.MAX_VALUE);
    		 Long ii = 30l;
    		BigDecimal assetsTotal =BigDecimal.ZERO;
    		BigDecimal liabilitiesTotal =BigDecimal.ZERO;
    		BigDecimal equityTotal =BigDecimal.ZERO;
    		 Collection<AccountsChartCategoryListResult> amountlist = new ArrayList<>();
    		 Collection<AccountsChartCategoryVO> categorieslist = new ArrayList<>();
    		 for (AccountsChartCategoryListResult result : amountData) {
                // Each row whose parent is 1, 2 or 3 gets a generated TOTAL row placed under it.
                if(result.getParentCategory()!=null && (result.getParentCategory().longValue()==1l || result.getParentCategory().longValue()==2l || result.getParentCategory().longValue()==3l)){
                	AccountsChartCategoryVO accVO =  new AccountsChartCategoryVO();
                	AccountsChartCategoryListResult accResult = new AccountsChartCategoryListResult();
                	BigDecimal total =BigDecimal.ZERO;
                	int index = 0;
                    // Scans the whole list for rows whose parent is the current row's id; example:
                    // two such rows with balances 100 and 50 give total 150 and index 2.
                    for (AccountsChartCategoryListResult result1 : amountData){
                    	if(result1.getParentCategory()!=null && result1.getParentCategory().equals(result.getIi())){
                    		total=total.add(result1.getBalance());
                    		index++;
                    	}
                    }
                    // The first generated id is 31, because ii is incremented before setIi.
                    ii++;
                    accVO.setCategoryName(result.getCategoryName()+" TOTAL");
                    accVO.setIi(ii);
                    // The generated row's index is the number of children that were summed.
                    accVO.setIndex(index);
                    accVO.setParentCategory(result.getIi());
                    accVO.setVisibleInReport(true);
                    accResult.setBalance(total);
                    accResult.setCategoryName(result.getCategoryName()+" TOTAL");
                    accResult.setIi(ii);
                    accResult.setIndex(index);
                    accResult.setParentCategory(result.getIi());
                    accResult.setVisibleInReport(true);
                    amountlist.add(accResult);
                    categorieslist.add(accVO);
                }
                // These running totals are taken straight from rows whose parent is 4, 12 or 15,
                // 17 or 24, and 28, independent of the generated TOTAL rows.
                if(result.getParentCategory()!=null && (result.getParentCategory().longValue()==4l||result.getParentCategory().longValue()==12l||result.getParentCategory().longValue()==15l)){
                	assetsTotal = assetsTotal.add(result.getBalance());
                }
                if(result.getParentCategory()!=null && (result.getParentCategory().longValue()==17l||result.getParentCategory().longValue()==24l)){
                	liabilitiesTotal = liabilitiesTotal.add(result.getBalance());
                }
                if(result.getParentCategory()!=null && (result.getParentCategory().longValue()==28l)){
                	equityTotal = equityTotal.add(result.getBalance());
                }
            }
    		 // The generated rows are kept in separate lists and appended only after the loop,
    		 // because the loop is still iterating amountData; this also keeps them out of the
    		 // inner sums.
    		 if(amountlist!=null){
    			 amountData.addAll(amountlist);
    		 }
    		 if(categorieslist!=null){
    			 categories.addAll(categorieslist);
    		 }
    		AccountsChartCategoryVO accVO =  new AccountsChartCategoryVO();
        	AccountsChartCategoryListResult accResult = new AccountsChartCategoryListResult();
            accVO.setCategoryName("ASSETS TOTAL");
            // Summary ids continue after the per-category ones: with three generated TOTAL rows
            // using 31 to 33, this row gets 34 and the next three get 35, 36 and 37.
            accVO.setIi(++ii);
            accVO.setIndex(3);
            // Each summary row is placed under category 1, 2 or 3 in turn; in setVO it is flagged
            // as a generated total, so it adds nothing to its parent's sum.
            accVO.setParentCategory(1l);
            accVO.setVisibleInReport(true);
            accResult.setBalance(assetsTotal);
            accResult.setCategoryName("ASSETS TOTAL");
            accResult.setIi(ii);
            accResult.setIndex(3);
            accResult.setParentCategory(1l);
            accResult.setVisibleInReport(true);
            amountData.add(accResult);
            categories.add(accVO);
            
            accVO =  new AccountsChartCategoryVO();
        	accResult = new AccountsChartCategoryListResult();
            accVO.setCategoryName("LIABILITIES TOTAL");
            accVO.setIi(++ii);
            accVO.setIndex(2);
            accVO.setParentCategory(2l);
            accVO.setVisibleInReport(true);
            accResult.setBalance(liabilitiesTotal);
            accResult.setCategoryName("LIABILITIES TOTAL");
            accResult.setIi(ii);
            accResult.setIndex(2);
            accResult.setParentCategory(2l);
            accResult.setVisibleInReport(true);
            amountData.add(accResult);
            categories.add(accVO);
            
            accVO =  new AccountsChartCategoryVO();
        	accResult = new AccountsChartCategoryListResult();
            accVO.setCategoryName("EQUITY TOTAL");
            accVO.setIi(++ii);
            accVO.setIndex(1);
            accVO.setParentCategory(3l);
            accVO.setVisibleInReport(true);
            accResult.setBalance(equityTotal);
            accResult.setCategoryName("EQUITY TOTAL");
            accResult.setIi(ii);
            accResult.setIndex(1);
            accResult.setParentCategory(3l);
            accResult.setVisibleInReport(true);
            amountData.add(accResult);
            categories.add(accVO);
            
            accVO =  new AccountsChartCategoryVO();
        	accResult = new AccountsChartCategoryListResult();
            accVO.setCategoryName("TOTAL LIABILITIES AND EQUITY");
            accVO.setIi(++ii);
            accVO.setIndex(3);
            // A null parent puts this row at the top level of the tree.
            accVO.setParentCategory(null);
            accVO.setVisibleInReport(true);
            // Adds only the equity and liabilities totals; the assets total is not part of it.
            accResult.setBalance(equityTotal.add(liabilitiesTotal));
            accResult.setCategoryName("TOTAL LIABILITIES AND EQUITY");
            accResult.setIi(ii);
            accResult.setIndex(3);
            accResult.setParentCategory(null);
            accResult.setVisibleInReport(true);
            amountData.add(accResult);
            categories.add(accVO);
            
            // This local value shadows the field; the field changes only when the caller passes
            // the result to setVO.
            BalanceSheetByCategoryVO vo = new BalanceSheetByCategoryVO();
            vo.setCategories(categories);
            vo.setAmountData(amountData);
            vo.setMonthYear(lastMonth);
        	return vo;
    	} else if(categoryReportType.equalsIgnoreCase("TAX")) {
    		Collection<AccountsChartCategoryListResult> amountData = AccountingServerActionManager.getInstance()
                    .getTaxOfCategory(lastMonth);
    		Collection<AccountsChartCategoryVO> categories = AccountingServerActionManager.getInstance()
                    .findAccountsChartCategoryForTaxDetailByCategoryName("", 0, Integer.MAX_VALUE);
    		BalanceSheetByCategoryVO vo = new BalanceSheetByCategoryVO();
    		vo.setCategories(categories);
    		vo.setAmountData(amountData);
    		vo.setMonthYear(lastMonth);
    		return vo;
    	} 
    	// Any type other than "BS" or "TAX", compared ignoring case, loads the profit and loss
    	// data.
    	Collection<AccountsChartCategoryListResult> amountData = AccountingServerActionManager.getInstance()
                .findProfitLossOfCategory(lastMonth);
		Collection<AccountsChartCategoryVO> categories = AccountingServerActionManager.getInstance()
                .findAccountsChartCategoryForProfitLossByCategoryName("", 0, Integer.MAX_VALUE);
		BalanceSheetByCategoryVO vo = new BalanceSheetByCategoryVO();
		vo.setCategories(categories);
		vo.setAmountData(amountData);
		vo.setMonthYear(lastMonth);
		return vo;
	}

	@Override
	public Object getLookUpPK(String text) {
		return null;
	}

	@Override
	public PrintSettingPane getConcretSettingPane() {
		return null;
	}

	@Override
	public TemplateGenerator getConcretGenerator() {
		// The print generator gets this UI and its report type, so printing follows the same
		// variant as the screen.
		return new BalanceSheetCategoryReportPrintGenerator(this,categoryReportType);
	}

	public BalanceSheetReportTreeTable getTable() {
		return this.table;
	}

	/**
	 * Opens a balance-sheet tab for the month the server reports for the current BB2Time, not for
	 * the month selected in a combo box.
	 */
	public static void showBalanceSheetCategoryReportUI(Component parent) {
		try {
			String lastMonth = AccountingServerActionManager.getInstance()
					.getYearMonth(BB2TimeFactory.getBB2Time());
			Collection<AccountsChartCategoryListResult> amountData = AccountingServerActionManager
					.getInstance().findBalanceSheetOfCategory(lastMonth);
			Collection<AccountsChartCategoryVO> categories = AccountingServerActionManager
					.getInstance()
					.findAccountsChartCategoryForBalanceSheetByCategoryName("",
							0, Integer.MAX_VALUE);
			 BalanceSheetByCategoryVO vo = new BalanceSheetByCategoryVO();

			 // Repeats the total-row assembly from retrieveVO; a change to one copy has to be made
			 // in the other, or reloading the tab gives different totals.
			 Long ii = 30l;
	    		BigDecimal assetsTotal =BigDecimal.ZERO;
	    		BigDecimal liabilitiesTotal =BigDecimal.ZERO;
	    		BigDecimal equityTotal =BigDecimal.ZERO;
	    		 Collection<AccountsChartCategoryListResult> amountlist = new ArrayList<>();
	    		 Collection<AccountsChartCategoryVO> categorieslist = new ArrayList<>();
	    		 for (AccountsChartCategoryListResult result : amountData) {
	                 if(result.getParentCategory()!=null && (result.getParentCategory().longValue()==1l || result.getParentCategory().longValue()==2l || result.getParentCategory().longValue()==3l)){
	                 	AccountsChartCategoryVO accVO =  new AccountsChartCategoryVO();
	                 	AccountsChartCategoryListResult accResult = new AccountsChartCategoryListResult();
	                 	BigDecimal total =BigDecimal.ZERO;
	                 	int index = 0;
	                     for (AccountsChartCategoryListResult result1 : amountData){
	                     	if(result1.getParentCategory()!=null && result1.getParentCategory().equals(result.getIi())){
	                     		total=total.add(result1.getBalance());
	                     		index++;
	                     	}
	                     }
	                     ii++;
	                     accVO.setCategoryName(result.getCategoryName()+" TOTAL");
	                     accVO.setIi(ii);
	                     accVO.setIndex(index);
	                     accVO.setParentCategory(result.getIi());
	                     accVO.setVisibleInReport(true);
	                     accResult.setBalance(total);
	                     accResult.setCategoryName(result.getCategoryName()+" TOTAL");
	                     accResult.setIi(ii);
	                     accResult.setIndex(index);
	                     accResult.setParentCategory(result.getIi());
	                     accResult.setVisibleInReport(true);
	                     amountlist.add(accResult);
	                     categorieslist.add(accVO);
	                 }
	                 if(result.getParentCategory()!=null && (result.getParentCategory().longValue()==4l||result.getParentCategory().longValue()==12l||result.getParentCategory().longValue()==15l)){
	                 	assetsTotal = assetsTotal.add(result.getBalance());
	                 }
	                 if(result.getParentCategory()!=null && (result.getParentCategory().longValue()==17l||result.getParentCategory().longValue()==24l)){
	                 	liabilitiesTotal = liabilitiesTotal.add(result.getBalance());
	                 }
	                 if(result.getParentCategory()!=null && (result.getParentCategory().longValue()==28l)){
	                 	equityTotal = equityTotal.add(result.getBalance());
	                 }
	             }
	     		 if(amountlist!=null){
	     			 amountData.addAll(amountlist);
	     		 }
	     		 if(categorieslist!=null){
	     			 categories.addAll(categorieslist);
	     		 }
	     		AccountsChartCategoryVO accVO =  new AccountsChartCategoryVO();
	         	AccountsChartCategoryListResult accResult = new AccountsChartCategoryListResult();
	             accVO.setCategoryName("ASSETS TOTAL");
	             accVO.setIi(++ii);
	             accVO.setIndex(3);
	             accVO.setParentCategory(1l);
	             accVO.setVisibleInReport(true);
	             accResult.setBalance(assetsTotal);
	             accResult.setCategoryName("ASSETS TOTAL");
	             accResult.setIi(ii);
	             accResult.setIndex(3);
	             accResult.setParentCategory(1l);
	             accResult.setVisibleInReport(true);
	             amountData.add(accResult);
	             categories.add(accVO);
	             
	             accVO =  new AccountsChartCategoryVO();
	         	accResult = new AccountsChartCategoryListResult();
	             accVO.setCategoryName("LIABILITIES TOTAL");
	             accVO.setIi(++ii);
	             accVO.setIndex(2);
	             accVO.setParentCategory(2l);
	             accVO.setVisibleInReport(true);
	             accResult.setBalance(liabilitiesTotal);
	             accResult.setCategoryName("LIABILITIES TOTAL");
	             accResult.setIi(ii);
	             accResult.setIndex(2);
	             accResult.setParentCategory(2l);
	             accResult.setVisibleInReport(true);
	             amountData.add(accResult);
	             categories.add(accVO);
	             
	             accVO =  new AccountsChartCategoryVO();
	         	accResult = new AccountsChartCategoryListResult();
	             accVO.setCategoryName("EQUITY TOTAL");
	             accVO.setIi(++ii);
	             accVO.setIndex(1);
	             accVO.setParentCategory(3l);
	             accVO.setVisibleInReport(true);
	             accResult.setBalance(equityTotal);
	             accResult.setCategoryName("EQUITY TOTAL");
	             accResult.setIi(ii);
	             accResult.setIndex(1);
	             accResult.setParentCategory(3l);
	             accResult.setVisibleInReport(true);
	             amountData.add(accResult);
	             categories.add(accVO);
	             
	             accVO =  new AccountsChartCategoryVO();
	         	accResult = new AccountsChartCategoryListResult();
	             accVO.setCategoryName("TOTAL LIABILITIES AND EQUITY");
	             accVO.setIi(++ii);
	             accVO.setIndex(3);
	             accVO.setParentCategory(null);
	             accVO.setVisibleInReport(true);
	             accResult.setBalance(equityTotal.add(liabilitiesTotal));
	             accResult.setCategoryName("TOTAL LIABILITIES AND EQUITY");
	             accResult.setIi(ii);
	             accResult.setIndex(3);
	             accResult.setParentCategory(null);
	             accResult.setVisibleInReport(true);
	             amountData.add(accResult);
	             categories.add(accVO);
	             
	        vo.setCategories(categories);
				vo.setAmountData(amountData);
				vo.setMonthYear(lastMonth);
			// The default constructor makes a BS view, matching the balance-sheet data built
			// above.
			BalanceSheetCategoryReportUI ui = new BalanceSheetCategoryReportUI();

			ui.setVO(vo);

			AbstractMainUI.getInstance().showTab(ui);
		} catch (ServerActionException ex) {
			// Server errors are shown against the calling component, and no tab is opened.
			ClientUtil.showException(parent, ex);
		}
	}
	
	/**
	 * Splits a month code into its first three characters, used as the message key suffix, and the
	 * rest, passed as the argument; for example "Xyz99" looks up "Accounting.Xyz" with "99". Codes
	 * shorter than three characters throw StringIndexOutOfBoundsException.
	 */
	private String getTitle(String name) {
		int count = 3;
		String month = name.substring(0, count);
		String year = name.substring(count, name.length());
		return AccountingUtil.getString("Accounting." + month, year);
	}

	@Override
	public Object[] getTemplatePrintData() {
		// Print templates receive the data currently shown, which is null until setVO has run.
		return new Object[] { vo };
	}
}
