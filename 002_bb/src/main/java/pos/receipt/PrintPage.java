/*
 * Lays out a receipt page as positioned text and image items and renders them into one ARGB image
 * 280 pixels wide. Each addItem grows the page height to the lowest item bottom, so all items must
 * be added before createPageImage sizes the image.
 */
package pos.receipt;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

public class PrintPage {
	private int pageWidth = 280;
	/**
	 * Starts at 1 so that a page with no items still has a positive height for BufferedImage.
	 */
	private int pageHeight = 1;
	
	private ArrayList<PageItem> items = new ArrayList<PageItem>();
	
	public void addItem(PageItem item) {
		items.add(item);
		if(item.isImage()){
			pageHeight = Math.max(pageHeight, item.getY() + item.getImagePrintHeight());
		}
		else{
			// A text item's bottom is estimated as y plus font size, e.g. y 40 with a 12-point
			// font gives height at least 52.
			pageHeight = Math.max(pageHeight, item.getY() + item.getFont().getSize());
		}
	}
	
	public int getPageHeight() {
		return pageHeight;
	}
	
	public int getPageWidth() {
		return pageWidth;
	}
	
	public BufferedImage createPageImage() {
		BufferedImage bi =  new BufferedImage(pageWidth, pageHeight, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = bi.createGraphics();
		g2d.setColor(Color.black);
		// A text item with neither direction set is drawn at 0,0.
		for(PageItem item : items) {
			if(item.isText()){
				g2d.setFont(item.getFont());
				int x = 0;
				int y = 0;
				// Right-direction text ends at item x: its measured width is subtracted from x.
				if(item.isRightDirection()){
					String t = item.getText();
					Rectangle2D textBounds = g2d.getFontMetrics().getStringBounds(t, g2d);
					x = item.getX() - (int)textBounds.getWidth();
					y = item.getY();
				}
				if(item.isLeftDirection()){
					x = item.getX();
					y = item.getY();
				}
				g2d.drawString(item.getText(), x, y);
			}
			if(item.isImage()){
				g2d.drawImage(item.getImage(), item.getX(), item.getY(), item.getImagePrintWidth(), item.getImagePrintHeight(), null);
			}
		}
		g2d.dispose();
		return bi;
	}
}
