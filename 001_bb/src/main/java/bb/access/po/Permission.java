package bb.access.po;

import java.io.Serializable;

/**
 * Persistent permission; PVFactory copies it to and from PermissionVO.
 */
public class Permission extends PO implements Serializable {

    private String permissionId = "";
    private int level = 0;
    private String parentId = "";
    private boolean permission = false;
    private String multiLanguage = "";

    public Permission() {
    }

    public String getPermissionId() {
        return this.permissionId;
    }

    public void setPermissionId(String permissionId) {
        this.permissionId = permissionId;
    }

    public int getLevel() {
        return this.level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getParentId() {
        return this.parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public boolean isPermission() {
        return this.permission;
    }

    public void setPermission(boolean permission) {
        this.permission = permission;
    }

    public String getMultiLanguage() {
        return this.multiLanguage;
    }

    public void setMultiLanguage(String multiLanguage) {
        this.multiLanguage = multiLanguage;
    }
}
