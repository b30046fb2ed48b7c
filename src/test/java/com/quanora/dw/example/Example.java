/*
 * All inserts commit in a single Warehouse.execute call before either facade is asked, so both
 * facades read committed rows.
 */
package com.quanora.dw.example;

import com.quanora.dw.entity.LoggerConfig;
import com.quanora.dw.entity.Sensor;
import com.quanora.dw.entity.manager.LoggerConfigFacade;
import com.quanora.dw.entity.manager.SensorFacade;
import com.quanora.dw.entity.manager.Warehouse;

/** The README's example: seeds a device with two configurations and its sensors, then prints what two facades return. */
public class Example {

    public static void main(String[] args) {
        // Configuration 1 ended when configuration 2 began, and device 1 points at configuration
        // 2. Sensor 1 sits on the old configuration and is inactive and end-dated, while sensors 2
        // and 3 are active and open on the new one.
        Warehouse.execute(
                "insert into dim_device (device_key, logger_config_key, id, serial_number, lbl) values (1, 2, 10, 'SN-1', 'Logger 1')",
                "insert into dim_logger_config (logger_config_key, user_key, logger_key, id, device_id, label, start_date, end_date)"
                        + " values (1, 1, 1, 20, 10, 'Spring deployment', '2026-03-01', '2026-06-01')",
                "insert into dim_logger_config (logger_config_key, user_key, logger_key, id, device_id, label, start_date)"
                        + " values (2, 1, 1, 21, 10, 'Summer deployment', '2026-06-01')",
                "insert into dim_unit_of_measure (unit_of_measure_key, id, is_default) values (1, 1, 0), (2, 2, 1)",
                Warehouse.sensor(1, 1, 1, 30, 1, 1, 0, 1, 2, 1, 0, "'2026-06-01'"),
                Warehouse.sensor(2, 1, 2, 31, 1, 1, 0, 1, 2, 1, 1, "null"),
                Warehouse.sensor(3, 1, 2, 32, 2, 1, 0, 1, 1, 1, 1, "null"));
        System.out.println("LoggerConfigFacade.findByDeviceKey(1):");
        // findByDeviceKey returns the history newest first, with the head flagged current, as
        // LoggerConfigFacadeTest expects.
        for (LoggerConfig config : new LoggerConfigFacade().findByDeviceKey(1)) {
            System.out.println("  " + config + " start=" + config.getStartDate() + " current=" + config.isCurrent());
        }
        System.out.println("SensorFacade.findActiveByDeviceKey(1):");
        // Sensor 1 is the kind of inactive, ended row that findActiveByDeviceKey leaves out in
        // SensorFacadeTest.
        for (Sensor sensor : new SensorFacade().findActiveByDeviceKey(1)) {
            System.out.println("  " + sensor);
        }
    }
}
