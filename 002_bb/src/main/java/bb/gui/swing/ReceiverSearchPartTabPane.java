/*
 * A search bar that scrolls a separate scroll pane so that a matching SearchPart child of the
 * content panel comes to the top. The combo holds "item , part" entries and matches by item
 * number. The optional editable combo matches by part number prefix and remembers the last shown
 * part, so repeated searches step through all matches in turn. The scroll pane and content panel
 * come from the caller and must be the viewport and its view for the positions to line up.
 */
package bb.gui.swing;

import bb.gui.ClientUtil;
import bb.gui.base.GeneralUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class ReceiverSearchPartTabPane extends JPanel
{
	private JComboBox comboBox;
	private JScrollPane scrollPane;
	private JPanel conPane;
	// 根据part Number 搜索 部分
	private JComboBox txtPartNumber = new JComboBox();
	private BB2UIButton btnSearch = new BB2UIButton(GeneralUtil.getString("ReceiverSearchPartTabPane.Search"));
	/**
	 * Part number last shown by a prefix search; empty until the first one.
	 */
	private String oldPartNumber="";
	public ReceiverSearchPartTabPane(JScrollPane scroll, JPanel pane)
	{
		scrollPane = scroll;
		conPane = pane;
		setLayout(new BorderLayout());
		comboBox = new JComboBox();
		comboBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				doSearch();
			}
		});
		add(comboBox, BorderLayout.CENTER);
	}

	public ReceiverSearchPartTabPane(JScrollPane scroll, JPanel pane, boolean showSearchPane)
	{
		scrollPane = scroll;
		conPane = pane;
		setLayout(new BorderLayout());
		comboBox = new JComboBox();
		// The listener also fires when showSelectedItem changes the selection, so that scrolls the
		// pane too.
		comboBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				doSearch();
			}
		});
		add(comboBox, BorderLayout.CENTER);
		// Set whether or not the search pane is shown.
		txtPartNumber.setEditable(true);
		if(showSearchPane)
		{
			JPanel searchPane=new JPanel(new BorderLayout());
			searchPane.add(txtPartNumber);
			searchPane.add(btnSearch,BorderLayout.EAST);
			btnSearch.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					doTxtSearch();					
				}
			});
			txtPartNumber.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					doTxtSearch();					
				}
			});
			add(searchPane, BorderLayout.EAST);
			ClientUtil.setupEnterKey(searchPane, btnSearch);
		}
	}
	private void doTxtSearch(){
		ClientUtil.trimWindowTextFields(txtPartNumber, true);
		// A null selection becomes "", which doSearch rejects at once.
		String partNumber=txtPartNumber.getSelectedItem()==null?"":txtPartNumber.getSelectedItem().toString();
		doSearch(partNumber,true);
	}

	
	protected void doSearch()
	{
		Object o = comboBox.getSelectedItem();
		if(ClientUtil.isNullObject(o))
			return;
		// For an entry "3 , ABC" the search uses item number "3".
		doSearch(getItemNumber(o.toString()),false);
	}

	// like 表示是模糊查询
	private void doSearch(String partNumber,boolean like){
		if(partNumber == null || partNumber.isEmpty())
			return;
		// The largest valid view y, used to clamp positions; e.g. a 1000-pixel panel in a
		// 400-pixel viewport gives 600, so a part at y=800 is shown at 600.
		double max = conPane.getSize().getHeight() - scrollPane.getViewport().getSize().getHeight();
		int count = conPane.getComponentCount();
		boolean passedOld = false;
		Component first = null;
		for(int i = 0; i < count; i++)
		{
			Component c = conPane.getComponent(i);
			if(c instanceof SearchPart)
			{
				SearchPart partPane = (SearchPart) c;
				// Repeated searches with the same prefix step through matches by remembering the
				// last shown part number: the next match after it is taken, wrapping round to the
				// first match.
				if(like){
					// 1.根据partNUmber查询时，没用有oldPartNumber时，则需要显示第一个查到的记录即可
					// 2.根据partNUmber查询时，如果oldPartNumber与需要显示的partNumber不同时，说明要显示下一个符合要给的记录
					// 3.根据partNUmber查询时，如果oldPartNumber与需要显示的partNumber相同，说明已经显示了符合的第一个，不是当前的
					if(partPane.getPartNumber().startsWith(partNumber)){
						if(first == null)
							first = c;
						// Trace with matches M1, M2, M3 and no earlier search: no match passes the
						// old one, the loop ends and M1 is shown. The next search meets M1 equal
						// to the old one, sets passedOld and shows M2. After M3 it ends and wraps
						// back to M1. A prefix whose matches do not include the old part also
						// lands on the first match.
						if(!partPane.getPartNumber().equals(oldPartNumber)){
							if(!passedOld)
								continue;
							oldPartNumber=partPane.getPartNumber();
							Point p = c.getLocation();
							p.setLocation(0, Math.min(max, p.y));
							scrollPane.getViewport().setViewPosition(p);
							return;
						}else{
							passedOld = true;
						}
						
					}
				}else{
					// Item numbers are compared ignoring case; the first match wins and the old
					// part number is left unchanged.
					if(partPane.getItemNumber().equalsIgnoreCase(partNumber))
					{
						Point p = c.getLocation();
						p.setLocation(0, Math.min(max, p.y));
						scrollPane.getViewport().setViewPosition(p);
						return;
					}
				}
				
			}
		}
		if(like && first != null)
		{
			oldPartNumber=((SearchPart) first).getPartNumber();
			Point p = first.getLocation();
			p.setLocation(0, Math.min(max, p.y));
			scrollPane.getViewport().setViewPosition(p);
		}
	}

	private String getPartNumber(String item){
		// The split happens only when a comma appears after the first character; e.g. "3 , ABC"
		// gives "ABC" here and "3" from getItemNumber.
		if(item.indexOf(",") > 0){
			String[] items = item.split(",");
			return items[1].trim();
		}
		return item;
	}
	private String getItemNumber(String item){
		if(item.indexOf(",") > 0){
			String[] items = item.split(",");
			return items[0].trim();
		}
		return item;
	}

	public void showSelectedItem(String partNumber)
	{
		comboBox.setSelectedItem(partNumber);
	}

	public void addPart(String partNumber)
	{
		comboBox.addItem(partNumber);
	}
	public void clearPart(){
		comboBox.removeAllItems();		
	}
	public void removePart(Short itemNumber,String partNumber)
	{
		// Builds the same "item , part" form used for entries, so the text must match what was
		// passed to addPart exactly or nothing is removed.
		comboBox.removeItem(itemNumber + " , "+partNumber);
		txtPartNumber.removeItem(partNumber);
	}
	/**
	 * 初始化根据函Part Number搜索的Combobox
	 * @param partNumbers
	 */
	public void initData(TreeSet<String> partNumbers){
		// Replaces the whole list of the part-number combo, in the TreeSet's sorted order.
		txtPartNumber.setModel(new DefaultComboBoxModel(new Vector(partNumbers)));
	}

}
