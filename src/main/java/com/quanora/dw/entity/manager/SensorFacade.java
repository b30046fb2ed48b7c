/*
 * Reads and updates Sensor rows through JPA, opening a new EntityManager from
 * DWEntityManagerHelper in each method and closing it in a finally block, so no entity manager or
 * transaction outlives a call. The generic finders run caller-supplied JPQL or SQL and evict the
 * shared cache first. The keyed finders use named or inline JPQL with a 120-second JDBC timeout
 * and log elapsed time at debug level. The two update methods each begin, commit or roll back
 * their own transaction. Other exceptions go to handleRuntimeException from DWFacadeBase, and if
 * that returns, the method returns null.
 */
package com.quanora.dw.entity.manager;

import com.quanora.dw.entity.Sensor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.NonUniqueResultException;
import javax.persistence.Query;

import org.apache.log4j.Logger;
import org.eclipse.persistence.config.QueryHints;

public class SensorFacade extends DWFacadeBase {

    //Logger
    private Logger log = Logger.getLogger(SensorFacade.class);

    public SensorFacade() {
        super();
    }

    /**
     * Lets the caller supply the logger, replacing the per-class logger set by the field
     * initializer.
     */
    public SensorFacade(Logger log) {
        this.log = log;
    }

    /**
     * Runs caller-supplied JPQL and returns its result list typed as Sensor, so the query's select
     * clause must yield Sensor entities for that element type to hold.
     */
    public List<Sensor> find(String query, int maxResults) {
        EntityManager em = null;
        try {
            em = DWEntityManagerHelper.createEntityManager();
            // Evicts every entity from the factory's shared cache so results are read from the
            // database instead of cached copies; this clears the cache for every EntityManager
            // built from the same factory, not only this one.
            em.getEntityManagerFactory().getCache().evictAll();
            Query q = em.createQuery(query);
            // A maxResults of zero or below leaves the result unbounded; for example, 50 caps the
            // list at 50 rows.
            if (maxResults > 0) {
                q.setMaxResults(maxResults);
            }
            List<Sensor> results = q.getResultList();
            return results;
        } catch (Exception e) {
            // If handleRuntimeException returns instead of throwing, control falls through to the
            // final return null.
            handleRuntimeException(e.getMessage(), e);
        } finally {
            // em is still null when createEntityManager throws, so close() then fails and the
            // empty catch swallows that, which keeps close errors from replacing the result or the
            // original exception.
            try {
                em.close();
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * Follows the same flow as find, but the SQL is native and each row is mapped onto a Sensor
     * entity, so the select list must supply the columns the Sensor mapping expects.
     */
    public List<Sensor> findNative(String query, int maxResults) {
        EntityManager em = null;
        try {
            em = DWEntityManagerHelper.createEntityManager();
            em.getEntityManagerFactory().getCache().evictAll();
            Query q = em.createNativeQuery(query, Sensor.class);
            if (maxResults > 0) {
                q.setMaxResults(maxResults);
            }
            List<Sensor> results = q.getResultList();
            return results;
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

    /**
     * Runs native SQL without a result class, so the list holds raw row values: an Object[] per
     * row when several columns are selected and a single value per row otherwise.
     */
    public List<Object> findNativeObjects(String query, int maxResults) {
        EntityManager em = null;
        try {
            em = DWEntityManagerHelper.createEntityManager();
            em.getEntityManagerFactory().getCache().evictAll();
            Query q = em.createNativeQuery(query);
            if (maxResults > 0) {
                q.setMaxResults(maxResults);
            }
            return q.getResultList();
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

    /**
     * Looks up one Sensor through the named query Sensor.findBySensorKey; unlike the generic
     * finders, it does not evict the cache first.
     */
    public Sensor findBySensorKey(Integer sensorKey) {
        log.debug("Facade Method: SensorFacade.findBySensorKey");
        EntityManager em = null;
        try {
            Calendar startCal = Calendar.getInstance();

            em = DWEntityManagerHelper.createEntityManager();
            Query q = em.createNamedQuery("Sensor.findBySensorKey");
            // This EclipseLink hint gives the statement a JDBC timeout of 120 seconds, passed as a
            // string.
            q.setHint(QueryHints.JDBC_TIMEOUT, "120");
            q.setParameter("sensorKey", sensorKey);
            Sensor result = (Sensor) q.getSingleResult();

            Calendar endCal = Calendar.getInstance();
            log.debug("Query Elasped Time: " + (endCal.getTimeInMillis() - startCal.getTimeInMillis()) + " ms");
            return result;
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

    /**
     * Returns a list, so an id with no match yields an empty list rather than an exception.
     */
    public List<Sensor> findActiveById(Integer id) {
        log.debug("Facade Method: SensorFacade.findActiveById");
        EntityManager em = null;
        try {
            Calendar startCal = Calendar.getInstance();

            em = DWEntityManagerHelper.createEntityManager();
            Query q = em.createNamedQuery("Sensor.findActiveById");
            q.setParameter("id", id);
            q.setHint(QueryHints.JDBC_TIMEOUT, "120");
            List<Sensor> results = q.getResultList();
            Calendar endCal = Calendar.getInstance();
            log.debug("Query Elasped Time: " + (endCal.getTimeInMillis() - startCal.getTimeInMillis()) + " ms");
            return results;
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

    /**
     * Resolves one sensor from all five bound path values; more than one match raises
     * NonUniqueResultException, which goes to the generic handler rather than being rethrown.
     */
    public Sensor findActiveByPath(Integer id, Integer loggerConfigKey, Integer deviceKey, Integer deviceSensorId, Integer dataTypeId) {
        log.debug("Facade Method: SensorFacade.findActiveByPath");
        EntityManager em = null;
        try {
            Calendar startCal = Calendar.getInstance();

            em = DWEntityManagerHelper.createEntityManager();
            Query q = em.createNamedQuery("Sensor.findActiveByPath");
            q.setParameter("id", id);
            q.setParameter("loggerConfigKey", loggerConfigKey);
            q.setParameter("deviceKey", deviceKey);
            q.setParameter("deviceSensorId", deviceSensorId);
            q.setParameter("dataTypeId", dataTypeId);
            q.setHint(QueryHints.JDBC_TIMEOUT, "120");
            Sensor sensor = (Sensor) q.getSingleResult();
            Calendar endCal = Calendar.getInstance();
            log.debug("Query Elasped Time: " + (endCal.getTimeInMillis() - startCal.getTimeInMillis()) + " ms");
            return sensor;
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

    /**
     * getResultList returns an empty list when nothing matches, so there is no NoResultException
     * branch here.
     */
    public List<Sensor> findActiveByDeviceKey(Integer deviceKey) {
        log.debug("Facade Method: SensorFacade.findActiveByDeviceKey");
        EntityManager em = null;
        try {
            Calendar startCal = Calendar.getInstance();

            em = DWEntityManagerHelper.createEntityManager();
            Query q = em.createNamedQuery("Sensor.findActiveByDeviceKey");
            q.setHint(QueryHints.JDBC_TIMEOUT, "120");
            q.setParameter("deviceKey", deviceKey);

            List<Sensor> results = q.getResultList();

            Calendar endCal = Calendar.getInstance();
            log.debug("Query Elasped Time: " + (endCal.getTimeInMillis() - startCal.getTimeInMillis()) + " ms");
            return results;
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

    /**
     * Filters with inline JPQL on the ids of the related loggerConfig and device, binding the
     * first argument to :lcId and the second to :devId.
     */
    public List<Sensor> findByLoggerConfigIdAndDeviceId(Integer auroraSalcId, Integer auroraDeviceId) {
        log.debug("Facade Method: SensorFacade.findByLoggerConfigIdAndDeviceId");
        List resultList = new ArrayList();
        EntityManager em = null;
        try {
            Calendar startCal = Calendar.getInstance();
            em = DWEntityManagerHelper.createEntityManager();
            Query q = em.createQuery("SELECT s from Sensor s where s.loggerConfig.id=:lcId and s.device.id=:devId");
            q.setParameter("lcId", auroraSalcId);
            q.setParameter("devId", auroraDeviceId);
            q.setHint(QueryHints.JDBC_TIMEOUT, "120");
            Calendar endCal = Calendar.getInstance();
            log.debug("Query Elasped Time: " + (endCal.getTimeInMillis() - startCal.getTimeInMillis()) + " ms");
            // The returned list is a separate ArrayList filled while em is still open.
            resultList.addAll(q.getResultList());
            return resultList;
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

    /**
     * The first argument binds :dsId (s.deviceSensorId) and the second binds :dtId (s.dataTypeId).
     */
    public Sensor findBySensorKeyAndDataType(Integer auroraSalcId, Integer auroraDataTypeId) {
        log.debug("Facade Method: SensorFacade.findBySensorKeyAndDataType");
        EntityManager em = null;
        try {
            Calendar startCal = Calendar.getInstance();
            em = DWEntityManagerHelper.createEntityManager();
            Query q = em.createQuery("SELECT s from Sensor s where s.deviceSensorId=:dsId and s.dataTypeId=:dtId");
            q.setParameter("dsId", auroraSalcId);
            q.setParameter("dtId", auroraDataTypeId);
            q.setHint(QueryHints.JDBC_TIMEOUT, "120");
            Calendar endCal = Calendar.getInstance();
            log.debug("Query Elasped Time: " + (endCal.getTimeInMillis() - startCal.getTimeInMillis()) + " ms");
            return (Sensor) q.getSingleResult();
        } catch (NonUniqueResultException e) {
            throw e;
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

    /**
     * Returns every sensor of the logger config, whether or not it has an end date;
     * findActiveByLoggerConfigKey is the filtered version.
     */
    public List<Sensor> findByLoggerConfigKey(Integer loggerConfigKey) {
        log.debug("Facade Method: SensorFacade.findByLoggerConfigKey");
        EntityManager em = null;
        try {
            Calendar startCal = Calendar.getInstance();

            em = DWEntityManagerHelper.createEntityManager();
            Query q = em.createQuery("SELECT s from Sensor s where s.loggerConfig.loggerConfigKey=:loggerConfigKey");
            q.setParameter("loggerConfigKey", loggerConfigKey);
            q.setHint(QueryHints.JDBC_TIMEOUT, "120");
            Calendar endCal = Calendar.getInstance();
            log.debug("Query Elasped Time: " + (endCal.getTimeInMillis() - startCal.getTimeInMillis()) + " ms");
            return q.getResultList();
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

    public List<Sensor> findActiveByLoggerConfigKey(Integer loggerConfigKey) {
        log.debug("Facade Method: SensorFacade.findActiveByLoggerConfigKey");
        EntityManager em = null;
        try {
            Calendar startCal = Calendar.getInstance();

            em = DWEntityManagerHelper.createEntityManager();
            // A null endDate is what marks a sensor as active in this query, so sensors that have
            // ended are left out.
            Query q = em.createQuery("SELECT s from Sensor s where s.loggerConfig.loggerConfigKey=:loggerConfigKey and s.endDate is null");
            q.setParameter("loggerConfigKey", loggerConfigKey);
            q.setHint(QueryHints.JDBC_TIMEOUT, "120");
            Calendar endCal = Calendar.getInstance();
            log.debug("Query Elasped Time: " + (endCal.getTimeInMillis() - startCal.getTimeInMillis()) + " ms");
            return q.getResultList();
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

    /**
     * Ends the open sensors for one logger config key and device sensor id with native SQL.
     * Returns the number of rows updated, or null if the update fails and handleRuntimeException
     * returns.
     */
    public Integer endDateSensors(Integer loggerConfigKey, Integer deviceSensorId) {
        log.debug("Facade Method: SensorFacade.endDateSensors");
        EntityManager em = null;
        Integer count = null;
        Calendar startCal = Calendar.getInstance();
        try {
            em = DWEntityManagerHelper.createEntityManager();
            // executeUpdate needs an active transaction, so one is begun here and committed after
            // the update.
            em.getTransaction().begin();
            // Only rows still open (end_date null and is_active 1) change, getting is_active 0 and
            // the database's getdate() as end_date; a repeat call with the same keys therefore
            // updates 0 rows.
            String query = "update dim_sensor set is_active=0, end_date=getdate() where end_date is null and is_active=1 and logger_config_key=? and device_sensor_id=?";
            Query q = em.createNativeQuery(query);
            // Positional parameters fill the two ? markers in order: 1 is logger_config_key and 2
            // is device_sensor_id.
            q.setParameter(1, loggerConfigKey);
            q.setParameter(2, deviceSensorId);
            count = q.executeUpdate();
            em.getTransaction().commit();
            Calendar endCal = Calendar.getInstance();
            log.debug("Query Elasped Time: " + (endCal.getTimeInMillis() - startCal.getTimeInMillis()) + " ms");
        } catch (Exception e) {
            // Rolls back only when a transaction was begun and is still open; em is null when
            // creation failed, so the null check comes first.
            if (em != null && em.getTransaction().isActive()) {
                em.getTransaction().rollback();
            }
            handleRuntimeException(e.getMessage(), e);
        } finally {
            try {
                em.close();
            } catch (Exception e) {
            }
        }
        return count;
    }

    /**
     * Sets isHidden on every Sensor whose sensorKey is in keys with one bulk JPQL update. Returns
     * the updated-row count, or null if the update fails and handleRuntimeException returns.
     */
    public Integer toggleHide(Boolean hide, List<Integer> keys) {
        log.debug("Facade Method: SensorFacade.toggleHide");
        Calendar startCal = Calendar.getInstance();

        EntityManager em = null;
        Integer count = null;
        try {
            em = DWEntityManagerHelper.createEntityManager();
            em.getTransaction().begin();
            String query = "update Sensor s set s.isHidden=:hide where s.sensorKey in :keys";
            Query q = em.createQuery(query);
            // The Boolean is stored as 1 or 0, so true sets isHidden=1. A null hide fails on
            // unboxing inside the try, and that open transaction is rolled back like any other
            // error.
            q.setParameter("hide", hide ? 1 : 0);
            q.setParameter("keys", keys);
            // A bulk update runs directly against the database and does not refresh Sensor
            // entities already loaded in other EntityManagers.
            count = q.executeUpdate();
            em.getTransaction().commit();

            Calendar endCal = Calendar.getInstance();
            log.debug("Query Elasped Time: " + (endCal.getTimeInMillis() - startCal.getTimeInMillis()) + " ms");
        } catch (Exception e) {
            if (em != null && em.getTransaction().isActive()) {
                em.getTransaction().rollback();
            }
            handleRuntimeException(e.getMessage(), e);
        } finally {
            try {
                em.close();
            } catch (Exception e) {
            }
        }
        return count;
    }
}
