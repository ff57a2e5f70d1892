/*
 * A serializable value object with a Long key ii and several string settings, each defaulting to
 * empty. Identity rests on ii alone: equals, hashCode and toString all read only getIi(), so two
 * instances with the same ii but different settings count as equal.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class ModuleVO
    extends VO implements Serializable {

  /**
   * Starts at 0L, so fresh instances all compare equal to one another until ii is set.
   */
  private Long ii = 0L;
  private String moduleType = "";
  private String homePageType = "";
  private String priceType = "";
  private String dcodeType = "";
  private String pictureType = "";
  private String comments = "";


  public Long getIi() {
    return ii;
  }

  public void setIi(Long ii) {
    this.ii = ii;
  }

  public String getModuleType() {
    return moduleType;
  }

  public void setModuleType(String moduleType) {
    this.moduleType = moduleType;
  }

  public String getHomePageType() {
    return homePageType;
  }

  public void setHomePageType(String homePageType) {
    this.homePageType = homePageType;
  }

  public String getPriceType() {
    return priceType;
  }

  public void setPriceType(String priceType) {
    this.priceType = priceType;
  }

  public String getDcodeType() {
    return dcodeType;
  }

  public void setDcodeType(String dcodeType) {
    this.dcodeType = dcodeType;
  }

  public String getPictureType() {
    return pictureType;
  }

  public void setPictureType(String pictureType) {
    this.pictureType = pictureType;
  }

  public String getComments() {
    return comments;
  }

  public void setComments(String comments) {
    this.comments = comments;
  }

  public String toString() {
    return new ToStringBuilder(this).append("ii", getIi()).toString();
  }

  /**
   * Any object that is not a ModuleVO, including null, yields false; instanceof also admits
   * subclasses, which are then compared by ii only.
   */
  public boolean equals(Object other) {
    if ( ! (other instanceof ModuleVO)) {
      return false;
    }
    ModuleVO castOther = (ModuleVO) other;
    return new EqualsBuilder().append(this.getIi(), castOther.getIi()).isEquals();
  }

  /**
   * Hashes only ii, which keeps hashCode consistent with equals; changing ii on an instance
   * already held in a HashSet or used as a HashMap key leaves it filed under its old hash.
   */
  public int hashCode() {
    return new HashCodeBuilder().append(getIi()).toHashCode();
  }


}
