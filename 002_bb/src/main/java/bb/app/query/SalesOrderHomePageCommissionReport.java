/*
 * Provides a home-page search pane for a sales order commission report. The pane has five search
 * fields and a list view that is built on demand. The constructor lays out five search fields:
 * order text, start date, end date, salesman and status. getSearchResultUI returns an anonymous
 * list UI that turns those fields into one shared SQL fragment and one parameter map.
 * getTotalCount rebuilds the fragment and the map, and queryFromServer and getInfoPaneData then
 * reuse them. Because of this, the count must run before the other two queries for them to see the
 * current filters.
 */
package bb.app.query;

import bb.common.BB2Util;
import bb.gui.ServerActionException;
import bb.gui.StringUtil;
import bb.gui.base.AbstractListUI;
import bb.gui.base.BB2Node;
import bb.gui.base.ClientUI;
import bb.gui.base.DefaultListUITotalInfoPane;
import bb.gui.base.ListUIInfoPane;
import bb.gui.i18n.BB2Translator;
import bb.gui.quality.QualityUtil;
import bb.gui.sales.SalesUtil;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.GeneralStatusComboBox;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.NumberRenderer;
import bb.gui.swing.NumberwithTwoRenderer;
import bb.gui.swing.StatusRenderer;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;
import bb.gui.swing.renderer.SORenderer;

import free.AppI18nHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JTextField;

import calralia.ElementAttribute;
import calralia.table.TTable;

public class SalesOrderHomePageCommissionReport extends HomePageMultiRowSearchPane {

	/**
	 * Resource bundle that supplies every report label this file reads through getString.
	 */
	private static AppI18nHelper helper = new AppI18nHelper(
			"/bb/app/query/query");

	public SalesOrderHomePageCommissionReport() {
		// Labels and components are paired by position. That position is the index the list UI
		// later passes to getValue, from 0 (order) to 4 (status). The start date defaults to the
		// first day of the current month.
		super(new String[] {
				QualityUtil.getString("CertificateDetailPrintUI.salesOrder"),
				helper
						.getString("SalesOrderHomePageCommissionReport.DateFrom"),
				helper.getString("SalesOrderHomePageCommissionReport.DateTO"),
				helper
						.getString("SalesOrderHomePageCommissionReport.Salesman"),
				helper.getString("SalesOrderHomePageCommissionReport.Status") },
				new JComponent[] {
						new JTextField(),
						new JDatePicker(BB2Util
								.getMonthFirstDate(new Date())),
						new JDatePicker(),
						new JTextField(),
						new GeneralStatusComboBox(new String[] { "ALL", "OPEN",
								"NOT REVIEWED", "CLOSED" }) },
				helper
						.getString("SalesOrderHomePageCommissionReport.SalesOrderCommissionReport"));
	}
	
