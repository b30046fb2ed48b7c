package com.quanora.dw.entity.manager;

import javax.persistence.EntityManager;

import org.eclipse.persistence.jpa.JpaEntityManager;
import org.eclipse.persistence.sessions.server.ConnectionPool;
import org.eclipse.persistence.sessions.server.ServerSession;

/** Puts rows into the stand-in warehouse with native SQL, through the library's own DWEntityManagerHelper. */
public class Warehouse {

    /**
     * All statements run in one transaction; commit is reached only when every statement succeeds.
     */
    public static void execute(String... statements) {
        EntityManager em = DWEntityManagerHelper.createEntityManager();
        try {
            em.getTransaction().begin();
            for (String sql : statements) {
                em.createNativeQuery(sql).executeUpdate();
            }
            em.getTransaction().commit();
        } finally {
            em.close();
        }
    }

    /** The connections that the library holds out of its pool. */
    public static int connectionsInUse() {
        EntityManager em = DWEntityManagerHelper.createEntityManager();
        ConnectionPool pool = ((ServerSession) ((JpaEntityManager) em).getServerSession()).getDefaultConnectionPool();
        em.close();
        // Connections checked out = total minus available.
        return pool.getTotalNumberOfConnections() - pool.getConnectionsAvailable().size();
    }

    /** A sensor row: its key, device, configuration, id, device sensor id, data type, is_scaled, unit keys, is_active, end date. */
    public static String sensor(int key, int device, int config, int id, int deviceSensorId, int dataType, int scaled,
                                int si, int us, int scaledUnit, int active, String endDate) {
        // measurement_type_key and channel_number are always 1, is_hidden is always 0, and the
        // serial is 'SN-' plus the key, so sensor(401, ...) gets 'SN-401'. endDate goes in as raw
        // SQL, so callers pass "null" or a quoted literal.
        return "insert into dim_sensor (sensor_key, device_key, logger_config_key, measurement_type_key, si_unit_key, us_unit_key,"
                + " scaled_unit_key, id, device_sensor_id, data_type_id, channel_number, serial_number, is_scaled, is_hidden,"
                + " is_active, end_date) values (" + key + ", " + device + ", " + config + ", 1, " + si + ", " + us + ", "
                + scaledUnit + ", " + id + ", " + deviceSensorId + ", " + dataType + ", 1, 'SN-" + key + "', " + scaled + ", 0, "
                + active + ", " + endDate + ")";
    }
}
