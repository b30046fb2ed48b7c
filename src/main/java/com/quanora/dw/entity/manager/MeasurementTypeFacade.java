/*
 * Reads MeasurementType entities by key or by id through JPA. Each call opens its own
 * EntityManager, runs a named query with a 120-second JDBC timeout, logs elapsed time and closes
 * the manager in finally. The key lookup routes every failure, including a missing row, to
 * handleRuntimeException and returns null. The id lookup rethrows NoResultException to its caller.
 */
package com.quanora.dw.entity.manager;

import com.quanora.dw.entity.MeasurementType;

import java.util.Calendar;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.apache.log4j.Logger;
import org.eclipse.persistence.config.QueryHints;

public class MeasurementTypeFacade extends DWFacadeBase {

	private static Logger log = Logger.getLogger(MeasurementTypeFacade.class);

	public MeasurementType findByMeasurementTypeKey(Integer measurementTypeKey) {

		log.debug("Facade Method: MeasurementTypeFacade.findByMeasurementTypeKey");
		EntityManager em = null;
		try {
			Calendar startCal = Calendar.getInstance();
			em = DWEntityManagerHelper.createEntityManager();
			Query q = em.createNamedQuery("MeasurementType.findByMeasurementTypeKey");
			q.setHint(QueryHints.JDBC_TIMEOUT, "120");
			q.setParameter("measurementTypeKey", measurementTypeKey);
			// No row raises NoResultException and several rows raise NonUniqueResultException;
			// both reach the generic catch here.
			MeasurementType result = (MeasurementType) q.getSingleResult();
			Calendar endCal = Calendar.getInstance();
			log.debug("Query Elasped Time: " + (endCal.getTimeInMillis() - startCal.getTimeInMillis()) + " ms");
			return result;
		} catch (Exception ex) {
			handleRuntimeException(ex.getMessage(), ex);
			return null;
		} finally {
			try {
				// Close failures are swallowed, including em being null when createEntityManager
				// threw.
				em.close();
			} catch (Exception e) {
			}
		}
	}

	public MeasurementType findActiveById(Integer id) {

		// Logs at info rather than debug, so these lines still appear when debug logging is off.
		log.info("Facade Method: MeasurementTypeFacade.findActiveById");
		EntityManager em = null;
		try {
			Calendar startCal = Calendar.getInstance();
			em = DWEntityManagerHelper.createEntityManager();
			Query q = em.createNamedQuery("MeasurementType.findActiveById");
			q.setParameter("id", id);
			q.setHint(QueryHints.JDBC_TIMEOUT, "120");
			MeasurementType mtype = (MeasurementType) q.getSingleResult();
			Calendar endCal = Calendar.getInstance();
			log.info("Query Elasped Time: " + (endCal.getTimeInMillis() - startCal.getTimeInMillis()) + " ms");
			return mtype;
		} catch (NoResultException nre) {
			// Rethrown ahead of the generic clause so callers can treat a missing id apart from
			// other failures.
			throw nre;
		} catch (Exception ex) {
			handleRuntimeException(ex.getMessage(), ex);
			return null;
		} finally {
			try {
				em.close();
			} catch (Exception e) {
			}
		}
	}
}
