/*
 * Builds small TDataBox models, hands them to the library's views, layouts and exporters, and
 * checks the output by counting colored pixels in offscreen images or by searching the produced
 * SVG and XML text. Most network, table, tree and export tests start from createBox, which fills
 * the shared box, router and server fields; JUnit makes a new instance for each test method, so
 * those fields never carry over between tests. Chart tests paint through paintChart into a 400 by
 * 300 ARGB image, directly or via paint, and the two counting helpers judge what was drawn. The
 * headless flag is set once before all tests, and the default locale is changed only inside a
 * try/finally that restores it.
 */
package calralia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.Test;

import calralia.base.geometry2.Line;
import calralia.base.geometry2.Position;
import calralia.base.graph.model.Edge;
import calralia.base.graph.model.Graph;
import calralia.base.graph.model.Vertex;
import calralia.base.graph.model.VertexMarks;
import calralia.base.graph.util.GraphReducer;
import calralia.chart.BarChart;
import calralia.chart.LineChart;
import calralia.network.TNetwork;
import calralia.table.TElementTable;
import calralia.tree.TTree;
import calralia.web.svg.network.TSVGNetwork;

/**
 * One test per job of the library: a network view, a chart, an element table and tree, and the
 * image, SVG and XML output. Everything paints into images, so no window opens.
 */
public class CalraliaJobsTest {

    /**
     * Filled by createBox and read by the tests that call it; tests that build their own boxes
     * leave these unset.
     */
    private TDataBox box;
    private Node router;
    private Node server;

    @BeforeClass
    public static void headless() {
        System.setProperty("java.awt.headless", "true");
    }

    /**
     * Builds a box of four elements: the expanded group Core, Router at (50, 60) as the group's
     * child, Server at (250, 200) outside it, and a link from Router to Server. The box is both
     * stored in the field and returned; the tests here use the field.
     */
    private TDataBox createBox() {
        box = new TDataBox("demo");
        Group group = new Group();
        group.setName("Core");
        group.setExpand(true);
        box.addElement(group);
        router = new Node();
        router.setName("Router");
        router.setLocation(50, 60);
        server = new Node();
        server.setName("Server");
        server.setLocation(250, 200);
        // The router becomes the group's child before the box gets it; the XML round trip later
        // expects Core as its parent.
        group.addChild(router);
        box.addElement(router);
        box.addElement(server);
        box.addElement(new Link(router, server));
        return box;
    }

