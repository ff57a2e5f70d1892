/*
 * Holds one training entry for an employee: title, date, place, speaker, result, certificate name
 * and number, expiry date and recorder. Identity rests wholly on the composite key in pk, which
 * equals and hashCode compare and toString prints. Strings default to empty and dates to null. The
 * ORDER_BY constants are sort-key strings, and most of them sit under a train prefix.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class CustomEmployeeTrainVO extends VO implements Serializable {
	/**
	 * ORDER_BY_PK names the key as a whole rather than one of its parts. ORDER_BY_RESULT is the
	 * only constant without the train prefix.
	 */
	public static final String ORDER_BY_PK = "train.pk";
	public static final String ORDER_BY_TITLE = "train.title";
	public static final String ORDER_BY_TRAINDATE = "train.trainDate";
	public static final String ORDER_BY_PLACE = "train.place";
	public static final String ORDER_BY_SPEAKER = "train.speaker";
	public static final String ORDER_BY_RESULT = "result";
	public static final String ORDER_BY_CERTIFICATENAME = "train.certificateName";
	public static final String ORDER_BY_CERTIFICATIONID = "train.certificationId";
	public static final String ORDER_BY_EXPIREDATE = "train.expireDate";
	public static final String ORDER_BY_RECORDER = "train.recorder";

    /**
     * Composite key and the only field equals and hashCode read. While it is null on both sides,
     * two entries compare equal.
     */
    private CustomEmployeeTrainPK pk;
    
     private String title = "" ;
    
    private Date trainDate = null; 
    
    private String place ="";

    private String speaker="";
    private String result = "";
    
    private String certificateName = "";
    
    private String certificationId="";
    
    private Date expireDate=null;
    
    private String recorder="";

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

	public Date getTrainDate() {
		return trainDate;
	}

	public void setTrainDate(Date traindate) {
		this.trainDate = traindate;
	}

	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public String getSpeaker() {
		return speaker;
	}

	public void setSpeaker(String speaker) {
		this.speaker = speaker;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getCertificateName() {
		return certificateName;
	}

	public void setCertificateName(String certificateName) {
		this.certificateName = certificateName;
	}

	public String getCertificationId() {
		return certificationId;
	}

	public void setCertificationId(String certificationId) {
		this.certificationId = certificationId;
	}

	public Date getExpireDate() {
		return expireDate;
	}

	public void setExpireDate(Date expireDate) {
		this.expireDate = expireDate;
	}

	public String getRecorder() {
		return recorder;
	}

	public void setRecorder(String recorder) {
		this.recorder = recorder;
	}
	/**
	 * The printed label is ii even though the value comes from getPk(), so log output shows the
	 * key under that name.
	 */
	public String toString() {
        return new ToStringBuilder(this)
                .append("ii", getPk())
                .toString();
    }

    public boolean equals(Object other) {
        if ( !(other instanceof CustomEmployeeTrainVO) ) return false;
        CustomEmployeeTrainVO castOther = (CustomEmployeeTrainVO) other;
        return new EqualsBuilder()
                .append(this.getPk(), castOther.getPk())
                .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
                .append(getPk())
                .toHashCode();
    }

	public CustomEmployeeTrainPK getPk() {
		return pk;
	}

	/**
	 * Changing pk after the entry has been added to a hash-based collection leaves it filed under
	 * its old hash code.
	 */
	public void setPk(CustomEmployeeTrainPK pk) {
		this.pk = pk;
	}
    

    

}
