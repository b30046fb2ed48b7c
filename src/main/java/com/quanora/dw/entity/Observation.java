/*
 * Maps one row of fact_observation, a single sensor reading stored as its raw value and as the
 * same reading in SI, US and an optional scaled unit. Its identity is the embedded ObservationKey
 * of logger config, sensor and measurement time. Every link to user, device, config, sensor,
 * measurement type and unit is mapped read-only, so the only writable copies of logger_config_key,
 * sensor_key and measurement_time are those in the key. The eventType and eventValue fields are
 * kept in memory only, for callers to fill in, and neither constructor sets the key.
 */
package com.quanora.dw.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

@Entity
@Table(name = "fact_observation")
@NamedQueries({
        // Navigates through the sensor link to its sensorKey, so the match uses the sensor_key
        // column of each row.
        @NamedQuery(name = "Observation.findBySensorKey",
                query = "SELECT o FROM Observation o WHERE o.sensor.sensorKey = :sensorKey")
})
public class Observation implements Serializable {

    // Composite identity, which must be set before the entity can be persisted or found by id.
    @EmbeddedId
    private ObservationKey key;

    // As with the other links below, insertable and updatable are false, so setting this object
    // does not change the stored user_key.
    @JoinColumn(name = "user_key", referencedColumnName = "user_key", nullable = false, insertable = false, updatable = false)
    @ManyToOne
    private User user;

    @JoinColumn(name = "device_key", referencedColumnName = "device_key", nullable = false, insertable = false, updatable = false)
    @ManyToOne
    private Device device;

    // Shares logger_config_key with ObservationKey, and the key's field is the one JPA writes.
    @JoinColumn(name = "logger_config_key", referencedColumnName = "logger_config_key", nullable = false, insertable = false, updatable = false)
    @ManyToOne
    private LoggerConfig loggerConfig;

    // Shares sensor_key with ObservationKey, which holds the writable value.
    @JoinColumn(name = "sensor_key", referencedColumnName = "sensor_key", nullable = false, insertable = false, updatable = false)
    @ManyToOne
    private Sensor sensor;

    @Column(name = "date_key", nullable = false)
    private Integer dateKey;

    @Column(name = "time_key", nullable = false)
    private Integer timeKey;