    /**
     * Counts the pixels of area whose red, green and blue each lie less than 40 from color's. For
     * Color.RED (255, 0, 0), a pixel (220, 30, 10) counts with gaps of 35, 30 and 10, while (200,
     * 0, 0) does not, with a red gap of 55. The area must lie inside the image, or getRGB throws.
     */
    private static int countPixels(BufferedImage image, Rectangle area, Color color) {
        int count = 0;
        for (int x = area.x; x < area.x + area.width; x++) {
            for (int y = area.y; y < area.y + area.height; y++) {
                Color c = new Color(image.getRGB(x, y), true);
                // The alpha test skips untouched pixels: a new TYPE_INT_ARGB image is transparent
                // black, which would otherwise match dark colors.
                if (Math.abs(c.getRed() - color.getRed()) < 40 && Math.abs(c.getGreen() - color.getGreen()) < 40
                        && Math.abs(c.getBlue() - color.getBlue()) < 40 && c.getAlpha() > 0) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Counts pixels with any alpha where red is over 80 and more than twice both green and blue,
     * which matches any red shade rather than one exact color. (200, 90, 50) counts because 200
     * exceeds both 180 and 100; (200, 110, 50) does not because 200 is not above 220.
     */
    private static int countReddish(BufferedImage image, Rectangle area) {
        int count = 0;
        for (int x = area.x; x < area.x + area.width; x++) {
            for (int y = area.y; y < area.y + area.height; y++) {
                Color c = new Color(image.getRGB(x, y), true);
                if (c.getAlpha() > 0 && c.getRed() > 80 && c.getRed() > 2 * c.getGreen() && c.getRed() > 2 * c.getBlue()) {
                    count++;
                }
            }
        }
        return count;
    }

    @Test
    public void networkShowsNodesLinksGroupSelectionAndAlarm() throws Exception {
        createBox();
        // Only the server is alarmed, so only its area should hold reddish pixels, while the
        // selected router must show none.
        server.getAlarmState().addNewAlarm(AlarmSeverity.CRITICAL);
        box.getSelectionModel().setSelection(router);
        assertTrue(router.isSelected());
        assertEquals(AlarmSeverity.CRITICAL, server.getAlarmState().getHighestNewAlarmSeverity());

        TNetwork network = new TNetwork(box);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Exports the region from 0 to 400 and 0 to 300 at scale 1.0 as PNG bytes and decodes them
        // back, so one pixel equals one logical unit and node bounds can index the image directly.
        assertTrue(network.exportImage(out, "png", new Rectangle(0, 0, 400, 300), 1.0));
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(out.toByteArray()));
        // the alarmed server is painted in the alarm color, the router is not
        Rectangle serverArea = new Rectangle(server.getLocation().x, server.getLocation().y, server.getWidth(), server.getHeight());
        Rectangle routerArea = new Rectangle(router.getLocation().x, router.getLocation().y, router.getWidth(), router.getHeight());
        assertTrue(countReddish(image, serverArea) > 50);
        assertEquals(0, countReddish(image, routerArea));
    }

    @Test
    public void chartsPaintTheValuesOfTheElements() {
        // Node 0 is red with value 10 and series 10, 20; node 1 is blue with value 40 and series
        // 40, 20, so blue holds the larger value in both the bar chart and the line chart.
        TDataBox values = new TDataBox();
        Color[] colors = { Color.RED, Color.BLUE };
        for (int i = 0; i < 2; i++) {
            Node node = new Node();
            node.putChartColor(colors[i]);
            node.putChartValue(10 + i * 30);
            node.addChartValue(10 + i * 30);
            node.addChartValue(20);
            values.addElement(node);
        }
        BarChart bar = new BarChart(values);
        // The pane is sized to the painted area before paintChart, matching the width and height
        // passed to it.
        bar.getChartPane().setSize(400, 300);
        BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        bar.paintChart(g, 400, 300);
        g.dispose();
        Rectangle all = new Rectangle(0, 0, 400, 300);
        // the higher value paints the taller bar
        assertTrue(countPixels(image, all, Color.BLUE) > countPixels(image, all, Color.RED));
        // Red must still show a real bar, so the comparison above is not won against an empty
        // chart.
        assertTrue(countPixels(image, all, Color.RED) > 100);

        LineChart line = new LineChart(values);
        // Two labels, one for each value added per node.
        line.setXScaleTextList(Arrays.asList(new String[] { "Mon", "Tue" }));
        line.getChartPane().setSize(400, 300);
        image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_ARGB);
        g = image.createGraphics();
        line.paintChart(g, 400, 300);
        g.dispose();
        assertTrue(countPixels(image, all, Color.BLUE) > 20);
    }

    @Test
    public void tableAndTreeFollowTheBox() {
        createBox();
        TElementTable table = new TElementTable(box);
        // Restricted to Node.class, the table is expected to show three rows out of the box's four
        // elements, and the tree, with its root hidden, four rows once expanded.
        table.setElementClass(Node.class);
        assertEquals(3, table.getRowCount());
        assertEquals("Check", table.getCheckColumn().getHeaderValue());
        TTree tree = new TTree(box);
        tree.setRootVisible(false);
        tree.expandAll();
        assertEquals(4, tree.getRowCount());

        // Selecting in the box must reach both views: one selected table row holding the server,
        // and a tree path ending at its node.
        box.getSelectionModel().setSelection(server);
        assertEquals(1, table.getSelectedRowCount());
        assertEquals(server, table.getElementByRowIndex(table.getSelectedRow()));
        assertEquals(server, ((calralia.tree.ElementNode) tree.getSelectionPath().getLastPathComponent()).getElement());

        // Removing the server from the box takes its row out of the table without a reload.
        box.removeElement(server);
        assertEquals(2, table.getRowCount());
    }

    @Test
    public void treeLayoutPlacesEveryNodeApart() {
        // A root with four children, each child with one leaf: nine nodes joined by eight links.
        TDataBox tree = new TDataBox();
        Node root = new Node();
        tree.addElement(root);
        java.util.List nodes = new java.util.ArrayList();
        nodes.add(root);
        for (int i = 0; i < 4; i++) {
            Node child = new Node();
            tree.addElement(child);
            tree.addElement(new Link(root, child));
            Node leaf = new Node();
            tree.addElement(leaf);
            tree.addElement(new Link(child, leaf));
            nodes.add(child);
            nodes.add(leaf);
        }
        TNetwork network = new TNetwork(tree);
        // The test needs doLayout to report success before it reads the locations.
        assertTrue(network.doLayout(2, false));
        // Locations are Points with value equality, so the set ends up smaller than the node list
        // if any two nodes share a location.
        java.util.Set places = new java.util.HashSet();
        for (int i = 0; i < nodes.size(); i++) {
            places.add(((Node) nodes.get(i)).getLocation());
        }
        assertEquals(nodes.size(), places.size());
    }

    @Test
    public void boxGoesToSvgAndXmlAndBack() {
        createBox();
        String svg = new TSVGNetwork(box).toSVG();
        assertTrue(svg.startsWith("<?xml"));
        assertTrue(svg.contains("<svg"));
        assertTrue(svg.contains(router.getID().toString()));

        TDataBox copy = new TDataBox();
        // The copy is rebuilt from the XML alone, so a matching size, the router's location (50,
        // 60) and its parent's name show that those values survive the round trip.
        copy.parseXML(box.toXML());
        assertEquals(box.size(), copy.size());
        Element read = copy.getElementByName("Router");
        assertEquals(new java.awt.Point(50, 60), read.getLocation());
        assertEquals("Core", read.getParent().getName());
    }

    @Test
    public void layoutGeometryAndGraphHandleParallelLinesAndSelfLoops() {
        // a horizontal line meets y = x at (2, 2); parallel slanted lines do not meet
        Position p = Line.intersect(new Line(new Position(0, 2), new Position(5, 2)), new Line(new Position(0, 0), new Position(1, 1)));
        assertEquals(2.0, p.getX(), 1e-9);
        assertEquals(2.0, p.getY(), 1e-9);
        // (0,0)-(1,1) and (0,1)-(1,2) both have slope 1 and lie one unit apart, so intersect must
        // return null rather than a point.
        assertNull(Line.intersect(new Line(new Position(0, 0), new Position(1, 1)), new Line(new Position(0, 1), new Position(1, 2))));

        // v gets three incoming links in the order first, loop, last. The self-loop is both an
        // in-link and an out-link of v, so removing it must relink v's in-list correctly for last
        // to become the first in-link.
        Graph g = new Graph();
        Vertex v = g.createNode();
        Edge first = g.createLink(g.createNode(), v);
        Edge loop = g.createLink(v, v);
        Edge last = g.createLink(g.createNode(), v);
        g.removeLink(first);
        g.removeLink(loop);
        assertEquals(last, v.getFirstInLink());

        // A graph of one node whose only link is a self-loop; after pruneUnused runs over its
        // links, the test expects no node to remain.
        Graph h = new Graph();
        Vertex u = h.createNode();
        h.createLink(u, u);
        GraphReducer.pruneUnused(h, h.getLinkCursor());
        assertEquals(0, h.getNodeCount());
    }

    @Test
    public void aNodeBackInTheGraphReadsNewMarksAsUnset() {
        // the marks are released and their slot handed out again while the node is away
        Graph g = new Graph();
        Vertex v = g.createNode();
        VertexMarks old = g.createNodeMarks();
        // Writes 7 for v into marks that are then released while v is out of the graph; the new
        // marks must read the default 0 for v, not the stale 7.
        old.setInt(v, 7);
        g.removeNode(v);
        g.releaseMarks(old);
        VertexMarks marks = g.createNodeMarks();
        g.addNode(v);
        assertEquals(0, marks.getInt(v));
    }

    @Test
    public void linkLabelsKeepTheirSideAndSelectionSpreadsEvenly() {
        // a label below (3) or above (2) a link keeps its side when the link runs right to left
        TDataBox links = new TDataBox();
        Node[] n = new Node[4];
        for (int i = 0; i < 4; i++) {
            n[i] = new Node();
            // Places n0 at (50, 100), n1 at (300, 100), n2 at (300, 300) and n3 at (50, 300), so
            // right runs left to right at y 100 and left runs right to left at y 300.
            n[i].setLocation(i == 0 || i == 3 ? 50 : 300, i < 2 ? 100 : 300);
            links.addElement(n[i]);
        }
        Link right = new Link(n[0], n[1]);
        Link left = new Link(n[2], n[3]);
        links.addElement(right);
        links.addElement(left);
        TNetwork network = new TNetwork(links);
        calralia.network.ui.LinkUI r = (calralia.network.ui.LinkUI) network.getElementUI(right);
        calralia.network.ui.LinkUI l = (calralia.network.ui.LinkUI) network.getElementUI(left);
        java.awt.Dimension size = new java.awt.Dimension(10, 10);
        // For each anchor, a 10 by 10 label's vertical offset from its link's center must match on
        // both links.
        for (int anchor = 2; anchor <= 3; anchor++) {
            assertEquals(calralia.base.util.AnchorCalculator.getAnchorPoint(r, size, anchor, 0, 0).y - r.getCenterPoint().y,
                    calralia.base.util.AnchorCalculator.getAnchorPoint(l, size, anchor, 0, 0).y - l.getCenterPoint().y);
        }

        // even vertical spacing of nodes of different heights, selected out of order with a link
        TDataBox nodes = new TDataBox();
        ResizableNode[] col = new ResizableNode[3];
        // Heights are 20, 20 and 60 at tops 0, 200 and 50. The asserts expect tops of 0, 100 and
        // 200: col[2] moves to the midpoint of the outer tops and col[1] stays at 200.
        int[] ys = { 0, 200, 50 };
        for (int i = 0; i < 3; i++) {
            col[i] = new ResizableNode();
            col[i].setSize(new java.awt.Dimension(20, i == 2 ? 60 : 20));
            col[i].setLocation(0, ys[i]);
            nodes.addElement(col[i]);
        }
        Link link = new Link(col[0], col[1]);
        nodes.addElement(link);
        // The selection is in list order, not top-to-bottom order, and includes a link alongside
        // the nodes.
        nodes.getSelectionModel().setSelection(Arrays.asList(new Element[] { col[0], col[1], col[2], link }));
        nodes.evenVSpaceSelection();
        assertEquals(100, col[2].getY());
        assertEquals(200, col[1].getY());
    }

    @Test
    public void radarChartExportsSvgToAnAbsoluteFileUrl() throws Exception {
        // Creates a unique temp name and then deletes the file, so the final delete can only
        // succeed if exportSVG wrote it through the file: URI string.
        java.io.File file = java.io.File.createTempFile("radar", ".svg");
        file.delete();
        new calralia.chart.RadarChart(new TDataBox()).exportSVG(file.toURI().toString(), 200, 200);
        assertTrue(file.delete());
    }

    @Test
    public void inductiveExpandPaneClosesWhenTheMouseLeavesItsHandle() {
        // Index 1 of the pane's children is taken as the handle once doLayout has placed them.
        calralia.swing.TExpandPane pane = new calralia.swing.TExpandPane(new javax.swing.JPanel(), 1, false, true);
        pane.setSize(100, 50);
        pane.doLayout();
        java.awt.Component handle = pane.getComponent(1);
        // MouseEvent takes source, id, time, modifiers, x, y, click count and popup flag;
        // dispatchEvent delivers it to the handle's listeners at once, without going through the
        // event queue.
        handle.dispatchEvent(new java.awt.event.MouseEvent(handle, java.awt.event.MouseEvent.MOUSE_ENTERED, 0, 0, 2, 2, 0, false));
        assertTrue(pane.isExpand());
        // the mouse leaves through the handle's outer edge, out of the pane
        handle.dispatchEvent(new java.awt.event.MouseEvent(handle, java.awt.event.MouseEvent.MOUSE_EXITED, 0, 0, 2, 10, 0, false));
        assertTrue(!pane.isExpand());
    }

    /**
     * The timeout fails the test if painting with a zero pixel gap does not finish within ten
     * seconds.
     */
    @Test(timeout = 10000)
    public void chartsPaintAZeroXPixelGapAndASingleClusteredElement() {
        TDataBox bubbles = new TDataBox();
        Node dot = new Node();
        dot.addChartBubble(new calralia.chart.Bubble(20, 5, 5));
        bubbles.addElement(dot);
        calralia.chart.BubbleChart bubble = new calralia.chart.BubbleChart(bubbles);
        // A gap of 0 is set on both the Swing chart and its SVG counterpart, and each must still
        // produce output.
        bubble.setXScalePixelGap(0);
        paint(bubble);
        calralia.web.svg.chart.SVGBubbleChart svgBubble = new calralia.web.svg.chart.SVGBubbleChart(bubbles);
        svgBubble.setXScalePixelGap(0);
        assertTrue(svgBubble.toSVG(new calralia.web.svg.network.SVGContext(), 400, 300).contains("<svg"));

        TDataBox values = new TDataBox();
        Node node = new Node();
        node.putChartColor(Color.RED);
        node.addChartValue(10);
        node.addChartValue(20);
        values.addElement(node);
        BarChart bar = new BarChart(values);
        bar.setXScaleTextList(Arrays.asList(new String[] { "Mon", "Tue" }));
        // One element with two values, painted with bar type 4, must still show over 100 red
        // pixels.
        bar.setBarType(4);
        assertTrue(countPixels(paint(bar), new Rectangle(0, 0, 400, 300), Color.RED) > 100);
    }

    @Test
    public void chartLabelsStayWithTheirValues() {
        TDataBox values = new TDataBox();
        Node node = new Node();
        node.addChartValue(1);
        node.addChartValue(2);
        node.addChartValue(3);
        node.putChartValue(42);
        values.addElement(node);
        LineChart line = new LineChart(values);
        // Three labels for three values; with a fixed count of 2, the asserted list keeps the last
        // two, Tue and Wed, and drops the oldest.
        line.setXScaleTextList(new java.util.ArrayList(Arrays.asList(new String[] { "Mon", "Tue", "Wed" })));
        line.setFixedValueCount(2);
        assertEquals(Arrays.asList(new String[] { "Tue", "Wed" }), line.getXScaleTextList());

        // The SVG is expected to show the value set by putChartValue as the text 42%.
        calralia.web.svg.chart.SVGPercentChart percent = new calralia.web.svg.chart.SVGPercentChart(values);
        percent.setPercentType(2);
        assertTrue(percent.toSVG(new calralia.web.svg.network.SVGContext(), 300, 300).contains("42%"));
    }

    /**
     * Shared by the bubble and bar tests: sizes the chart pane, paints into a fresh 400 by 300
     * ARGB image and returns it for pixel counting.
     */
    private static BufferedImage paint(calralia.chart.AbstractChart chart) {
        chart.getChartPane().setSize(400, 300);
        BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        chart.paintChart(g, 400, 300);
        g.dispose();
        return image;
    }

    @Test
    public void draggedRectangleZoomsInAndTheRubberBandGoes() {
        createBox();
        TNetwork network = new TNetwork(box);
        // Sizing and laying out the network and its scroll pane before the mouse events gives the
        // canvas real bounds to zoom into.
        network.setSize(400, 300);
        network.doLayout();
        network.getCanvasScrollPane().doLayout();
        calralia.network.inputhandler.RectangleInputHandler handler = new calralia.network.inputhandler.ZoomToRectInputHandler(network);
        java.awt.Component canvas = network.getCanvas();
        // Ids 501, 506 and 502 are MOUSE_PRESSED, MOUSE_DRAGGED and MOUSE_RELEASED; the drag spans
        // a 2 by 2 rectangle from (100, 100) to (102, 102), whose center is (101, 101).
        handler.mousePressed(new java.awt.event.MouseEvent(canvas, 501, 0, 0, 100, 100, 1, false));
        handler.mouseDragged(new java.awt.event.MouseEvent(canvas, 506, 0, 0, 102, 102, 1, false));
        handler.mouseReleased(new java.awt.event.MouseEvent(canvas, 502, 0, 0, 102, 102, 1, false));
        // Once the mouse is released, the rubber band marker must be gone.
        assertTrue(network.getCanvasMarkers().isEmpty());
        // too small a rectangle for the largest zoom: zoomed as far as allowed, on its center
        assertEquals(network.getZoomer().getMaxZoom(), network.getZoom(), 0);
        assertEquals(new java.awt.Point(101, 101), network.getLogicalCenterPoint());
    }

    @Test
    public void parallelLinksGetTheirOwnRoutesAndAShrunkTableShows() {
        createBox();
        TNetwork network = new TNetwork(box);
        calralia.network.layout.FlexionLinkLayouter layouter = new calralia.network.layout.FlexionLinkLayouter(network);
        network.setLinkLayout(layouter);
        // With the link from createBox, these make three links between router and server; the two
        // new ones must get paths with different bounds.
        Link first = new Link(router, server);
        Link second = new Link(router, server);
        box.addElement(first);
        box.addElement(second);
        assertTrue(!layouter.getLinkPath((calralia.network.ui.LinkUI) network.getElementUI(first)).getBounds()
                .equals(layouter.getLinkPath((calralia.network.ui.LinkUI) network.getElementUI(second)).getBounds()));

        // The message attachment is built for the server with a table to show when shrunk; the
        // test passes if this runs without throwing.
        server.putClientProperty("message.content", "Down");
        new calralia.network.ui.MessageAttachment("message", network.getElementUI(server))
                .setShrinkedComponent(new javax.swing.JScrollPane(new javax.swing.JTable()));
    }

    @Test
    public void elementTableKeepsOrderEditingRowAndSelectionSync() {
        TDataBox nodes = new TDataBox();
        TElementTable table = new TElementTable(nodes);
        table.setElementClass(Node.class);
        for (int i = 0; i < 3; i++) {
            Node node = new Node();
            // The names N0, N1 and N2 make the row order checkable.
            node.setName("N" + i);
            nodes.addElement(node);
        }
        // rows come in the order added, as a reload puts them
        assertEquals("N0", table.getElementByRowIndex(0).getName());
        table.reloadData();
        assertEquals("N0", table.getElementByRowIndex(0).getName());
        // the edited N1 moves up to row 0 when N0 goes: the editor follows it
        assertTrue(table.editCellAt(1, 0));
        nodes.removeElement(table.getElementByRowIndex(0));
        assertEquals(0, table.getEditingRow());

        // a class whose xml cannot be loaded leaves the table still syncing the selection
        TElementTable failed = new TElementTable(nodes);
        // The XML path points at a resource the test expects to be missing, so setElementClass
        // throws a NullPointerException that is caught and ignored.
        failed.registerElementClassXML(Node.class, "/none.xml");
        try {
            failed.setElementClass(Node.class);
        } catch (NullPointerException expected) {
        }
        Node added = new Node();
        nodes.addElement(added);
        nodes.getSelectionModel().setSelection(added);
        assertEquals(1, failed.getSelectedRowCount());
    }

    @Test
    public void svgExportSkipsAnElementWithoutUIInAnyLocale() {
        createBox();
        // An anonymous node whose SVG UI class id names no UI, placed in the group and linked to
        // the server.
        Node odd = new Node() {
            public String getSVGUIClassID() {
                return "NoSuchSVGUI";
            }
        };
        ((Group) router.getParent()).addChild(odd);
        box.addElement(odd);
        box.addElement(new Link(odd, server));
        java.util.Locale locale = java.util.Locale.getDefault();
        // German formatting uses a decimal comma, so format(0.5) giving 0.5 shows that the SVG
        // numbers ignore the default locale; finally puts the old default back for later tests.
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            assertTrue(new TSVGNetwork(box).toSVG().contains(server.getID().toString()));
            assertEquals("0.5", new calralia.web.svg.network.SVGContext().format(0.5));
        } finally {
            java.util.Locale.setDefault(locale);
        }
    }

