/*
 * Paints up to three layers over the viewport: an optional solid or gradient color fill, an
 * optional tiled texture, and an optional image drawn at the origin. The texture and image sit in
 * transient fields and are rebuilt from their URLs during paint when they are missing, so only the
 * URLs survive serialization. toSVG exports the same layers in the same order and uses the alpha
 * kept by AbstractBackground. getBackgroundSize reports specificSize, or else the image's pixel
 * size.
 */
package calralia.network.background;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.TexturePaint;

import javax.swing.ImageIcon;

import calralia.CalraLiaUtil;
import calralia.base.geometry.PaintFactory;
import calralia.base.util.GraphicsUtils;
import calralia.base.svg.SVGPainter;
import calralia.web.WebUtil;
import calralia.web.svg.network.SVGContext;
import calralia.web.svg.network.SVGStruct;

public class ImageBackground	extends AbstractBackground
{
	private String imageURL = null;
	/**
	 * Transient, so after deserialization this is null and paintContent reloads it from imageURL.
	 */
	private transient Image image = null;
	/**
	 * Pixel size read from the image whenever one is set; null when there is no image.
	 */
	private Dimension imageSize = null;
	private boolean resizable = false;

	private String textureURL = null;
	private transient TexturePaint texture = null;

	/**
	 * Optional fill painted under the texture and image; null skips the fill entirely.
	 */
	private Color color = null;

	private boolean gradient = false;
	private Color gradientColor = Color.WHITE;
	private int gradientFactory = 5;

	/**
	 * When set, overrides both the drawn image size and the size that getBackgroundSize reports.
	 */
	private Dimension specificSize = null;
	
	/**
	 * Create instance of ImageBackground
	 */
	public ImageBackground(){
		//noop
	}
	
	/**
	 * 
	 * @param imageURL the url of the background image.
	 */
	public ImageBackground(String imageURL){
		// The chained constructor leaves imageURL null, so the URL is recorded only after the
		// image has been loaded.
		this(CalraLiaUtil.getImage(imageURL));
		this.imageURL = imageURL;
	}
	
	/**
	 * 
	 * @param imageURL the url of the background image.
	 * @param resizable If <code>true</code> then resize the image to fit the network's viewRect's size, 
	 *                  otherwise paint the image unscaled.
	 */
	public ImageBackground(String imageURL, boolean resizable){
		this(CalraLiaUtil.getImage(imageURL), resizable);
		this.imageURL = imageURL;
	}
	
	/**
	 * Creates new ImageBackground 
	 * @param image the background image.
	 * @param resizable If <code>true</code> then resize the image to fit the network's viewRect's size, 
	 *                  otherwise paint the image unscaled.
	 */
	public ImageBackground(Image image, boolean resizable){
		this.resizable = resizable;
		this.image = image;
		if (this.image != null){
			// Image.getWidth(null) returns -1 while the size is not yet known, so an image that is
			// still loading can leave -1 values here.
			this.imageSize = new Dimension(this.image.getWidth(null), this.image.getHeight(null));
		}
		else{
			this.imageSize = null;
		}
	}
	
	/**
	 * Creates a new image background, the image will be painted unscaled. 
	 * @param image the background image.
	 */
	public ImageBackground(Image image){
		this(image, false);
	}
	
	public Image getImage()
	{
		return this.image;
	}

	public void paintContent(Graphics2D g, double zoom, Rectangle viewportRect)
	{
		// Layers are painted bottom-up, color then texture then image, so each later layer paints
		// over the earlier ones.
		if (this.color != null)
		{
			if (this.gradient)
			{
				PaintFactory factory = GraphicsUtils.getPaintFactory(this.gradientFactory);
				Paint paint = factory.createPaint(viewportRect, this.gradientColor, this.color);
				g.setPaint(paint);
			}
			else
			{
				g.setColor(this.color);
			}
			g.fillRect(0, 0, (int) viewportRect.getWidth(), (int) viewportRect.getHeight());
		}

		// A texture lost to deserialization is rebuilt from textureURL on the first paint that
		// finds it missing.
		if (this.texture == null && this.textureURL != null)
		{
			this.setTextureURL(this.textureURL);
		}
		if (this.texture != null)
		{
			g.setPaint(this.texture);
			g.fillRect(0, 0, (int) viewportRect.getWidth(), (int) viewportRect.getHeight());
		}

		// If the URL cannot be loaded, image stays null and the load is tried again on every
		// paint.
		if (this.image == null && this.imageURL != null)
		{
			this.setImageURL(this.imageURL);
		}
		if (this.image != null){
			// specificSize wins; otherwise resizable stretches the image to the viewport, for
			// example 800x600, and without it the image is drawn at its own size.
			if (this.specificSize != null){
				g.drawImage(this.image, 0, 0, this.specificSize.width, this.specificSize.height, null);
			}
			else
			{
				if (this.resizable){
					g.drawImage(this.image, 0, 0, viewportRect.width, viewportRect.height, null);
				}
				else{
					g.drawImage(this.image, 0, 0, null);
				}
			}
		}
	}

	public Dimension getBackgroundSize(){
		if (this.specificSize != null){
			return this.specificSize;
		}
		return this.imageSize;
	}
	
	public String getImageURL()
	{
		return this.imageURL;
	}