	/**
	 * Returns true only when both commission columns are found on the so table. A null or empty
	 * lookup for either column, or any exception, gives false.
	 */
	public static boolean showThisReport(){
		try {
			CompanySettingServerActionManager manager=CompanySettingServerActionManager.getInstance();
			Collection<Map> list=manager
					.findTableColumnsByName("so", "app_commission_amount");
			if (list == null || list.isEmpty()) {
				return false;
			}

			list=manager
					.findTableColumnsByName("so", "app_commission_percent");
			if (list == null || list.isEmpty()) {
				return false;
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}


	}

	public ClientUI getSearchResultUI() throws ServerActionException {
		// Final so that the anonymous list UI below can capture it for its queries.
		final CompanySettingServerActionManager manager = CompanySettingServerActionManager
				.getInstance();
		return new AbstractListUI() {

			// Shared state: generateSqlAndParameters rebuilds both fields, and the query methods
			// read them.
			HashMap parameters = new HashMap();

			String sql = "";

			{
				// Instance initializer that runs when the anonymous list UI is constructed.
				getOperationPane().getCustomizeButton().setVisible(false);
			}

			private String getSalesOrder() {
				// Index 0 is the first search component, the order text field. The getters below
				// follow the constructor's order.
				return (String) getValue(0);
			}

			private Date getDateFrom() {
				return (Date) getValue(1);
			}

			private Date getDateTo() {
				return (Date) getValue(2);
			}

			private String getSalesman() {
				return (String) getValue(3);
			}

			private String getStatus() {
				return (String) getValue(4);
			}

			// Starts from "where 1 = 1" so each active filter can simply append an "and" clause.
			// The order and salesman filters are prefix matches: typing SO12 binds "SO12%". The
			// map is cleared first so filters from an earlier search do not carry over.
			private String generateSqlAndParameters() {
				parameters.clear();
				sql = " from so where 1 = 1 ";
				if (BB2Util.isNotEmptyString(getSalesOrder())) {
					sql += " and so like :SO ";
					parameters.put("SO", getSalesOrder() + "%");
				}

				Date from = getDateFrom();
				Date to = getDateTo();
				// With both dates set, between keeps both ends. With only one date set, that side
				// becomes an open bound, for example original >= :FROM. With neither set, no date
				// clause is added.
				if (from != null || to != null) {
					if (from != null && to != null) {
						sql += " and original between :FROM and :TO ";
						parameters.put("FROM", from);
						parameters.put("TO", to);
					} else if (from != null && to == null) {
						sql += " and original >= :FROM ";
						parameters.put("FROM", from);
					} else if (from == null && to != null) {
						sql += " and original <= :TO ";
						parameters.put("TO", to);
					}
				}

				if (BB2Util.isNotEmptyString(getSalesman())) {
					sql += " and salesman like :SALESMAN ";
					parameters.put("SALESMAN", getSalesman() + "%");
				}

				// If isNotAllString holds, the status must equal the chosen value, so choosing NOT
				// REVIEWED shows only those orders. Otherwise the query excludes CANCELLED and NOT
				// REVIEWED, and the String array is bound as the in-list.
				if (BB2Util.isNotAllString(getStatus())) {
					sql += " and status = :STATUS ";
					parameters.put("STATUS", getStatus());
				} else {
					sql+=" and status not in(:STATUS)";
					parameters.put("STATUS", new String[]{"CANCELLED","NOT REVIEWED"});
				}
				return sql;
			}

			public int getTotalCount() throws ServerActionException {
				// The fragment is rebuilt here. The local sql shadows the field, which still holds
				// the bare "from ... where" fragment.
				generateSqlAndParameters();
				String sql = "select count(*) " + this.sql;
				return manager.getAppDataCountBySql(sql, parameters);
			}

			protected Class getVOClass() {
				// No value-object class is given. Rows are handled as maps keyed by the column
				// aliases, as setVO and putNodeMapValue show.
				return null;
			}
			
			protected boolean hasInfoPane() {
				return true;
			}
			
			public Object getInfoPaneData() throws ServerActionException {
				
				// Sums the same expression as the commissionfinal column over the current filters.
				// It relies on this.sql and parameters that getTotalCount has already built.
				String sql = " select sum(((ar_total * app_commission_percent/100) + app_commission_amount)) as total"+this.sql;

				
				// Starts at 0 and allows Integer.MAX_VALUE rows, so the sum is not paged.
				return manager.findAppDataBySql(sql, parameters, 0, Integer.MAX_VALUE);
			}
			
			public ListUIInfoPane getInfoPane() {
				return new DefaultListUITotalInfoPane(this) {

					// Adds one row per returned map. The SQL sum comes back null when no order
					// matches, and that case shows as zero. The text Total is placed in the so
					// column.
					protected void setVO(Object vo, HyperElementTable table) {
						Collection<Map> vos = (Collection<Map>) vo;
						
						
						for (Iterator<Map> it = vos.iterator(); it.hasNext();) {
							Map map = it.next();
							BB2Node element = new BB2Node();
							table.getDataBox().addElement(element);
							
							Object tObj = map.get("total");
							if (tObj == null) {
								tObj = BigDecimal.ZERO;
							}
							
							// Goes through toString so any numeric type the driver returns becomes
							// a BigDecimal.
							BigDecimal total = new BigDecimal(tObj.toString());

							element.putClientProperty("commissionfinal", total);
							
							element.putClientProperty("so", SalesUtil.getString("SalesOrderListResult.Total"));
							
						}
						
					}

					protected ArrayList<ElementAttribute> getAttribute() {
						// Reuses the list's own columns so the total sits under commissionfinal.
						return getAttributes();
					}			

					protected ArrayList<Integer> getNoNeedRendererColumns() {
						// Indexes of columns that are left without their configured renderer. In
						// this list that is the so column, which holds text here.
						ArrayList<Integer> l = new ArrayList<Integer>();

						// the first column holds the "Total" label
						l.add(0);
						return l;
					}
					
				};
			}


			public Collection queryFromServer(int firstIndex, int maxLength)
					throws ServerActionException {
				// Final commission is the percent of ar_total plus the fixed amount. For example,
				// ar_total 1000, percent 5 and amount 20 give 1000*5/100+20 = 70. Each alias must
				// match an attribute key in getAttributes.
				String sql = " select so as so,salesman as salesman,ar_net as arnet,ar_total as artotal,comments as comments,original as original,status as status, app_commission_amount as commissionamount,app_commission_percent as commissionpercent, ((ar_total * app_commission_percent/100) + app_commission_amount) as commissionfinal "
						+ this.sql;
				return manager.findAppDataBySql(sql, parameters, firstIndex,
						maxLength);
			}

	
			public String getHeaderTitle() {
				return helper
						.getString("SalesOrderHomePageCommissionReport.SalesOrderCommissionReport");
			}


			public ArrayList<ElementAttribute> getAttributes() {
				// The order of this list sets the column order. Each key must equal a column alias
				// from queryFromServer.
				ArrayList<ElementAttribute> attrs = new ArrayList<ElementAttribute>();

				attrs.add(HyperElementTable.createClientProperty("so",
						SalesUtil.getString("SalesOrderUI.OrderDisplayName"),
						false, new SORenderer()));
				attrs.add(HyperElementTable
						.createClientProperty(
								"salesman",
								StringUtil
										.removeLastColon(helper
												.getString("SalesOrderHomePageCommissionReport.Salesman")),
								false));
				attrs
						.add(HyperElementTable
								.createClientProperty(
										"original",
										helper
												.getString("SalesOrderHomePageCommissionReport.Table.SalesDate"),
										false, new DateRenderer()));
				attrs
						.add(HyperElementTable
								.createClientProperty(
										"status",
										StringUtil
												.removeLastColon(helper
														.getString("SalesOrderHomePageCommissionReport.Status")),
										false, new StatusRenderer()));
				attrs
						.add(HyperElementTable
								.createClientProperty(
										"arnet",
										helper
												.getString("SalesOrderHomePageCommissionReport.Table.Subtotal")));
				attrs
						.add(HyperElementTable
								.createClientProperty(
										"artotal",
										StringUtil
												.removeLastColon(BB2Translator
														.getString("TotalNumbersPane.GrandTotal"))));
				attrs
						.add(HyperElementTable
								.createClientProperty(
										"comments",
										helper
												.getString("SalesOrderHomePageCommissionReport.Table.Comments"),
										false, true));
				attrs
						.add(HyperElementTable
								.createClientProperty(
										"commissionpercent",
										helper
												.getString("SalesOrderHomePageCommissionReport.Table.CommissionPercent"),
										false, new NumberRenderer()));
				attrs
						.add(HyperElementTable
								.createClientProperty(
										"commissionamount",
										helper
												.getString("SalesOrderHomePageCommissionReport.Table.CommissionAmount"),
										false, new NumberRenderer()));
				
				attrs
				.add(HyperElementTable
						.createClientProperty(
								"commissionfinal",
								helper
										.getString("SalesOrderHomePageCommissionReport.Table.FinalCommission"),
								false, new NumberwithTwoRenderer()));

				return attrs;
			}

			protected Map<String, Object> getSortMap() throws Exception {
				// Maps each ORDER_BY key to the SQL column to sort on. Final commission sorts by
				// its select alias, because it has no stored column.
				Map<String, Object> sortMap = new HashMap<String, Object>();
				sortMap.put("ORDER_BY_SO", "so");
				sortMap.put("ORDER_BY_SALESMAN", "salesman");
				sortMap.put("ORDER_BY_ORIGINAL", "original");
				sortMap.put("ORDER_BY_STATUS", "status");
				sortMap.put("ORDER_BY_ARNET", "ar_net");
				sortMap.put("ORDER_BY_ARTOTAL", "ar_total");
				sortMap.put("ORDER_BY_COMMENTS", "comments");
				sortMap.put("ORDER_BY_COMMISSIONPERCENT", "app_commission_percent");
				sortMap.put("ORDER_BY_COMMISSIONAMOUNT", "app_commission_amount");
				sortMap.put("ORDER_BY_COMMISSIONFINAL", "commissionfinal");
				return sortMap;
			}
			
			   protected TTable createTable()
			    {
				   // Table whose rows are built from maps. The three commission keys show zero
				   // instead of null, and every other key goes through the default handling.
				   HyperElementTable table = new HyperElementTable(){
					   protected void putNodeUserObject(BB2Node element, Object vo)
			            {
			                super.putNodeMapUserObject(element, vo);
			            }
					   
					   protected void putNodeMapValue(BB2Node element, Map map,
			                    String key)
			            {
					   
				   if(key.equals("commissionamount")||key.equals("commissionpercent")||key.equals("commissionfinal")){
						Object value = map.get(key);
						if (value == null)
							value = BigDecimal.ZERO;
						element.putClientProperty(key, value);
				   }else{
				        super.putNodeMapValue(element, map, key);
					   }
				   }
				   };
					// Columns are registered before initExtendColumn runs on the table.
					table.registerElementClassAttributes(getAttributes());

					table.initExtendColumn();
							return table;
			    }

		};

	}
}
