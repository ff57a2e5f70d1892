package calralia.network.toolbar;

public class NetworkExportImageButton {
}
