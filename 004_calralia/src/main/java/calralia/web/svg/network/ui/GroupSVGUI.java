/*
 * Renders a group node as SVG, either as the plain node body or as a shape drawn around the group
 * and chosen by its group type. toBodySVG builds that shape and registers it in the SVG context,
 * where getHotspot later finds it to put the hotspot on its corner. The shape is painted with the
 * group's fill or gradient, darker side faces, outline color, stroke and alpha. The header gains a
 * class attribute and, for double-click-enabled groups, the expand state. The attachment layer
 * gains a handler icon chosen by the empty, expanded or collapsed state.
 */
package calralia.web.svg.network.ui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Shape;
import java.awt.Stroke;

import javax.swing.ImageIcon;

import calralia.Group;
import calralia.CalraLiaConst;
import calralia.CalraLiaUtil;
import calralia.base.geometry.CylinderShape;
import calralia.base.geometry.BoxShape;
import calralia.base.util.ElementUpdater;
import calralia.base.util.GroupUtil;
import calralia.base.util.SVGGroupShapes;
import calralia.base.util.GroupGeometry;
import calralia.base.svg.SVGPainter;
import calralia.web.svg.network.SVGContext;
import calralia.web.svg.network.SVGStruct;
import calralia.web.svg.network.TSVGNetwork;

public class GroupSVGUI extends NodeSVGUI {
	private static final String GROUP_CLASS_NAME = "Group";
	
	/**
	 * This is the same object passed to the parent as element, held with its Group type.
	 */
	private Group group = null;

	public GroupSVGUI(TSVGNetwork network, Group group) {
		super(network, group);
		this.group = group;
	}

	public Point getHotspot(SVGContext context) {
		// Expanded groups and groups without custom drawing place the hotspot on the shape
		// registered for this group in the context. All other groups use the node hotspot.
		if (group.isExpand() || !group.isCustomDraw()) {
			Shape shape = context.getGroupShape(group);
			return GroupGeometry.getCornerPoint(shape, group);
		} else {
			return super.getHotspot(context);
		}
	}

	protected Shape createShape(SVGContext context) {
		// The group type selects the shape factory, and types 2 and 3 switch to a deep variant for
		// 3D groups. Any unlisted type yields null, which toBodySVG turns into SVGStruct.EMPTY.
		int groupType = group.getGroupType();
		if (groupType == 1) {
			return SVGGroupShapes.getSVGGroupBounds(group, network, context);
		} if (groupType == 4) {
			return SVGGroupShapes.getSVGCircleBounds(group, network, context);
		} if (groupType == 5) {
			return SVGGroupShapes.getSVGRoundRectBounds(group, network, context);
		} else if (groupType == 2) {
			if (group.isGroup3D()) {
				return SVGGroupShapes.getSVGDeepEllipse(group, network, context);
			}
			return SVGGroupShapes.getSVGInsetEllipse(group, network, context);
		} else if (groupType == 3) {
			if (group.isGroup3D()) {
				return SVGGroupShapes.getSVGDeepAngledShape(group, network, context);
			}
			return SVGGroupShapes.getSVGAngledBounds(group, network, context);
		}else if (groupType == 6) {
			return SVGGroupShapes.getSVGOutline(group, network, context);
		}
		return null;
	}

	protected void prepareElementSVGHeader(SVGContext context, StringBuffer head) {
		super.prepareElementSVGHeader(context, head);
		SVGPainter.appendClassAttribute(head, GROUP_CLASS_NAME);
		if (group.isGroupDoubleClickEnable()) {
			head.append(" group-expand='" + group.isExpand() + "'");
		}
	}

