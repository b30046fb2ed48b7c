/*
 * Maps a row of dim_measurement_type, a dated version of a measurement type. Each version has a
 * generated surrogate key and shares a stable id with its other versions. findActiveById returns
 * the version whose endDate is null, and equality and hashing follow only measurementTypeKey. The
 * is_user_defined column is kept as a raw Integer and read as a boolean through isUserDefined.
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

@Entity
@Table(name = "dim_measurement_type")
@NamedQueries({
        // findByMeasurementTypeKey looks up one exact version. findActiveById picks, among the
        // versions of an id, only the one still open.
        @NamedQuery(name = "MeasurementType.findByMeasurementTypeKey",
                query = "SELECT m FROM MeasurementType m WHERE m.measurementTypeKey = :measurementTypeKey"),
        @NamedQuery(name = "MeasurementType.findActiveById",
                query = "SELECT m FROM MeasurementType m WHERE m.id = :id and m.endDate IS NULL")
})
public class MeasurementType implements Serializable {

    private static final long serialVersionUID = 1L;
    // Assigned by the database on insert and null before then.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "measurement_type_key", nullable = false)
    private Integer measurementTypeKey;
    
    @Column(name = "id", nullable = false)
    private Integer id;
    
    @Column(name = "measurement_type", nullable = false)
    private String measurementTypeName;
    
    @Column(name = "measurement_type_short", nullable = false)
    private String measurementTypeShort;

    // Stored as a number rather than a Boolean, and only the value 1 counts as user defined.
    @Column(name = "is_user_defined")
    private Integer isUserDefined;
    
    @Column(name = "start_date")
    @Temporal(TemporalType.TIMESTAMP)
    private Date startDate;
    
    @Column(name = "end_date")
    @Temporal(TemporalType.TIMESTAMP)
    private Date endDate;

    public MeasurementType() {
    }

    public Integer getMeasurementTypeKey() {
        return measurementTypeKey;
    }

    public void setMeasurementTypeKey(Integer measurementTypeKey) {
        this.measurementTypeKey = measurementTypeKey;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getMeasurementTypeName() {
        return measurementTypeName;
    }

    public void setMeasurementTypeName(String measurementType) {
        this.measurementTypeName = measurementType;
    }

    public String getMeasurementTypeShort() {
        return measurementTypeShort;
    }

    public void setMeasurementTypeShort(String measurementTypeShort) {
        this.measurementTypeShort = measurementTypeShort;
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
        // Follows the same rule as equals: an unsaved instance hashes to 0 and moves buckets once
        // its key is set.
        int hash = 0;
        hash += (measurementTypeKey != null ? measurementTypeKey.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof MeasurementType)) {
            return false;
        }
        MeasurementType other = (MeasurementType) object;
        // Two instances with null keys compare equal. Keys 3 and 3 match, 3 and 4 do not, and a
        // null key never matches a set one.
        if ((this.measurementTypeKey == null && other.measurementTypeKey != null) || (this.measurementTypeKey != null && !this.measurementTypeKey.equals(other.measurementTypeKey))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.quanora.dw.MeasurementType[measurementTypeKey=" + measurementTypeKey + "]";
    }

    public Integer getIsUserDefined() {
        return isUserDefined;
    }

    public void setIsUserDefined(Integer isUserDefined) {
        this.isUserDefined = isUserDefined;
    }

    public boolean isUserDefined() {
        // The null check comes first because the comparison unboxes the Integer. Null gives false,
        // 1 gives true, and 0 or 2 give false.
        return getIsUserDefined() != null && getIsUserDefined() == 1;
    }
}
