/*
 * Forwards quality lookups to the server through the inherited invoke method. Each method pairs an
 * argument array with a Class array that names the exact parameter types, then casts the Object
 * reply to its declared return type.
 */
package bb.gui.server;

import bb.common.Configure;
import bb.common.NCQRejectResult;
import bb.common.NonConformanceCodeVO;
import bb.common.NonConformanceReportVO;
import bb.common.PartPK;
import bb.gui.ServerActionException;

import java.util.Collection;
import java.util.Date;

/**
 * Client side of the server module bb.access.bean.QualityAccessBean: each method sends its own
 * name and arguments to the bean method of that name and those parameter types.
 */
public class QualityServerActionManager extends AbstractServerActionManager {

	/**
	 * Builds a new manager on every call instead of handing out a shared one.
	 */
	public static QualityServerActionManager getInstance() {
		return new QualityServerActionManager();
	}

	protected String getModuleName() {
		return Configure.Module.QUALITY;
	}

	public Collection<NCQRejectResult> findNCQsByNCCode(String[] nCCodeCollection, Date dateFrom, Date dateTo, int firstIndex, int maxLength) throws ServerActionException {
		Object[] params = new Object[] { nCCodeCollection, dateFrom, dateTo, firstIndex, maxLength };
		// The types must line up with params position by position. The paging values are described
		// as int.class even though they travel boxed in the Object array.
		Class[] types = new Class[] { String[].class, Date.class, Date.class, int.class, int.class };
		return (Collection) invoke(params, types);
	}

	public Collection<NonConformanceReportVO> findNCRsByPart(PartPK pk, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { pk, firstIndex, maxLength }, new Class[] { PartPK.class, int.class, int.class });
	}

	public NonConformanceCodeVO findNccById(String code) throws ServerActionException {
		return (NonConformanceCodeVO) invoke(new Object[] { code }, new Class[] { String.class });
	}

	public int getNCRSCountByPart(PartPK partPK) throws ServerActionException {
		// A null reply fails on intValue with a NullPointerException rather than reading as zero.
		return ((Integer) invoke(new Object[] { partPK }, new Class[] { PartPK.class })).intValue();
	}
}
