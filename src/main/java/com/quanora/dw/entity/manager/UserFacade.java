/*
 * Fetches one active User by id through the named query User.findActiveById, opening and closing
 * its own EntityManager per call and logging elapsed time at info level; no JDBC timeout hint is
 * set.
 */
package com.quanora.dw.entity.manager;

import com.quanora.dw.entity.User;

import java.util.Calendar;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.apache.log4j.Logger;

public class UserFacade extends DWFacadeBase {

    // Logger
    private static Logger log = Logger.getLogger(UserFacade.class);

    public User findActiveById(Integer id) {
        log.info("Facade Method: UserFacade.findActiveById");
        EntityManager em = null;
        try {
            Calendar startCal = Calendar.getInstance();

            em = DWEntityManagerHelper.createEntityManager();
            Query q = em.createNamedQuery("User.findActiveById");
            q.setParameter("id", id);
            // No match throws NoResultException, which is rethrown to the caller; any other
            // failure goes to handleRuntimeException, and the method returns null if that returns.
            User user = (User) q.getSingleResult();
            Calendar endCal = Calendar.getInstance();
            log.info("Query Elasped Time: " + (endCal.getTimeInMillis() - startCal.getTimeInMillis()) + " ms");
            return user;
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
