/*
 * Turns a link between two node positions into a GeneralPath shaped by an integer type code,
 * placing links of one bundle side by side. createLinkPath dispatches: for most types a lone link,
 * or any link when alternate is set, is drawn inline, while a non-alternate bundle goes to a
 * compact builder, spaced by a share of the node's width or height, or a separated one, spaced by
 * the configured parallel link gap. Bundle builders shift the end points through the start and end
 * point helpers, then shift the middle run by a matching index-based amount. All methods are
 * static and keep no state.
 */
package calralia.base.util;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.util.List;

import calralia.Link;
import calralia.CalraLiaConst;
import calralia.CalraLiaUtil;
import calralia.base.internal.network.LinkBundleConfig;
import calralia.base.geometry.LinkRouteEndpoints;

/**
 * Has no fields, and each builder returns a GeneralPath created during that call, so the caller
 * owns the result and may transform or append to it.
 */
public class LinkPathBuilder {
    /**
     * Limits the inset taken from each end of a parallel link so the two insets can at most meet
     * in the middle of the link.
     */
    public static int getParallelOffset(Point start, Point end, int offset) {
        double distance = PointMath.distance(start, end);
        // With offset 20, a distance of 50 passes 50 > 40 and keeps 20, while a distance of 30
        // fails and falls to the branch below, giving 15.
        if (distance > offset * 2) {
            return offset;
        } else {
            // The cast binds to distance before the division, so 31.9 becomes 31 and integer
            // division then gives 15.
            return (int) distance / 2;
        }
    }
    
    // Offset of a link inside its bundle; mirrored when the link does not start at the bundle's first from-agent.
    private static int getBundleLinkOffset(int index, int bundleSize, int gap, boolean alternate, LinkBundleConfig config, Link link) {
        // The result is a signed sideways shift in pixels, where zero is the bundle's centre line;
        // createParallelLinkPath uses it as the y of its control points in a frame that runs along
        // the link.
        int offset = 0;
        // Alternate mode fans links out from the centre, filling one side and then the other as
        // the index grows.
        if (alternate) {
            int i = index;
            // An even bundle has no centre slot, so the index is bumped by one and index 0 lands
            // on the first side slot instead of on the centre line.
            if (bundleSize % 2 == 0) {
                i += 1;
            }
            // plusMinus flips with each i and offsetParameter grows by one every two values of i,
            // so an odd bundle with gap 10 gets 0, +10, -10, +20, -20 for indexes 0 to 4.
            int plusMinus = i % 2 == 0 ? -1 : 1;
            int offsetParameter = (i + 1) / 2;
            offset = gap * offsetParameter * plusMinus;
            // Even bundles are pulled back toward the centre by a quarter gap plus 2. A bundle of
            // 2 with gap 10: index 0 starts at i 1, +10, and drops by 10/4+2 = 4 to 6; index 1
            // starts at -10 and rises to -6.
            if (bundleSize % 2 == 0) {
                if (offsetParameter * plusMinus > 0) {
                    offset -= gap / 4 + 2;
                } else {
                    offset += gap / 4 + 2;
                }
            }
        } else {
            // Sequential mode lays links out across the bundle in index order; the middle link of
            // an odd bundle returns 0 at once, skipping the sign check below, which would leave
            // zero unchanged anyway.
            if (bundleSize % 2 == 1 && bundleSize / 2 == index) {
                return 0;
            } else {
                // Index i sits at -gap*(n-1-i) + gap*(n-1)/2, which centres the set on zero. For n
                // 3 and gap 10, index 0 gives -20+10 = -10 and index 2 gives +10; for n 2, index 0
                // gives -10+5 = -5 and index 1 gives +5. Integer division truncates the half-width
                // when gap*(n-1) is odd.
                offset = 0 - gap * (bundleSize - 1 - index) + (gap * (bundleSize - 1)) / 2;
            }
        }
        // The sign is flipped whenever isSameAgentAsBundle is false, which also covers the case
        // where the data box reports no bundle for this link.
        if (!isSameAgentAsBundle(gap, config, link)) {
            offset = -offset;
        }
        return offset;
    }
    
    /**
     * Fetches the link's bundle through the config's data box and compares the link's from-agent
     * with that of the bundle's first link by reference, not with equals. A null bundle gives
     * false; a non-null list is expected to hold at least one link, since next() is called without
     * a hasNext check.
     */
    private static boolean isSameAgentAsBundle(int gap, LinkBundleConfig config, Link link) {
        boolean isSameAgentAsBundle = false;
        List bundles = config.getDataBox().getBundledLinks(link);
        if (bundles != null) {
            // getBundledLinks yields a raw List, so the first element has to be cast to Link.
            Link firstBundle = (Link) bundles.iterator().next();
            isSameAgentAsBundle = link.getFromAgent() == firstBundle.getFromAgent();
        }
        return isSameAgentAsBundle;
    }
    
    /**
     * Builds a self-loop as three quarters of a circle: Arc2D starts at 0 degrees and sweeps 270,
     * and OPEN leaves the ends unjoined so no chord is drawn across the gap. The circle is centred
     * on the top-left corner of startBounds, not on its centre.
     */
    public static GeneralPath createArcPath(int index, int distance, Rectangle startBounds) {
        // The radius grows with the index so loops for successive indexes are concentric: distance
        // 10 gives radius 10 for index 0 and 20 for index 1, whose bounding box is (x-20, y-20,
        // 40, 40).
        int r = (index + 1) * distance;
        Arc2D.Float arc = new Arc2D.Float(
                startBounds.x - r,
                startBounds.y - r,                
                r * 2,
                r * 2,
                0f,
                270f,
                Arc2D.OPEN);
        return new GeneralPath(arc);
    }
    
