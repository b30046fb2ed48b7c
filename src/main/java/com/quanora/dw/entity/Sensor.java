/*
 * Maps one row of the dim_sensor table: links to device, logger configuration, product,
 * measurement type and three units, per-unit precision and ranges, and integer flag columns. The
 * named queries treat a row as active when its end date is null, not by the is_active flag, so
 * rows with a set end date are left out of them. Flag columns are stored as integers and read as
 * booleans that are true only for the value 1. getDefaultUnit picks one of the three units from
 * the scaled flag and the US unit's default marker, and toString relies on that choice.
 */
package com.quanora.dw.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "dim_sensor")
@NamedQueries({
    // The Active queries filter on endDate IS NULL alone. findActiveByPath also requires the id,
    // logger configuration key, device key, device sensor id and data type id to match together.
    // findBySerialNumber applies no date filter, so it can return ended rows as well.
    @NamedQuery(name = "Sensor.findBySensorKey", query = "SELECT s FROM Sensor s WHERE s.sensorKey = :sensorKey"),
    @NamedQuery(name = "Sensor.findActiveById", query = "SELECT s FROM Sensor s WHERE s.id = :id and s.endDate IS NULL"),
    @NamedQuery(name = "Sensor.findActiveByPath", query = "SELECT s FROM Sensor s WHERE s.id = :id and s.loggerConfig.loggerConfigKey = :loggerConfigKey and  s.device.deviceKey = :deviceKey and s.deviceSensorId = :deviceSensorId and s.dataTypeId = :dataTypeId and s.endDate IS NULL"),
    @NamedQuery(name = "Sensor.findActiveByDeviceKey", query = "SELECT s FROM Sensor s WHERE s.device.deviceKey = :deviceKey and s.endDate IS NULL"),
    @NamedQuery(name = "Sensor.findBySerialNumber", query = "SELECT s FROM Sensor s WHERE s.serialNumber = :serialNumber")
})
public class Sensor implements Serializable {
	private static final long serialVersionUID = 1L;
    
