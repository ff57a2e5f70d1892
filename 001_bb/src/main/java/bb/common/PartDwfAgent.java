/*
 * Describes a part drawing passed between client and server: the part key, language, drawing
 * revision and extension, the drawing and picture bytes, and the client's WAN, LAN and MAC
 * addresses. It derives a stored file name of the form PARTNUMBER_REVISION_language.extension and
 * a PartDwfPK built from the trimmed key fields. Equality, hashing and toString all go through
 * that derived PartDwfPK, so the bytes, addresses, revision and extension never affect identity.
 */
package bb.common;

import java.io.Serializable;
import java.util.ArrayList;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class PartDwfAgent implements Serializable {

    // The value computed for this class before hashCode was added, so the client and server
    // still exchange it in the same form.
    private static final long serialVersionUID = -5051982541117470952L;

    // 将零件号、版次号大写，语言小写
    // 文件名的结构为：零件号_版次号_语言.后缀（中间用_分隔）
    private String partNumber = "";

    /**
     * The String fields start as "" and language starts as "en". The name and key builders call
     * trim on them without a null check, so a setter given null makes those builders throw
     * NullPointerException.
     */
    private String partType = "";

    private String partFrom = "";

    private String language = "en";

    private String wanIp = "";

    private String lanIp = "";

    private String macAdd = "";

    private String drawingRevision = ""; // 版次号

    /**
     * drawing has no default and stays null until set.
     */
    private byte[] drawing;

    private String extension = ""; // 文件后缀

    private byte[] picture = null;

    public String getPartType() {
        return this.partType;
    }

    public void setPartType(String partType) {
        this.partType = partType;
    }

    public String getPartNumber() {
        return this.partNumber;
    }

    public void setPartNumber(String partNumber) {
        this.partNumber = partNumber;
    }

    public String getLanIp() {
        return this.lanIp;
    }

    public void setLanIp(String lanIp) {
        this.lanIp = lanIp;
    }

    public String getMacAdd() {
        return this.macAdd;
    }

    public void setMacAdd(String macAdd) {
        this.macAdd = macAdd;
    }

    public String getWanIp() {
        return this.wanIp;
    }

    public void setWanIp(String wanIp) {
        this.wanIp = wanIp;
    }

    public String getFileName() { // 根据结构转换出文件名
        String language = this.getLanguage();
        // indexOf > 0 requires the underscore to come after the first character, so a language
        // such as "zh" passes through unchanged. For example, part " ab12 ", revision "b",
        // language "zh_CN" and extension "DWF" give "AB12_B_cn.dwf".
        if (language.indexOf("_") > 0) { // 含下划线的语言：zh_CN转为cn，其余一律按en处理
            language = language.equals("zh_CN") ? "cn" : "en";
        }
        return this.getPartNumber().trim().toUpperCase()
                + "_"
                + this.getDrawingRevision().trim().toUpperCase()
                + "_"
                + language.trim().toLowerCase()
                + "."
                + this.getExtension().trim().toLowerCase();
    }

    // 返回文件名列表
    public ArrayList<String> getFileNames() {
        // Builds the name from the raw language, without the zh_CN-to-cn step of getFileName, so
        // language "zh_CN" yields "AB12_B_zh_cn.dwf" here.
        ArrayList<String> files = new ArrayList<String>();
        String file = this.getPartNumber().trim().toUpperCase()
                + "_"
                + this.getDrawingRevision().trim().toUpperCase()
                + "_"
                + this.getLanguage().trim().toLowerCase()
                + "."
                + this.getExtension().trim().toLowerCase();
        files.add(file);
        return files;
    }

    // 返回匹配任意版次号的文件名模式
    public String getOldFileName() {
        // Puts a literal * where the revision goes, and drawingRevision itself is not read.
        return this.getPartNumber().trim().toUpperCase()
                + "_*_"
                + this.getLanguage().trim().toLowerCase()
                + "."
                + this.getExtension().trim().toLowerCase();
    }

    public PartDwfPK getPartDwfPk() {
        PartDwfPK result = new PartDwfPK();
        result.setPartNumber(this.getPartNumber().trim().toUpperCase());
        result.setPartType(this.getPartType().trim().toUpperCase());
        result.setPartFrom(this.getPartFrom().trim().toUpperCase());
        // Language is only trimmed, not case-folded, so "EN" and "en" produce different keys.
        result.setLanguage(this.getLanguage().trim());
        return result;
    }

    public String getPartFrom() {
        return partFrom;
    }

    public void setPartFrom(String partFrom) {
        this.partFrom = partFrom;
    }

    public String getDrawingRevision() {
        return drawingRevision;
    }

    public void setDrawingRevision(String drawingRevision) {
        this.drawingRevision = drawingRevision;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public byte[] getDrawing() {
        return drawing;
    }

    public void setDrawing(byte[] drawing) {
        this.drawing = drawing;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String toString() {
        return new ToStringBuilder(this).append("pk", getPartDwfPk()).toString();
    }

    public boolean equals(Object other) {
        if ( !(other instanceof PartDwfAgent)) {
            return false;
        }
        PartDwfAgent castOther = (PartDwfAgent) other;
        // Builds a fresh PartDwfPK on each side. A null part number, type, source or language on
        // either agent throws NullPointerException before any comparison is made.
        return new EqualsBuilder().append(this.getPartDwfPk(), castOther.getPartDwfPk())
                .isEquals();
    }

    /**
     * Hashes the same derived key that equals compares, so equal agents always hash alike.
     */
    public int hashCode() {
        return new HashCodeBuilder().append(getPartDwfPk()).toHashCode();
    }

    public byte[] getPicture() {
        return picture;
    }

    public void setPicture(byte[] picture) {
        this.picture = picture;
    }
}
