package calralia.network;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Point2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.Timer;

import calralia.DataBoxAdapter;
import calralia.DataBoxEvent;
import calralia.DataBoxListener;
import calralia.DataBoxSelectionEvent;
import calralia.DataBoxSelectionListener;
import calralia.Element;
import calralia.Node;
import calralia.TDataBox;
import calralia.ZoomListener;

/**
 * It is a cloud layout for 3D style.
 */
public class CloudLayouter {

    protected TDataBox box;
    protected TNetwork network;

    private double centerX;
    private double centerY;
    private double radius = 1;
    private Rectangle layoutRect;
    private Point2D controlPoint;
    private double lastWidth = -1;
    private double lastHeight = -1;
    private List nodeStructs = new ArrayList();
    private double sinX;
    private double cosX;
    private double sinY;
    private double cosY;
    private double sinZ;
    private double cosZ;
    private double moveSpeed = 1;
    private double ceaseRate = 0.9;
    private double ceaseLimit = 0.01;
    private double velocityX;
    private double velocityY;
    private boolean active;
    private double ellipseScaleX = 1;
    private double ellipseScaleY = 1;
    private boolean elliptical = true;
    private Timer timer = new Timer(50, null);
    private boolean reloadOnDataBoxChanged = true;
    private boolean updateLayoutRectOnResized = true;
    private DataBoxListener dataBoxListener = new DataBoxAdapter() {

        public void elementAdded(DataBoxEvent e) {
            handleDataBoxChange(e);
        }

        public void elementRemoved(DataBoxEvent e) {
            handleDataBoxChange(e);
        }

        public void elementsCleared(DataBoxEvent e) {
            handleDataBoxChange(e);
        }

    };
    private DataBoxSelectionListener selectionListener = new DataBoxSelectionListener() {
        public void selectionChanged(DataBoxSelectionEvent e) {
            if (box.getLastSelectedElement() instanceof Node) {
                centerElement((Node) box.getLastSelectedElement());
            } else {
                centerElement(null);
            }
        }

    };
    private ComponentListener componentListener = new ComponentAdapter() {
        public void componentResized(ComponentEvent e) {
            handleResize(e);
        }
    };
    private MouseListener mouseListener = new MouseAdapter() {
        public void mouseEntered(MouseEvent e) {
            handleMouseOver(e);
        }

        public void mouseExited(MouseEvent e) {
            handleRollOut(e);
        }
    };
    private MouseMotionListener mouseMotionListener = new MouseMotionAdapter() {
        public void mouseMoved(MouseEvent e) {
            handleMouseMove(e);
        }
    };
    private PropertyChangeListener propertyChangeListener = new PropertyChangeListener() {

        public void propertyChange(PropertyChangeEvent evt) {
            handleNetworkPropertyChange(evt);
        }
    };

