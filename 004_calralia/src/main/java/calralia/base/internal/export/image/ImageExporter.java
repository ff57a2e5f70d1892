package calralia.base.internal.export.image;

public class ImageExporter {
}
