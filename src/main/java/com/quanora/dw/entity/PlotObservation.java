/*
 * Maps one row of the fact_observation table: an embedded composite key, links to the device,
 * logger configuration, sensor, measurement type and three unit rows, and the aggregate values of
 * one reading. Every link and the measurement time are declared with insertable and updatable
 * false, so JPA fills them when loading but never writes their columns from these fields; the
 * aggregate columns stay writable. Values come in four groups (average, sum, minimum and maximum),
 * each held as a raw integer and as SI, US and scaled doubles.
 */
package com.quanora.dw.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Entity class for representing rows in the fact_observation table.
 */
@Entity
@Table(name = "fact_observation")
public class PlotObservation implements Serializable {
	
	/**
	 * The whole primary key lives in this embedded object. Because equals and hashCode are not
	 * overridden, two instances are equal only when they are the same object.
	 */
	@EmbeddedId
    private ObservationKey key;

    /**
     * Read-only link: setDevice changes only the loaded object, and the device_key column is never
     * written from it.
     */
    @JoinColumn(name = "device_key", referencedColumnName = "device_key", nullable = false, insertable = false, updatable = false)
    @ManyToOne
    private Device device;
    
    @JoinColumn(name = "logger_config_key", referencedColumnName = "logger_config_key", nullable = false, insertable = false, updatable = false)
    @ManyToOne    
    private LoggerConfig loggerConfig;

    @JoinColumn(name = "sensor_key", referencedColumnName = "sensor_key", nullable = false, insertable = false, updatable = false)
    @ManyToOne   
    private Sensor sensor;

