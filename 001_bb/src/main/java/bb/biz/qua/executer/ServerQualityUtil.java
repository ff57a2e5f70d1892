/*
 * Decides whether receiving a part or tool needs an inspection report (IR), checks the IR number
 * and received quantity on a receiver item, and records receiver-item-to-IR-item links as refdoc
 * rows. The IR type comes from the part record or the tool record, chosen by the part source, and
 * falls back to all-examine when the type is blank or no record exists. A company setting can turn
 * the requirement off. checkReceiveIRNumberAndQty passes an empty VO to isReceiveNeedIr, which
 * writes the resolved type into it so the caller can read it back. Negative quantities (returns)
 * are taken first from the given IR item's link and then from other IR links on the same receiver,
 * and every write goes through saveIRRefdoc.
 */
package bb.biz.qua.executer;

import bb.access.dao.AppStoreDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.dao.NonConformanceDao;
import bb.access.dao.PartDao;
import bb.access.dao.RefDocDao;
import bb.access.dao.ToolDao;
import bb.access.po.Company;
import bb.access.po.InspectionConformanceReportItem;
import bb.access.po.Refdoc;
import bb.common.BB2Part;
import bb.common.BB2RefdocPK;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.Constant;
import bb.common.DBAccessException;
import bb.common.InspectionConformanceReportItemPK;
import bb.common.InspectionConformanceReportItemVO;
import bb.common.PartPK;
import bb.common.PartVO;
import bb.common.ReceiverAgent;
import bb.common.ReceiverItemAgent;
import bb.common.RefdocVO;
import bb.common.ToolVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Static helpers only. Each call opens its own DAOs with the caller's account and rethrows
 * DBAccessException as BizException.
 */
public class ServerQualityUtil {

	/**
	 * 检查零件收货时是否需要检查检验报告
	 * 
	 * @param part
	 * @param partVO
	 * @param account
	 * @return
	 * @throws BizException
	 */
	public static boolean isReceiveNeedIr(PartPK part, PartVO partVO,
			BB2Account account) throws BizException {
		// Uses the inventory source, so the PartDao branch runs and the resolved IR type is
		// written into partVO.
		return isReceiveNeedIr(new BB2Part(part, "INVENTORY"),
				partVO, null, account);
	}

	/**
	 * @param part
	 * @param toolVO
	 * @param account
	 * @return
	 * @throws BizException
	 */
	public static boolean isReceiveToolNeedIr(PartPK part, ToolVO toolVO, BB2Account account)
			throws BizException {
		// Uses the tool-room source, so the ToolDao branch runs and the resolved IR type is
		// written into toolVO.
		return isReceiveNeedIr(new BB2Part(part, "TOOL ROOM"),
				null, toolVO, account);
	}

