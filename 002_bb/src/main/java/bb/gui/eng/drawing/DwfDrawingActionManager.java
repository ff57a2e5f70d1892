package bb.gui.eng.drawing;

import bb.common.PartDwfPK;
import bb.common.PartDwfVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.ClientUI;
import bb.gui.server.EngServerActionManager;

import java.awt.Component;
import java.awt.Desktop;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Opens part drawings (DWF files kept by the server): a drawing row of a list, or a drawing by its
 * key, is downloaded to a temporary file and opened with the viewer of the desktop.
 */
public class DwfDrawingActionManager extends AbstractActionManager
{
	public DwfDrawingActionManager(AbstractListUI listUI)
	{
		super(listUI);
	}

	/**
	 * No detail screen is opened: a drawing row is downloaded and opened, and rows of other types
	 * are ignored.
	 */
	protected ClientUI getDetailUI(Object vo)
	{
		if (vo instanceof PartDwfVO)
			downLoadDwf(getListUI(), ((PartDwfVO) vo).getPk());
		return null;
	}

	/**
	 * Downloads the drawing and opens it; tells the user when the server has none.
	 */
	public static void downLoadDwf(Component parent, PartDwfPK pk)
	{
		try
		{
			PartDwfVO dwf = EngServerActionManager.getInstance().downloadPartDwf(pk);
			if (dwf == null || dwf.getPicture() == null)
			{
				CommonUI.showNoData(parent);
				return;
			}
			// A missing or empty extension falls back to "dwf", so the desktop viewer is picked by
			// ".dwf".
			String extension = dwf.getDwfExtension() == null || dwf.getDwfExtension().length() == 0 ? "dwf" : dwf.getDwfExtension();
			// createTempFile needs a prefix of at least three characters, so a one-character part
			// number throws here. That exception is shown to the user below.
			File file = File.createTempFile(pk.getPartNumber() + "_", "." + extension);
			// The file stays while a viewer may still read it, and is removed when the JVM exits.
			file.deleteOnExit();
			FileOutputStream out = new FileOutputStream(file);
			try
			{
				out.write(dwf.getPicture());
			}
			finally
			{
				out.close();
			}
			// Opened only after the stream is closed, so the whole drawing is on disk.
			Desktop.getDesktop().open(file);
		}
		catch (Exception e)
		{
			// Every failure, including a desktop without open support, is shown to the user and
			// not thrown on.
			ClientUtil.showException(parent, e);
		}
	}
}
