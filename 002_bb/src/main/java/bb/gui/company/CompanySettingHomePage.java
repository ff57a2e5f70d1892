/*
 * Groups five home page search entries of the company settings as static nested classes. The
 * weight unit, part type, currency and task entries each build an anonymous AbstractListUI the
 * same way: a server count and page query, a header title, the VO class of the rows, columns
 * registered for BB2Node rows, and a DefaultActionManager whose overrides turn actions on. The
 * security entry instead reads the company settings once and opens CompanySecurityPolicyUI on
 * them, or shows a message and returns null. Each list is titled after it is built.
 */
package bb.gui.company;

import bb.common.CompanyVO;
import bb.common.CurrencyVO;
import bb.common.PartTypeVO;
import bb.common.TaskVO;
import bb.common.WeightUnitVO;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.AddUI;
import bb.gui.base.BB2Node;
import bb.gui.base.ClientUI;
import bb.gui.base.DefaultActionManager;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.RightRenderer;
import bb.gui.swing.homepage.HomePageBaseSearchPane;

import java.util.ArrayList;
import java.util.Collection;

import calralia.ElementAttribute;
import calralia.table.TTable;

/**
 * Search entries of the company settings home page (bb.app.lite2.company.CompanySettingHomePage):
 * weight units, part types, currencies, the password policy and the scheduled tasks.
 */
public class CompanySettingHomePage
{
	/**
	 * Lists the weight units with their rates to a kilogram and to a pound.
	 */
	public static class AllWeightUnitSearchPane extends HomePageBaseSearchPane
	{
		private static final long serialVersionUID = 1L;

		public AllWeightUnitSearchPane()
		{
			super(CompanySettingsUtil.getString("AllWeightUnitSearchPane.SearchButton"));
		}

		public ClientUI getSearchResultUI() throws ServerActionException
		{
			AbstractListUI ui = new AbstractListUI(false)
			{
				private static final long serialVersionUID = 1L;

				public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException
				{
					// The server paging window is passed through unchanged. There is no filter, so
					// all weight units are listed page by page.
					return CompanySettingServerActionManager.getInstance().findAllWeightUnit(firstIndex, maxLength);
				}

				public int getTotalCount() throws ServerActionException
				{
					return CompanySettingServerActionManager.getInstance().getAllWeightUnitCount();
				}

				public String getHeaderTitle()
				{
					return CompanySettingsUtil.getString("AllWeightUnitSearchPane.HeaderTitle");
				}

				protected Class getVOClass()
				{
					return WeightUnitVO.class;
				}

				protected TTable createTable()
				{
					HyperElementTable table = new HyperElementTable();
					ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
					ElementAttribute attribute = null;
					// The unit name is the column marked to take extra width. The kg and lbs rates
					// are right-aligned.
					attribute = HyperElementTable.createClientProperty("bb2.weightUnitName", CompanySettingsUtil.getString("AllWeightUnitSearchPane.WeightUnit"), false);
					attribute.setExtraWidthAssignable(true);
					attributes.add(attribute);
					attributes.add(HyperElementTable.createClientProperty("bb2.kg", CompanySettingsUtil.getString("AllWeightUnitSearchPane.KG"), false, new RightRenderer()));
					attributes.add(HyperElementTable.createClientProperty("bb2.lbs", CompanySettingsUtil.getString("AllWeightUnitSearchPane.LBS"), false, new RightRenderer()));
					table.registerElementClassAttributes(BB2Node.class, attributes);
					table.initExtendColumn();
					return table;
				}

				protected AbstractActionManager createActionManager()
				{
					// The empty anonymous subclass overrides nothing, so this list gets only what
					// DefaultActionManager gives by default. The part type list, by contrast,
					// turns on delete.
					return new DefaultActionManager(this)
					{};
				}
			};
			ui.setTitle(CompanySettingsUtil.getString("AllWeightUnitSearchPane.Title"));
			return ui;
		}
	}

	/**
	 * Lists the part types of the company; a type no part has can be deleted.
	 */
	public static class AllPartTypeSearchPane extends HomePageBaseSearchPane
	{
		private static final long serialVersionUID = 1L;

		public AllPartTypeSearchPane()
		{
			super(CompanySettingsUtil.getString("AllPartTypeSearchPane.SearchButton"));
		}

