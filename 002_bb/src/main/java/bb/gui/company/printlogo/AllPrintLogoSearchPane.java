/*
 * Lists every print logo page by page and lets the user add or delete one. getSearchResultUI
 * builds the list: each page and the total count come from the company settings server, and the
 * rows show name, extension, size and last change. Adding goes through PrintLogoAddPane in a
 * dialog, and editing an existing row is turned off. Each add and delete clears
 * PrintLogoActionManager's cache afterwards, so the next print reads the logos from the server
 * again.
 */
package bb.gui.company.printlogo;

import bb.common.BB2Util;
import bb.common.PrintLogoVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.AddActionPane;
import bb.gui.base.AddUI;
import bb.gui.base.BB2Node;
import bb.gui.base.ClientUI;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.FileChooserManager;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.RightRenderer;
import bb.gui.swing.TableLayout;
import bb.gui.swing.homepage.HomePageBaseSearchPane;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;

import calralia.ElementAttribute;
import calralia.table.TTable;

/**
 * Lists the logos printed on reports, labels and detail prints, where they are added and deleted.
 */
public class AllPrintLogoSearchPane extends HomePageBaseSearchPane
{
	private static final long serialVersionUID = 1L;

	public AllPrintLogoSearchPane()
	{
		// The search button's label comes from the company settings bundle.
		super(CompanySettingsUtil.getString("AllPrintLogoSearchPane.SearchButton"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException
	{
		AbstractListUI ui = new AbstractListUI(false)
		{
			private static final long serialVersionUID = 1L;

			public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException
			{
				// The paging window is passed to the server unchanged, so the list decides which
				// slice is fetched and the server only answers it.
				return CompanySettingServerActionManager.getInstance().findAllPrintLogo(firstIndex, maxLength);
			}

			public int getTotalCount() throws ServerActionException
			{
				return CompanySettingServerActionManager.getInstance().getAllPrintLogoCount();
			}

			public String getHeaderTitle()
			{
				return CompanySettingsUtil.getString("AllPrintLogoSearchPane.HeaderTitle");
			}

			protected Class getVOClass()
			{
				return PrintLogoVO.class;
			}

			protected TTable createTable()
			{
				HyperElementTable table = new HyperElementTable();
				ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
				ElementAttribute attribute = null;
				// Only the name column takes spare width, so widening the list stretches the name
				// while extension, size and date keep their size.
				attribute = HyperElementTable.createClientProperty("bb2.logoName", CompanySettingsUtil.getString("AllPrintLogoSearchPane.LogoName"), false);
				attribute.setExtraWidthAssignable(true);
				attributes.add(attribute);
				attributes.add(HyperElementTable.createClientProperty("bb2.extension", CompanySettingsUtil.getString("AllPrintLogoSearchPane.Extension"), false, new CenteredRenderer()));
				attributes.add(HyperElementTable.createClientProperty("bb2.length", CompanySettingsUtil.getString("AllPrintLogoSearchPane.Length"), false, new RightRenderer()));
				attributes.add(HyperElementTable.createClientProperty("bb2.lastChangeDate", CompanySettingsUtil.getString("AllPrintLogoSearchPane.LastChangeDate"), false, new DateRenderer()));
				// The columns are registered for BB2Node elements, which are the rows this table
				// shows.
				table.registerElementClassAttributes(BB2Node.class, attributes);
				table.initExtendColumn();
				return table;
			}

			protected AbstractActionManager createActionManager()
			{
				return new AbstractActionManager(this)
				{
					protected ClientUI getAddUI()
					{
						return AddUI.createAddDialog(new PrintLogoAddPane(), CompanySettingsUtil.getString("AllPrintLogoSearchPane.Add"));
					}

					protected void deleteVO(Object vo) throws ServerActionException
					{
						// A logo is deleted by its name, which is also its key. The cache is then
						// cleared, because otherwise a deleted logo would still be printed from
						// the cached copy.
						CompanySettingServerActionManager.getInstance().deletePrintLogo(((PrintLogoVO) vo).getLogoName());
						PrintLogoActionManager.clearCache();
					}

					protected boolean isUpdateable()
					{
						// A logo is replaced by adding one with the same name, so no edit action
						// is offered.
						return false;
					}
				};
			}
		};
		ui.setTitle(CompanySettingsUtil.getString("AllPrintLogoSearchPane.Title"));
		return ui;
	}

	/**
	 * Adds the logo of a kind of print (report, label or detail) from an image file; it takes the
	 * place of the logo of that kind.
	 */
	static class PrintLogoAddPane extends AddActionPane
	{
		private static final long serialVersionUID = 1L;

		/**
		 * These fixed names are the only names a logo can be stored under, and they are the names
		 * the print code looks up.
		 */
		JComboBox cbName = new JComboBox(new String[] { "Report", "Label", "Detail" });

		JLabel lbImage = new JLabel();

		BB2UIButton btnImage = new BB2UIButton(CompanySettingsUtil.getString("AllPrintLogoSearchPane.ChooseImage"));

		/**
		 * This is null until an image is chosen. add() refuses to store when no bytes come out of
		 * it.
		 */
		ImageIcon image = null;

		PrintLogoAddPane()
		{
			setLayout(new TableLayout(10, 5, true));
			JLabel lbName = new JLabel(CompanySettingsUtil.getString("AllPrintLogoSearchPane.LogoName"));
			JLabel lbLogo = new JLabel(CompanySettingsUtil.getString("AllPrintLogoSearchPane.Logo"));
			ClientUtil.setRequisiteLabel(new JLabel[] { lbName, lbLogo });
			add(lbName);
			add(cbName);
			add(lbLogo);
			add(btnImage);
			// The empty label fills the label column, so the preview lines up under the choose
			// button.
			add(new JLabel());
			add(lbImage);
			btnImage.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					ImageIcon selected = FileChooserManager.getSelectedImageIcon(PrintLogoAddPane.this);
					// A cancelled chooser gives null, which leaves the image chosen earlier and
					// its preview as they were.
					if (selected != null)
					{
						image = selected;
						lbImage.setIcon(image);
						// The layout is recomputed so the pane grows to the size of the preview
						// icon.
						revalidate();
					}
				}
			});
		}

		public boolean add() throws Exception
		{
			byte[] bytes = BB2Util.getByteArrayFromImageIcon(image);
			if (bytes == null)
			{
				CommonUI.showInputRequied(btnImage, CompanySettingsUtil.getString("AllPrintLogoSearchPane.Logo"));
				return false;
			}
			PrintLogoVO vo = new PrintLogoVO();
			vo.setLogoName((String) cbName.getSelectedItem());
			vo.setLogo(bytes);
			// The extension is always set to png, whatever type the chosen file had.
			vo.setExtension("png");
			// The size column shows the byte count; for example, a 2048-byte conversion is stored
			// and shown as 2048.
			vo.setLength(Integer.valueOf(bytes.length));
			CompanySettingServerActionManager.getInstance().updatePrintLogo(vo);
			// The cache is cleared after the store, so the next print fetches the new logo instead
			// of a cached older one.
			PrintLogoActionManager.clearCache();
			return true;
		}
	}
}
