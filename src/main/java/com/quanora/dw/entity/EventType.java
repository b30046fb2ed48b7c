/*
 * Maps one event type row with a generated surrogate key, a separate id, codes, a value flag, an
 * active flag and start and end dates. The second named query returns the rows for an id whose end
 * date is null. Equality and hashing use only the surrogate key, so two instances with different
 * ids but the same key count as equal.
 */
package com.quanora.dw.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/** 
 * The persistent class for the dim_event_type database table 
 */
@Entity
@Table(name="dim_event_type")
@NamedQueries({
	@NamedQuery(name = "EventType.findByEventTypeKey", query = "SELECT m FROM EventType m WHERE m.eventTypeKey = :eventTypeKey")
	, @NamedQuery(name = "EventType.findActiveById", query = "SELECT m FROM EventType m WHERE m.id = :id and m.endDate IS NULL")
})
public class EventType implements Serializable {
	private static final long serialVersionUID = 1L;

	// Filled in by the database on insert under the identity strategy, so it is null on a new
	// instance until it is persisted.
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name="event_type_key", nullable=false)
	private Integer eventTypeKey;
	
	@Column(name="id", nullable=false)
	private Integer id;
	
	@Column(name="event_code", nullable=true)
	private Short eventCode;
	
	@Column(name="event_sub_code", nullable=true)
	private Short eventSubCode;
	
	@Column(name="event_type", nullable=false)
	private String eventType;
	
	@Column(name="has_value", nullable=false)
	private Boolean hasValue;
	
	// Stored as a Short; isActive() turns it into a Boolean, while getActive() and setActive()
	// pass the raw value through.
	@Column(name="is_active", nullable=true)
	private Short isActive; // Boolean
	
	@Column(name="start_date")
	@Temporal(TemporalType.TIMESTAMP)
	private Date startDate;
	
	@Column(name="end_date")
	@Temporal(TemporalType.TIMESTAMP)
	private Date endDate;
	
	// ---- Getters and setters ---- //
	public Integer getEventTypeKey() {
		return eventTypeKey;
	}

	public void setEventTypeKey(Integer eventTypeKey) {
		this.eventTypeKey = eventTypeKey;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Short getEventCode() {
		return eventCode;
	}

	public void setEventCode(Short eventCode) {
		this.eventCode = eventCode;
	}

	public Short getEventSubCode() {
		return eventSubCode;
	}

	public void setEventSubCode(Short eventSubCode) {
		this.eventSubCode = eventSubCode;
	}

	public String getEventType() {
		return eventType;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	// Returns the same field as getHasValue(), and may be null while the field is unset.
	public Boolean hasValue() {
		return hasValue;
	}

	public Boolean getHasValue() {
		return hasValue;
	}

	public void setHasValue(Boolean hasValue) {
		this.hasValue = hasValue;
	}

	public Short getActive() {
		return isActive;
	}
	
	// True only for the stored value 1; null, 0 or any other number such as 2 gives false.
	public Boolean isActive(){
		return isActive != null && isActive.shortValue() == 1;
	}

	public void setActive(Short active) {
		this.isActive = active;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	@Override
	public int hashCode() {
		// The hash is the key's hash, which for an Integer is its value, or 0 while the key is
		// null; key 7 hashes to 7.
		int hash = 0;
		hash += (eventTypeKey != null ? eventTypeKey.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// Instances whose key is not set yet all compare equal to each other
		if (!(object instanceof EventType)) {
			return false;
		}
	
		EventType other = (EventType) object;
		// Fails when only this key is null or when a set key differs from the other; a set key
		// against a null key also fails through equals, so only matching keys or two null keys
		// return true.
		if ((this.eventTypeKey == null && other.eventTypeKey != null) || (this.eventTypeKey != null && !this.eventTypeKey.equals(other.eventTypeKey))) {
			return false;
		}
		
		return true;
	}

	@Override
	public String toString() {
		return "com.quanora.dw.EventType[eventTypeKey=" + eventTypeKey + "]";
	}
}