    /**
     * Type 2 and 4 follow the precomputed route endpoints, 3 bends once at treeAgentCenterPoint, 5
     * puts a slanted step in a straight line, 6 to 11 are orthogonal routes, and every other type,
     * including 0, is straight or parallel. For the cornered and routed types, a larger
     * non-alternate bundle is delegated to a compact or separated builder chosen by
     * config.isLinkBundleCompact(). Each branch assigns a path built during this call, so the
     * result is never null.
     */
    public static GeneralPath createLinkPath(int type, int index, int bundleSize, boolean alternate, double percent,
            double percentOffset, int interval, Point start, Point end, Rectangle startBounds,
            Rectangle endBounds, LinkRouteEndpoints finalEndpoints,
            Point treeAgentCenterPoint, LinkBundleConfig config, Link link) {
        GeneralPath path = null;
        // Type 2 joins the four route points with straight segments: fromPoint, its offset point,
        // the to-side offset point and toPoint; start, end and the bounds are not read for a lone
        // link.
        if (type == 2) {
            // The single-link form serves a bundle of 0 or 1 and every link of an alternate
            // bundle, so index has no effect in this branch.
            if (bundleSize <= 1 || alternate) {
                path = new GeneralPath();
                path.moveTo(finalEndpoints.fromPoint.x, finalEndpoints.fromPoint.y);
                path.lineTo(finalEndpoints.fromOffsetPoint.x, finalEndpoints.fromOffsetPoint.y);
                path.lineTo(finalEndpoints.toOffsetPoint.x, finalEndpoints.toOffsetPoint.y);
                path.lineTo(finalEndpoints.toPoint.x, finalEndpoints.toPoint.y);
            } else {
                // A larger non-alternate bundle needs each link moved sideways; the compact
                // builder spaces them by a share of the node's width or height, the separated one
                // by the configured parallel link gap.
                if (config.isLinkBundleCompact()) {
                    path = createCompactBundlePath(type, index, bundleSize, alternate, percent, interval, start, end, startBounds, endBounds, finalEndpoints, treeAgentCenterPoint);
                } else {
                    path = createSeparatedBundlePath(type, index, bundleSize, alternate, percent, interval, start, end, startBounds, endBounds, finalEndpoints, treeAgentCenterPoint, config);
                }  
            }
        } else if (type == 4) {
            // Type 4 is the curved form of type 2, built from the same four route points.
            if (bundleSize <= 1 || alternate) {
                path = new GeneralPath();
                Point fromPoint = finalEndpoints.fromPoint;
                Point fromOffsetPoint = finalEndpoints.fromOffsetPoint;
                Point toOffsetPoint = finalEndpoints.toOffsetPoint;
                Point toPoint = finalEndpoints.toPoint;
                // The curve is split at a point percent of the way along the straight from-to
                // chord, and each half is a quadratic whose control point is that side's offset
                // point, so the curve leaves fromPoint heading toward its offset point and enters
                // toPoint from its offset point. From (0,0) to (100,50) with percent 0.5 the split
                // is (50,25); the int casts truncate fractions.
                int midX = (int) (fromPoint.x + (toPoint.x - fromPoint.x) * percent);
                int midY = (int) (fromPoint.y + (toPoint.y - fromPoint.y) * percent);
                Point middlePoint = new Point(midX, midY);
                path.moveTo(fromPoint.x, fromPoint.y);
                path.quadTo(fromOffsetPoint.x, fromOffsetPoint.y, middlePoint.x, middlePoint.y);
                path.quadTo(toOffsetPoint.x, toOffsetPoint.y, toPoint.x, toPoint.y);
            } else {
                if (config.isLinkBundleCompact()) {
                    path = createCompactBundlePath(type, index, bundleSize, alternate, percent, interval, start, end, startBounds, endBounds, finalEndpoints, treeAgentCenterPoint);
                } else {
                    path = createSeparatedBundlePath(type, index, bundleSize, alternate, percent, interval, start, end, startBounds, endBounds, finalEndpoints, treeAgentCenterPoint, config);
                }            
            }
        } else if (type == 3) {
            // Type 3 runs from start to treeAgentCenterPoint and on to end, bending once at that
            // centre point.
            if (bundleSize <= 1 || alternate) {
                int cornerXRadius = link.getLinkCornerXRadius();
                int cornerYRadius = link.getLinkCornerYRadius();
                
                // Each corner radius comes from the link and is clamped to half the span between
                // start and end on its axis: radius 20 with start.x 0 and end.x 30 fails 40 > 30
                // and becomes 30/2 = 15.
                if (cornerXRadius * 2 > Math.abs(start.x - end.x)) {
                    cornerXRadius = Math.abs(start.x - end.x) / 2;
                }
                if (cornerYRadius * 2 > Math.abs(start.y - end.y)) {
                    cornerYRadius = Math.abs(start.y - end.y) / 2;
                }
                
                int startX = 0;
                int startY = 0;
                int endX = 0;
                int endY = 0;
                
                // The orthogonal direction decides which radius is spent on which side of the
                // corner. For X_TO_Y the path stops cornerYRadius short of the corner in y on the
                // start's side and leaves it cornerXRadius toward end in x; otherwise x and y swap
                // roles. Start (0,100), end (80,0), radius 10: X_TO_Y approaches at corner +
                // (0,+10) and leaves at corner + (+10,0), the other direction at corner + (-10,0)
                // and corner + (0,-10).
                if (link.getLinkOrthogonalDirection() == CalraLiaConst.X_TO_Y) {
                    startX = 0;
                    startY = start.y > end.y ? cornerYRadius : -cornerYRadius;
                    endX = start.x > end.x ? -cornerXRadius : cornerXRadius;
                    endY = 0;
                } else {
                    startX = start.x > end.x ? cornerXRadius : -cornerXRadius;
                    startY = 0;
                    endX = 0;
                    endY = start.y > end.y ? -cornerYRadius : cornerYRadius;
                }
                
                path = new GeneralPath();                              
                // Corner type 1 cuts the corner with a straight chamfer between the two offset
                // points.
                if (link.getLinkCornerType() == 1) {
                    path.moveTo(start.x, start.y);
                    path.lineTo(treeAgentCenterPoint.x + startX, treeAgentCenterPoint.y + startY);
                    path.lineTo(treeAgentCenterPoint.x + endX, treeAgentCenterPoint.y + endY);
                    path.lineTo(end.x, end.y);
                } else if (link.getLinkCornerType() == 2) {
                    path.moveTo(start.x, start.y);
                    path.lineTo(treeAgentCenterPoint.x + startX, treeAgentCenterPoint.y + startY);
                    path.quadTo(treeAgentCenterPoint.x, treeAgentCenterPoint.y, treeAgentCenterPoint.x + endX, treeAgentCenterPoint.y + endY);
                    path.lineTo(end.x, end.y);
                } else {
                    // Any other corner type turns sharply through the centre point and ignores the
                    // radii.
                    path.moveTo(start.x, start.y);
                    path.lineTo(treeAgentCenterPoint.x, treeAgentCenterPoint.y);
                    path.lineTo(end.x, end.y);
                }
            } else {
                if (config.isLinkBundleCompact()) {
                    path = createCompactCornerBundlePath(type, index, bundleSize, alternate, percent, percentOffset, interval, start, end, startBounds, endBounds, finalEndpoints, treeAgentCenterPoint, link);
                } else {
                    path = createBundledCornerPath(type, index, bundleSize, alternate, percent, percentOffset, interval, start, end, startBounds, endBounds, finalEndpoints, treeAgentCenterPoint, config, link);
                }   
            }
        } else if (type == 5) {
            // Type 5 keeps the link straight but puts a short slanted step at a centre point: two
            // points interval away on either side of the centre, along an axis turned pi/4 past
            // the line's angle. It reads neither bundleSize, index nor alternate.
            double angle = -1;
            double diffAngle = Math.PI / 4;
            
            boolean reversedPath = false;
            if (start.x > end.x) {
                reversedPath = true;
            }
            
            // getAngle always gets the point with the larger x first, so for points with different
            // x a link and its reverse get the same angle; for equal x, start is passed first.
            if (start.x >= end.x) {
                angle = CalraLiaUtil.getAngle(start, end);
            } else {
                angle = CalraLiaUtil.getAngle(end, start);
            }
            // The pi/4 turn pushes the angle away from zero: 0.5 rad becomes about 1.285 and -0.5
            // becomes about -1.285, while an angle of exactly 0 takes the else branch and becomes
            // -pi/4.
            if (angle > 0) {
                angle = angle + diffAngle;
            } else {
                angle = angle - diffAngle;
            }
            
            // The step is centred percent of the way from start to end: start (0,0), end (100,0)
            // and percent 0.5 give (50,0).
            double centerX = start.x + (end.x - start.x) * percent;
            double centerY = start.y + (end.y - start.y) * percent;
            
            // Both transforms are a translation to the centre followed by a rotation, so
            // (interval,0) and (-interval,0) land interval pixels from the centre on opposite
            // sides along the turned axis.
            AffineTransform AT = new AffineTransform();
            AT.setTransform(1, 0, 0, 1, centerX, centerY);
            AT.rotate(angle);
            Point2D.Double p1 = new Point2D.Double(interval,
                    0);
            Point2D pp1 = new Point2D.Double();
            AT.transform(p1, pp1);
            
            AffineTransform AT2 = new AffineTransform();
            AT2.setTransform(1, 0, 0, 1, centerX, centerY);
            AT2.rotate(angle);
            Point2D.Double p2 = new Point2D.Double(-interval,
                    0);
            Point2D pp2 = new Point2D.Double();
            AT2.transform(p2, pp2);
            
            path = new GeneralPath();
            path.moveTo(start.x, start.y);
            // reversedPath uses a strict comparison, so a vertical link with equal x keeps the
            // pp1-first order; the coordinates are truncated to int as they are added.
            if (reversedPath) {
                path.lineTo((int) pp2.getX(), (int) pp2.getY());
                path.lineTo((int) pp1.getX(), (int) pp1.getY());
            } else {
                path.lineTo((int) pp1.getX(), (int) pp1.getY());
                path.lineTo((int) pp2.getX(), (int) pp2.getY());
            }
            path.lineTo(end.x, end.y);
        } else if (type == 6) {
            // Type 6 runs horizontally from start, along a vertical column at centerX, then
            // horizontally into end.
            if (bundleSize <= 1 || alternate) {
                // A percentOffset of zero is read as unset and replaced by percent of the x span,
                // so start.x 0, end.x 200 and percent 0.5 give 100; an explicit offset of zero
                // behaves the same as no offset.
                if (percentOffset == 0) {
                    percentOffset = (end.x - start.x) * percent;
                }
                
                // The cast truncates the sum toward zero, so start.x 0 with an offset of 100.7
                // puts the column at 100.
                int centerX = (int) (start.x + percentOffset);
                
                int cornerXRadius = link.getLinkCornerXRadius();
                int cornerYRadius = link.getLinkCornerYRadius();
                
                // Each radius is clamped to half of its span, since two corners take their radius
                // out of the same span on each axis.
                if (cornerXRadius * 2 > Math.abs(start.x - end.x)) {
                    cornerXRadius = Math.abs(start.x - end.x) / 2;
                }
                if (cornerYRadius * 2 > Math.abs(start.y - end.y)) {
                    cornerYRadius = Math.abs(start.y - end.y) / 2;
                }
                
                // left1 stops short of the first corner on the start side in x, left2 leaves it
                // toward end in y, right1 stops short of the second corner in y and right2 leaves
                // it toward end in x. With start left of and above end and radius 10 these are
                // (-10,0), (0,+10), (0,-10) and (+10,0).
                int left1X = start.x < end.x ? -cornerXRadius : cornerXRadius;
                int left1Y = 0;
                int left2X = 0;
                int left2Y = start.y < end.y ? cornerYRadius : -cornerYRadius;
                int right1X = 0;
                int right1Y = start.y < end.y ? -cornerYRadius : cornerYRadius;
                int right2X = start.x < end.x ? cornerXRadius : -cornerXRadius;
                int right2Y = 0;
                
                path = new GeneralPath();
                // Corner types mean the same as for type 3: 1 chamfers each corner, 2 rounds it
                // with the corner as control point, anything else turns sharply and ignores the
                // radii.
                if (link.getLinkCornerType() == 1) {
                    path.moveTo(start.x, start.y);
                    path.lineTo(centerX + left1X, start.y + left1Y);
                    path.lineTo(centerX + left2X, start.y + left2Y);
                    path.lineTo(centerX + right1X, end.y + right1Y);
                    path.lineTo(centerX + right2X, end.y + right2Y);
                    path.lineTo(end.x, end.y);
                } else if (link.getLinkCornerType() == 2) {
                    path.moveTo(start.x, start.y);
                    path.lineTo(centerX + left1X, start.y + left1Y);
                    path.quadTo(centerX, start.y, centerX + left2X, start.y + left2Y);
                    path.lineTo(centerX + right1X, end.y + right1Y);
                    path.quadTo(centerX, end.y, centerX + right2X, end.y + right2Y);
                    path.lineTo(end.x, end.y);
                } else {
                    path.moveTo(start.x, start.y);
                    path.lineTo(centerX, start.y);
                    path.lineTo(centerX, end.y);
                    path.lineTo(end.x, end.y);
                }
            } else {
                if (config.isLinkBundleCompact()) {
                    path = createCompactCornerBundlePath(type, index, bundleSize, alternate, percent, percentOffset, interval, start, end, startBounds, endBounds, finalEndpoints, treeAgentCenterPoint, link);
                } else {
                    path = createBundledCornerPath(type, index, bundleSize, alternate, percent, percentOffset, interval, start, end, startBounds, endBounds, finalEndpoints, treeAgentCenterPoint, config, link);
                }   
            }
        } else if (type == 7) {
            // Type 7 is type 6 turned a quarter: vertical from start, horizontal along a row at
            // centerY, vertical into end, with a zero percentOffset replaced by percent of the y
            // span.
            if (bundleSize <= 1 || alternate) {
                if (percentOffset == 0) {
                    percentOffset = (end.y - start.y) * percent;
                }
                
                // Here only the offset is truncated toward zero before it is added, so start.y 200
                // with an offset of -50.5 gives 150.
                int centerY = start.y + (int) percentOffset;
                
                int cornerXRadius = link.getLinkCornerXRadius();
                int cornerYRadius = link.getLinkCornerYRadius();
                
                if (cornerXRadius * 2 > Math.abs(start.x - end.x)) {
                    cornerXRadius = Math.abs(start.x - end.x) / 2;
                }
                if (cornerYRadius * 2 > Math.abs(start.y - end.y)) {
                    cornerYRadius = Math.abs(start.y - end.y) / 2;
                }
                
                // left1 stops short of the first corner in y on the start side, left2 leaves it
                // toward end in x, and the right pair does the same at the corner above or below
                // end. Start left of and above end with radius 10 gives (0,-10), (+10,0), (-10,0)
                // and (0,+10).
                int left1X = 0;
                int left1Y = start.y < end.y ? -cornerYRadius : cornerYRadius;
                int left2X = start.x < end.x ? cornerXRadius : -cornerXRadius;
                int left2Y = 0;
                int right1X = start.x < end.x ? -cornerXRadius : cornerXRadius;
                int right1Y = 0;
                int right2X = 0;
                int right2Y = start.y < end.y ? cornerYRadius : -cornerYRadius;
                
                path = new GeneralPath();
                if (link.getLinkCornerType() == 1) {
                    path.moveTo(start.x, start.y);
                    path.lineTo(start.x + left1X, centerY + left1Y);
                    path.lineTo(start.x + left2X, centerY + left2Y);
                    path.lineTo(end.x + right1X, centerY + right1Y);
                    path.lineTo(end.x + right2X, centerY + right2Y);
                    path.lineTo(end.x, end.y);
                } else if (link.getLinkCornerType() == 2) {
                    path.moveTo(start.x, start.y);
                    path.lineTo(start.x + left1X, centerY + left1Y);
                    path.quadTo(start.x, centerY, start.x + left2X, centerY + left2Y);
                    path.lineTo(end.x + right1X, centerY + right1Y);
                    path.quadTo(end.x, centerY, end.x + right2X, centerY + right2Y);
                    path.lineTo(end.x, end.y);
                } else {
                    path.moveTo(start.x, start.y);
                    path.lineTo(start.x, centerY);
                    path.lineTo(end.x, centerY);
                    path.lineTo(end.x, end.y);
                }
            } else {
                if (config.isLinkBundleCompact()) {
                    path = createCompactCornerBundlePath(type, index, bundleSize, alternate, percent, percentOffset, interval, start, end, startBounds, endBounds, finalEndpoints, treeAgentCenterPoint, link);
                } else {
                    path = createBundledCornerPath(type, index, bundleSize, alternate, percent, percentOffset, interval, start, end, startBounds, endBounds, finalEndpoints, treeAgentCenterPoint, config, link);
                }   
            }
        } else if (type == 8) {
            // Type 8 loops over the top of both nodes along a horizontal run at startY.
            if (bundleSize <= 1 || alternate) {
                // The run sits interval above the higher of the two top edges, treating start.y
                // and end.y as vertical centres: start.y 100 with height 40 gives 80, end.y 120
                // with height 20 gives 110, so interval 15 puts the run at 80-15 = 65.
                int startY = Math.min(start.y - startBounds.height / 2, end.y - endBounds.height / 2) - interval;
                
                int cornerXRadius = link.getLinkCornerXRadius();
                int cornerYRadius = link.getLinkCornerYRadius();
                
                // Only the x radius is clamped, to half the horizontal distance between the two
                // vertical legs; the y radius is used as given.
                if (cornerXRadius * 2 > Math.abs(start.x - end.x)) {
                    cornerXRadius = Math.abs(start.x - end.x) / 2;
                }
                
                // Both legs rise to the run, so left1 and right2 sit cornerYRadius below it, while
                // left2 and right1 step toward the other leg, +r and -r when start is left of end.
                int left1X = 0;
                int left1Y = cornerYRadius;
                int left2X = start.x < end.x ? cornerXRadius : -cornerXRadius;
                int left2Y = 0;
                int right1X = start.x < end.x ? -cornerXRadius : cornerXRadius;
                int right1Y = 0;
                int right2X = 0;
                int right2Y = cornerYRadius;
                
                path = new GeneralPath();
                if (link.getLinkCornerType() == 1) {
                    path.moveTo(start.x, start.y);
                    path.lineTo(start.x + left1X, startY + left1Y);
                    path.lineTo(start.x + left2X, startY + left2Y);
                    path.lineTo(end.x + right1X, startY + right1Y);
                    path.lineTo(end.x + right2X, startY + right2Y);
                    path.lineTo(end.x, end.y);
                } else if (link.getLinkCornerType() == 2) {
                    path.moveTo(start.x, start.y);
                    path.lineTo(start.x + left1X, startY + left1Y);
                    path.quadTo(start.x, startY, start.x + left2X, startY + left2Y);
                    path.lineTo(end.x + right1X, startY + right1Y);
                    path.quadTo(end.x, startY, end.x + right2X, startY + right2Y);
                    path.lineTo(end.x, end.y);
                } else {
                    path.moveTo(start.x, start.y);
                    path.lineTo(start.x, startY);
                    path.lineTo(end.x, startY);
                    path.lineTo(end.x, end.y);
                }   
            } else {
                if (config.isLinkBundleCompact()) {
                    path = createCompactCornerBundlePath(type, index, bundleSize, alternate, percent, percentOffset, interval, start, end, startBounds, endBounds, finalEndpoints, treeAgentCenterPoint, link);
                } else {
                    path = createBundledCornerPath(type, index, bundleSize, alternate, percent, percentOffset, interval, start, end, startBounds, endBounds, finalEndpoints, treeAgentCenterPoint, config, link);
                }        
            }
        } else if (type == 9) {
            // Type 9 mirrors type 8 below the nodes.
            if (bundleSize <= 1 || alternate) {
                // The run sits interval below the lower of the two bottom edges: start.y 100 with
                // height 40 gives 120, end.y 90 with height 60 gives 120, so interval 15 puts it
                // at 135.
                int startY = Math.max(start.y + startBounds.height / 2, end.y + endBounds.height / 2) + interval;
                
                int cornerXRadius = link.getLinkCornerXRadius();
                int cornerYRadius = link.getLinkCornerYRadius();
                
                if (cornerXRadius * 2 > Math.abs(start.x - end.x)) {
                    cornerXRadius = Math.abs(start.x - end.x) / 2;
                }
                
                // The legs now drop to the run, so the points before and after its corners sit
                // cornerYRadius above it.
                int left1X = 0;
                int left1Y = -cornerYRadius;
                int left2X = start.x < end.x ? cornerXRadius : -cornerXRadius;
                int left2Y = 0;
                int right1X = start.x < end.x ? -cornerXRadius : cornerXRadius;
                int right1Y = 0;
                int right2X = 0;
                int right2Y = -cornerYRadius;
                
                path = new GeneralPath();
                if (link.getLinkCornerType() == 1) {
                    path.moveTo(start.x, start.y);
                    path.lineTo(start.x + left1X, startY + left1Y);
                    path.lineTo(start.x + left2X, startY + left2Y);
                    path.lineTo(end.x + right1X, startY + right1Y);
                    path.lineTo(end.x + right2X, startY + right2Y);
                    path.lineTo(end.x, end.y);
                } else if (link.getLinkCornerType() == 2) {
                    path.moveTo(start.x, start.y);
                    path.lineTo(start.x + left1X, startY + left1Y);
                    path.quadTo(start.x, startY, start.x + left2X, startY + left2Y);
                    path.lineTo(end.x + right1X, startY + right1Y);
                    path.quadTo(end.x, startY, end.x + right2X, startY + right2Y);
                    path.lineTo(end.x, end.y);
                } else {
                    path.moveTo(start.x, start.y);
                    path.lineTo(start.x, startY);
                    path.lineTo(end.x, startY);
                    path.lineTo(end.x, end.y);
                }
            } else {
                if (config.isLinkBundleCompact()) {
                    path = createCompactCornerBundlePath(type, index, bundleSize, alternate, percent, percentOffset, interval, start, end, startBounds, endBounds, finalEndpoints, treeAgentCenterPoint, link);
                } else {
                    path = createBundledCornerPath(type, index, bundleSize, alternate, percent, percentOffset, interval, start, end, startBounds, endBounds, finalEndpoints, treeAgentCenterPoint, config, link);
                }   
            }
        } else if (type == 10) {
            // Type 10 detours around the left of both nodes along a vertical column at startX.
            if (bundleSize <= 1 || alternate) {
                // The column sits interval left of the leftmost left edge, treating start.x and
                // end.x as horizontal centres: start.x 200 with width 80 gives 160, end.x 180 with
                // width 20 gives 170, so interval 10 puts the column at 150.
                int startX = Math.min(start.x - startBounds.width / 2, end.x - endBounds.width / 2) - interval;
                
                int cornerXRadius = link.getLinkCornerXRadius();
                int cornerYRadius = link.getLinkCornerYRadius();
                
                // Only the y radius is clamped here, to half the vertical distance between the two
                // horizontal legs.
                if (cornerYRadius * 2 > Math.abs(start.y - end.y)) {
                    cornerYRadius = Math.abs(start.y - end.y) / 2;
                }
                
                // The horizontal legs meet the column from the right, so left1 and right2 sit
                // cornerXRadius right of it whichever side end is on; the y offsets step from one
                // leg toward the other.
                int left1X = cornerXRadius;
                int left1Y = 0;
                int left2X = 0;
                int left2Y = start.y < end.y ? cornerYRadius : -cornerYRadius;
                int right1X = 0;
                int right1Y = start.y < end.y ? -cornerYRadius : cornerYRadius;
                int right2X = cornerXRadius;
                int right2Y = 0;
                
                path = new GeneralPath();
                if (link.getLinkCornerType() == 1) {
                    path.moveTo(start.x, start.y);
                    path.lineTo(startX + left1X, start.y + left1Y);
                    path.lineTo(startX + left2X, start.y + left2Y);
                    path.lineTo(startX + right1X, end.y + right1Y);
                    path.lineTo(startX + right2X, end.y + right2Y);
                    path.lineTo(end.x, end.y);
                } else if (link.getLinkCornerType() == 2) {
                    path.moveTo(start.x, start.y);
                    path.lineTo(startX + left1X, start.y + left1Y);
                    path.quadTo(startX, start.y, startX + left2X, start.y + left2Y);
                    path.lineTo(startX + right1X, end.y + right1Y);
                    path.quadTo(startX, end.y, startX + right2X, end.y + right2Y);
                    path.lineTo(end.x, end.y);
                } else {
                    path.moveTo(start.x, start.y);
                    path.lineTo(startX, start.y);
                    path.lineTo(startX, end.y);
                    path.lineTo(end.x, end.y);
                }  
            } else {
                if (config.isLinkBundleCompact()) {
                    path = createCompactCornerBundlePath(type, index, bundleSize, alternate, percent, percentOffset, interval, start, end, startBounds, endBounds, finalEndpoints, treeAgentCenterPoint, link);
                } else {
                    path = createBundledCornerPath(type, index, bundleSize, alternate, percent, percentOffset, interval, start, end, startBounds, endBounds, finalEndpoints, treeAgentCenterPoint, config, link);
                }   
            }
        } else if (type == 11) {
            // Type 11 mirrors type 10 on the right side of both nodes.
            if (bundleSize <= 1 || alternate) {
                // The column sits interval right of the rightmost right edge, and the corner
                // points sit cornerXRadius to its left.
                int startX = Math.max(start.x + startBounds.width / 2, end.x + endBounds.width / 2) + interval;
                
                int cornerXRadius = link.getLinkCornerXRadius();
                int cornerYRadius = link.getLinkCornerYRadius();
                
                if (cornerYRadius * 2 > Math.abs(start.y - end.y)) {
                    cornerYRadius = Math.abs(start.y - end.y) / 2;
                }
                
                int left1X = -cornerXRadius;
                int left1Y = 0;
                int left2X = 0;
                int left2Y = start.y < end.y ? cornerYRadius : -cornerYRadius;
                int right1X = 0;
                int right1Y = start.y < end.y ? -cornerYRadius : cornerYRadius;
                int right2X = -cornerXRadius;
                int right2Y = 0;
                
                path = new GeneralPath();
                if (link.getLinkCornerType() == 1) {
                    path.moveTo(start.x, start.y);
                    path.lineTo(startX + left1X, start.y + left1Y);
                    path.lineTo(startX + left2X, start.y + left2Y);
                    path.lineTo(startX + right1X, end.y + right1Y);
                    path.lineTo(startX + right2X, end.y + right2Y);
                    path.lineTo(end.x, end.y);
                } else if (link.getLinkCornerType() == 2) {
                    path.moveTo(start.x, start.y);
                    path.lineTo(startX + left1X, start.y + left1Y);
                    path.quadTo(startX, start.y, startX + left2X, start.y + left2Y);
                    path.lineTo(startX + right1X, end.y + right1Y);
                    path.quadTo(startX, end.y, startX + right2X, end.y + right2Y);
                    path.lineTo(end.x, end.y);
                } else {
                    path.moveTo(start.x, start.y);
                    path.lineTo(startX, start.y);
                    path.lineTo(startX, end.y);
                    path.lineTo(end.x, end.y);
                }
            } else {
                if (config.isLinkBundleCompact()) {
                    path = createCompactCornerBundlePath(type, index, bundleSize, alternate, percent, percentOffset, interval, start, end, startBounds, endBounds, finalEndpoints, treeAgentCenterPoint, link);
                } else {
                    path = createBundledCornerPath(type, index, bundleSize, alternate, percent, percentOffset, interval, start, end, startBounds, endBounds, finalEndpoints, treeAgentCenterPoint, config, link);
                }   
            }
        }
        else {
            // && binds tighter than ||, so this reads (a bundle of several and not alternate) or
            // type 0: type 0 always takes the parallel builder, while any other unlisted type does
            // so only when bundled and otherwise becomes one straight segment.
            if (bundleSize > 1 && !alternate || type == 0) {
                path = createParallelLinkPath(type, index, bundleSize, alternate, start, end, config, link);
            } else {
                path = new GeneralPath();
                path.moveTo(start.x, start.y);
                path.lineTo(end.x, end.y);
            }
        }
        return path;
    }
    
