package bb.gui.base;

import java.io.Serializable;


public class BB2BillPK implements Serializable {

}
