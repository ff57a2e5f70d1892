/*
 * Shows one engineering change notice read-only in three parts: a general information grid, an
 * information tab with the description and stock actions, and a documents tab. setVO fills every
 * field, and retrieveVO reloads a notice by number, sending numbers that start with MEC to the
 * manufacturing server and others to the engineering server. The field vo holds the shown notice
 * and is read by the buttons, the status action, the notice mail data and the document panes.
 * Update opens an update view and closes this one, add opens a new-ECN dialog, and the status
 * action approves and refreshes.
 */
package bb.gui.eng.ecn;

import bb.common.BB2Part;
import bb.common.EngineeringChangeDocumentVO;
import bb.common.EngineeringChangeVO;
import bb.common.MiscDocAgent;
import bb.common.PartPK;
import bb.common.PartVO;
import bb.common.VO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.AddUI;
import bb.gui.base.ClientUI;
import bb.gui.base.DetailUI;
import bb.gui.base.NoticeableUI;
import bb.gui.eng.EngineeringUtil;
import bb.gui.server.EngServerActionManager;
import bb.gui.server.ManServerActionManager;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.JTextAreaLabel;
import bb.gui.swing.PartPKPane;
import bb.gui.swing.StatusPane;
import bb.gui.swing.TableLayoutEx;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Detail view of an engineering change notice (or a manufacturing one, numbered "MEC..."): its
 * part, revisions, dates and status, the description and the actions on stock, and its documents.
 */
public class EcnUI extends ClientUI implements DetailUI, NoticeableUI
{
	private static final long serialVersionUID = 1L;

	/**
	 * The lookup, refresh, update and add buttons of this pane are all used below.
	 */
	ButtonPane buttonPane = ButtonPaneFactory.createStandardDetailUIButtonPaneWithNotice(this);

	JPanel generalInfoPane = new JPanel();

	JTabbedPane tab = new JTabbedPane();

	JTextField txtEcnNumber = new DisplayTextField();

	PartPKPane txtPart = new PartPKPane();

	JTextField txtOldRev = new DisplayTextField();

	JTextField txtNewRev = new DisplayTextField();

	StatusPane txtStatus = new StatusPane();

	JTextField txtEcnDate = new DisplayTextField();

	JTextField txtDueDate = new DisplayTextField();

	JTextField txtOriginator = new DisplayTextField();

	JTextField txtEffectiveDate = new DisplayTextField();

	JTextField txtApproved = new DisplayTextField();

	JTextArea txtDescription = new JTextAreaLabel();

	JTextArea txtActions = new JTextAreaLabel();

	EcnDocumentPane docPane = new EcnDocumentPane();

	/**
	 * The notice on display, null until setVO or a successful retrieveVO assigns it.
	 */
	EngineeringChangeVO vo = null;

	public EcnUI()
	{
		// Components are laid out before the ECN field is highlighted and the window is set up.
		init();
		ClientUtil.setHighlightComponent(txtEcnNumber);
		ClientUtil.setupWindow(this);
	}

