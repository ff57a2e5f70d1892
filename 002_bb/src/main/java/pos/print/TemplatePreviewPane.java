/*
 * Renders the design pane's print template filled with order data, for on-screen preview, printing
 * and PNG export. Each time the panel is shown, or setVO is called, updateData copies the design
 * data box into a private box through XML. installData then evaluates each element's name
 * expression against the order, grows every table by one row of cells per collection item and
 * pushes later elements down. adjustBackground then sizes the shared page background to fit. The
 * canvas marker hides everything outside the page rectangle, and paintPrint and getImage render
 * the same canvas for printing or as an image.
 */
package pos.print;

import bb.common.RunningAccountOrderItemPK;
import bb.common.RunningAccountOrderItemVO;
import bb.common.RunningAccountOrderVO;
import bb.gui.ClientUtil;
import bb.gui.company.CompanySettingsUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.geom.Area;
import java.awt.image.BufferedImage;
import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

import calralia.Element;
import calralia.Follower;
import calralia.Grid;
import calralia.ResizableNode;
import calralia.TDataBox;
import calralia.CalraLiaUtil;
import calralia.Text;
import calralia.network.CanvasMarker;
import calralia.network.TNetwork;
import calralia.network.background.Background;
import calralia.network.background.ColorBackground;
import calralia.network.toolbar.BaseNetworkButton;

public class TemplatePreviewPane extends JPanel{

    /**
     * Holds the preview's own copies of the design elements; copyElements clears and refills it on
     * every update, so changes made here never reach the design network.
     */
    private TDataBox box = new TDataBox();

    private TNetwork network = new TNetwork(box);

    private TemplateDesignPane designPane = null;

    /**
     * Starts as the sample order from createVO, so the preview has data to show before any real
     * order is passed to setVO.
     */
    private RunningAccountOrderVO orderVO = createVO();

    /**
     * Paints the canvas background colour over the visible viewport minus the page rectangle, then
     * draws the page border, so only the page area looks printed.
     */
    private CanvasMarker marker = new CanvasMarker() {
        @Override public void mark(Graphics2D g2d) {

          Rectangle viewPortBounds = network.getCanvasScrollPane().getViewport().getBounds();
          // The viewport's bounds are in scroll pane coordinates; moving the rectangle to the view
          // position puts it in canvas coordinates, where the page bounds also live.
          viewPortBounds.setLocation(network.getCanvasScrollPane().getViewport().getViewPosition());

          Rectangle pageBounds = designPane.getPageBackground().getPageBounds();


          // Enlarging by one pixel keeps the fill off the column and row at x+width and y+height,
          // where draw(pageBounds) puts the right and bottom border lines.
          Rectangle newPageBounds = new Rectangle(pageBounds.x,pageBounds.y,pageBounds.width+1,pageBounds.height+1);

          g2d.setColor(network.getCanvas().getBackground());
          Area area = new Area(viewPortBounds);
          area.subtract(new Area(newPageBounds));
          g2d.fill(area);

          g2d.setColor(designPane.getPageBackground().getBorderColor());
          g2d.draw(pageBounds);
        }
    };