	/**
	 * 检查零件/工具收货时是否需要检查检验报告（全检或抽检时需要）
	 * 
	 * @param part
	 * @param partVO
	 * @param toolVO
	 * @param account
	 * @return
	 * @throws BizException 
	 */
	public static boolean isReceiveNeedIr(BB2Part part, PartVO partVO,
			ToolVO toolVO, BB2Account account) throws BizException {
		// The default is all-examine, so a part or tool with no stored record still needs an IR
		// when the company setting is on.
		String irType = Constant.IRType.AllExamines;
		try {
			CompanySettingsDao coDao = new CompanySettingsDao(account);
			Company co = coDao.getCompanySettingsPO();
			
			// The company switch is checked first. When it is off the method returns false before
			// any lookup, and partVO/toolVO keep their current irType.
			if (!co.isReceiveNeedIr())
				return false;
			
			
			// The comparison ignores case. Any other source, including null, takes the inventory
			// branch.
			if ("TOOL ROOM".equalsIgnoreCase(part.getPartFrom())) {
				//如果零件来自TOOL ROOM
				ToolDao dao = new ToolDao(account);
				ToolVO vo = dao.getToolByPk(part.getPartPk());
				if (vo != null) {
					if (vo.getIrType() != null && !"".equals(vo.getIrType()))
						irType = vo.getIrType();
					else
						irType = Constant.IRType.AllExamines;
					
					// The type is written back only when the record was found, so callers can read
					// the resolved type from the VO they passed in.
					if (toolVO != null)
						toolVO.setIrType(irType);
				}
			}else{
				//如果零件来自INVENTORY
				PartDao dao = new PartDao(account);
				PartVO vo = dao.getPartByPk(part.getPartPk());
				if (vo != null) {
					if (vo.getIrType() != null && !"".equals(vo.getIrType()))
						irType = vo.getIrType();
					else
						irType = Constant.IRType.AllExamines;
					
					if (partVO != null)
						partVO.setIrType(irType);
				}
			}
			// Part number "NA" makes the result true whatever type is stored, but the VO written
			// above keeps the looked-up type.
			if ("NA".equalsIgnoreCase(part.getPartNumber()))
				irType = Constant.IRType.AllExamines;
		} catch (DBAccessException e) {
			e.printStackTrace();
			throw new BizException(e);
		}

		// Both all-examine and spot-check need an IR. For example, a part with an empty stored
		// type resolves to all-examine and returns true, while any other stored type returns
		// false.
		return Constant.IRType.AllExamines.equals(irType) || Constant.IRType.Spotcheck.equals(irType);
	}
	
	/**
	 * 判断一个物料的IRType是否为全检
	 * @param part
	 * @param account
	 * @return boolean 如果为全检返回 true， 否则返回 false
	 * @throws BizException
	 */
	public static boolean isAllExamines(BB2Part part, BB2Account account) throws BizException {
		
		// Unlike isReceiveNeedIr, "NA" gives false here, and the company setting is not consulted.
		if ("NA".equalsIgnoreCase(part.getPartNumber()))
			return false;
		
		String irType = Constant.IRType.AllExamines;
		try {
			
			if ("TOOL ROOM".equalsIgnoreCase(part.getPartFrom())) {
				//如果零件来自TOOL ROOM
				ToolDao dao = new ToolDao(account);
				ToolVO vo = dao.getToolByPk(part.getPartPk());
				if (vo != null) {
					if (vo.getIrType() != null && !"".equals(vo.getIrType()))
						irType = vo.getIrType();
					else
						irType = Constant.IRType.AllExamines;
				}
			}else{
				//如果零件来自INVENTORY
				PartDao dao = new PartDao(account);
				PartVO vo = dao.getPartByPk(part.getPartPk());
				if (vo != null) {
					if (vo.getIrType() != null && !"".equals(vo.getIrType()))
						irType = vo.getIrType();
					else
						irType = Constant.IRType.AllExamines;
				}
			}
		} catch (DBAccessException e) {
			throw new BizException(e);
		}
		
		// Spot-check returns false here; only all-examine counts.
		return Constant.IRType.AllExamines.equals(irType) ;
	}

