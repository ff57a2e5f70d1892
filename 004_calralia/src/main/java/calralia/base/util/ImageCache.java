/*
 * Keeps static maps, keyed by the resolved image ID, of tinted icons, raw pixel arrays and outline
 * shapes. Also offers image transforms: encoding to bytes, outline drawing and faded reflections.
 * getIcon builds tinted images through createTintedImage, which also fills the pixel cache;
 * isOpaquePixel calls getIcon first and then reads that pixel cache. writeImageToCache records
 * successfully written keys so that later writes of the same key are skipped. clearCaches and
 * removeImageCaches empty these maps and the web Base64 cache, and those three methods hold the
 * SVGContext.class lock.
 */
package calralia.base.util;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Shape;
import java.awt.Toolkit;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import calralia.PixelFilter;
import calralia.CalraLiaUtil;
import calralia.base.core.io.image.ImageFormats;
import calralia.base.core.io.image.ImageWriter;
import calralia.base.internal.geometry.gif.ImagePathResolver;
import calralia.base.geometry.ShapeConverter;
import calralia.web.WebUtil;
import calralia.web.svg.network.SVGContext;

public class ImageCache {

	/**
	 * Maps an image ID to an inner map from tint RGB value to icon; the null key holds the
	 * untinted icon.
	 */
	private static final Map iconCache = new HashMap();
	private static final Map pixelCache = new HashMap();
	private static final Map shapeCache = new HashMap();
	private static final Map writtenIds = new HashMap();

	public static void writeImageToCache(Image image, String key, String encoding, boolean cacheInDefaultCache) {
		synchronized (SVGContext.class) {
			// A key is recorded only when the write succeeds and default caching is requested, so
			// failed writes are tried again on the next call.
			if (cacheInDefaultCache && writtenIds.containsKey(key)) {
				return;
			}
			ImageWriter writer = new ImageWriter(image);
			if (writer.write(key, encoding) && cacheInDefaultCache) {
				writtenIds.put(key, null);
			}
		}
	}

	public static void clearCaches() {
		synchronized (SVGContext.class) {
			iconCache.clear();
			pixelCache.clear();
			shapeCache.clear();
			writtenIds.clear();
			WebUtil.clearImageBase64Cache();
		}
	}

	/**
	 * Written keys are removed by substring match, so an ID "a" also drops a key such as "ab". The
	 * key set is copied first so that entries can be removed during the loop.
	 */
	public static void removeImageCaches(String imageId) {
		synchronized (SVGContext.class) {
			iconCache.remove(imageId);
			pixelCache.remove(imageId);
			shapeCache.remove(imageId);
			List<String> imageIds = WebUtil.getImageIDs(imageId);
			for (String id : imageIds) {
				Set<String> keys = new HashSet<String>(writtenIds.keySet());
				for (String key : keys) {
					if (key.indexOf(id) >= 0) {
						writtenIds.remove(key);
					}
				}
				WebUtil.removeImageBase64Cache(id);
			}
		}
	}

	/**
	 * Redraws the image into a BufferedImage of the type matching the format before writing. If
	 * writing fails, the error is reported and the bytes written so far, possibly none, are
	 * returned.
	 */
	public static byte[] encodeImage(Image image, String format) {
		format = ImageFormats.ensureFormatName(format);
		BufferedImage bufferedImage = new BufferedImage(image.getWidth(null), image.getHeight(null), ImageFormats.getImageType(format));
		Graphics graphics = bufferedImage.createGraphics();
		graphics.drawImage(image, 0, 0, null);
		graphics.dispose();
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		try {
			ImageIO.write(bufferedImage, format, output);
		} catch (Exception e) {
			CalraLiaUtil.handleError(null, e);
		}
		return output.toByteArray();
	}

	private static Integer colorKey(Color color) {
		Integer colorKey = null;
		if (color != null) {
			colorKey = CalraLiaUtil.valueOf(color.getRGB());
		}
		return colorKey;
	}

	/**
	 * Returns null for a null ID or "-". The icon is created on first request for each color and
	 * cached; a failed load is not cached, so the next call tries again.
	 */
	public static ImageIcon getIcon(String imageID, Color color) {
		if (imageID == null || imageID.equals("-")) {
			return null;
		}
		imageID = ImagePathResolver.getInstance().resolve(imageID);
		Map perfMap = (HashMap) iconCache.get(imageID);
		if (perfMap == null) {
			perfMap = new HashMap();
			iconCache.put(imageID, perfMap);
		}
		Integer colorKey = colorKey(color);
		ImageIcon icon = (ImageIcon) perfMap.get(colorKey);
		if (icon == null) {
			Image image = createTintedImage(imageID, color);
			if (image == null) {
				icon = null;
			} else {
				icon = new ImageIcon(image);
				perfMap.put(colorKey, icon);
			}
		}
		return icon;
	}

