package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 *
 * This class represents an accounts chart category for storing
 * category objects in a value list and to transport them through
 * remote method calls from server to client and vice versa.
 *
 *
 */
public class AccountsChartCategoryVO extends VO implements Serializable
{
    /**
     * These constants name properties through the alias cat, so they are only valid in queries
     * that bind the category entity to that alias.
     */
    public static final String ORDER_BY_CATEGORYNAME = "cat.categoryName";
    public static final String ORDER_BY_INDEX = "cat.index";
    public static final String ORDER_BY_DESCRIPTION = "cat.description";

    /** ID of this category */
    private Long ii;

    /** Name of this category */
    private String categoryName = "";

    /** ID of the parent category. */
    private Long parentCategory;

    /** index of this category */
    private Integer index = null;

    /** Determines whether this category is predefined.*/
    private boolean predefined = false;

    /** Determines whether this category is visible in reports. */
    private boolean visibleInReport = false;

    /** Type of this category. */
    private String categoryType = "";

    /**
     * Report type, formula and year balance formula default to empty strings rather than null, so
     * a fresh instance never yields null here unless a setter stores one.
     */
    private String reportType = "";

    private String formula = "";

    private String yearBalanceFormula = "";

    /**
     * Returns the ii of this category
     *
     * @return the ii of this category
     */
    public Long getIi()
    {
        return ii;
    }


    /**
     * Sets the ii of this category
     *
     * @param ii
     *            the ii of this category.
     */
    public void setIi(Long ii)
    {
        this.ii = ii;
    }

    /**
     * Returns the name of this category
     *
     * @return the name of this category
     */
    public String getCategoryName()
    {
        return categoryName;
    }


    /**
     * Sets the name of this category.
     *
     * @param categoryName
     *            the name of this category.
     */
    public void setCategoryName(String categoryName)
    {
        this.categoryName = categoryName;
    }

    /**
     * Returns the parent-id of this category.
     *
     * @return the parent-category-id of this category.
     */
    public Long getParentCategory()
    {
        return parentCategory;
    }

    /**
     * Sets the parent-category-id of this category.
     *
     * @param parentCategory
     *            the parent-category-id of this category.
     */
    public void setParentCategory(Long parentCategory)
    {
        this.parentCategory = parentCategory;
    }

    /**
     * May return null, since index starts unset and no setter default replaces it.
     */
    public Integer getIndex()
    {
        return index;
    }

    public void setIndex(Integer index)
    {
        this.index = index;
    }

    /**
     * Determines whether this category is predefined.
     *
     * @return <code>true</code> if this category is predefined; otherwise <code>false</code>.
     */
    public boolean isPredefined()
    {
        return predefined;
    }

    /**
     * Determines whether this category is predefined.
     *
     * @param predefined
     *            <code>true</code> if this category is predefined; otherwise <code>false</code>.
     */
    public void setPredefined(boolean predefined)
    {
        this.predefined = predefined;
    }

    /**
     * Returns the type of this category.
     *
     * @return the type of this category.
     */
    public String getCategoryType()
    {
        return categoryType;
    }

    public void setCategoryType(String categoryType)
    {
        this.categoryType = categoryType;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString()
    {
        // Only the ii is printed, so two categories with different names but the same ii look
        // identical in logs.
        return new ToStringBuilder(this).append("ii", getIi()).toString();
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object other)
    {
        // Also rejects null, because instanceof is false for null.
        if (!(other instanceof AccountsChartCategoryVO))
        {
            return false;
        }
        AccountsChartCategoryVO castOther = (AccountsChartCategoryVO) other;
        // Identity rests on ii alone. Two unsaved categories whose ii is still null compare equal,
        // so a set holding several new categories keeps only one of them.
        return new EqualsBuilder().append(this.getIi(), castOther.getIi()).isEquals();
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode()
    {
        // Built from ii only, matching equals. Changing ii while the object sits in a hash set or
        // map leaves it in the wrong bucket.
        return new HashCodeBuilder().append(getIi()).toHashCode();
    }

    public String getReportType()
    {
        return reportType;
    }

    public void setReportType(String reportType)
    {
        this.reportType = reportType;
    }

    public boolean isVisibleInReport()
    {
        return visibleInReport;
    }

    public void setVisibleInReport(boolean visibleInReport)
    {
        this.visibleInReport = visibleInReport;
    }

    public String getFormula()
    {
        return formula;
    }

    public void setFormula(String formula)
    {
        this.formula = formula;
    }

    public String getYearBalanceFormula()
    {
        return yearBalanceFormula;
    }

    public void setYearBalanceFormula(String yearBalanceFormula)
    {
        this.yearBalanceFormula = yearBalanceFormula;
    }
}