	protected SVGStruct toBodySVG(SVGContext context) {
		// Groups whose shape should not be drawn fall back to the plain node body.
		if (!ElementUpdater.shouldDrawGroupShape(element)) {
			return super.toBodySVG(context);
		}

		Shape shape = createShape(context);
		if (shape == null) {
			return SVGStruct.EMPTY;
		}

		context.registerGroupShape(group, shape);

		Object fillObject = null, drarkerObject = null;

		// Without group fill, both the fill and the darker side-face paint stay null.
		if (group.isGroupFill()) {
			Color fillColor = group.getGroupFillColor();
			fillColor = getPaintBodyColor(fillColor);
			if (group.isGroupGradient()) {
				fillObject = getGradientID(context, group.getGroupGradientFactory(), group.getGroupGradientColor(), fillColor);
			} else {
				fillObject = getFillObject(context, fillColor);
			}
			drarkerObject = fillColor.darker();
		}

		// A state outline color from the parent takes precedence. The group outline color is used
		// only when no state color exists and outlining is enabled.
		Object outlineObject = super.getStateOutlineColor();
		if (outlineObject == null) {
			if (group.isGroupOutline()) {
				outlineObject = group.getGroupOutlineColor();
			}
		}

		float alpha = this.getRenderAlpha();
		// Only a full alpha is lowered for non-opaque groups: 1.0 becomes 0.5, while a render
		// alpha already below 1, such as 0.8, is kept.
		if (alpha == 1.0f) {
			if (!group.isGroupOpaque()) {
				alpha = 0.5f;
			}
		}

		Stroke stroke = GroupUtil.getStroke(element, "group.outline.stroke");
		// A configured stroke that is not a BasicStroke, including null, is replaced by the
		// double-width default.
		if (!(stroke instanceof BasicStroke)) {
			stroke = CalraLiaConst.DOUBLE_WIDTH_STROKE;
		}

		StringBuffer sb = new StringBuffer();

		// 3D shapes are painted in parts, with later parts drawn over earlier ones. A cylinder
		// gets its top in the fill and its side in the darker color. A box gets the whole shape in
		// the fill, then its front and side faces in the darker color.
		if (shape instanceof CylinderShape) {
			CylinderShape ellipse = (CylinderShape) shape;
			SVGPainter.appendShape(context, sb, ellipse.getTopShape(), fillObject, outlineObject, stroke, alpha, 0, null);
			SVGPainter.appendShape(context, sb, ellipse.getSideShape(), drarkerObject, outlineObject, stroke, alpha, 0, null);
		} else if (shape instanceof BoxShape) {
			BoxShape parallelogram = (BoxShape) shape;
			SVGPainter.appendShape(context, sb, parallelogram, fillObject, outlineObject, stroke, alpha, 0, null);
			SVGPainter.appendShape(context, sb, parallelogram.getFrontFace(), drarkerObject, outlineObject, stroke, alpha, 0, null);
			SVGPainter.appendShape(context, sb, parallelogram.getSideFace(), drarkerObject, outlineObject, stroke, alpha, 0, null);
		} else {
			SVGPainter.appendShape(context, sb, shape, fillObject, outlineObject, stroke, alpha, 0, null);
		}

		return new SVGStruct(sb.toString(), shape.getBounds());
	}

	protected SVGStruct toAttachmentSVG(SVGContext context) {
		SVGStruct struct = super.toAttachmentSVG(context);

		if (group.isGroupHandlerVisible()) {
			// A parent attachment with no SVG text is treated as empty.
			StringBuffer sb = new StringBuffer(struct.getSvg() == null ? "" : struct.getSvg());

			String imageURL = null;
			if (group.isEmpty()) {
				imageURL = group.getGroupHandlerEmptyIcon();
			} else {
				if (group.isExpand()) {
					imageURL = group.getGroupHandlerExpandIcon();
				} else {
					imageURL = group.getGroupHandlerCloseIcon();
				}
			}

			// The icon is loaded to measure its size, so the handler position and offsets place
			// the image by its real dimensions.
			ImageIcon icon = CalraLiaUtil.getImageIcon(imageURL);
			Dimension size = new Dimension(icon.getIconWidth(), icon.getIconHeight());
			Point location = SVGPainter.getAttachmentLocation(network, context, group, size, group.getGroupHandlerPosition(), group.getGroupHandlerXOffset(), group.getGroupHandlerYOffset());
			SVGPainter.appendImage(context, sb, " type = 'handler' group-expand='" + group.isExpand() + "'", imageURL, null, location.x, location.y, 1);

			struct.setSvg(sb.toString());
		}
		return struct;
	}

}
