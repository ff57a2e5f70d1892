/*
 * Proxied manufacturing bean for one company. It reads employee cards and open time cards, checks
 * work order items and instruction sequences, and adds, batch-updates and logs off work order time
 * cards. Reads use a DAO built per call on the inherited BB2Account, and writes run an executer.
 * The field-based addTimeCard builds a WorkOrderTimeCardVO, asks isAbleToAdd and only then
 * delegates to the VO overload.
 */
package com.obriren.web.bean;

import bb.access.dao.HumanResourceDao;
import bb.access.dao.TimeCardDao;
import bb.access.dao.WorkOrderDao;
import bb.access.dao.WorkOrderWorkInstructionDao;
import bb.biz.man.timeCards.executer.AddTimeCardsExecuter;
import bb.biz.man.timeCards.executer.BatchUpdateTimeCardsExecuter;
import bb.biz.man.timeCards.executer.LogOffTimeCardsExecuter;
import bb.common.EmployeeCardVO;
import bb.common.WorkOrderItemPK;
import bb.common.WorkOrderTimeCardVO;
import bb.common.WorkOrderWorkInstructionSequencePK;

import com.obriren.web.bean.interfaces.TimeCardInterface;

import java.util.ArrayList;
import java.util.Collection;

public class TimeCardBean extends BaseBean
    implements TimeCardInterface
{

    public TimeCardBean(String company)
    {
        super(company);
    }

    public static TimeCardInterface getInstance(String company)
    {
        return (TimeCardInterface)BaseBean.getInstance(new TimeCardBean(company));
    }

    @Override
    public EmployeeCardVO getEmployeeCardById(String employeeId)
        throws Exception
    {
        HumanResourceDao dao = new HumanResourceDao(bb2Account);
        return dao.getEmployeeCardById(employeeId);
    }

    @Override
    public Collection findOpenTimeCardsByEmployee(String employeeId)
        throws Exception
    {
        // Passing 0 and Integer.MAX_VALUE asks the paged overload for every open card, starting
        // from the first.
        return findOpenTimeCardsByEmployee(employeeId, 0, Integer.MAX_VALUE);
    }

    @Override
    public Collection findOpenTimeCardsByEmployee(String employeeId, int firstIndex, int maxLength)
        throws Exception
    {
        TimeCardDao dao = new TimeCardDao(bb2Account);
        return dao.findOpenTimeCardsByEmployee(employeeId, firstIndex, maxLength);
    }

    @Override
    public boolean isWorkOrderItemExist(String workOrderNumber, String workOrderItemNumber)
        throws Exception
    {
        // Builds the key from the two numbers and reuses the key-based check, so both overloads
        // share one DAO path.
        return isWorkOrderItemExist(new WorkOrderItemPK(workOrderNumber, workOrderItemNumber));
    }

    @Override
    public boolean isWorkOrderItemExist(WorkOrderItemPK pk)
        throws Exception
    {
        WorkOrderDao dao = new WorkOrderDao(bb2Account);
        return dao.isWorkOrderItemExist(pk);
    }

    @Override
    public WorkOrderTimeCardVO addTimeCard(WorkOrderTimeCardVO timecardvo, boolean finished, String userName)
        throws Exception
    {
        // userName is accepted but not passed on. Only the VO, the finished flag and the account
        // reach the executer.
        AddTimeCardsExecuter addtimecardsexecuter = new AddTimeCardsExecuter(timecardvo, finished, bb2Account);
        return (WorkOrderTimeCardVO)addtimecardsexecuter.execute();
    }

    @Override
    public boolean isWorkOrderWorkInstructionSequencesFinished(WorkOrderWorkInstructionSequencePK pk)
        throws Exception
    {
        WorkOrderWorkInstructionDao dao = new WorkOrderWorkInstructionDao(bb2Account);
        return dao.isWorkOrderWorkInstructionSequencesFinished(pk);
    }

    @Override
    public WorkOrderTimeCardVO addTimeCard(String wo, String wi, String wc, String seq, String status_add, boolean finished, String employee_id, String userName)
            throws Exception {
        // Only the six fields below are set, and every other field keeps whatever the no-argument
        // constructor leaves.
        WorkOrderTimeCardVO vo = new WorkOrderTimeCardVO();
        vo.setWorkOrderNumber(wo);
        vo.setWorkOrderItemNumber(wi);
        vo.setWorkInsctructionSequence(seq);
        vo.setWorkCenter(wc);
        vo.setStatus(status_add);
        vo.setEmployeeId(employee_id);
        // isAbleToAdd is called on this object directly, not through the proxy, so the DynamicBean
        // handler does not see this inner call.
        boolean canAdd = isAbleToAdd(vo);
        System.out.println("\n\n\n\n\n\n isAbleToAdd:" + canAdd);
        if (!canAdd) {
            // A refused add returns null rather than throwing, so callers of this overload must
            // check for null.
            return null;
        }
        return this.addTimeCard(vo, finished, userName);
    }

    @Override
    public void updateTimeCard(ArrayList list, String userName)
            throws Exception {
        // The whole list goes to a single executer run. Its element type is not checked here
        // because the ArrayList is raw.
        BatchUpdateTimeCardsExecuter batchupdatetimecardexecuter = new BatchUpdateTimeCardsExecuter(list, bb2Account);
        batchupdatetimecardexecuter.execute();
    }

    @Override
    public void logOffTimeCard(WorkOrderTimeCardVO vo, String userName)
            throws Exception {
        // userName is not passed on, so the logoff depends on the VO and the account alone.
        LogOffTimeCardsExecuter executer = new LogOffTimeCardsExecuter(vo, bb2Account);
        executer.execute();
    }

    @Override
    public boolean isAbleToAdd(WorkOrderTimeCardVO workOrderTimecardVO)
            throws Exception {
        TimeCardDao dao = new TimeCardDao(bb2Account);
        // The decision belongs to the DAO, and the field-based addTimeCard uses it to choose
        // between null and a new card.
        return dao.isAbleToAdd(workOrderTimecardVO);
    }
}
