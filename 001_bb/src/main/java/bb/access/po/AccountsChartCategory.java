/*
 * Holds one account category as a mutable bean. It carries a numeric id, a name, a parent category
 * id that lets categories nest, an ordering index, two flags and report formulas kept as text.
 * Identity rests only on the id, since equals, hashCode and toString read getIi alone. A category
 * not yet given an id therefore compares equal to any other category without one.
 */
package bb.access.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * @class AccountsChartCategory
 * @description The java po class for AccountsChartCategory. NOTES: Please check PO class for some common function needed in this po class 
 */
public class AccountsChartCategory extends PO implements Serializable {

   /** @field  ii */
   private Long ii;

   /** @field  categoryName */
   private String categoryName = "";

   /** @field  parentCategory */
   private Long parentCategory;

   /** @field  index */
   private Integer index = null;

   /** @field  predefined */
   private boolean predefined = false;
   
   /**
    * Starts false like predefined, and only setVisibleInReport changes it.
    */
   private boolean visibleInReport = false;


   /** @field  categoryType */
   private String categoryType = "";
   
   /** @field  reportType */
   private String reportType = "";

   /** @field  formula */
   private String formula = "";
   
   private String yearBalanceFormula = "";

   /* ====================[ getters/setters ]==================================================== */
   public Long getIi() {
      // Null until set, because ii has no initializer; equality and hashing both depend on it.
      return ii;
   }

   public void setIi(Long ii) {
      this.ii = ii;
   }

   public String getCategoryName() {
      return categoryName;
   }

   public void setCategoryName(String categoryName) {
      this.categoryName = categoryName;
   }

   public Long getParentCategory() {
      // Holds the parent's id, not the parent object, and stays null until a parent id is set.
      return parentCategory;
   }

   public void setParentCategory(Long parentCategory) {
      this.parentCategory = parentCategory;
   }

   public Integer getIndex() {
      // The index starts as null rather than zero, so callers that unbox it to int must check for
      // null first, or unboxing throws NullPointerException.
      return index;
   }

   public void setIndex(Integer index) {
      this.index = index;
   }

   public boolean isPredefined() {
      return predefined;
   }

   public void setPredefined(boolean predefined) {
      this.predefined = predefined;
   }

   public String getCategoryType() {
      return categoryType;
   }

   public void setCategoryType(String categoryType) {
      this.categoryType = categoryType;
   }

   /* ====================[ public methods ]===================================================== */
   @Override
   public String toString() {
      return new ToStringBuilder(this)
         .append(
            "ii", getIi()).toString();
   }

   @Override
   public boolean equals(Object other) {
      if ( !(other instanceof AccountsChartCategory) ) return false;
      AccountsChartCategory castOther = (AccountsChartCategory)other;
      // EqualsBuilder treats two null ids as equal and a null id against a number as unequal.
      return new EqualsBuilder().append(
            getIi(), castOther.getIi())
         .isEquals();
   }

   @Override
   public int hashCode() {
      // Hashes only the id to match equals, so a category held in a hash set must not have its id
      // changed while inside it.
      return new HashCodeBuilder().append(
            getIi())
         .toHashCode();
   }

   public String getReportType() {
      return reportType;
   }

   public void setReportType(String reportType) {
      this.reportType = reportType;
   }

   public String getFormula() {
      return formula;
   }

   public void setFormula(String formula) {
      this.formula = formula;
   }

    public boolean isVisibleInReport() {
        return visibleInReport;
    }

    public void setVisibleInReport(boolean visibleInReport) {
        this.visibleInReport = visibleInReport;

    }
    
    public String getYearBalanceFormula() {
        return yearBalanceFormula;
    }
    
    public void setYearBalanceFormula(String yearBalanceFormula) {
        this.yearBalanceFormula = yearBalanceFormula;
    }
    
}
