/*
 * Updates an existing customer/vendor address record from a value object. The constructor queues
 * checks that the VO, its id and its name are present and that the id exists. It also queues a
 * filter that sets the last user from the account's user name, and upper-case filters over the
 * address fields and over each contact and description row; it then stamps the last change date.
 * execute() loads the stored record, optionally keeps its quality fields, copies the VO onto it,
 * saves it, and returns the record read back by id.
 */
package bb.biz.addr.executer;

import bb.access.dao.AddressDao;
import bb.access.po.CustomerVendorAddress;
import bb.access.po.PVFactory;
import bb.biz.Executer;
import bb.biz.addr.checker.AddressIdExistChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CustomerVendorAddressVO;
import bb.common.CustomerVendorContactVO;
import bb.common.CustomerVendorDescriptionVO;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.util.Date;
import java.util.Iterator;

/**
 * @see bb.common.CustomerVendorAddressVO
 */
public class UpdateAddressIdExecuter extends Executer {
  /**
   * The caller's own VO; the change date and the contact and description key ids set in the
   * constructor are written straight into that object.
   */
  private CustomerVendorAddressVO vo;
  /**
   * When false, execute() overwrites the VO's vendor category, critical level and quality status
   * with the stored values, so this update cannot change them.
   */
  private boolean updateQualityInfo;

  public UpdateAddressIdExecuter(CustomerVendorAddressVO addressVo, boolean updateQualityInfo, BB2Account account) throws BizException {
    super(account);
    // Every getter in this chain is called now, at construction, so each filter is handed the
    // field value as it stood when the executer was built. The checkers are appended before the
    // filters.
    this.append(new NotNullChecker("ADDRESS_ID_VO", addressVo))
        .append(new NotEmptyStringChecker("ADDRESS_ID_NUMBER", addressVo.getId()))
        .append(new AddressIdExistChecker("ADDRESS_ID_ID", addressVo .getId()))
        .append(new NotEmptyStringChecker("ADDRESS_ID_NAME", addressVo.getName()))
        .append(new UserNameToTrueNameFilter(addressVo, "USER_NAME", "setLastUser", this.getUserName()))
        .append(new ToUpcaseTextFilter(addressVo, "ADDRESS_ID", "setId", addressVo.getId()))
        .append(new ToUpcaseTextFilter(addressVo, "ADDRESS_ID_NAME", "setName", addressVo.getName()))
        .append(new ToUpcaseTextFilter(addressVo, "ADDRESS", "setAddress", addressVo.getAddress()))
        .append(new ToUpcaseTextFilter(addressVo, "ADDRESS2", "setAddress2", addressVo.getAddress2()))
        .append(new ToUpcaseTextFilter(addressVo, "CITY", "setCity", addressVo.getCity()))
        .append(new ToUpcaseTextFilter(addressVo, "COMMENTS", "setComments", addressVo.getComments()))
        .append(new ToUpcaseTextFilter(addressVo, "COUNTRY", "setCountry", addressVo.getCountry()))
        .append(new ToUpcaseTextFilter(addressVo, "COUNTRY_CODE", "setCountryCode", addressVo.getCountryCode()))
        .append(new ToUpcaseTextFilter(addressVo, "CURRENCY", "setCurrency", addressVo.getCurrency()))
        .append(new ToUpcaseTextFilter(addressVo, "CUSTOMER_ACCOUNT", "setCustomerAccount", addressVo.getCustomerAccount()))
        .append(new ToUpcaseTextFilter(addressVo, "CUSTOMER_CARRIER", "setCustomerCarrier", addressVo.getCustomerCarrier()))
        .append(new ToUpcaseTextFilter(addressVo, "CUSTOMER_CARRIER_ACCOUNT", "setCustomerCarrierAccount", addressVo.getCustomerCarrierAccount()))
        .append(new ToUpcaseTextFilter(addressVo, "CUSTOMER_COMMENTS", "setCustomerComments", addressVo.getCustomerComments()))
        .append(new ToUpcaseTextFilter(addressVo, "CUSTOMER_FLAG", "setCustomerFlag", addressVo.getCustomerFlag()))
        .append(new ToUpcaseTextFilter(addressVo, "CUSTOMER_INCOTERM", "setCustomerIncoterm", addressVo.getCustomerIncoterm()))
        .append(new ToUpcaseTextFilter(addressVo, "CUSTOMER_INCOTERM_PLACE_PORT", "setCustomerIncotermPlacePort", addressVo.getCustomerIncotermPlacePort()))
        .append(new ToUpcaseTextFilter(addressVo, "CUSTOMER_SHIP_VIA", "setCustomerShipVia", addressVo.getCustomerShipVia()))
        .append(new ToUpcaseTextFilter(addressVo, "TAX_CODE", "setCustomerTaxCode", addressVo.getCustomerTaxCode()))
        .append(new ToUpcaseTextFilter(addressVo, "ADDRESS_NAME", "setName", addressVo.getName())) //address_name,name
        .append(new ToUpcaseTextFilter(addressVo, "ORIGIN", "setOrigin", addressVo.getOrigin()))
        .append(new ToUpcaseTextFilter(addressVo, "REGION", "setRegion", addressVo.getRegion()))
        .append(new ToUpcaseTextFilter(addressVo, "REMIT_ID", "setRemitId", addressVo.getRemitId()))
        .append(new ToUpcaseTextFilter(addressVo, "SALESMAN", "setSalesman", addressVo.getSalesman()))
        .append(new ToUpcaseTextFilter(addressVo, "STATE", "setState", addressVo.getState()))
        .append(new ToUpcaseTextFilter(addressVo, "TERRITORY", "setTerritory", addressVo.getTerritory()))
        .append(new ToUpcaseTextFilter(addressVo, "VENDOR_CARRIER", "setVendorCarrier", addressVo.getVendorCarrier()))
        .append(new ToUpcaseTextFilter(addressVo, "VENDOR_CARRIER_ACCOUNT", "setVendorCarrierAccount", addressVo.getVendorCarrierAccount()))
        .append(new ToUpcaseTextFilter(addressVo, "VENDOR_COMMENTS", "setVendorComments", addressVo.getVendorComments()))
        .append(new ToUpcaseTextFilter(addressVo, "VENDOR_FLAG", "setVendorFlag", addressVo.getVendorFlag()))
        .append(new ToUpcaseTextFilter(addressVo, "VENDOR_INCOTERM", "setVendorIncoterm", addressVo.getVendorIncoterm()))
        .append(new ToUpcaseTextFilter(addressVo, "VENTOR_INCOTERM_PLACE_PORT", "setVendorIncotermPlacePort", addressVo.getVendorIncotermPlacePort()))
        .append(new ToUpcaseTextFilter(addressVo, "SHIP_VIA", "setVendorShipVia", addressVo.getVendorShipVia()))
        .append(new ToUpcaseTextFilter(addressVo, "WEB_SITE", "setWebSite", addressVo.getWebSite()))
        .append(new ToUpcaseTextFilter(addressVo, "WEIGHT_UNIT", "setWeightUnit", addressVo.getWeightUnit()));

    // A null or empty contact list adds no filters. Otherwise each contact takes the parent
    // address id as its key id, and then a comment filter and a name filter are queued for it.
    if ((addressVo.getContacts() != null) && (addressVo.getContacts().size() != 0)) {
      Iterator iter = addressVo.getContacts().iterator();
      CustomerVendorContactVO item;
      while (iter.hasNext()) {
        item = (CustomerVendorContactVO) iter.next();
        item.getPk().setId(addressVo.getId());
        this.append(new ToUpcaseTextFilter(item, "COMMENTS", "setComments", item.getComments()))
            .append(new ToUpcaseTextFilter(item, "NAME", "setName", item.getName()));
      }
    }

    // Description rows follow the same pattern: a null or empty list is skipped, and each row gets
    // the parent id as its key id plus seven upper-case filters.
    if (addressVo.getMultiDescription()!=null && addressVo.getMultiDescription().size()!=0){
      Iterator iter = addressVo.getMultiDescription().iterator();
      CustomerVendorDescriptionVO item;
      while (iter.hasNext()) {
        item = (CustomerVendorDescriptionVO) iter.next();
        item.getPk().setId(addressVo.getId());
        this.append(new ToUpcaseTextFilter(item, "ADDRESS_ONE", "setAddressOne", item.getAddressOne()))
            .append(new ToUpcaseTextFilter(item, "ADDRESS_TWO", "setAddressTwo", item.getAddressTwo()))
            .append(new ToUpcaseTextFilter(item, "CITY", "setCity", item.getCity()))
            .append(new ToUpcaseTextFilter(item,"COUNTRY","setCountry",item.getCountry()))
            .append(new ToUpcaseTextFilter(item, "STATE", "setState", item.getState()))
            .append(new ToUpcaseTextFilter(item, "STUTAS", "setStatus", item.getStatus()))
            .append(new ToUpcaseTextFilter(item, "NAME", "setName", item.getName()));
      }
    }

    // The change date is the moment of construction, not of execute(), so a delay between the two
    // is not reflected in it.
    addressVo.setLastChangeDate(new Date());
    this.updateQualityInfo = updateQualityInfo;
    vo = addressVo;
  }

