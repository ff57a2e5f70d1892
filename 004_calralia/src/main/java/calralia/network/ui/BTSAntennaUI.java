/*
 * Draws a BTS antenna by filling the shape the antenna model supplies, optionally outlining it and
 * adding an arrow, all at the antenna's beam alpha. Hit testing, the border shape and the state
 * outline use that same antenna shape, so the clickable area matches what is drawn.
 */
package calralia.network.ui;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;

import calralia.BTSAntenna;
import calralia.CalraLiaConst;
import calralia.network.TNetwork;

public class BTSAntennaUI extends BaseEquipmentUI {
	private BTSAntenna antenna = null;

	public BTSAntennaUI(TNetwork network, BTSAntenna antenna) {
		super(network, antenna);
		this.antenna = antenna;
	}

	public Point getHotspot() {
		return antenna.getHotspot();
	}

	public void paintBody(Graphics2D g) {
		Object oldHinds = g.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		Stroke oldStroke = g.getStroke();
		Composite oldComposite = null;
		// A new composite is made only when the beam is not fully opaque. oldComposite stays null
		// otherwise, and that null is what tells the restore step at the end to leave the
		// composite alone.
		if (antenna.getBeamAlpha() != 1.0f) {
			oldComposite = g.getComposite();
			AlphaComposite composite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, antenna.getBeamAlpha());
			g.setComposite(composite);
		}
		setBodyPaint(g, getPaintBodyColor(this.color));
		g.fill(antenna.getAntennaShape());

		if (antenna.isBTSAntennaOutlineShow()) {
			g.setStroke(antenna.getBTSAntennaOutlineStroke());
			g.setColor(antenna.getBTSAntennaOutlineColor());
			g.draw(antenna.getAntennaShape());
		}
		// The arrow is both filled and stroked with the basic stroke, so its edge shows even when
		// the arrow shape is very thin.
		if (antenna.isBTSAntennaArrowShow()) {
			g.setStroke(CalraLiaConst.BASIC_STROKE);
			g.setColor(antenna.getBTSAntennaArrowColor());
			g.fill(antenna.getArrowShape());
			g.draw(antenna.getArrowShape());
		}
		// The stroke, the antialias hint and any replaced composite are put back here, so elements
		// painted after this one are not affected.
		g.setStroke(oldStroke);
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldHinds);
		if (oldComposite != null) {
			g.setComposite(oldComposite);
		}
	}

	public void paintStateOutline(Graphics2D g2d) {
		Color stateOutlineColor = getStateOutlineColor();
		if (stateOutlineColor != null) {
			g2d.setColor(stateOutlineColor);
			g2d.setStroke(CalraLiaConst.DOUBLE_WIDTH_STROKE);
			g2d.draw(antenna.getAntennaShape());
		}
	}

	public boolean contains(int x, int y) {
		if (antenna.getAntennaShape().contains(x, y)) {
			return true;
		}
		return containInAttachments(x, y);
	}

	/**
	 * The border is created on the first call and the same instance is returned on every later
	 * call.
	 */
	public BorderUI getBorder() {
		if (defaultBorder == null) {
			defaultBorder = new DefaultBorderUI(this);
		}
		return defaultBorder;
	}

	public Shape getBorderShape() {
		return antenna.getAntennaShape();
	}
}