    /**
     * Builds the link in a local frame where it starts at the origin and runs along x, then maps
     * that frame onto the real start and direction. Type 0 reads the parallel offset and gap from
     * the config, every other type the straight ones.
     */
    private static GeneralPath createParallelLinkPath(int type, int index, int bundleSize, boolean alternate, Point start, Point end, LinkBundleConfig config, Link link) {
        int parallelOffset = 0;
        int bundleOffset = 0;
        // Type 0 is inset even when alone, but its sideways shift is computed only for a
        // non-alternate bundle; the shift takes the config's alternate setting, not the alternate
        // argument.
        if (type == 0) {
            parallelOffset = getParallelOffset(start, end, config.getParallelLinkOffset());
            if (bundleSize <= 1 || alternate) {
                bundleOffset = 0;
            } else {
                bundleOffset = getBundleLinkOffset(index, bundleSize, config.getParallelLinkGap(), config.isLinkBundleAlternate(), config, link);
            }
        } else {
            // Other types arrive here only from the bundled branch of createLinkPath, so their
            // bundle offset is always computed.
            parallelOffset = getParallelOffset(start, end, config.getStraightLinkOffset());
            bundleOffset = getBundleLinkOffset(index, bundleSize, config.getStraightLinkGap(), config.isLinkBundleAlternate(), config, link);
        }
        // For a leftward link the sideways shift and, below, the x of every local point are
        // negated before the transform is applied.
        if (start.x > end.x) {
            bundleOffset = -bundleOffset;
        }
        
        // Path is built along the x axis, then rotated and moved onto the start point.
        Point lengthPoint = new Point((int) PointMath.distance(start, end), 0);
        // Length 100, parallelOffset 20 and bundleOffset 6 give control points (20,6) and (80,6)
        // and a length point of (100,0); the length is truncated to int.
        Point startControlPoint = new Point(parallelOffset, bundleOffset);
        Point endControlPoint = new Point(lengthPoint.x - parallelOffset, bundleOffset);
        if (start.x > end.x) {
            lengthPoint.x = -lengthPoint.x;
            startControlPoint.x = -startControlPoint.x;
            endControlPoint.x = -endControlPoint.x;
        }
        
        GeneralPath path = new GeneralPath();
        // Type 0 is one shortened segment, (20,6) to (80,6) in the example, stopping
        // parallelOffset short of each end.
        if (type == 0) {
            path.moveTo(startControlPoint.x, startControlPoint.y);
            path.lineTo(lengthPoint.x - startControlPoint.x, startControlPoint.y);
        } else {
            // Other types start and end on the nodes and jog out to the shifted run: (0,0),
            // (20,6), (80,6), (100,0).
            path.moveTo(0, 0);
            path.lineTo(startControlPoint.x, startControlPoint.y);
            path.lineTo(endControlPoint.x, endControlPoint.y);
            path.lineTo(lengthPoint.x, lengthPoint.y);
        }
        // The translation is set first and the rotation appended, so points are rotated by the
        // angle PointMath gives for start to end and then moved so the local origin lands on
        // start.
        AffineTransform affineTransform = AffineTransform.getTranslateInstance(start.x, start.y);
        double angle = PointMath.angle(start.getX(), start.getY(), end.getX(), end.getY());
        affineTransform.rotate(angle);
        Shape shape = affineTransform.createTransformedShape(path);
        // createTransformedShape is declared to return a Shape; it is returned as is when it
        // already is a GeneralPath and wrapped in a new one otherwise, so callers always receive a
        // GeneralPath.
        if (shape instanceof GeneralPath) {
            return (GeneralPath) shape;
        }
        return new GeneralPath(shape);
    }
    
