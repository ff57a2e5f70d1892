package bb.gui.company.unit;

import bb.common.CompanyUnitVO;

import java.awt.Component;
import java.util.Iterator;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

/**
 * Chooses one of the company units, shown as "id name".
 */
public class CompanyUnitComboBox extends JComboBox
{
	private static final long serialVersionUID = 1L;

	public CompanyUnitComboBox()
	{
		// The units are read once here; a unit added later shows only in a box built afterwards.
		for (Iterator<CompanyUnitVO> it = CompanyUnitActionManager.getAllCompanyUnits().iterator(); it.hasNext();)
		{
			addItem(it.next());
		}
		setRenderer(new DefaultListCellRenderer()
		{
			private static final long serialVersionUID = 1L;

			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
			{
				// The super call keeps the selection colours; only the text is replaced below.
				super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
				if (value instanceof CompanyUnitVO)
				{
					CompanyUnitVO vo = (CompanyUnitVO) value;
					// A null name shows as the id and a space, e.g. "U1 ", not "U1 null".
					setText(vo.getId() + " " + (vo.getName() == null ? "" : vo.getName()));
				}
				return this;
			}
		});
	}

	public CompanyUnitVO getSelectedCompanyUnitVO()
	{
		// Null when nothing is selected.
		return (CompanyUnitVO) getSelectedItem();
	}

	/**
	 * Selects the unit of that id; nothing changes when there is none.
	 */
	public void setCompanyUnitID(String id)
	{
		for (int i = 0; i < getItemCount(); i++)
		{
			CompanyUnitVO vo = (CompanyUnitVO) getItemAt(i);
			// Items with a null id never match, and neither does a null argument.
			if (vo.getId() != null && vo.getId().equals(id))
			{
				setSelectedIndex(i);
				return;
			}
		}
	}

	/** The same as getSelectedCompanyUnitVO: the selected unit, or null. */
	public CompanyUnitVO getCompanyUnitVO()
	{
		return getSelectedCompanyUnitVO();
	}

	/** The same as setCompanyUnitID. */
	public void setSelectedCompanyUnitID(String id)
	{
		setCompanyUnitID(id);
	}
}
