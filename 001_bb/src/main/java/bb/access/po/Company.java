/*
 * Holds one company's settings as a flat mutable bean: a String id, a name, and a long run of
 * independent flags, text codes, numeric limits, money values, a logo Blob and a map of extra
 * settings. No method checks or links one field to another; each setter stores its argument as
 * given and each getter returns the stored reference or value. Identity rests on id alone: equals,
 * hashCode and toString read only getId, so every other field can change without changing how the
 * object behaves in hash sets or maps. Primitive fields default to false or 0, BigDecimal fields
 * to zero, String fields to the empty string, and the remaining wrapper, Date and Blob fields to
 * null.
 */
package bb.access.po;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Blob;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent company; PVFactory copies it to and from CompanyVO.
 */
public class Company extends PO implements Serializable {

    /**
     * Like each String setting here it starts empty rather than null, but the setter accepts null
     * and stores it unchanged.
     */
    private String employeeIdPrefix = "";
    /**
     * A byte, so only -128 to 127 fit; Java gives it 0 until the setter runs, and a caller
     * narrowing a larger int with a cast gets a wrapped value, so 300 becomes 44.
     */
    private byte employeeIdDigits;
    private String tempWorkerPrefix = "";
    /**
     * Sits beside tempWorkerPrefix, but nothing in this class requires the two to be set together
     * or checks one against the other.
     */
    private byte tempWorkerDigits;
    /**
     * Stored as plain text; neither accessor checks its format.
     */
    private String customerRFQReceiverEmail = "";
    private String engineeringChangeRequestPrefix = "";
    private byte engineeringChangeRequestDigits;
    /**
     * Like each primitive boolean here it starts false and cannot be null, so an unset flag and an
     * explicit false look the same.
     */
    private boolean engineeringNewPartForNewPart = false;
    private boolean setupInventoryForNewPart = false;
    /**
     * Kept apart from the language field below; the class never copies one into the other.
     */
    private String systemLanguage = "";
    /**
     * A String rather than a boolean, so callers compare its text instead of testing a flag.
     */
    private String upcaseDescription = "";
    private boolean separateCostBetweenWarehouse = false;
    /**
     * A wrapper, so it is null until set; unboxing getDecimalLength into an int before any value
     * is stored throws NullPointerException.
     */
    private Integer decimalLength;
    private boolean separateCV = false;
    /**
     * BigDecimal.ZERO is an immutable shared constant, so this default ties no two instances
     * together; the setter may still replace it with null.
     */
    private BigDecimal defaultVendorTax = BigDecimal.ZERO;
    /**
     * Null until set, which is distinct from 0 for this nullable Integer.
     */
    private Integer passwordLifetime;
    /**
     * Held as text, not a number, so any arithmetic needs a parse by the caller.
     */
    private String exchangeRate = "";
    /**
     * A String, so nothing here limits it to one character.
     */
    private String partSplitChar = "";
    /**
     * Both length bounds are nullable Bytes and neither setter compares them, so a minimum above
     * the maximum, such as 20 and 10, is stored as given.
     */
    private Byte partNumberMinLength;
    private Byte partNumberMaxLength;
    private String partNumberGenerateType = "";
    /**
     * A nullable Integer, unlike the primitive wiSeqLength further down, so it reads null rather
     * than 0 when unset.
     */
    private Integer partNumberSeqLength;
    /**
     * The accessors for this field and the next keep the spelling Catagory, and any reflective
     * lookup by property name must use that exact spelling.
     */
    private Integer partBigCatagoryLength;
    private Integer partSmallCatagoryLength;
    /**
     * A byte like the other digit counts, so it reads 0 until set and holds at most 127.
     */
    private byte edcDigits;
    private String edcPrefix = "";
    private String apPrefix = "";
    private String engineeringChangePrefix = "";
    private byte engineeringChangeDigits;
    private boolean showOrgAndLevelForPart = false;
    private boolean useEngGroupUser = false;
    private boolean saleableForNewPart = false;
    private String shippingWeightUnit = "";
    private String makeBuyForNewPart = "";
    private boolean useBomApproval = false;
    private String csrReceiverEmail = "";
    private String currency = "";
    /**
     * Starts at BigDecimal.ZERO; arithmetic on a value replaced with null through the setter would
     * throw NullPointerException.
     */
    private BigDecimal multipleListPrice = BigDecimal.ZERO;
    /**
     * A BigDecimal, while includePoTax below is a boolean; the two are different types and nothing
     * here converts between them.
     */
    private BigDecimal includeSoTax = BigDecimal.ZERO;
    private boolean useIncludeTaxCostforPO = false;
    private boolean usePriceWithTaxDefault = false;
    private byte soDigits;
    private String soPrefix = "";
    /**
     * Held as plain id text; no lookup or check against a stored address happens in this class.
     */
    private String billToId = "";
    private String shipToId = "";
    /**
     * The only field that equals, hashCode and toString read. Its empty-string default means two
     * freshly built companies are equal and hash alike until one gets a different id; null is also
     * accepted, and two null ids compare equal.
     */
    private String id = "";
    private String companyName = "";
    private String language = "";
    private String lnReceiverPrefix = "";
    private byte lnReceiverDigits;
    private String rmaReceiverPrefix = "";
    private byte rmaReceiverDigits;
    private byte rtvShipperDigits;
    private String rtvShipperPrefix = "";
    private byte swsDigits;
    private String swsPrefix = "";
    private String receiverPrefix = "";
    private byte receiverDigits;
    private byte swrDigits;
    private String swrPrefix = "";
    private byte shipperDigits;
    private String shipperPrefix = "";
    private byte lnShipperDigits;
    private String lnShipperPrefix = "";
    private boolean makeGLWhenReceivingPO = false;
    /**
     * A boolean, unlike the BigDecimal includeSoTax above.
     */
    private boolean includePoTax = false;
    private boolean deleteZeroLocation = false;
    private byte glDigits;
    private String glPrefix = "";
    private String cmPrefix = "";
    private byte cmDigits;
    private byte arPrepayDigits;
    private String arPrepayPrefix = "";
    private byte apPrepayDigits;
    private String apPrepayPrefix = "";
    private String arPrefix = "";
    private byte arDigits;
    /** Extra company settings by name, each held as text. */
    private Map companyExtVOs = new HashMap();
    private byte apDigits;
    private String dmPrefix = "";
    private byte dmDigits;
    private boolean oneGLForBatchPayment = false;
    /**
     * A primitive int, so unlike partNumberSeqLength it can never be null and reads 0 when unset.
     */
    private int wiSeqLength = 0;
    /**
     * Another String-typed setting whose name reads like a flag; its text is stored and returned
     * unchanged.
     */
    private String upcaseWorkInstructionSeq = "";
    /**
     * Stored as text only; this class resolves no address from it.
     */
    private String returnAddressId = "";
    /**
     * Starts as Integer 0 through autoboxing, while the other Integer fields start null; the
     * setter can still make it null.
     */
    private Integer lastChangeTimes = 0;
    private boolean useOrderChangeApproval = false;
    private boolean useBranchWarehouse = false;
    private String vgPrincipalUserId = "";
    private String addressIdDefaultQaStatus = "";
    private byte swoDigits;
    private String swoPrefix = "";
    private byte poDigits;
    private String poPrefix = "";
    private byte rtvDigits;
    private String rtvPrefix = "";
    private String pa = "";
    private String woPrefix = "";
    private byte woDigits;
    private boolean useEcStartWithYear = false;
    private String taxRateFrom = "";
    private boolean refNAPO = false;
    private boolean customerInstruction = false;
    private boolean nonEnglishAllowed = false;
    private boolean mpnUsedOneTime = false;
    /**
     * A nullable Byte, so only -128 to 127 fit, whereas daysCurrent just below is a String; the
     * two are never compared or converted here.
     */
    private Byte daysOverdue;
    private String daysCurrent = "";
    /**
     * Null until set, like the other Date and Blob fields.
     */
    private Date lastInventory;
    /**
     * Kept as text; nothing here turns it into a java.util.TimeZone.
     */
    private String timeZone = "";
    private String remitAddressId = "";
    private String home = "";
    private String sg = "";
    private boolean enableTracking = false;
    private boolean receivingPOZeroCost = false;
    private boolean warningWhenTwoPartInOneLocation = false;
    private boolean approveSubWO = false;
    private boolean printBarCodeForOrder = false;
    private boolean showTimeZone = false;
    private boolean productSaleDate = false;
    /**
     * Null until set; the Blob is kept as handed in, and reading its bytes is left to the caller.
     */
    private Blob logo;
    /**
     * A Boolean, not boolean, so it has three states, null, true and false; its getter therefore
     * uses the get prefix, and auto-unboxing a null result throws NullPointerException.
     */
    private Boolean passwordEncrypt;
    /**
     * Null until set; nothing here compares it with any password.
     */
    private Integer passwordMinLength;
    private boolean needPassforIssuingWO = false;
    private boolean valuationStorage = false;
    private String toolUnit = "";
    private boolean enableToResetAvgHrs = false;
    private boolean useWorkOrderCostControl = false;
    private String workOrderCostStart = "";
    /**
     * Defaults to BigDecimal.ZERO; no range such as 0 to 100 is enforced by the setter.
     */
    private BigDecimal workOrderOverPercent = BigDecimal.ZERO;
    private String workOrderCostControlBy = "";
    private String workTimePeriod = "";
    private boolean receiveNeedIr = false;
    private boolean makeGLWhenReceivingWO = false;
    private boolean allowEmptyGL = false;
    private String defaultWOVendorID = "";
    private String paOffsetType = "";
    private boolean unbilled = false;
    private boolean needPickerforIssuingWO = false;
    private boolean recoil = false;
    private boolean allowNegativeCreditOrDebit = false;
    private String warehouseLocationSplitChar = "";
    private boolean useOperationScrap = false;
    private boolean useMultiQtyforApplying = false;
    private boolean ncCodeOnlyOneLetterOrTwoNumber = false;
    private boolean usePriceWithTaxAsListPriceInVCP = false;
    private String directionExchProfitLossAccount = "";
    private boolean empMultiJobAllowed = false;
    private boolean calculateJobEqually = false;
    private String partUnit = "";
    private boolean showNumberTailZero = false;
    /**
     * A plain int starting at 0; the setter accepts any int, including negatives.
     */
    private int changeRule = 0;
    private boolean initBranchWarehouse = false;
    private String vgPrincipalUserName = "";
    /**
     * Holds text only; no change date is stored next to it in this class.
     */
    private String lastChangeUser = "";
    private String initStep = "";
    private boolean useUppercaseSystemUserName = false;
    /**
     * The accessors keep this field's lowercase p after get and set, so bean introspection names
     * the property pFPackType; renaming either method changes that property name.
     */
    private String pFPackType = "";