		public ClientUI getSearchResultUI() throws ServerActionException
		{
			AbstractListUI ui = new AbstractListUI(false)
			{
				private static final long serialVersionUID = 1L;

				public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException
				{
					return CompanySettingServerActionManager.getInstance().findAllPartType(firstIndex, maxLength);
				}

				public int getTotalCount() throws ServerActionException
				{
					return CompanySettingServerActionManager.getInstance().getAllPartTypeCount();
				}

				public String getHeaderTitle()
				{
					return CompanySettingsUtil.getString("AllPartTypeSearchPane.HeaderTitle");
				}

				protected Class getVOClass()
				{
					return PartTypeVO.class;
				}

				protected TTable createTable()
				{
					HyperElementTable table = new HyperElementTable();
					ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
					ElementAttribute attribute = null;
					// There are two columns: the part type code, centred, then the description,
					// which is marked to take extra width.
					attributes.add(HyperElementTable.createClientProperty("bb2.partType", CompanySettingsUtil.getString("AllPartTypeSearchPane.PartType"), false, new CenteredRenderer()));
					attribute = HyperElementTable.createClientProperty("bb2.description", CompanySettingsUtil.getString("AllPartTypeSearchPane.Description"), false);
					attribute.setExtraWidthAssignable(true);
					attributes.add(attribute);
					table.registerElementClassAttributes(BB2Node.class, attributes);
					table.initExtendColumn();
					return table;
				}

				protected AbstractActionManager createActionManager()
				{
					return new DefaultActionManager(this)
					{
						protected boolean isDeletable()
						{
							return true;
						}

						protected void deleteVO(Object vo) throws ServerActionException
						{
							// The cast relies on the rows being PartTypeVO, as getVOClass says,
							// and the type is deleted by its code alone. A ServerActionException
							// from the server goes up to the caller of deleteVO.
							CompanySettingServerActionManager.getInstance().deletePartType(((PartTypeVO) vo).getPartType());
						}
	};
				}
			};
			ui.setTitle(CompanySettingsUtil.getString("AllPartTypeSearchPane.Title"));
			return ui;
		}
	}

	/**
	 * Lists the currencies in use with their symbols and exchange rates.
	 */
	public static class AllCurrencySearchPane extends HomePageBaseSearchPane
	{
		private static final long serialVersionUID = 1L;

		public AllCurrencySearchPane()
		{
			super(CompanySettingsUtil.getString("AllCurrencySearchPane.SearchButton"));
		}

		public ClientUI getSearchResultUI() throws ServerActionException
		{
			AbstractListUI ui = new AbstractListUI(false)
			{
				private static final long serialVersionUID = 1L;

				public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException
				{
					// The page query and the count both use the current-currency calls of the
					// server manager, so they cover the same set.
					return CompanySettingServerActionManager.getInstance().findAllCurrentCurrency(firstIndex, maxLength);
				}

				public int getTotalCount() throws ServerActionException
				{
					return CompanySettingServerActionManager.getInstance().getAllCurrentCurrencyCount();
				}

				public String getHeaderTitle()
				{
					return CompanySettingsUtil.getString("AllCurrencySearchPane.HeaderTitle");
				}

				protected Class getVOClass()
				{
					return CurrencyVO.class;
				}

				protected TTable createTable()
				{
					HyperElementTable table = new HyperElementTable();
					ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
					ElementAttribute attribute = null;
					// Currency and symbol are centred. The exchange rate is right-aligned and is
					// the column marked to take extra width, where the other lists give that width
					// to a text column.
					attributes.add(HyperElementTable.createClientProperty("bb2.currency", CompanySettingsUtil.getString("AllCurrencySearchPane.Currency"), false, new CenteredRenderer()));
					attributes.add(HyperElementTable.createClientProperty("bb2.symbol", CompanySettingsUtil.getString("AllCurrencySearchPane.Symbol"), false, new CenteredRenderer()));
					attribute = HyperElementTable.createClientProperty("bb2.exchange", CompanySettingsUtil.getString("AllCurrencySearchPane.Exchange"), false, new RightRenderer());
					attribute.setExtraWidthAssignable(true);
					attributes.add(attribute);
					table.registerElementClassAttributes(BB2Node.class, attributes);
					table.initExtendColumn();
					return table;
				}

				protected AbstractActionManager createActionManager()
				{
					// No overrides here either, so only the default actions of
					// DefaultActionManager apply.
					return new DefaultActionManager(this)
					{};
				}
			};
			ui.setTitle(CompanySettingsUtil.getString("AllCurrencySearchPane.Title"));
			return ui;
		}
	}

