/*
 * Describes a role by its id, a system flag, a set of per-language entries and a set of
 * permissions. multiLanguage starts as an empty HashSet, while rolePermissions stays null unless
 * given to the two-argument constructor or to its setter. Equality, hashing and toString depend on
 * roleId alone.
 */
package bb.common;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class RoleVO extends VO implements Serializable {

  private String roleId;
  private boolean system = false;  //系统角色
  private Set multiLanguage = new HashSet();
  private Set rolePermissions;

   /**
    * Default constructor
    */
   public RoleVO() {
   }

  /**
   * Keeps the given permission set reference; multiLanguage still receives its empty default and
   * system stays false.
   */
  public RoleVO(String roleId, Set rolePermissions) {
    this.roleId = roleId;
    this.rolePermissions = rolePermissions;
  }

  public String getRoleId() {
    return roleId;
  }

  public void setRoleId(String roleId) {
    this.roleId = roleId;
  }

  public Set getRolePermissions() {
    return rolePermissions;
  }

  public void setRolePermissions(Set rolePermissions) {
    this.rolePermissions = rolePermissions;
  }

  public String toString() {
    return new ToStringBuilder(this)
        .append("roleId", getRoleId())
        .toString();
  }

  /**
   * Roles with the same id are equal whatever their permissions or system flag, and two roles with
   * null ids are equal too.
   */
  public boolean equals(Object other) {
    if (! (other instanceof RoleVO)) {
      return false;
    }
    RoleVO castOther = (RoleVO) other;
    return new EqualsBuilder()
        .append(this.getRoleId(), castOther.getRoleId())
        .isEquals();
  }

  public int hashCode() {
    return new HashCodeBuilder()
        .append(getRoleId())
        .toHashCode();
  }

  public Set getMultiLanguage() {
    return multiLanguage;
  }

  public void setMultiLanguage(Set multiLanguage) {
    this.multiLanguage = multiLanguage;
  }

  public boolean isSystem() {
    return system;
  }

  public void setSystem(boolean system) {
    this.system = system;
  }
}
