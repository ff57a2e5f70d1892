/*
 * Provides a two-tab template editor: a design tab that owns the template XML, name and page
 * width, and a preview tab built on that same design pane that renders it with order data.
 * Template content passes in and out as UTF-8 bytes. Image and file export go through the preview
 * pane, with the preview tab selected for the length of the call and the caller's tab restored
 * afterwards. In view-only mode the preview tab is selected after construction.
 */
package pos.print;

import bb.common.RunningAccountOrderVO;
import bb.gui.CommonUI;
import bb.gui.company.CompanySettingsUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Image;
import java.io.File;
import java.io.UnsupportedEncodingException;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import calralia.CalraLiaUtil;
import calralia.network.TNetwork;

public class PrintTemplateEditor extends JPanel
{
	private JTabbedPane tab = new JTabbedPane();

	private TemplateDesignPane designPane = null;

	private TemplatePreviewPane previewPane = null;

	public PrintTemplateEditor()
	{
		this(true);
	}

	public PrintTemplateEditor(boolean editMode)
	{
		setLayout(new BorderLayout());
		add(tab,BorderLayout.CENTER);
		// The preview is constructed from the design pane, so the design pane must exist first.
		this.designPane = new TemplateDesignPane(editMode);
		this.previewPane = new TemplatePreviewPane(this.designPane);
		tab.addTab(CompanySettingsUtil.getString("PrintTemplateEditor.Design"),this.designPane);
		tab.addTab(CompanySettingsUtil.getString("PrintTemplateEditor.Preview"),this.previewPane);
		// The preview tab is selected later through invokeLater, after the rest of construction
		// has finished.
		if (!editMode)
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					tab.setSelectedComponent(previewPane);
				}
			});

		}
	}

	public void setXML(String xml)
	{
		this.designPane.setXML(xml);
	}

	/**
	 * Bytes are decoded as UTF-8, the same charset getXMLBytes encodes with, so a template
	 * survives a save-and-load round trip.
	 */
	public void setXMLBytes(byte[] bytes)
	{
		try
		{
			String xml = new String(bytes, "UTF-8");
			setXML(xml);
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
			CommonUI.showException(PrintTemplateEditor.this, e);
		}
	}

	public String getXML()
	{
		return this.designPane.getXML();
	}

	/**
	 * Returns null when encoding fails, after logging the error and showing it to the user.
	 */
	public byte[] getXMLBytes()
	{
		String xml = getXML();
		try
		{
			return xml.getBytes("UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
			CommonUI.showException(PrintTemplateEditor.this, e);
			return null;
		}
	}

	/**
	 * Each export method below selects the preview tab first, so the preview pane is the visible
	 * tab while it produces its output. The previously selected tab is restored after the preview
	 * call.
	 */
	public void openImageInFile()
	{
		Component oldSelectedComponent = this.tab.getSelectedComponent();
		this.tab.setSelectedComponent(this.previewPane);
		this.previewPane.openImageInFile();
		this.tab.setSelectedComponent(oldSelectedComponent);
	}
	
	public File getImageFile()
	{
		Component oldSelectedComponent = this.tab.getSelectedComponent();
		this.tab.setSelectedComponent(this.previewPane);
		File file = this.previewPane.getImageFile();
		this.tab.setSelectedComponent(oldSelectedComponent);
		return file;
	}
	
	public ImageIcon getImageIcon()
	{
		Component oldSelectedComponent = this.tab.getSelectedComponent();
		this.tab.setSelectedComponent(this.previewPane);
		ImageIcon imageIcon = this.previewPane.getImageIcon();
		this.tab.setSelectedComponent(oldSelectedComponent);
		return imageIcon;		
	}
	
	public Image getImage()
	{
		Component oldSelectedComponent = this.tab.getSelectedComponent();
		this.tab.setSelectedComponent(this.previewPane);
		Image image = this.previewPane.getImage();
		this.tab.setSelectedComponent(oldSelectedComponent);
		return image;
	}
	
	public String getTemplateName()
	{
		return this.designPane.getTemplateName();
	}
	
	public void setTemplateName(String name)
	{
		this.designPane.setTemplateName(name);
	}

	public void setVO(RunningAccountOrderVO vo)
	{
		this.previewPane.setVO(vo);
	}

	public RunningAccountOrderVO getVO()
	{
		return this.previewPane.getVO();
	}
	
	/**
	 * The page width passes through in the design pane's MM units, the same units setPageWidth
	 * takes.
	 */
	public int getPageWidth()
	{
		return this.designPane.getPageWidthMM();
	}

	public void setPageWidth(int pageWidth)
	{
		this.designPane.setPageWidthMM(pageWidth);
	}
	
	public TNetwork getPreviewNetwork()
	{
		return this.previewPane.getNetwork();
	}
	
	public void paintPrint(Graphics2D g2d,double zoom)
	{
		this.previewPane.paintPrint(g2d, zoom);
	}
	
	/**
	 * Leaves the preview tab selected, unlike the export methods, which restore the earlier tab.
	 */
	public void showPreviewPane()
	{
		this.tab.setSelectedComponent(this.previewPane);
	}

	/**
	 * Opens the editor in edit mode in a plain 1000x700 window to try it without the rest of the
	 * application.
	 */
	public static void main(String[] args)
	{
		JFrame frame = new JFrame();
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setSize(1000, 700);
		frame.setTitle("POS Template Test");
		CalraLiaUtil.centerWindow(frame);
		frame.add(new PrintTemplateEditor(true), BorderLayout.CENTER);
		frame.setVisible(true);
	}
}
