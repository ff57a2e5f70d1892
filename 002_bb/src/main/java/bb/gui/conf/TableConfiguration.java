package bb.gui.conf;


public class TableConfiguration {

}
