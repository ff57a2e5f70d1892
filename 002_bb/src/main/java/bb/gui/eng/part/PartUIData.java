package bb.gui.eng.part;

import bb.common.PartVO;
import bb.gui.ClientUtil;

import javax.swing.ImageIcon;

/**
 * What the part window shows: the part and its main picture (null when it has none).
 */
public class PartUIData
{
	private PartVO part;

	private ImageIcon partPicture;

	/**
	 * Either value may be null; nothing here checks them.
	 */
	public PartUIData(PartVO part, ImageIcon partPicture)
	{
		this.part = part;
		this.partPicture = partPicture;
	}

	public PartVO getPart()
	{
		return part;
	}

	public ImageIcon getPartPicture()
	{
		return partPicture;
	}

	/**
	 * The image shown for a picture whose content could not be had.
	 */
	public static ImageIcon getNotFoundImage()
	{
		// Used in place of a picture whose content could not be had.
		return ClientUtil.getImageIcon("picture.png");
	}
}