    public TemplatePreviewPane(TemplateDesignPane designPane){
        this.designPane = designPane;
        this.setLayout(new BorderLayout());
        add(network, BorderLayout.CENTER);
        network.setInteractionMode(null);
        network.setBackground(new ColorBackground(Color.white));
        network.addCanvasMarker(marker);

        JButton button = new BaseNetworkButton(network);
        button.setText(CompanySettingsUtil.getString("TemplatePreviewPane.TestImage"));
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                openImageInFile();
            }
        });
        network.getToolbar().add(button);

        // Rebuilding on each show makes the preview follow the design pane's current state; errors
        // are only printed, so a bad template does not stop the panel from showing.
        addComponentListener(new ComponentAdapter(){
            @Override
            public void componentShown(ComponentEvent e){
                try{
                    updateData();
                }catch(Exception ex){
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * The order is required: installData works on the elements copyElements just produced, and
     * adjustBackground must measure after rows are added and lower elements moved.
     */
    private void updateData() throws Exception{
        copyElements();                 //Copy elements from design network
        installData();
        adjustBackground();
    }

    /**
     * Install data into elements after copying elements from design pane
     */
    private void installData() throws Exception{

        //Install data into internal elements
        Iterator it = new ArrayList(box.getAllElements()).iterator();
        // The loop walks a copy of the element list because installElementName can remove an image
        // node from box during the pass.
        while(it.hasNext()){
            Element ele = (Element)it.next();
            // Grids are skipped here and handled in the header and body passes below.
            if(ele instanceof Grid){
                continue;
            }
            String format = ele.getMessageContent();
            installElementName(ele,format, this.orderVO,false);
        }

        //Install data into table headers
        it = box.iterator();
        while(it.hasNext()){
            Element ele = (Element)it.next();
            if(ele instanceof Grid){
                Grid grid = (Grid)ele;
                String format = grid.getMessageContent();
                // A grid with no host is the table itself; a name that is a single {path} yields
                // the raw property, e.g. the sample order's item set of ten, which is kept as the
                // table's user object for installTableRows.
                if(grid.getHost() == null){
                    //The table-level grid. Install the returned collection
                    String name = ele.getName();
                    ValueEvaluator eval = new ValueEvaluator(name,format,this.orderVO);
                    Object value = eval.evaluate();
                    if(value instanceof Collection){
                        grid.setUserObject(value);
                    }
                }else{
                    // Row 0 cells are headers and are evaluated against the order, not an item,
                    // setting only their display name.
                    if(grid.getRowIndex() == 0){
                        //Install table header cell names
                        installElementName(ele,format,this.orderVO,true);
                    }
                }
            }
        }

        //Install data into table body
        ArrayList<Grid> tables = new ArrayList();
        it = box.iterator();
        while(it.hasNext()){
            Element ele = (Element)it.next();
            if(ele instanceof Grid){
                Grid grid = (Grid)ele;
                if(grid.getHost() == null){
                    tables.add(grid);
                }
            }
        }

        //Sort these tables ascending by location Y
        Collections.sort(tables, new Comparator(){
            public int compare(Object o1,Object o2){
                Integer y1 = ((Element)o1).getLocation().y;
                Integer y2 = ((Element)o2).getLocation().y;
                return y1.compareTo(y2);
            }
        });

        // Going top to bottom means a table's push of the content below is applied before the
        // next, lower table computes its own baseline.
        for(Grid table:tables){
            installTableRows(table);
        }
    }

    private void installTableRows(Grid table) throws Exception{
        //All components below the table.
        int baseline = table.getLocation().y + table.getHeight();
        ArrayList<Element> belowElements = new ArrayList<Element>();
        Iterator it = box.iterator();
        while(it.hasNext()){
            Element ele = (Element)it.next();
            if(ele instanceof Grid){
                if(((Grid)ele).getHost() != null){
                    continue;
                }
            }
            // Only elements starting strictly below the table's bottom edge move; cells with a
            // host are left out because new rows are placed from the example cells' positions.
            if(ele.getLocation().y > baseline){
                belowElements.add(ele);
            }
        }

        //Cells of the table's first data row (row index 1).
        ArrayList<Grid> firstRowCells = new ArrayList<Grid>();
        Collection<Grid> followers = table.getAllFollowers();
        if(followers != null){
            for(Grid cell : followers){
                // Row 1 cells are the template for every data row; cells of any other row are
                // neither copied nor filled.
                if(cell.getRowIndex() == 1){
                    firstRowCells.add(cell);
                }
            }
        }

        ArrayList items = null;
        Object userObject = table.getUserObject();
        if(userObject instanceof Collection){
            new HashSet((Collection)userObject);
            Iterator iterator = ((Collection)userObject).iterator();
            items = new ArrayList();
            while(iterator.hasNext()){
                Object item = iterator.next();
                items.add(item);
            }
            //Update the first row cells
            if(items.size()>0){
                Object item = items.get(0);
                for(Grid cell : firstRowCells){
                    String format = cell.getMessageContent();
                    installElementName(cell,format, item,true);
                }
            }
        }

        //Create new row cells
        int movement = 0;

        int rowHeight = 0;
        // With no collection, or 0 or 1 items, no cells are added and movement stays 0.
        if(items != null && items.size()>1){
            for(int rowIndex = 1;rowIndex < items.size();rowIndex++){
                Object item = items.get(rowIndex);
                for(Grid exampleCell : firstRowCells){
                    Grid newCell = exampleCell.copy();
                    newCell.setHost(exampleCell.getHost());
                    String format = exampleCell.getMessageContent();
                    installElementName(newCell,format,item,true);

                    int x = exampleCell.getLocation().x;
                    // The row pitch is taken once, from the first example cell's height plus the
                    // table's bottom border, and used for every cell; e.g. height 20 and border 1
                    // give 21, so item 3's copies sit 63 below row 1.
                    if(rowHeight == 0){
                        rowHeight = exampleCell.getHeight() + table.getBorder().bottom;
                    }
                    int y = exampleCell.getLocation().y + rowHeight * rowIndex;
                    newCell.setLocation(x,y);
                    box.addElement(newCell);
                }

                // Every added row adds the full pitch except the last, which leaves out the
                // border; e.g. 10 items, pitch 21, border 1 give 8×21+20 = 188.
                if(rowIndex < items.size()-1){
                    movement += rowHeight;
                }else{
                    movement += rowHeight - table.getBorder().bottom;
                }
            }
        }

        //Move components below the table.
        if(movement > 0){
            if(!belowElements.isEmpty()){
                it = belowElements.iterator();
                while(it.hasNext()){
                    Element ele = (Element)it.next();
                    ele.setLocation(ele.getLocation().x,ele.getLocation().y+movement);
                }
            }
        }
    }

    /**
     * Evaluates the element's name as an expression against vo. An image node with a name gets the
     * value as image bytes, or is removed when the value is null. Table cells get the text as
     * display name, other elements as name, with "" when the value is null.
     */
    private void installElementName(Element ele,String format,Object vo, boolean isTableElement) throws Exception{
        String name = ele.getName();
        ValueEvaluator eval = new ValueEvaluator(name,format,vo);
        Object value = eval.evaluate();

        // The exact class test sends subclasses of ResizableNode down the text path.
        if(ele.getClass() == ResizableNode.class && name != null){
            if(value == null){
                box.removeElement(ele);
            }else{
                byte[] sign = (byte[])value;
                ImageIcon icon = ClientUtil.getImageIconFromByteArray(sign);
                CalraLiaUtil.registerImageIcon("sign", icon);
                ele.setImage("sign");
                // Clearing the name stops the expression text from showing as a label beside the
                // image.
                ele.setName("");
            }
            return;
        }

        if(value != null){
            // Table cells keep their expression in name and show the result through display name,
            // so row 1 cells can still be copied for later rows with the expression intact.
            if(isTableElement){
                ele.setDisplayName(value.toString());
            }else{
                ele.setName(value.toString());
            }
        }else{
            if(isTableElement){
                ele.setDisplayName("");
            }else{
                ele.setName("");
            }
        }
    }

    /**
     * Builds a sample order of ten items that differ only in item number and description; the
     * LinkedHashSet keeps them in insertion order, so rows come out 0 to 9.
     */
    private RunningAccountOrderVO createVO(){
        RunningAccountOrderVO vo = new RunningAccountOrderVO();
       
        vo.setRunningAccountOrderNumber("RT120001");
        vo.setSalesman("Harry Potter");

        LinkedHashSet<RunningAccountOrderItemVO> items = new LinkedHashSet();
        for(int i = 0;i < 10;i++){
            RunningAccountOrderItemVO item = new RunningAccountOrderItemVO();
            RunningAccountOrderItemPK pk = new RunningAccountOrderItemPK();
            pk.setRunningAccountOrderNumber(vo.getRunningAccountOrderNumber());
            pk.setRunningAccountOrderItemNumber(i+"");
            item.setPk(pk);
            item.setPartNumber("WTD-23-33");
            item.setDesc("THIS IS A BOOK " + i + " WITH A VERY VERY LONG NAME. Looks Good?");
            item.setQuantity(new BigDecimal(2));
            item.setPrice(new BigDecimal(12.48));
            item.setDiscount(new BigDecimal(0.11));
            item.setNetTotal(new BigDecimal(123.34));
            items.add(item);
        }
        vo.setRunningAccountOrderItems(items);
        return vo;
    }

    /**
     * Copy elements from design pane
     */
    private void copyElements(){
        
        // Clearing drops the previous preview, including rows added and the anchor text from the
        // last update.
        box.clear();
        TNetwork designNetwork = designPane.getNetwork();

        try{
            // The design background is detached only while serializing and is put back right
            // after, so it is left out of the XML the preview parses.
            Background oldBackground = designNetwork.getNetworkBackground();
            designNetwork.setBackground((Background) null);
            String xml = designNetwork.getDataBox().toXML();
            box.parseXML(xml);
            designNetwork.setBackground(oldBackground);
        }catch(Exception e){
            e.printStackTrace();
        }

        Iterator it = box.iterator();
        while(it.hasNext()){
            Element ele = (Element)it.next();
            // Selection, label colour, the message attachment and grid rendering are reset so the
            // preview shows only content, with grids fully transparent.
            ele.setSelected(false);
            ele.putLabelColor(Color.black);
            ele.removeAttachment("attachment.message");
            if(ele.getClass() == Grid.class){
                Grid grid = (Grid)ele;
                grid.putRenderAlpha(0.0F);
            }
            // The temporary empty name makes the second setName a real change, so the newly added
            // listener sees the current name at once.
            if(ele.getClass() == Follower.class){
                String name = ele.getName();
                ele.addPropertyChangeListener(new BarCodeChangeListener());
                ele.setName("");
                ele.setName(name);
            }
            if((ele).getClass() == ResizableNode.class){
                // Image nodes that have no image are hidden rather than drawn empty.
                if(ele.getImage() == null){
                    ele.setVisible(false);
                }
            }
        }
    }

    /**
     * Sets the page height to the lowest element bottom, at least 30; e.g. bottoms at 120 and 480
     * give 480. The page background belongs to the design pane, so its height changes there too.
     */
    private void adjustBackground(){
        int height = 0;
        Iterator it = box.iterator();
        while(it.hasNext()){
            Element ele = (Element)it.next();
            int elementPosition = ele.getLocation().y + ele.getHeight();
            height = Math.max(height,elementPosition);
        }

        height = Math.max(30, height);
        designPane.getPageBackground().setPageHeight(height);
        Text anchor = new Text();
        anchor.setName(" ");
        // A text element named with a single space sits 100 below the page, so the canvas content
        // reaches past the page bottom.
        anchor.setLocation(0,height + 100);
        box.addElement(anchor);
    }

    public void openImageInFile(){
        File file = getImageFile();
        ClientUtil.openFile(this,file.toURI().toString());
    }

    /**
     * Writes the current page image to a new temporary PNG and returns it, or null if creating or
     * saving the file fails.
     */
    public File getImageFile(){
        try{
            File file = File.createTempFile("pos","print.png");
            ClientUtil.saveImageToFile(getImageIcon(),file,"png");
            return file;
        }catch(Exception ex){
            ex.printStackTrace();
            return null;
        }
    }

    public ImageIcon getImageIcon(){
        return new ImageIcon(getImage());
    }

    /**
     * The image is one pixel smaller than the page bounds and shifted by x+1, y+1, so it covers
     * x+1 to x+width-1 and leaves out the border lines at the page edges.
     */
    public Image getImage(){
        Rectangle pageBounds = designPane.getPageBackground().getPageBounds();
        BufferedImage bi = new BufferedImage(pageBounds.width-1,pageBounds.height-1,BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = bi.createGraphics();
        g.translate(-pageBounds.x-1,-pageBounds.y-1);
        network.getCanvas().paint(g);
        g.dispose();
        return bi;
    }

    /**
     * Replaces the order and rebuilds the preview at once; errors go to the user through
     * showException, not only to the console.
     */
    public void setVO(RunningAccountOrderVO vo){
        this.orderVO = vo;
        try{
            updateData();
        }catch(Exception ex){
            ClientUtil.showException(this,ex);
        }
    }

    public RunningAccountOrderVO getVO(){
        return this.orderVO;
    }

    public TNetwork getNetwork(){
        return this.network;
    }

    /**
     * The marker is taken off during printing so the mask and border are not printed, then put
     * back. The zoom stays at the given value after the call.
     */
    public void paintPrint(Graphics2D g2d, double zoom){
        network.removeCanvasMarker(marker);
        network.getZoomer().setZoom(zoom);
        network.getCanvas().print(g2d);
        network.addCanvasMarker(marker);
    }
}
