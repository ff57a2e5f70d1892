package bb.gui.base;


public class OrderAddressPane extends bb.app.lite2.base.OrderAddressPane {

}
