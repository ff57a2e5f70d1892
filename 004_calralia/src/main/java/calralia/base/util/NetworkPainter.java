/*
 * Paints a TNetwork onto a Graphics2D in fixed layers from bottom to top. The order is background,
 * cushions, elements, attachments, markers, and the debug overlay when debugPaint is set.
 * Registered CanvasPaintListeners get before and after callbacks around each layer, all while the
 * graphics is scaled. paintNetwork saves the graphics state first and restores it at the end. The
 * final overlay is drawn only after that restore, so it sees the caller's transform, clip and
 * composite.
 */
package calralia.base.util;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.util.List;
import java.util.ListIterator;

import javax.swing.JComponent;

import calralia.Element;
import calralia.Layer;
import calralia.LayerModel;
import calralia.TDataBox;
import calralia.base.impl.paint.NetworkOverlayPainter;
import calralia.network.CanvasCushion;
import calralia.network.CanvasMarker;
import calralia.network.CanvasPaintListener;
import calralia.network.NetworkElementRenderer;
import calralia.network.TNetwork;
import calralia.network.background.Background;
import calralia.network.ui.Attachment;

public final class NetworkPainter {

	/**
	 * Being static, this flag turns debug drawing on for every network at once.
	 */
	public static boolean debugPaint = false;

	/**
	 * Paints whatever attachments the network's elementList holds and then empties it, so each
	 * entry is drawn once per pass.
	 */
	private static void paintAttachments(TNetwork network, Graphics2D g) {
		if (!network.elementList.isEmpty()) {
			for (Attachment attachment : (List<Attachment>) network.elementList) {
				attachment.paint(g);
			}
			network.elementList.clear();
		}
	}

	/**
	 * paint background, cushions, elements and markers of the network; when
	 * clipped, elements outside the clip bounds are skipped
	 */
	public static final void paintNetwork(TNetwork network, Graphics graphics, double xScale, double yScale, boolean clipped) {

		JComponent jcom = network.getCanvas();

		float alpha = network.getAlpha();
		Graphics2D g = (Graphics2D) graphics;

		Composite oldComposite = null;
		// Any alpha other than exactly 1 wraps all drawing in a source-over composite; at 1 the
		// composite is neither changed nor restored.
		if (alpha != 1.0f) {
			oldComposite = g.getComposite();
			g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
		}

		Shape origClip = g.getClip();
		Paint origPaint = g.getPaint();
		Stroke origStroke = g.getStroke();
		Font origFont = g.getFont();
		Color origColor = g.getColor();
		Color origBColor = g.getBackground();
		RenderingHints hints = g.getRenderingHints();

		// The transform is saved before scaling so that setTransform can later put back the exact
		// original.
		AffineTransform at = g.getTransform();

		g.scale(xScale, yScale);
		List<CanvasPaintListener> listeners = network.getCanvasPaintListeners();
		// The listener count is read once, so listeners added during painting are not called in
		// this pass.
		int len = listeners.size();

		// Listeners receive the same graphics object, already scaled.
		for (int i = 0; i < len; i++) {
			listeners.get(i).beforePaint(graphics);
		}

		for (int i = 0; i < len; i++) {
			listeners.get(i).beforePaintBackground(graphics);
		}

		double zoom = network.getZoom();
		Rectangle bounds = jcom.getBounds();
		// Visible area in unzoomed units: canvas bounds of 800x600 at zoom 2 become 400x300.
		Rectangle rect = new Rectangle((int) (bounds.getX() / zoom),
				(int) (bounds.getY() / zoom),
				(int) (bounds.getWidth() / zoom),
				(int) (bounds.getHeight() / zoom));

		if (network.isPaintBackground()) {
			Background bkgr = network.getCurrentBackground();
			if (bkgr != null) {
				bkgr.paint(graphics, xScale, rect);
			}
		}

		for (int i = 0; i < len; i++) {
			listeners.get(i).afterPaintBackground(graphics);
		}

		// paint the cushion underneath the normal elements
		for (int i = 0; i < len; i++) {
			listeners.get(i).beforePaintCushions(graphics);
		}

		List<CanvasCushion> cushions = network.getCanvasCushions();
		for (CanvasCushion cushion : cushions) {
			cushion.paint(g);
		}

		for (int i = 0; i < len; i++) {
			listeners.get(i).afterPaintCushions(graphics);
		}

		// paint the elements and their attachments
		for (int i = 0; i < len; i++) {
			listeners.get(i).beforePaintElements(graphics);
		}

		paintElements(network, g, clipped);

		for (int i = 0; i < len; i++) {
			listeners.get(i).afterPaintElements(graphics);
		}

		// paint the markers above the normal elements
		for (int i = 0; i < len; i++) {
			listeners.get(i).beforePaintMarkers(graphics);
		}

		List<CanvasMarker> markers = network.getCanvasMarkers();
		for (CanvasMarker marker : markers) {
			marker.mark(g);
		}

		for (int i = 0; i < len; i++) {
			listeners.get(i).afterPaintMarkers(graphics);
		}

		if (debugPaint) {
			NetworkOverlayPainter.paintDebug((JComponent) network, g);
		}

		for (int i = 0; i < len; i++) {
			listeners.get(i).afterPaint(graphics);
		}

		// Undoes the scale; setTransform below then restores the saved transform exactly.
		g.scale(1.0 / xScale, 1.0 / yScale);

		if (oldComposite != null) {
			g.setComposite(oldComposite);
		}
		if (at != null) {
			g.setTransform(at);
		}
		if (origClip != null) {
			g.setClip(origClip);
		}
		if (origStroke != null) {
			g.setStroke(origStroke);
		}
		if (origPaint != null) {
			g.setPaint(origPaint);
		}
		if (origFont != null) {
			g.setFont(origFont);
		}
		if (origColor != null) {
			g.setColor(origColor);
		}
		if (origBColor != null) {
			g.setBackground(origBColor);
		}
		if (hints != null) {
			g.setRenderingHints(hints);
		}
		// Because it runs after the restore, the overlay is unscaled and drawn without the network
		// alpha.
		NetworkOverlayPainter.paintOverlay(network, g);
	}

