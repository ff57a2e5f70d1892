/*
 * Describes a part drawing transfer: the part key and revision, the client's WAN, LAN and MAC
 * addresses, a length, a key string, picture bytes and an optional extension. It builds a file
 * name of the form PARTNUMBER_REVISION, with .ext appended when an extension is set. It also
 * builds a PartDwgPK from the trimmed, upper-cased part number, type, source and revision.
 */
package bb.common;

import java.io.Serializable;

public class PartDwgAgent implements Serializable {

    /**
     * The part key fields and revision start null. getFileName and getPartDwgPk call trim on them,
     * so they must be set before either method is called.
     */
    private String partNumber;

    private String partType;

    private String partFrom;

    private String revision; // 版次号

    private String wanIp;

    private String lanIp;

    private String macAdd;

    /**
     * dwgLength is an int starting at 0 and key starts as "". Neither is tied here to the picture
     * bytes.
     */
    private int dwgLength = 0;

    private String key = "";

    private byte[] picture = null;

    private String extension = ""; // 文件后缀，为空时文件名不带后缀

    public PartDwgAgent() {
    }

    public String getPartType() {
        return partType;
    }

    public void setPartType(String partType) {
        this.partType = partType;
    }

    public String getPartNumber() {
        return partNumber;
    }

    public void setPartNumber(String partNumber) {
        this.partNumber = partNumber;
    }

    public String getLanIp() {
        return lanIp;
    }

    public void setLanIp(String lanIp) {
        this.lanIp = lanIp;
    }

    public String getMacAdd() {
        return macAdd;
    }

    public void setMacAdd(String macAdd) {
        this.macAdd = macAdd;
    }

    public String getWanIp() {
        return wanIp;
    }

    public void setWanIp(String wanIp) {
        this.wanIp = wanIp;
    }

    public String getFileName() { // 根据结构转换出文件名
        String ext = "";
        // A null or blank extension drops the dot entirely. Otherwise the trimmed extension keeps
        // its case while the other parts are upper-cased, e.g. " ab12 ", "c" and " dwg " give
        // "AB12_C.dwg".
        if (this.getExtension() != null && !"".equals(this.getExtension().trim())) {
            ext = "." + this.getExtension().trim();
        }
        return this.getPartNumber().trim().toUpperCase() + "_" + this.getRevision().trim().toUpperCase()
                + ext;
    }

    public PartDwgPK getPartDwgPk() {
        PartDwgPK result = new PartDwgPK();
        result.setPartNumber(this.getPartNumber().trim().toUpperCase());
        result.setPartType(this.getPartType().trim().toUpperCase());
        result.setPartFrom(this.getPartFrom().trim().toUpperCase());
        // Revision is part of this key, so the same part at two revisions gives two different
        // keys.
        result.setRevision(this.getRevision().trim().toUpperCase());
        return result;
    }

    public String getPartFrom() {
        return partFrom;
    }

    public void setPartFrom(String partFrom) {
        this.partFrom = partFrom;
    }

    public String getRevision() {
        return revision;
    }

    public void setRevision(String revision) {
        this.revision = revision;
    }

    public byte[] getPicture() {
        return picture;
    }

    public void setPicture(byte[] picture) {
        this.picture = picture;
    }

    public int getDwgLength() {
        return dwgLength;
    }

    public void setDwgLength(int dwgLength) {
        this.dwgLength = dwgLength;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

}
