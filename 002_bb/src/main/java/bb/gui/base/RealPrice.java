package bb.gui.base;


public class RealPrice {

}
