/*
 * Drives SensorFacade against nine sensors. Sensors 201 to 204 sit on device 201, where 204 is an
 * inactive, end-dated copy of 201 with data type 2. Sensors 205 to 208 sit under 202 and mix
 * active, inactive and ended rows. Sensor 209 has all its flags null, and among the units only 202
 * is flagged default, while 205's flag is null.
 */
package com.quanora.dw.entity.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.quanora.dw.entity.Sensor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.persistence.NoResultException;

import org.junit.BeforeClass;
import org.junit.Test;

public class SensorFacadeTest {

    /**
     * This is the shared tail of the native queries; ordering by key fixes the row order for list
     * comparisons and row limits.
     */
    private static final String OF_DEVICE_201 = " where device_key = 201 order by sensor_key";

    private final SensorFacade facade = new SensorFacade();

    @BeforeClass
    public static void seed() {
        Warehouse.execute(
                "insert into dim_device (device_key, logger_config_key, id, serial_number) values (201, 201, 31, 'S-201')",
                "insert into dim_logger_config (logger_config_key, user_key, logger_key, id, device_id, label) values (201, 201, 201, 41, 31, 'S')",
                "insert into dim_unit_of_measure (unit_of_measure_key, id, is_default) values (201, 1, 0), (202, 2, 1), (203, 3, 0), (204, 4, 0), (205, 5, null)",
                Warehouse.sensor(201, 201, 201, 51, 201, 1, 1, 201, 202, 203, 1, "null"),
                Warehouse.sensor(202, 201, 201, 52, 202, 1, 0, 201, 202, 203, 1, "null"),
                Warehouse.sensor(203, 201, 201, 53, 203, 1, 0, 201, 204, 203, 1, "null"),
                Warehouse.sensor(204, 201, 201, 51, 201, 2, 0, 201, 202, 203, 0, "'2026-01-01'"),
                Warehouse.sensor(205, 202, 202, 54, 7, 1, 0, 201, 202, 203, 1, "null"),
                Warehouse.sensor(206, 202, 202, 55, 7, 2, 0, 201, 202, 203, 0, "null"),
                Warehouse.sensor(207, 202, 202, 56, 7, 3, 0, 201, 202, 203, 1, "'2026-01-01'"),
                Warehouse.sensor(208, 202, 202, 57, 8, 1, 0, 201, 202, 203, 1, "null"),
                Warehouse.sensor(209, 203, 203, 58, 9, 1, 0, 201, 205, 203, 1, "null"),
                "update dim_sensor set is_scaled = null, is_hidden = null, is_active = null where sensor_key = 209");
    }

    /**
     * Takes a raw list so it can serve both typed and native results; each element must be a
     * Sensor.
     */
    private static List<Integer> keys(List<?> sensors) {
        List<Integer> keys = new ArrayList<Integer>();
        for (Object sensor : sensors) {
            keys.add(((Sensor) sensor).getSensorKey());
        }
        return keys;
    }

    @Test
    public void looksUpSensors() {
        assertEquals(201, (int) facade.findBySensorKey(201).getSensorKey());
        // Id 51 belongs to both 201 and 204, but 204 is inactive and ended.
        assertEquals(Arrays.asList(201), keys(facade.findActiveById(51)));
        // Sensor 204 matches the first four arguments too, but it has data type 2 and is inactive.
        assertEquals(201, (int) facade.findActiveByPath(51, 201, 201, 201, 1).getSensorKey());
        assertEquals(Arrays.asList(201, 202, 203), keys(facade.findActiveByDeviceKey(201)));
        // Includes the ended 204, so this lookup returns all four sensors of configuration 201.
        assertEquals(4, facade.findByLoggerConfigIdAndDeviceId(41, 31).size());
        // From sensor 201 and data type 2, the facade reaches 204, which shares 201's id, device,
        // configuration and device sensor id.
        assertEquals(204, (int) facade.findBySensorKeyAndDataType(201, 2).getSensorKey());
        assertEquals(4, facade.findByLoggerConfigKey(201).size());
        assertEquals(Arrays.asList(201, 202, 203), keys(facade.findActiveByLoggerConfigKey(201)));
        try {
            // Unlike an invalid query, a missing key surfaces as the NoResultException itself.
            facade.findBySensorKey(299);
            fail("an unknown key");
        } catch (NoResultException e) {
            // rethrown as it is
        }
    }