    /**
     * Draws one link of a non-alternate bundle for types 2 and 4 by moving its end points sideways
     * by multiples of the configured parallel link gap while keeping the route's offset distances.
     * Only fromSide values 1 to 4 add anything; any other side leaves the path empty, and a type
     * other than 2 or 4 leaves only the starting move.
     */
    public static GeneralPath createSeparatedBundlePath(int type, int index, int bundleSize, boolean alternate, double percent,
            int interval, Point start, Point end, Rectangle startBounds,
            Rectangle endBounds, LinkRouteEndpoints finalEndpoints,
            Point treeAgentCenterPoint, LinkBundleConfig config) {
        GeneralPath path = new GeneralPath();
        Point2D.Float startPoint = null, 
                endPoint = null;
        boolean isEven = bundleSize % 2 == 0;
        // Java truncates (0-1)/2 to 0, which would give index 0 a multiplicity of 1, so index 0 is
        // forced to 0 to keep it on the centre line; indexes 1 and 2 get 1, indexes 3 and 4 get 2.
        int multiplicity = (index - 1) / 2 + 1;
        if (index == 0) {
            multiplicity = 0;
        }
        float parallelLinkGap = config.getParallelLinkGap();
        // Even bundles have no centre link, so the whole set moves by half a gap, and markings
        // puts odd indexes on one side and even ones on the other. With gap 10 the shift,
        // evenOffset - markings, is 0, -10, +10 for a bundle of 3 and +5, -5 for a bundle of 2.
        float evenOffset = parallelLinkGap / 2 * (isEven ? 1 : 0);
        float markings = (index % 2 == 0 ? -1 : 1) * parallelLinkGap * multiplicity;
        
        // For sides 1 and 3 links are spread along x and the offset points contribute only their
        // y, so each link's first leg stays at its own shifted x.
        if (finalEndpoints.fromSide == 1 || finalEndpoints.fromSide == 3) {
            startPoint = new Point2D.Float(finalEndpoints.fromPoint.x - markings + evenOffset, (float) finalEndpoints.fromPoint.getY());
            path.moveTo(startPoint.x, startPoint.y);
            
            endPoint = new Point2D.Float(finalEndpoints.toPoint.x - markings + evenOffset, finalEndpoints.toPoint.y);
            if (type == 2) {
                path.lineTo(startPoint.x, (float) finalEndpoints.fromOffsetPoint.getY());
                path.lineTo(endPoint.x, (float) finalEndpoints.toOffsetPoint.getY());
                path.lineTo(endPoint.x, endPoint.y);
            } else if (type == 4) {
                // The split point is percent of the way between the shifted ends, and the control
                // points pair the shifted x with the offset points' y, matching the corners of the
                // type 2 form.
                int midX = (int) (startPoint.x + (endPoint.x - startPoint.x) * percent);
                int midY = (int) (startPoint.y + (endPoint.y - startPoint.y) * percent);
                Point middlePoint = new Point(midX, midY);
                path.moveTo(startPoint.x, startPoint.y);
                path.quadTo(startPoint.x, (float) finalEndpoints.fromOffsetPoint.getY(), middlePoint.x, middlePoint.y);
                path.quadTo(endPoint.x, (float) finalEndpoints.toOffsetPoint.getY(), endPoint.x, endPoint.y);
            }
        } else if (finalEndpoints.fromSide == 2 || finalEndpoints.fromSide == 4) {
            // Sides 2 and 4 spread the links along y instead, and the offset points contribute
            // only their x.
            startPoint = new Point2D.Float((float) finalEndpoints.fromPoint.x, (float) (finalEndpoints.fromPoint.getY() - markings + evenOffset));
            path.moveTo(startPoint.x, startPoint.y);
            
            endPoint = new Point2D.Float(finalEndpoints.toPoint.x, finalEndpoints.toPoint.y - markings + evenOffset);
            if (type == 2) {
                path.lineTo((float) finalEndpoints.fromOffsetPoint.getX(), startPoint.y);
                path.lineTo((float) finalEndpoints.toOffsetPoint.getX(), endPoint.y);
                path.lineTo(endPoint.x, endPoint.y);
            } else if (type == 4) {
                int midX = (int) (startPoint.x + (endPoint.x - startPoint.x) * percent);
                int midY = (int) (startPoint.y + (endPoint.y - startPoint.y) * percent);
                Point middlePoint = new Point(midX, midY);
                path.moveTo(startPoint.x, startPoint.y);
                path.quadTo((float) finalEndpoints.fromOffsetPoint.getX(), startPoint.y, middlePoint.x, middlePoint.y);
                path.quadTo((float) finalEndpoints.toOffsetPoint.getX(), endPoint.y, endPoint.x, endPoint.y);
            }
        }
        
        return path;
    }
    
