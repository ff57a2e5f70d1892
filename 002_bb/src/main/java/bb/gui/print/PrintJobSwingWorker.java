package bb.gui.print;

import javax.swing.SwingWorker;


public class PrintJobSwingWorker extends SwingWorker {

}
