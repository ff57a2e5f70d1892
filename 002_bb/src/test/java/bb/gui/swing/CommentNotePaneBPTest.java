package bb.gui.swing;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.Test;

import bb.common.CustomerInstructionVO;
import bb.common.SalesOrderBoilerplateVO;

/**
 * A comment pane built without a table configuration (new CommentNotePane(), as the AP and RTV
 * details build theirs) takes boilerplate records: its BP tab stays and holds them as rows.
 */
public class CommentNotePaneBPTest {

	@Test
	public void plainPaneKeepsTheBoilerplateRows() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				CommentNotePane pane = new CommentNotePane();
				List<SalesOrderBoilerplateVO> bp = new ArrayList<SalesOrderBoilerplateVO>();
				bp.add(new SalesOrderBoilerplateVO("BP1", "Fragile"));
				bp.add(new SalesOrderBoilerplateVO("BP2", "Keep dry"));
				pane.setBP(bp);
				assertEquals(2, pane.getBP().size());
				assertEquals(2, pane.getTable().getRowCount());
				assertEquals(3, pane.getTab().getTabCount());
			}
		});
	}

	@Test
	public void plainCIPaneKeepsTheInstructionRows() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				CommentNotePaneForCi pane = new CommentNotePaneForCi();
				List<CustomerInstructionVO> ci = new ArrayList<CustomerInstructionVO>();
				ci.add(new CustomerInstructionVO());
				pane.setCI(ci);
				assertEquals(1, pane.getBP().size());
			}
		});
	}
}
