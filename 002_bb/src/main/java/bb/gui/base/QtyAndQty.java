package bb.gui.base;


public class QtyAndQty {

}
