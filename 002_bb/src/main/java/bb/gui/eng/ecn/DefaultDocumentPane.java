/*
 * Panel listing the documents of an order, with upload, edit, delete and download buttons. Each
 * button works on the single selected row: getSelectedDocument returns null and shows a message
 * unless exactly one row is selected. Upload and edit open the form from getAddandEditPane as a
 * tab of the main window. That form later reloads this table through getTable. Subclasses supply
 * the title, the agent made from a row, and the server calls for delete and download.
 */
package bb.gui.eng.ecn;

import bb.common.MiscDocAgent;
import bb.common.VO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.AddUI;
import bb.gui.base.GeneralUtil;
import bb.gui.eng.EngineeringUtil;
import bb.gui.swing.AddButton;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.DeleteButton;
import bb.gui.swing.EditButton;
import bb.gui.swing.FileChooserManager;
import bb.gui.swing.HyperElementTable;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import calralia.ElementAttribute;

import bb.gui.AbstractMainUI;

/**
 * The documents of an order kept on the document server: a table of them with buttons to upload,
 * edit, delete and download one. Subclasses say how a document row becomes the agent the server
 * takes, and how a document is downloaded and deleted.
 */
public abstract class DefaultDocumentPane extends JPanel
{
	private static final long serialVersionUID = 1L;

	/**
	 * Rows are document objects; the form refreshes them after each save.
	 */
	private HyperElementTable table = new HyperElementTable();

	private JPanel buttonPane = new JPanel(new FlowLayout(FlowLayout.RIGHT));

	private AddButton btnAdd = new AddButton();

	private EditButton btnEdit = new EditButton();

	private DeleteButton btnDelete = new DeleteButton();

	private BB2UIButton btnDownload = new BB2UIButton(EngineeringUtil.getString("DefaultDocumentPane.Download"));

	public DefaultDocumentPane()
	{
		setLayout(new BorderLayout());
		ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
		attributes.add(HyperElementTable.createClientProperty("bb2.docFileName", EngineeringUtil.getString("DefaultDocumentPane.FileName"), false));
		ElementAttribute attribute = HyperElementTable.createClientProperty("bb2.docDescription", EngineeringUtil.getString("DefaultDocumentPane.Description"), false);
		attribute.setExtraWidthAssignable(true);
		attributes.add(attribute);
		attributes.add(HyperElementTable.createClientProperty("bb2.documentDate", EngineeringUtil.getString("DefaultDocumentPane.DocumentDate"), false, new DateRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.comments", EngineeringUtil.getString("DefaultDocumentPane.Comments"), false));
		attributes.add(HyperElementTable.createClientProperty("bb2.lastChangeUser", EngineeringUtil.getString("DefaultDocumentPane.LastChangeUser"), false));
		attributes.add(HyperElementTable.createClientProperty("bb2.lastChangeDate", EngineeringUtil.getString("DefaultDocumentPane.LastChangeDate"), false, new DateRenderer()));
		// Unlike the other lists here, the attributes are registered without a row class.
		table.registerElementClassAttributes(attributes);
		table.initExtendColumn();
		add(new JScrollPane(table), BorderLayout.CENTER);
		buttonPane.add(btnAdd);
		buttonPane.add(btnEdit);
		buttonPane.add(btnDelete);
		buttonPane.add(btnDownload);
		add(buttonPane, BorderLayout.SOUTH);
		btnAdd.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// A null VO puts the form in upload mode.
				showAddandEditUI(null);
			}
		});
		btnEdit.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				VO vo = getSelectedDocument();
				if (vo != null)
					showAddandEditUI(vo);
			}
		});
		btnDelete.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				VO vo = getSelectedDocument();
				// Both a single selection and a confirmation are needed before anything is sent to
				// the server.
				if (vo != null && CommonUI.showYesNoConfirm(DefaultDocumentPane.this, GeneralUtil.getString("PartUIDocumentPane.SureToDelete")))
				{
					try
					{
						// The server delete runs first. The row is removed from the table only if
						// it throws no ServerActionException, so a failed delete leaves the row
						// shown.
						deleteObject(vo);
						table.deleteSelectedRow();
					}
					catch (ServerActionException ex)
					{
						ClientUtil.showException(DefaultDocumentPane.this, ex);
					}
				}
			}
		});
		btnDownload.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				VO vo = getSelectedDocument();
				if (vo != null)
					download(vo);
			}
		});
	}

	public HyperElementTable getTable()
	{
		return table;
	}

	/**
	 * Shows or hides the upload, edit and delete buttons; download stays.
	 */
	public void setButtenVisible(boolean visible)
	{
		// Only these three buttons change; download stays visible, so the pane can be used
		// read-only.
		btnAdd.setVisible(visible);
		btnEdit.setVisible(visible);
		btnDelete.setVisible(visible);
	}

	/**
	 * The one selected document, or null after telling the user to select one.
	 */
	protected VO getSelectedDocument()
	{
		// Zero rows or more than one row both count as no selection.
		if (table.getSelectedRowCount() != 1)
		{
			CommonUI.showMessage(this, EngineeringUtil.getString("DefaultDocumentPane.SelectOne"));
			return null;
		}
		return (VO) table.getSelectedObject();
	}

	protected void showAddandEditUI(VO vo)
	{
		// The title comes from getTitle(true) when adding and getTitle(false) when editing.
		AddUI ui = AddUI.createAddDialog(getAddandEditPane(vo), getTitle(vo == null));
		AbstractMainUI.getInstance().showTab(ui);
	}

	/**
	 * Saves the document of the row to a file that the user chooses.
	 */
	protected void download(VO vo)
	{
		// Every failure below, including a failed write to the chosen file, is shown to the user
		// instead of thrown.
		try
		{
			MiscDocAgent agent = createAgent(vo);
			// With no agent the method returns without any message.
			if (agent == null)
				return;
			JFileChooser chooser = FileChooserManager.createFileChooser();
			// The save dialog starts with the stored file name.
			chooser.setSelectedFile(new File(agent.getDocName()));
			// The document is fetched from the server only after the user accepts a target file;
			// cancelling makes no server call.
			if (chooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION)
				return;
			byte[] bytes = downloadFtpDoc(agent);
			// A null result from the server shows the no-data message, and no file is written.
			if (bytes == null)
			{
				CommonUI.showNoData(this);
				return;
			}
			FileOutputStream out = new FileOutputStream(chooser.getSelectedFile());
			try
			{
				out.write(bytes);
			}
			finally
			{
				out.close();
			}
		}
		catch (Exception ex)
		{
			ClientUtil.showException(this, ex);
		}
	}

	protected abstract void deleteObject(Object o) throws ServerActionException;

	public abstract String getTitle(boolean add);

	public abstract MiscDocAgent createAgent(VO vo);

	public abstract byte[] downloadFtpDoc(MiscDocAgent agent) throws ServerActionException;

	public abstract DefaultDocumentAddandEditPane getAddandEditPane(VO vo);
}