	public static Shape getShape(String imageID) {
		if (imageID == null || "-".equals(imageID)) {
			return null;
		}
		imageID = ImagePathResolver.getInstance().resolve(imageID);
		Shape result = (Shape) shapeCache.get(imageID);
		if (result == null) {
			result = ShapeConverter.toShape(CalraLiaUtil.getImage(imageID));
			if (result != null) {
				shapeCache.put(imageID, result);
			}
		}
		return result;
	}

	public static Shape getShapeFromIcon(ImageIcon icon) {
		return ShapeConverter.toShape(icon.getImage());
	}

	/**
	 * Scales x and y from the drawn size to the icon's own size before testing. For example, x=30
	 * on a 60-wide drawing of a 20-wide icon tests column 10. Points outside the icon are not
	 * opaque.
	 */
	public static boolean isOpaquePixel(String imageID, int x, int y, int imageWidth, int imageHeight) {
		imageID = ImagePathResolver.getInstance().resolve(imageID);
		ImageIcon icon = getIcon(imageID, null);
		if (icon == null) {
			return false;
		}
		int width = icon.getIconWidth();
		int height = icon.getIconHeight();
		if (imageWidth > 0) {
			x = (int) (x * ((float) width / imageWidth));
		}
		if (imageHeight > 0) {
			y = (int) (y * ((float) height / imageHeight));
		}
		if (x >= width || x < 0) {
			return false;
		}
		if (y >= height || y < 0) {
			return false;
		}

		int[] pixels = getPixels(imageID);
		int index = y * width + x;
		// The top byte of an ARGB pixel is alpha; any non-zero alpha counts as opaque.
		int alpha = (pixels[index] >> 24) & 0xff;

		return alpha != 0;
	}

	private static int[] getPixels(String imageID) {
		imageID = ImagePathResolver.getInstance().resolve(imageID);
		return (int[]) pixelCache.get(imageID);
	}

	/**
	 * The raw pixels are grabbed once per ID and reused for every tint, while the tinted image is
	 * built fresh on each call.
	 */
	private static Image createTintedImage(String imageID, Color color) {
		imageID = ImagePathResolver.getInstance().resolve(imageID);
		Image image = CalraLiaUtil.getImage(imageID);
		if (image == null) {
			return null;
		}
		int width = image.getWidth(null);
		int height = image.getHeight(null);
		int[] pixels = (int[]) pixelCache.get(imageID);
		if (pixels == null) {
			pixels = new int[width * height];

			PixelGrabber pixelGrabber = new PixelGrabber(image, 0, 0, width, height, pixels, 0, width);
			try {
				pixelGrabber.grabPixels();
			} catch (InterruptedException e) {
				CalraLiaUtil.handleError(null, e);
				return null;
			}
			pixelCache.put(imageID, pixels);
		}
		// The size is clamped to at least 1 because a BufferedImage cannot have a zero width or
		// height. An empty pixel array then leaves the image blank.
		image = new BufferedImage(width > 1 ? width : 1, height > 1 ? height : 1, BufferedImage.TYPE_INT_ARGB);
		PixelFilter pixelFilter = CalraLiaUtil.getPixelFilter();
		for (int i = 0; i < pixels.length; i++) {
			int pixel = pixels[i];
			int y = i / width;
			int x = i % width;
			if (color != null) {
				pixel = pixelFilter.filter(pixel, color);
			}
			((BufferedImage) image).setRGB(x, y, pixel);
		}
		return image;
	}