    private ActionListener actionListener = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            onTimerTick(e);
        }
    };

    private ZoomListener zoomListener = new ZoomListener() {

        public void zoomChanged(double oldZoom, double newZoom) {
            handleNetworkZoomChange(oldZoom, newZoom);
        }

    };

    private Comparator nodeComparator = new Comparator() {

        public int compare(Object o1, Object o2) {
            // Never returns 0, even for equal z; the resulting order of equal-depth nodes depends
            // on the sort and may change between calls.
            return ((NodeStruct) o1).z < ((NodeStruct) o2).z ? -1 : 1;
        }
    };

    private boolean hasCenterTarget = false;
    private NodeStruct centerNodeStruct = null;
    private boolean centered = false;
    private boolean listenersAttached = false;

    /**
     * Constructs a CloudLayouter object by the specificated <code>TNetwork</code> instance.
     * @param network the <code>TNetwork</code> to register this CloudLayouter.
     */
    public CloudLayouter(TNetwork network) {
        if (network == null) {
            throw new IllegalArgumentException("network can not be null");
        }
        this.network = network;
    }

    private void onTimerTick(ActionEvent event) {
        stepAnimation();
    }

    /**
     * Returns the <code>TNetwork</code> instance registered to the CloudLayouter.
     * @return the <code>TNetwork</code> instance registered to the CloudLayouter.
     */
    public TNetwork getNetwork() {
        return network;
    }

    /**
     * Returns true if the node is layoutable in the CloudLayout, otherwise fasle.
     * When a node is invisible or movable is false, the node is unlayoutable.
     * @param node the <code>Node</code> to test.
     * @return true if the node is allowed to layout, false if the node is unlayoutable.
     */
    public boolean isLayoutable(Node node) {
        return network.isVisible(node) && network.isMovable(node);
    }

    /**
     * Returns the timer used to update layout.
     * @return the timer used to update layout.
     */
    public Timer getTimer() {
        return timer;
    }

    private void attachListeners() {
        if (listenersAttached) return;
        listenersAttached = true;
        box = network.getDataBox();
        box.getSelectionModel().addDataBoxSelectionListener(selectionListener);
        box.addDataBoxListener(dataBoxListener);
        network.getCanvas().addComponentListener(componentListener);
        network.getCanvas().addMouseListener(mouseListener);
        network.getCanvas().addMouseMotionListener(mouseMotionListener);
        network.addPropertyChangeListener(propertyChangeListener);
        network.getZoomer().addZoomListener(zoomListener);
        timer.addActionListener(actionListener);
    }

    private void detachListeners() {
        listenersAttached = false;
        box.removeDataBoxListener(dataBoxListener);
        box.getSelectionModel().removeDataBoxSelectionListener(selectionListener);
        network.getCanvas().removeComponentListener(componentListener);
        network.getCanvas().removeMouseListener(mouseListener);
        network.getCanvas().removeMouseMotionListener(mouseMotionListener);
        network.removePropertyChangeListener(propertyChangeListener);
        network.getZoomer().removeZoomListener(zoomListener);
        timer.removeActionListener(actionListener);
    }

    /**
     * Starts the CloudLoayouter work and reload all auto layoutable nodes to apply the CloudLayouter.
     * Each autolayoutable node's reference will be cached in the CloyudLayouter's inner array.
     */
    public void start() {
        start(true);
    }

    /**
     * Starts the CloudLoayouter work and reload all auto layoutable nodes to apply the CloudLayouter.
     * Each autolayoutable node's reference will be cached in the CloyudLayouter's inner array.
     * You can set argument update false then it will not reload all auto layoutable nodes to apply CloudLayouter,
     * some modified nodes won't be effected by this CloudLayouter and will keep their orders.
     * @param needToReset false to not update all auto layoutable nodes, and run CloudLayouter keeping modified nodes.
     */
    public void start(boolean needToReset) {
        // A second start while running is ignored, so listeners are never attached twice.
        if (timer.isRunning()) return;
        attachListeners();
        if (needToReset) {
            updateLayoutRect(true);
        }
        timer.start();
    }

    /**
     * Stops the CloudLoayouter work and removes all listeners added by the CloudLayouter.
     */
    public void stop() {
        stop(true);
    }

    /**
     * Stops the CloudLoayouter work.
     * @param removeListeners true to remove all listeners added by the CloudLayouter, false to keep them working.
     */
    public void stop(boolean removeListeners) {
        // Listeners are removed only if the timer was running, matching start, which attaches them
        // only when it was not.
        if (timer.isRunning()) {
            timer.stop();
            if (removeListeners) detachListeners();
        }
    }

    /**
     * Returns true if the CloudLayouter is running.
     * @return true if the CloudLayouter is running.
     */
    public boolean isRunning() {
        return timer.isRunning();
    }

    /**
     * Returns the internal timer's delay period to update the CloudLayouter.
     * @return the internal timer's delay period to update the CloudLayouter.
     */
    public int getTimerDelay() {
        return timer.getDelay();
    }

    /**
     * Sets the delay period of the internal timer to update the CloudLayouter.
     * @param delay the delay period of the internal timer to update the CloudLayouter.
     */
    public void setTimerDelay(int delay) {
        timer.setDelay(delay);
    }

    /**
     * Returns the speed of node moving if the CloudLayout is running.
     * @return the speed of node moving if the CloudLayout is running.
     */
    public double getMoveSpeed() {
        return moveSpeed;
    }

    /**
     * Sets the speed of node moving if the CloudLayout is running.
     * @param value the speed of node moving if the CloudLayout is running.
     */
    public void setMoveSpeed(double value) {
        moveSpeed = value;
    }

    /**
     * Returns the rate the velocity is multiplied by on each step when the CloudLayout slows down.
     * @return the rate the velocity is multiplied by on each step.
     */
    public double getCeaseRate() {
        return ceaseRate;
    }

    /**
     * Sets the rate the velocity is multiplied by on each step when the CloudLayout slows down.
     * @param value the rate the velocity is multiplied by on each step.
     */
    public void setCeaseRate(double value) {
        ceaseRate = value;
    }

    /**
     * Returns the velocity's limit of the CloudLayout.
     * @return the velocity's limit of the CloudLayout.
     */
    public double getCeaseLimit() {
        return ceaseLimit;
    }

    /**
     * Sets the velocity's limit of the CloudLayout.
     * @param value the velocity's limit of the CloudLayout.
     */
    public void setCeaseLimit(double value) {
        ceaseLimit = value;
    }

    /**
     * Returns whether the node moving trace is ellipse, if not it's round.
     * @return true if the node moving trace is ellipse, false if it's round.
     */
    public boolean isElliptical() {
        return elliptical;
    }

    /**
     * Sets whether the node moving trace is ellipse, if not it's round.
     * @param value true if the node moving trace is ellipse, false if it's round.
     */
    public void setElliptical(boolean value) {
        elliptical = value;
    }

    /**
     * Returns whether the CloudLayouter is active for interactive moving.
     * @return true if is is active, false if not.
     */
    public boolean getActive() {
        return active;
    }

    /**
     * Sets whether the CloudLayouter is active for interactive moving
     * You can set it false to stop interactive moving when mouse is moved and mouseMove was not called.
     * @param value true to set it active, false to stop interactive moving.
     */
    public void setActive(boolean value) {
        active = value;
    }

    /**
     * Returns whether the layout rect will be updated when component will be resized.
     * @return true if the layout rect will be updated when component will be resized.
     */
    public boolean getUpdateLayoutRectOnResized() {
        return updateLayoutRectOnResized;
    }

    /**
     * Sets whether the layout rect will be updated when component will be resized.
     * If there are too many auto-layout nodes updating layout rect when component
     * will be resized may be inefficient.
     * @param value true to set update layout rect when component will be resized.
     */
    public void setUpdateLayoutRectOnResized(boolean value) {
        updateLayoutRectOnResized = value;
    }

    /**
     * Returns whether all auto-layout nodes will be reloaded when databox was changed.
     * @return true if all auto-layout nodes will be reloaded when databox was changed, false if all nodes won't be reloaded.
     */
    public boolean getReloadOnDataBoxChanged() {
        return reloadOnDataBoxChanged;
    }

    /**
     * Sets whether all auto-layout nodes will be reloaded when databox was changed.
     * If there are too many auto-layout nodes reloading nodes when databox was changed may be low efficient.
     * @param value true to reload all nodes when databox was changed, false to not reload nodes.
     */
    public void setReloadOnDataBoxChanged(boolean value) {
        reloadOnDataBoxChanged = value;
    }

    /**
     * Returns a rect presents the layout area where all nodes will be layoutd.
     * @return a rect presents the layout area where all nodes will be layoutd.
     */
    public Rectangle getLayoutRect() {
        double w = network.getCanvas().getWidth() / network.getZoom();
        double h = network.getCanvas().getHeight() / network.getZoom();
        // The layout area is the middle half of the visible canvas in logical units: a 800x600
        // canvas at zoom 2 gives a rect at (100,75) of size 200x150.
        return new Rectangle((int) (w / 4), (int) (h / 4), (int) (w / 2), (int) (h / 2));
    }

    /**
     * Updates the layout rect to relayout nodes and workaround all autolayout nodes.
     */
    public void updateLayoutRect() {
        updateLayoutRect(false);
    }

    /**
     * Updates the layout rect to relayout nodes and workaround all autolayout nodes.
     * @param needToReload true if all autolayout nodes will be reloaded, false to rescale the loaded nodes.
     */
    public void updateLayoutRect(boolean needToReload) {
        double last = radius;
        layoutRect = getLayoutRect();
        // Width and height are clamped to at least 1 so the radius and ellipse scales below never
        // divide by zero on a tiny canvas.
        if (layoutRect.width <= 1) layoutRect.width = 1;
        if (layoutRect.height <= 1) layoutRect.height = 1;
        radius = Math.min(layoutRect.getWidth() / 2, layoutRect.getHeight() / 2);
        if (isElliptical()) {
            // With width 200 and height 100, radius is 50, giving scaleX 2 and scaleY 1.
            ellipseScaleX = (layoutRect.getWidth() / 2) / radius;
            ellipseScaleY = (layoutRect.getHeight() / 2) / radius;
        } else {
            ellipseScaleX = 1;
            ellipseScaleY = 1;
        }
        centerX = layoutRect.getX() + layoutRect.getWidth() / 2;
        centerY = layoutRect.getY() + layoutRect.getHeight() / 2;
        if (needToReload) {
            reload();
        } else {
            velocityX = 1;
            velocityY = 1;
            int max = nodeStructs.size();
            for (int i = 1; i < max + 1; i++) {
                NodeStruct nodeStruct = (NodeStruct) nodeStructs.get(i - 1);
                nodeStruct.x *= radius / last;
                nodeStruct.y *= radius / last;
                // Positions are scaled by the ratio of new to old radius, so a resize from radius
                // 100 to 150 pushes every point 1.5 times farther from the center while keeping
                // its direction on the sphere.
                nodeStruct.z *= radius / last;
            }
            // When centered, a zero rotation just reprojects the rescaled points; stepAnimation
            // would return early without drawing.
            if (centered) {
                applyRotation(0, 0, 0);
            } else {
                stepAnimation();
            }
        }
        lastWidth = network.getCanvas().getWidth();
        lastHeight = network.getCanvas().getHeight();
    }

    private void applyRotation(double angleX, double angleY, double angleZ) {
        setRotationAngles(angleX, angleY, angleZ);

        for (int j = 0; j < nodeStructs.size(); j++) {
            NodeStruct nodeStruct = (NodeStruct) nodeStructs.get(j);

            // Rotates about X, then Y, then Z; changing this order changes where nodes end up for
            // the same angles.
            double rx1 = nodeStruct.x;
            double ry1 = nodeStruct.y * cosX + nodeStruct.z * (-sinX);
            double rz1 = nodeStruct.y * sinX + nodeStruct.z * cosX;

            double rx2 = rx1 * cosY + rz1 * sinY;
            double ry2 = ry1;
            double rz2 = rx1 * (-sinY) + rz1 * cosY;


            double rx3 = rx2 * cosZ + ry2 * (-sinZ);
            double ry3 = rx2 * sinZ + ry2 * cosZ;
            double rz3 = rz2;

            // The rotated coordinates are written back, so each call rotates from the previous
            // position and the rotation accumulates tick by tick.
            nodeStruct.x = rx3;
            nodeStruct.y = ry3;
            nodeStruct.z = rz3;

            double perspective = radius * 2;
            // Perspective is 2r/(2r+z): a point at z = 0 keeps scale 1, at z = r it shrinks to
            // 2/3, at z = -r it grows to 2. z never passes -r for points on the sphere, so the
            // divisor stays positive.
            perspective /= perspective + rz3;

            nodeStruct.scale = perspective;
            // Only the x and y of the projected point are stretched by the ellipse scales; z is
            // left unscaled so depth order is not affected by the ellipse shape.
            double x = ellipseScaleX * rx3 * perspective - ellipseScaleX * 2 + centerX;
            double y = ry3 * perspective * ellipseScaleY + centerY;

            nodeStruct.element.setCenterLocation(x, y);
        }
        // Depth sorting must follow the position update so layer order matches the new z values.
        sortNodesByDepth();
    }

    /**
     * Reloads all nodes which are added in the CloudLayout.
     * All auto layoutable nodes' references will be removed and recalculated to relayout nodes.
     */
    public void reload() {
        centered = false;
        centerNodeStruct = null;
        hasCenterTarget = false;
        controlPoint = null;
        nodeStructs = new ArrayList();
        List datas = network.getDataBox().getAllElements();
        int count = datas.size();
        for (int i = 0; i < count; i++) {
            Object o = datas.get(i);
            if (o instanceof Node && isLayoutable((Node) o)) {
                NodeStruct nodeStruct = new NodeStruct();
                nodeStruct.element = (Node) o;
                nodeStructs.add(nodeStruct);
            }
        }
        // All rotation angles are reset to zero; nodes start on the sphere with no rotation.
        setRotationAngles(0, 0, 0);

        this.active = false;
        velocityX = 1;
        velocityY = 1;

        double phi = 0;
        double theta = 0;


        int max = nodeStructs.size();
        for (int i = 1; i < max + 1; i++) {
            // Points are spread over a sphere by a spiral: phi runs from near 0 to near pi as i
            // goes from 1 to max, so with 4 nodes acos takes -0.75, -0.25, 0.25, 0.75. With one
            // node the argument is 0, so phi is pi/2.
            phi = Math.acos(-1 + (2 * i - 1) / (double) max);
            // Theta winds sqrt(max*pi) times faster than phi, which spaces successive points
            // evenly along the spiral instead of bunching them at the poles.
            theta = Math.sqrt(max * Math.PI) * phi;


            NodeStruct nodeStruct = (NodeStruct) nodeStructs.get(i - 1);
            nodeStruct.x = radius * Math.cos(theta) * Math.sin(phi);
            nodeStruct.y = radius * Math.sin(theta) * Math.sin(phi);
            nodeStruct.z = radius * Math.cos(phi);
        }

    }

    private void setRotationAngles(double angleX, double angleY, double angleZ) {
        double sineCosineDtr = Math.PI / 180;    // sine and cosine require radian angles
        sinX = Math.sin(angleX * sineCosineDtr);
        cosX = Math.cos(angleX * sineCosineDtr);
        sinY = Math.sin(angleY * sineCosineDtr);
        cosY = Math.cos(angleY * sineCosineDtr);
        sinZ = Math.sin(angleZ * sineCosineDtr);
        cosZ = Math.cos(angleZ * sineCosineDtr);
    }


    /**
     * This function will be invoked when databox changed and element will be reloaded or updated.
     * @param e the databox evnet object.
     */
    protected void handleDataBoxChange(DataBoxEvent e) {
        // Clearing always triggers a reload even when reloadOnDataBoxChanged is false.
        if (reloadOnDataBoxChanged || e.getType() == DataBoxEvent.ELEMENTS_CLEARED) {
            reload();
        }
    }

    /**
     * A function will be invoked when mouse was moved on node in the CalraliaJ Component.
     * @param e the mouse evnet object.
     * @return true if the node will be active by the mouse moved.
     */
    protected boolean mouseMove(MouseEvent e) {
        return true;
    }

    /**
     * A function will be invoked when mouse was over on node in the CalraliaJ Component.
     * @param e the mouse evnet object.
     * @return true if the node will be active by the mouse over.
     */
    protected boolean mouseOver(MouseEvent e) {
        return true;
    }

    /**
     * Method will be invoked when mouse was moved on node in the CalraliaJ Component.
     * @param e the mouse evnet object.
     */
    protected void handleMouseMove(MouseEvent e) {
        // While a center target is set, the mouse does not move the control point, so the target
        // keeps steering.
        if (!hasCenterTarget) {
            updateMousePoint(e);
        }
        active = mouseMove(e);
    }

    /**
     * Method will be invoked when mouse was over one node in the CalraliaJ Component.
     * @param e the mouse evnet object.
     */
    protected void handleMouseOver(MouseEvent e) {
        if (!hasCenterTarget) {
            updateMousePoint(e);
        }
        active = mouseOver(e);
    }

    private void updateMousePoint(MouseEvent e) {
        controlPoint = getNetwork().getLogicalPoint(e.getPoint());
    }

    /**
     * Method will be invoked when mouse was out of canvas.
     * @param e the mouse evnet object.
     */
    protected void handleRollOut(MouseEvent e) {
        active = false;
    }

    /**
     * Method will be invoked when canvas was resized.
     * @param e the component evnet object.
     */
    protected void handleResize(ComponentEvent e) {
        if (!updateLayoutRectOnResized) return;
        // Changes of 2 pixels or less in both dimensions are ignored to avoid relaying out on tiny
        // resizes.
        if (Math.abs(network.getCanvas().getWidth() - lastWidth) <= 2 && Math.abs(network.getCanvas().getHeight() - lastHeight) <= 2) {
            return;
        }
        updateLayoutRect();
    }


    /**
     * Method will be invoked when networkProperty was changed.
     * @param e the property change evnet object.
     */
    protected void handleNetworkPropertyChange(PropertyChangeEvent e) {
        if ("databox".equals(e.getPropertyName())) {
            // Listeners move from the old databox to the new one before reloading, so events from
            // the old box stop reaching this layouter.
            box.removeDataBoxListener(dataBoxListener);
            box.getSelectionModel().removeDataBoxSelectionListener(selectionListener);
            box = network.getDataBox();
            box.addDataBoxListener(dataBoxListener);
            box.getSelectionModel().addDataBoxSelectionListener(selectionListener);
            reload();
        }
    }


    /**
     * Method will be invoked when network's zoom was changed in the CalraliaJ Component.
     * @param oldZoom the old network zoom.
     * @param newZoom the new network zoom.
     */
    protected void handleNetworkZoomChange(double oldZoom, double newZoom) {
        // After a zoom the old logical mouse point no longer fits the new layout rect, so it is
        // dropped until the mouse moves again, or rebuilt for a pending center target.
        controlPoint = null;
        updateLayoutRect();
        if (hasCenterTarget && centerNodeStruct != null) {
            controlPoint = createControlPoint(centerNodeStruct.element);
        }
    }

    private void sortNodesByDepth() {
        // Nodes are ordered from smallest to largest z, so the node at index 0 is placed lowest in
        // the layers.
        Collections.sort(nodeStructs, nodeComparator);
        int count = nodeStructs.size();
        for (int i = 0; i < count; i++) {
            NodeStruct nodeStruct = (NodeStruct) nodeStructs.get(i);
            Element node = nodeStruct.element;
            // Removing then inserting at index i moves each node to its depth position;
            // fireIndexChanged lets views repaint in the new order.
            box.getLayers().remove(node);
            box.getLayers().add(i, node);
            box.fireIndexChanged(node);
            updateNode(node, i, count, nodeStruct.scale);
        }
    }


    /**
     * Method will be invoked for each auto layoutable node.
     * You can override it to custom animation infomation.
     * @param element the element to update.
     * @param index the element layser's index.
     * @param count the element's animation count.
     * @param scale the element's scale number.
     */
    protected void updateNode(Element element, int index, int count, double scale) {
    }

    private void stepAnimation() {
        // No work is done while the target is centered or the canvas is not on screen.
        if (centered || !network.getCanvas().isShowing()) return;
        // Once the target is close enough to the front of the sphere, centering ends and rotation
        // stops until something clears the centered flag.
        if (hasCenterTarget && centerNodeStruct != null) {
            boolean atCenter = isAtCenter(centerNodeStruct.element, centerNodeStruct.scale, centerNodeStruct.x, centerNodeStruct.y, centerNodeStruct.z);
            if (atCenter) {
                centered = true;
                hasCenterTarget = false;
                centerNodeStruct = null;
                return;
            }
        }
        double speedX;
        double speedY;
        if (!centered && (active || hasCenterTarget) && controlPoint != null) {
            if (!isElliptical()) {
                // The mouse offset from the center sets the rotation angles in degrees per tick: a
                // point one radius above the center gives speedX = moveSpeed.
                speedX = (centerY - controlPoint.getY()) / radius * moveSpeed;
                speedY = (controlPoint.getX() - centerX) / radius * moveSpeed;
            } else {
                // In elliptical mode both axes are divided by half the layout height, not by
                // radius.
                speedX = (centerY - controlPoint.getY()) / (layoutRect.getHeight() / 2) * moveSpeed;
                speedY = (controlPoint.getX() - centerX) / (layoutRect.getHeight() / 2) * moveSpeed;
            }
        } else {
            // With no mouse control or center target, the last velocity decays geometrically: with
            // ceaseRate 0.9 a speed of 1 falls to 0.9, 0.81, and so on.
            speedX = velocityX * ceaseRate;
            speedY = velocityY * ceaseRate;
        }
        velocityX = speedX;
        velocityY = speedY;

        // Rotation stops once both speeds are at or below ceaseLimit; with rate 0.9 and limit 0.01
        // that is after about 44 ticks from speed 1.
        if (Math.abs(speedX) > ceaseLimit || Math.abs(speedY) > ceaseLimit) {
            double angleZ = 0;
            applyRotation(speedX, speedY, angleZ);
        }
    }

    /**
     * Returns whether the element is in the layout rect center.
     * @param element the element to test.
     * @param scale the element's scale number.
     * @param x the element's x value as 3D presentation.
     * @param y the element's y value as 3D presentation.
     * @param z the element's z value as 3D presentation.
     * @return true if the element is in the layout rect center.
     */
    protected boolean isAtCenter(Element element, double scale, double x, double y, double z) {
        double moveSpeed = getMoveSpeed();
        // A non-positive speed could never move the node, so it is treated as already centered.
        if (moveSpeed <= 0) return true;
        // The threshold is 10/moveSpeed clamped to [2, 20]; moveSpeed 1 gives 10, so the node must
        // lie about ten times farther toward -z than away from the axis.
        double z2r = 10 / moveSpeed;
        if (z2r > 20) {
            z2r = 20;
        } else if (z2r < 2) {
            z2r = 2;
        }
        // Negative z is the front, where perspective enlarges nodes; a node exactly on the axis
        // divides by zero and gives an infinite or NaN ratio.
        double atCenter = -z / Math.sqrt(x * x + y * y);
        return atCenter > z2r;
    }

    /**
     * Returns the node count will be applied by CloudLayout.
     * @return the node count will be applied by CloudLayout.
     */
    public int size() {
        return nodeStructs.size();
    }

    /**
     * Make the element centered in the layout rect.
     * @param element the element to be centered.
     */
    public void centerElement(Node element) {
        // A null or unlayoutable element clears centering and stops mouse-driven motion.
        if (element == null || !isLayoutable(element)) {
            hasCenterTarget = false;
            centered = false;
            active = false;
            controlPoint = null;
        } else {
            // Reselecting the node that is already centered does nothing.
            if (centerNodeStruct != null && element.equals(centerNodeStruct.element)) {
                if (centered) return;
            }
            for (int i = 0; i < nodeStructs.size(); i++) {
                NodeStruct nodeStruct = (NodeStruct) nodeStructs.get(i);
                // The loop does not break; if the same element appears more than once the last
                // match wins.
                if (element.equals(nodeStruct.element)) {
                    hasCenterTarget = true;
                    centered = false;
                    active = true;
                    centerNodeStruct = nodeStruct;
                    controlPoint = createControlPoint(centerNodeStruct.element);
                }
            }
        }
    }

    /**
     * It will be invoked when centerElement method was called.
     * @param element the element to be centered.
     * @return a Point2D used to create a control point object to control the element.
     */
    protected Point2D createControlPoint(Element element) {
        Point nodePoint = element.getCenterLocation();
        Rectangle layoutRect = getLayoutRect();
        double centerX = layoutRect.getCenterX();
        double centerY = layoutRect.getCenterY();
        // The control point is set far out in the node's direction from the center, at distance
        // width+height, so the drive speed stays strong until the node reaches the front.
        double angle = Math.atan2(nodePoint.getY() - centerY, nodePoint.getX() - centerX);
        double distance = layoutRect.getWidth() + layoutRect.getHeight();
        return new Point2D.Double(
                centerX + distance * Math.cos(angle),
                centerY + distance * Math.sin(angle));
    }

    /**
     * NodeStruct is a struct that stores an element and its position.
     */
    class NodeStruct {
        double x;
        double y;
        double z;
        double scale;

        Element element;
    }

}
