package bb.access.po;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Account and posting settings record keyed by id; equals, hashCode and toString read only id.
 */
public class AccountingSettings  extends PO implements Serializable {
    private String id = "";
    private String lastChangeUser = "";
    /**
     * Unlike the other classes here, this date has no default and stays null until set.
     */
    private Date   lastChangeDate;
    private String inventoryValuation = "";
    private String directMaterialPriceVarianceAccount = "";
    private String directMaterialUsageVarianceAccount = "";
    private String currentRetainedEarning = ""; 
    private String woDebitAccount = "";
    private String poDebitAccount = "";
    private String mpoDebitAccount = "";
    private String poVAT = "";
    private String purchaseOrderPrepay = "";
    private String apDiscountAccount = "";
    private String apDiscountMethod = "";

    private String soCreditAccount = "";
    private String soVAT = "";
    private String salesOrderPrepay = "";
    private String arDiscountAccount = "";
    private String arDiscountMethod = "";
    
    private String gaInboundFreight = "";
    private String gaOutboundFreight = "";
    private String gaCogs = "";
    private String gaWoic = "";
    private String gaWip = "";
    private String gaEmployeeLabor = "";
    private String gaScrap = "";
    private String gaCogsContra = "";
    private String gaBusinessIncome = "";
    private String gaAp = "";
    private String gaPurchaseDiscount = "";
    private String apBatch = "";
    private String gaAr = "";
    private String gaChecking = "";
    private String gaCheckNo = "";
    private String arWireFeeAccount = "";
    private String assetDeprCreditAccount = "";

    private String  gaExchangeGainsAndLoss = "";
    /**
     * Starts at BigDecimal.ZERO; the setter accepts null and overwrites it.
     */
    private BigDecimal gaZero = BigDecimal.ZERO;
    /**
     * Primitive int with no initializer, so it is 0 until set.
     */
    private int        glNdaysOk;
    /**
     * The three print-adjust values are signed bytes, so each holds -128 to 127; a caller passing
     * a larger int must cast it, and the value wraps, for example (byte) 200 gives -56.
     */
    private byte       checkPrintAdjust;    
    /**
     * Defaults to 0 rather than null; the setter accepts null and overwrites it.
     */
    private Integer    version = 0;
    private boolean    useZipCode = false;
    private boolean    laborCost = false;
    private boolean    machineCost = false;
    /**
     * Null until set, unlike the account fields, which start as an empty string.
     */
    private Date       startWipDate = null;
    /**
     * Stored as a plain string; nothing here checks its format.
     */
    private String     currentYearMonth = "";
    private String     gaProfitForCurrentYear = "";
    private String     valuationStorageAccount = "";
    private String     materialValuationStorageVarianceAccount = "";
    private String     unbilledAccount = "";
    private String     unbilledIncomeAccount = "";
    private String     vendorPaymentVarianceAccount = "";
    private String     gaDep = "";
    /**
     * Like checkPrintAdjust, each axis is limited to the byte range -128 to 127.
     */
    private byte       checkPrintAdjustX;
    private byte       checkPrintAdjustY;
    private String     financingExpensesAccount = "";
    private String     receiptsNotVouchereAccount = "";
    /**
     * @return Returns the id.
     */
    public String getId() {
        return id;
    }

    /**
     * @param id The id to set.
     */
    public void setId(String id) {
        this.id = id;
    }
        
    public String getLastChangeUser() {
        return lastChangeUser;
    }
    
    public void setLastChangeUser(String lastChangeUser) {
        this.lastChangeUser = lastChangeUser;
    }

    public Date getLastChangeDate() {
        return lastChangeDate;
    }

    public void setLastChangeDate(Date lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
    }

    public String getWoDebitAccount() {
        return woDebitAccount;
    }

    public void setWoDebitAccount(String woDebitAccount) {
        this.woDebitAccount = woDebitAccount;
    }

    public String getPoDebitAccount() {
        return poDebitAccount;
    }

    public void setPoDebitAccount(String poDebitAccount) {
        this.poDebitAccount = poDebitAccount;
    }

    public String getSoCreditAccount() {
        return soCreditAccount;
    }

    public void setSoCreditAccount(String soCreditAccount) {
        this.soCreditAccount = soCreditAccount;
    }