	// Assigned by the database identity column on insert, so it is null on a new instance until
	// then; equals and hashCode depend on it.
	@Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "sensor_key", nullable = false)
    private Integer sensorKey;

	// Like every link here, declared with insertable and updatable false. JPA loads it but never
	// writes device_key from it, so setDevice changes only the object in memory.
	@JoinColumn(name = "device_key", referencedColumnName = "device_key", nullable = true, insertable = false, updatable = false)
	@ManyToOne
    private Device device;

    @JoinColumn(name = "logger_config_key", referencedColumnName = "logger_config_key", nullable = true, insertable = false, updatable = false)
    @ManyToOne
    private LoggerConfig loggerConfig;

    @JoinColumn(name = "product_key", referencedColumnName = "product_key", nullable=true, insertable=false, updatable=false)
    @ManyToOne
    private Product product;
    
    @JoinColumn(name="measurement_type_key", referencedColumnName = "measurement_type_key", nullable = false, insertable = false, updatable = false)
    @ManyToOne
    private MeasurementType measurementType;

    @JoinColumn(name = "si_unit_key", referencedColumnName = "unit_of_measure_key", nullable = false, insertable = false, updatable = false)
    @ManyToOne
    private UnitOfMeasure siUnit;

    @JoinColumn(name = "us_unit_key", referencedColumnName = "unit_of_measure_key", nullable = false, insertable = false, updatable = false)
    @ManyToOne
    private UnitOfMeasure usUnit;
    
    @JoinColumn(name = "scaled_unit_key", referencedColumnName = "unit_of_measure_key", nullable = false, insertable = false, updatable = false)
    @ManyToOne
    private UnitOfMeasure scaledUnit;

    // Kept as an unparsed string; nothing in this class reads or interprets it.
    @Column(name = "scaling_function_values")
    private String scalingFunctionValues;
    
    // Separate from the generated sensorKey. The Active queries look rows up by this value
    // together with a null end date, not by sensorKey.
    @Column(name = "id", nullable = false)
    private Integer id;
    
    @Column(name = "device_sensor_id", nullable = false)
    private Integer deviceSensorId;
 
    @Column(name = "data_type_id", nullable = false)
    private Integer dataTypeId;
    
    @Column(name = "channel_number", nullable = false)
    private Integer channelNumber;
    
    @Column(name = "serial_number", nullable = false)
    private String serialNumber;
    
    @Column(name = "sub_serial_number")
    private String subSerialNumber;
       
    @Column(name = "sensor_bit_size")
    private Integer sensorBitSize;
    
    // Precision, minimum and maximum come in scaled, SI and US sets, each boxed and null when its
    // column is null.
    @Column(name = "scaled_precision")
    private Integer scaledPrecision;
    
    @Column(name = "scaled_min")
    private Double scaledMin;
             
    @Column(name = "scaled_max")
    private Double scaledMax;

    @Column(name = "si_precision")
    private Integer siPrecision;
    
    @Column(name = "si_min")
    private Double siMin;
             
    @Column(name = "si_max")
    private Double siMax;
    
    @Column(name = "us_precision")
    private Integer usPrecision;
    
    @Column(name = "us_min")
    private Double usMin;
    
    @Column(name = "us_max")
    private Double usMax;

    @Column(name = "sensor_notes")
    private String sensorNotes;

    // Flag columns hold integers. Each boolean isX method below counts only 1 as true, so null, 0
    // or any other value such as 2 reads as false.
    @Column(name = "is_derived")
    private Integer isDerived;
    
    @Column(name = "is_flexsmart")
    private Integer isFlexsmart;
    
    @Column(name = "is_scaled")
    private Integer isScaled;
    
    @Column(name = "is_hidden")
    private Integer isHidden;
       
    @Column(name = "is_active")
    private Integer isActive;
        
    @Column(name = "start_date")
    @Temporal(TemporalType.TIMESTAMP)
    private Date startDate;
    
    @Column(name = "end_date")
    @Temporal(TemporalType.TIMESTAMP)
    private Date endDate;

    // mappedBy makes the sensor field of Observation the owning side, so changing this list alone
    // does not update the foreign key. Cascade ALL carries persisting, merging and removing a
    // sensor through to the observations in this list. The list is fetched lazily, on first
    // access, rather than with the sensor.
    @OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "sensor")
    private List<Observation> observations;    
    
    public Sensor() {
    }

    public Integer getSensorKey() {
        return sensorKey;
    }

    public void setSensorKey(Integer sensorKey) {
        this.sensorKey = sensorKey;
    }

    public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getDeviceSensorId() {
		return deviceSensorId;
	}

	public void setDeviceSensorId(Integer deviceSensorId) {
		this.deviceSensorId = deviceSensorId;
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

	public void setLoggerConfig(LoggerConfig loggerConfig) {
		this.loggerConfig = loggerConfig;
	}

	public Product getProduct() {
		return product;
	}

	public void setProduct(Product product) {
		this.product = product;
	}

	public Integer getChannelNumber() {
		return channelNumber;
	}

	public void setChannelNumber(Integer channelNumber) {
		this.channelNumber = channelNumber;
	}

	public Integer getDataTypeId() {
		return dataTypeId;
	}

	public void setDataTypeId(Integer dataTypeId) {
		this.dataTypeId = dataTypeId;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public MeasurementType getMeasurementType() {
		return measurementType;
	}

	public void setMeasurementType(MeasurementType measurementType) {
		this.measurementType = measurementType;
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

	/**
	 * Return the preferred unit for the sensor: the scaled unit if the sensor is scaled,
	 * otherwise the US unit if it is the default, otherwise the SI unit.
	 */
	public UnitOfMeasure getDefaultUnit() {
	    // The scaled unit wins only when the flag is exactly 1 and the link is set.
	    // Boolean.TRUE.equals treats a null isDefault as false. Example: isScaled 1 with no scaled
	    // unit, plus a US unit whose isDefault is null, falls through to siUnit.
	    if(isScaled() && this.scaledUnit != null) {
	        return this.scaledUnit; 
        } else if (this.usUnit != null && Boolean.TRUE.equals(this.usUnit.isDefault())) {
            return this.usUnit;
        } else {
            // Reached whenever neither earlier test passes, so the result is null if siUnit is
            // null too.
            return this.siUnit;
        }
	}
	
	
	// getActive returns the raw integer, possibly null, while isActive reduces it to a boolean.
	// Mapping annotations sit on the fields, so JPA uses field access and these paired getters
	// play no part in the mapping.
	public Integer getActive() {
		return isActive;
	}
	
	// Returns a boxed Boolean that is never null. The null check comes first so a missing value
	// does not throw when unboxed for the comparison.
	public Boolean isActive() {
		return isActive != null && isActive == 1;
	}

	public void setActive(Integer active) {
		isActive = active;
	}

	public String getSensorNotes() {
		return sensorNotes;
	}

	public void setSensorNotes(String sensorNotes) {
		this.sensorNotes = sensorNotes;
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

	// Based on sensorKey alone, matching equals: a null key hashes to 0 and key 7 hashes to 7.
	@Override
    public int hashCode() {
        int hash = 0;
        hash += (sensorKey != null ? sensorKey.hashCode() : 0);
        return hash;
    }

    // Compares sensorKey only. A null or non-Sensor argument gives false, and two sensors that
    // both lack a key compare equal.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Sensor)) {
            return false;
        }
        Sensor other = (Sensor) object;
        if ((this.sensorKey == null && other.sensorKey != null) || (this.sensorKey != null && !this.sensorKey.equals(other.sensorKey))) {
            return false;
        }
        return true;
    }

    // Calls getDefaultUnit, so the printed unit follows its selection order, and string
    // concatenation shows null when no unit is found.
    @Override
    public String toString() {
        return "com.quanora.dw.Sensor[sensorKey=" + sensorKey + " unitOfMeasure=" + getDefaultUnit() + "]";
    }

	// getDefaultUnit calls this, so changing what counts as scaled also changes which unit it
	// returns and what toString prints.
	public boolean isScaled() {
		return isScaled != null && isScaled == 1;
	}

	public Integer getScaled() {
		return isScaled;
	}

	public void setScaled(Integer isScaled) {
		this.isScaled = isScaled;
	}

	public String getScalingFunctionValues() {
		return scalingFunctionValues;
	}

	public void setScalingFunctionValues(String scalingFunctionValues) {
		this.scalingFunctionValues = scalingFunctionValues;
	}

	public Integer getSensorBitSize() {
		return sensorBitSize;
	}

	public void setSensorBitSize(Integer sensorBitSize) {
		this.sensorBitSize = sensorBitSize;
	}

	public Integer getScaledPrecision() {
		return scaledPrecision;
	}

	public void setScaledPrecision(Integer scaledPrecision) {
		this.scaledPrecision = scaledPrecision;
	}

	public Double getScaledMin() {
		return scaledMin;
	}

	public void setScaledMin(Double scaledMin) {
		this.scaledMin = scaledMin;
	}

	public Double getScaledMax() {
		return scaledMax;
	}

	public void setScaledMax(Double scaledMax) {
		this.scaledMax = scaledMax;
	}

	public Integer getSiPrecision() {
		return siPrecision;
	}

	public void setSiPrecision(Integer siPrecision) {
		this.siPrecision = siPrecision;
	}

	public Double getSiMin() {
		return siMin;
	}

	public void setSiMin(Double siMin) {
		this.siMin = siMin;
	}

	public Double getSiMax() {
		return siMax;
	}

	public void setSiMax(Double siMax) {
		this.siMax = siMax;
	}

	public Integer getUsPrecision() {
		return usPrecision;
	}

	public void setUsPrecision(Integer usPrecision) {
		this.usPrecision = usPrecision;
	}

	public Double getUsMin() {
		return usMin;
	}

	public void setUsMin(Double usMin) {
		this.usMin = usMin;
	}

	public Double getUsMax() {
		return usMax;
	}

	public void setUsMax(Double usMax) {
		this.usMax = usMax;
	}

	public String getSubSerialNumber() {
		return subSerialNumber;
	}

	public void setSubSerialNumber(String subSerialNumber) {
		this.subSerialNumber = subSerialNumber;
	}

	public Integer getDerived() {
		return isDerived;
	}

	public void setDerived(Integer isDerived) {
		this.isDerived = isDerived;
	}
	
	public boolean isDerived() {
		return getDerived() != null && getDerived() == 1;
	}

	public Integer getFlexsmart() {
		return isFlexsmart;
	}

	public void setFlexsmart(Integer isFlexsmart) {
		this.isFlexsmart = isFlexsmart;
	}
	
	public boolean isFlexsmart() {
		return getFlexsmart() != null && getFlexsmart() == 1;
	}

	public Integer getHidden() {
		return isHidden;
	}

	public void setHidden(Integer isHidden) {
		this.isHidden = isHidden;
	}

	// Hidden is an integer column here, while Device maps its hidden flag as a Boolean, so the two
	// are read differently.
	public boolean isHidden() {
		return getHidden() != null && getHidden() == 1;
	}
	
}
