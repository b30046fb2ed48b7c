/*
 * Drives LoggerConfigFacade against three configurations. On device 101, configuration 102 follows
 * 101: 101 ended when 102 started, although 101 was configured later. That crossed order separates
 * configuration-date order from the newest-first history. Configuration 103 shares id 11 with 101,
 * and device 102 has no configuration.
 */
package com.quanora.dw.entity.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.quanora.dw.entity.LoggerConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.persistence.NoResultException;

import org.junit.BeforeClass;
import org.junit.Test;

public class LoggerConfigFacadeTest {

    private final LoggerConfigFacade facade = new LoggerConfigFacade();

    @BeforeClass
    public static void seed() {
        String config = "insert into dim_logger_config (logger_config_key, user_key, logger_key, id, device_id, label,"
                + " configuration_date, is_hidden, start_date, end_date) values ";
        Warehouse.execute(
                "insert into dim_device (device_key, logger_config_key, id, serial_number) values (101, 101, 21, 'LC-101'), (102, 0, 22, 'LC-102')",
                config + "(101, 101, 101, 11, 21, 'A', '2026-01-10', 0, '2026-01-01', '2026-02-01')",
                config + "(102, 101, 101, 12, 21, 'B', '2026-01-05', 0, '2026-02-01', null)",
                config + "(103, 102, 103, 11, 23, 'C', '2026-01-01', 0, '2026-01-01', null)");
    }

    private static List<Integer> keys(List<LoggerConfig> configs) {
        List<Integer> keys = new ArrayList<Integer>();
        for (LoggerConfig config : configs) {
            keys.add(config.getLoggerConfigKey());
        }
        return keys;
    }

    @Test
    public void looksUpConfigurations() {
        assertEquals("A", facade.findByLoggerConfigKey(101).getLabel());
        // Id 11 belongs to both 101 and 103, but only 103 has no end date.
        assertEquals(Arrays.asList(103), keys(facade.findActiveById(11)));
        assertEquals(102, (int) facade.findActiveByIdByDevice(12, 21).getLoggerConfigKey());
        assertEquals(102, (int) facade.findActiveByIdByLoggerKey(12, 101).getLoggerConfigKey());
        // Expects 101 even though it has ended, so this lookup does not filter on the end date.
        assertEquals(101, (int) facade.findByAuroraIds(11, 21).getLoggerConfigKey());
        assertEquals(Arrays.asList(102), keys(facade.findActiveByUserKey(101)));
    }

    @Test
    public void historyComesNewestFirstWithTheFirstFlaggedCurrent() {
        // Both lookups must return 102 before 101, although 102 was configured earlier, with only
        // the head flagged current.
        for (List<LoggerConfig> history : Arrays.asList(facade.findByDeviceKey(101), facade.findByDeviceSerial("LC-101"))) {
            assertEquals(Arrays.asList(102, 101), keys(history));
            assertTrue(history.get(0).isCurrent());
            assertFalse(history.get(1).isCurrent());
        }
    }

    @Test
    public void userDeviceHistoryOrdersByConfigurationDateWhenStandalone() {
        // With true as the third argument, the order is by configuration date, newest first: 101
        // comes before 102 and is flagged current, even though it has ended.
        List<LoggerConfig> standalone = facade.findByUserDevice(101, 101, true);
        assertEquals(Arrays.asList(101, 102), keys(standalone));
        assertTrue(standalone.get(0).isCurrent());
        assertEquals(Arrays.asList(102, 101), keys(facade.findByUserDevice(101, 101, false)));
        // A pair that matches nothing yields an empty list here, whereas findByDeviceKey throws
        // for a device with no configuration.
        assertTrue(facade.findByUserDevice(101, 102, false).isEmpty());
    }

    @Test
    public void togglesHidden() {
        // Returns the number of rows updated. The second call restores both rows so that other
        // tests see them unhidden.
        assertEquals(2, (int) facade.toggleHide(true, Arrays.asList(101, 102)));
        assertTrue(facade.findByLoggerConfigKey(101).isHidden());
        assertTrue(facade.findByLoggerConfigKey(102).isHidden());
        assertFalse(facade.findByLoggerConfigKey(103).isHidden());
        assertEquals(2, (int) facade.toggleHide(false, Arrays.asList(101, 102)));
        assertFalse(facade.findByLoggerConfigKey(101).isHidden());
    }

    @Test
    public void failedQueriesReachTheCaller() {
        try {
            // The expected failure is an IndexOutOfBoundsException, wrapped in a RuntimeException
            // that repeats the cause's own message.
            facade.findByDeviceKey(102);
            fail("a device with no configuration");
        } catch (RuntimeException e) {
            assertTrue(e.getCause() instanceof IndexOutOfBoundsException);
            assertEquals(e.getCause().getMessage(), e.getMessage());
        }
        try {
            facade.findByLoggerConfigKey(199);
            fail("an unknown key");
        } catch (RuntimeException e) {
            assertTrue(e.getCause() instanceof NoResultException);
        }
        try {
            // Unlike the key lookup above, this lookup lets NoResultException through unwrapped.
            facade.findActiveByIdByDevice(99, 99);
            fail("an unknown id");
        } catch (NoResultException e) {
            // rethrown as it is
        }
        // Counting pooled connections before and after shows that a failed update with no keys
        // still releases its connection.
        int inUse = Warehouse.connectionsInUse();
        try {
            facade.toggleHide(true, new ArrayList<Integer>());
            fail("no keys");
        } catch (RuntimeException e) {
            assertEquals(inUse, Warehouse.connectionsInUse());
        }
    }
}