    // Read-only here because measurement_time is also mapped in ObservationKey, so
    // setMeasurementTime changes only this in-memory field.
    @Column(name = "measurement_time", insertable = false, updatable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private java.util.Date measurementTime;

    @JoinColumn(name = "measurement_type_key", referencedColumnName = "measurement_type_key", nullable = false, insertable = false, updatable = false)
    @ManyToOne
    private MeasurementType measurementType;

    // The unconverted reading. Each of the three converted values below pairs with the unit link
    // that follows it.
    @Column(name = "raw_value", nullable = false)
    private Integer rawValue;

    @Column(name = "si_value", nullable = false)
    private Double siValue;

    @JoinColumn(name = "si_unit_key", referencedColumnName = "unit_of_measure_key", nullable = false, insertable = false, updatable = false)
    @ManyToOne
    private UnitOfMeasure siUnit;

    @Column(name = "us_value", nullable = false)
    private Double usValue;

    @JoinColumn(name = "us_unit_key", referencedColumnName = "unit_of_measure_key", nullable = false, insertable = false, updatable = false)
    @ManyToOne
    private UnitOfMeasure usUnit;

    // Nullable, unlike the SI and US values, so a reading may have no scaled form. scaledUnit is
    // nullable in the same way.
    @Column(name = "scaled_value", nullable = true)
    private Double scaledValue;

    @JoinColumn(name = "scaled_unit_key", referencedColumnName = "unit_of_measure_key", nullable = true, insertable = false, updatable = false)
    @ManyToOne
    private UnitOfMeasure scaledUnit;

    //event type for this sensor
    @Transient
    private EventType eventType;

    //value of event, if one exists
    @Transient
    private String eventValue;

    public Observation() {
    }

    // Builds a lightweight observation whose device, config and sensor are new objects holding
    // only their keys, plus the measurement time. The user, values, units and key all stay null.
    public Observation(Integer devKey, Integer configKey, Integer sensKey, Date mTime) {
        device = new Device();
        device.setDeviceKey(devKey);
        loggerConfig = new LoggerConfig();
        loggerConfig.setLoggerConfigKey(configKey);
        sensor = new Sensor();
        sensor.setSensorKey(sensKey);
        measurementTime = mTime;
    }

    // Copies each argument into its field. The key, timeKey and event fields are left unset, so
    // the caller must set the key before persisting.
    public Observation(User user, Device device, LoggerConfig loggerConfig, Sensor sensor, Integer dateKey, Date measurementTime,
                       MeasurementType measurementType, Integer rawValue, Double siValue, Double usValue, Double scaledValue,
                       UnitOfMeasure siUnit, UnitOfMeasure usUnit, UnitOfMeasure scaledUnit) {
        this.user = user;
        this.device = device;
        this.loggerConfig = loggerConfig;
        this.sensor = sensor;
        this.dateKey = dateKey;
        this.measurementTime = measurementTime;
        this.measurementType = measurementType;
        this.rawValue = rawValue;
        this.siValue = siValue;
        this.siUnit = siUnit;
        this.usValue = usValue;
        this.usUnit = usUnit;
        this.scaledValue = scaledValue;
        this.scaledUnit = scaledUnit;
    }

    public ObservationKey getKey() {
        return key;
    }

    public void setKey(ObservationKey key) {
        this.key = key;
    }

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public LoggerConfig getLoggerConfig() {
        return loggerConfig;
    }

    // Takes a whole LoggerConfig and replaces the linked config object. The key's loggerConfigKey
    // is not touched.
    public void setLoggerConfigKey(LoggerConfig loggerConfig) {
        this.loggerConfig = loggerConfig;
    }

    public Sensor getSensor() {
        return sensor;
    }

    public void setSensor(Sensor sensor) {
        this.sensor = sensor;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Integer getDateKey() {
        return dateKey;
    }

    public void setDateKey(Integer dateKey) {
        this.dateKey = dateKey;
    }

    public Integer getTimeKey() {
        return timeKey;
    }

    public void setTimeKey(Integer timeKey) {
        this.timeKey = timeKey;
    }

    public java.util.Date getMeasurementTime() {
        return measurementTime;
    }

    // Changing this does not move the row's identity, which uses the measurement time held in the
    // key.
    public void setMeasurementTime(java.util.Date measurementTime) {
        this.measurementTime = measurementTime;
    }

    public MeasurementType getMeasurementType() {
        return measurementType;
    }

    public void setMeasurementType(MeasurementType measurementType) {
        this.measurementType = measurementType;
    }

    public Integer getRawValue() {
        return rawValue;
    }

    public void setRawValue(Integer rawValue) {
        this.rawValue = rawValue;
    }

    public Double getSiValue() {
        return siValue;
    }

    public void setSiValue(Double siValue) {
        this.siValue = siValue;
    }

    public UnitOfMeasure getSiUnit() {
        return siUnit;
    }

    public void setSiUnit(UnitOfMeasure siUnit) {
        this.siUnit = siUnit;
    }

    public Double getUsValue() {
        return usValue;
    }

    public void setUsValue(Double usValue) {
        this.usValue = usValue;
    }

    public UnitOfMeasure getUsUnit() {
        return usUnit;
    }

    public void setUsUnit(UnitOfMeasure usUnit) {
        this.usUnit = usUnit;
    }

    public Double getScaledValue() {
        return scaledValue;
    }

    public void setScaledValue(Double scaledValue) {
        this.scaledValue = scaledValue;
    }

    public UnitOfMeasure getScaledUnit() {
        return scaledUnit;
    }

    public void setScaledUnit(UnitOfMeasure scaledUnit) {
        this.scaledUnit = scaledUnit;
    }

    public EventType getEventType() {
        return eventType;
    }

    public void setEventType(EventType eventType) {
        this.eventType = eventType;
    }

    public String getEventValue() {
        return eventValue;
    }

    public void setEventValue(String eventValue) {
        this.eventValue = eventValue;
    }

    @Override
    public String toString() {
        // Embeds the toString output of the device, sensor and SI unit objects.
        return "com.quanora.dw.entity.Observation[device=" +device+" sensor=" + sensor + " dateKey=" + dateKey +" measurementTime="+measurementTime +" siValue="+siValue +" siUnit="+siUnit +"]";
    }

}
