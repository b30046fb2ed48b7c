/*
 * Maps one row per device and sensor pair, holding the last stored observation timestamp for that
 * pair. The composite key comes from CtlObservationKey, and the named query looks a row up by both
 * key parts.
 */
package com.quanora.dw.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/** 
 * The persistent class for the control database table 
 * The records contains the last stored datetime of an observation, 
 * grouped by device and sensor keys. 
 *
 */
@Entity
@Table(name="ctl_observation")
@NamedQueries({
	// Both parameters together match the whole embedded primary key, so the query yields at most
	// one row; an empty result means nothing is stored yet for that pair.
	@NamedQuery(name = "CtlObservation.findByKey", query = "SELECT c FROM CtlObservation c WHERE c.key.deviceKey = :device and c.key.sensorKey = :sensor")
})
public class CtlObservation implements Serializable {
	private static final long serialVersionUID = 1L;
	
	@EmbeddedId
	private CtlObservationKey key;
	
	@Column(name="last_stored_observation_time")
	@Temporal(TemporalType.TIMESTAMP)
	private Date lastStoredObservationTime;
	
// ---- Constructors ----
	public CtlObservation(){}
	
// ---- Getters and setters ----
	public CtlObservationKey getKey(){
		return key;
	}
	
	public void setKey(CtlObservationKey key){
		this.key = key;
	}
	
	public Date getLastStoredObservationTime(){
		return lastStoredObservationTime;
	}
	
	public void setLastStoredObservationTime(Date lastStoredObservationTime){
		this.lastStoredObservationTime = lastStoredObservationTime;
	}
	
// ---- Other methods ---	
	
	@Override
	public String toString(){
		// Prints the timestamp as epoch milliseconds via getTime(), so the time must be set before
		// this is called.
		return "com.quanora.dw.entity.CtlObservation[key=" + key + ", lastStoredObservationTime=" + lastStoredObservationTime.getTime() + "]";
	}
}
