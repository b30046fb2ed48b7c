/*
 * Composite primary key for a fact_observation row, made of a logger config key, a sensor key and
 * a measurement time. Equality compares all three parts, and a null time equals only another null
 * time.
 */
package com.quanora.dw.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Embeddable
public class ObservationKey implements Serializable {

    @Column(name = "logger_config_key", nullable = false)
    private int loggerConfigKey;

    @Column(name = "sensor_key", nullable = false)
    private int sensorKey;

    /**
     * Nullable here, unlike the two int parts, which default to 0 when unset.
     */
    @Column(name = "measurement_time")
    @Temporal(TemporalType.TIMESTAMP)
    private java.util.Date measurementTime;

    public ObservationKey() {
    }

    public int getLoggerConfigKey() {
        return loggerConfigKey;
    }

    public void setLoggerConfigKey(int loggerConfigKey) {
        this.loggerConfigKey = loggerConfigKey;
    }

    public int getSensorKey() {
        return sensorKey;
    }

    public void setSensorKey(int sensorKey) {
        this.sensorKey = sensorKey;
    }

    @Override
    public int hashCode() {
        // XORs the three parts. For config 5, sensor 3 and a null time the hash is 5 ^ 3 = 6, and
        // config 3 with sensor 5 gives the same value.
        return loggerConfigKey ^ sensorKey ^ (measurementTime != null ? measurementTime.hashCode() : 0);
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ObservationKey)) {
            return false;
        }
        ObservationKey other = (ObservationKey) object;
        return loggerConfigKey == other.loggerConfigKey && sensorKey == other.sensorKey
                && (measurementTime != null ? measurementTime.equals(other.measurementTime) : other.measurementTime == null);
    }
}