	/**
	 * Draws a path over the image's opaque pixels. When reversed is set, it also marks the first
	 * pixel of each opaque run in color1 and the pixel just past its end in color2, in both
	 * directions.
	 */
	public static Image createOutlineImage(Image image, Color color, boolean reversed, boolean bw) {
		BufferedImage bufferedImage = new BufferedImage(image.getWidth(null), image.getHeight(null), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = bufferedImage.createGraphics();
		g2d.drawImage(image, 0, 0, null);
		g2d.dispose();

		GeneralPath g = new GeneralPath();
		List verticalLines = new ArrayList();
		for (int x = 0; x < bufferedImage.getWidth(); x++) {
			List<Point> oneLine = new ArrayList<Point>();
			boolean lastHasColor = true;
			for (int y = 0; y < bufferedImage.getHeight(); y++) {
				int rgb = bufferedImage.getRGB(x, y);
				// hasColor is true where alpha is zero. Starting from true makes the first point
				// in each column the start of an opaque run, so points alternate between run
				// starts and run ends.
				boolean hasColor = (rgb & 0xff000000) == 0;
				if (hasColor != lastHasColor) {
					oneLine.add(new Point(x, y));
					lastHasColor = hasColor;
				}
			}
			// Closes a run that reaches the last row. For example, opaque pixels at y=2..4 in a
			// 5-high column give the points y=2 and y=5.
			if (!lastHasColor) {
				oneLine.add(new Point(x, bufferedImage.getHeight()));
			}
			// Even-indexed points start a segment and odd-indexed points end it, so each opaque
			// run becomes one vertical line.
			for (int i = 0; i < oneLine.size(); i++) {
				Point p = oneLine.get(i);
				if (i % 2 == 0) {
					g.moveTo(p.x, p.y);
				} else {
					g.lineTo(p.x, p.y);
				}
			}
			verticalLines.add(oneLine);
		}
		// The row runs are gathered only for the reversed markers and are not added to the drawn
		// path.
		List horizontalLines = new ArrayList();
		for (int y = 0; y < bufferedImage.getHeight(); y++) {
			List<Point> oneLine = new ArrayList<Point>();
			boolean lastHasColor = true;
			for (int x = 0; x < bufferedImage.getWidth(); x++) {
				int rgb = bufferedImage.getRGB(x, y);
				boolean hasColor = (rgb & 0xff000000) == 0;
				if (hasColor != lastHasColor) {
					oneLine.add(new Point(x, y));
					lastHasColor = hasColor;
				}
			}
			if (!lastHasColor) {
				oneLine.add(new Point(bufferedImage.getWidth(), y));
			}
			horizontalLines.add(oneLine);
		}
		BufferedImage result = new BufferedImage(image.getWidth(null), image.getHeight(null), BufferedImage.TYPE_INT_ARGB);
		g2d = result.createGraphics();
		g2d.setColor(color);
		g2d.draw(g);
		if (reversed) {
			Color color1 = color.brighter();
			Color color2 = color.darker();
			if (bw) {
				color1 = Color.white;
				color2 = Color.black;
			}
			for (int i = 0; i < verticalLines.size(); i++) {
				List<Point> oneLine = (List<Point>) verticalLines.get(i);
				for (int j = 0; j < oneLine.size(); j++) {
					Point p = oneLine.get(j);
					if (j % 2 == 0) {
						g2d.setColor(color1);
					} else {
						g2d.setColor(color2);
					}
					g2d.drawLine(p.x, p.y, p.x, p.y);
				}
			}
			for (int i = 0; i < horizontalLines.size(); i++) {
				List<Point> oneLine = (List<Point>) horizontalLines.get(i);
				for (int j = 0; j < oneLine.size(); j++) {
					Point p = oneLine.get(j);
					if (j % 2 == 0) {
						g2d.setColor(color1);
					} else {
						g2d.setColor(color2);
					}
					g2d.drawLine(p.x, p.y, p.x, p.y);
				}
			}
		}
		return result;
	}

	/**
	 * yRatio is y/height, squared once for each level. For example, at y=50 and height 100 with
	 * level 1 it is 0.25, so alpha 200 becomes 50. The color channels are replaced by their gray
	 * average.
	 */
	private static int computeShadedPixel(int x, int y, int width, int height, int pixel, int level) {
		int alpha = (pixel >> 24) & 0xff;
		int red = (pixel >> 16) & 0xff;
		int green = (pixel >> 8) & 0xff;
		int blue = (pixel) & 0xff;
		double yRatio = (double) (y * 100) / height / 100.0;
		for (int i = 0; i < level; i++) {
			yRatio *= yRatio;
		}
		int newAlpha = (int) (alpha * yRatio);
		int newRed = (red + green + blue) / 3;
		int newGreen = (red + green + blue) / 3;
		int newBlue = (red + green + blue) / 3;
		return (newAlpha << 24) + (newRed << 16) + (newGreen << 8) + newBlue;
	}

	/**
	 * Returns null if the pixels cannot be grabbed. After shading and flipping, the nearly opaque
	 * last source row becomes the top row, so the reflection fades toward the bottom.
	 */
	public static ImageIcon createReflectedIcon(Image image, int level) {
		int width = image.getWidth(null);
		int height = image.getHeight(null);
		int[] pixels = new int[width * height];

		PixelGrabber pixelGrabber = new PixelGrabber(image, 0, 0, width, height, pixels, 0, width);
		try {
			pixelGrabber.grabPixels();
		} catch (Exception ex) {
			return null;
		}
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int index = width * y + x;
				int newPixel = computeShadedPixel(x, y, width, height, pixels[index], level);
				pixels[index] = newPixel;
			}
		}

		// flip the shaded pixels vertically
		int[] reversed = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				reversed[x + y * width] = pixels[x + (height - y - 1) * width];
			}
		}

		MemoryImageSource source = new MemoryImageSource(width, height, reversed, 0, width);

		return new ImageIcon(Toolkit.getDefaultToolkit().createImage(source));
	}
}
