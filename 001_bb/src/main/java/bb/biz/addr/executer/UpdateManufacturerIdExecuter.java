/*
 * Updates an existing manufacturer address from a value object. The constructor queues checks that
 * the VO, its id and its name are present and that the id exists. It also queues upper-case
 * filters over the address fields, over each contact and over each description row, plus a filter
 * that sets the last change user from the account's user name; it then stamps the change date.
 * execute() removes every stored contact for the id, writes the VO through AddressDao, and returns
 * the record read back by id. Unlike the customer/vendor update, the VO goes to the DAO directly
 * rather than being copied onto a loaded persistent object.
 */
package bb.biz.addr.executer;

import bb.access.dao.AddressDao;
import bb.biz.Executer;
import bb.biz.addr.checker.ManufacturerIdExistChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.ManufacturerAddressVO;
import bb.common.ManufacturerContactVO;
import bb.common.ManufacturerDescriptionVO;
import bb.common2.BB2Account;

import java.util.Date;
import java.util.Iterator;

/**
 * @see bb.common.ManufacturerAddressVO
 */
public class UpdateManufacturerIdExecuter extends Executer {
  /**
   * The caller's own VO; the key ids and change date set in the constructor alter that object.
   */
  private ManufacturerAddressVO vo;
  private String userTrueName;

  public UpdateManufacturerIdExecuter(ManufacturerAddressVO addressVo, BB2Account account) throws BizException {
    super(account);
    // All getters in this chain run at construction, so each filter receives the field value as it
    // stood then. The checkers come before the filters, and the user-name filter comes last.
    this.append(new NotNullChecker("MANUFACTURER_ID_VO", addressVo))
        .append(new NotEmptyStringChecker("MANUFACTURER_ID_NUMBER", addressVo.getId()))
        .append(new ManufacturerIdExistChecker("MANUFACTURER_ID_ID", addressVo.getId()))
        .append(new NotEmptyStringChecker("MANUFACTURER_ID_NAME", addressVo.getName()))
        .append(new ToUpcaseTextFilter(addressVo, "MANUFACTURER_ID", "setId", addressVo.getId()))
        .append(new ToUpcaseTextFilter(addressVo, "MANUFACTURER_ID_NAME", "setName", addressVo.getName()))
        .append(new ToUpcaseTextFilter(addressVo, "MANUFACTURER", "setAddressOne", addressVo.getAddressOne()))
        .append(new ToUpcaseTextFilter(addressVo, "MANUFACTURER2", "setAddressTwo", addressVo.getAddressTwo()))
        .append(new ToUpcaseTextFilter(addressVo, "CITY", "setCity", addressVo.getCity()))
        .append(new ToUpcaseTextFilter(addressVo, "COMMENTS", "setComments", addressVo.getComments()))
        .append(new ToUpcaseTextFilter(addressVo, "COUNTRY", "setCountry", addressVo.getCountry()))
        .append(new ToUpcaseTextFilter(addressVo, "COUNTRY_CODE", "setCountryCode", addressVo.getCountryCode()))
        .append(new ToUpcaseTextFilter(addressVo, "ORIGIN", "setOrigin", addressVo.getOrigin()))
        .append(new ToUpcaseTextFilter(addressVo, "STATE", "setState", addressVo.getState()))
        .append(new ToUpcaseTextFilter(addressVo, "WEB_SITE", "setWebSite", addressVo.getWebSite()))
        .append(new UserNameToTrueNameFilter(addressVo, "USER_NAME", "setLastChangeUser", this.getUserName()));

    // A null or empty contact list adds no filters. Otherwise each contact takes the parent id as
    // its key id before its comment and name filters are queued.
    if ((addressVo.getContacts() != null) && (addressVo.getContacts().size() != 0)) {
      Iterator iter = addressVo.getContacts().iterator();
      ManufacturerContactVO item;
      while (iter.hasNext()) {
        item = (ManufacturerContactVO) iter.next();
        item.getPk().setId(addressVo.getId());
        this.append(new ToUpcaseTextFilter(item, "COMMENTS", "setComments", item.getComments()))
            .append(new ToUpcaseTextFilter(item, "NAME", "setName", item.getName()));
      }
    }

    // Description rows are handled the same way, each getting the parent id and seven upper-case
    // filters.
    if (addressVo.getMultiDescription() != null && addressVo.getMultiDescription().size() != 0) {
      Iterator iter = addressVo.getMultiDescription().iterator();
      ManufacturerDescriptionVO item;
      while (iter.hasNext()) {
        item = (ManufacturerDescriptionVO) iter.next();
        item.getPk().setId(addressVo.getId());
        this.append(new ToUpcaseTextFilter(item, "ADDRESS_ONE", "setAddressOne", item.getAddressOne()))
            .append(new ToUpcaseTextFilter(item, "ADDRESS_TWO", "setAddressTwo", item.getAddressTwo()))
            .append(new ToUpcaseTextFilter(item, "CITY", "setCity", item.getCity()))
            .append(new ToUpcaseTextFilter(item, "COUNTRY", "setCountry", item.getCountry()))
            .append(new ToUpcaseTextFilter(item, "STATE", "setState", item.getState()))
            .append(new ToUpcaseTextFilter(item, "STATUS", "setStatus", item.getStatus()))
            .append(new ToUpcaseTextFilter(item, "NAME", "setName", item.getName()));
      }
    }

    addressVo.setLastChangeDate(new Date());       //设置addressVo 对象中的属性 lastChangeDate 的值
    vo = addressVo;
  }

  /**
   * Returns the re-read ManufacturerAddressVO. A DBAccessException from the delete, the update or
   * the re-read becomes SAVE_TO_DB_ERROR under MANUFACTURER.
   */
  public Object execute() throws BizException {
    ManufacturerAddressVO result = null;
    try {
      AddressDao dao = new AddressDao(this.getAccount());
      // The stored contacts for this id are removed before updateManufacturerAddress is called
      // with the VO and its own contact list, so the delete must stay ahead of the update.
      dao.deleteAllManuvacturerContact(vo.getId());
      dao.updateManufacturerAddress(vo);

      // A new AddressDao reads the record back by id, so the caller receives the stored state
      // rather than its own VO.
      result = new AddressDao(this.getAccount()).getManufacturerAddress(vo.getId());
    } catch (DBAccessException e) {
      throw new BizException(e, "MANUFACTURER", BIZReason.SAVE_TO_DB_ERROR);  //保存数据失败
    }
    return result;
  }
}
