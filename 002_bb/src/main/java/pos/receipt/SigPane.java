/*
 * Signature capture widget. It shows a scaled preview of a GeneralPath over a texture image, plus
 * a button that opens a maximized, undecorated frame hosting a SigCanvasPane where the user draws.
 * The path is shared: SigCanvasPane appends to it through getPath, and resetCanvas swaps in an
 * empty one. While the board is showing, both buttons are disabled and the preview paints a hint;
 * closing the board re-enables them and repaints. createImage renders the path stretched into a
 * fixed-size ARGB image, or returns null when nothing has been drawn.
 */
package pos.receipt;

import bb.gui.ClientUtil;
import bb.gui.IconStore;
import bb.gui.ThemeManager;
import bb.gui.company.CompanySettingsUtil;

import free.FreeUtil;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import pos.PosUtil;

public class SigPane extends JPanel
{
   /**
    * Size used by createImage(): 100 by 40 pixels.
    */
   public static final int DEFAULT_IMAGE_WIDTH = 100;
   public static final int DEFAULT_IMAGE_HEIGHT = 40;
  
   private JButton btnImage = new JButton(IconStore.SIGNATURE_ICON);
   private JButton btnClear = new JButton(PosUtil.getImageIcon("delete.png"));
   
   private Color signColor = Color.black;
   private Color backgroundColor = Color.white;
   private int strokeWidth = 2;
   /**
    * Built once from strokeWidth. createImage's strokeWidth argument changes only the inset, not
    * this stroke.
    */
   private Stroke stroke = new BasicStroke(strokeWidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
   
   private GeneralPath path = new GeneralPath();
   private Dimension sreenSize = getToolkit().getScreenSize();
   
   private Image textureImage = PosUtil.getImage("sign_background1.jpg");
   private JFrame board = new JFrame();
   private boolean hasSign = false;
   private AbstractPaymentTab paymentTab=null;
   
   /**
    * Paints the texture stretched to the pane, then the hint while the board is showing, then the
    * path scaled to 90% of the best fit and centered.
    */
   private JPanel imagePane = new JPanel()
   {
      public void paint(Graphics g)
      {
         super.paint(g);
         Graphics2D g2d = (Graphics2D)g;
         g2d.drawImage(textureImage, 0, 0,this.getWidth(),this.getHeight(),null);
         if(board.isShowing()){
        	 paintSignNote(g);
         }
         g2d.setColor(signColor);
         g2d.setStroke(stroke);
        
         // Example: a 200x80 pane and 400x100 path bounds give scaleX 0.5 and scaleY 0.8, so the
         // scale is 0.5*0.9=0.45 and the shape becomes 180x45.
         AffineTransform aff = createAffineTransform();

         //Apply affine transform to the path
         Shape shape = aff.createTransformedShape(path);
         Rectangle rect = imagePane.getBounds();
         //translate the shape to the center of imagePane
         Rectangle2D shapeRect = shape.getBounds2D();

         // Moves the shape's bounding box so its center meets the pane's center. With the example
         // above and a shape x of 9, dx = 100 - 90 - 9 = 1.
         aff = AffineTransform.getTranslateInstance(
               rect.getWidth()/2 - shapeRect.getWidth()/2  - shape.getBounds2D().getX(), 
               rect.getHeight()/2 - shapeRect.getHeight()/2 -shape.getBounds2D().getY());

         shape = aff.createTransformedShape(shape);
         //draw shape on the imagePane
         g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
         g2d.draw(shape);   
      }
   };
   /**
    * Draws two prompt lines at 2/5 and 3/5 of this SigPane's own height, not the image pane's.
    */
   public void paintSignNote(Graphics g){
	   Graphics2D g2d = (Graphics2D)g;
       g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
       Font font       = FreeUtil.getFont18Bold();
       g2d.setColor(Color.white.brighter());   
       g2d.setFont(font);
       Rectangle rect = getBounds();
	   g2d.drawString(CompanySettingsUtil.getString("SigPane.Siging"),5,(int)rect.getHeight()*2/5);
	   g2d.drawString(CompanySettingsUtil.getString("SigPane.PressEntertoExit"),5,(int)rect.getHeight()*3/5);
   }
   private JComponent focusComponent = null;
   /**
    * Without a payment tab, Done only closes the board and no checkout is started.
    */
   public SigPane()
   {
      this(null,null);
   }      
   public SigPane(JComponent focusComponent,AbstractPaymentTab paymentTab)
   {
	   this.focusComponent=focusComponent;
	   this.paymentTab = paymentTab;
      setLayout(new BorderLayout());
      
      imagePane.setBackground(backgroundColor);
      
      JPanel sigButtonPane = new JPanel(new GridLayout(2, 1));
      sigButtonPane.add(btnImage);
      sigButtonPane.add(btnClear);
      btnImage.setToolTipText(CompanySettingsUtil.getString("SigPane.Signature"));
      btnClear.setToolTipText(CompanySettingsUtil.getString("SigPlusImg.ClearSignature"));
      
      add(imagePane, BorderLayout.CENTER);
      add(sigButtonPane, BorderLayout.EAST);
      btnImage.addActionListener(new ActionListener(){
 		public void actionPerformed(ActionEvent e) {
 			// The path is reset before opening, so each signature starts from an empty path.
 			resetCanvas();
 			getDrawingboard();
 		}
       });
      // Enter on the focused button does the same as a click.
      btnImage.addKeyListener(new KeyAdapter(){
    	public void keyPressed(KeyEvent e){
    		if(e.getKeyCode()==KeyEvent.VK_ENTER){
                resetCanvas();
                getDrawingboard();
    		}
    	}
      });
      btnImage.addFocusListener(new FocusAdapter(){
		public void focusGained(FocusEvent e) {
			btnImage.setBackground(ThemeManager.getReviewBackground());
		}public void focusLost(FocusEvent e) {
			btnImage.setBackground(btnClear.getBackground());
		}    	  
      });
      // Clearing resets the path and the hasSign flag together.
      btnClear.addActionListener(new ActionListener(){
  		public void actionPerformed(ActionEvent e) {
  			resetCanvas();
  			hasSign=false;
  		}
      });
      btnClear.addKeyListener(new KeyAdapter(){
      	public void keyPressed(KeyEvent e){
      		if(e.getKeyCode()==KeyEvent.VK_ENTER){
                  resetCanvas();
                  hasSign=false;
      		}
      	}
       });
      // These two listeners are added once and persist, unlike the per-opening close listener
      // added in getDrawingboard.
      board.addComponentListener(new ComponentAdapter(){
		public void componentShown(ComponentEvent e) {
			btnImage.setEnabled(false);
			btnClear.setEnabled(false);
		}
      });
      board.addWindowListener(new WindowAdapter(){
		public void windowClosed(WindowEvent e) {
			btnImage.setEnabled(true);
			btnClear.setEnabled(true);
		}
      });
   }
  /**
   * Every call replaces the SigCanvasPane on the board frame; its close listener removes itself
   * once it has run.
   */
  private void getDrawingboard(){
	   board.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
	   // setUndecorated is allowed only while the frame is not displayable. That holds on each
	   // call because the board is disposed on close, either by DISPOSE_ON_CLOSE or by Done.
	   board.setUndecorated(true);
	   board.setSize(600, 600);
	   board.setVisible(true);
	   board.setAlwaysOnTop(true);
	   board.setExtendedState(JFrame.MAXIMIZED_BOTH);
	   SigCanvasPane canvasPane=new SigCanvasPane(SigPane.this,board);
	   //When the SigCanvas has finished(have pushed the Button "Done"),do this actionPerformed
	   canvasPane.getSigCanvasBtnDone().addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				if(paymentTab!=null){
					// Checkout is queued to run after the current Done event, by which time the
					// board has been disposed.
					SwingUtilities.invokeLater(new Runnable(){
						public void run() {
							paymentTab.checkout();
						}
					});
				}
			}
	   });
	   // Removes the previous canvas so only the new one is shown.
	   board.getContentPane().removeAll();
	   board.add(canvasPane,BorderLayout.CENTER);
	   board.addWindowListener(new WindowAdapter(){
			public void windowClosed(WindowEvent e) {
				// The preview's paint checks board.isShowing(), so this repaint drops the hint and
				// shows the final path.
				imagePane.repaint();
				board.removeWindowListener(this);
			}
	   });
	   ClientUtil.setWindowOpacity(board,0.01f);
  }
 
   /**
    * Returns a scale only; paint adds the centering translation itself.
    */
   private AffineTransform createAffineTransform()
   {
      AffineTransform aff = new AffineTransform();
      Rectangle2D rect = path.getBounds2D();
      
      double scaleX = imagePane.getWidth() / rect.getWidth();
      double scaleY = imagePane.getHeight() / rect.getHeight();
      double scale = Math.min(scaleX, scaleY) * 0.9f;
      
      aff.scale(scale, scale);
      
      return aff;
   }
   
   public ImageIcon getImageIcon()
   {
      BufferedImage image = createImage();
      if(image == null)
         return null;
               
      return new ImageIcon(image);
   }
   
   public BufferedImage createImage()
   {
      return createImage(DEFAULT_IMAGE_WIDTH, DEFAULT_IMAGE_HEIGHT, strokeWidth);
   }
   
   public BufferedImage createImage(int width, int height, int strokeWidth)
   {
      BufferedImage bi = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
      Graphics2D g2d = bi.createGraphics();
      
      //paint the background color
      g2d.setColor(backgroundColor);
      g2d.fillRect(0, 0, width, height);      
     
      // The inset equals the stroke width on each side. For 100x40 with width 2, the sign is
      // fitted into 96x36 and shifted by (2,2).
      int insets = 1 * strokeWidth;
      
      Shape sign = createSignShape(width - 2*insets, height - 2*insets);
      // An empty path yields null, which getImageIcon passes on.
      if(sign == null)
         return null;
      
      g2d.setColor(signColor);
      g2d.setStroke(stroke);
      g2d.translate(insets, insets);
            
      //draw the shape
      g2d.draw(sign);
      g2d.dispose();
      
      return bi;
   }
   
   /**
    * Stretches x and y independently, so the aspect ratio is not kept. Example: bounds
    * (50,20,200,50) into 96x36 give scales 0.48 and 0.72; point (50,20) maps to (0,0) and (250,70)
    * to (96,36).
    */
   private Shape createSignShape(int width, int height)
   {
      Rectangle2D pathBounds = path.getBounds();
      
      // Null only when both sides are zero, as for a path with no strokes.
      if(pathBounds.getWidth() == 0 && pathBounds.getHeight() == 0)
         return null;
      
      double widthScale = width/pathBounds.getWidth();
      double heightScale = height/pathBounds.getHeight();
      
      AffineTransform af = AffineTransform.getScaleInstance(widthScale, heightScale);
      af.translate(-pathBounds.getX(), -pathBounds.getY());
      
      Shape sign = af.createTransformedShape(path);
      
      return sign;
   }

   /**
    * Returns the live path, so additions made by the canvas show up in the preview.
    */
   public GeneralPath getPath()
   {
      return path;
   }
   public JPanel getImagePane(){
	   return imagePane;
   }
   
   public void resetCanvas()
   {
      // Callers holding the old path no longer affect the preview; they must call getPath again.
      path = new GeneralPath();
      imagePane.repaint();
   }
   
   public JComponent getFocusComponent()
   {
	   return this.focusComponent;
   }
   public JFrame getCanveJFrame(){
	   return board;
   }
   public JButton getBtnImage(){
	   return btnImage;
   }
   
}
