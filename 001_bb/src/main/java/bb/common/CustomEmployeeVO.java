package bb.common;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the custom employee, copied to and from bb.access.po.CustomEmployee by PVFactory.
 */
public class CustomEmployeeVO extends VO implements Serializable {

    /** Age levels: 1 is under 20, 2 to 9 are the five-year bands from 20 to 59, 10 is 60 and over. */
    public static final int MAX_AGE_LEVEL = 10;
    /** Work age levels: 1 to 8 are the five-year bands from 0 to 39 years of work, 9 is 40 and over. */
    public static final int MAX_WORK_AGE_LEVEL = 9;

    private String id = "";
    private Date birthDate;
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
    private String workTypeAfter = "";
    /** Worked out from the stored dates when the list is read; not stored. */
    private int employeeAge = 0;
    /** Worked out from the stored dates when the list is read; not stored. */
    private int employeeAgeLevel = 0;
    /** Worked out from the stored dates when the list is read; not stored. */
    private int employeeWorkAge = 0;
    /** Worked out from the stored dates when the list is read; not stored. */
    private int employeeWorkAgeLevel = 0;

    public CustomEmployeeVO() {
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

    public int getEmployeeAge() {
        return this.employeeAge;
    }

    public void setEmployeeAge(int employeeAge) {
        this.employeeAge = employeeAge;
    }

    public int getEmployeeAgeLevel() {
        return this.employeeAgeLevel;
    }

    public void setEmployeeAgeLevel(int employeeAgeLevel) {
        this.employeeAgeLevel = employeeAgeLevel;
    }

    public int getEmployeeWorkAge() {
        return this.employeeWorkAge;
    }

    public void setEmployeeWorkAge(int employeeWorkAge) {
        this.employeeWorkAge = employeeWorkAge;
    }

    public int getEmployeeWorkAgeLevel() {
        return this.employeeWorkAgeLevel;
    }

    public void setEmployeeWorkAgeLevel(int employeeWorkAgeLevel) {
        this.employeeWorkAgeLevel = employeeWorkAgeLevel;
    }

    /**
     * Whole years from the date to today.
     */
    private static int yearsSince(Date date) {
        // The date must not be null, since Calendar.setTime reads it.
        Calendar from = Calendar.getInstance();
        from.setTime(date);
        Calendar now = Calendar.getInstance();
        int years = now.get(Calendar.YEAR) - from.get(Calendar.YEAR);
        // Takes one year off while this year's day of year has not reached that of the date, so
        // only whole years count; from day 200 of 1990 to day 100 of 2020 gives 29.
        if (now.get(Calendar.DAY_OF_YEAR) < from.get(Calendar.DAY_OF_YEAR)) {
            years--;
        }
        // A date after today gives 0, never a negative count.
        return years < 0 ? 0 : years;
    }

    /**
     * The date that lies the given number of years before today.
     */
    private static Date yearsAgo(int years) {
        Calendar c = Calendar.getInstance();
        // Keeps month and day; 29 February becomes 28 February when the target year has no leap
        // day.
        c.add(Calendar.YEAR, -years);
        return c.getTime();
    }

    public static int getAge(Date birthDate) {
        return yearsSince(birthDate);
    }

    public static int getAgeLevel(Date birthDate) {
        int age = getAge(birthDate);
        if (age < 20) {
            return 1;
        }
        if (age >= 60) {
            return MAX_AGE_LEVEL;
        }
        // Five-year bands from 20: age 37 gives (37 - 20) / 5 + 2 = 5, covering 35 to 39; age 20
        // gives 2 and 59 gives 9.
        return (age - 20) / 5 + 2;
    }

    /**
     * The birth dates of the age level, as {earliest, latest}.
     */
    public static Object[] getBirthDateRange(int ageLevel) {
        // Level 5 gives youngest 35 and oldest 39, so the range is {40 years ago, 35 years ago};
        // level 1 and below cover ages 0 to 19, and MAX_AGE_LEVEL and above take 150 as the top
        // age.
        int youngest = ageLevel <= 1 ? 0 : 20 + (ageLevel - 2) * 5;
        int oldest = ageLevel <= 1 ? 19 : (ageLevel >= MAX_AGE_LEVEL ? 150 : youngest + 4);
        // The earliest bound is one year past the oldest age, so someone one day short of turning
        // 40 still falls in level 5; whether the ends are inclusive is left to the caller.
        return new Object[] { yearsAgo(oldest + 1), yearsAgo(youngest) };
    }

    public static int getWorkAge(Date workTime) {
        return yearsSince(workTime);
    }

    public static int getWorkAgeLevel(Date workTime) {
        int years = getWorkAge(workTime);
        // Twelve years of work gives 12 / 5 + 1 = 3, covering 10 to 14; under five years,
        // including a start date after today, gives level 1.
        return years >= 40 ? MAX_WORK_AGE_LEVEL : years / 5 + 1;
    }

    /**
     * The starting dates of work of the work age level, as {latest, earliest}.
     */
    public static Object[] getWorkTimeRange(int workAgeLevel) {
        // Level 3 gives fewest 10 and most 14, so the range is {10 years ago, 15 years ago};
        // latest comes first, the reverse of getBirthDateRange.
        int fewest = (workAgeLevel - 1) * 5;
        // Levels below 1 give negative year counts and so dates after today.
        int most = workAgeLevel >= MAX_WORK_AGE_LEVEL ? 150 : fewest + 4;
        return new Object[] { yearsAgo(fewest), yearsAgo(most + 1) };
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("id", getId())
            .toString();
    }

    /**
     * Identity rests on id alone; the computed age fields and all other data are ignored.
     */
    public boolean equals(Object other) {
        if (!(other instanceof CustomEmployeeVO)) return false;
        CustomEmployeeVO castOther = (CustomEmployeeVO) other;
        return new EqualsBuilder()
            .append(this.getId(), castOther.getId())
            .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getId())
            .toHashCode();
    }
}