    @Test
    public void runsAdHocQueries() {
        // A max-results value of 0 sets no limit, so all four rows come back.
        assertEquals(Arrays.asList(201, 202, 203, 204),
                keys(facade.find("SELECT s FROM Sensor s WHERE s.device.deviceKey = 201 ORDER BY s.sensorKey", 0)));
        // findNative maps whole rows to Sensor entities, while findNativeObjects returns plain
        // rows.
        assertEquals(Arrays.asList(201, 202, 203, 204), keys(facade.findNative("select * from dim_sensor" + OF_DEVICE_201, 0)));
        assertEquals(4, facade.findNativeObjects("select sensor_key from dim_sensor" + OF_DEVICE_201, 0).size());
    }

    @Test
    public void maxResultsAboveZeroLimitsTheRows() {
        // A limit of 2 keeps the first two rows in key order.
        assertEquals(Arrays.asList(201, 202),
                keys(facade.find("SELECT s FROM Sensor s WHERE s.device.deviceKey = 201 ORDER BY s.sensorKey", 2)));
        assertEquals(Arrays.asList(201, 202), keys(facade.findNative("select * from dim_sensor" + OF_DEVICE_201, 2)));
        assertEquals(2, facade.findNativeObjects("select sensor_key from dim_sensor" + OF_DEVICE_201, 2).size());
    }

    @Test
    public void endDatesOnlyActiveOpenSensors() {
        // Among the sensors under 202 with device sensor id 7, only 205 is both active and open:
        // 206 is inactive and 207 has already ended. So one row changes, 205 becomes inactive with
        // an end date, and a repeat call changes nothing.
        assertEquals(1, (int) facade.endDateSensors(202, 7));
        Sensor closed = facade.findBySensorKey(205);
        assertFalse(closed.isActive());
        assertNotNull(closed.getEndDate());
        assertNull(facade.findBySensorKey(206).getEndDate());
        assertTrue(facade.findBySensorKey(208).isActive());
        assertEquals(0, (int) facade.endDateSensors(202, 7));
    }

    @Test
    public void togglesHidden() {
        // Hides two of the three open sensors and then restores them, so other tests still see
        // them visible.
        assertEquals(2, (int) facade.toggleHide(true, Arrays.asList(201, 202)));
        assertTrue(facade.findBySensorKey(201).isHidden());
        assertTrue(facade.findBySensorKey(202).isHidden());
        assertFalse(facade.findBySensorKey(203).isHidden());
        assertEquals(2, (int) facade.toggleHide(false, Arrays.asList(201, 202)));
        assertFalse(facade.findBySensorKey(201).isHidden());
    }

    @Test
    public void prefersScaledThenDefaultUsThenSiUnit() {
        // Sensor 201 is scaled, so its scaled unit 203 wins. Sensor 202 is not scaled, and its us
        // unit 202 is flagged default. Sensor 203's us unit 204 is not flagged default, so its si
        // unit 201 is used.
        assertEquals(203, (int) facade.findBySensorKey(201).getDefaultUnit().getUnitOfMeasureKey());
        assertEquals(202, (int) facade.findBySensorKey(202).getDefaultUnit().getUnitOfMeasureKey());
        assertEquals(201, (int) facade.findBySensorKey(203).getDefaultUnit().getUnitOfMeasureKey());
        // Sensor 209 has a null is_scaled, is_hidden and is_active, and its us unit 205 has a null
        // default flag; each null is expected to act as false.
        Sensor unflagged = facade.findBySensorKey(209);
        assertEquals(201, (int) unflagged.getDefaultUnit().getUnitOfMeasureKey());
        assertFalse(unflagged.isActive());
        assertFalse(unflagged.isHidden());
    }

    @Test
    public void aFailedQueryReachesTheCaller() {
        try {
            // The invalid JPQL arrives wrapped in a RuntimeException that repeats its cause's
            // message.
            facade.find("SELECT s FROM NoSuchEntity s", 0);
            fail("an invalid query");
        } catch (RuntimeException e) {
            assertNotNull(e.getCause());
            assertEquals(e.getCause().getMessage(), e.getMessage());
        }
        // The pool count must be unchanged after the empty key list fails, which shows the
        // connection was released.
        int inUse = Warehouse.connectionsInUse();
        try {
            facade.toggleHide(true, new ArrayList<Integer>());
            fail("no keys");
        } catch (RuntimeException e) {
            assertEquals(inUse, Warehouse.connectionsInUse());
        }
    }
}
