/*
 * Keeps a barcode node's picture in step with its text: whenever the node's name changes, a Code
 * 128 image is drawn from it with iText. The image is registered under a key built from the code,
 * and the node is pointed at that key without changing its size.
 */
package pos.print;

import com.lowagie.text.pdf.Barcode128;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ImageIcon;

import calralia.ResizableNode;
import calralia.CalraLiaUtil;

public class BarCodeChangeListener implements PropertyChangeListener
{
	public void propertyChange(PropertyChangeEvent evt) 
	{
		// The cast assumes this listener is registered only on ResizableNode sources.
		Object o = evt.getSource();
		ResizableNode node = (ResizableNode)o;
		if (evt.getPropertyName().equalsIgnoreCase("name"))
		{
			Barcode128 barcode128 = new Barcode128();
			String barcode = node.getName();
			// A blank name leaves the previous barcode image in place.
			if (barcode == null || barcode.trim().isEmpty())
			{
				return;
			}
			barcode = barcode.trim();
			barcode128.setCode(barcode);
			Image image = barcode128.createAwtImage(Color.black, Color.white);
			ImageIcon icon = new ImageIcon(image);
			// Trimmed name " 123 " gives the key "barcode:123", so equal codes share one
			// registered icon.
			String key = "barcode" + ":" + barcode;
			// The size is saved before the image swap so the user's chosen size is restored
			// afterwards, not the barcode's natural size.
			Dimension oldSize = node.getSize();
			CalraLiaUtil.registerImageIcon(key, icon);
			// switch to a dummy image first so the node reloads the re-registered icon
			node.setImage("-");
			node.setImage(key);
			node.setSize(oldSize);
		}
	}
}
