package calralia.base.internal.util;

/**
 * Writes SVG documents to files.
 */
public class SvgFileWriter {

    private SvgFileWriter() {
    }

    /**
     * The text goes to FileUtil unchanged; nothing is added or checked here.
     */
    public static void write(String fileName, String svg) {
        FileUtil.write(fileName, svg);
    }
}
