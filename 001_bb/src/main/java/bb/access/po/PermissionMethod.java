/*
 * Links a PermissionMethodPK key to an EjbMethod reference in a serializable bean extending PO;
 * equals, hashCode and toString use only the key.
 */
package bb.access.po;

import bb.common.PermissionMethodPK;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class PermissionMethod extends PO implements Serializable {
	
	public PermissionMethod(PermissionMethodPK pk) {
        this.pk = pk;
    }


    public PermissionMethod() {   
    }
    
    /**
     * Sole identity field; it stays null under the no-argument constructor, and two such instances
     * compare equal.
     */
    private PermissionMethodPK pk;

    /**
     * Not part of equality, so two entries with the same key but different methods count as equal.
     */
    private EjbMethod  ejbMethod;
    
    public PermissionMethodPK getPk() {
        return pk;
    }

    public void setPk(PermissionMethodPK pk) {
        this.pk = pk;
    }
    
    public String toString() {
        return new ToStringBuilder(this).append("pk", getPk()).toString();
    }
    
    public boolean equals(Object other) {
        if ( !(other instanceof PermissionMethod) ) return false;
        PermissionMethod castOther = (PermissionMethod) other;
        return new EqualsBuilder().append(this.getPk(), castOther.getPk()).isEquals();
    }
    
    public int hashCode() {
        return new HashCodeBuilder().append(getPk()).toHashCode();
    }

	public EjbMethod getEjbMethod() {
		return ejbMethod;
	}


	public void setEjbMethod(EjbMethod ejbMethod) {
		this.ejbMethod = ejbMethod;
	}

}