	private void init()
	{
		setLayout(new BorderLayout());
		double p = TableLayoutEx.PREFERRED;
		double f = TableLayoutEx.FILL;
		// Six columns alternate label and field, with labels at preferred width and fields
		// filling. Four rows hold the ten fields, and the last row holds only the approval.
		generalInfoPane.setLayout(new TableLayoutEx(new double[] { p, f, p, f, p, f }, new double[] { p, p, p, p }, 6, 10));
		generalInfoPane.setBorder(ClientUtil.createTitleBorder(EngineeringUtil.getString("EcnUI.GeneralInformation"), new Insets(0, 10, 0, 10)));
		generalInfoPane.add(new JLabel(EngineeringUtil.getString("EcnUI.Ecn")), "0,0");
		generalInfoPane.add(txtEcnNumber, "1,0");
		generalInfoPane.add(new JLabel(EngineeringUtil.getString("EcnUI.PartNumber")), "2,0");
		generalInfoPane.add(txtPart, "3,0");
		generalInfoPane.add(new JLabel(EngineeringUtil.getString("EcnUI.Status")), "4,0");
		generalInfoPane.add(txtStatus, "5,0");
		generalInfoPane.add(new JLabel(EngineeringUtil.getString("EcnUI.OldRev")), "0,1");
		generalInfoPane.add(txtOldRev, "1,1");
		generalInfoPane.add(new JLabel(EngineeringUtil.getString("EcnUI.NewRev")), "2,1");
		generalInfoPane.add(txtNewRev, "3,1");
		generalInfoPane.add(new JLabel(EngineeringUtil.getString("EcnUI.Originator")), "4,1");
		generalInfoPane.add(txtOriginator, "5,1");
		generalInfoPane.add(new JLabel(EngineeringUtil.getString("EcnUI.EcnDate")), "0,2");
		generalInfoPane.add(txtEcnDate, "1,2");
		generalInfoPane.add(new JLabel(EngineeringUtil.getString("EcnUI.DueDate")), "2,2");
		generalInfoPane.add(txtDueDate, "3,2");
		generalInfoPane.add(new JLabel(EngineeringUtil.getString("EcnUI.EffectiveDate")), "4,2");
		generalInfoPane.add(txtEffectiveDate, "5,2");
		generalInfoPane.add(new JLabel(EngineeringUtil.getString("EcnUI.Approved")), "0,3");
		generalInfoPane.add(txtApproved, "1,3");

		txtDescription.setLineWrap(true);
		txtDescription.setWrapStyleWord(true);
		txtDescription.setRows(4);
		txtActions.setLineWrap(true);
		// Unlike the description, the actions text wraps at any character, not only at word
		// boundaries.
		txtActions.setRows(4);
		JPanel informationPane = new JPanel(new BorderLayout(0, 10));
		informationPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 3));
		informationPane.add(new JScrollPane(txtDescription), BorderLayout.NORTH);
		informationPane.add(new JScrollPane(txtActions), BorderLayout.CENTER);
		tab.addTab(EngineeringUtil.getString("EcnUI.Information"), informationPane);
		// The documents tab starts with count 0, and setVO rewrites the title at index 1 with the
		// real count. This tab must therefore stay second.
		tab.addTab(EngineeringUtil.getString("EcnUI.EcnDoc", "0"), docPane);

		JPanel mainPane = new JPanel(new BorderLayout());
		mainPane.setBorder(BorderFactory.createEmptyBorder(3, 10, 0, 10));
		mainPane.add(generalInfoPane, BorderLayout.NORTH);
		mainPane.add(tab, BorderLayout.CENTER);
		add(mainPane, BorderLayout.CENTER);
		add(buttonPane, BorderLayout.SOUTH);

		txtStatus.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				try
				{
					// The shown notice is approved on the engineering server, then refresh is
					// clicked to reload it. On a server error the exception is shown and no
					// refresh happens.
					EngServerActionManager.getInstance().approvedECN(vo.getEngineeringChangeNumber());
					buttonPane.getRefreshButton().doClick();
				}
				catch (ServerActionException ex)
				{
					ClientUtil.showException(EcnUI.this, ex);
				}
			}
		});
		buttonPane.getUpdateButton().addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// With no notice loaded the button does nothing. Otherwise the update view opens
				// in a tab and this view is disposed.
				if (vo != null)
				{
					ClientUI ui = EcnActionManager.createUpdateUI(EcnUI.this, vo.getEngineeringChangeNumber());
					AbstractMainUI.getInstance().showTab(ui);
					dispose();
				}
			}
		});
		buttonPane.getAddButton().addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// The add dialog does not depend on the shown notice.
				ClientUI ui = AddUI.createAddDialog(new EcnAddPane(), EngineeringUtil.getString("EcnActionManager.AddNewECN"));
				AbstractMainUI.getInstance().showTab(ui);
			}
		});
	}

	public Object retrieveVO(Object key) throws ServerActionException
	{
		// A null key reloads the notice already shown.
		String ecnNumber = key == null ? vo.getEngineeringChangeNumber() : (String) key;
		EngineeringChangeVO tempvo = null;
		// For example, "MEC12" goes to the manufacturing lookup and "EC12" to the engineering one.
		if (ecnNumber.startsWith("MEC"))
			tempvo = ManServerActionManager.getInstance().getManufacturerEngineeringChangeById(ecnNumber);
		else
			tempvo = EngServerActionManager.getInstance().getEngineeringChangeById(ecnNumber);
		// vo is replaced only when a notice is found, so a failed lookup returns null and keeps
		// the old one. The fields are not refilled here.
		if (tempvo != null)
			vo = tempvo;
		return tempvo;
	}

	public Object getLookUpPK(String text)
	{
		// The typed lookup text is used unchanged as the key for retrieveVO.
		return text;
	}

	/**
	 * A null notice leaves the view as it is.
	 */
	public void setVO(EngineeringChangeVO vo)
	{
		if (vo == null)
			return;
		this.vo = vo;
		setTitle(EngineeringUtil.getString("EcnUI.Properties", vo.getEngineeringChangeNumber()));
		buttonPane.getLookUpPane().setLookupText(vo.getEngineeringChangeNumber());
		// Closed notices, in any letter case, cannot be updated, and the button is enabled again
		// for any other status.
		buttonPane.getUpdateButton().setEnabled(!"CLOSED".equalsIgnoreCase(vo.getStatus()));
		txtEcnNumber.setText(vo.getEngineeringChangeNumber());
		txtPart.setBB2Part(vo.getPartNumber(), vo.getPartType(), vo.getPartFrom());
		txtOldRev.setText(vo.getOldRev());
		txtNewRev.setText(vo.getNewRev());
		txtStatus.setText(vo.getStatus());
		txtOriginator.setText(vo.getOriginator());
		txtEcnDate.setText(ClientUtil.getDateLocalString(vo.getEngineeringChangeDate()));
		txtDueDate.setText(ClientUtil.getDateLocalString(vo.getDueDate()));
		txtEffectiveDate.setText(ClientUtil.getDateLocalString(vo.getEffectiveDate()));
		txtApproved.setText(vo.getApproved());
		txtDescription.setText(vo.getDescription());
		// Only the inventory and on-order action texts are shown, each after its label on its own
		// line. The use-as-is, modify and scrap values are left out.
		txtActions.setText(EngineeringUtil.getString("UWEcnGeneralPane.InventoryAction") + " " + vo.getInventoryAction() + "\n"
				+ EngineeringUtil.getString("UWEcnGeneralPane.OnorderAction") + " " + vo.getOnorderAction());
		docPane.getTable().installTableData(vo.getEngineeringChangeDocuments());
		// A null document list counts as 0, while three documents put "3" into the tab title.
		int count = vo.getEngineeringChangeDocuments() == null ? 0 : vo.getEngineeringChangeDocuments().size();
		tab.setTitleAt(1, EngineeringUtil.getString("EcnUI.EcnDoc", count + ""));
	}

	/**
	 * The part of the notice with its quantity on hand and on order, for the notice mail:
	 * {BB2Part, BigDecimal on hand, BigDecimal on order}; the quantities are null when the part
	 * has no inventory record.
	 */
	public Object[] getPartOnhandAndOnorder()
	{
		// Part data come from the shown notice, so vo must be set before this is called.
		BB2Part part = new BB2Part(vo.getPartNumber(), vo.getPartType(), vo.getPartFrom());
		BigDecimal onhand = null;
		BigDecimal onorder = null;
		try
		{
			// The part is looked up by number and type only, while partFrom is used just for the
			// returned part.
			PartVO partVO = EngServerActionManager.getInstance().findPart(new PartPK(vo.getPartNumber(), vo.getPartType()));
			if (partVO != null && partVO.getPartInventory() != null)
			{
				onhand = partVO.getPartInventory().getOnhand();
				onorder = partVO.getPartInventory().getOnOrderQty();
			}
		}
		catch (ServerActionException e)
		{
			// After a server error is shown, the array is still returned with null quantities.
			ClientUtil.showException(this, e);
		}
		return new Object[] { part, onhand, onorder };
	}

	public String getOrderDisplayName()
	{
		return EngineeringUtil.getString("EcnUI.ECN");
	}

	public String getOrderID()
	{
		return vo.getEngineeringChangeNumber();
	}

	public String getModuelType()
	{
		// A fixed module code, distinct from the localized display name above.
		return "ECN";
	}

	/**
	 * Add and edit pane for ECN documents. Uploads and updates go through the engineering server,
	 * and the order value is the shown notice's number, read each time it is asked for.
	 */
	class EcnDocumentAddandUpdatePane extends DefaultDocumentAddandEditPane
	{
		private static final long serialVersionUID = 1L;

		public EcnDocumentAddandUpdatePane(DefaultDocumentPane parent, VO vo)
		{
			super(parent, EcnUI.this, vo);
		}

		protected Collection addOrUpdate(MiscDocAgent agent) throws ServerActionException
		{
			return EngServerActionManager.getInstance().uploadOrUpdateFTPECNDoc(agent);
		}

		protected String getOrderLabel()
		{
			return EngineeringUtil.getString("EcnUI.Ecn");
		}

		protected String getOrderValue()
		{
			return EcnUI.this.vo.getEngineeringChangeNumber();
		}
	}

	/**
	 * Document tab of this view, where deletion, download and agent creation all use the
	 * engineering server's ECN document calls.
	 */
	class EcnDocumentPane extends DefaultDocumentPane
	{
		private static final long serialVersionUID = 1L;

		protected void deleteObject(Object o) throws ServerActionException
		{
			EngServerActionManager.getInstance().deleteFTPECNDoc(createAgent((VO) o));
		}

		public String getTitle(boolean add)
		{
			return add ? EngineeringUtil.getString("EcnUI.UploadEcnDoc") : EngineeringUtil.getString("EcnUI.UpdateEcnDoc");
		}

		public MiscDocAgent createAgent(VO o)
		{
			// Any object that is not an ECN document yields null instead of an agent.
			if (!(o instanceof EngineeringChangeDocumentVO))
				return null;
			EngineeringChangeDocumentVO doc = (EngineeringChangeDocumentVO) o;
			MiscDocAgent agent = new MiscDocAgent();
			// Fields are copied from the document one to one, plus the client's local IP, its
			// hardware address and the fixed type ECN_DOC.
			agent.setControlNumber(doc.getIi());
			agent.setOrderNumber(doc.getEngineeringChangeNumber());
			agent.setComments(doc.getComments());
			agent.setDocDescription(doc.getDocDescription());
			agent.setDocLength(doc.getDocLength());
			agent.setDocName(doc.getDocFileName());
			agent.setDocumentDate(doc.getDocumentDate());
			agent.setExtension(doc.getExtension());
			agent.setLanIp(ClientUtil.getLocalIpAddress());
			agent.setMacAdd(ClientUtil.getHardwareAddress());
			agent.setDocType("ECN_DOC");
			return agent;
		}

		public byte[] downloadFtpDoc(MiscDocAgent agent) throws ServerActionException
		{
			return EngServerActionManager.getInstance().downloadFTPECNDoc(agent);
		}

		public DefaultDocumentAddandEditPane getAddandEditPane(VO o)
		{
			// The same pane class serves adding and editing, and o is passed through as given.
			return new EcnDocumentAddandUpdatePane(this, o);
		}
	}
}