	/**
	 * 对收货生成的批次的IRNUMBER和QTY进行校验
	 * 
	 * @param agent
	 * @param itemAgent
	 * @param part
	 * @param checkQty
	 * @param account
	 * @throws BizException
	 */
	public static void checkReceiveIRNumberAndQty(ReceiverAgent agent,
			ReceiverItemAgent itemAgent, BB2Part part, boolean checkQty,
			BB2Account account) throws BizException {
		try{
		PartVO partVO = null;
		ToolVO toolVO = null;
		PartPK partPk = part.getPartPk();
		
		// Builds an empty VO for the matching source that holds only the key. isReceiveNeedIr
		// fills in its irType, which is read back below.
		if ("TOOL ROOM".equalsIgnoreCase(part.getPartFrom())) {
			//如果零件来自TOOL ROOM
			toolVO = new ToolVO();
			toolVO.setPk(part.getPartPk());
		} else {
			partVO = new PartVO();
			partVO.setPk(partPk);
		}

		// IR validation runs only when an IR is needed and the received quantity is above zero.
		// Zero or negative receipts skip every check here.
		if (isReceiveNeedIr(part, partVO, toolVO, account)
				&& itemAgent.getTotalReceivedQty()
						.compareTo(BigDecimal.ZERO) > 0) {
			if (itemAgent.getIrNumber() == null
					|| itemAgent.getIrNumber().isEmpty()) {
				throw new BizException("RECEIVER_ITEM_AGENT",
						BIZReason.WITHOUT_IRNUMBER);
			}
			String irNumber = itemAgent.getIrNumber();
			// The IR item is looked up by the receiver item's order item number, so the two must
			// match.
			String irItemNumber = itemAgent.getOrderItemNumber();

			InspectionConformanceReportItemVO irItem = (new NonConformanceDao(account))
					.findIcrItemById(new InspectionConformanceReportItemPK(
							irNumber, irItemNumber));
			if (irItem == null) {
				throw new BizException("RECEIVER_ITEM_AGENT",
						BIZReason.IRNUMBER_NOT_EXIST, irNumber);
			}

			String irType = "";
			if (toolVO != null) {
				irType = toolVO.getIrType();
			} else {
				irType = partVO.getIrType();
			}
			// Only all-examine caps the quantity. Spot-check only requires that the IR item
			// exists.
			if (Constant.IRType.AllExamines.equals(irType)) {
				BigDecimal totalRefQty = BigDecimal.ZERO;

				/* 找到同样的检验报告中所有的被收货了的批次 */
				Set refDocSet = irItem.getRefDocOnes();
				if (refDocSet != null && refDocSet.size() > 0) {
					Iterator refIt = refDocSet.iterator();
					while (refIt.hasNext()) {
						RefdocVO refDoc1 = (RefdocVO) refIt.next();
						totalRefQty = totalRefQty.add(refDoc1.getQty());
					}
				}

				/* 算出了同样报告的已收货总数，判断该批次的收货数量加已收货数量应该不大于该报告的合格数量 */
				BigDecimal recQty = itemAgent.getTotalReceivedQty();
				BigDecimal qualifiedQty = irItem.getQtyQualified();
				// For example, with 100 qualified and 70 already linked, receiving 40 gives 110
				// and throws, while receiving 30 passes.
				if (recQty.add(totalRefQty).compareTo(qualifiedQty) > 0) {
					throw new BizException("INSPECTION_REPORT",
							BIZReason.QTY_RECEIVED_CAN_NOT_MORE_THAN_QTY_QUALIFIED);
				}
			}
			// Stores the IR number exactly as it is keyed on the found IR item.
			itemAgent.setIrNumber(irItem.getPk().getIcrNumber());
		}
		}catch (DBAccessException e) {
			e.printStackTrace();
			throw new BizException(e);
		}

	}

	/**
	 * Sums the refdoc quantity linking one receiver to one IR item. Receiver items are matched by
	 * a prefix of the IR item number, and only the first result row is read.
	 */
	private static BigDecimal getRefQtyByRefPk(String receiverNumber,
			String icrNumber, String icrItemNumber, BB2Account account) throws BizException {
		BigDecimal qtyInRef = BigDecimal.ZERO;
		try {
			/* 累加该收货单对应批次关联到该IR项的QTY */
			String sql = " select sum(refdoc.qty) as qtyinref ";
			sql += " from refdoc ";
			sql += " where refdoc.forder = :RECEIVERNUMBER ";
			sql += " and refdoc.fitem like :RECEIVERITEMNUMBER ";
			sql += " and refdoc.torder = :ICRNUMBER ";
			sql += " and refdoc.titem = :ICRTITEMNUMBER ";
			HashMap map = new HashMap();
			map.put("RECEIVERNUMBER", receiverNumber.trim());
			map.put("RECEIVERITEMNUMBER", icrItemNumber + "%");
			map.put("ICRNUMBER", icrNumber);
			map.put("ICRTITEMNUMBER", icrItemNumber);

			AppStoreDao appDao = new AppStoreDao(account);
			Collection<Map> list = appDao.findAppDataBySql(sql, map,
					Integer.MIN_VALUE, Integer.MAX_VALUE);
			if (list != null && list.size() > 0) {
				for (Map obj : list) {
					Object qtycheck = obj.get("qtyinref");
					qtyInRef = BB2Util.getBigDecimal(qtycheck);
					break;
				}
			}
		} catch (DBAccessException e) {
			e.printStackTrace();
			throw new BizException(e);
		}
		return qtyInRef;
	}

