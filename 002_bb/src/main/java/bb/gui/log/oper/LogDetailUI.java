/*
 * Shows one operation log read-only: ten single-line fields and a wrapped comment area, in a
 * two-column grid under a titled border. setVO fills them from an OperationLogVO and keeps it.
 * retrieveVO reloads the same log by the ID of the kept VO. getLookUpPK returns null for any text,
 * so typing a lookup never yields a key.
 */
package bb.gui.log.oper;

import bb.common.OperationLogVO;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.base.DetailUI;
import bb.gui.server.LogServerActionManager;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.TableLayoutEx;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.text.DateFormat;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * <p>Title: LogDetailUI </p>
 * <p>Description: read-only view of one operation log.</p>
 */
public class LogDetailUI extends ClientUI implements DetailUI {

  JLabel lbId = new JLabel(LogUtil.getString("OperationLogVO.ID"));
  DisplayTextField txtId = new DisplayTextField();
  JLabel lbUser = new JLabel(LogUtil.getString("OperationLogVO.User"));
  DisplayTextField txtUser = new DisplayTextField();
  JLabel lbEmployeeID = new JLabel(LogUtil.getString("OperationLogVO.EmployeeID"));
  DisplayTextField txtEmployeeID = new DisplayTextField();
  JLabel lbLegalName = new JLabel(LogUtil.getString("OperationLogVO.LegalName"));
  DisplayTextField txtLegalName = new DisplayTextField();
  JLabel lbAction = new JLabel(LogUtil.getString("OperationLogVO.Action"));
  DisplayTextField txtAction = new DisplayTextField();
  JLabel lbTarget = new JLabel(LogUtil.getString("OperationLogVO.Target"));
  DisplayTextField txtTarget = new DisplayTextField();
  JLabel lbWanIp = new JLabel(LogUtil.getString("OperationLogVO.WanIp"));
  DisplayTextField txtWanIp = new DisplayTextField();
  JLabel lbLanIp = new JLabel(LogUtil.getString("OperationLogVO.LanIp"));
  DisplayTextField txtLanIp = new DisplayTextField();
  JLabel lbMacAddress = new JLabel(LogUtil.getString("OperationLogVO.MacAddress"));
  DisplayTextField txtMacAddress = new DisplayTextField();
  JLabel lbTime = new JLabel(LogUtil.getString("OperationLogVO.Time"));
  DisplayTextField txtTime = new DisplayTextField();
  JLabel lbComment = new JLabel(LogUtil.getString("OperationLogVO.Comment"));
  JTextArea txtComment = new JTextArea();
  JPanel mainPane = new JPanel();
  JPanel bodyPane = new JPanel();
  ButtonPane windowButtonPane = ButtonPaneFactory.createButtonPane("help,refresh|close");

  private OperationLogVO vo = null;

  public LogDetailUI() {
    init();
    setTitle(LogUtil.getString("LogDetailUI.Title"));
    ClientUtil.setupWindow(this);
  }

  private void init() {
    mainPane.setLayout(new BorderLayout());
    mainPane.add(bodyPane, BorderLayout.CENTER);
    this.add(windowButtonPane, BorderLayout.SOUTH);
    windowButtonPane.setDetailUI(this);
    mainPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
    bodyPane.setBorder(ClientUtil.createGeneralTitleBorder(new Insets(0, 10, 0, 10)));
    // Eleven rows: the first ten have preferred height, and the last is FILL, so the comment area
    // takes all remaining height.
    bodyPane.setLayout(new TableLayoutEx(new double[] {TableLayoutEx.PREFERRED, TableLayoutEx.FILL},
        new double[] {TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED, TableLayoutEx.FILL}, 5, 5));
    this.add(mainPane);
    bodyPane.add(lbId, "0,0");
    bodyPane.add(txtId, "1,0");
    bodyPane.add(lbUser, "0,1");
    bodyPane.add(txtUser, "1,1");
    bodyPane.add(lbEmployeeID, "0,2");
    bodyPane.add(txtEmployeeID, "1,2");
    bodyPane.add(lbLegalName, "0,3");
    bodyPane.add(txtLegalName, "1,3");
    bodyPane.add(lbAction, "0,4");
    bodyPane.add(txtAction, "1,4");
    bodyPane.add(lbTarget, "0,5");
    bodyPane.add(txtTarget, "1,5");
    bodyPane.add(lbWanIp, "0,6");
    bodyPane.add(txtWanIp, "1,6");
    bodyPane.add(lbLanIp, "0,7");
    bodyPane.add(txtLanIp, "1,7");
    bodyPane.add(lbMacAddress, "0,8");
    bodyPane.add(txtMacAddress, "1,8");
    bodyPane.add(lbTime, "0,9");
    bodyPane.add(txtTime, "1,9");
    // "l,t" places the label at the left and top of its cell, so it lines up with the first line
    // of the tall comment area.
    bodyPane.add(lbComment, "0,10,l,t");
    bodyPane.add(new JScrollPane(txtComment), "1,10");
    // Five rows set the area's preferred height. The background is copied from a display field so
    // the area matches the other read-only fields, and editing is turned off.
    txtComment.setRows(5);
    txtComment.setBackground(txtTime.getBackground());
    txtComment.setEditable(false);
    // Lines wrap at word boundaries, so long comments need no horizontal scrolling.
    txtComment.setWrapStyleWord(true);
    txtComment.setLineWrap(true);
  }

  /**
   * A null VO (a log that could not be loaded) leaves the fields empty.
   */
  public void setVO(OperationLogVO vo) {
    // The VO is stored even when it is null. The fields are then not cleared and keep whatever
    // they showed before.
    this.vo = vo;
    if (vo == null) {
      return;
    }
    // String.valueOf turns the id into text, whatever its type.
    txtId.setText(String.valueOf(vo.getId()));
    txtUser.setText(vo.getUserName());
    txtEmployeeID.setText(vo.getEmployeeID());
    txtLegalName.setText(vo.getTrueName());
    txtAction.setText(vo.getAction());
    txtTarget.setText(vo.getTarget());
    txtWanIp.setText(vo.getWanIp());
    txtLanIp.setText(vo.getLanIp());
    txtMacAddress.setText(vo.getMacAddress());
    // Uses the default date-time style of the default locale; a missing time shows empty text.
    txtTime.setText(vo.getActionTime() == null ? "" :
                    DateFormat.getDateTimeInstance().format(vo.getActionTime()));
    txtComment.setText(vo.getComment());
  }

  public Object getLookUpPK(String text) {
    // Returns null for any text.
    return null;
  }

  /**
   * Refresh reloads the shown log by its id.
   */
  public Object retrieveVO(Object key) throws ServerActionException {
    // The key argument is ignored; the log is always fetched by the ID of the VO kept by setVO.
    return LogServerActionManager.getInstance().findLogByPk(vo.getId());
  }
}
