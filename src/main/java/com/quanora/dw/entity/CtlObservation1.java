package com.quanora.dw.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/** 
 * The persistent class for the control database table 
 * The records contains the stored datetimes of observations, 
 * keyed by sensor key and observation time. 
 *
 */
@Entity
@Table(name="ctl_observation1")
@NamedQueries({
	// Returns only the latest stored time for the sensor, not an entity. With no rows for that
	// sensor the aggregate yields null.
	@NamedQuery(name = "CtlObservation1.findCurrentBySensorKey", query = "SELECT MAX(c.key.lastStoredObservationTime) FROM CtlObservation1 c WHERE c.key.sensorKey = :sensorKey"),
})
public class CtlObservation1 implements Serializable {
	private static final long serialVersionUID = 1L;
	
	@EmbeddedId
	private CtlObservationKey1 key;
	
// ---- Constructors ----
	public CtlObservation1(){}
	
	// The sensor and the time together form the key, so storing the same time twice for one sensor
	// repeats a key.
	public CtlObservation1(Integer sensorKey, Date lastStoredObservationTime){
		this.key = new CtlObservationKey1(sensorKey, lastStoredObservationTime);
	}
	
// ---- Getters and setters ----
	public CtlObservationKey1 getKey(){
		return key;
	}
	
	public void setKey(CtlObservationKey1 key){
		this.key = key;
	}
	
// ---- Other methods ---	
	@Override
	public String toString(){
		return "com.quanora.dw.entity.CtlObservation1[key=" + key + "]";
	}
}
