/*
 * Tiles a texture over the viewport. The texture can come from a ready TexturePaint, from an
 * Image, or from an image URL. Only the URL is kept across serialization, and toSVG can export
 * only a URL-based texture, as a registered SVG pattern.
 */
package calralia.network.background;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.TexturePaint;

import javax.swing.ImageIcon;

import calralia.CalraLiaUtil;
import calralia.base.util.GraphicsUtils;
import calralia.base.svg.SVGPainter;
import calralia.web.WebUtil;
import calralia.web.svg.network.SVGContext;
import calralia.web.svg.network.SVGStruct;

public class TextureBackground	extends AbstractBackground
{
	/**
	 * Transient, so a deserialized instance has only imageURL, and paintContent reloads the
	 * texture from it on the first paint.
	 */
	protected transient TexturePaint texture = null;
	protected String imageURL = null;

	public TextureBackground()
	{
		//noop
	}

	public TextureBackground(TexturePaint texture)
	{
		this.texture = texture;
	}

	public TextureBackground(Image image)
	{
		this.texture = GraphicsUtils.createTexturePaint(image);
	}

	public TextureBackground(String imageURL)
	{
		this.setImageURL(imageURL);
	}

	public void paintContent(Graphics2D g, double zoom, Rectangle viewportRect)
	{
		if (this.texture == null && this.imageURL != null)
		{
			this.setImageURL(this.imageURL);
		}
		if (this.texture != null)
		{
			g.setPaint(this.texture);
			// Fills from the origin over the viewport's width and height, and TexturePaint repeats
			// the tile across that area.
			g.fillRect(0, 0, (int) viewportRect.getWidth(), (int) viewportRect.getHeight());
		}
	}

	public Dimension getBackgroundSize(){
		return null;
	}

	public String getImageURL()
	{
		return this.imageURL;
	}

	public void setImageURL(String imageURL)
	{
		this.imageURL = imageURL;
		// Rebuilding here replaces any texture given to the constructor, so the URL and the
		// texture stay in step.
		this.texture = GraphicsUtils.createTexturePaint(CalraLiaUtil.getImage(imageURL));
	}

	public SVGStruct toSVG(SVGContext context)
	{
		// A texture built only from a TexturePaint or an Image has no URL, and gives
		// SVGStruct.EMPTY.
		if (this.imageURL != null)
		{
			ImageIcon image = CalraLiaUtil.getImageIcon(this.imageURL);
			StringBuffer sb = new StringBuffer();

			java.awt.Rectangle rect = new java.awt.Rectangle(0, 0, image.getIconWidth(), image.getIconHeight());
			String id = WebUtil.getNextCustomDefinitionID();
			// The pattern tile takes the icon's pixel size. It is registered as a shared
			// definition, and the background element below refers to it by id.
			SVGPainter.beginPattern(sb, id, rect).append(">");
			SVGPainter.appendPatternImage(context, sb, this.imageURL, null, 0, 0, this.getAlpha());
			sb.append("</pattern>");
			context.registerCustomDefinition(sb.toString());
			// -1.0f is passed as the element's opacity because the alpha was already applied to
			// the pattern image.
			StringBuffer svgSB = SVGPainter.createBackgroundElement(context, SVG_BACKGROUND_ID, null, id, null, null, -1.0f, 0.0, null);
			SVGPainter.appendBackgroundStyle(context, svgSB);
			svgSB.append("/>\n");
			return new SVGStruct(svgSB.toString(), null);
		}
		return SVGStruct.EMPTY;
	}
}
