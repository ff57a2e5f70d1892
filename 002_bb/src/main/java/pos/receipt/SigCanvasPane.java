/*
 * Full-window drawing surface for capturing a signature. A mouse press starts a new subpath and
 * each drag extends it in the path owned by the SigPane. After each event both this canvas and the
 * SigPane's preview are repainted. Clear resets the shared path; Done disposes the board frame.
 */
package pos.receipt;

import bb.gui.ClientUtil;
import bb.gui.company.CompanySettingsUtil;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class SigCanvasPane extends JPanel 
{
   private SigPane parent;
   private JFrame frame;   // keeps a reference to the board for the done button
   private JButton btnDone = new JButton(CompanySettingsUtil.getString("SignInputPane.Done"));
   /**
    * The anonymous subclass registers its listeners in an instance initializer. They read parent
    * only when an event fires, after the constructor has set it.
    */
   private JPanel canvas = new JPanel() 
   {
      {
         addMouseListener(new MouseAdapter() 
         {
            public void mousePressed(MouseEvent event)
            {
               // moveTo starts a separate stroke, so strokes are not joined to the previous one.
               parent.getPath().moveTo(event.getPoint().x, event.getPoint().y);
               
               // The path is fetched through getPath() on every event because resetCanvas replaces
               // the path object.
               parent.getImagePane().repaint();
               
               repaint();
            }
         });

         addMouseMotionListener(new MouseMotionAdapter() 
         {
            public void mouseDragged(MouseEvent event)
            {
               parent.getPath().lineTo(event.getPoint().x, event.getPoint().y);
               
               parent.getImagePane().repaint(); 
               
               repaint();
            }
         });

      }
   };
   public SigCanvasPane(SigPane parent,JFrame board)
   {
      this.parent = parent;
      this.frame = board;
      JPanel buttonPane = new JPanel(new FlowLayout(FlowLayout.RIGHT,0,0));
      JButton btnClear = new JButton(CompanySettingsUtil.getString("SignInputPane.Clear"));
      buttonPane.add(btnClear);
      btnClear.addActionListener(new ActionListener(){
		public void actionPerformed(ActionEvent e) {
			// Replaces the shared path with an empty one; the canvas repaint clears the drawn
			// strokes.
			SigCanvasPane.this.parent.resetCanvas();
			canvas.repaint();
		}
      });
      buttonPane.add(btnDone);      
      btnDone.addActionListener(new ActionListener(){
  		public void actionPerformed(ActionEvent e) {
  			// Disposing fires the windowClosed listeners that SigPane registered on the board.
  			frame.dispose();
  		}
      });
      setLayout(new BorderLayout());
      add(buttonPane,BorderLayout.NORTH);
      add(canvas,BorderLayout.CENTER);
      ClientUtil.setupEnterKey(this,btnDone);
   }
   /**
    * Exposed so SigPane can attach its own Done listener to this button.
    */
   public JButton getSigCanvasBtnDone()
   {
	   return btnDone;
   }
}
