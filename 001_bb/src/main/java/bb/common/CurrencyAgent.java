/*
 * Pairs a fiscal-year settings object with a currency object in one serializable holder; both
 * start null and are set and read independently, with no checks.
 */
package bb.common;

import java.io.Serializable;

public class CurrencyAgent extends VO implements Serializable
{
  private FiscalYearSettingsVO fiscalYearSettingsVO;
  private CurrencyVO vo = null;
  public FiscalYearSettingsVO getFiscalYearSettingsVO()
  {
    return fiscalYearSettingsVO;
  }
  public void setFiscalYearSettingsVO(FiscalYearSettingsVO fiscalyearsettingsvo)
  {
    this.fiscalYearSettingsVO = fiscalyearsettingsvo;
  }
  public CurrencyVO getVo()
  {
    return vo;
  }
  public void setVo(CurrencyVO vo)
  {
    this.vo = vo;
  }
  
}
