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

/** 
 * The persistent class for the fact_event database table 
 */
@Entity
@Table(name="fact_event")
@NamedQueries({
	@NamedQuery(name="Event.findBySensorKey", query="SELECT e FROM Event e WHERE e.sensor.sensorKey = :sensorKey")
})
public class Event implements Serializable {
	@EmbeddedId
	private EventKey key;
	
	@JoinColumn(name="user_key", referencedColumnName="user_key", nullable=false)
	@ManyToOne
	private User user;
	
	@JoinColumn(name="device_key", referencedColumnName="device_key", nullable=false)
	@ManyToOne
	private Device device;
	
	// EventKey also maps logger_config_key, so this join is read-only. The column is written only
	// through the key, and changing loggerConfig alone does not change the stored value.
	@JoinColumn(name="logger_config_key", referencedColumnName="logger_config_key", nullable=false, insertable=false, updatable=false)	
	@ManyToOne
	private LoggerConfig loggerConfig;
	
	// As with logger_config_key, EventKey writes event_type_key. Set the key's eventTypeKey to
	// store it.
	@JoinColumn(name="event_type_key", referencedColumnName="event_type_key", nullable=false, insertable=false, updatable=false)
	@ManyToOne
	private EventType eventType;
	
	// Sensor is optional, so an event without a sensor never matches Event.findBySensorKey.
	@JoinColumn(name="sensor_key", referencedColumnName="sensor_key", nullable=true)
	@ManyToOne
	private Sensor sensor;
	
	// Date key that has a hierarchy separate table
	@Column(name="date_key", nullable=false)
	private Integer dateKey;
	
	// Dates and times
	@Column(name="time_key", nullable=false)
	private Integer timeKey;
	
	// measurement_time is also part of EventKey and is written only from there. This field is read
	// back but never inserted or updated.
	@Column(name="measurement_time", insertable=false, updatable=false)
	@Temporal(TemporalType.TIMESTAMP)
	private Date measurementTime;
	
	@Column(name="event_value", nullable=false)
	private String eventValue;
	
	// Measurement values
	@JoinColumn(name="measurement_type_key", referencedColumnName="measurement_type_key", nullable=true)
	@ManyToOne
	private MeasurementType measurementType;
	
	@Column(name="raw_value", nullable=true)
	private Integer rawValue;
	
	@Column(name="si_value", nullable=true)
	private Double siValue;

	// SI unit
	@JoinColumn(name="si_unit_key", referencedColumnName="unit_of_measure_key", nullable=true)
	@ManyToOne
	private UnitOfMeasure siUnit;
	
	@Column(name="us_value", nullable=false)
	private Double usValue;
	
	// Not SI unit
	@JoinColumn(name="us_unit_key", referencedColumnName="unit_of_measure_key", nullable=true)
	@ManyToOne
	private UnitOfMeasure usUnit;
	
	@Column(name="scaled_value", nullable=true)
	private Double scaledValue;
	
	// Scaled unit
	@JoinColumn(name="scaled_unit_key", referencedColumnName="unit_of_measure_key", nullable=true)
	@ManyToOne
	private UnitOfMeasure scaledUnit;
	
// ---- Constructors ----
	public Event(){}
	
	// Builds device, logger config and sensor objects that carry only their keys. The key, user
	// and event type are left unset, and mTime stays in memory only because measurementTime is not
	// written.
	public Event(Integer devKey, Integer configKey, Integer sensKey, Date mTime){
		this.device = new Device();
		this.device.setDeviceKey(devKey);
		
		this.loggerConfig = new LoggerConfig();
		this.loggerConfig.setLoggerConfigKey(configKey);
		
		this.sensor = new Sensor();
		this.sensor.setSensorKey(sensKey);
		this.measurementTime = mTime;
	}
	
	/**
	 * Creates an event object 
	 * @param user Reference to the User record
	 * @param device Reference to the Device record
	 * @param loggerConfig Reference to the LoggerConfig record
	 * @param eventType Reference to the EventType record 
	 * @param sensor Reference to the Sensor record that created the event
	 * @param dateKey Date key
	 * @param measurementTime Date and time when event occurred
	 * @param eventValue String representation if a textual event has occurred
	 * @param measurementType Reference to the corresponding MeasurementType record 
	 * @param rawValue The raw value from the sensor
	 * @param siValue The SI representation of the value when converted 
	 * @param usValue The US representation of the value when converted
	 * @param scaledValue The scaled value of the measurement
	 * @param siUnit Reference to the SI unit when converted
	 * @param usUnit Reference to the US unit when converted
	 * @param scaledUnit Reference to the unit of the scaled value 
	 */
	public Event(User user
			, Device device
			, LoggerConfig loggerConfig
			, EventType eventType
			, Sensor sensor
			, Integer dateKey
			, Date measurementTime
			, String eventValue
			, MeasurementType measurementType
			, Integer rawValue, Double siValue, Double usValue, Double scaledValue
			, UnitOfMeasure siUnit, UnitOfMeasure usUnit, UnitOfMeasure scaledUnit) {

		// Neither the embedded key nor timeKey is set here. Call setKey and setTimeKey before
		// persisting, because the key carries the stored logger config, event type and measurement
		// time.
		this.user = user;
		this.device = device;
		this.loggerConfig = loggerConfig;
		this.eventType = eventType;
		this.sensor = sensor;
		this.dateKey = dateKey;
		this.measurementTime = measurementTime;
		this.eventValue = eventValue;
		this.measurementType = measurementType;
		this.rawValue = rawValue; 
		this.siValue = siValue;
		this.siUnit = siUnit;
		this.usValue = usValue;
		this.usUnit = usUnit;
		this.scaledValue = scaledValue;
		this.scaledUnit = scaledUnit;
	}
	
// ---- Getters and setters ----
	public EventKey getKey(){
		return key;
	}
	
	public void setKey(EventKey key){
		this.key = key;
	}
	
	public Device getDevice(){
		return device;
	}
	
	public void setDevice(Device device){
		this.device = device;
	}
	
	public LoggerConfig getLoggerConfig(){
		return loggerConfig;
	}
	
	public void setLoggerConfig(LoggerConfig loggerConfig){
		this.loggerConfig = loggerConfig;
	}
	
	public EventType getEventType() {
		return eventType;
	}
	public void setEventType(EventType eventType) {
		this.eventType = eventType;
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

	public Date getMeasurementTime() {
		return measurementTime;
	}

	public void setMeasurementTime(Date measurementTime) {
		this.measurementTime = measurementTime;
	}
	
	public String getEventValue() {
		return eventValue;
	}

	public void setEventValue(String eventValue) {
		this.eventValue = eventValue;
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
	
// ---- Other methods -----	
	@Override
	public String toString(){
		return "com.quanora.dw.entity.Event[device="+ device + " sensor="+ sensor + " dateKey=" + dateKey + " measurementTime=" + measurementTime + " siValue=" + siValue + " siUnit=" + siUnit + "]";
	}
	
}