    /**
     * A public no-argument constructor, which lets reflective tools create an instance and then
     * fill it through the setters; every field keeps its declared default.
     */
    public Company() {
    }

    public String getEmployeeIdPrefix() {
        return this.employeeIdPrefix;
    }

    public void setEmployeeIdPrefix(String employeeIdPrefix) {
        this.employeeIdPrefix = employeeIdPrefix;
    }

    public byte getEmployeeIdDigits() {
        return this.employeeIdDigits;
    }

    public void setEmployeeIdDigits(byte employeeIdDigits) {
        this.employeeIdDigits = employeeIdDigits;
    }

    public String getTempWorkerPrefix() {
        return this.tempWorkerPrefix;
    }

    public void setTempWorkerPrefix(String tempWorkerPrefix) {
        this.tempWorkerPrefix = tempWorkerPrefix;
    }

    public byte getTempWorkerDigits() {
        return this.tempWorkerDigits;
    }

    public void setTempWorkerDigits(byte tempWorkerDigits) {
        this.tempWorkerDigits = tempWorkerDigits;
    }

    public String getCustomerRFQReceiverEmail() {
        return this.customerRFQReceiverEmail;
    }

    public void setCustomerRFQReceiverEmail(String customerRFQReceiverEmail) {
        this.customerRFQReceiverEmail = customerRFQReceiverEmail;
    }

