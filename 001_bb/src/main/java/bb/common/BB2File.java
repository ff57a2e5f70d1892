/*
 * Carries a file's bytes together with its name and extension as a serializable value. Setting the
 * filename also derives the extension from the text after the last dot, when there is such text.
 */
package bb.common;

import java.io.Serializable;

public class BB2File implements Serializable {
    //	content of the file.
    private byte[] context;
    //	extension of the file.
    private String ext;

    private String filename = "";

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;

        // No dot, or a dot only at index 0 as in ".profile", leaves ext unchanged, including any
        // earlier value.
        if (this.filename != null && this.filename.lastIndexOf(".") > 0) {
            int index = this.filename.lastIndexOf(".");
            // A trailing dot, as in "report.", also leaves ext unchanged; "a.pdf" gives "pdf".
            if (index < this.filename.length() - 1) {
                String ext = this.filename.substring(index + 1).trim();
                // Trimming can leave an empty string, as with "a. ", which is skipped.
                if (ext != null && !"".equals(ext)) {
                    this.ext = ext;
                }
            }
        }
    }

    public void setContext(byte[] context) {
        this.context = context;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public byte[] getContext() {
        return context;
    }

    public String getExt() {
        return ext;
    }
}
