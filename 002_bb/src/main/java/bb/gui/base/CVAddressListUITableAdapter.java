package bb.gui.base;


public class CVAddressListUITableAdapter {

}