	/**
	 * 保存收货单批次与IRITEM的关联关系
	 * 在退货时：
	 * 1.首先尝试退货到原IR上，此处需判断原IR关联的数量能否满足需求
	 * 2.当原IR未被满足时，如存在其他IR也包含有该零件的数量，也尝试扣减其他IR的数量
	 * @param icrNumber
	 * @param receiverNumber
	 * @param receiverItemNumber
	 * @param qtyReceived
	 * @param account
	 * @throws BizException
	 */
	public static void saveIRRefdocWithCheckReturnQty(String icrNumber,
			String receiverNumber, String receiverItemNumber,
			BigDecimal qtyReceived, BB2Account account) throws BizException {

		try {
			String icrItemNumber = "";
			// Only the text before the first space is used as the IR item number, so "3 A" becomes
			// "3". Since indexOf must be above zero, a leading space does not split.
			if (receiverItemNumber.indexOf(" ") > 0) {
				String[] item = receiverItemNumber.split(" ");
				icrItemNumber = item[0].trim();
			} else
				icrItemNumber = receiverItemNumber;

			// Negative means a return. Zero and positive quantities are recorded directly on the
			// given IR in the else branch.
			if (qtyReceived.compareTo(BigDecimal.ZERO) < 0) {// 当退货时
				BigDecimal qtyInRef = getRefQtyByRefPk(receiverNumber, icrNumber,
						icrItemNumber, account);
				// If the original link covers the return, it is written there. For example, 10
				// linked and a return of -4 leaves 6, so -4 is recorded.
				if (qtyInRef != null
						&& qtyInRef.add(qtyReceived).compareTo(BigDecimal.ZERO) >= 0) {
					// 如果能退回原收货的IRITEM，直接退回。
					saveIRRefdoc(icrNumber, receiverNumber, receiverItemNumber,
							qtyReceived, account);
				} else {
					// 在原收货IRITEM中扣减退货数量
					if (qtyInRef.compareTo(BigDecimal.ZERO) > 0) {
						qtyReceived = qtyInRef.add(qtyReceived);
						saveIRRefdoc(icrNumber, receiverNumber, receiverItemNumber,
								qtyInRef.negate(), account);
					}

					// 查询是否有可以匹配的IRRDOC
					String sql = " select distinct refdoc.torder as torder,";
					sql += " refdoc.titem as titem ";
					sql += " from refdoc ";
					sql += " where refdoc.torder like 'IR%' ";
					sql += " and refdoc.forder = :RECEIVERNUMBER ";
					sql += " and refdoc.fitem like :ITEMNUMBER ";
					sql += " and refdoc.fitem <> :RECEIVERITEMNUMBER ";
					sql += " order by refdoc.ldate desc ";
					HashMap map = new HashMap();
					map.put("RECEIVERNUMBER", receiverNumber.trim());
					map.put("ITEMNUMBER", icrItemNumber + "%");
					map.put("RECEIVERITEMNUMBER", receiverItemNumber);

					AppStoreDao appDao = new AppStoreDao(account);
					Collection<Map> list = appDao.findAppDataBySql(sql, map,
							Integer.MIN_VALUE, Integer.MAX_VALUE);
					if (list != null && list.size() > 0) {
						for (Map obj : list) {
							String tOrder = (String) obj.get("torder");
							String tItem = (String) obj.get("titem");
							BigDecimal qtyRef = getRefQtyByRefPk(receiverNumber,
									tOrder, tItem, account);
							// If this IR's linked quantity covers what remains, it is written and
							// the loop stops. Otherwise a positive link is drained and the
							// remainder carried on: with -2 remaining and 5 linked, -2 is written
							// and the loop stops.
							if (qtyRef != null
									&& qtyRef.add(qtyReceived).compareTo(
											BigDecimal.ZERO) >= 0) {
								saveIRRefdoc(tOrder, receiverNumber, receiverItemNumber,
										qtyReceived, account);
								break;
							} else if(qtyRef.compareTo(BigDecimal.ZERO) > 0){
								saveIRRefdoc(tOrder, receiverNumber, receiverItemNumber, qtyRef.negate(), account);
								qtyReceived = qtyRef.add(qtyReceived);
							}
						}
					}
				}
			} else {
				saveIRRefdoc(icrNumber, receiverNumber, receiverItemNumber,
						qtyReceived, account);
			}
		} catch (DBAccessException e) {
			e.printStackTrace();
			throw new BizException(e);
		}
	}

