/*
 * Loads LoggerConfig entities through JPA and sets their hidden flag in bulk. Each method opens
 * its own EntityManager from DWEntityManagerHelper and closes it in a finally block, so no manager
 * or other state outlives a call. Each finder runs a named or inline JPQL query with a 120-second
 * JDBC timeout and logs the elapsed time. Failures go to the inherited handleRuntimeException,
 * after which null is returned, except that some single-row lookups rethrow NoResultException.
 * Three list lookups mark their first row as current.
 */
package com.quanora.dw.entity.manager;

import com.quanora.dw.entity.LoggerConfig;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.apache.log4j.Logger;
import org.eclipse.persistence.config.QueryHints;

/**
 * Holds no instance state beyond the static logger; error handling comes from DWFacadeBase through
 * handleRuntimeException.
 */
public class LoggerConfigFacade extends DWFacadeBase {

	private static Logger log = Logger.getLogger(LoggerConfigFacade.class);

	/**
	 * Returns every LoggerConfig the named query matches for the id, possibly an empty list; the
	 * unchecked suppression covers the raw List from getResultList.
	 */
	@SuppressWarnings("unchecked")
	public List<LoggerConfig> findActiveById(Integer id) {

		log.debug("Facade Method: LoggerConfigFacade.findActiveById");
		EntityManager em = null;
		try {
			Calendar startCal = Calendar.getInstance();
			// A fresh EntityManager per call, closed in the finally block whatever the outcome.
			em = DWEntityManagerHelper.createEntityManager();

			Query q = em.createNamedQuery("LoggerConfig.findActiveById");
			q.setParameter("id", id);
			// EclipseLink hint giving the JDBC statement timeout in seconds; a query running past
			// 120 seconds fails and lands in the generic catch.
			q.setHint(QueryHints.JDBC_TIMEOUT, "120");

			List<LoggerConfig> results = q.getResultList();

			Calendar endCal = Calendar.getInstance();
			// Elapsed time is the millisecond difference of the two Calendar readings, e.g. start
			// 5000 and end 5230 log "230 ms".
			log.debug("Query Elasped Time: " + (endCal.getTimeInMillis() - startCal.getTimeInMillis()) + " ms");
			return results;

		} catch (NoResultException nre) {
			// Caught ahead of the generic Exception clause so it reaches the caller unchanged
			// rather than going through handleRuntimeException.
			throw nre;
		} catch (Exception ex) {
			// If handleRuntimeException returns normally the caller gets null, so callers must
			// tell null apart from an empty list.
			handleRuntimeException(ex.getMessage(), ex);
			return null;
		} finally {
			try {
				// Wrapped in its own try so a close failure is swallowed and cannot replace the
				// method's result or exception. This includes em still being null when
				// createEntityManager threw.
				em.close();
			} catch (Exception e) {
			}
		}

	}