	/**
	 * Opens the password policy of the company.
	 */
	public static class CompanyUISecurityPaneSearchPane extends HomePageBaseSearchPane
	{
		private static final long serialVersionUID = 1L;

		public CompanyUISecurityPaneSearchPane()
		{
			super(CompanySettingsUtil.getString("CompanyUISecurityPaneSearchPane.SearchButton"));
		}

		public ClientUI getSearchResultUI() throws ServerActionException
		{
			// The settings are read when the entry is opened, not when the pane is built, so the
			// screen starts from what the server holds at that moment.
			CompanyVO vo = CompanySettingServerActionManager.getInstance().getCompanySettings();
			if (vo == null)
			{
				// With no settings on the server, the user gets the not-exist message, shown
				// against this pane, and the method returns null rather than a screen.
				CommonUI.showMessage(this, CompanySettingsUtil.getString("CompanySettingHomePage.NotExist"));
				return null;
			}
			CompanySecurityPolicyUI ui = new CompanySecurityPolicyUI();
			ui.setVO(vo);
			return ui;
		}
	}
	/**
	 * Lists the scheduled tasks of the company; a task opens with a double click, Add adds one.
	 */
	public static class AllTaskSearchPane extends HomePageBaseSearchPane
	{
		private static final long serialVersionUID = 1L;

		public AllTaskSearchPane()
		{
			super(CompanySettingsUtil.getString("AllTaskSearchPane.SearchButton"));
		}

		public ClientUI getSearchResultUI() throws ServerActionException
		{
			AbstractListUI ui = new AbstractListUI(false)
			{
				private static final long serialVersionUID = 1L;

				public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException
				{
					return CompanySettingServerActionManager.getInstance().findAllTasks(firstIndex, maxLength);
				}

				public int getTotalCount() throws ServerActionException
				{
					return CompanySettingServerActionManager.getInstance().getAllTasksCount();
				}

				public String getHeaderTitle()
				{
					// The header reuses the Title key, the same text setTitle puts on the list.
					return CompanySettingsUtil.getString("AllTaskSearchPane.Title");
				}

				protected Class getVOClass()
				{
					return TaskVO.class;
				}

				protected TTable createTable()
				{
					HyperElementTable table = new HyperElementTable();
					ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
					// keys and names are parallel arrays. Entry i of keys is the property after
					// "bb2.", and entry i of names completes the "TaskGeneralPane." text key, so i
					// = 2 gives property bb2.tmin with text TaskGeneralPane.Minute. The loop runs
					// to keys.length, so a shorter names array throws
					// ArrayIndexOutOfBoundsException. A column is added or moved by editing both
					// arrays at the same index.
					String[] keys = { "name", "description", "tmin", "thrs", "tdate", "tmonth", "tday", "emailto" };
					String[] names = { "Name", "Description", "Minute", "Hour", "Date", "Month", "Day", "EmailTo" };
					for (int i = 0; i < keys.length; i++)
					{
						// These columns use the two-argument createClientProperty, with no
						// renderer and no column marked to take extra width.
						attributes.add(HyperElementTable.createClientProperty("bb2." + keys[i], CompanySettingsUtil.getString("TaskGeneralPane." + names[i])));
					}
					table.registerElementClassAttributes(BB2Node.class, attributes);
					table.initExtendColumn();
					return table;
				}

				protected AbstractActionManager createActionManager()
				{
					return new DefaultActionManager(this)
					{
						protected boolean hasDetailUI()
						{
							return true;
						}

						protected ClientUI getDetailUI(Object vo) throws ServerActionException
						{
							// The detail screen does not show the row as listed. It fetches the
							// task again from the server by its getIi() value, wraps it in a
							// TaskResult and gives that to TaskDetailUI, so the detail shows the
							// server's current copy.
							TaskResult result = new TaskResult();
							result.setVO(CompanySettingServerActionManager.getInstance().getTask(((TaskVO) vo).getIi()));
							TaskDetailUI ui = new TaskDetailUI();
							ui.setVO(result);
							return ui;
						}

						protected boolean isAddable()
						{
							return true;
						}

						protected ClientUI getAddUI()
						{
							// TaskAddPane is built without the list UI, unlike TermAddPane in the
							// term list.
							return AddUI.createAddDialog(new TaskAddPane(), CompanySettingsUtil.getString("AllTaskSearchPane.AddTask"));
						}
					};
				}
			};
			ui.setTitle(CompanySettingsUtil.getString("AllTaskSearchPane.Title"));
			return ui;
		}
	}
}