    public String getEngineeringChangeRequestPrefix() {
        return this.engineeringChangeRequestPrefix;
    }

    public void setEngineeringChangeRequestPrefix(String engineeringChangeRequestPrefix) {
        this.engineeringChangeRequestPrefix = engineeringChangeRequestPrefix;
    }

    public byte getEngineeringChangeRequestDigits() {
        return this.engineeringChangeRequestDigits;
    }

    public void setEngineeringChangeRequestDigits(byte engineeringChangeRequestDigits) {
        this.engineeringChangeRequestDigits = engineeringChangeRequestDigits;
    }

    public boolean isEngineeringNewPartForNewPart() {
        return this.engineeringNewPartForNewPart;
    }

    public void setEngineeringNewPartForNewPart(boolean engineeringNewPartForNewPart) {
        this.engineeringNewPartForNewPart = engineeringNewPartForNewPart;
    }

    public boolean isSetupInventoryForNewPart() {
        return this.setupInventoryForNewPart;
    }

    public void setSetupInventoryForNewPart(boolean setupInventoryForNewPart) {
        this.setupInventoryForNewPart = setupInventoryForNewPart;
    }

    public String getSystemLanguage() {
        return this.systemLanguage;
    }

    public void setSystemLanguage(String systemLanguage) {
        this.systemLanguage = systemLanguage;
    }

    public String getUpcaseDescription() {
        return this.upcaseDescription;
    }

    public void setUpcaseDescription(String upcaseDescription) {
        this.upcaseDescription = upcaseDescription;
    }

    public boolean isSeparateCostBetweenWarehouse() {
        return this.separateCostBetweenWarehouse;
    }

    public void setSeparateCostBetweenWarehouse(boolean separateCostBetweenWarehouse) {
        this.separateCostBetweenWarehouse = separateCostBetweenWarehouse;
    }

    public Integer getDecimalLength() {
        return this.decimalLength;
    }

    /**
     * Accepts null, which puts the field back into its unset state.
     */
    public void setDecimalLength(Integer decimalLength) {
        this.decimalLength = decimalLength;
    }

    public boolean isSeparateCV() {
        return this.separateCV;
    }

    public void setSeparateCV(boolean separateCV) {
        this.separateCV = separateCV;
    }

    public BigDecimal getDefaultVendorTax() {
        return this.defaultVendorTax;
    }

    /**
     * Stores the reference given; BigDecimal is immutable, so later changes by the caller cannot
     * alter it.
     */
    public void setDefaultVendorTax(BigDecimal defaultVendorTax) {
        this.defaultVendorTax = defaultVendorTax;
    }

    public Integer getPasswordLifetime() {
        return this.passwordLifetime;
    }

    public void setPasswordLifetime(Integer passwordLifetime) {
        this.passwordLifetime = passwordLifetime;
    }

    public String getExchangeRate() {
        return this.exchangeRate;
    }