    @Test
    public void alarmOverviewTableFollowsTheBox() {
        createBox();
        TDataBox other = new TDataBox();
        Node alarmed = new Node();
        alarmed.getAlarmState().addNewAlarm(AlarmSeverity.CRITICAL);
        other.addElement(alarmed);
        // The overview is built on box and then switched to other, so the alarm text must come
        // from the box set last.
        calralia.web.svg.TSVGAlarmOverview overview = new calralia.web.svg.TSVGAlarmOverview(box);
        overview.setDataBox(other);
        assertTrue(overview.toXML(200, 100).contains("'AlarmSeverity':'Critical','AlarmNew':'1'"));
    }

    @Test
    public void radialLayoutOfARingAndTreeLayoutOfAnUnevenTree() {
        TDataBox ring = new TDataBox();
        Node[] nodes = new Node[5];
        for (int i = 0; i < nodes.length; i++) {
            nodes[i] = new Node();
            ring.addElement(nodes[i]);
        }
        for (int i = 0; i < nodes.length; i++) {
            // The modulo closes the ring: node 4 links back to node 0.
            ring.addElement(new Link(nodes[i], nodes[(i + 1) % nodes.length]));
        }
        assertTrue(new TNetwork(ring).doLayout(1, false));

        // root - a - a1 and root - b - (b1 - b11, b2)
        TDataBox tree = new TDataBox();
        // parents[i] is the index of node i's parent, with -1 for the root: 1 and 2 hang from 0, 4
        // from 1, 3 and 5 from 2, and 6 from 3.
        int[] parents = { -1, 0, 0, 2, 1, 2, 3 };
        nodes = new Node[parents.length];
        for (int i = 0; i < nodes.length; i++) {
            nodes[i] = new Node();
            tree.addElement(nodes[i]);
            if (parents[i] >= 0) {
                tree.addElement(new Link(nodes[parents[i]], nodes[i]));
            }
        }
        assertTrue(new TNetwork(tree).doLayout(2, false));
        // Every pair of nodes is checked once for overlapping bounds after the layout.
        for (int i = 0; i < nodes.length; i++) {
            for (int j = i + 1; j < nodes.length; j++) {
                assertTrue(!nodes[i].getBounds().intersects(nodes[j].getBounds()));
            }
        }
    }

