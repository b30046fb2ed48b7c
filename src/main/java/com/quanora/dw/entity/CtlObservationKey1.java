/*
 * Composite primary key pairing a sensor key with a stored observation timestamp, so one sensor
 * may have many rows, one per time. Equality and hashing compare both parts by value.
 */
package com.quanora.dw.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/** 
 * The key of the control entity
 *
 */
@Embeddable
public class CtlObservationKey1 implements Serializable{
	@Column(name="sensor_key", nullable=false)	
	private Integer sensorKey;

	/**
	 * Part of the key, so rows for the same sensor differ only by this value, which is mapped with
	 * both date and time.
	 */
	@Column(name="last_stored_observation_time")
	@Temporal(TemporalType.TIMESTAMP)
	private Date lastStoredObservationTime;
	
	public CtlObservationKey1(){}
	
	public CtlObservationKey1(Integer sensorKey, Date lastStoredObservationTime){
		super();
		this.sensorKey = sensorKey;
		this.lastStoredObservationTime = lastStoredObservationTime;
	}
	
// ---- Getters and setters ----
	public Integer getSensorKey(){
		return this.sensorKey;
	}
	
	public void setSensorKey(Integer sensorKey){
		this.sensorKey = sensorKey;
	}
	
	public Date getLastStoredObservationTime(){
		return this.lastStoredObservationTime;
	}
	
	public void setLastStoredObservationTime(Date lastStoredObservationTime){
		this.lastStoredObservationTime = lastStoredObservationTime;
	}
	
// ---- Other methods ----
	@Override
	public int hashCode(){
		// Both fields must be non-null, since each is dereferenced; Date hashes from its
		// millisecond value, so two keys for the same sensor and instant hash alike.
		return sensorKey.hashCode() ^ lastStoredObservationTime.hashCode();
	}
	
	@Override
	public boolean equals(Object object){
	    if (!(object instanceof CtlObservationKey1)) {
	        return false;
	    }
	    
	    CtlObservationKey1 other = (CtlObservationKey1) object;
	    return (this.sensorKey.equals(other.sensorKey)) && this.lastStoredObservationTime.equals(other.lastStoredObservationTime);
	}
}