    public String getGaInboundFreight() {
        return gaInboundFreight;
    }

    public void setGaInboundFreight(String gaInboundFreight) {
        this.gaInboundFreight = gaInboundFreight;
    }

    public String getGaOutboundFreight() {
        return gaOutboundFreight;
    }

    public void setGaOutboundFreight(String gaOutboundFreight) {
        this.gaOutboundFreight = gaOutboundFreight;
    }

    public String getGaCogs() {
        return gaCogs;
    }

    public void setGaCogs(String gaCogs) {
        this.gaCogs = gaCogs;
    }

    public String getGaWoic() {
        return gaWoic;
    }

    public void setGaWoic(String gaWoic) {
        this.gaWoic = gaWoic;
    }

    public String getGaScrap() {
        return gaScrap;
    }

    public void setGaScrap(String gaScrap) {
        this.gaScrap = gaScrap;
    }

    public String getGaCogsContra() {
        return gaCogsContra;
    }

    public void setGaCogsContra(String gaCogsContra) {
        this.gaCogsContra = gaCogsContra;
    }

    public String getGaBusinessIncome() {
        return gaBusinessIncome;
    }

    public void setGaBusinessIncome(String gaBusinessIncome) {
        this.gaBusinessIncome = gaBusinessIncome;
    }

    public String getGaAp() {
        return gaAp;
    }

    public void setGaAp(String gaAp) {
        this.gaAp = gaAp;
    }

    public String getApBatch() {
        return apBatch;
    }

    public void setApBatch(String apBatch) {
        this.apBatch = apBatch;
    }

    public String getGaAr() {
        return gaAr;
    }

    public void setGaAr(String gaAr) {
        this.gaAr = gaAr;
    }

    public String getGaChecking() {
        return gaChecking;
    }

    public void setGaChecking(String gaChecking) {
        this.gaChecking = gaChecking;
    }

    public String getGaCheckNo() {
        return gaCheckNo;
    }

    public void setGaCheckNo(String gaCheckNo) {
        this.gaCheckNo = gaCheckNo;
    }

    public BigDecimal getGaZero() {
        return gaZero;
    }

    public void setGaZero(BigDecimal gaZero) {
        this.gaZero = gaZero;
    }

    public int getGlNdaysOk() {
        return glNdaysOk;
    }

    public void setGlNdaysOk(int glNdaysOk) {
        this.glNdaysOk = glNdaysOk;
    }

    /**
     * Returns an Integer, so this can be null if setVersion was passed null, and unboxing it would
     * then throw.
     */
    public Integer getVersion() {
        return version;
    }

    /**
     * @return Returns the salesOrderPrepay.
     */
    public String getSalesOrderPrepay() {
        return salesOrderPrepay;
    }
    /**
     * @return Returns the purchaseOrderPrepay.
     */
    public String getPurchaseOrderPrepay() {
        return purchaseOrderPrepay;
    }
    /**
     * @return Returns the currentRetainedEarning.
     */
    public String getCurrentRetainedEarning() {
        return currentRetainedEarning;
    }
    /**
     * @return Returns the checkPrintAdjust.
     */
    public byte getCheckPrintAdjust() {
        return checkPrintAdjust;
    }
    /**
     * @return Returns the gaPurchaseDiscount.
     */
    public String getGaPurchaseDiscount() {
        return gaPurchaseDiscount;
    }

    /**
     * @return Returns the poVAT.
     */
    public String getPoVAT() {
        return poVAT;
    }

    /**
     * @return Returns the soVAT.
     */
    public String getSoVAT() {
        return soVAT;
    }

    /**
     * @return Returns the inventoryValuation.
     */
    public String getInventoryValuation() {
        return inventoryValuation;
    }
    
    public void setVersion(Integer version) {
        this.version = version;
    }

    /**
     * @param salesOrderPrepay The salesOrderPrepay to set.
     */
    public void setSalesOrderPrepay(String salesOrderPrepay) {
        this.salesOrderPrepay = salesOrderPrepay;
    }

    /**
     * @param purchaseOrderPrepay The purchaseOrderPrepay to set.
     */
    public void setPurchaseOrderPrepay(String purchaseOrderPrepay) {
        this.purchaseOrderPrepay = purchaseOrderPrepay;
    }

