/*
 * Checks the JPA mappings of facts, dimensions and control tables against rows that native SQL
 * seeds once, before any test runs. Each test opens its own EntityManager and closes it
 * afterwards. Keys start at 401, which keeps these rows apart from the 101, 201 and 301 seeds of
 * the other test classes. Tests run in no fixed order, so the write test uses a different sensor
 * and a later time than the seeded facts, leaving the read tests' single-result queries unchanged.
 */
package com.quanora.dw.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quanora.dw.entity.manager.DWEntityManagerHelper;
import com.quanora.dw.entity.manager.Warehouse;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.EntityManager;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class EntityMappingTest {

    /**
     * This is the time of the seeded fact and control rows. Tests compare milliseconds rather than
     * objects, because Timestamp.equals is false for a plain Date.
     */
    private static final Timestamp TIME = Timestamp.valueOf("2026-05-01 10:00:00");

    private EntityManager em;

    @BeforeClass
    public static void seed() {
        // Seeds one user and one device, an open and an ended logger configuration, two units and
        // a measurement type. It also adds an active event type, one whose is_active is null, and
        // two sensors, then one observation, one event and one control row, all on sensor 401.
        Warehouse.execute(
                "insert into dim_user (user_key, id) values (401, 91)",
                "insert into dim_device (device_key, logger_config_key, id, serial_number) values (401, 401, 91, 'M-401')",
                "insert into dim_logger_config (logger_config_key, user_key, logger_key, id, device_id, label, end_date) values (401, 401, 401, 91, 91, 'M-CFG', null),"
                        + " (402, 401, 401, 92, 91, 'M-OLD', '2026-01-01')",
                "insert into dim_unit_of_measure (unit_of_measure_key, id, is_default) values (401, 1, 0), (402, 2, 1)",
                "insert into dim_measurement_type (measurement_type_key, id, measurement_type, measurement_type_short) values (401, 91, 'Humidity', 'RH')",
                "insert into dim_event_type (event_type_key, id, event_type, has_value, is_active) values (401, 91, 'Button', 0, 1), (402, 92, 'Alarm', 0, null)",
                Warehouse.sensor(401, 401, 401, 91, 401, 1, 0, 401, 402, 401, 1, "null"),
                Warehouse.sensor(402, 401, 401, 92, 402, 1, 0, 401, 402, 401, 1, "null"),
                "insert into fact_observation (logger_config_key, sensor_key, measurement_time, user_key, device_key, date_key, time_key,"
                        + " measurement_type_key, raw_value, si_value, si_unit_key, us_value, us_unit_key, si_avg)"
                        + " values (401, 401, '2026-05-01 10:00:00', 401, 401, 20260501, 1000, 401, 5, 1.5, 401, 34.7, 402, 1.5)",
                "insert into fact_event (logger_config_key, event_type_key, measurement_time, user_key, device_key, sensor_key, date_key,"
                        + " time_key, event_value, us_value) values (401, 401, '2026-05-01 10:00:00', 401, 401, 401, 20260501, 1000, 'pressed', 0)",
                "insert into ctl_observation (device_key, sensor_key, last_stored_observation_time) values (401, 401, '2026-05-01 10:00:00')");
    }

    @Before
    public void open() {
        em = DWEntityManagerHelper.createEntityManager();
    }

    @After
    public void close() {
        em.close();
    }

    @Test
    public void readsFactsWithTheirDimensions() {
        // getSingleResult holds because only the seeded observation and event use sensor 401; the
        // write test puts its event on sensor 402.
        Observation observation = (Observation) em.createNamedQuery("Observation.findBySensorKey")
                .setParameter("sensorKey", 401).getSingleResult();
        assertEquals("M-401", observation.getDevice().getSerialNumber());
        assertEquals(401, (int) observation.getSiUnit().getUnitOfMeasureKey());
        assertEquals(402, (int) observation.getUsUnit().getUnitOfMeasureKey());
        assertEquals("Humidity", observation.getMeasurementType().getMeasurementTypeName());
        Event event = (Event) em.createNamedQuery("Event.findBySensorKey").setParameter("sensorKey", 401).getSingleResult();
        assertEquals("Button", event.getEventType().getEventType());
        assertEquals(401, (int) event.getUser().getUserKey());
        // The assertions expect the seeded observation's si_avg of 1.5, and logger configuration
        // 401, which carries the label M-CFG.
        PlotObservation plot = em.createQuery("SELECT p FROM PlotObservation p WHERE p.sensor.sensorKey = 401",
                PlotObservation.class).getSingleResult();
        assertEquals(1.5, plot.getSiAvg(), 0);
        assertEquals("M-CFG", plot.getLoggerConfig().getLabel());
        // A second EntityManager starts with an empty persistence context, so find loads the rows
        // again and builds new key objects instead of returning the cached ones.
        EntityManager other = DWEntityManagerHelper.createEntityManager();
        try {
            // HashSet.contains relies on hashCode and equals, so these checks pass only if the
            // composite key classes compare by value.
            Set<Object> keys = new HashSet<Object>(Arrays.asList(observation.getKey(), event.getKey()));
            assertTrue(keys.contains(other.find(Observation.class, observation.getKey()).getKey()));
            assertTrue(keys.contains(other.find(Event.class, event.getKey()).getKey()));
        } finally {
            other.close();
        }
    }

    @Test
    public void writesEventsWithTheirDimensions() {
        Timestamp later = Timestamp.valueOf("2026-05-01 10:01:00");
        // The key uses the seeded event's logger configuration and event type but a time one
        // minute later, so it does not collide with the seeded row.
        EventKey key = new EventKey();
        key.setLoggerConfigKey(401);
        key.setEventTypeKey(401);
        key.setMeasurementTime(later);
        Event event = new Event(em.find(User.class, 401), em.find(Device.class, 401), null, null, em.find(Sensor.class, 402),
                20260501, later, "pressed", null, null, null, 0.0, null, null, em.find(UnitOfMeasure.class, 402), null);
        event.setKey(key);
        event.setTimeKey(1000);
        // The write needs an active transaction; commit flushes the row so the native query below
        // can see it.
        em.getTransaction().begin();
        em.persist(event);
        em.getTransaction().commit();
        // Reading the columns natively shows that the user, device, sensor and us unit passed to
        // the constructor were written as the foreign keys 401, 401, 402 and 402.
        assertEquals("[401, 401, 402, 402]", Arrays.toString((Object[]) em.createNativeQuery(
                "select user_key, device_key, sensor_key, us_unit_key from fact_event where sensor_key = 402").getSingleResult()));
    }

    @Test
    public void readsControlRecords() {
        CtlObservation control = (CtlObservation) em.createNamedQuery("CtlObservation.findByKey")
                .setParameter("device", 401).setParameter("sensor", 401).getSingleResult();
        assertEquals(TIME.getTime(), control.getLastStoredObservationTime().getTime());
        em.getTransaction().begin();
        // Persists two control rows for sensor 401, one minute apart. The named query is expected
        // to return the later time as a scalar Date, not an entity.
        em.persist(new CtlObservation1(401, TIME));
        em.persist(new CtlObservation1(401, new Timestamp(TIME.getTime() + 60000)));
        em.getTransaction().commit();
        Object current = em.createNamedQuery("CtlObservation1.findCurrentBySensorKey").setParameter("sensorKey", 401).getSingleResult();
        assertEquals(TIME.getTime() + 60000, ((java.util.Date) current).getTime());
    }

    @Test
    public void readsDimensionsByTheirNamedQueries() {
        assertEquals("M-401", ((Device) em.createNamedQuery("Device.findByDeviceKey").setParameter("deviceKey", 401)
                .getSingleResult()).getSerialNumber());
        assertEquals(91, (int) ((EventType) em.createNamedQuery("EventType.findByEventTypeKey").setParameter("eventTypeKey", 401)
                .getSingleResult()).getId());
        assertEquals(401, (int) ((EventType) em.createNamedQuery("EventType.findActiveById").setParameter("id", 91)
                .getSingleResult()).getEventTypeKey());
        // Event type 402 was seeded with a null is_active, and isActive() is expected to report
        // false for it.
        assertFalse(((EventType) em.createNamedQuery("EventType.findByEventTypeKey").setParameter("eventTypeKey", 402)
                .getSingleResult()).isActive());
        // Warehouse.sensor gives each sensor the serial SN- followed by its key, so SN-401 matches
        // only sensor 401.
        List<?> sensors = em.createNamedQuery("Sensor.findBySerialNumber").setParameter("serialNumber", "SN-401").getResultList();
        assertEquals(401, (int) ((Sensor) sensors.get(0)).getSensorKey());
        // The test passes the configuration label M-CFG to this query and expects configuration
        // 401.
        assertEquals(401, (int) ((LoggerConfig) em.createNamedQuery("LoggerConfig.findBySerialNumber")
                .setParameter("serialNumber", "M-CFG").getSingleResult()).getLoggerConfigKey());
        // Both configurations belong to the device with serial M-401, but only 401 has no end
        // date, and it is the one expected.
        assertEquals(401, (int) ((LoggerConfig) em.createNamedQuery("LoggerConfig.findActiveByDeviceSerial")
                .setParameter("serialNumber", "M-401").getSingleResult()).getLoggerConfigKey());
    }
}