	/**
	 * Replaces the image together with its size. A null icon clears both, so a failed load does
	 * not keep showing the previous image.
	 */
	public void setImageURL(String imageURL)
	{
		this.imageURL = imageURL;
		ImageIcon imageIcon = CalraLiaUtil.getImageIcon(imageURL, false);
		if (imageIcon != null)
		{
			this.image = imageIcon.getImage();
			this.imageSize = new Dimension(this.image.getWidth(null), this.image.getHeight(null));
		}
		else
		{
			this.image = null;
			this.imageSize = null;
		}
	}

	public Dimension getSpecificSize()
	{
		return this.specificSize;
	}

	public void setSpecificSize(Dimension specificSize)
	{
		this.specificSize = specificSize;
	}

	public Color getColor()
	{
		return this.color;
	}

	public void setColor(Color color)
	{
		this.color = color;
	}

	public String getTextureURL()
	{
		return this.textureURL;
	}

	public void setTextureURL(String textureURL)
	{
		this.textureURL = textureURL;
		// The texture is rebuilt at once from the image loaded from the URL, replacing any texture
		// set through setTexture.
		this.texture = GraphicsUtils.createTexturePaint(CalraLiaUtil.getImage(textureURL));
	}

	public void setTexture(TexturePaint texture){
		this.texture = texture;
	}

	public SVGStruct toSVG(SVGContext context)
	{
		StringBuffer sb = new StringBuffer();
		Rectangle bounds = null;
		if (this.color != null)
		{
			Object fillColor = null;
			if (this.gradient)
			{
				String gradientID = WebUtil.getGradientID(context, this.gradientFactory, this.gradientColor, this.color);
				fillColor = gradientID;
			}
			else
			{
				fillColor = this.color;
			}
			// The color layer becomes a background element carrying this object's alpha, mirroring
			// the fill done in paintContent.
			sb = SVGPainter.createBackgroundElement(context, SVG_BACKGROUND_ID, null, fillColor, null, null, this.getAlpha(), 0.0, null);
			SVGPainter.appendBackgroundStyle(context, sb);
			context.appendBackgroundHeadCustomAttribute(sb, this);
			sb.append("/>\n");
		}

		// The texture becomes a pattern, sized to its icon and registered with the context as a
		// definition, plus a background element filled by its id. The alpha goes to the pattern
		// image, and -1.0f is passed for the element itself.
		if (this.textureURL != null)
		{
			ImageIcon image = CalraLiaUtil.getImageIcon(this.textureURL);
			StringBuffer texturesb = new StringBuffer();
			java.awt.Rectangle rect = new java.awt.Rectangle(0, 0, image.getIconWidth(), image.getIconHeight());
			String id = WebUtil.getNextCustomDefinitionID();
			SVGPainter.beginPattern(texturesb, id, rect).append(">");
			SVGPainter.appendPatternImage(context, texturesb, this.textureURL, null, 0, 0, this.getAlpha());
			texturesb.append("</pattern>");
			context.registerCustomDefinition(texturesb.toString());
			StringBuffer result = SVGPainter.createBackgroundElement(context, SVG_BACKGROUND_ID, null, id, null, null, -1.0f, 0.0, null);
			SVGPainter.appendBackgroundStyle(context, result);
			result.append("/>\n");
			sb.append(result);
		}

		if (this.imageURL != null)
		{
			ImageIcon image = CalraLiaUtil.getImageIcon(this.imageURL);
			int iconWidth = image.getIconWidth();
			int iconHeight = image.getIconHeight();

			String id = context.getImageID(this.imageURL, null);
			SVGPainter.appendImageRef(sb, id.toString(), 0, 0);
			SVGPainter.appendImageOpacity(sb, this.getAlpha());
			context.appendBackgroundHeadCustomAttribute(sb, this);

			SVGPainter.appendBackgroundStyle(context, sb);
			if (this.specificSize != null)
			{
				// The scale is specificSize divided by the icon size in doubles: 400x300 over a
				// 200x150 icon gives 2.0 by 2.0.
				SVGPainter.appendImageScale(context, sb, this.specificSize.getWidth() / iconWidth, this.specificSize.getHeight() / iconHeight);
			}
			sb.append("/>\n");

			// bounds is set only in this branch, so the returned SVGStruct carries the icon's size
			// only when an image is exported.
			bounds = new java.awt.Rectangle(0, 0, iconWidth, iconHeight);
		}
		else
		{
			// Without an image, a background element with no fill is still written, carrying the
			// alpha and the custom head attributes.
			sb.append(SVGPainter.createBackgroundElement(context, SVG_BACKGROUND_ID, null, null, null, null, this.getAlpha(), 0.0, null));
			context.appendBackgroundHeadCustomAttribute(sb, this);
			SVGPainter.appendBackgroundStyle(context, sb);
			sb.append("/>\n");
		}
		return new SVGStruct(sb.toString(), bounds);
	}

	public boolean isGradient()
	{
		return this.gradient;
	}

	public void setGradient(boolean gradient)
	{
		this.gradient = gradient;
	}

	public Color getGradientColor()
	{
		return this.gradientColor;
	}

	public void setGradientColor(Color gradientColor)
	{
		this.gradientColor = gradientColor;
	}

	public int getGradientFactory()
	{
		return this.gradientFactory;
	}

	public void setGradientFactory(int gradientFactory)
	{
		this.gradientFactory = gradientFactory;
	}

}
