/*
 * Border for a shape link. While the network allows resizing, it replaces the normal border with
 * editing handles: a 6x6 square around each control point. For link types 2 and 3 it also draws a
 * guide polyline from the from point, through the control points, to the to point. getPointIndex
 * maps a position to the handle under it.
 */
package calralia.network.ui;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.util.List;

import calralia.ShapeLink;
import calralia.base.util.GraphicsUtils;

/**
 * The Default Border for ShapeLinkUI
 */
public class ShapeLinkBorderUI extends LinkBorderUI {

    /**
     * 构造方法
     */
    public ShapeLinkBorderUI(ShapeLinkUI linkUI) {
        super(linkUI);

    }

    @Override
    public void paintBorder(Graphics2D g2d) {
        // In resize mode the handles from paintPoints take the place of the normal border.
        if (network.isResizable(element)) {
            return;
        }
        super.paintBorder(g2d);
    }

    /**
     * Called from ShapeLinkUI.paint after the link is drawn, and only while the link is selected.
     * Point coordinates are truncated to int before use.
     */
    protected void paintPoints(Graphics2D g2d){
        if (network.isResizable(element) && isVisible()) {
            ShapeLink shapeLink = (ShapeLink)getElement();
            int type = shapeLink.getShapeLinkType();

            if(type==3 || type==2){
                GeneralPath path = new GeneralPath();
                List points = shapeLink.getPoints();
                ShapeLinkUI ui = (ShapeLinkUI)this.getElementUI();

                Point2D point = ui.getFromPoint();
                path.moveTo((int)point.getX(),(int)point.getY());
                for(int i=0;i<points.size();i++){
                    point = (Point2D)points.get(i);
                    path.lineTo((int)point.getX(),(int)point.getY());
                }
                point = ui.getToPoint();
                path.lineTo((int)point.getX(),(int)point.getY());
                GraphicsUtils.drawAntialiased(g2d, path);
            }
            Area pointsArea = createPointsArea();
            GraphicsUtils.fillAntialiased(g2d, pointsArea);
        }
    }

    /**
     * Each handle is a square centered on a truncated point: a point at (10.7, 20.2) gives the
     * square (7, 17, 6, 6). Overlapping squares merge into one area.
     */
    private Area createPointsArea(){
        if (!isVisible()) {
            return null;
        }
        Area area = new Area();
        ShapeLink shapeLink = (ShapeLink)getElement();
        List points = shapeLink.getPoints();

        for (int i = 0; i < points.size(); i++) {
            Point2D point = (Point2D)points.get(i);
            Rectangle rect = new Rectangle((int)point.getX()-3,(int)point.getY()-3,6,6);
            Area a = new Area(rect);
            area.add(a);
        }
        return area;
    }

    /**
     * Returns the index of the first control point whose handle contains p, so where handles
     * overlap the lower index wins. Returns -1 when p is null, the border is hidden or no handle
     * is hit.
     */
    public int getPointIndex(Point p){
        if (p != null && isVisible()){
            ShapeLink shapeLink = (ShapeLink)getElement();
            List points = shapeLink.getPoints();

            for (int i = 0; i < points.size(); i++) {
                Point2D point = (Point2D)points.get(i);
                Rectangle rect = new Rectangle((int)point.getX()-3,(int)point.getY()-3,6,6);
                if(rect.contains(p)){
                    return i;
                }
            }
            return -1;
        }
        return -1;
    }
}