	/**
	 * Paints the visible elements, either from the network's paint iterator or layer by layer, and
	 * then the attachments.
	 */
	private static final void paintElements(TNetwork network, Graphics2D g, boolean clipped) {
		Rectangle clip = null;
		if (clipped) {
			clip = g.getClipBounds();
			if (clip != null) {
				// The clip is widened by 20 pixels per zoom unit, with a minimum of 10: zoom 0.25
				// gives 10 and zoom 2 gives 40. Elements whose bounds reach into that margin are
				// still painted.
				int grow = (int) Math.max(20.0d * network.getZoom(), 10.0d);
				clip.grow(grow, grow);
			}
		}

		Rectangle clipBounds = clip;
		NetworkElementRenderer erenderer = network.getRenderer();
		TDataBox dataBox = network.getDataBox();
		ListIterator iterator = network.getPaintElementIterator();
		Element element;
		// The paint iterator is walked backward from its current position, and no layer alpha is
		// applied on this path.
		if (iterator != null) {
			while (iterator.hasPrevious()) {
				element = (Element) iterator.previous();
				if (!network.isVisible(element)) {
					continue;
				}

				if (clipBounds != null) {
					Rectangle bounds = network.getElementBounds(element);
					// Elements with null bounds are painted regardless of the clip.
					if (bounds != null && !bounds.intersects(clipBounds)) {
						continue;
					}
				}

				erenderer.getElementUI(element).paint(g);

			}
		} else {
			LayerModel layerModel = dataBox.getLayerModel();
			int size = layerModel.size();

			// Layers are painted in index order, so higher indices land on top. Each layer gets
			// its own alpha, restored before the next layer.
			for (int i = 0; i < size; i++) {
				Layer layer = layerModel.getLayerByIndex(i);
				Composite oldComposite = null;
				if (layer.getAlpha() != 1.0f) {
					oldComposite = g.getComposite();
					g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, layer.getAlpha()));
				}

				// For every layer the whole data box is walked from last to first, keeping only
				// elements that belong to that layer.
				iterator = dataBox.listIterator(dataBox.size());

				while (iterator.hasPrevious()) {
					element = (Element) iterator.previous();
					if (!layerModel.contains(element, layer) || !network.isVisible(element)) {
						continue;
					}

					Rectangle bounds = network.getElementBounds(element);
					if (clipBounds == null || bounds == null || bounds.intersects(clipBounds)) {
						erenderer.getElementUI(element).paint(g);
					}
				}

				if (oldComposite != null) {
					g.setComposite(oldComposite);
				}
			}
		}

		// paint the attachments in the front of the elements that the
		// attachments attach to
		paintAttachments(network, g);
	}
}
