/*
 * A composite key made of a PartOnhandPK, an ncr string and an int ii. Equality and hashing are
 * built from the part number, part type and location inside pk, together with ncr and ii.
 */
package bb.common;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class NCRPartOnhandPK {

    public NCRPartOnhandPK(  ) {
    }
    
    /**
     * This constructor leaves ii at -1, so a key made here differs from any key given another ii.
     */
    public NCRPartOnhandPK( PartOnhandPK pk, String ncr ) {
        this.pk = pk;
        this.ncr = ncr;
    }
    
    public NCRPartOnhandPK( PartOnhandPK pk, String ncr, int ii ) {
        this.pk = pk;
        this.ncr = ncr;
        this.ii = ii;
    }
    
    public PartOnhandPK getPk() {
        return pk;
    }
    public void setPk( PartOnhandPK pk) {
        this.pk = pk;
    }
    
    public String getNcr() {
        return ncr;
    }
    
    public void setNcr( String ncr ) {
        this.ncr = ncr;
    }
    
    public void setIi( int ii ) {
        this.ii = ii;
    }
    
    public int getIi() {
        return ii;
    }

    /**
     * Reads fields of pk directly, so pk must be set before toString, equals or hashCode is
     * called, which matters after the no-argument constructor.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("partNumber", pk.getPartNumber() )
            .append("partType", pk.getPartType() )
            .append("location", pk.getLocation() )
            .append("ncrNumber", ncr )
            .append("II", ii )
            .toString();
    }
    /**
     * Compares the three fields of pk one by one instead of calling pk.equals. A null argument
     * fails the instanceof test and gives false.
     */
    public boolean equals( Object other ) {
        if ( !(other instanceof NCRPartOnhandPK) ) return false;
        NCRPartOnhandPK castOther = (NCRPartOnhandPK) other;
        return new EqualsBuilder()
            .append(this.pk.getPartNumber(), castOther.pk.getPartNumber() )
            .append(this.pk.getPartType(), castOther.pk.getPartType() )
            .append(this.pk.getLocation(), castOther.pk.getLocation() )
            .append(this.ncr, castOther.ncr )
            .append(this.ii, castOther.ii )                
            .isEquals();
    }

    /**
     * Hashes the same five values that equals compares, so keys that are equal share a hash.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(pk.getPartNumber() )
            .append(pk.getPartType() )
            .append(pk.getLocation() )
            .append(ncr )
            .append(ii )                
            .toHashCode();
    }

    /**
     * These fields are package-private, and equals reads them directly on the other instance. ii
     * defaults to -1.
     */
    PartOnhandPK pk = null;
    String ncr = "";
    int ii = -1;
    
}