    /**
     * Draws one link of a non-alternate separated bundle for types 3 and 6 to 11. The end points
     * come from getBundleStartPoint and getBundleEndPoint, and the middle run is then shifted by
     * the same evenOffset and markings, with signs chosen per type and direction. Any other type
     * yields an empty path.
     */
    public static GeneralPath createBundledCornerPath(int type, int index, int bundleSize, boolean alternate, double percent, double percentOffset,
            int interval, Point start, Point end, Rectangle startBounds, Rectangle endBounds, LinkRouteEndpoints finalEndpoints,
            Point treeAgentCenterPoint, LinkBundleConfig config, Link link) {
        GeneralPath path = new GeneralPath();
        // Both helpers derive multiplicity and markings from index, bundleSize and the config gap
        // in the same way this method repeats below for the middle run.
        Point2D.Float startPoint = getBundleStartPoint(type, index, bundleSize, alternate, percent, interval, start, end, startBounds, endBounds, finalEndpoints, treeAgentCenterPoint, config);
        Point2D.Float endPoint = getBundleEndPoint(type, index, bundleSize, alternate, percent, interval, start, end, startBounds, endBounds, finalEndpoints, treeAgentCenterPoint, config);
        
        boolean isEven = bundleSize % 2 == 0;
        int multiplicity = (index - 1) / 2 + 1;
        if (index == 0) {
            multiplicity = 0;
        }
        float parallelLinkGap = config.getParallelLinkGap();
        float evenOffset = parallelLinkGap / 2 * (isEven ? 1 : 0);
        float markings = (index % 2 == 0 ? -1 : 1) * parallelLinkGap * multiplicity;
        
        // This type 3 uses neither treeAgentCenterPoint nor the link's orthogonal direction: it
        // goes along y from the shifted start to endPoint.y and then along x to the shifted end,
        // turning at (startPoint.x, endPoint.y), with radii clamped to half the spans between the
        // shifted points.
        if (type == 3) {
            int cornerXRadius = link.getLinkCornerXRadius();
            int cornerYRadius = link.getLinkCornerYRadius();
            
            if (cornerXRadius * 2 > Math.abs(startPoint.x - endPoint.x)) {
                cornerXRadius = (int) Math.abs(startPoint.x - endPoint.x) / 2;
            }
            if (cornerYRadius * 2 > Math.abs(startPoint.y - endPoint.y)) {
                cornerYRadius = (int) Math.abs(startPoint.y - endPoint.y) / 2;
            }
            
            // startY backs the first cut point off the corner toward start in y and endX moves the
            // second toward end in x; radius 10 with start below and left of end gives (0,+10) and
            // (+10,0) around the corner.
            int startX = 0;
            int startY = startPoint.y > endPoint.y ? cornerYRadius : -cornerYRadius;
            int endX = startPoint.x > endPoint.x ? -cornerXRadius : cornerXRadius;
            int endY = 0;            
            
            if (link.getLinkCornerType() == 1) {
                path.moveTo(startPoint.x, startPoint.y);
                path.lineTo(startPoint.x + startX, endPoint.y + startY);
                path.lineTo(startPoint.x + endX, endPoint.y + endY);
                path.lineTo(endPoint.x, endPoint.y);
            } else if (link.getLinkCornerType() == 2) {
                path.moveTo(startPoint.x, startPoint.y);
                path.lineTo(startPoint.x + startX, endPoint.y + startY);
                path.quadTo(startPoint.x, endPoint.y, startPoint.x + endX, endPoint.y + endY);
                path.lineTo(endPoint.x, endPoint.y);
            } else {
                path.moveTo(startPoint.x, startPoint.y);
                path.lineTo(startPoint.x, endPoint.y);
                path.lineTo(endPoint.x, endPoint.y);
            }
        } else if (type == 6) {
            // The column sits percentOffset right of the shifted start, a zero offset again
            // meaning percent of the x span, and then moves by the bundle amount with its sign set
            // by whether end lies the same way from start on both axes. Gap 10, bundle of 2, start
            // above-left of end: index 0 moves by -5 and index 1 by -5+10 = +5, and with the start
            // shift of +5 in y index 0 stays inside the first bend.
            double centerX = 0.0f;
            if (percentOffset == 0) {
                percentOffset = (endPoint.x -startPoint.x) * percent;
            }
            if ((start.x <= end.x && start.y <= end.y) || (start.x > end.x && start.y > end.y)) {
                centerX = (float) (startPoint.getX() + percentOffset - evenOffset + markings);
            } else {
                centerX = (float) (startPoint.getX() + percentOffset + evenOffset - markings);
            }
            int cornerXRadius = link.getLinkCornerXRadius();
            int cornerYRadius = link.getLinkCornerYRadius();
            
            if (cornerXRadius * 2 > Math.abs(startPoint.x - endPoint.x)) {
                cornerXRadius = (int) Math.abs(startPoint.x - endPoint.x) / 2;
            }
            if (cornerYRadius * 2 > Math.abs(startPoint.y - endPoint.y)) {
                cornerYRadius = (int) Math.abs(startPoint.y - endPoint.y) / 2;
            }
            
            int left1X = startPoint.x < endPoint.x ? -cornerXRadius : cornerXRadius;
            int left1Y = 0;
            int left2X = 0;
            int left2Y = startPoint.y < endPoint.y ? cornerYRadius : -cornerYRadius; 
            int right1X = 0;
            int right1Y = startPoint.y < endPoint.y ? -cornerYRadius : cornerYRadius;
            int right2X = startPoint.x < endPoint.x ? cornerXRadius : -cornerXRadius;
            int right2Y = 0;
            
            if (link.getLinkCornerType() == 1) {
                path.moveTo(startPoint.x, startPoint.y);
                path.lineTo((float) centerX + left1X, (float) (startPoint.getY() + left1Y));
                path.lineTo((float) centerX + left2X, (float) (startPoint.getY() + left2Y));
                path.lineTo((float) centerX + right1X, (endPoint.y + right1Y));
                path.lineTo((float) centerX + right2X, (endPoint.y + right2Y));
                path.lineTo((float) endPoint.getX(), (float) endPoint.getY());
            } else if (link.getLinkCornerType() == 2) {
                path.moveTo(startPoint.x, startPoint.y);
                path.lineTo((float) centerX + left1X, (float) (startPoint.getY() + left1Y));
                path.quadTo((float) centerX, (float) (startPoint.getY()), (float) centerX + left2X, (float) (startPoint.getY() + left2Y));
                path.lineTo((float) centerX + right1X, (endPoint.y + right1Y));
                path.quadTo((float) centerX, endPoint.y, (float) centerX + right2X, (endPoint.y + right2Y));
                path.lineTo((float) endPoint.getX(), (float) endPoint.getY());
            } else {
                path.moveTo(startPoint.x, startPoint.y);
                path.lineTo((float) centerX, (float) (startPoint.getY()));
                path.lineTo((float) centerX, endPoint.y);
                path.lineTo((float) endPoint.getX(), (float) endPoint.getY());
            }
        } else if (type == 7) {
            // The row is measured from the unshifted start.y with the offset truncated to int,
            // moved by the bundle amount under the same diagonal test as type 6, and truncated to
            // int again before it is stored in a double.
            double centerY = 0.0f;
            if (percentOffset == 0) {
                percentOffset = (endPoint.y -startPoint.y) * percent;
            }
            if ((start.x <= end.x && start.y <= end.y) || (start.x > end.x && start.y > end.y)) {
                centerY = (int) (start.y + (int) percentOffset - evenOffset + markings);
            } else {
                centerY = (int) (start.y + (int) percentOffset + evenOffset - markings);
            }
            int cornerXRadius = link.getLinkCornerXRadius();
            int cornerYRadius = link.getLinkCornerYRadius();
            
            if (cornerXRadius * 2 > Math.abs(startPoint.x - endPoint.x)) {
                cornerXRadius = (int) Math.abs(startPoint.x - endPoint.x) / 2;
            }
            if (cornerYRadius * 2 > Math.abs(startPoint.y - endPoint.y)) {
                cornerYRadius = (int) Math.abs(startPoint.y - endPoint.y) / 2;
            }
            
            int left1X = 0;
            int left1Y = startPoint.y < endPoint.y ? -cornerYRadius : cornerYRadius;
            int left2X = startPoint.x < endPoint.x ? cornerXRadius : -cornerXRadius;
            int left2Y = 0;
            int right1X = startPoint.x < endPoint.x ? -cornerXRadius : cornerXRadius;
            int right1Y = 0;
            int right2X = 0;
            int right2Y = startPoint.y < endPoint.y ? cornerYRadius : -cornerYRadius;
            
            if (link.getLinkCornerType() == 1) {
                path.moveTo(startPoint.x, startPoint.y);
                path.lineTo((float) (startPoint.getX() + left1X), (float) centerY + left1Y);
                path.lineTo((float) (startPoint.getX() + left2X), (float) centerY + left2Y);
                path.lineTo((endPoint.x + right1X), (float) centerY + right1Y);
                path.lineTo((endPoint.x + right2X), (float) centerY + right2Y);
                path.lineTo((float) endPoint.getX(), (float) endPoint.getY());
            } else if (link.getLinkCornerType() == 2) {
                path.moveTo(startPoint.x, startPoint.y);
                path.lineTo((float) (startPoint.getX() + left1X), (float) centerY + left1Y);
                path.quadTo((float) startPoint.getX(), (float) centerY, (float) (startPoint.getX() + left2X), (float) centerY + left2Y);
                path.lineTo((endPoint.x + right1X), (float) centerY + right1Y);
                path.quadTo((float) endPoint.getX(), (float) centerY, (endPoint.x + right2X), (float) centerY + right2Y);
                path.lineTo((float) endPoint.getX(), (float) endPoint.getY());
            } else {
                path.moveTo(startPoint.x, startPoint.y);
                path.lineTo((float) startPoint.getX(), (float) centerY);
                path.lineTo((float) endPoint.getX(), (float) centerY);
                path.lineTo((float) endPoint.getX(), (float) endPoint.getY());
            }
        } else if (type == 8) {
            // The run height follows the top-edge rule of the lone type 8 path and then shifts
            // with its sign set by whether start is left of end. Gap 10, bundle of 2, start left
            // of end: index 0 gets +5 and sits lower, index 1 gets -5 and sits higher, and since
            // the helpers move index 0's start by +5 and its end by -5, index 0 is the inner loop
            // on all three sides.
            float centerY = 0.0f;
            if (start.x < end.x) {
                centerY = Math.min(start.y - startBounds.height / 2, end.y - endBounds.height / 2) - interval + evenOffset - markings;
            } else {
                centerY = Math.min(start.y - startBounds.height / 2, end.y - endBounds.height / 2) - interval - evenOffset + markings;
            }
            int cornerXRadius = link.getLinkCornerXRadius();
            int cornerYRadius = link.getLinkCornerYRadius();
            
            if (cornerXRadius * 2 > Math.abs(startPoint.x - endPoint.x)) {
                cornerXRadius = (int) Math.abs(startPoint.x - endPoint.x) / 2;
            }
            
            int left1X = 0;
            int left1Y = cornerYRadius;
            int left2X = startPoint.x < endPoint.x ? cornerXRadius : -cornerXRadius;
            int left2Y = 0;
            int right1X = startPoint.x < endPoint.x ? -cornerXRadius : cornerXRadius;
            int right1Y = 0;
            int right2X = 0;
            int right2Y = cornerYRadius;
            
            if (link.getLinkCornerType() == 1) {
                path.moveTo(startPoint.x, startPoint.y);
                path.lineTo((float) (startPoint.getX() + left1X), centerY + left1Y);
                path.lineTo((float) (startPoint.getX() + left2X), centerY + left2Y);
                path.lineTo((endPoint.x + right1X), centerY + right1Y);
                path.lineTo((endPoint.x + right2X), centerY + right2Y);
                path.lineTo((float) endPoint.getX(), (float) endPoint.getY());
            } else if (link.getLinkCornerType() == 2) {
                path.moveTo(startPoint.x, startPoint.y);
                path.lineTo((float) (startPoint.getX() + left1X), centerY + left1Y);
                path.quadTo((float) startPoint.getX(), centerY, (float) (startPoint.getX() + left2X), centerY + left2Y);
                path.lineTo((endPoint.x + right1X), centerY + right1Y);
                path.quadTo((float) endPoint.getX(), centerY, (endPoint.x + right2X), centerY + right2Y);
                path.lineTo((float) endPoint.getX(), (float) endPoint.getY());
            } else {
                path.moveTo(startPoint.x, startPoint.y);
                path.lineTo((float) startPoint.getX(), centerY);
                path.lineTo((float) endPoint.getX(), centerY);
                path.lineTo((float) endPoint.getX(), (float) endPoint.getY());
            }
        } else if (type == 9) {
            // Below the nodes the signs flip: with start left of end, index 0 of a pair gets -5
            // and sits higher, nearer the nodes, so it is again the inner loop.
            float centerY = 0.0f;
            if (start.x < end.x) {
                centerY = Math.max(start.y + startBounds.height / 2, end.y + endBounds.height / 2) + interval - evenOffset + markings;
            } else {
                centerY = Math.max(start.y + startBounds.height / 2, end.y + endBounds.height / 2) + interval + evenOffset - markings;
            }
            int cornerXRadius = link.getLinkCornerXRadius();
            int cornerYRadius = link.getLinkCornerYRadius();
            
            if (cornerXRadius * 2 > Math.abs(startPoint.x - endPoint.x)) {
                cornerXRadius = (int) Math.abs(startPoint.x - endPoint.x) / 2;
            }
            
            int left1X = 0;
            int left1Y = -cornerYRadius;
            int left2X = startPoint.x < endPoint.x ? cornerXRadius : -cornerXRadius;
            int left2Y = 0;
            int right1X = startPoint.x < endPoint.x ? -cornerXRadius : cornerXRadius;
            int right1Y = 0;
            int right2X = 0;
            int right2Y = -cornerYRadius;
            
            if (link.getLinkCornerType() == 1) {
                path.moveTo(startPoint.x, startPoint.y);
                path.lineTo((float) (startPoint.getX() + left1X), centerY + left1Y);
                path.lineTo((float) (startPoint.getX() + left2X), centerY + left2Y);
                path.lineTo((endPoint.x + right1X), centerY + right1Y);
                path.lineTo((endPoint.x + right2X), centerY + right2Y);
                path.lineTo((float) endPoint.getX(), (float) endPoint.getY());
            } else if (link.getLinkCornerType() == 2) {
                path.moveTo(startPoint.x, startPoint.y);
                path.lineTo((float) (startPoint.getX() + left1X), centerY + left1Y);
                path.quadTo((float) startPoint.getX(), centerY, (float) (startPoint.getX() + left2X), centerY + left2Y);
                path.lineTo((endPoint.x + right1X), centerY + right1Y);
                path.quadTo((float) endPoint.getX(), centerY, (endPoint.x + right2X), centerY + right2Y);
                path.lineTo((float) endPoint.getX(), (float) endPoint.getY());
            } else {
                path.moveTo(startPoint.x, startPoint.y);
                path.lineTo((float) startPoint.getX(), centerY);
                path.lineTo((float) endPoint.getX(), centerY);
                path.lineTo((float) endPoint.getX(), (float) endPoint.getY());
            }
        } else if (type == 10) {
            // Left detour: with start above end, index 0 of a pair gets +5 and moves right toward
            // the nodes, index 1 gets -5, and the helpers move index 0's start down and its end
            // up, keeping it the inner route.
            float centerX = 0.0f;
            if (start.y < end.y) {
                centerX = Math.min(start.x - startBounds.width / 2, end.x - endBounds.width / 2) - interval + evenOffset - markings;
            } else {
                centerX = Math.min(start.x - startBounds.width / 2, end.x - endBounds.width / 2) - interval - evenOffset + markings;
            }
            int cornerXRadius = link.getLinkCornerXRadius();
            int cornerYRadius = link.getLinkCornerYRadius();
            
            if (cornerYRadius * 2 > Math.abs(startPoint.y - endPoint.y)) {
                cornerYRadius = (int) Math.abs(startPoint.y - endPoint.y) / 2;
            }
            
            int left1X = cornerXRadius;
            int left1Y = 0;
            int left2X = 0;
            int left2Y = startPoint.y < endPoint.y ? cornerYRadius : -cornerYRadius;
            int right1X = 0;
            int right1Y = startPoint.y < endPoint.y ? -cornerYRadius : cornerYRadius;
            int right2X = cornerXRadius;
            int right2Y = 0;
            
            if (link.getLinkCornerType() == 1) {
                path.moveTo(startPoint.x, startPoint.y);
                path.lineTo(centerX + left1X, (float) startPoint.getY() + left1Y);
                path.lineTo(centerX + left2X, (float) startPoint.getY() + left2Y);
                path.lineTo(centerX + right1X, endPoint.y + right1Y);
                path.lineTo(centerX + right2X, endPoint.y + right2Y);
                path.lineTo((float) endPoint.getX(), (float) endPoint.getY());
            } else if (link.getLinkCornerType() == 2) {
                path.moveTo(startPoint.x, startPoint.y);
                path.lineTo(centerX + left1X, (float) startPoint.getY() + left1Y);
                path.quadTo(centerX, (float) startPoint.getY(), centerX + left2X, (float) startPoint.getY() + left2Y);
                path.lineTo(centerX + right1X, endPoint.y + right1Y);
                path.quadTo(centerX, endPoint.y, centerX + right2X, endPoint.y + right2Y);
                path.lineTo((float) endPoint.getX(), (float) endPoint.getY());
            } else {
                path.moveTo(startPoint.x, startPoint.y);
                path.lineTo(centerX, (float) startPoint.getY());
                path.lineTo(centerX, (float) endPoint.getY());
                path.lineTo((float) endPoint.getX(), (float) endPoint.getY());
            }
        } else if (type == 11) {
            // The right detour mirrors type 10: with start above end, index 0 of a pair gets -5
            // and moves left toward the nodes, while index 1 gets +5.
            float centerX = 0.0f;
            if (start.y < end.y) {
                centerX = Math.max(start.x + startBounds.width / 2, end.x + endBounds.width / 2) + interval - evenOffset + markings;
            } else {
                centerX = Math.max(start.x + startBounds.width / 2, end.x + endBounds.width / 2) + interval + evenOffset - markings;
            }
            int cornerXRadius = link.getLinkCornerXRadius();
            int cornerYRadius = link.getLinkCornerYRadius();
            
            if (cornerYRadius * 2 > Math.abs(startPoint.y - endPoint.y)) {
                cornerYRadius = (int) Math.abs(startPoint.y - endPoint.y) / 2;
            }
            
            int left1X = -cornerXRadius;
            int left1Y = 0;
            int left2X = 0;
            int left2Y = startPoint.y < endPoint.y ? cornerYRadius : -cornerYRadius;
            int right1X = 0;
            int right1Y = startPoint.y < endPoint.y ? -cornerYRadius : cornerYRadius;
            int right2X = -cornerXRadius;
            int right2Y = 0;
            
            if (link.getLinkCornerType() == 1) {
                path.moveTo(startPoint.x, startPoint.y);
                path.lineTo(centerX + left1X, (float) startPoint.getY() + left1Y);
                path.lineTo(centerX + left2X, (float) startPoint.getY() + left2Y);
                path.lineTo(centerX + right1X, endPoint.y + right1Y);
                path.lineTo(centerX + right2X, endPoint.y + right2Y);
                path.lineTo((float) endPoint.getX(), (float) endPoint.getY());
            } else if (link.getLinkCornerType() == 2) {
                path.moveTo(startPoint.x, startPoint.y);
                path.lineTo(centerX + left1X, (float) startPoint.getY() + left1Y);
                path.quadTo(centerX, (float) startPoint.getY(), centerX + left2X, (float) startPoint.getY() + left2Y);
                path.lineTo(centerX + right1X, endPoint.y + right1Y);
                path.quadTo(centerX, endPoint.y, centerX + right2X, endPoint.y + right2Y);
                path.lineTo((float) endPoint.getX(), (float) endPoint.getY());
            } else {
                path.moveTo(startPoint.x, startPoint.y);
                path.lineTo(centerX, (float) startPoint.getY());
                path.lineTo(centerX, (float) endPoint.getY());
                path.lineTo((float) endPoint.getX(), (float) endPoint.getY());
            }
        }
        return path;
    }
    
