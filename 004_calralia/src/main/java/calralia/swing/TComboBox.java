package calralia.swing;

public class TComboBox extends javax.swing.JComboBox {
}
