/*
 * Copies a work instruction and its sequences onto a work order item, then saves the copy. Both
 * constructors end in addSeqs. It loads the instruction by key and builds the work-order
 * instruction value. It then copies each sequence with a key rebuilt around the work order item
 * and, while scheduleBeginStart holds, chains sequence start and end dates from the item's start
 * date. execute writes the prepared value through the DAO created in addSeqs and reads it back by
 * key, so it only does work after a constructor has completed.
 */
package bb.biz.wo.executer;

import bb.access.dao.WorkInstructionDao;
import bb.access.dao.WorkOrderDao;
import bb.access.dao.WorkOrderWorkInstructionDao;
import bb.biz.Executer;
import bb.biz.wo.checker.WorkOrderWorkInstructionExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.WorkInstructionPK;
import bb.common.WorkInstructionSequencePK;
import bb.common.WorkInstructionSequenceVO;
import bb.common.WorkInstructionVO;
import bb.common.WorkOrderItemPK;
import bb.common.WorkOrderItemVO;
import bb.common.WorkOrderWorkInstructionPK;
import bb.common.WorkOrderWorkInstructionSequencePK;
import bb.common.WorkOrderWorkInstructionSequenceVO;
import bb.common.WorkOrderWorkInstructionVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.apache.log4j.Logger;

public class AddWorkOrderWorkInstructionExecuter extends Executer {

    private static Logger logger = Logger.getLogger(AddWorkOrderWorkInstructionExecuter.class);

    /**
     * Created in addSeqs and reused by execute for both the insert and the read-back.
     */
    private WorkOrderWorkInstructionDao dao = null;

    private WorkInstructionDao wiDao = null;

    /**
     * Assembled by addSeqs; execute returns null without touching the database while this or its
     * key is missing.
     */
    private WorkOrderWorkInstructionVO woWiVo = null;

    /**
     * Set to true and never changed here, so every copied sequence receives start and end dates.
     */
    private boolean scheduleBeginStart = true;

    /**
     * Takes an already loaded work order item and goes straight to copying.
     */
    public AddWorkOrderWorkInstructionExecuter (WorkOrderItemVO woItem,
                                                WorkInstructionPK wiPk,
                                                BB2Account account) throws BizException {
        addSeqs(woItem, wiPk, account);
    }

    /**
     * Loads the work order item by key before copying, so a database error stops construction
     * before any instruction lookup.
     */
    public AddWorkOrderWorkInstructionExecuter (WorkOrderItemPK woItemPk, WorkInstructionPK wiPk,
            BB2Account account) throws BizException {
        setAccount(account);
        WorkOrderItemVO woItem = null;
        try {
            // A null result is reported as a find error as well.
            woItem = new WorkOrderDao(getAccount()).getWorkOrderItemById(woItemPk);
        }
        catch (DBAccessException e) {
            throw new BizException("WORK_ORDER_WORK_INSTRUCTION", BIZReason.FIND_DB_ERROR);
        }
        if (woItem == null)
            throw new BizException("WORK_ORDER_WORK_INSTRUCTION", BIZReason.FIND_DB_ERROR);
        addSeqs(woItem, wiPk, account);
    }

