/*
 * Border for a shape node; what it draws depends on the node's shape type, the border type and
 * whether the network allows resizing. A type-0 node gets only point handles. Otherwise, a
 * non-resizable type-1 border draws nothing, and other non-resizable types except 2 use the
 * default border. Type 2, or resize mode, draws a polyline through the node's points when the node
 * UI's show-dash-line flag is on. That is followed by handles in resize mode, or by the default
 * border when not resizing. Handles are 6x6 squares centered on each point, and they enter the
 * border's bounds and, for type 2, its shape.
 */
package calralia.network.ui;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.util.List;

import calralia.ShapeNode;
import calralia.base.util.GraphicsUtils;

/**
 * The Default Border for ShapeNodeUI
 */
public class ShapeNodeBorderUI extends DefaultBorderUI {

    private ShapeNodeUI shapeNodeUI;

    public ShapeNodeBorderUI(ShapeNodeUI shapeNodeUI) {
        super(shapeNodeUI);
        this.shapeNodeUI =  shapeNodeUI;
    }

    public void paintBorder(Graphics2D g2d){
        if (!isVisible()){
            return;
        }

        ShapeNode node = shapeNodeUI.getShapeNode();
        if (node.getShapeNodeType() == 0) {
            GraphicsUtils.fillAntialiased(g2d, createPointsArea());
            return;
        }

        int type = getType();

        boolean resizable = network.isResizable(element);
        if(!resizable && type == 1){
            return;
        }

        // Here the type is not 1 unless resizing. The else branch runs when resizing or when the
        // type is 2.
        if(!resizable && type != 2){
            super.paintBorder(g2d);
        }else{
            if (shapeNodeUI.isShowDashLine()){
                // 绘制拐点等
                GeneralPath path = new GeneralPath();
                List segments = ((ShapeNode) element).getSegments();
                List points = ((ShapeNode) element).getPoints();

                // With no segment codes, the points are joined in order and closed: points A, B, C
                // give A-B-C-A. With codes, index 0 always starts the path, and each later point
                // is handled by the code at its own index.
                if (points.size() > 0){
                    if(segments==null || segments.size()==0){
                        Point2D point = (Point2D)points.get(0);
                        path.moveTo((int)point.getX(),(int)point.getY());
                        for (int i = 1; i < points.size(); i++) {
                            point = (Point2D)points.get(i);
                            path.lineTo((int)point.getX(),(int)point.getY());
                        }
                        path.closePath();
                    }else{
                        Point2D point = (Point2D)points.get(0);
                        path.moveTo((int)point.getX(),(int)point.getY());
                        for (int i = 1; i < points.size(); i++) {
                            point = (Point2D)points.get(i);
                            // A missing segment code counts as a line. SEG_MOVETO starts a new
                            // subpath, SEG_CLOSE closes the path, and all other codes are ignored.
                            int segment = PathIterator.SEG_LINETO;
                            if (i < segments.size()) {
                                segment = (Integer)segments.get(i);
                            }
                            switch(segment){
                                case PathIterator.SEG_LINETO:
                                    path.lineTo((int)point.getX(),(int)point.getY());
                                    break;
                                case PathIterator.SEG_MOVETO:
                                    path.moveTo((int)point.getX(),(int)point.getY());
                                    break;
                                case PathIterator.SEG_CLOSE:
                                    path.closePath();
                                    break;
                                default:
                                    break;
                            }
                            path.lineTo((int)point.getX(),(int)point.getY());
                        }
                    }
                    GraphicsUtils.drawAntialiased(g2d, path);
                }

            }

            // Handles appear only while resizing. A non-resizable type-2 border shows the polyline
            // together with the default border.
            if(resizable){
                Area pointsArea = createPointsArea();
                GraphicsUtils.fillAntialiased(g2d, pointsArea);
            }else{
                super.paintBorder(g2d);
            }
        }

    }

    /**
     * For type 2, the border's shape is the union of the point handles rather than the default
     * shape. It is null while the border is hidden.
     */
    protected Shape getShape(){
        int type = getType();
        if (type == 2){
            return createPointsArea();
        }else{
            return super.getShape();
        }
    }

    // 由一排无规则的小矩形组成的区域
    private Area createPointsArea(){
        if (!isVisible()) {
            return null;
        }
        Area area = new Area();
        ShapeNode node = (ShapeNode)getElement();
        List points = node.getPoints();

        for (int i = 0; i < points.size(); i++) {
            Point2D point = (Point2D)points.get(i);
            Rectangle rect = new Rectangle((int)point.getX()-3,(int)point.getY()-3,6,6);
            Area a = new Area(rect);
            area.add(a);
        }
        return area;
    }

    /**
     * Visibility is checked first, so createPointsArea returns an area here. Example: points at
     * (0, 0) and (100, 50) give handle bounds (-3, -3, 106, 56), which are joined with the default
     * border bounds.
     */
    public Rectangle getBounds() {
        if(!isVisible()){
            return null;
        }

        Rectangle bounds;
        bounds = super.getBounds();
        if (bounds == null) {
            return createPointsArea().getBounds();
        }
        bounds.add(createPointsArea().getBounds());
        return bounds;
    }

    /**
     * Returns the index of the first point whose 6x6 handle contains p, or -1 when p is null, the
     * border is hidden or no handle is hit.
     */
    public int getPointIndex(Point2D p){
        if (p != null && isVisible()){
            ShapeNode node = (ShapeNode)getElement();
            List points = node.getPoints();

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