    /**
     * Moves start sideways by evenOffset - markings across the direction of its first leg: along x
     * for types 3, 7, 8 and 9, whose first leg is vertical, and along y for types 6, 10 and 11,
     * whose first leg is horizontal. Any other type returns null. Gap 10: a bundle of 3 gives
     * shifts 0, -10, +10, a bundle of 2 gives +5, -5.
     */
    public static Point2D.Float getBundleStartPoint(int type, int index, int bundleSize, boolean alternate, double percent,
            int gap, Point start, Point end, Rectangle startBounds,
            Rectangle endBounds, LinkRouteEndpoints finalEndpoints,
            Point treeAgentCenterPoint, LinkBundleConfig config) {
        Point2D.Float startPoint = null;
        boolean isEven = bundleSize % 2 == 0;
        int multiplicity = (index - 1) / 2 + 1;
        if (index == 0) {
            multiplicity = 0;
        }
        float parallelLinkGap = config.getParallelLinkGap();
        float evenOffset = parallelLinkGap / 2 * (isEven ? 1 : 0);
        float markings = (index % 2 == 0 ? -1 : 1) * parallelLinkGap * multiplicity;
        
        if (type == 3) {
            startPoint = new Point2D.Float((start.x + evenOffset - markings), (float) (start.y));
        } else if (type == 6) {
            startPoint = new Point2D.Float((float) (start.x), (start.y + evenOffset - markings));
        } else if (type == 7) {
            startPoint = new Point2D.Float((start.x + evenOffset - markings), (float) (start.y));
        } else if (type == 8) {
            startPoint = new Point2D.Float((start.x + evenOffset - markings), (float) (start.y));
        } else if (type == 9) {
            startPoint = new Point2D.Float((start.x + evenOffset - markings), (float) (start.y));
        } else if (type == 10) {
            startPoint = new Point2D.Float((float) (start.x), (start.y + evenOffset - markings));
        } else if (type == 11) {
            startPoint = new Point2D.Float((float) (start.x), (start.y + evenOffset - markings));
        }
        
        return startPoint;
    }
    
    /**
     * Moves end across its last leg: along y for types 3, 6, 10 and 11, along x for types 7, 8 and
     * 9. Types 6 and 7 use the start's sign, so both ends move the same way; types 8 to 11 use the
     * opposite sign, so the two ends of a loop move toward or away from each other together. Any
     * other type returns null.
     */
    public static Point2D.Float getBundleEndPoint(int type, int index, int bundleSize, boolean alternate, double percent,
            int gap, Point start, Point end, Rectangle startBounds,
            Rectangle endBounds, LinkRouteEndpoints finalEndpoints,
            Point treeAgentCenterPoint, LinkBundleConfig config) {
        Point2D.Float endPoint = null;
        boolean isEven = bundleSize % 2 == 0;
        int multiplicity = (index - 1) / 2 + 1;
        if (index == 0) {
            multiplicity = 0;
        }
        float parallelLinkGap = config.getParallelLinkGap();
        float evenOffset = parallelLinkGap / 2 * (isEven ? 1 : 0);
        float markings = (index % 2 == 0 ? -1 : 1) * parallelLinkGap * multiplicity;
        
        if (type == 3) {
            // For type 3 the sign follows the diagonal test: when end lies the same way from start
            // on both axes the end moves by markings - evenOffset, otherwise by evenOffset -
            // markings.
            if ((start.x <= end.x && start.y <= end.y) || (start.x > end.x && start.y > end.y)) {
                endPoint = new Point2D.Float((float) (end.x), (end.y - evenOffset + markings));
            } else {
                endPoint = new Point2D.Float((float) (end.x), (end.y + evenOffset - markings));
            }
        } else if (type == 6) {
            endPoint = new Point2D.Float((float) (end.x), (end.y + evenOffset - markings));
        } else if (type == 7) {
            endPoint = new Point2D.Float((end.x + evenOffset - markings), (float) (end.y));
        } else if (type == 8) {
            endPoint = new Point2D.Float((end.x - evenOffset + markings), (float) (end.y));
        } else if (type == 9) {
            endPoint = new Point2D.Float((end.x - evenOffset + markings), (float) (end.y));
        } else if (type == 10) {
            endPoint = new Point2D.Float((float) (end.x), (end.y - evenOffset + markings));
        } else if (type == 11) {
            endPoint = new Point2D.Float((float) (end.x), (end.y - evenOffset + markings));
        }
        
        return endPoint;
    }
    
    /**
     * Compact counterpart of createSeparatedBundlePath for types 2 and 4: the spacing between
     * links is the node's width or height divided by bundleSize rather than a fixed gap. From
     * createLinkPath bundleSize is at least 2 here; with 0 the float divisions would give infinite
     * offsets.
     */
    public static GeneralPath createCompactBundlePath(int type, int index, int bundleSize, boolean alternate, double percent,
            int gap, Point start, Point end, Rectangle startBounds,
            Rectangle endBounds, LinkRouteEndpoints finalEndpoints,
            Point treeAgentCenterPoint) {
        GeneralPath path = new GeneralPath();
        Point2D.Float startPoint = null, endPoint = null;
        float startHeight = (float) startBounds.getHeight();
        float startWidth = (float) startBounds.getWidth();
        float endHeight = (float) endBounds.getHeight();
        float endWidth = (float) endBounds.getWidth();
        
        boolean isEven = bundleSize % 2 == 0;
        int multiplicity = (index - 1) / 2 + 1;
        if (index == 0) {
            multiplicity = 0;
        }
        // plusMinus takes the place of markings' sign, so each shift is the even half-step minus
        // plusMinus * step * multiplicity. Width 60 with a bundle of 3 gives a step of 20 and
        // shifts 0, -20, +20; width 60 with a bundle of 2 gives a step of 30 and shifts +15, -15.
        int plusMinus = index % 2 == 0 ? -1 : 1;
        
        // Sides 1 and 3 spread by width along x, and start and end each use their own node's
        // width, so the two ends of a link can be spaced differently.
        if (finalEndpoints.fromSide == 1 || finalEndpoints.fromSide == 3) {
            float startOffset = startWidth / bundleSize;
            float endOffset = endWidth / bundleSize;
            startPoint = new Point2D.Float((finalEndpoints.fromPoint.x + startOffset / 2 * (isEven ? 1 : 0) - plusMinus * startOffset * multiplicity), (float) (finalEndpoints.fromPoint.getY()));
            endPoint = new Point2D.Float((finalEndpoints.toPoint.x + endOffset / 2 * (isEven ? 1 : 0) - plusMinus * endOffset * multiplicity), (float) (finalEndpoints.toPoint.y));
            
            path.moveTo(startPoint.x, startPoint.y);
            if (type == 2) {
                path.lineTo(startPoint.x, (float) finalEndpoints.fromOffsetPoint.getY());
                path.lineTo(endPoint.x, (float) finalEndpoints.toOffsetPoint.getY());
                path.lineTo(endPoint.x, endPoint.y);
            } else if (type == 4) {
                // The curve is built from copies of the shifted points and split at percent along
                // the shifted chord in float precision, unlike the lone type 4 path, which
                // truncates its split point to int.
                Point2D.Float fromPoint = new Point2D.Float(startPoint.x, startPoint.y);
                Point2D.Float fromOffsetPoint = new Point2D.Float(startPoint.x, (float) (finalEndpoints.fromOffsetPoint.getY()));
                Point2D.Float toOffsetPoint = new Point2D.Float(endPoint.x, (float) (finalEndpoints.toOffsetPoint.getY()));
                Point2D.Float toPoint = new Point2D.Float(endPoint.x, endPoint.y);
                float midX = (float) (fromPoint.x + (toPoint.x - fromPoint.x) * percent);
                float midY = (float) (fromPoint.y + (toPoint.y - fromPoint.y) * percent);
                Point2D.Float middlePoint = new Point2D.Float(midX, midY);
                path.moveTo(fromPoint.x, fromPoint.y);
                path.quadTo(fromOffsetPoint.x, fromOffsetPoint.y, middlePoint.x, middlePoint.y);
                path.quadTo(toOffsetPoint.x, toOffsetPoint.y, toPoint.x, toPoint.y);
            }
        } else if (finalEndpoints.fromSide == 2 || finalEndpoints.fromSide == 4) {
            // Sides 2 and 4 spread by height instead, moving the points along y.
            float startOffset = startHeight / bundleSize;
            float endOffset = endHeight / bundleSize;
            startPoint = new Point2D.Float((float) (finalEndpoints.fromPoint.x), (float) (finalEndpoints.fromPoint.getY() + startOffset / 2 * (isEven ? 1 : 0) - plusMinus * startOffset * multiplicity));
            endPoint = new Point2D.Float((float) (finalEndpoints.toPoint.x), (float) (finalEndpoints.toPoint.getY() + endOffset / 2 * (isEven ? 1 : 0) - plusMinus * endOffset * multiplicity));
            
            path.moveTo(startPoint.x, startPoint.y);
            if (type == 2) {
                path.lineTo((float) finalEndpoints.fromOffsetPoint.getX(), startPoint.y);
                path.lineTo((float) finalEndpoints.toOffsetPoint.getX(), endPoint.y);
                path.lineTo(endPoint.x, endPoint.y);
            } else if (type == 4) {
                Point2D.Float fromPoint = new Point2D.Float(startPoint.x, startPoint.y);
                Point2D.Float fromOffsetPoint = new Point2D.Float((float) (finalEndpoints.fromOffsetPoint.getX()), startPoint.y);
                Point2D.Float toOffsetPoint = new Point2D.Float((float) (finalEndpoints.toOffsetPoint.getX()), endPoint.y);
                Point2D.Float toPoint = new Point2D.Float(endPoint.x, endPoint.y);
                float midX = (float) (fromPoint.x + (toPoint.x - fromPoint.x) * percent);
                float midY = (float) (fromPoint.y + (toPoint.y - fromPoint.y) * percent);
                Point2D.Float middlePoint = new Point2D.Float(midX, midY);
                path.moveTo(fromPoint.x, fromPoint.y);
                path.quadTo(fromOffsetPoint.x, fromOffsetPoint.y, middlePoint.x, middlePoint.y);
                path.quadTo(toOffsetPoint.x, toOffsetPoint.y, toPoint.x, toPoint.y);
            }
        }        
        
        return path;
    }
    
    /**
     * Compact counterpart of getBundleStartPoint: the same axis per type and the same index
     * pattern, but the step is the start node's width for shifts along x or its height for shifts
     * along y, divided by bundleSize. Any type other than 3 and 6 to 11 returns null.
     */
    public static Point2D.Float getCompactBundleStartPoint(int type, int index, int bundleSize, boolean alternate, double percent,
            int gap, Point start, Point end, Rectangle startBounds,
            Rectangle endBounds, LinkRouteEndpoints finalEndpoints,
            Point treeAgentCenterPoint) {
        float startHeight = (float) startBounds.getHeight();
        float startWidth = (float) startBounds.getWidth();
        
        boolean isEven = bundleSize % 2 == 0;
        int multiplicity = (index - 1) / 2 + 1;
        if (index == 0) {
            multiplicity = 0;
        }
        int plusMinus = index % 2 == 0 ? -1 : 1;
        Point2D.Float startPoint = null;        
        // Height 40 and a bundle of 4 give offsetY 10, so indexes 0 to 3 move y by +5, -5, +15 and
        // -15.
        float offsetX = startWidth / bundleSize;
        float offsetY = startHeight / bundleSize;
        if (type == 3) {
            startPoint = new Point2D.Float((start.x + offsetX / 2 * (isEven ? 1 : 0) - plusMinus * offsetX * multiplicity), (float) (start.y));
        } else if (type == 6) {
            startPoint = new Point2D.Float((float) (start.x), (start.y + offsetY / 2 * (isEven ? 1 : 0) - plusMinus * offsetY * multiplicity));
        } else if (type == 7) {
            startPoint = new Point2D.Float((start.x + offsetX / 2 * (isEven ? 1 : 0) - plusMinus * offsetX * multiplicity), (float) (start.y));
        } else if (type == 8) {
            startPoint = new Point2D.Float((start.x + offsetX / 2 * (isEven ? 1 : 0) - plusMinus * offsetX * multiplicity), (float) (start.y));
        } else if (type == 9) {
            startPoint = new Point2D.Float((start.x + offsetX / 2 * (isEven ? 1 : 0) - plusMinus * offsetX * multiplicity), (float) (start.y));
        } else if (type == 10) {
            startPoint = new Point2D.Float((float) (start.x), (start.y + offsetY / 2 * (isEven ? 1 : 0) - plusMinus * offsetY * multiplicity));
        } else if (type == 11) {
            startPoint = new Point2D.Float((float) (start.x), (start.y + offsetY / 2 * (isEven ? 1 : 0) - plusMinus * offsetY * multiplicity));
        }
        
        return startPoint;
    }
    