    /**
     * Sets the account itself because the first constructor calls this without setting one, and
     * both DAOs are built from it.
     */
    private void addSeqs (WorkOrderItemVO woItem, WorkInstructionPK wiPk,
                          BB2Account account) throws BizException {
        setAccount(account);
        dao = new WorkOrderWorkInstructionDao(getAccount());
        wiDao = new WorkInstructionDao(getAccount());
        try {
            WorkInstructionVO wiVo = wiDao.getWorkInstructionByPk(wiPk);
            // A missing instruction aborts with a detail of part number and set id joined by a
            // dot, for example P100 and set 2 give "P100.2".
            if (wiVo == null)
                throw new BizException("WORK_INSTRUCTION",
                        BIZReason.WORK_INSTRUCTION_NOT_EXIST, wiPk.getPartNumber() + "."
                                + wiPk.getSetId());
            woWiVo = new WorkOrderWorkInstructionVO();
            // The key holds only the work order number and item number, so the existence checker
            // queued next is keyed per work order item and not per instruction.
            WorkOrderWorkInstructionPK woWiPk = new WorkOrderWorkInstructionPK(woItem.getPk()
                    .getWorkOrderNumber(), woItem.getPk()
                    .getWorkOrderItemNumber());
            woWiVo.setPk(woWiPk);
            append(new WorkOrderWorkInstructionExistChecker("WORK_INSTRUCTION", woWiPk, false));
            woWiVo.setAdate(wiVo.getAdate());
            woWiVo.setApproved(wiVo.getApproved());
            woWiVo.setApprovedBy(wiVo.getApprovedBy());
            woWiVo.setAuthor(wiVo.getAuthor());
            woWiVo.setProofreader(wiVo.getProofreader());
            woWiVo.setDefaultWi(wiVo.getDefaultWi());
            woWiVo.setEffectiveDate(wiVo.getEffectiveDate());
            // The change stamp records this copy, not the source instruction's last change.
            woWiVo.setLastChangeDate(new Date());
            woWiVo.setLastChangeUser(getLegalName());
            // Part and set fields come from the requested key, not from the loaded value.
            woWiVo.setPartFrom(wiPk.getPartFrom());
            woWiVo.setPartNumber(wiPk.getPartNumber());
            woWiVo.setPartType(wiPk.getPartType());
            woWiVo.setSetId(wiPk.getSetId());
            woWiVo.setStatus(wiVo.getStatus());
            woWiVo.setVersion(wiVo.getVersion());
            woWiVo.setWorkInstructionRev(wiVo.getWorkInstructionRev());
            woWiVo.setDescription(wiVo.getDescription());

            // Dates are chained in the order getSequences iterates, which is sequence-number order
            // only if that collection keeps one.
            Set set = new HashSet();
            Iterator it = wiVo.getSequences().iterator();
            WorkInstructionSequenceVO oldSeqVo = null;
            // Holds the previous sequence's end date; null means the next kept sequence starts at
            // the item's start date.
            Date seqEndDate = null;
            BigDecimal hours = null;
            while (it.hasNext()) {
                oldSeqVo = (WorkInstructionSequenceVO) it.next();
                // Entries that are null or have no key are skipped and do not advance the
                // schedule.
                if (oldSeqVo == null || oldSeqVo.getPk() == null) {
                    continue;
                }
                WorkInstructionSequencePK oldSeqPk = oldSeqVo.getPk();
                WorkOrderWorkInstructionSequenceVO seqVo = new WorkOrderWorkInstructionSequenceVO();
                WorkOrderWorkInstructionSequencePK seqPk = new WorkOrderWorkInstructionSequencePK();
                seqPk.setWorkOrderNumber(woItem.getPk().getWorkOrderNumber());
                seqPk.setWorkOrderItemNumber(woItem.getPk().getWorkOrderItemNumber());
                // The new key is work order number, item number and the source sequence number, so
                // sequence numbering carries over unchanged.
                seqPk.setWorkInstructionSequence(oldSeqPk.getSequenceNumber());

                seqVo.setPk(seqPk);
                seqVo.setAvgHrs(oldSeqVo.getAvgHours());
                seqVo.setAvgSetup(oldSeqVo.getAvgSetup());
                seqVo.setDescription(oldSeqVo.getDescription());
                seqVo.setDescription2(oldSeqVo.getDescription2());
                seqVo.setDescription3(oldSeqVo.getDescription3());
                seqVo.setEstHrs(oldSeqVo.getEstHours());
                seqVo.setEstSetup(oldSeqVo.getEstSetup());
                seqVo.setLanguage2(oldSeqVo.getLanguage2());
                seqVo.setLanguage3(oldSeqVo.getLanguage3());
                seqVo.setPartFrom(oldSeqPk.getPartFrom());
                seqVo.setPartNumber(oldSeqPk.getPartNumber());
                seqVo.setPartType(oldSeqPk.getPartType());
                seqVo.setRef(oldSeqVo.getRef());
                seqVo.setSequanceRev(oldSeqVo.getSequenceRev());
                seqVo.setSetId(oldSeqPk.getSetId());
                seqVo.setSpecialProcess(oldSeqVo.getSpecialProcess());
                seqVo.setStatus(oldSeqVo.getStatus());
                seqVo.setStdHrs(oldSeqVo.getStdHours());
                seqVo.setStdSetup(oldSeqVo.getStdSetup());
                seqVo.setToolNumber(oldSeqVo.getToolNumber());
                seqVo.setWorkCenterId(oldSeqVo.getWorkCenter());
                seqVo.setOutSourcing(oldSeqVo.getOutSourcing());
                // Progress starts at zero on the copy whatever the source held.
                seqVo.setFinishPercent(BigDecimal.valueOf(0D));
                seqVo.setSpecific(oldSeqVo.getSpecific());

                if (scheduleBeginStart) {
                    Calendar startDate = null;
                    if (seqEndDate == null) {
                        startDate = WorkOrderUtils.getCalendar(woItem.getStartDate());
                    }
                    else {
                        startDate = WorkOrderUtils.getCalendar(seqEndDate);
                    }
                    // Hours come from WorkOrderUtils using the item quantity; sequences of 3 and 5
                    // hours starting at 08:00 get 08:00–11:00 and then 11:00–16:00.
                    hours = WorkOrderUtils.getHoursBySeq(seqVo, woItem.getQuantity());
                    seqVo.setStartDate(startDate.getTime());
                    // intValue drops the fraction, so 2.9 hours
                    // adds 2, and a sequence under one hour adds nothing.
                    startDate.add(Calendar.HOUR_OF_DAY, hours.intValue());
                    seqEndDate = startDate.getTime();
                    seqVo.setEndDate(seqEndDate);
                }

                set.add(seqVo);
            }
            // The collected copies replace the value's sequence set as a whole.
            woWiVo.setSequences(set);
        }
        catch (DBAccessException ex) {
            throw new BizException(ex, "WORK_ORDER_WORK_INSTRUCTION");
        }
    }

    public Object execute() throws BizException {
        if (woWiVo == null || woWiVo.getPk() == null)
            return null;
        try {
            dao.addWorkOrderWorkInstruction(woWiVo);
            // Returns what the DAO reads back under the same key rather than the value that was
            // passed in.
            return dao.getWorkOrderWorkInstructionByPk(woWiVo.getPk());
        }
        catch (DBAccessException ex) {
            // Insert and read errors are both wrapped under the same entity name.
            throw new BizException(ex, "WORK_ORDER_WORK_INSTRUCTION");
        }
    }

}