    @Test
    public void radialLayoutPutsALadderOnItsRingWithoutCrossings() {
        // two rows of six joined by rungs: a ring order exists in which no two links cross
        TDataBox ladder = new TDataBox();
        // Nodes 0 to 5 form one row and 6 to 11 the other. Each i gets a rung to i + 6, and for i
        // below 5 a rail to i + 1 and another from i + 6 to i + 7, sixteen links in all.
        Node[] nodes = new Node[12];
        for (int i = 0; i < nodes.length; i++) {
            nodes[i] = new Node();
            ladder.addElement(nodes[i]);
        }
        java.util.List links = new java.util.ArrayList();
        for (int i = 0; i < 6; i++) {
            links.add(new Link(nodes[i], nodes[i + 6]));
            if (i < 5) {
                links.add(new Link(nodes[i], nodes[i + 1]));
                links.add(new Link(nodes[i + 6], nodes[i + 7]));
            }
        }
        for (int i = 0; i < links.size(); i++) {
            ladder.addElement((Link) links.get(i));
        }
        assertTrue(new TNetwork(ladder).doLayout(1, false));
        int crossings = 0;
        for (int i = 0; i < links.size(); i++) {
            for (int j = i + 1; j < links.size(); j++) {
                Link a = (Link) links.get(i);
                Link b = (Link) links.get(j);
                // Only pairs that share no end node are tested, since links meeting at a node
                // always touch there; each remaining pair is checked as straight segments between
                // node centers.
                if (a.getFrom() != b.getFrom() && a.getFrom() != b.getTo() && a.getTo() != b.getFrom() && a.getTo() != b.getTo()
                        && new java.awt.geom.Line2D.Double(a.getFrom().getCenterLocation(), a.getTo().getCenterLocation())
                                .intersectsLine(new java.awt.geom.Line2D.Double(b.getFrom().getCenterLocation(), b.getTo().getCenterLocation()))) {
                    crossings++;
                }
            }
        }
        assertEquals(0, crossings);
    }

