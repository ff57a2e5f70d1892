/*
 * Holds a mfrName and mpn pair as a serializable result; the only constructor takes both, and
 * either can be replaced later through its setter.
 */
package bb.common;

import java.io.Serializable;

public class MfrMpnListResult implements Serializable{
  private String mfrName;
  private String mpn;

  public MfrMpnListResult(String mfrName,String mpn){
    this.mfrName=mfrName;
    this.mpn=mpn;
  }

  public String getMfrName() {
    return mfrName;
  }

  public String getMpn() {
    return mpn;
  }

  public void setMfrName(String mfrName) {
    this.mfrName = mfrName;
  }

  public void setMpn(String mpn) {
    this.mpn = mpn;
  }

}
