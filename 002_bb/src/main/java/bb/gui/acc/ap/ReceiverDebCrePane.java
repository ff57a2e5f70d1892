/*
 * Panel showing a receiver's ledger postings, with debits on the left and credits on the right of
 * a split pane kept at half the width. setVO asks GLActionManager for the receiver's GL
 * transactions. When a non-void one exists, it loads debits and credits from
 * AccountingServerActionManager into the two tables; otherwise both tables get empty lists. A
 * ServerActionException is shown to the user through ClientUtil.showException.
 */
package bb.gui.acc.ap;

import bb.common.DebitsCreditsResult;
import bb.common.GeneralLedgerVO;
import bb.common.ReceiverVO;
import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.acc.gl.GLActionManager;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.HyperElementTable;

import java.awt.BorderLayout;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

public class ReceiverDebCrePane extends JPanel
{
	private HyperElementTable creditsTable = new ARAPDebitCreditTable(false);
	
	private HyperElementTable debitsTable = new ARAPDebitCreditTable(true);
	
	private JScrollPane leftScroll = new JScrollPane(debitsTable);
	
	private JScrollPane rightScroll = new JScrollPane(creditsTable);
	
	private JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
			leftScroll, rightScroll);

	public ReceiverDebCrePane()
	{
		super();
		setLayout(new BorderLayout());
		splitPane.setContinuousLayout(true);
		splitPane.setOneTouchExpandable(false);
		splitPane.setDividerSize(5);
		splitPane.setBorder(null);			
		add(splitPane);
		// Recenters the divider on every resize so both tables keep equal width.
		splitPane.addComponentListener(new ComponentAdapter(){

			public void componentResized(ComponentEvent e)
			{
				splitPane.setDividerLocation(splitPane.getWidth() / 2);
			}			
		});
		// Repacks the column widths of both tables whenever the left pane changes size.
		leftScroll.addComponentListener(new ComponentAdapter()
		{
			public void componentResized(ComponentEvent e)
			{
				creditsTable.packColumns();
				debitsTable.packColumns();
			}
		});		
	}
	
	
	public void setVO(ReceiverVO vo)
	{
		Collection debList = null;
		Collection creList = null;
		DebitsCreditsResult debitsAndCredits = null;
		boolean installed = false;
		try
		{
			// Transactions whose comments start with "VOID" are skipped. Each remaining one
			// reinstalls both tables, fetching the debit and credit lists only when isReceiverGL
			// is true.
			Collection trans = GLActionManager.getTransactionCountByReceiverNumber(vo.getReceiverNumber());
			if(trans!=null&&trans.size()>0)
			{
				Iterator it = trans.iterator();
				while(it.hasNext())
				{
					GeneralLedgerVO glVO = (GeneralLedgerVO)it.next();
					// startsWith needs non-null comments; a null value would throw
					// NullPointerException, which the catch below does not handle.
					boolean commentsVoid = glVO.getComments().startsWith("VOID");
					if(!commentsVoid)
					{
						if(glVO.isReceiverGL())
						{
							debitsAndCredits = AccountingServerActionManager.getInstance().getDebitsCreditsResultForReceiver(
									vo.getReceiverNumber(),ClientContext.getLanguageCode());
							debList = debitsAndCredits.getDebits();
							creList = debitsAndCredits.getCredits();					
						}
						debitsTable.installTableData(debList);
						creditsTable.installTableData(creList);
						installed = true;
					}
				}
			}
			// Clears both tables when no non-void transaction was found, including when the
			// transaction list is null or empty.
			if(!installed)
			{
				debitsTable.installTableData(Collections.EMPTY_LIST);
				creditsTable.installTableData(Collections.EMPTY_LIST);
			}
		} catch (ServerActionException e)
		{
			ClientUtil.showException(e);
		}

		// Adds another resize listener that centers the divider at half the pane's width.
		splitPane.addComponentListener(new ComponentAdapter(){

			public void componentResized(ComponentEvent e)
			{
				splitPane.setDividerLocation(splitPane.getWidth() / 2);
			}			
		});
	}

}
