/*
 * Maps one row of the dim_device table to a JPA entity, with accessors for each column and a
 * read-only link to its product row. The database assigns deviceKey on insert. Equality, hashing
 * and the named lookup all work through that one key, so a device only gains a stable identity
 * once it has been persisted and flushed.
 */
package com.quanora.dw.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "dim_device")
@NamedQueries({
    // Returns at most one row, since deviceKey is the primary key; the caller binds the deviceKey
    // parameter.
    @NamedQuery(name = "Device.findByDeviceKey", query = "SELECT d FROM Device d WHERE d.deviceKey = :deviceKey")
})
public class Device implements Serializable {
    private static final long serialVersionUID = 1L;
    // Filled in by the database identity column on insert, so it stays null on a new instance
    // until the insert runs.
    @Id
    @GeneratedValue(strategy=GenerationType.IDENTITY)
    @Column(name = "device_key", nullable = false)
    private Integer deviceKey;
    @Column(name = "logger_config_key", nullable = false)
    private Integer loggerConfigKey;
    @Column(name = "id", nullable = false)
    private Integer id;
    @Column(name = "serial_number", nullable = false)
    private String serialNumber;
    // Because insertable and updatable are false, JPA reads product_key into this link but never
    // writes it back. Calling setProduct changes only the loaded object, not the stored row.
    @JoinColumn(name = "product_key", referencedColumnName = "product_key", nullable=true, insertable=false, updatable=false)
    @ManyToOne
    private Product product;
    @Column(name = "lbl")
    private String label;
    @Column(name = "config_date")
    @Temporal(TemporalType.TIMESTAMP)
    private Date configurationDate;
    @Column(name = "is_current")
    private Boolean isCurrent;
    @Column(name = "is_hidden")
    private Boolean isHidden;
    @Column(name = "start_date")
    @Temporal(TemporalType.TIMESTAMP)
    private Date startDate;    
    @Column(name = "end_date")
    @Temporal(TemporalType.TIMESTAMP)
    private Date endDate;

	public Integer getLoggerConfigKey() {
		return loggerConfigKey;
	}

	public void setLoggerConfigKey(Integer loggerConfigKey) {
		this.loggerConfigKey = loggerConfigKey;
	}

	public Device() {
    }

    public Integer getDeviceKey() {
        return deviceKey;
    }

    public void setDeviceKey(Integer deviceKey) {
        this.deviceKey = deviceKey;
    }
    
    public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}
	
    public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public Product getProduct() {
		return product;
	}

	public void setProduct(Product product) {
		this.product = product;
	}

	public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Date getConfigurationDate() {
        return configurationDate;
    }

    public void setConfigurationDate(Date configurationDate) {
        this.configurationDate = configurationDate;
    }

    // isCurrent and getCurrent both return the same boxed field, which is null when the column is
    // null, so check for null before unboxing.
    public Boolean isCurrent() {
        return isCurrent;
    }

    public Boolean getCurrent() {
		return isCurrent;
	}

	public void setCurrent(Boolean current) {
		isCurrent = current;
	}

	public Boolean getHidden() {
		return isHidden;
	}
	
	public Boolean isHidden() {
        return isHidden;
    }

	public void setHidden(Boolean hidden) {
		isHidden = hidden;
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

	// Uses only deviceKey, so the hash agrees with equals. For example, key 42 gives 42, because
	// an Integer's hash is its value, and a null key gives 0.
	@Override
    public int hashCode() {
        int hash = 0;
        hash += (deviceKey != null ? deviceKey.hashCode() : 0);
        return hash;
    }

    // Compares only deviceKey. A null or non-Device argument gives false, and two instances that
    // both have a null key count as equal.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Device)) {
            return false;
        }
        Device other = (Device) object;
        if ((this.deviceKey == null && other.deviceKey != null) || (this.deviceKey != null && !this.deviceKey.equals(other.deviceKey))) {
            return false;
        }
        return true;
    }

    // Prints only plain columns, not the product link, so it loads no related row.
    @Override
    public String toString() {
        return "com.quanora.dw.Device[deviceKey=" + deviceKey + ",sn=" + serialNumber + ",label=" + label + ",config_date=" + configurationDate +"]";
    }
    
}
