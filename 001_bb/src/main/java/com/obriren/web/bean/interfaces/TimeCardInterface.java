package com.obriren.web.bean.interfaces;

import bb.common.EmployeeCardVO;
import bb.common.WorkOrderItemPK;
import bb.common.WorkOrderTimeCardVO;
import bb.common.WorkOrderWorkInstructionSequencePK;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A TimeCardInterface provides the necessary methods to obtain time cards from
 * employees and to update the work orders
 */
public interface TimeCardInterface {

    /**
     * Find an available employee by their id.
     * 
     * @param id
     *            the employee id
     * @return the employee (null if there is none with that id)
     * @throws Exception
     *             if an exception occurs
     */
    public abstract EmployeeCardVO getEmployeeCardById(String id) throws Exception;

    /**
     * Find all open time cards for an employee.
     * 
     * @param badge
     *            the employee badge
     * @return the collection of time cards
     * @throws Exception
     *             if an exception occurs
     */
    public Collection findOpenTimeCardsByEmployee(String badge) throws Exception;

    /**
     * Find open time cards for an employee starting at a particular row
     * 
     * @param employeeId
     *            the employee id
     * @param start
     *            the number of the first index
     * @param end
     *            the number of the last index
     * @return the collection of time cards
     * @throws Exception
     *             if an exception occurs
     */
    public Collection findOpenTimeCardsByEmployee(String employeeId, int start, int end) throws Exception;

    /**
     * Find out if a work order item exists
     * 
     * @param workOrderNumber
     *            the work order number
     * @param itemNumber
     *            the work order item number
     * @return true if the item exists, otherwise false
     */
    public boolean isWorkOrderItemExist(String workOrderNumber, String itemNumber) throws Exception;

    /**
     * Find out if a work order item exists.
     * 
     * @param itemPk
     *            the work order item pk to search for
     * @return true if the work order exists, otherwise false
     * @throws Exception
     *             if an exception occurs
     */
    public boolean isWorkOrderItemExist(WorkOrderItemPK itemPk) throws Exception;

    /**
     * Find out if a work order sequence is finished.
     * 
     * @param sequencePk
     *            the work order sequence pk
     * @return true if the sequence is concluded
     * @throws Exception
     *             if an exception occurs
     */
    public boolean isWorkOrderWorkInstructionSequencesFinished(WorkOrderWorkInstructionSequencePK sequencePk)
            throws Exception;

    /**
     * Create a new time card on a work order item. Can perform no action,
     * simple log on/off, or update of the work order item.
     * 
     * @param timeCard
     *            the time card to use
     * @param finishTimeCard
     *            true to finish the time card
     * @param userId
     *            the user to use for the action
     * @return the new time card
     * @throws Exception
     *             if an error occurs
     */
    public WorkOrderTimeCardVO addTimeCard(WorkOrderTimeCardVO timeCard, boolean finishTimeCard, String userId)
            throws Exception;

    /**
     * Update a list of time cards
     * 
     * @param timeCards
     *            the time cards to update
     * @param userId
     *            the user to use for the action
     * @throws Exception
     *             if an error occurs
     */
    public void updateTimeCard(ArrayList timeCards, String userId) throws Exception;

    /**
     * Find out if an employee is able to add time to the particular work order,
     * item, operation, and sequence
     * 
     * @param timeCard
     *            the TimeCard to check
     * @return true if time can be added, otherwise false
     * @throws Exception
     *             if an exception occurs
     */
    public boolean isAbleToAdd(WorkOrderTimeCardVO timeCard) throws Exception;

    /**
     * Log off a time card and log on the operator in as operator with account
     * number indirect. Uses the current date time as the logoff time.
     * 
     * @param timeCard
     *            the time card to log off
     * @param userId
     *            the user to use for the perform action.
     * @throws Exception
     *             if an error occurs
     */
    public void logOffTimeCard(WorkOrderTimeCardVO timeCard, String userId) throws Exception;

    /**
     * Add a work order time card for an employee with start date time of
     * current server time. Does handle logging off current time cards.
     * 
     * @param employeeId
     *            the work order item employee card id
     * @param workOrderNumber
     *            the work order number
     * @param workOrderItemNumer
     *            the work order item number
     * @param operation
     *            the operation id
     * @param sequence
     *            the sequence id
     * @param logOff
     *            the time card to be added should be logged off if this is
     *            true
     * @param userId
     *            the user to use for the action
     * @param workCenterNumber
     *            the work center number to use
     * @return the new WorkOrderTimeCardVO
     * @throws Exception
     *             if an exception occurs
     */
    public WorkOrderTimeCardVO addTimeCard(String employeeId, String workOrderNumber,
            String workOrderItemNumer, String operation, String sequence, boolean logOff, String userId,
            String workCenterNumber) throws Exception;
}