	/**
	 * Does nothing when the IR number is null or empty, or when no IR item matches. Otherwise it
	 * adds to an existing link or creates one.
	 */
	public static void saveIRRefdoc(String icrNumber, String receiverNumber,
			String receiverItemNumber, BigDecimal qtyReceived, BB2Account account)
			throws BizException {
		try{
		String itemNumber = "";
		if (receiverItemNumber.indexOf(" ") > 0) {
			String[] item = receiverItemNumber.split(" ");
			itemNumber = item[0].trim();
		} else
			itemNumber = receiverItemNumber;

		if (icrNumber != null && !"".equals(icrNumber)) {

			InspectionConformanceReportItemPK pk = new InspectionConformanceReportItemPK();
			pk.setIcrItemNumber(itemNumber);
			pk.setIcrNumber(icrNumber);

			NonConformanceDao ncDao = new NonConformanceDao(account);
			InspectionConformanceReportItem irPo = ncDao.findIcrItemPoById(pk);

			if (irPo != null) {
				Refdoc ref = new Refdoc();
				ref.setFitemNumber(receiverItemNumber);
				ref.setForderNumber(receiverNumber);
				ref.setLastChangeDate(new Date());
				ref.setLastChangeUser(account.getTrueName());
				ref.setLinkOrRef((short) 1);
				ref.setQty(qtyReceived);
				// The target keys come from the loaded IR item rather than from the arguments.
				ref.setTitemNumber(irPo.getPk().getIcrItemNumber());
				ref.setTorderNumber(irPo.getPk().getIcrNumber());

				RefDocDao refDao = new RefDocDao(account);
				// The existing link is keyed by the full receiver item number, not the trimmed
				// prefix.
				Refdoc oldRef = refDao.getRefdocPoByPk(new BB2RefdocPK(
						receiverNumber, receiverItemNumber, irPo.getPk()
								.getIcrNumber(), irPo.getPk().getIcrItemNumber()));

				if (oldRef != null) {
					// Adds to the stored quantity, so a negative quantity reduces an existing link
					// instead of creating a second row.
					oldRef.setQty(oldRef.getQty().add(ref.getQty()));
					refDao.updateRefdoc(oldRef);
				}
				else
					refDao.addRefdoc(ref);

			}
		}
		
		}catch (DBAccessException e) {
			e.printStackTrace();
			throw new BizException(e);
		}
	}

	/**
	 * Delegates using the IR number carried on the receiver item agent.
	 */
	public static void saveIRRefdoc(ReceiverItemAgent itemAgent,
			String receiverNumber, String receiverItemNumber,
			BigDecimal qtyReceived, BB2Account account) throws BizException {
		saveIRRefdoc(itemAgent.getIrNumber(), receiverNumber, receiverItemNumber,
				qtyReceived, account);
	}
}