    /**
     * @param currentRetainedEarning The currentRetainedEarning to set.
     */
    public void setCurrentRetainedEarning(String currentRetainedEarning) {
        this.currentRetainedEarning = currentRetainedEarning;
    }

    /**
     * @param checkPrintAdjust The checkPrintAdjust to set.
     */
    public void setCheckPrintAdjust(byte checkPrintAdjust) {
        this.checkPrintAdjust = checkPrintAdjust;
    }

    /**
     * @param gaPurchaseDiscount The gaPurchaseDiscount to set.
     */
    public void setGaPurchaseDiscount(String gaPurchaseDiscount) {
        this.gaPurchaseDiscount = gaPurchaseDiscount;
    }

    /**
     * @param poVAT The poVAT to set.
     */
    public void setPoVAT(String poVAT) {
        this.poVAT = poVAT;
    }

    /**
     * @param soVAT The soVAT to set.
     */
    public void setSoVAT(String soVAT) {
        this.soVAT = soVAT;
    }

    /**
     * @param inventoryValuation The inventoryValuation to set.
     */
    public void setInventoryValuation(String inventoryValuation) {
        this.inventoryValuation = inventoryValuation;
    }

    /**
     * Prints only the id; account settings are left out of log output built from this method.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("id", getId())
            .toString();
    }

    /**
     * @see java.lang.Object#equals(Object)
     */
    public boolean equals(Object other) {
        // A null argument fails the instanceof test and returns false.
        if ( !(other instanceof AccountingSettings) ) return false;
        AccountingSettings castOther = (AccountingSettings) other;
        // Compares ids only; two settings records with different accounts but the same id are
        // equal.
        return new EqualsBuilder()
            .append(this.getId(), castOther.getId())
            .isEquals();
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        // Hashes the id alone so that it agrees with equals; keep the id fixed while the object is
        // stored in a hash collection.
        return new HashCodeBuilder()
            .append(getId())
            .toHashCode();
    }

    /**
     * @return Returns the mpoDebitAccount.
     */
    public String getMpoDebitAccount() {
        return mpoDebitAccount;
    }
    /**
     * @param mpoDebitAccount The mpoDebitAccount to set.
     */
    public void setMpoDebitAccount(String mpoDebitAccount) {
        this.mpoDebitAccount = mpoDebitAccount;
    }
    /**
     * @return Returns the gaEmployeeLabor.
     */
    public String getGaEmployeeLabor() {
        return gaEmployeeLabor;
    }
    /**
     * @param gaEmployeeLabor The gaEmployeeLabor to set.
     */
    public void setGaEmployeeLabor(String gaEmployeeLabor) {
        this.gaEmployeeLabor = gaEmployeeLabor;
    }
    /**
     * @return Returns the gaWip.
     */
    public String getGaWip() {
        return gaWip;
    }
    /**
     * @param gaWip The gaWip to set.
     */
    public void setGaWip(String gaWip) {
        this.gaWip = gaWip;
    }

    /**
     * @return Returns the arDiscountAccount.
     */
    public String getArDiscountAccount() {
        return arDiscountAccount;
    }

    /**
     * @param arDiscountAccount The arDiscountAccount to set.
     */
    public void setArDiscountAccount(String arDiscountAccount) {
        this.arDiscountAccount = arDiscountAccount;
    }

    /**
     * @return Returns the arDiscountMethod.
     */
    public String getArDiscountMethod() {
        return arDiscountMethod;
    }

    /**
     * @param arDiscountMethod The arDiscountMethod to set.
     */
    public void setArDiscountMethod(String arDiscountMethod) {
        this.arDiscountMethod = arDiscountMethod;
    }

    /**
     * @return Returns the apDiscountAccount.
     */
    public String getApDiscountAccount() {
        return apDiscountAccount;
    }
    
    /**
     * @param apDiscountAccount The apDiscountAccount to set.
     */
    public void setApDiscountAccount(String apDiscountAccount) {
        this.apDiscountAccount = apDiscountAccount;
    }
    
    /**
     * @return Returns the apDiscountMethod.
     */
    public String getApDiscountMethod() {
        return apDiscountMethod;
    }
    
