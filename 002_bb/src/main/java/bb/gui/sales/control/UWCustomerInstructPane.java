/*
 * Shows one customer instruction as a step in a multi-step flow, with its describe text in a
 * display field and its remark in an editable text area. The remark is written back only when the
 * step is left: `beforeLeave` copies it into the same VO passed to the constructor and sends that
 * VO to the server.
 */
package bb.gui.sales.control;

import bb.common.CustomerInstructionVO;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.TableLayout;
import bb.gui.swing.UpdateStep;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class UWCustomerInstructPane extends JPanel implements UpdateStep {
	
	private JTextField txtId = new DisplayTextField();
	private JTextArea txtDescription = new JTextArea(10, 20);
	private CustomerInstructionVO vo = null;
	
	public UWCustomerInstructPane(CustomerInstructionVO vo) {
		setLayout(new TableLayout(5, 5, true));
		
		add(new JLabel(SalesUtil.getString("CustomerInstructionAddPane.Describe")));
		add(txtId);
		
		add(new JLabel(SalesUtil.getString("CustomerInstructionAddPane.Remark")));
		add(new JScrollPane(txtDescription));
		
		this.vo = vo;
		// The VO is dereferenced right away, so a null argument fails here; it is kept so
		// `beforeLeave` can update the same object.
		txtId.setText(vo.getDescribe());
		txtDescription.setText(vo.getRemark());
	}
	
	public void afterActive() {
		
	}

	public boolean beforeFinish() {
		return true;
	}

	public boolean beforeLeave() {
		// Only the remark is copied back; the describe field is never read back into the VO.
		vo.setRemark(txtDescription.getText());
		
		    // Server errors are shown or printed but not rethrown, so the method still returns
		    // true and leaving the step is never blocked by a failed save.
		    try {
				SalesServerActionManager.getInstance().updateCustomerInstruct(vo);
			} catch (ServerActionException e) {
				ClientUtil.showException(e);
			} catch (Exception e) {
				e.printStackTrace();
			}
	    
		return true;
	}

	public void doHelp() {

	}

	public boolean isCancelable() {
		return true;
	}

	public boolean isFinishable() {
		return true;
	}
}
