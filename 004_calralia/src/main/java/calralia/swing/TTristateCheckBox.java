package calralia.swing;

public class TTristateCheckBox {
}
