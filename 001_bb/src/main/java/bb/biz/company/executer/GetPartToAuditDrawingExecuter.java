/*
 * Builds the drawing audit list by comparing the parts EngineeringDrawingDao finds with drawings
 * against those PartDao or ToolDao report, merged into one set. All three lookups are filtered by
 * the trimmed, upper-cased pnLike. Entries only on the drawing side are flagged true, entries only
 * on the merged side false, and entries on both sides are dropped. Each remaining BB2Part is
 * looked up through PartDao when its source is INVENTORY and through ToolDao otherwise, and the
 * list is sorted by part number, then part type.
 */
package bb.biz.company.executer;

import bb.access.dao.EngineeringDrawingDao;
import bb.access.dao.PartDao;
import bb.access.dao.ToolDao;
import bb.biz.Executer;
import bb.common.BB2Part;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartToAuditFlagResult;
import bb.common2.BB2Account;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class GetPartToAuditDrawingExecuter
  extends Executer
{
  private String pnLike = "";
  
  public GetPartToAuditDrawingExecuter(String pnLike, BB2Account account)
  {
    super(account);
    this.pnLike = (pnLike == null ? "" : pnLike.trim().toUpperCase());
  }
  
  public Object execute()
    throws BizException
  {
    try
    {
      EngineeringDrawingDao drawingDao = new EngineeringDrawingDao(getAccount());
      PartDao dao = new PartDao(getAccount());
      ToolDao tlDao = new ToolDao(getAccount());
      
      Set set1 = drawingDao.getDwfPartPKs(this.pnLike);
      Set partsFromPM = dao.getPartPKswithDwg(this.pnLike);
      Set partsFromTM = tlDao.getPartPKswithDwg(this.pnLike);
      
      // Merging first means an entry counts as matched when either PartDao or ToolDao reports it.
      Set partsFromPMTM = new HashSet();
      partsFromPMTM.addAll(partsFromPM);
      partsFromPMTM.addAll(partsFromTM);
      
      // temp copies the drawing side before set1 is reduced, so the second removeAll still
      // subtracts every original drawing entry; set1 {A,B} and merged {B,C} end as {A} and {C}.
      HashSet temp = new HashSet(set1);
      if (set1 != null) {
        set1.removeAll(partsFromPMTM);
      }
      if (partsFromPMTM != null) {
        partsFromPMTM.removeAll(temp);
      }
      List res = new ArrayList();
      PartToAuditFlagResult item = null;
      for (Iterator it = set1.iterator(); it.hasNext();)
      {
        BB2Part element = (BB2Part)it.next();
        // The source test ignores case, so "inventory" also goes to PartDao; every other value
        // goes to ToolDao.
        if (element.getPartFrom().equalsIgnoreCase("INVENTORY"))
        {
          item = dao.getPartToAuditDrawingFlagResult(element.getPartPk());
          // A null lookup result drops the entry.
          if (item != null)
          {
            item.setNeedToSetFLAG(true);
            res.add(item);
          }
        }
        else
        {
          item = tlDao.getToolToAuditDrawingFlagResult(element.getPartPk());
          if (item != null)
          {
            item.setNeedToSetFLAG(true);
            res.add(item);
          }
        }
      }
      for (Iterator it = partsFromPMTM.iterator(); it.hasNext();)
      {
        BB2Part element = (BB2Part)it.next();
        if (element.getPartFrom().equalsIgnoreCase("INVENTORY"))
        {
          item = dao.getPartToAuditDrawingFlagResult(element.getPartPk());
          if (item != null)
          {
            item.setNeedToSetFLAG(false);
            res.add(item);
          }
        }
        else
        {
          item = tlDao.getToolToAuditDrawingFlagResult(element.getPartPk());
          if (item != null)
          {
            item.setNeedToSetFLAG(false);
            res.add(item);
          }
        }
      }
      // Sorting by part number, with part type as the tie-breaker, mixes true and false entries
      // into one order.
      Collections.sort(res, new Comparator()
      {
        public int compare(Object left, Object right)
        {
          PartToAuditFlagResult leftResult = (PartToAuditFlagResult)left;
          PartToAuditFlagResult rightResult = (PartToAuditFlagResult)right;
          if (leftResult.getPk().getPartNumber().equals(rightResult.getPk().getPartNumber())) {
            return leftResult.getPk().getPartType().compareTo(rightResult.getPk().getPartType());
          }
          return leftResult.getPk().getPartNumber().compareTo(rightResult.getPk().getPartNumber());
        }
      });
      return res;
    }
    catch (DBAccessException e)
    {
      throw new BizException(e);
    }
  }
}
