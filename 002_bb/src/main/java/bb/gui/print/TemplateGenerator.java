package bb.gui.print;


public abstract class TemplateGenerator {

}
