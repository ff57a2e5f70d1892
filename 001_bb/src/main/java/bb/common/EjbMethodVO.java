package bb.common;

import java.io.Serializable;

/**
 * Value object of the ejb method, copied to and from bb.access.po.EjbMethod by PVFactory.
 */
public class EjbMethodVO extends VO implements Serializable {

    private Long methodId;
    private String ejbName = "";

    public EjbMethodVO() {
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
