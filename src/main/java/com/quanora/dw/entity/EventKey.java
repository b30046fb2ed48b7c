/*
 * Composite key of logger configuration key, event type key and measurement time, with equality
 * and hashing over all three parts. The int keys default to 0 until set, and the time may be null.
 */
package com.quanora.dw.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Embeddable
public class EventKey implements Serializable {
	
	@Column(name="logger_config_key", nullable=false)	
	private int loggerConfigKey;
	
	@Column(name="event_type_key", nullable=false)	
	private int eventTypeKey;
	
	// Dates and times
	@Column(name="measurement_time")
	@Temporal(TemporalType.TIMESTAMP)
	private Date measurementTime;
	
	
	public int getLoggerConfigKey() {
		return loggerConfigKey;
	}

	public void setLoggerConfigKey(int loggerConfigKey) {
		this.loggerConfigKey = loggerConfigKey;
	}

	public int getEventTypeKey() {
		return eventTypeKey;
	}

	public void setEventTypeKey(int eventTypeKey) {
		this.eventTypeKey = eventTypeKey;
	}

	public void setMeasurementTime(Date measurementTime) {
		this.measurementTime = measurementTime;
	}

	@Override
	public int hashCode(){
		// XOR of both int keys and the time's hash, using 0 for a null time; config 3, type 5 and
		// no time give 3^5 = 6.
		return loggerConfigKey ^ eventTypeKey ^ (measurementTime != null ? measurementTime.hashCode() : 0);
	}

	@Override
	public boolean equals(Object object){
	    if (!(object instanceof EventKey)) {
	        return false;
	    }

	    EventKey other = (EventKey) object;
	    // A null time matches only another null time, so keys without a time still compare by the
	    // two ints alone.
	    return loggerConfigKey == other.loggerConfigKey && eventTypeKey == other.eventTypeKey
	            && (measurementTime != null ? measurementTime.equals(other.measurementTime) : other.measurementTime == null);
	}
}
