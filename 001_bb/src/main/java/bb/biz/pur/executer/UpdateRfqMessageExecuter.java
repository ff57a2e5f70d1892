/*
 * Checks an edited RFQ message, moves it from WAITING to PENDING with a new validation code, and
 * replaces its stored version in execute. The constructor throws at once for a status other than
 * WAITING, an item belonging to another message, or a repeated item number. It registers the
 * message, vendor, RFQ and item-number checks through append. execute deletes the stored items,
 * updates the message, and returns it as read back from VgDao.
 */
package bb.biz.pur.executer;

import bb.access.dao.VgDao;
import bb.biz.Executer;
import bb.biz.addr.checker.AddressIdIsVendorChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.pur.checker.IsRequestForQuoteExistChecker;
import bb.biz.pur.checker.IsRfqMessageExistChecker;
import bb.biz.pur.checker.LegalRfqMessageItemNumberChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.RfqMessageItemVO;
import bb.common.RfqMessageVO;
import bb.common2.BB2Account;

import java.rmi.dgc.VMID;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.apache.log4j.Logger;

public class UpdateRfqMessageExecuter extends Executer 
{
	private static Logger logger = Logger.getLogger(UpdateRfqMessageExecuter.class);

	private RfqMessageVO rfqMessage = null;
	private VgDao dao = null;
	/**
	 * Item numbers already seen in this message, used to detect duplicates; each executer instance
	 * checks one message.
	 */
	private HashSet set = new HashSet();
	
	public UpdateRfqMessageExecuter(RfqMessageVO vo, BB2Account account)throws BizException
	{				
		setAccount(account);
		this.dao = new VgDao(getAccount());
		
		append(new NotNullChecker("RFQ_MESSAGE",vo))
			 .append(new IsRfqMessageExistChecker("RFQ_MESSAGE",vo.getRfqMessageNumber()));
		
		// Only a message still in WAITING can be edited; any other status throws.
		if(!vo.getStatus().equalsIgnoreCase("WAITING"))
		{
			throw new BizException("REQUEST_FOR_QUOTE_MESSAGE", BIZReason.APPROVED_ACTION_IS_FORBIDDEN_WHEN_UPDATE);
		}
		
		append(new ToUpcaseTextFilter(vo,"VENDOR_ID","setVendorId",vo.getVendorId()))
			 .append(new AddressIdIsVendorChecker("VENDOR_ID",vo.getVendorId()))
 			 .append(new IsRequestForQuoteExistChecker("REQUEST_FOR_QUOTE",vo.getRfqNumber()));
			
		Set items = vo.getItems();
		
		// A null or empty item set skips all item checks without error.
		if (items != null && !items.isEmpty()) 
		{
			Iterator it = items.iterator();
			
			while (it.hasNext()) 
			{
				RfqMessageItemVO item = (RfqMessageItemVO) it.next();
				
				append(new NotNullChecker("RFQ_MESSAGE_ITEM",item))
					 .append(new NotNullChecker("RFQ_MESSAGE_ITEM_PK",item.getPk()))
					 .append(new LegalRfqMessageItemNumberChecker("RFQ_MESSAGE_ITEM_NUMBER",item.getPk().getItemNumber()));
				
				// Every item's PK must name this message, compared ignoring case.
				if(!item.getPk().getRfqMessageNumber().equalsIgnoreCase(vo.getRfqMessageNumber()))
				{
					throw new BizException("RFQ_MESSAGE_ITEM", BIZReason.NOT_RIGHT_RFQ_MESSAGE_ITEM);
				}
				
				if (set.contains(item.getPk().getItemNumber()))
				{
					throw new BizException("RFQ_MESSAGE_ITEM", BIZReason.DUPLICATE_KEY_ITEM);
				}
				
				set.add(item.getPk().getItemNumber());			
			}
		}
		// Status and validation code are set on the caller's VO before anything is saved; a new
		// VMID string is made for each update.
		vo.setStatus("PENDING");

		vo.setValidateCode((new VMID()).toString());			
		this.rfqMessage = vo;
	}
	
	@Override
	public Object execute()throws BizException
	{
		RfqMessageVO result = null;
		try
		{
			logger.info("## WHEN RFQ MESSAGE STATUS='Waiting', UPDATE RFQ MESSAGE");
			
			// Stored items are removed before the update, so afterwards the message has only the
			// item rows that updateRfqMessage writes.
			this.dao.deleteRfqMessageItems(this.rfqMessage.getRfqMessageNumber());
			
			this.dao.updateRfqMessage(this.rfqMessage);
			
			// The message is read back after the update, so the caller receives the stored state.
			result = this.dao.getRfqMessage(this.rfqMessage.getRfqMessageNumber());
			
			return result;
		}catch (DBAccessException ex)
		{
			throw new BizException(ex,
					"REQUEST_FOR_QUOTE_MESSAGE",
					BIZReason.SAVE_TO_DB_ERROR);
		}
	}
}
