/*
 * Holds an employee's personal and job details: name, gender, education, birth and work dates,
 * position level, job id and several work-type and title strings. Only id takes part in equals,
 * hashCode and toString. Strings default to empty text, while birthDate and workTime have no
 * initializer and start as null, so code reading the dates must handle null.
 */
package bb.access.po;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent custom employee; PVFactory copies it to and from CustomEmployeeVO.
 */
public class CustomEmployee extends PO implements Serializable {

    private String id = "";
    /**
     * Null until set; getBirthDate returns the stored object itself, so changing it through the
     * getter changes this record.
     */
    private Date birthDate;
    /**
     * Also null by default; the class keeps no relation between this date and birthDate.
     */
    private Date workTime;
    private String name = "";
    private String currentPositionLevel = "";
    private String education = "";
    private String gender = "";
    private String jobId = "";
    private String polityVisage = "";
    private String specialTitle = "";
    private String specialWork = "";
    private String workType = "";
    /**
     * Independent of workType; nothing here requires the two to differ or both to be set.
     */
    private String workTypeAfter = "";

    public CustomEmployee() {
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Date getBirthDate() {
        return this.birthDate;
    }

    public void setBirthDate(Date birthDate) {
        this.birthDate = birthDate;
    }

    public Date getWorkTime() {
        return this.workTime;
    }

    public void setWorkTime(Date workTime) {
        this.workTime = workTime;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCurrentPositionLevel() {
        return this.currentPositionLevel;
    }

    public void setCurrentPositionLevel(String currentPositionLevel) {
        this.currentPositionLevel = currentPositionLevel;
    }

    public String getEducation() {
        return this.education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getGender() {
        return this.gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getJobId() {
        return this.jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getPolityVisage() {
        return this.polityVisage;
    }

    public void setPolityVisage(String polityVisage) {
        this.polityVisage = polityVisage;
    }

    public String getSpecialTitle() {
        return this.specialTitle;
    }

    public void setSpecialTitle(String specialTitle) {
        this.specialTitle = specialTitle;
    }

    public String getSpecialWork() {
        return this.specialWork;
    }

    public void setSpecialWork(String specialWork) {
        this.specialWork = specialWork;
    }

    public String getWorkType() {
        return this.workType;
    }

    public void setWorkType(String workType) {
        this.workType = workType;
    }

    public String getWorkTypeAfter() {
        return this.workTypeAfter;
    }

    public void setWorkTypeAfter(String workTypeAfter) {
        this.workTypeAfter = workTypeAfter;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("id", getId())
            .toString();
    }

    /**
     * A null or foreign-type argument yields false; subclass instances pass the instanceof test
     * and are compared by id too. Two employees whose ids are both null are treated as equal.
     */
    public boolean equals(Object other) {
        if (!(other instanceof CustomEmployee)) return false;
        CustomEmployee castOther = (CustomEmployee) other;
        return new EqualsBuilder()
            .append(this.getId(), castOther.getId())
            .isEquals();
    }

    /**
     * Uses id only, keeping equal objects on equal hashes; an employee still holding the default
     * empty id hashes like every other employee left with that default.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getId())
            .toHashCode();
    }
}
