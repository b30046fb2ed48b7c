/*
 * Looks up single UnitOfMeasure rows through two named JPA queries. Each call opens its own
 * EntityManager from DWEntityManagerHelper, applies a 120-second JDBC timeout, times the query and
 * closes the manager in a finally block. Failures go to handleRuntimeException from DWFacadeBase,
 * after which the method returns null. Only findActiveById rethrows NoResultException to its
 * caller.
 */
package com.quanora.dw.entity.manager;

import com.quanora.dw.entity.UnitOfMeasure;

import java.util.Calendar;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.apache.log4j.Logger;
import org.eclipse.persistence.config.QueryHints;

public class UnitOfMeasureFacade extends DWFacadeBase {

    // Logger
    private static Logger log = Logger.getLogger(UnitOfMeasureFacade.class);

    public UnitOfMeasureFacade() {
        super();
    }

    /**
     * There is no NoResultException branch, so a missing key goes through handleRuntimeException
     * like any other error, unlike findActiveById.
     */
    public UnitOfMeasure findByUnitOfMeasureKey(Integer unitOfMeasureKey) {
        log.debug("Facade Method: UnitOfMeasureFacade.findByUnitOfMeasureKey");
        EntityManager em = null;
        try {
            Calendar startCal = Calendar.getInstance();
            em = DWEntityManagerHelper.createEntityManager();
            Query q = em.createNamedQuery("UnitOfMeasure.findByUnitOfMeasureKey");
            q.setHint(QueryHints.JDBC_TIMEOUT, "120");
            q.setParameter("unitOfMeasureKey", unitOfMeasureKey);
            UnitOfMeasure result = (UnitOfMeasure) q.getSingleResult();
            Calendar endCal = Calendar.getInstance();
            log.debug("Query Elasped Time: " + (endCal.getTimeInMillis() - startCal.getTimeInMillis()) + " ms");
            return result;
        } catch (Exception e) {
            handleRuntimeException(e.getMessage(), e);
        } finally {
            // em stays null if creation fails, and the empty catch then swallows the error from
            // close().
            try {
                em.close();
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * Logs at info level rather than debug; an id with no match is rethrown to the caller as
     * NoResultException.
     */
    public UnitOfMeasure findActiveById(Integer id) {
        log.info("Facade Method: UnitOfMeasureFacade.findActiveById");
        EntityManager em = null;
        try {
            Calendar startCal = Calendar.getInstance();
            em = DWEntityManagerHelper.createEntityManager();
            Query q = em.createNamedQuery("UnitOfMeasure.findActiveById");
            q.setParameter("id", id);
            q.setHint(QueryHints.JDBC_TIMEOUT, "120");
            UnitOfMeasure uom = (UnitOfMeasure) q.getSingleResult();
            Calendar endCal = Calendar.getInstance();
            log.info("Query Elasped Time: " + (endCal.getTimeInMillis() - startCal.getTimeInMillis()) + " ms");
            return uom;
        } catch (NoResultException nre) {
            throw nre;
        } catch (Exception e) {
            handleRuntimeException(e.getMessage(), e);
        } finally {
            try {
                em.close();
            } catch (Exception e) {
            }
        }
        return null;
    }
}
