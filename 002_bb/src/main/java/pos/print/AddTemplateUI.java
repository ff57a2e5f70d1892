/*
 * Provides the dialog for creating or editing a shared print template, and also a way to render a
 * template against order data. The add-or-update constructor builds an editor panel with an Add or
 * OK button. That button runs addAction, which checks the name and copies the editor's name, page
 * width and XML into the value object. It then saves through the company settings server manager,
 * re-reads the saved template by id, opens it in a TemplateUI tab and closes the dialog. setVO
 * must be called before saving an edit so the existing value object is updated.
 */
package pos.print;

import bb.common.CommonPrintTemplateVO;
import bb.common.RunningAccountOrderVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.UpdateUI;

import java.awt.BorderLayout;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.SwingUtilities;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

import pos.POSMainUI;

public class AddTemplateUI extends UpdateUI
{
	/**
	 * Built in init; its button set depends on isAdd.
	 */
	private ButtonPane buttonPane = null;

	/**
	 * Replaced by the three-argument constructor, which renders a template instead of editing one.
	 */
	private PrintTemplateEditor editor = new PrintTemplateEditor(true);

	/**
	 * Chooses the title, the buttons and whether addAction calls the server's add or update.
	 */
	private boolean isAdd = true;

	/**
	 * Null until setVO is called or a first save creates one; after a save it holds the copy
	 * re-read from the server.
	 */
	private CommonPrintTemplateVO vo;

	public AddTemplateUI()
	{
		this(true);
	}

	public AddTemplateUI(boolean isAdd)
	{
		super();
		this.isAdd = isAdd;
		// init needs isAdd, so the assignment above must come first.
		init();
		ClientUtil.setupWindow(AddTemplateUI.this);
		ClientUtil.setUpdateHighlightBorder(this);
	}

	private void init()
	{
		if (isAdd)
		{
			setTitle(CompanySettingsUtil.getString("PosPrintTemplateActionManage.2AddPosPrintTemplate"));
			buttonPane = ButtonPaneFactory.createButtonPane("help|add,cancel");
			// Add and OK both lead to the same addAction; isAdd decides the server call inside it.
			buttonPane.getAddButton().addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					addAction();
				}
			});
		}
		else
		{
			setTitle(CompanySettingsUtil.getString("CashierActionManage.2UpdatePrintTemplate"));
			buttonPane = ButtonPaneFactory.createButtonPane("help|ok,cancel");
			buttonPane.getOkButton().addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					addAction();
				}
			});
		}
		add(buttonPane, BorderLayout.SOUTH);

		add(editor, BorderLayout.CENTER);
		editor.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));

		// Clears the main window's default button when this dialog is shown and when it goes away.
		// The call on showing is deferred with invokeLater so it runs after other work already
		// queued for the same event.
		addAncestorListener(new AncestorListener()
		{
			public void ancestorAdded(AncestorEvent event)
			{
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						POSMainUI.getInstance().getRootPane().setDefaultButton(null);
					}
				});
			}

			public void ancestorMoved(AncestorEvent event)
			{
			}

			public void ancestorRemoved(AncestorEvent event)
			{
				POSMainUI.getInstance().getRootPane().setDefaultButton(null);
			}
		});

	}


	/**
	 * A null argument is ignored, so the editor keeps whatever it showed before.
	 */
	public void setVO(CommonPrintTemplateVO vo)
	{
		if (vo != null)
		{
			this.vo = vo;
			editor.setTemplateName(vo.getTemplateName());
			editor.setPageWidth(vo.getWidth());
			editor.setXMLBytes(vo.getTemplate());
		}
	}

	/**
	 * On a blank or null name, a message is shown and nothing is saved. On a ServerActionException
	 * the error is shown and dispose is skipped, so the dialog stays open with the editor contents
	 * unchanged.
	 */
	private void addAction()
	{
		if (editor.getTemplateName() == null || "".equals(editor.getTemplateName()))
		{
			ClientUtil.showMessage(this, CompanySettingsUtil.getString("AddTemplateUI.RequiredTemPlateName"));
			return;
		}
		try
		{
			if (vo == null)
			{
				vo = new CommonPrintTemplateVO();
			}
			vo.setTemplateName(editor.getTemplateName());
			vo.setWidth(editor.getPageWidth());
			vo.setTemplate(editor.getXMLBytes());
			if (isAdd)
			{
				vo = CompanySettingServerActionManager.getInstance().addCommonPrintTemplate(vo);
			}
			else
			{
				vo = CompanySettingServerActionManager.getInstance().updateCommonPrintTemplate(vo);
			}
			// Re-reads the template by the id the server returned, so the new tab shows the stored
			// record.
			vo = CompanySettingServerActionManager.getInstance().getCommonPrintTemplate(vo.getId());
			TemplateUI ui = new TemplateUI();
			ui.setVO(vo);
			AbstractMainUI.getInstance().showTab(ui);

			this.setNormalClose(true);
			dispose();
		}
		catch (ServerActionException e)
		{
			ClientUtil.showException(e);
		}
	}

	/**
	 * Creates a fresh editor loaded with the template's XML and the order data for the preview.
	 * init is not called, so no title, buttons or listeners are set up, and the editor is not
	 * added to this container.
	 */
	public AddTemplateUI(CommonPrintTemplateVO template, RunningAccountOrderVO data)
	{
		editor = new PrintTemplateEditor();
		editor.setXMLBytes(template.getTemplate());
		editor.setVO(data);

	}

	/**
	 * These three methods delegate to the editor's preview pane, so they reflect the template and
	 * data set in the rendering constructor.
	 */
	public Image getPrintImage()
	{
		return editor.getImage();
	}

	public void paintPrint(Graphics2D g2d, double zoom)
	{
		editor.paintPrint(g2d, zoom);
	}

	public void showPreviewPane()
	{
		editor.showPreviewPane();
	}
}
