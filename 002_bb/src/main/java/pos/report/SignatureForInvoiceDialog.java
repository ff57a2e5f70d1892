/*
 * Collects a drawn signature and saves it against a list of invoice item results. The constructor
 * places the SigPane above a help/OK/close button bar and wires listeners that disable the buttons
 * while the separate signing window is open. The OK button calls saveSignature, which uploads the
 * image, refreshes the owning invoice list and closes the dialog only when the upload succeeds.
 */
package pos.report;

import bb.common.BB2Util;
import bb.common.CheckInvoiceItemListResult;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.base.GeneralUtil;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.HyperElementTable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JPanel;

import pos.receipt.SigPane;

public class SignatureForInvoiceDialog extends JDialog
{
	private ButtonPane buttonPane = ButtonPaneFactory.createButtonPane("help|okWithoutClose,close");
	private SigPane sigPane = new SigPane();
	/**
	 * Items that the signature is stored for. If this is null, saving returns without doing
	 * anything.
	 */
	private List<CheckInvoiceItemListResult> results = null;
	private Component parent;
	
	public SignatureForInvoiceDialog(Component parent,List<CheckInvoiceItemListResult> results)
	{
		// The owner window is taken from the parent component, so the dialog is attached to the
		// frame that contains it.
		super(ClientUtil.getWindowForComponent(parent));
		this.results = results;
		this.parent = parent;
		setLayout(new BorderLayout());
		setTitle(CompanySettingsUtil.getString("PosCheckInvoiceItemList.Signature"));
		JPanel mainPane = new JPanel(new BorderLayout());
		mainPane.add(sigPane,BorderLayout.CENTER);
		mainPane.setBorder(BorderFactory.createEmptyBorder(10,10,0, 10));
		add(mainPane,BorderLayout.CENTER);
		add(buttonPane,BorderLayout.SOUTH);
		setSize(new Dimension(440,260));
		ClientUtil.setupWindow(this);
		buttonPane.getCloseButton().setText(GeneralUtil.getString("CancelButton.Cancel"));
		buttonPane.getOkButton().addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				saveSignature();
			}
		});
		// While the drawing window is visible, both buttons are disabled, so the dialog can be
		// neither saved nor cancelled in the middle of a signature; the windowClosed listener
		// below enables them again.
		sigPane.getCanveJFrame().addComponentListener(new ComponentAdapter()
		{
			public void componentShown(ComponentEvent e)
			{
					buttonPane.getOkButton().setEnabled(false);
					buttonPane.getCloseButton().setEnabled(false);
			}	
		});
		
		sigPane.getCanveJFrame().addWindowListener(new WindowAdapter()
		{
			public void windowClosed(WindowEvent e)
			{
					buttonPane.getOkButton().setEnabled(true);
					buttonPane.getCloseButton().setEnabled(true);

			}
		});
	}
	
	/**
	 * A drawn signature is required, and its absence produces a warning. With null results the
	 * method returns quietly and the dialog stays open.
	 */
	private void saveSignature()
	{
		if (sigPane.getImageIcon() == null)
		{
			ClientUtil.showMessage(parent, CompanySettingsUtil.getString("SignatureForInvoiceDialog.SignatureRequired"));
			return;
		}
		if (results == null)
		{
			return;
		}
		try
		{
			// The image is converted to bytes and sent with every item in one server call. If a
			// ServerActionException is thrown, the refresh and dispose are skipped, so the user
			// can retry.
			CompanySettingServerActionManager.getInstance().updateSignature(results,BB2Util.getByteArrayFromImageIcon(sigPane.getImageIcon()));
			//刷新页面
			if(parent instanceof PosCheckInvoiceItemList)
			{
				PosCheckInvoiceItemList ui = (PosCheckInvoiceItemList)parent;
				ui.refresh();
			}else if(parent instanceof HyperElementTable)
			{
				// When the dialog was opened from a table inside the list rather than from the
				// list itself, the owning client UI is looked up from the table before refreshing.
				ClientUI clientUI = ClientUtil.getClientUIForComponent(parent);
				if(clientUI instanceof PosCheckInvoiceItemList)
				{
					PosCheckInvoiceItemList ui = (PosCheckInvoiceItemList)clientUI;
					ui.refresh();
				}
			}

			dispose();
		}
		catch (ServerActionException e)
		{
			ClientUtil.showException(e);
		}
	}
}