    public void setExchangeRate(String exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public String getPartSplitChar() {
        return this.partSplitChar;
    }

    public void setPartSplitChar(String partSplitChar) {
        this.partSplitChar = partSplitChar;
    }

    public Byte getPartNumberMinLength() {
        return this.partNumberMinLength;
    }

    /**
     * No check against partNumberMaxLength happens here or in its setter.
     */
    public void setPartNumberMinLength(Byte partNumberMinLength) {
        this.partNumberMinLength = partNumberMinLength;
    }

    public Byte getPartNumberMaxLength() {
        return this.partNumberMaxLength;
    }

    public void setPartNumberMaxLength(Byte partNumberMaxLength) {
        this.partNumberMaxLength = partNumberMaxLength;
    }

    public String getPartNumberGenerateType() {
        return this.partNumberGenerateType;
    }

    public void setPartNumberGenerateType(String partNumberGenerateType) {
        this.partNumberGenerateType = partNumberGenerateType;
    }

    public Integer getPartNumberSeqLength() {
        return this.partNumberSeqLength;
    }

    public void setPartNumberSeqLength(Integer partNumberSeqLength) {
        this.partNumberSeqLength = partNumberSeqLength;
    }

    public Integer getPartBigCatagoryLength() {
        return this.partBigCatagoryLength;
    }

    public void setPartBigCatagoryLength(Integer partBigCatagoryLength) {
        this.partBigCatagoryLength = partBigCatagoryLength;
    }

    public Integer getPartSmallCatagoryLength() {
        return this.partSmallCatagoryLength;
    }

    public void setPartSmallCatagoryLength(Integer partSmallCatagoryLength) {
        this.partSmallCatagoryLength = partSmallCatagoryLength;
    }

    public byte getEdcDigits() {
        return this.edcDigits;
    }

    public void setEdcDigits(byte edcDigits) {
        this.edcDigits = edcDigits;
    }

    public String getEdcPrefix() {
        return this.edcPrefix;
    }

    public void setEdcPrefix(String edcPrefix) {
        this.edcPrefix = edcPrefix;
    }

    public String getApPrefix() {
        return this.apPrefix;
    }

    public void setApPrefix(String apPrefix) {
        this.apPrefix = apPrefix;
    }

    public String getEngineeringChangePrefix() {
        return this.engineeringChangePrefix;
    }

    public void setEngineeringChangePrefix(String engineeringChangePrefix) {
        this.engineeringChangePrefix = engineeringChangePrefix;
    }

    public byte getEngineeringChangeDigits() {
        return this.engineeringChangeDigits;
    }

    public void setEngineeringChangeDigits(byte engineeringChangeDigits) {
        this.engineeringChangeDigits = engineeringChangeDigits;
    }

    public boolean isShowOrgAndLevelForPart() {
        return this.showOrgAndLevelForPart;
    }

    public void setShowOrgAndLevelForPart(boolean showOrgAndLevelForPart) {
        this.showOrgAndLevelForPart = showOrgAndLevelForPart;
    }

    public boolean isUseEngGroupUser() {
        return this.useEngGroupUser;
    }

    public void setUseEngGroupUser(boolean useEngGroupUser) {
        this.useEngGroupUser = useEngGroupUser;
    }

    public boolean isSaleableForNewPart() {
        return this.saleableForNewPart;
    }

    public void setSaleableForNewPart(boolean saleableForNewPart) {
        this.saleableForNewPart = saleableForNewPart;
    }

    public String getShippingWeightUnit() {
        return this.shippingWeightUnit;
    }

    public void setShippingWeightUnit(String shippingWeightUnit) {
        this.shippingWeightUnit = shippingWeightUnit;
    }

    public String getMakeBuyForNewPart() {
        return this.makeBuyForNewPart;
    }

    public void setMakeBuyForNewPart(String makeBuyForNewPart) {
        this.makeBuyForNewPart = makeBuyForNewPart;
    }

    public boolean isUseBomApproval() {
        return this.useBomApproval;
    }

    public void setUseBomApproval(boolean useBomApproval) {
        this.useBomApproval = useBomApproval;
    }

    public String getCsrReceiverEmail() {
        return this.csrReceiverEmail;
    }

    public void setCsrReceiverEmail(String csrReceiverEmail) {
        this.csrReceiverEmail = csrReceiverEmail;
    }

    public String getCurrency() {
        return this.currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public BigDecimal getMultipleListPrice() {
        return this.multipleListPrice;
    }

    public void setMultipleListPrice(BigDecimal multipleListPrice) {
        this.multipleListPrice = multipleListPrice;
    }

    public BigDecimal getIncludeSoTax() {
        return this.includeSoTax;
    }

    public void setIncludeSoTax(BigDecimal includeSoTax) {
        this.includeSoTax = includeSoTax;
    }

    public boolean isUseIncludeTaxCostforPO() {
        return this.useIncludeTaxCostforPO;
    }

    public void setUseIncludeTaxCostforPO(boolean useIncludeTaxCostforPO) {
        this.useIncludeTaxCostforPO = useIncludeTaxCostforPO;
    }

    public boolean isUsePriceWithTaxDefault() {
        return this.usePriceWithTaxDefault;
    }

    public void setUsePriceWithTaxDefault(boolean usePriceWithTaxDefault) {
        this.usePriceWithTaxDefault = usePriceWithTaxDefault;
    }

    public byte getSoDigits() {
        return this.soDigits;
    }

    public void setSoDigits(byte soDigits) {
        this.soDigits = soDigits;
    }

    public String getSoPrefix() {
        return this.soPrefix;
    }

    public void setSoPrefix(String soPrefix) {
        this.soPrefix = soPrefix;
    }

    public String getBillToId() {
        return this.billToId;
    }

    public void setBillToId(String billToId) {
        this.billToId = billToId;
    }

    public String getShipToId() {
        return this.shipToId;
    }

    public void setShipToId(String shipToId) {
        this.shipToId = shipToId;
    }

    /**
     * Feeds equals, hashCode and toString, so a subclass overriding this getter changes all three
     * at once.
     */
    public String getId() {
        return this.id;
    }

    /**
     * Changing the id while the object sits in a HashSet or serves as a HashMap key leaves it in
     * the bucket of its old hash, so later lookups with an equal id miss it; remove it first and
     * add it back after the change.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getCompanyName() {
        return this.companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLnReceiverPrefix() {
        return this.lnReceiverPrefix;
    }

    public void setLnReceiverPrefix(String lnReceiverPrefix) {
        this.lnReceiverPrefix = lnReceiverPrefix;
    }

    public byte getLnReceiverDigits() {
        return this.lnReceiverDigits;
    }

    public void setLnReceiverDigits(byte lnReceiverDigits) {
        this.lnReceiverDigits = lnReceiverDigits;
    }

    public String getRmaReceiverPrefix() {
        return this.rmaReceiverPrefix;
    }

    public void setRmaReceiverPrefix(String rmaReceiverPrefix) {
        this.rmaReceiverPrefix = rmaReceiverPrefix;
    }

    public byte getRmaReceiverDigits() {
        return this.rmaReceiverDigits;
    }

    public void setRmaReceiverDigits(byte rmaReceiverDigits) {
        this.rmaReceiverDigits = rmaReceiverDigits;
    }

    public byte getRtvShipperDigits() {
        return this.rtvShipperDigits;
    }

    public void setRtvShipperDigits(byte rtvShipperDigits) {
        this.rtvShipperDigits = rtvShipperDigits;
    }

    public String getRtvShipperPrefix() {
        return this.rtvShipperPrefix;
    }

    public void setRtvShipperPrefix(String rtvShipperPrefix) {
        this.rtvShipperPrefix = rtvShipperPrefix;
    }

    public byte getSwsDigits() {
        return this.swsDigits;
    }

    public void setSwsDigits(byte swsDigits) {
        this.swsDigits = swsDigits;
    }

    public String getSwsPrefix() {
        return this.swsPrefix;
    }

    public void setSwsPrefix(String swsPrefix) {
        this.swsPrefix = swsPrefix;
    }

    public String getReceiverPrefix() {
        return this.receiverPrefix;
    }

    public void setReceiverPrefix(String receiverPrefix) {
        this.receiverPrefix = receiverPrefix;
    }

    public byte getReceiverDigits() {
        return this.receiverDigits;
    }

    public void setReceiverDigits(byte receiverDigits) {
        this.receiverDigits = receiverDigits;
    }

    public byte getSwrDigits() {
        return this.swrDigits;
    }

    public void setSwrDigits(byte swrDigits) {
        this.swrDigits = swrDigits;
    }

    public String getSwrPrefix() {
        return this.swrPrefix;
    }

    public void setSwrPrefix(String swrPrefix) {
        this.swrPrefix = swrPrefix;
    }

    public byte getShipperDigits() {
        return this.shipperDigits;
    }

    public void setShipperDigits(byte shipperDigits) {
        this.shipperDigits = shipperDigits;
    }

    public String getShipperPrefix() {
        return this.shipperPrefix;
    }

    public void setShipperPrefix(String shipperPrefix) {
        this.shipperPrefix = shipperPrefix;
    }

    public byte getLnShipperDigits() {
        return this.lnShipperDigits;
    }

    public void setLnShipperDigits(byte lnShipperDigits) {
        this.lnShipperDigits = lnShipperDigits;
    }

    public String getLnShipperPrefix() {
        return this.lnShipperPrefix;
    }

    public void setLnShipperPrefix(String lnShipperPrefix) {
        this.lnShipperPrefix = lnShipperPrefix;
    }

    public boolean isMakeGLWhenReceivingPO() {
        return this.makeGLWhenReceivingPO;
    }

    public void setMakeGLWhenReceivingPO(boolean makeGLWhenReceivingPO) {
        this.makeGLWhenReceivingPO = makeGLWhenReceivingPO;
    }

    public boolean isIncludePoTax() {
        return this.includePoTax;
    }

    public void setIncludePoTax(boolean includePoTax) {
        this.includePoTax = includePoTax;
    }

    public boolean isDeleteZeroLocation() {
        return this.deleteZeroLocation;
    }

    public void setDeleteZeroLocation(boolean deleteZeroLocation) {
        this.deleteZeroLocation = deleteZeroLocation;
    }

    public byte getGlDigits() {
        return this.glDigits;
    }

    public void setGlDigits(byte glDigits) {
        this.glDigits = glDigits;
    }

    public String getGlPrefix() {
        return this.glPrefix;
    }

    public void setGlPrefix(String glPrefix) {
        this.glPrefix = glPrefix;
    }

    public String getCmPrefix() {
        return this.cmPrefix;
    }

    public void setCmPrefix(String cmPrefix) {
        this.cmPrefix = cmPrefix;
    }

    public byte getCmDigits() {
        return this.cmDigits;
    }

    public void setCmDigits(byte cmDigits) {
        this.cmDigits = cmDigits;
    }

    public byte getArPrepayDigits() {
        return this.arPrepayDigits;
    }

    public void setArPrepayDigits(byte arPrepayDigits) {
        this.arPrepayDigits = arPrepayDigits;
    }

    public String getArPrepayPrefix() {
        return this.arPrepayPrefix;
    }

    public void setArPrepayPrefix(String arPrepayPrefix) {
        this.arPrepayPrefix = arPrepayPrefix;
    }

    public byte getApPrepayDigits() {
        return this.apPrepayDigits;
    }

    public void setApPrepayDigits(byte apPrepayDigits) {
        this.apPrepayDigits = apPrepayDigits;
    }

    public String getApPrepayPrefix() {
        return this.apPrepayPrefix;
    }

    public void setApPrepayPrefix(String apPrepayPrefix) {
        this.apPrepayPrefix = apPrepayPrefix;
    }

    public String getArPrefix() {
        return this.arPrefix;
    }

    public void setArPrefix(String arPrefix) {
        this.arPrefix = arPrefix;
    }

    public byte getArDigits() {
        return this.arDigits;
    }

    public void setArDigits(byte arDigits) {
        this.arDigits = arDigits;
    }

    /**
     * Returns the live map, not a copy, so puts and removes by the caller change this company's
     * settings directly; the raw Map type gives no compile-time check on key or value types.
     */
    public Map getCompanyExtVOs() {
        return this.companyExtVOs;
    }

    /**
     * Stores the caller's map by reference, replacing the HashMap made at construction; passing
     * null makes later getCompanyExtVOs calls return null.
     */
    public void setCompanyExtVOs(Map companyExtVOs) {
        this.companyExtVOs = companyExtVOs;
    }

    public byte getApDigits() {
        return this.apDigits;
    }

    public void setApDigits(byte apDigits) {
        this.apDigits = apDigits;
    }

    public String getDmPrefix() {
        return this.dmPrefix;
    }

    public void setDmPrefix(String dmPrefix) {
        this.dmPrefix = dmPrefix;
    }

    public byte getDmDigits() {
        return this.dmDigits;
    }

    public void setDmDigits(byte dmDigits) {
        this.dmDigits = dmDigits;
    }

    public boolean isOneGLForBatchPayment() {
        return this.oneGLForBatchPayment;
    }

    public void setOneGLForBatchPayment(boolean oneGLForBatchPayment) {
        this.oneGLForBatchPayment = oneGLForBatchPayment;
    }

    public int getWiSeqLength() {
        return this.wiSeqLength;
    }

    public void setWiSeqLength(int wiSeqLength) {
        this.wiSeqLength = wiSeqLength;
    }

    public String getUpcaseWorkInstructionSeq() {
        return this.upcaseWorkInstructionSeq;
    }

    public void setUpcaseWorkInstructionSeq(String upcaseWorkInstructionSeq) {
        this.upcaseWorkInstructionSeq = upcaseWorkInstructionSeq;
    }

    public String getReturnAddressId() {
        return this.returnAddressId;
    }

    public void setReturnAddressId(String returnAddressId) {
        this.returnAddressId = returnAddressId;
    }

    /**
     * May return null once set so, even though the field starts at 0.
     */
    public Integer getLastChangeTimes() {
        return this.lastChangeTimes;
    }

    public void setLastChangeTimes(Integer lastChangeTimes) {
        this.lastChangeTimes = lastChangeTimes;
    }

    public boolean isUseOrderChangeApproval() {
        return this.useOrderChangeApproval;
    }

    public void setUseOrderChangeApproval(boolean useOrderChangeApproval) {
        this.useOrderChangeApproval = useOrderChangeApproval;
    }

    public boolean isUseBranchWarehouse() {
        return this.useBranchWarehouse;
    }

    public void setUseBranchWarehouse(boolean useBranchWarehouse) {
        this.useBranchWarehouse = useBranchWarehouse;
    }

    public String getVgPrincipalUserId() {
        return this.vgPrincipalUserId;
    }

    public void setVgPrincipalUserId(String vgPrincipalUserId) {
        this.vgPrincipalUserId = vgPrincipalUserId;
    }

    public String getAddressIdDefaultQaStatus() {
        return this.addressIdDefaultQaStatus;
    }

    public void setAddressIdDefaultQaStatus(String addressIdDefaultQaStatus) {
        this.addressIdDefaultQaStatus = addressIdDefaultQaStatus;
    }

    public byte getSwoDigits() {
        return this.swoDigits;
    }

    public void setSwoDigits(byte swoDigits) {
        this.swoDigits = swoDigits;
    }

    public String getSwoPrefix() {
        return this.swoPrefix;
    }

    public void setSwoPrefix(String swoPrefix) {
        this.swoPrefix = swoPrefix;
    }

    public byte getPoDigits() {
        return this.poDigits;
    }

    public void setPoDigits(byte poDigits) {
        this.poDigits = poDigits;
    }

    public String getPoPrefix() {
        return this.poPrefix;
    }

    public void setPoPrefix(String poPrefix) {
        this.poPrefix = poPrefix;
    }

    public byte getRtvDigits() {
        return this.rtvDigits;
    }

    public void setRtvDigits(byte rtvDigits) {
        this.rtvDigits = rtvDigits;
    }

    public String getRtvPrefix() {
        return this.rtvPrefix;
    }

    public void setRtvPrefix(String rtvPrefix) {
        this.rtvPrefix = rtvPrefix;
    }

    public String getPa() {
        return this.pa;
    }

    public void setPa(String pa) {
        this.pa = pa;
    }

    public String getWoPrefix() {
        return this.woPrefix;
    }

    public void setWoPrefix(String woPrefix) {
        this.woPrefix = woPrefix;
    }

    public byte getWoDigits() {
        return this.woDigits;
    }

    public void setWoDigits(byte woDigits) {
        this.woDigits = woDigits;
    }

    public boolean isUseEcStartWithYear() {
        return this.useEcStartWithYear;
    }

    public void setUseEcStartWithYear(boolean useEcStartWithYear) {
        this.useEcStartWithYear = useEcStartWithYear;
    }

    public String getTaxRateFrom() {
        return this.taxRateFrom;
    }

    public void setTaxRateFrom(String taxRateFrom) {
        this.taxRateFrom = taxRateFrom;
    }

    public boolean isRefNAPO() {
        return this.refNAPO;
    }

    public void setRefNAPO(boolean refNAPO) {
        this.refNAPO = refNAPO;
    }

    public boolean isCustomerInstruction() {
        return this.customerInstruction;
    }

    public void setCustomerInstruction(boolean customerInstruction) {
        this.customerInstruction = customerInstruction;
    }

    public boolean isNonEnglishAllowed() {
        return this.nonEnglishAllowed;
    }

    public void setNonEnglishAllowed(boolean nonEnglishAllowed) {
        this.nonEnglishAllowed = nonEnglishAllowed;
    }

    public boolean isMpnUsedOneTime() {
        return this.mpnUsedOneTime;
    }

    public void setMpnUsedOneTime(boolean mpnUsedOneTime) {
        this.mpnUsedOneTime = mpnUsedOneTime;
    }

    public Byte getDaysOverdue() {
        return this.daysOverdue;
    }

    public void setDaysOverdue(Byte daysOverdue) {
        this.daysOverdue = daysOverdue;
    }

    public String getDaysCurrent() {
        return this.daysCurrent;
    }

    public void setDaysCurrent(String daysCurrent) {
        this.daysCurrent = daysCurrent;
    }

    /**
     * Returns the stored Date itself, so a caller calling setTime on it changes this company's
     * value without going through the setter.
     */
    public Date getLastInventory() {
        return this.lastInventory;
    }

    public void setLastInventory(Date lastInventory) {
        this.lastInventory = lastInventory;
    }

    public String getTimeZone() {
        return this.timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getRemitAddressId() {
        return this.remitAddressId;
    }

    public void setRemitAddressId(String remitAddressId) {
        this.remitAddressId = remitAddressId;
    }

    public String getHome() {
        return this.home;
    }

    public void setHome(String home) {
        this.home = home;
    }

    public String getSg() {
        return this.sg;
    }

    public void setSg(String sg) {
        this.sg = sg;
    }

    public boolean isEnableTracking() {
        return this.enableTracking;
    }

    public void setEnableTracking(boolean enableTracking) {
        this.enableTracking = enableTracking;
    }

    public boolean isReceivingPOZeroCost() {
        return this.receivingPOZeroCost;
    }

    public void setReceivingPOZeroCost(boolean receivingPOZeroCost) {
        this.receivingPOZeroCost = receivingPOZeroCost;
    }

    public boolean isWarningWhenTwoPartInOneLocation() {
        return this.warningWhenTwoPartInOneLocation;
    }

    public void setWarningWhenTwoPartInOneLocation(boolean warningWhenTwoPartInOneLocation) {
        this.warningWhenTwoPartInOneLocation = warningWhenTwoPartInOneLocation;
    }

    public boolean isApproveSubWO() {
        return this.approveSubWO;
    }

    public void setApproveSubWO(boolean approveSubWO) {
        this.approveSubWO = approveSubWO;
    }

    public boolean isPrintBarCodeForOrder() {
        return this.printBarCodeForOrder;
    }

    public void setPrintBarCodeForOrder(boolean printBarCodeForOrder) {
        this.printBarCodeForOrder = printBarCodeForOrder;
    }

    public boolean isShowTimeZone() {
        return this.showTimeZone;
    }

    public void setShowTimeZone(boolean showTimeZone) {
        this.showTimeZone = showTimeZone;
    }

    public boolean isProductSaleDate() {
        return this.productSaleDate;
    }

    public void setProductSaleDate(boolean productSaleDate) {
        this.productSaleDate = productSaleDate;
    }

    /**
     * Returns the same Blob that was stored, or null when none was set.
     */
    public Blob getLogo() {
        return this.logo;
    }

    public void setLogo(Blob logo) {
        this.logo = logo;
    }

    /**
     * Returns null when no value was set; test for null before using the result as a boolean.
     */
    public Boolean getPasswordEncrypt() {
        return this.passwordEncrypt;
    }

    /**
     * Accepts null as well as true and false.
     */
    public void setPasswordEncrypt(Boolean passwordEncrypt) {
        this.passwordEncrypt = passwordEncrypt;
    }

    public Integer getPasswordMinLength() {
        return this.passwordMinLength;
    }

    public void setPasswordMinLength(Integer passwordMinLength) {
        this.passwordMinLength = passwordMinLength;
    }

    public boolean isNeedPassforIssuingWO() {
        return this.needPassforIssuingWO;
    }

    public void setNeedPassforIssuingWO(boolean needPassforIssuingWO) {
        this.needPassforIssuingWO = needPassforIssuingWO;
    }

    public boolean isValuationStorage() {
        return this.valuationStorage;
    }

    public void setValuationStorage(boolean valuationStorage) {
        this.valuationStorage = valuationStorage;
    }

    public String getToolUnit() {
        return this.toolUnit;
    }

    public void setToolUnit(String toolUnit) {
        this.toolUnit = toolUnit;
    }

    public boolean isEnableToResetAvgHrs() {
        return this.enableToResetAvgHrs;
    }

    public void setEnableToResetAvgHrs(boolean enableToResetAvgHrs) {
        this.enableToResetAvgHrs = enableToResetAvgHrs;
    }

    public boolean isUseWorkOrderCostControl() {
        return this.useWorkOrderCostControl;
    }

    public void setUseWorkOrderCostControl(boolean useWorkOrderCostControl) {
        this.useWorkOrderCostControl = useWorkOrderCostControl;
    }

    public String getWorkOrderCostStart() {
        return this.workOrderCostStart;
    }

    public void setWorkOrderCostStart(String workOrderCostStart) {
        this.workOrderCostStart = workOrderCostStart;
    }

    public BigDecimal getWorkOrderOverPercent() {
        return this.workOrderOverPercent;
    }

    /**
     * Accepts null, which replaces the zero default.
     */
    public void setWorkOrderOverPercent(BigDecimal workOrderOverPercent) {
        this.workOrderOverPercent = workOrderOverPercent;
    }

    public String getWorkOrderCostControlBy() {
        return this.workOrderCostControlBy;
    }

    public void setWorkOrderCostControlBy(String workOrderCostControlBy) {
        this.workOrderCostControlBy = workOrderCostControlBy;
    }

    public String getWorkTimePeriod() {
        return this.workTimePeriod;
    }

    public void setWorkTimePeriod(String workTimePeriod) {
        this.workTimePeriod = workTimePeriod;
    }

    public boolean isReceiveNeedIr() {
        return this.receiveNeedIr;
    }

    public void setReceiveNeedIr(boolean receiveNeedIr) {
        this.receiveNeedIr = receiveNeedIr;
    }

    public boolean isMakeGLWhenReceivingWO() {
        return this.makeGLWhenReceivingWO;
    }

    public void setMakeGLWhenReceivingWO(boolean makeGLWhenReceivingWO) {
        this.makeGLWhenReceivingWO = makeGLWhenReceivingWO;
    }

    public boolean isAllowEmptyGL() {
        return this.allowEmptyGL;
    }

    public void setAllowEmptyGL(boolean allowEmptyGL) {
        this.allowEmptyGL = allowEmptyGL;
    }

    public String getDefaultWOVendorID() {
        return this.defaultWOVendorID;
    }

    public void setDefaultWOVendorID(String defaultWOVendorID) {
        this.defaultWOVendorID = defaultWOVendorID;
    }

    public String getPaOffsetType() {
        return this.paOffsetType;
    }

    public void setPaOffsetType(String paOffsetType) {
        this.paOffsetType = paOffsetType;
    }

    public boolean isUnbilled() {
        return this.unbilled;
    }

    public void setUnbilled(boolean unbilled) {
        this.unbilled = unbilled;
    }

    public boolean isNeedPickerforIssuingWO() {
        return this.needPickerforIssuingWO;
    }

    public void setNeedPickerforIssuingWO(boolean needPickerforIssuingWO) {
        this.needPickerforIssuingWO = needPickerforIssuingWO;
    }

    public boolean isRecoil() {
        return this.recoil;
    }

    public void setRecoil(boolean recoil) {
        this.recoil = recoil;
    }

    public boolean isAllowNegativeCreditOrDebit() {
        return this.allowNegativeCreditOrDebit;
    }

    public void setAllowNegativeCreditOrDebit(boolean allowNegativeCreditOrDebit) {
        this.allowNegativeCreditOrDebit = allowNegativeCreditOrDebit;
    }

    public String getWarehouseLocationSplitChar() {
        return this.warehouseLocationSplitChar;
    }

    public void setWarehouseLocationSplitChar(String warehouseLocationSplitChar) {
        this.warehouseLocationSplitChar = warehouseLocationSplitChar;
    }

    public boolean isUseOperationScrap() {
        return this.useOperationScrap;
    }

    public void setUseOperationScrap(boolean useOperationScrap) {
        this.useOperationScrap = useOperationScrap;
    }

    public boolean isUseMultiQtyforApplying() {
        return this.useMultiQtyforApplying;
    }

    public void setUseMultiQtyforApplying(boolean useMultiQtyforApplying) {
        this.useMultiQtyforApplying = useMultiQtyforApplying;
    }

    public boolean isNcCodeOnlyOneLetterOrTwoNumber() {
        return this.ncCodeOnlyOneLetterOrTwoNumber;
    }

    public void setNcCodeOnlyOneLetterOrTwoNumber(boolean ncCodeOnlyOneLetterOrTwoNumber) {
        this.ncCodeOnlyOneLetterOrTwoNumber = ncCodeOnlyOneLetterOrTwoNumber;
    }

    public boolean isUsePriceWithTaxAsListPriceInVCP() {
        return this.usePriceWithTaxAsListPriceInVCP;
    }

    public void setUsePriceWithTaxAsListPriceInVCP(boolean usePriceWithTaxAsListPriceInVCP) {
        this.usePriceWithTaxAsListPriceInVCP = usePriceWithTaxAsListPriceInVCP;
    }

    public String getDirectionExchProfitLossAccount() {
        return this.directionExchProfitLossAccount;
    }

    public void setDirectionExchProfitLossAccount(String directionExchProfitLossAccount) {
        this.directionExchProfitLossAccount = directionExchProfitLossAccount;
    }

    public boolean isEmpMultiJobAllowed() {
        return this.empMultiJobAllowed;
    }

    public void setEmpMultiJobAllowed(boolean empMultiJobAllowed) {
        this.empMultiJobAllowed = empMultiJobAllowed;
    }

    public boolean isCalculateJobEqually() {
        return this.calculateJobEqually;
    }

    public void setCalculateJobEqually(boolean calculateJobEqually) {
        this.calculateJobEqually = calculateJobEqually;
    }

    public String getPartUnit() {
        return this.partUnit;
    }

    public void setPartUnit(String partUnit) {
        this.partUnit = partUnit;
    }

    public boolean isShowNumberTailZero() {
        return this.showNumberTailZero;
    }

    public void setShowNumberTailZero(boolean showNumberTailZero) {
        this.showNumberTailZero = showNumberTailZero;
    }

    /**
     * Returns 0 when never set, since the field is a primitive int.
     */
    public int getChangeRule() {
        return this.changeRule;
    }

    public void setChangeRule(int changeRule) {
        this.changeRule = changeRule;
    }

    public boolean isInitBranchWarehouse() {
        return this.initBranchWarehouse;
    }

    public void setInitBranchWarehouse(boolean initBranchWarehouse) {
        this.initBranchWarehouse = initBranchWarehouse;
    }

    public String getVgPrincipalUserName() {
        return this.vgPrincipalUserName;
    }

    public void setVgPrincipalUserName(String vgPrincipalUserName) {
        this.vgPrincipalUserName = vgPrincipalUserName;
    }

    public String getLastChangeUser() {
        return this.lastChangeUser;
    }

    public void setLastChangeUser(String lastChangeUser) {
        this.lastChangeUser = lastChangeUser;
    }

    public String getInitStep() {
        return this.initStep;
    }

    public void setInitStep(String initStep) {
        this.initStep = initStep;
    }

    public boolean isUseUppercaseSystemUserName() {
        return this.useUppercaseSystemUserName;
    }

    public void setUseUppercaseSystemUserName(boolean useUppercaseSystemUserName) {
        this.useUppercaseSystemUserName = useUppercaseSystemUserName;
    }

    /**
     * The name getpFPackType is exact; tools matching getters by name must use it as written.
     */
    public String getpFPackType() {
        return this.pFPackType;
    }

    public void setpFPackType(String pFPackType) {
        this.pFPackType = pFPackType;
    }

    /**
     * Prints only the id through ToStringBuilder's default style, giving the class name and
     * identity hash followed by [id=...], so logs show no other setting, not even companyName.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("id", getId())
            .toString();
    }

    /**
     * instanceof rejects null and any non-Company but accepts subclasses, so a subclass instance
     * with the same id equals this one.
     */
    public boolean equals(Object other) {
        if (!(other instanceof Company)) return false;
        Company castOther = (Company) other;
        return new EqualsBuilder()
            .append(this.getId(), castOther.getId())
            .isEquals();
    }

    /**
     * Uses HashCodeBuilder's default seeds over the id alone, so equal ids give equal hashes and
     * the result stays consistent with equals.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getId())
            .toHashCode();
    }
}
