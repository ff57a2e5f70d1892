/*
 * Builds a read-only detail panel for one user and fills it from a UserUIVO. The constructor runs
 * init, which sets the localized label texts and adds each label followed by its display component
 * into a TableLayout. setValue then copies the user record's fields into those components,
 * formatting times with ClientUtil and mapping codes to text with SecurityUtil. If the value
 * object carries an employee, its picture, or a localized no-picture message, is shown at the
 * bottom of the panel.
 */
package bb.app.lite2.security.user;

import bb.common.BB2Util;
import bb.gui.ClientUtil;
import bb.gui.company.unit.CompanyUnitBrowserPane;
import bb.gui.security.SecurityUtil;
import bb.gui.security.user.UserUIVO;
import bb.gui.swing.BooleanTextField;
import bb.gui.swing.BrowserPane;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.JTextAreaLabel;
import bb.gui.swing.TableLayout;
import bb.gui.swing.UserLockedStatusPane;
import bb.gui.swing.UserStatusPane;
import bb.gui.swing.browserpane.EmployeeBrowserPane;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class UserUIGeneralPane extends JPanel
{

	JLabel lbStatus = new JLabel();

	JTextField txtCreateTime = new DisplayTextField();

	JLabel lbLastLogout = new JLabel();

	JLabel lbComments = new JLabel();

	JTextField txtExpireTime = new DisplayTextField();

	JLabel lbUserName = new JLabel();

	JTextField txtLastLogin = new DisplayTextField();
	
	BrowserPane lastLogin = new BrowserPane();

	JLabel lbLastIPAddress = new JLabel();

	JTextField txtLastIPAddress = new DisplayTextField();

	JTextField txtLastLogout = new DisplayTextField();
	
	BrowserPane lastLogout = new BrowserPane();

	JLabel lbExpireTime = new JLabel();

	TableLayout borderLayout2 = new TableLayout(10, 5, true);

	UserLockedStatusPane txtLocked = new UserLockedStatusPane();

	JLabel lbLastLogin = new JLabel();

	JTextAreaLabel txtComment = new JTextAreaLabel();

	JTextField txtPasswordLastChangeTime = new DisplayTextField();

	JLabel lbCreateTime = new JLabel();

	JTextField txtUserName = new DisplayTextField();

	UserStatusPane txtStatus = new UserStatusPane();

	JLabel lbLocked = new JLabel();

	JLabel lbType = new JLabel();

	EmployeeBrowserPane txtRefId = new EmployeeBrowserPane();

	JLabel lbMacAddress = new JLabel();

	JLabel lbLanIp = new JLabel();

	JTextField txtLanIp = new DisplayTextField();

	JTextField txtMacAddress = new DisplayTextField();

	DisplayTextField txtType = new DisplayTextField();
	
	JLabel lbPicture = new JLabel();
	
	JLabel lbImage = new JLabel();
	
	/**
	 * Unlike the other labels, this one gets its text when the field is created rather than in
	 * init.
	 */
	JLabel lbCanUpdateAnything = new JLabel(SecurityUtil.getString("UserUIGeneralPane.CanUpdateClosedOrders"));
	BooleanTextField txtCanUpdateAnything = new BooleanTextField();
	

	CompanyUnitBrowserPane txtCompanyUnit = new CompanyUnitBrowserPane();

	/**
	 * The layout is complete once construction finishes, but the fields stay empty until setValue
	 * is called.
	 */
	public UserUIGeneralPane()
	{
		init();
	}

	private void init()
	{
		lbMacAddress.setText(SecurityUtil.getString("UserUIGeneralPane.MacAddress"));

		lbLanIp.setText(SecurityUtil.getString("UserUIGeneralPane.LanIp"));

		lbComments.setText(SecurityUtil.getString("UserUIGeneralPane.Comments"));

		lbLastLogout.setText(SecurityUtil.getString("UserUIGeneralPane.LastLogout"));

		lbStatus.setText(SecurityUtil.getString("UserUIGeneralPane.Status"));

		lbUserName.setText(SecurityUtil.getString("UserUIGeneralPane.UserName"));

		lbLastIPAddress.setText(SecurityUtil.getString("UserUIGeneralPane.LastIPAddress"));

		lbExpireTime.setText(SecurityUtil.getString("UserUIGeneralPane.ExpireTime"));

		lbLastLogin.setText(SecurityUtil.getString("UserUIGeneralPane.LastLogin"));

		// The layout is installed before any component is added, so every add below goes into the
		// TableLayout.
		this.setLayout(borderLayout2);

		lbCreateTime.setText(SecurityUtil.getString("UserUIGeneralPane.CreateTime"));

		lbLocked.setText(SecurityUtil.getString("UserUIGeneralPane.Locked"));

		lbType.setText(SecurityUtil.getString("UserUIGeneralPane.Type"));

		this.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		// Add order is the layout: each label goes in directly before its value component, and the
		// pairs stay adjacent only while this order is kept.
		this.add(lbUserName, null);
		this.add(txtUserName, null);
		// This label is created inline and not kept in a field, so its text cannot be changed
		// later.
		this.add(new JLabel(SecurityUtil.getString("UserUIGeneralPane.PasswordLastChangeTime")));
		this.add(txtPasswordLastChangeTime);
		this.add(lbType, null);
		this.add(txtType, null);
		this.add(new JLabel(SecurityUtil.getString("UserUIGeneralPane.EmployeeID")), null);
		this.add(txtRefId, null);
		this.add(lbLastIPAddress, null);
		this.add(txtLastIPAddress, null);
		this.add(lbStatus, null);
		this.add(txtStatus, null);
		this.add(lbCreateTime, null);
		this.add(txtCreateTime, null);
		this.add(lbLanIp, null);
		this.add(txtLanIp, null);
		this.add(lbMacAddress, null);
		this.add(txtMacAddress, null);
		this.add(lbLastLogin, null);
		// Last login and logout go into BrowserPane components rather than the txtLastLogin and
		// txtLastLogout text fields.
		this.add(lastLogin, null);
		this.add(lbLastLogout, null);
		this.add(lastLogout, null);
		this.add(lbExpireTime, null);
		this.add(txtExpireTime, null);
		this.add(lbLocked, null);
		this.add(txtLocked, null);
		this.add(lbCanUpdateAnything);
		this.add(txtCanUpdateAnything);
		
		this.add(lbComments, null);
		this.add(txtComment, null);
		
		// The picture label and lbImage are added last; lbImage stays empty until setValue gives
		// it an icon or a message.
		lbPicture.setText(SecurityUtil.getString("UserUIGeneralPane.Picture"));
		this.add(lbPicture);
		this.add(lbImage);
	}

	/**
	 * The value object and its user record are dereferenced without checks, so either being null
	 * throws a NullPointerException. Each time value is turned into local text by
	 * ClientUtil.getTimeLocalString before it is shown.
	 */
	public void setValue(UserUIVO vo)
	{
		txtUserName.setText(vo.getUserVo().getUserName());
		txtPasswordLastChangeTime
				.setText(ClientUtil.getTimeLocalString(vo.getUserVo().getLastChangePassword()));
		txtLastIPAddress.setText(vo.getUserVo().getIp());
		txtStatus.setStatus(vo.getUserVo().getStatus());
		txtCreateTime.setText(ClientUtil.getTimeLocalString(vo.getUserVo().getCreateTime()));
		txtLanIp.setText(vo.getUserVo().getLanIp());
		txtMacAddress.setText(vo.getUserVo().getMacAddress());
		lastLogin.setText(ClientUtil.getTimeLocalString(vo.getUserVo().getLastLogin()));
		lastLogout.setText(ClientUtil.getTimeLocalString(vo.getUserVo().getLastLogout()));
		txtExpireTime.setText(ClientUtil.getTimeLocalString(vo.getUserVo().getExpireDate()));
		txtLocked.setLockedStatus(vo.getUserVo().isLocked());

		// The numeric user type is shown as text from SecurityUtil.getUserTypeString, not as the
		// raw number.
		int type = vo.getUserVo().getType();

		String typeString = SecurityUtil.getUserTypeString(type);

		txtType.setText(typeString);
		txtRefId.setText(vo.getUserVo().getRefId());
		txtCompanyUnit.setText(vo.getUserVo().getCompanyUnitId());
		// The flag is an int, and only 1 shows as true: 0, 2 and -1 all show as false.
		txtCanUpdateAnything.setValue( 1 == vo.getUserVo().getCanUpdateAnything());
		txtComment.setText(vo.getUserVo().getComment());
		
		// Picture handling runs only when an employee is attached. With no employee, lbImage is
		// not touched at all.
		if (vo.getEmployee() != null) {
			if (vo.getEmployee().getPicture() != null) {
				// The employee's picture bytes are converted to an icon by BB2Util.
				lbImage.setIcon(BB2Util.getImageIconFromByteArray(vo.getEmployee().getPicture()));
			} else {
				// With no picture, the label shows the localized message instead and is disabled
				// so it renders greyed out.
				lbImage.setText(SecurityUtil.getString("UserUI.Nopicture"));
				lbImage.setEnabled(false);
			}
		}
	}
}