    /**
     * Compact counterpart of createBundledCornerPath for types 3 and 6 to 11. The end points come
     * from the compact helpers, and the middle run is shifted by a fraction of the distance
     * between those shifted points rather than by a fixed gap, so the spread of the run grows with
     * the link's length. Any other type yields an empty path.
     */
    public static GeneralPath createCompactCornerBundlePath(int type, int index, int bundleSize, boolean alternate, double percent, double percentOffset,
            int interval, Point start, Point end, Rectangle startBounds, Rectangle endBounds, LinkRouteEndpoints finalEndpoints,
            Point treeAgentCenterPoint, Link link) {
        GeneralPath path = new GeneralPath();
        Point2D.Float startPoint = getCompactBundleStartPoint(type, index, bundleSize, alternate, percent, interval, start, end, startBounds, endBounds, finalEndpoints, treeAgentCenterPoint);
        Point2D.Float endPoint = getCompactBundleEndPoint(startPoint, type, index, bundleSize, alternate, percent, interval, start, end, startBounds, endBounds, finalEndpoints, treeAgentCenterPoint);
        
        int startHeight = startBounds.height;
        int startWidth = startBounds.width;
        int endHeight = endBounds.height;
        int endWidth = endBounds.width;
        
        // temp is the share of the end-to-end distance used as one step of the middle-run shift:
        // 0.02, so a 200 pixel span gives 4 pixels per step.
        float temp = 0.02f;
        
        boolean isEven = bundleSize % 2 == 0;
        int multiplicity = (index - 1) / 2 + 1;
        if (index == 0) {
            multiplicity = 0;
        }
        // evenOffsetX and evenOffsetY first hold the absolute x and y distance between the shifted
        // end points, and become half-steps only after the max offsets have been taken from them,
        // so this order has to stay.
        float evenOffsetX = Math.abs(endPoint.x - startPoint.x);
        float evenOffsetY = Math.abs(endPoint.y - startPoint.y);
        int plusMinus = index % 2 == 0 ? -1 : 1;
        // With dx 200, a bundle of 2 and index 1, maxOffsetX = 1*200*0.02*1 = 4 and evenOffsetX
        // then becomes 200*0.02/2 = 2; index 0 always gets a max offset of 0.
        float maxOffsetX = plusMinus * evenOffsetX * temp * multiplicity;
        float maxOffsetY = plusMinus * evenOffsetY * temp * multiplicity;
        evenOffsetX = evenOffsetX * temp / 2 * (isEven ? 1 : 0);
        evenOffsetY = evenOffsetY * temp / 2 * (isEven ? 1 : 0);                
            
        // Type 3 takes the same single-corner route as in createBundledCornerPath, along y from
        // the shifted start to endPoint.y and then along x; only the end points differ.
        if (type == 3) {
            int cornerXRadius = link.getLinkCornerXRadius();
            int cornerYRadius = link.getLinkCornerYRadius();
            
            if (cornerXRadius * 2 > Math.abs(startPoint.x - endPoint.x)) {
                cornerXRadius = (int) Math.abs(startPoint.x - endPoint.x) / 2;
            }
            if (cornerYRadius * 2 > Math.abs(startPoint.y - endPoint.y)) {
                cornerYRadius = (int) Math.abs(startPoint.y - endPoint.y) / 2;
            }
            
            int startX = 0;
            int startY = startPoint.y > endPoint.y ? cornerYRadius : -cornerYRadius;
            int endX = startPoint.x > endPoint.x ? -cornerXRadius : cornerXRadius;
            int endY = 0;            
            
            if (link.getLinkCornerType() == 1) {
                path.moveTo(startPoint.x, startPoint.y);
                path.lineTo(startPoint.x + startX, endPoint.y + startY);
                path.lineTo(startPoint.x + endX, endPoint.y + endY);
                path.lineTo(endPoint.x, endPoint.y);
            } else if (link.getLinkCornerType() == 2) {
                path.moveTo(startPoint.x, startPoint.y);
                path.lineTo(startPoint.x + startX, endPoint.y + startY);
                path.quadTo(startPoint.x, endPoint.y, startPoint.x + endX, endPoint.y + endY);
                path.lineTo(endPoint.x, endPoint.y);
            } else {
                path.moveTo(startPoint.x, startPoint.y);
                path.lineTo(startPoint.x, endPoint.y);
                path.lineTo(endPoint.x, endPoint.y);
            }
        } else if (type == 6) {
            double centerX = 0.0f;
            if (percentOffset == 0) {
                percentOffset = (endPoint.x -startPoint.x) * percent;
            }
            // An x span of 200, percent 0.5 and a bundle of 2, with end lying the same way from
            // start on both axes, put index 0's column at 100 - 2 + 0 = 98 from startPoint.x and
            // index 1's at 100 - 2 + 4 = 102.
            if ((start.x <= end.x && start.y <= end.y) || (start.x > end.x && start.y > end.y)) {
                centerX = (float) (startPoint.getX() + percentOffset - evenOffsetX + maxOffsetX);
            } else {
                centerX = (float) (startPoint.getX() + percentOffset + evenOffsetX - maxOffsetX);
            }
            
            int cornerXRadius = link.getLinkCornerXRadius();
            int cornerYRadius = link.getLinkCornerYRadius();
            
            if (cornerXRadius * 2 > Math.abs(startPoint.x - endPoint.x)) {
                cornerXRadius = (int) Math.abs(startPoint.x - endPoint.x) / 2;
            }
            if (cornerYRadius * 2 > Math.abs(startPoint.y - endPoint.y)) {
                cornerYRadius = (int) Math.abs(startPoint.y - endPoint.y) / 2;
            }
            
            int left1X = startPoint.x < endPoint.x ? -cornerXRadius : cornerXRadius;
            int left1Y = 0;
            int left2X = 0;
            int left2Y = startPoint.y < endPoint.y ? cornerYRadius : -cornerYRadius; 
            int right1X = 0;
            int right1Y = startPoint.y < endPoint.y ? -cornerYRadius : cornerYRadius;
            int right2X = startPoint.x < endPoint.x ? cornerXRadius : -cornerXRadius;
            int right2Y = 0;
            
            if (link.getLinkCornerType() == 1) {
                path.moveTo(startPoint.x, startPoint.y);
                path.lineTo((float) centerX + left1X, (float) (startPoint.getY() + left1Y));
                path.lineTo((float) centerX + left2X, (float) (startPoint.getY() + left2Y));
                path.lineTo((float) centerX + right1X, (endPoint.y + right1Y));
                path.lineTo((float) centerX + right2X, (endPoint.y + right2Y));
                path.lineTo((float) endPoint.getX(), (float) endPoint.getY());
            } else if (link.getLinkCornerType() == 2) {
                path.moveTo(startPoint.x, startPoint.y);
                path.lineTo((float) centerX + left1X, (float) (startPoint.getY() + left1Y));
                path.quadTo((float) centerX, (float) (startPoint.getY()), (float) centerX + left2X, (float) (startPoint.getY() + left2Y));
                path.lineTo((float) centerX + right1X, (endPoint.y + right1Y));
                path.quadTo((float) centerX, endPoint.y, (float) centerX + right2X, (endPoint.y + right2Y));
                path.lineTo((float) endPoint.getX(), (float) endPoint.getY());
            } else {
                path.moveTo(startPoint.x, startPoint.y);
                path.lineTo((float) centerX, (float) (startPoint.getY()));
                path.lineTo((float) centerX, endPoint.y);
                path.lineTo((float) endPoint.getX(), (float) endPoint.getY());
            }
        } else if (type == 7) {
            double centerY = 0.0f;
            if (percentOffset == 0) {
                percentOffset = (endPoint.y -startPoint.y) * percent;
            }
            // Unlike the separated type 7, the row is measured from startPoint.y, which equals
            // start.y for this type, and stays in floating point.
            if ((start.x <= end.x && start.y <= end.y) || (start.x > end.x && start.y > end.y)) {
                centerY = (float) (startPoint.getY() + percentOffset - evenOffsetY + maxOffsetY);
            } else {
                centerY = (float) (startPoint.getY() + percentOffset + evenOffsetY - maxOffsetY);
            }
            
            int cornerXRadius = link.getLinkCornerXRadius();
            int cornerYRadius = link.getLinkCornerYRadius();
            
            if (cornerXRadius * 2 > Math.abs(startPoint.x - endPoint.x)) {
                cornerXRadius = (int) Math.abs(startPoint.x - endPoint.x) / 2;
            }
            if (cornerYRadius * 2 > Math.abs(startPoint.y - endPoint.y)) {
                cornerYRadius = (int) Math.abs(startPoint.y - endPoint.y) / 2;
            }
            
            int left1X = 0;
            int left1Y = startPoint.y < endPoint.y ? -cornerYRadius : cornerYRadius;
            int left2X = startPoint.x < endPoint.x ? cornerXRadius : -cornerXRadius;
            int left2Y = 0;
            int right1X = startPoint.x < endPoint.x ? -cornerXRadius : cornerXRadius;
            int right1Y = 0;
            int right2X = 0;
            int right2Y = startPoint.y < endPoint.y ? cornerYRadius : -cornerYRadius;
            
            if (link.getLinkCornerType() == 1) {
                path.moveTo(startPoint.x, startPoint.y);
                path.lineTo((float) (startPoint.getX() + left1X), (float) centerY + left1Y);
                path.lineTo((float) (startPoint.getX() + left2X), (float) centerY + left2Y);
                path.lineTo((endPoint.x + right1X), (float) centerY + right1Y);
                path.lineTo((endPoint.x + right2X), (float) centerY + right2Y);
                path.lineTo((float) endPoint.getX(), (float) endPoint.getY());
            } else if (link.getLinkCornerType() == 2) {
                path.moveTo(startPoint.x, startPoint.y);
                path.lineTo((float) (startPoint.getX() + left1X), (float) centerY + left1Y);
                path.quadTo((float) startPoint.getX(), (float) centerY, (float) (startPoint.getX() + left2X), (float) centerY + left2Y);
                path.lineTo((endPoint.x + right1X), (float) centerY + right1Y);
                path.quadTo((float) endPoint.getX(), (float) centerY, (endPoint.x + right2X), (float) centerY + right2Y);
                path.lineTo((float) endPoint.getX(), (float) endPoint.getY());
            } else {
                path.moveTo(startPoint.x, startPoint.y);
                path.lineTo((float) startPoint.getX(), (float) centerY);
                path.lineTo((float) endPoint.getX(), (float) centerY);
                path.lineTo((float) endPoint.getX(), (float) endPoint.getY());
            }
        } else if (type == 8) {
            float centerY = 0.0f;
            // The top-edge rule uses the shifted points with int half-heights, and the test is
            // start.x <= end.x, so a pair with equal x takes this first branch.
            if (start.x <= end.x) {
                centerY = Math.min(startPoint.y - startHeight / 2, endPoint.y - endHeight / 2) - interval + evenOffsetY - maxOffsetY;
            } else {
                centerY = Math.min(startPoint.y - startHeight / 2, endPoint.y - endHeight / 2) - interval - evenOffsetY + maxOffsetY;
            }
            
            int cornerXRadius = link.getLinkCornerXRadius();
            int cornerYRadius = link.getLinkCornerYRadius();
            
            if (cornerXRadius * 2 > Math.abs(startPoint.x - endPoint.x)) {
                cornerXRadius = (int) Math.abs(startPoint.x - endPoint.x) / 2;
            }
            
            int left1X = 0;
            int left1Y = cornerYRadius;
            int left2X = startPoint.x < endPoint.x ? cornerXRadius : -cornerXRadius;
            int left2Y = 0;
            int right1X = startPoint.x < endPoint.x ? -cornerXRadius : cornerXRadius;
            int right1Y = 0;
            int right2X = 0;
            int right2Y = cornerYRadius;
            
            if (link.getLinkCornerType() == 1) {
                path.moveTo(startPoint.x, startPoint.y);
                path.lineTo((float) (startPoint.getX() + left1X), centerY + left1Y);
                path.lineTo((float) (startPoint.getX() + left2X), centerY + left2Y);
                path.lineTo((endPoint.x + right1X), centerY + right1Y);
                path.lineTo((endPoint.x + right2X), centerY + right2Y);
                path.lineTo((float) endPoint.getX(), (float) endPoint.getY());
            } else if (link.getLinkCornerType() == 2) {
                path.moveTo(startPoint.x, startPoint.y);
                path.lineTo((float) (startPoint.getX() + left1X), centerY + left1Y);
                path.quadTo((float) startPoint.getX(), centerY, (float) (startPoint.getX() + left2X), centerY + left2Y);
                path.lineTo((endPoint.x + right1X), centerY + right1Y);
                path.quadTo((float) endPoint.getX(), centerY, (endPoint.x + right2X), centerY + right2Y);
                path.lineTo((float) endPoint.getX(), (float) endPoint.getY());
            } else {
                path.moveTo(startPoint.x, startPoint.y);
                path.lineTo((float) startPoint.getX(), centerY);
                path.lineTo((float) endPoint.getX(), centerY);
                path.lineTo((float) endPoint.getX(), (float) endPoint.getY());
            }
        } else if (type == 9) {
            float centerY = 0.0f;
            // Here the branch is chosen by start.x >= end.x, and within each branch evenOffsetY
            // and maxOffsetY carry the same sign, while in type 8 they are opposed.
            if (start.x >= end.x) {
                centerY = Math.max(startPoint.y + startHeight / 2, endPoint.y + endHeight / 2) + interval - evenOffsetY - maxOffsetY;
            } else {
                centerY = Math.max(startPoint.y + startHeight / 2, endPoint.y + endHeight / 2) + interval + evenOffsetY + maxOffsetY;
            }
            
            int cornerXRadius = link.getLinkCornerXRadius();
            int cornerYRadius = link.getLinkCornerYRadius();
            
            if (cornerXRadius * 2 > Math.abs(startPoint.x - endPoint.x)) {
                cornerXRadius = (int) Math.abs(startPoint.x - endPoint.x) / 2;
            }
            
            int left1X = 0;
            int left1Y = -cornerYRadius;
            int left2X = startPoint.x < endPoint.x ? cornerXRadius : -cornerXRadius;
            int left2Y = 0;
            int right1X = startPoint.x < endPoint.x ? -cornerXRadius : cornerXRadius;
            int right1Y = 0;
            int right2X = 0;
            int right2Y = -cornerYRadius;
            
            if (link.getLinkCornerType() == 1) {
                path.moveTo(startPoint.x, startPoint.y);
                path.lineTo((float) (startPoint.getX() + left1X), centerY + left1Y);
                path.lineTo((float) (startPoint.getX() + left2X), centerY + left2Y);
                path.lineTo((endPoint.x + right1X), centerY + right1Y);
                path.lineTo((endPoint.x + right2X), centerY + right2Y);
                path.lineTo((float) endPoint.getX(), (float) endPoint.getY());
            } else if (link.getLinkCornerType() == 2) {
                path.moveTo(startPoint.x, startPoint.y);
                path.lineTo((float) (startPoint.getX() + left1X), centerY + left1Y);
                path.quadTo((float) startPoint.getX(), centerY, (float) (startPoint.getX() + left2X), centerY + left2Y);
                path.lineTo((endPoint.x + right1X), centerY + right1Y);
                path.quadTo((float) endPoint.getX(), centerY, (endPoint.x + right2X), centerY + right2Y);
                path.lineTo((float) endPoint.getX(), (float) endPoint.getY());
            } else {
                path.moveTo(startPoint.x, startPoint.y);
                path.lineTo((float) startPoint.getX(), centerY);
                path.lineTo((float) endPoint.getX(), centerY);
                path.lineTo((float) endPoint.getX(), (float) endPoint.getY());
            }
        } else if (type == 10) {
            float centerX = 0.0f;
            // The column sits interval left of the leftmost left edge of the shifted points; both
            // proportional terms are subtracted when start is above end and added otherwise.
            if (start.y < end.y) {
                centerX = Math.min(startPoint.x - startWidth / 2, endPoint.x - endWidth / 2) - interval - evenOffsetX - maxOffsetX;
            } else {
                centerX = Math.min(startPoint.x - startWidth / 2, endPoint.x - endWidth / 2) - interval + evenOffsetX + maxOffsetX;
            }
            
            int cornerXRadius = link.getLinkCornerXRadius();
            int cornerYRadius = link.getLinkCornerYRadius();
            
            if (cornerYRadius * 2 > Math.abs(startPoint.y - endPoint.y)) {
                cornerYRadius = (int) Math.abs(startPoint.y - endPoint.y) / 2;
            }
            
            int left1X = cornerXRadius;
            int left1Y = 0;
            int left2X = 0;
            int left2Y = startPoint.y < endPoint.y ? cornerYRadius : -cornerYRadius;
            int right1X = 0;
            int right1Y = startPoint.y < endPoint.y ? -cornerYRadius : cornerYRadius;
            int right2X = cornerXRadius;
            int right2Y = 0;
            
            if (link.getLinkCornerType() == 1) {
                path.moveTo(startPoint.x, startPoint.y);
                path.lineTo(centerX + left1X, (float) startPoint.getY() + left1Y);
                path.lineTo(centerX + left2X, (float) startPoint.getY() + left2Y);
                path.lineTo(centerX + right1X, endPoint.y + right1Y);
                path.lineTo(centerX + right2X, endPoint.y + right2Y);
                path.lineTo((float) endPoint.getX(), (float) endPoint.getY());
            } else if (link.getLinkCornerType() == 2) {
                path.moveTo(startPoint.x, startPoint.y);
                path.lineTo(centerX + left1X, (float) startPoint.getY() + left1Y);
                path.quadTo(centerX, (float) startPoint.getY(), centerX + left2X, (float) startPoint.getY() + left2Y);
                path.lineTo(centerX + right1X, endPoint.y + right1Y);
                path.quadTo(centerX, endPoint.y, centerX + right2X, endPoint.y + right2Y);
                path.lineTo((float) endPoint.getX(), (float) endPoint.getY());
            } else {
                path.moveTo(startPoint.x, startPoint.y);
                path.lineTo(centerX, (float) startPoint.getY());
                path.lineTo(centerX, (float) endPoint.getY());
                path.lineTo((float) endPoint.getX(), (float) endPoint.getY());
            }
        } else if (type == 11) {
            float centerX = 0.0f;
            // Mirrors type 10 on the right: evenOffsetX is subtracted and maxOffsetX added when
            // start is above end, and the reverse otherwise.
            if (start.y < end.y) {
                centerX = Math.max(startPoint.x + startWidth / 2, endPoint.x + endWidth / 2) + interval - evenOffsetX + maxOffsetX;
            } else {
                centerX = Math.max(startPoint.x + startWidth / 2, endPoint.x + endWidth / 2) + interval + evenOffsetX - maxOffsetX;
            }
            
            int cornerXRadius = link.getLinkCornerXRadius();
            int cornerYRadius = link.getLinkCornerYRadius();
            
            if (cornerYRadius * 2 > Math.abs(startPoint.y - endPoint.y)) {
                cornerYRadius = (int) Math.abs(startPoint.y - endPoint.y) / 2;
            }
            
            int left1X = -cornerXRadius;
            int left1Y = 0;
            int left2X = 0;
            int left2Y = startPoint.y < endPoint.y ? cornerYRadius : -cornerYRadius;
            int right1X = 0;
            int right1Y = startPoint.y < endPoint.y ? -cornerYRadius : cornerYRadius;
            int right2X = -cornerXRadius;
            int right2Y = 0;
            
            if (link.getLinkCornerType() == 1) {
                path.moveTo(startPoint.x, startPoint.y);
                path.lineTo(centerX + left1X, (float) startPoint.getY() + left1Y);
                path.lineTo(centerX + left2X, (float) startPoint.getY() + left2Y);
                path.lineTo(centerX + right1X, endPoint.y + right1Y);
                path.lineTo(centerX + right2X, endPoint.y + right2Y);
                path.lineTo((float) endPoint.getX(), (float) endPoint.getY());
            } else if (link.getLinkCornerType() == 2) {
                path.moveTo(startPoint.x, startPoint.y);
                path.lineTo(centerX + left1X, (float) startPoint.getY() + left1Y);
                path.quadTo(centerX, (float) startPoint.getY(), centerX + left2X, (float) startPoint.getY() + left2Y);
                path.lineTo(centerX + right1X, endPoint.y + right1Y);
                path.quadTo(centerX, endPoint.y, centerX + right2X, endPoint.y + right2Y);
                path.lineTo((float) endPoint.getX(), (float) endPoint.getY());
            } else {
                path.moveTo(startPoint.x, startPoint.y);
                path.lineTo(centerX, (float) startPoint.getY());
                path.lineTo(centerX, (float) endPoint.getY());
                path.lineTo((float) endPoint.getX(), (float) endPoint.getY());
            }
        }
        return path;
    }
    
