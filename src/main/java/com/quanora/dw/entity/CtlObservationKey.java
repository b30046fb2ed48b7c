/*
 * Composite primary key of a device key and a sensor key, embedded in CtlObservation. Equality and
 * hashing use both parts, so rows are identified by value.
 */
package com.quanora.dw.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/** 
 * The key of the control entity
 *
 */
@Embeddable
public class CtlObservationKey implements Serializable{
	@Column(name="device_key", nullable=false)
	private Integer deviceKey;
	
	@Column(name="sensor_key", nullable=false)	
	private Integer sensorKey;
	
	public CtlObservationKey(){}
	
	public CtlObservationKey(Integer deviceKey, Integer sensorKey){
		super();
		this.deviceKey = deviceKey;
		this.sensorKey = sensorKey;
	}
	
// ---- Getters and setters ----
	public Integer getDeviceKey(){
		return this.deviceKey;
	}
	
	public void setDeviceKey(Integer deviceKey){
		this.deviceKey = deviceKey;
	}
	
	public Integer getSensorKey(){
		return this.sensorKey;
	}
	
	public void setSensorKey(Integer sensorKey){
		this.sensorKey = sensorKey;
	}
	
// ---- Other methods ----
	@Override
	public int hashCode(){
		// XOR of the two Integer hashes, which are their values: device 3 with sensor 5 gives 3^5
		// = 6, as does device 5 with sensor 3, and equals then tells them apart. Both keys must be
		// non-null here.
		return deviceKey.hashCode() ^ sensorKey.hashCode();
	}
	
	@Override
	public boolean equals(Object object){
	    if (!(object instanceof CtlObservationKey)) {
	        return false;
	    }
	    
	    CtlObservationKey other = (CtlObservationKey) object;
	    return (this.deviceKey.equals(other.deviceKey)) && this.sensorKey.equals(other.sensorKey);
	}
}