    /**
     * @param apDiscountMethod The apDiscountMethod to set.
     */
    public void setApDiscountMethod(String apDiscountMethod) {
        this.apDiscountMethod = apDiscountMethod;
    }

    /**
     * @return Returns the arWireFeeAccount.
     */
    public String getArWireFeeAccount() {
        return arWireFeeAccount;
    }
    /**
     * @param arWireFeeAccount The arWireFeeAccount to set.
     */
    public void setArWireFeeAccount(String arWireFeeAccount) {
        this.arWireFeeAccount = arWireFeeAccount;
    }

    /**
     * @return Returns the useZipCode.
     */
    public boolean isUseZipCode() {
        return useZipCode;
    }
    /**
     * @param useZipCode The useZipCode to set.
     */
    public void setUseZipCode(boolean useZipCode) {
        this.useZipCode = useZipCode;
    }
    /**
     * @return Returns the assetDeprCreditAccount.
     */
    public String getAssetDeprCreditAccount() {
        return assetDeprCreditAccount;
    }
    /**
     * @param assetDeprCreditAccount The assetDeprCreditAccount to set.
     */
    public void setAssetDeprCreditAccount(String assetDeprCreditAccount) {
        this.assetDeprCreditAccount = assetDeprCreditAccount;
    }

    /**
     * @return Returns the laborCost.
     */
    public boolean isLaborCost() {
        return laborCost;
    }

    /**
     * @param isLaborCost The laborCost to set.
     */
    public void setLaborCost(boolean isLaborCost) {
        this.laborCost = isLaborCost;
    }

    /**
     * @return Returns the machineCost.
     */
    public boolean isMachineCost() {
        return machineCost;
    }

    /**
     * @param isMachineCost The machineCost to set.
     */
    public void setMachineCost(boolean isMachineCost) {
        this.machineCost = isMachineCost;
    }
    
    /**
     * @return Returns the directMaterialPriceVarianceAccount.
     */
    public String getDirectMaterialPriceVarianceAccount() {
        return directMaterialPriceVarianceAccount;
    }

    /**
     * @param directMaterialPriceVarianceAccount The directMaterialPriceVarianceAccount to set.
     */
    public void setDirectMaterialPriceVarianceAccount(String directMaterialPriceVarianceAccount) {
        this.directMaterialPriceVarianceAccount = directMaterialPriceVarianceAccount;
    }

    /**
     * @return Returns the directMaterialUsageVarianceAccount.
     */
    public String getDirectMaterialUsageVarianceAccount() {
        return directMaterialUsageVarianceAccount;
    }
    /**
     * @param directMaterialUsageVarianceAccount The directMaterialUsageVarianceAccount to set.
     */
    public void setDirectMaterialUsageVarianceAccount(String directMaterialUsageVarianceAccount) {
        this.directMaterialUsageVarianceAccount = directMaterialUsageVarianceAccount;
    }
    /**
     * @return Returns the startWipDate.
     */
    public Date getStartWipDate() {
        return startWipDate;
    }
    /**
     * @param startWipDate The startWipDate to set.
     */
    public void setStartWipDate(Date startWipDate) {
        this.startWipDate = startWipDate;
    }
    /**
     * @return Returns the currentYearMonth.
     */
    public String getCurrentYearMonth() {
        return currentYearMonth;
    }
    /**
     * @param currentYearMonth The currentYearMonth to set.
     */
    public void setCurrentYearMonth(String currentYearMonth) {
        this.currentYearMonth = currentYearMonth;
    }