	/**
	 * Expects exactly one config matching both id and deviceId. No row raises NoResultException,
	 * which is rethrown; several rows raise NonUniqueResultException, which goes to the handler
	 * and yields null.
	 */
	public LoggerConfig findActiveByIdByDevice(Integer id, Integer deviceId) {

		log.debug("Facade Method: LoggerConfigFacade.findActiveByIdByDevice");
		EntityManager em = null;
		try {
			Calendar startCal = Calendar.getInstance();
			em = DWEntityManagerHelper.createEntityManager();

			Query q = em.createNamedQuery("LoggerConfig.findActiveByIdByDevice");
			q.setParameter("id", id);
			q.setParameter("deviceId", deviceId);
			q.setHint(QueryHints.JDBC_TIMEOUT, "120");

			LoggerConfig loggerConfig = (LoggerConfig) q.getSingleResult();

			Calendar endCal = Calendar.getInstance();
			log.debug("Query Elasped Time: " + (endCal.getTimeInMillis() - startCal.getTimeInMillis()) + " ms");
			return loggerConfig;

		} catch (NoResultException nre) {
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

	/**
	 * Same pattern keyed on id and loggerKey; zero rows surface to the caller as
	 * NoResultException.
	 */
	public LoggerConfig findActiveByIdByLoggerKey(Integer id, Integer loggerKey) {

		log.debug("Facade Method: LoggerConfigFacade.findActiveByIdByLoggerKey");
		EntityManager em = null;
		try {
			Calendar startCal = Calendar.getInstance();
			em = DWEntityManagerHelper.createEntityManager();

			Query q = em.createNamedQuery("LoggerConfig.findActiveByIdByLoggerKey");
			q.setParameter("id", id);
			q.setParameter("loggerKey", loggerKey);
			q.setHint(QueryHints.JDBC_TIMEOUT, "120");

			LoggerConfig loggerConfig = (LoggerConfig) q.getSingleResult();

			Calendar endCal = Calendar.getInstance();
			log.debug("Query Elasped Time: " + (endCal.getTimeInMillis() - startCal.getTimeInMillis()) + " ms");
			return loggerConfig;

		} catch (NoResultException nre) {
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

	/**
	 * There is no NoResultException clause here, so every failure goes through
	 * handleRuntimeException.
	 */
	@SuppressWarnings("unchecked")
	public List<LoggerConfig> findActiveByUserKey(Integer userKey) {

		log.debug("Facade Method: LoggerConfigFacade.findActiveByUserKey");
		EntityManager em = null;

		try {
			Calendar startCal = Calendar.getInstance();
			em = DWEntityManagerHelper.createEntityManager();

			Query q = em.createNamedQuery("LoggerConfig.findActiveByUserKey");
			q.setHint(QueryHints.JDBC_TIMEOUT, "120");
			q.setParameter("userKey", userKey);

			List<LoggerConfig> results = q.getResultList();

			Calendar endCal = Calendar.getInstance();
			log.debug("Query Elasped Time: " + (endCal.getTimeInMillis() - startCal.getTimeInMillis()) + " ms");
			return results;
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

	@SuppressWarnings("unchecked")
	public List<LoggerConfig> findByDeviceKey(Integer deviceKey) {
		log.debug("Facade Method: LoggerConfigFacade.findByDeviceKey");
		EntityManager em = null;

		try {
			Calendar startCal = Calendar.getInstance();
			em = DWEntityManagerHelper.createEntityManager();
			Query q = em.createNamedQuery("LoggerConfig.findByDeviceKey");
			q.setHint(QueryHints.JDBC_TIMEOUT, "120");
			q.setParameter("deviceKey", deviceKey);

			List<LoggerConfig> results = q.getResultList();
			// The first row is flagged current before returning. With no rows, get(0) throws
			// IndexOutOfBoundsException, which the generic catch hands to handleRuntimeException,
			// so an unmatched deviceKey yields null rather than an empty list.
			results.get(0).setCurrent(true);

			Calendar endCal = Calendar.getInstance();
			log.debug("Query Elasped Time: " + (endCal.getTimeInMillis() - startCal.getTimeInMillis()) + " ms");
			return results;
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

	/**
	 * A missing key goes to handleRuntimeException and then null, unlike the lookups above that
	 * rethrow NoResultException.
	 */
	public LoggerConfig findByLoggerConfigKey(Integer loggerConfigKey) {

		log.debug("Facade Method: LoggerConfigFacade.findByLoggerConfigKey");
		EntityManager em = null;
		try {
			Calendar startCal = Calendar.getInstance();
			em = DWEntityManagerHelper.createEntityManager();
			Query q = em.createNamedQuery("LoggerConfig.findByLoggerConfigKey");
			q.setHint(QueryHints.JDBC_TIMEOUT, "120");
			q.setParameter("loggerConfigKey", loggerConfigKey);
			LoggerConfig result = (LoggerConfig) q.getSingleResult();
			Calendar endCal = Calendar.getInstance();
			log.debug("Query Elasped Time: " + (endCal.getTimeInMillis() - startCal.getTimeInMillis()) + " ms");
			return result;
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

	public LoggerConfig findByAuroraIds(Integer auroraLoggerConfigId, Integer auroraDeviceId) {

		log.debug("Facade Method: LoggerConfigFacade.findByAuroraIds");
		EntityManager em = null;
		try {
			Calendar startCal = Calendar.getInstance();
			em = DWEntityManagerHelper.createEntityManager();

			// Inline JPQL matching both id and deviceId with no further filter; more than one
			// match raises NonUniqueResultException, which is handled generically.
			String query = "select lc from LoggerConfig lc where lc.id = :id and lc.deviceId = :deviceId ";
			Query q = em.createQuery(query);

			q.setParameter("id", auroraLoggerConfigId);
			q.setParameter("deviceId", auroraDeviceId);
			q.setHint(QueryHints.JDBC_TIMEOUT, "120");
			LoggerConfig result = (LoggerConfig) q.getSingleResult();

			Calendar endCal = Calendar.getInstance();
			log.debug("Query Elasped Time: " + (endCal.getTimeInMillis() - startCal.getTimeInMillis()) + " ms");
			return result;
		} catch (NoResultException e) {
			throw e;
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

	@SuppressWarnings("unchecked")
	public List<LoggerConfig> findByDeviceSerial(String serialNumber) {
		log.debug("Facade Method: LoggerConfigFacade.findByDeviceSerial");
		EntityManager em = null;

		try {
			Calendar startCal = Calendar.getInstance();
			em = DWEntityManagerHelper.createEntityManager();
			Query q = em.createNamedQuery("LoggerConfig.findByDeviceSerial");
			q.setHint(QueryHints.JDBC_TIMEOUT, "120");
			q.setParameter("serialNumber", serialNumber);
			List<LoggerConfig> results = q.getResultList();
			// As in findByDeviceKey, an empty result makes get(0) throw, and the method then
			// returns null.
			results.get(0).setCurrent(true);
			Calendar endCal = Calendar.getInstance();
			log.debug("Query Elasped Time: " + (endCal.getTimeInMillis() - startCal.getTimeInMillis()) + " ms");
			return results;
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

	/**
	 * Sets isHidden to hide on every LoggerConfig whose loggerConfigKey is in keys, and returns
	 * the number of rows updated. For example, keys [4, 9] with both rows present gives 2.
	 */
	public Integer toggleHide(Boolean hide, List<Integer> keys) {
		log.debug("Facade Method: LoggerConfigFacade.toggleHide");
		Calendar startCal = Calendar.getInstance();
		EntityManager em = null;
		Integer count = null;

		try {
			em = DWEntityManagerHelper.createEntityManager();
			// JPQL bulk updates need an active transaction; executeUpdate throws
			// TransactionRequiredException without one.
			em.getTransaction().begin();
			String query = "update LoggerConfig c set c.isHidden=:hide where c.loggerConfigKey in :keys";
			Query q = em.createQuery(query);
			q.setParameter("hide", hide);
			q.setParameter("keys", keys);

			// The bulk update bypasses the persistence context, so entities already loaded in
			// other EntityManagers keep their old isHidden value until reloaded.
			count = q.executeUpdate();

			em.getTransaction().commit();
			Calendar endCal = Calendar.getInstance();
			log.debug("Query Elasped Time: " + (endCal.getTimeInMillis() - startCal.getTimeInMillis()) + " ms");

		} catch (Exception ex) {
			// Rolls back only a transaction that was begun and is still open; the null check
			// covers createEntityManager having thrown.
			if (em != null && em.getTransaction().isActive()) {
				em.getTransaction().rollback();
			}
			handleRuntimeException(ex.getMessage(), ex);
		} finally {
			try {
				em.close();
			} catch (Exception e) {
			}
		}

		// count is still null here when the update failed and handleRuntimeException returned.
		return count;
	}

	/**
	 * Returns the user's configs for the device, newest first with the first flagged current. An
	 * empty list means nothing matched, and null only follows a handled failure.
	 */
	@SuppressWarnings("unchecked")
	public List<LoggerConfig> findByUserDevice(Integer userKey, Integer deviceKey, boolean isStandalone) {
		log.debug("Facade Method: LoggerConfigFacade.findByUserDevice");
		EntityManager em = null;
		List<LoggerConfig> loggerConfigs = null;
		
		try {
			Calendar startCal = Calendar.getInstance();
			em = DWEntityManagerHelper.createEntityManager();
			loggerConfigs = new ArrayList<LoggerConfig>();
			
			// The trailing space lets the order by clause be appended directly.
			String sql = "select l from LoggerConfig l where l.user.userKey = :userKey and l.device.deviceKey = :deviceKey ";
			// isStandalone true sorts by configurationDate, otherwise by startDate, both
			// descending, so this flag decides which row becomes current.
			if (isStandalone) {
				sql += "order by l.configurationDate DESC";
			} else {
				sql += "order by l.startDate DESC";
			}
			
			Query q = em.createQuery(sql);
			q.setHint(QueryHints.JDBC_TIMEOUT, "120");
			q.setParameter("userKey", userKey);
			q.setParameter("deviceKey", deviceKey);
			List<LoggerConfig> results = q.getResultList();
			Calendar endCal = Calendar.getInstance();
			log.debug("Query Elasped Time: " + (endCal.getTimeInMillis() - startCal.getTimeInMillis()) + " ms");
			

			// newest configuration comes first and is flagged as current
			if(results != null && !results.isEmpty()){
				results.get(0).setCurrent(true);
				loggerConfigs.addAll(results);
			}
		} catch (Exception ex) {
			handleRuntimeException(ex.getMessage(), ex);
			return null;
		} finally {
			try {
				em.close();
			} catch (Exception e) {
			}
		}

		// A new ArrayList holding the query rows, or empty when none matched.
		return loggerConfigs;
	}
	
}