  /**
   * Returns the freshly read CustomerVendorAddressVO. A DBAccessException from the load, the
   * update or the re-read is wrapped as a BizException with SAVE_TO_DB_ERROR.
   */
  public Object execute() throws BizException {
    CustomerVendorAddressVO result = null;
    try {
      AddressDao dao = new AddressDao(this.getAccount());

      // The update is applied to the stored persistent object rather than a new one; copyVOToPO
      // then lays the VO's values over it.
      CustomerVendorAddress po = dao.getCustomerVendorPOById(vo.getId());

      // Example: with updateQualityInfo false, a stored critical level of X and a VO carrying Y,
      // the VO is reset to X before the copy, so the saved record keeps X.
      if (!updateQualityInfo) {
        vo.setVendorCategory(po.getVendorCategory());
        vo.setCriticalLevel(po.getCriticalLevel());
        vo.setQualityStatus(po.getQualityStatus());
      }

      PVFactory.getInstance().copyVOToPO(vo, po);
      dao.updateCustomerVendor(po);
      // A second AddressDao re-reads the record by id, so the caller gets the row as stored after
      // the update rather than the VO it sent.
      result = new AddressDao(this.getAccount()).getCustomerVendorById(vo.getId());
    } catch (DBAccessException e) {
      throw new BizException(e, "ADDRESS", BIZReason.SAVE_TO_DB_ERROR);
    }
    return result;
  }
}