    /**
     * @return Returns the gaExchangeGainsAndLoss.
     */
    public String getGaExchangeGainsAndLoss() {
        return gaExchangeGainsAndLoss;
    }
    /**
     * @param gaExchangeGainsAndLoss The gaExchangeGainsAndLoss to set.
     */
    public void setGaExchangeGainsAndLoss(String gaExchangeGainsAndLoss) {
        this.gaExchangeGainsAndLoss = gaExchangeGainsAndLoss;
    }
    /**
     * @return Returns the gaProfitForCurrentYear.
     */
    public String getGaProfitForCurrentYear() {
        return gaProfitForCurrentYear;
    }
    /**
     * @param gaProfitForCurrentYear The gaProfitForCurrentYear to set.
     */
    public void setGaProfitForCurrentYear(String gaProfitForCurrentYear) {
        this.gaProfitForCurrentYear = gaProfitForCurrentYear;
    }
    /**
     * @return Returns the valuationStorageAccount.
     */
    public String getValuationStorageAccount() {
        return valuationStorageAccount;
    }
    /**
     * @param valuationStorageAccount The valuationStorageAccount to set.
     */
    public void setValuationStorageAccount(String valuationStorageAccount) {
        this.valuationStorageAccount = valuationStorageAccount;
    }
    /**
     * @return Returns the materialValuationStorageVarianceAccount.
     */
    public String getMaterialValuationStorageVarianceAccount() {
        return materialValuationStorageVarianceAccount;
    }
    /**
     * @param materialValuationStorageVarianceAccount The materialValuationStorageVarianceAccount to set.
     */
    public void setMaterialValuationStorageVarianceAccount(String materialValuationStorageVarianceAccount) {
        this.materialValuationStorageVarianceAccount = materialValuationStorageVarianceAccount;
    }
    /**
     * @return Returns the unbilledAccount.
     */
    public String getUnbilledAccount() {
        return unbilledAccount;
    }
    /**
     * @param unbilledAccount The unbilledAccount to set.
     */
    public void setUnbilledAccount(String unbilledAccount) {
        this.unbilledAccount = unbilledAccount;
    }
    /**
     * @return Returns the unbilledIncomeAccount.
     */
    public String getUnbilledIncomeAccount() {
        return unbilledIncomeAccount;
    }
    /**
     * @param unbilledIncomeAccount The unbilledIncomeAccount to set.
     */
    public void setUnbilledIncomeAccount(String unbilledIncomeAccount) {
        this.unbilledIncomeAccount = unbilledIncomeAccount;
    }
    /**
     * @return Returns the vendorPaymentVarianceAccount.
     */
    public String getVendorPaymentVarianceAccount() {
        return vendorPaymentVarianceAccount;
    }
    /**
     * @param vendorPaymentVarianceAccount The vendorPaymentVarianceAccount to set.
     */
    public void setVendorPaymentVarianceAccount(String vendorPaymentVarianceAccount) {
        this.vendorPaymentVarianceAccount = vendorPaymentVarianceAccount;
    }
    /**
     * @return Returns the gaDep.
     */
    public String getGaDep() {
        return gaDep;
    }
    /**
     * @param gaDep The gaDep to set.
     */
    public void setGaDep(String gaDep) {
        this.gaDep = gaDep;
    }
    /**
     * @return Returns the checkPrintAdjustX.
     */
    public byte getCheckPrintAdjustX() {
        return checkPrintAdjustX;
    }
    /**
     * @param checkPrintAdjustX The checkPrintAdjustX to set.
     */
    public void setCheckPrintAdjustX(byte checkPrintAdjustX) {
        this.checkPrintAdjustX = checkPrintAdjustX;
    }
    /**
     * @return Returns the checkPrintAdjustY.
     */
    public byte getCheckPrintAdjustY() {
        return checkPrintAdjustY;
    }
    /**
     * @param checkPrintAdjustY The checkPrintAdjustY to set.
     */
    public void setCheckPrintAdjustY(byte checkPrintAdjustY) {
        this.checkPrintAdjustY = checkPrintAdjustY;
    }
    /**
     * @return Returns the financingExpensesAccount.
     */
    public String getFinancingExpensesAccount() {
        return financingExpensesAccount;
    }
    /**
     * @param financingExpensesAccount The financingExpensesAccount to set.
     */
    public void setFinancingExpensesAccount(String financingExpensesAccount) {
        this.financingExpensesAccount = financingExpensesAccount;
    }
    /**
     * @return Returns the receiptsNotVouchereAccount.
     */
    public String getReceiptsNotVouchereAccount() {
        return receiptsNotVouchereAccount;
    }
    /**
     * @param receiptsNotVouchereAccount The receiptsNotVouchereAccount to set.
     */
    public void setReceiptsNotVouchereAccount(String receiptsNotVouchereAccount) {
        this.receiptsNotVouchereAccount = receiptsNotVouchereAccount;
    }
}