    /**
     * Follows the same read-only rule as the links even though it is a plain column, so
     * setMeasurementTime never reaches the database.
     */
    @Column(name="measurement_time", insertable = false, updatable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date measurementTime;

    
    @JoinColumn(name="measurement_type_key", referencedColumnName = "measurement_type_key", nullable = false, insertable = false, updatable = false)
    @ManyToOne
    private MeasurementType measurementType;

    /**
     * Raw values are whole numbers held as Integer, and the converted forms are Double. Any of
     * them is null when its column is null, so unboxing without a check can throw.
     */
    @Column(name = "raw_avg")
    private Integer rawAvg;    

	@Column(name = "si_avg")
    private Double siAvg;

    @Column(name = "us_avg")
    private Double usAvg;

    @Column(name = "scaled_avg")
    private Double scaledAvg;

    
    
    @Column(name = "raw_sum")
    private Integer rawSum;

    @Column(name = "si_sum")
    private Double siSum;

    @Column(name = "us_sum")
    private Double usSum;

    @Column(name = "scaled_sum")
    private Double scaledSum;
    
    
    
    @Column(name = "raw_min")
    private Integer rawMin;

    @Column(name = "si_min")
    private Double siMin;

    @Column(name = "us_min")
    private Double usMin;

    @Column(name = "scaled_min")
    private Double scaledMin;

    
    
    @Column(name = "raw_max")
    private Integer rawMax;

    @Column(name = "si_max")
    private Double siMax;

    @Column(name = "us_max")
    private Double usMax;

    @Column(name = "scaled_max")
    private Double scaledMax;
    
    
    
    /**
     * Vector averages exist only in the SI and scaled forms; there is no raw or US counterpart.
     */
    @Column(name="si_vector_avg")
    private Double siVectorAvg;

    @Column(name="scaled_vector_avg")
    private Double scaledVectorAvg;

    
    
    /**
     * Three links reach the same unit table through different key columns, so each form of the
     * value carries its own unit.
     */
    @JoinColumn(name = "si_unit_key", referencedColumnName = "unit_of_measure_key", nullable = false, insertable = false, updatable = false)
    @ManyToOne
    private UnitOfMeasure siUnit;

    @JoinColumn(name = "us_unit_key", referencedColumnName = "unit_of_measure_key", nullable = false, insertable = false, updatable = false)
    @ManyToOne
    private UnitOfMeasure usUnit;

    /**
     * Unlike the SI and US unit columns, this one is declared nullable, so getScaledUnit may
     * return null.
     */
    @JoinColumn(name = "scaled_unit_key", referencedColumnName = "unit_of_measure_key", nullable = true, insertable = false, updatable = false)
    @ManyToOne
    private UnitOfMeasure scaledUnit;

	public Device getDevice() {
		return device;
	}

	public void setDevice(Device device) {
		this.device = device;
	}

	public LoggerConfig getLoggerConfig() {
		return loggerConfig;
	}

	public void setLoggerConfig(LoggerConfig loggerConfig) {
		this.loggerConfig = loggerConfig;
	}

	public Sensor getSensor() {
		return sensor;
	}

	public void setSensor(Sensor sensor) {
		this.sensor = sensor;
	}

	public Date getMeasurementTime() {
		return measurementTime;
	}

	public void setMeasurementTime(Date measurementTime) {
		this.measurementTime = measurementTime;
	}

	public MeasurementType getMeasurementType() {
		return measurementType;
	}

	public void setMeasurementType(MeasurementType measurementType) {
		this.measurementType = measurementType;
	}

	/**
	 * These accessors only read and write their own field. None converts between the raw, SI, US
	 * and scaled forms, so each form must be set separately.
	 */
	public Integer getRawAvg() {
		return rawAvg;
	}

	public void setRawAvg(Integer rawAvg) {
		this.rawAvg = rawAvg;
	}

	public Double getSiAvg() {
		return siAvg;
	}

	public void setSiAvg(Double siAvg) {
		this.siAvg = siAvg;
	}

	public Double getUsAvg() {
		return usAvg;
	}

	public void setUsAvg(Double usAvg) {
		this.usAvg = usAvg;
	}

	public Double getScaledAvg() {
		return scaledAvg;
	}

	public void setScaledAvg(Double scaledAvg) {
		this.scaledAvg = scaledAvg;
	}

	public Integer getRawSum() {
		return rawSum;
	}

	public void setRawSum(Integer rawSum) {
		this.rawSum = rawSum;
	}

	public Double getSiSum() {
		return siSum;
	}

	public void setSiSum(Double siSum) {
		this.siSum = siSum;
	}

	public Double getUsSum() {
		return usSum;
	}

	public void setUsSum(Double usSum) {
		this.usSum = usSum;
	}

	public Double getScaledSum() {
		return scaledSum;
	}

	public void setScaledSum(Double scaledSum) {
		this.scaledSum = scaledSum;
	}

	public Integer getRawMin() {
		return rawMin;
	}

	public void setRawMin(Integer rawMin) {
		this.rawMin = rawMin;
	}

	public Double getSiMin() {
		return siMin;
	}

	public void setSiMin(Double siMin) {
		this.siMin = siMin;
	}

	public Double getUsMin() {
		return usMin;
	}

	public void setUsMin(Double usMin) {
		this.usMin = usMin;
	}

	public Double getScaledMin() {
		return scaledMin;
	}

	public void setScaledMin(Double scaledMin) {
		this.scaledMin = scaledMin;
	}

	public Integer getRawMax() {
		return rawMax;
	}

	public void setRawMax(Integer rawMax) {
		this.rawMax = rawMax;
	}

	public Double getSiMax() {
		return siMax;
	}

	public void setSiMax(Double siMax) {
		this.siMax = siMax;
	}

	public Double getUsMax() {
		return usMax;
	}

	public void setUsMax(Double usMax) {
		this.usMax = usMax;
	}

	public Double getScaledMax() {
		return scaledMax;
	}

	public void setScaledMax(Double scaledMax) {
		this.scaledMax = scaledMax;
	}

	public Double getSiVectorAvg() {
		return siVectorAvg;
	}

	public void setSiVectorAvg(Double siVectorAvg) {
		this.siVectorAvg = siVectorAvg;
	}

	public Double getScaledVectorAvg() {
		return scaledVectorAvg;
	}

	public void setScaledVectorAvg(Double scaledVectorAvg) {
		this.scaledVectorAvg = scaledVectorAvg;
	}

	public UnitOfMeasure getSiUnit() {
		return siUnit;
	}

	public void setSiUnit(UnitOfMeasure siUnit) {
		this.siUnit = siUnit;
	}

	public UnitOfMeasure getUsUnit() {
		return usUnit;
	}

	public void setUsUnit(UnitOfMeasure usUnit) {
		this.usUnit = usUnit;
	}

	public UnitOfMeasure getScaledUnit() {
		return scaledUnit;
	}

	public void setScaledUnit(UnitOfMeasure scaledUnit) {
		this.scaledUnit = scaledUnit;
	}

}