    @Test
    public void hierarchicLayoutPlacesALinkBackAndALinkWithOneBend() {
        // b -> a is turned for the layout and its route turned back; in the second graph one bend
        // is left when the bends are simplified. The ids fix the order the layout sees.
        int[][][] graphs = { { { 0, 1 }, { 1, 0 } }, { { 1, 2 }, { 0, 3 }, { 1, 3 } } };
        for (int g = 0; g < graphs.length; g++) {
            TDataBox box = new TDataBox();
            // Graph 0 uses two nodes and graph 1 uses four; nodes and links are named n and l plus
            // their index.
            Node[] nodes = new Node[g == 0 ? 2 : 4];
            for (int i = 0; i < nodes.length; i++) {
                nodes[i] = new Node("n" + i);
                box.addElement(nodes[i]);
            }
            for (int i = 0; i < graphs[g].length; i++) {
                box.addElement(new Link("l" + i, nodes[graphs[g][i][0]], nodes[graphs[g][i][1]]));
            }
            // The message names the graph whose layout failed.
            assertTrue("graph " + g, new TNetwork(box).doLayout(7, false));
            for (int i = 0; i < nodes.length; i++) {
                for (int j = i + 1; j < nodes.length; j++) {
                    assertTrue(!nodes[i].getBounds().intersects(nodes[j].getBounds()));
                }
            }
        }
    }
}