    /**
     * Compact counterpart of getBundleEndPoint, stepping by the end node's width or height divided
     * by bundleSize, with the same signs per type, including the diagonal test for type 3. Any
     * other type returns null.
     */
    public static Point2D.Float getCompactBundleEndPoint(Point2D.Float startPoint, int type, int index, int bundleSize, boolean alternate, double percent,
            int gap, Point start, Point end, Rectangle startBounds,
            Rectangle endBounds, LinkRouteEndpoints finalEndpoints,
            Point treeAgentCenterPoint) {
        float endHeight = (float) endBounds.getHeight();
        float endWidth = (float) endBounds.getWidth();
        // evenOffsetX and evenOffsetY hold the full per-link step; only the even-bundle term below
        // halves it.
        float evenOffsetX = endWidth / bundleSize;
        float evenOffsetY = endHeight / bundleSize;
        
        boolean isEven = bundleSize % 2 == 0;
        int multiplicity = (index - 1) / 2 + 1;
        if (index == 0) {
            multiplicity = 0;
        }
        int plusMinus = index % 2 == 0 ? -1 : 1;
        Point2D.Float endPoint = null;        

        // Type 3 with end down-right of start, height 30 and a bundle of 3: the step is 10, so
        // indexes 0 to 2 move end.y by 0, +10 and -10.
        if (type == 3) {
            if ((start.x <= end.x && start.y <= end.y) || (start.x > end.x && start.y > end.y)) {
                endPoint = new Point2D.Float((float) (end.x), (end.y - evenOffsetY / 2 * (isEven ? 1 : 0) + plusMinus * evenOffsetY * multiplicity));
            } else {
                endPoint = new Point2D.Float((float) (end.x), (end.y + evenOffsetY / 2 * (isEven ? 1 : 0) - plusMinus * evenOffsetY * multiplicity));
            }
        } else if (type == 6) {
            endPoint = new Point2D.Float((float) (end.x), (end.y + evenOffsetY / 2 * (isEven ? 1 : 0) - plusMinus * evenOffsetY * multiplicity));
        } else if (type == 7) {
            endPoint = new Point2D.Float((end.x + evenOffsetX / 2 * (isEven ? 1 : 0) - plusMinus * evenOffsetX * multiplicity), (float) (end.y));
        } else if (type == 8) {
            endPoint = new Point2D.Float((end.x - evenOffsetX / 2 * (isEven ? 1 : 0) + plusMinus * evenOffsetX * multiplicity), (float) (end.y));
        } else if (type == 9) {
            endPoint = new Point2D.Float((end.x - evenOffsetX / 2 * (isEven ? 1 : 0) + plusMinus * evenOffsetX * multiplicity), (float) (end.y));
        } else if (type == 10) {
            endPoint = new Point2D.Float((float) (end.x), (end.y - evenOffsetY / 2 * (isEven ? 1 : 0) + plusMinus * evenOffsetY * multiplicity));
        } else if (type == 11) {
            endPoint = new Point2D.Float((float) (end.x), (end.y - evenOffsetY / 2 * (isEven ? 1 : 0) + plusMinus * evenOffsetY * multiplicity));
        }
        
        return endPoint;
    }
}
