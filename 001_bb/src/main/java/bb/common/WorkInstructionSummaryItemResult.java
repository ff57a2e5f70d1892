/*
 * A serializable holder for one row of a work-instruction summary: sequence number and revision,
 * work center and its description, a short description, estimated and average setup and run hours,
 * and a status string. The no-argument constructor sets nothing, so every field starts null. Each
 * field is filled by its setter and read back by its getter, with no checks or conversion. The
 * private readObject and writeObject only delegate to default serialization, so the stream carries
 * exactly the non-transient fields declared here.
 */
package bb.common;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.math.BigDecimal;

public class WorkInstructionSummaryItemResult implements Serializable {

	private String seqNumber;
	
	private String seqRev;
	
	private String workCenter;
	
	private String wcDescription;
	
	private String shortDescription;
	
	/**
	 * The four hour figures are BigDecimal, so they keep their exact decimal scale. None defaults
	 * to zero, so a caller that sums or compares them must handle null first.
	 */
	private BigDecimal estSetupHrs;
	
	private BigDecimal avgSetupHrs;
	
	private BigDecimal estRunHrs;
	
	private BigDecimal avgRunHrs;
	
	private String status;
	
	public WorkInstructionSummaryItemResult() {
	}
	
	
	/**
	 * Any custom logic added to readObject must read values in the same order that writeObject
	 * writes them, or deserialization will misread the stream.
	 */
	private void readObject(ObjectInputStream ois)
		throws IOException, ClassNotFoundException {
		ois.defaultReadObject();
	}

	private void writeObject(ObjectOutputStream oos) throws IOException {
		oos.defaultWriteObject();
	}

	public void setSeqNumber(String seqNumber) {
		this.seqNumber = seqNumber;
	}
	public void setSeqRev(String seqRev) {
		this.seqRev = seqRev;
	}
	public void setWorkCenter(String workCenter) {
		this.workCenter = workCenter;
	}
	public void setWcDescription(String wcDescription) {
		this.wcDescription = wcDescription;
	}
	public void setShortDescription(String shortDescription) {
		this.shortDescription = shortDescription;
	}
	public void setEstSetupHrs(BigDecimal estSetupHrs) {
		this.estSetupHrs = estSetupHrs;
	}
	public void setAvgSetupHrs(BigDecimal avgSetupHrs) {
		this.avgSetupHrs = avgSetupHrs;
	}
	public void setEstRunHrs(BigDecimal estRunHrs) {
		this.estRunHrs = estRunHrs;
	}
	public void setAvgRunHrs(BigDecimal avgRunHrs) {
		this.avgRunHrs = avgRunHrs;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
	public String getSeqNumber() {
		return seqNumber;
	}
	public String getSeqRev() {
		return seqRev;
	}
	public String getWorkCenter() {
		return workCenter;
	}
	public String getWcDescription() {
		return wcDescription;
	}
	public String getShortDescription() {
		return shortDescription;
	}
	public BigDecimal getEstSetupHrs() {
		return estSetupHrs;
	}
	public BigDecimal getAvgSetupHrs() {
		return avgSetupHrs;
	}
	public BigDecimal getEstRunHrs() {
		return estRunHrs;
	}
	public BigDecimal getAvgRunHrs() {
		return avgRunHrs;
	}
	public String getStatus() {
		return status;
	}
}
