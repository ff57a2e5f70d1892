/*
 * Hibernate save-or-update listener that prints any SalesOrder being saved or updated to standard
 * output and ignores events for other entities.
 */
package bb.access.dao;

import bb.access.po.SalesOrder;

import org.hibernate.HibernateException;
import org.hibernate.event.SaveOrUpdateEvent;
import org.hibernate.event.SaveOrUpdateEventListener;

public class SaveOrUpdateListener implements SaveOrUpdateEventListener {

	public SaveOrUpdateListener(){}
	public void onSaveOrUpdate(SaveOrUpdateEvent event) throws HibernateException{
		if (event.getObject() instanceof SalesOrder) {
				System.out.println(event.getObject());
			}
	}
	

}
