package bb.access.po;

import java.io.Serializable;

/**
 * Persistent ejb method; PVFactory copies it to and from EjbMethodVO.
 */
public class EjbMethod extends PO implements Serializable {

    private Long methodId;
    private String ejbName = "";

    public EjbMethod() {
    }

    public Long getMethodId() {
        return this.methodId;
    }

    public void setMethodId(Long methodId) {
        this.methodId = methodId;
    }

    public String getEjbName() {
        return this.ejbName;
    }

    public void setEjbName(String ejbName) {
        this.ejbName = ejbName;
    }
}
