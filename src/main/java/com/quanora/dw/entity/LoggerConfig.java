/*
 * Maps one row of dim_logger_config, a dated version of a logger's configuration tied to a user, a
 * device and its sensors. The named queries treat a row as active when its endDate is null, so
 * several rows can share one id while the findActive queries return only the open one. The
 * surrogate key loggerConfigKey is generated by the database and alone drives equals and hashCode.
 * The isCurrent flag is not stored and only carries a value that a caller sets.
 */
package com.quanora.dw.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Cacheable;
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
import javax.persistence.Transient;

@Entity
@Table(name = "dim_logger_config")
@Cacheable(false)
@NamedQueries({
        // Queries named findActive match only rows with a null endDate, and those ordered by
        // startDate descending return the newest configuration first. findBySerialNumber compares
        // its serialNumber parameter against the label column, not against the device.
        @NamedQuery(name = "LoggerConfig.findByLoggerConfigKey",
                query = "SELECT c FROM LoggerConfig c WHERE c.loggerConfigKey = :loggerConfigKey"),
        @NamedQuery(name = "LoggerConfig.findActiveById",
                query = "SELECT c FROM LoggerConfig c WHERE c.id = :id and c.endDate IS NULL"),
        @NamedQuery(name = "LoggerConfig.findActiveByIdByDevice",
                query = "SELECT c FROM LoggerConfig c WHERE c.id = :id and c.deviceId = :deviceId and c.endDate IS NULL"),
        @NamedQuery(name = "LoggerConfig.findActiveByIdByLoggerKey",
                query = "SELECT c FROM LoggerConfig c WHERE c.id = :id and c.device.deviceKey = :loggerKey and c.endDate IS NULL"),
        @NamedQuery(name = "LoggerConfig.findByDeviceKey",
                query = "SELECT c FROM LoggerConfig c WHERE c.device.deviceKey = :deviceKey ORDER BY c.startDate DESC"),
        @NamedQuery(name = "LoggerConfig.findByDeviceSerial",
                query = "SELECT c FROM LoggerConfig c WHERE c.device.serialNumber = :serialNumber ORDER BY c.startDate DESC"),
        @NamedQuery(name = "LoggerConfig.findActiveByDeviceSerial",
                query = "SELECT c FROM LoggerConfig c WHERE c.device.serialNumber = :serialNumber and c.endDate IS NULL ORDER BY c.startDate DESC"),
        @NamedQuery(name = "LoggerConfig.findActiveByUserKey",
                query = "SELECT c FROM LoggerConfig c WHERE c.user.userKey = :userKey and c.endDate IS NULL"),
        @NamedQuery(name = "LoggerConfig.findBySerialNumber",
                query = "SELECT c FROM LoggerConfig c WHERE c.label = :serialNumber")
})
public class LoggerConfig implements Serializable {

    private static final long serialVersionUID = 1L;
    // Null until the row is inserted, because the IDENTITY strategy takes the value from the
    // database on insert.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "logger_config_key", nullable = false)
    private Integer loggerConfigKey;
    
    // Marked insertable and updatable false, so JPA reads user_key through this link but never
    // writes it from the user field.
    @JoinColumn(name = "user_key", referencedColumnName = "user_key", nullable = false, insertable = false, updatable = false)
    @ManyToOne
    private User user;

    // The logger_key column points at a device_key. As with user, this mapping is read-only, so
    // setDevice changes only the in-memory object.
    @JoinColumn(name = "logger_key", referencedColumnName = "device_key", nullable = false, insertable = false, updatable = false)
    @ManyToOne
    private Device device;
    
    @Column(name = "id", nullable = false)
    private Integer id;
    
    // Plain column kept apart from the device link. findActiveByIdByDevice matches on this value,
    // while findActiveByIdByLoggerKey goes through device.deviceKey.
    @Column(name = "device_id", nullable = false)
    private Integer deviceId;
    
    @Column(name = "label", nullable = false)
    private String label;
    
    @Column(name = "configuration_date")
    @Temporal(TemporalType.TIMESTAMP)
    private Date configurationDate;
    
    @Column(name = "deployment_number")
    private Integer deploymentNumber;
    
    @Column(name = "is_hidden")
    private Boolean isHidden;
    
    @Column(name = "start_date")
    @Temporal(TemporalType.TIMESTAMP)
    private Date startDate;
    
    @Column(name = "end_date")
    @Temporal(TemporalType.TIMESTAMP)
    private Date endDate;
    
    // Owned by the loggerConfig field on Sensor. With CascadeType.ALL, persisting, merging or
    // removing a config does the same to its listed sensors, and the list loads lazily on first
    // access rather than with the config.
    @OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "loggerConfig")
    private List<Sensor> sensors;

    // Not persisted, and false on each new instance, whether a caller builds it or JPA loads it.
    @Transient
    private Boolean isCurrent = false;

    public LoggerConfig() {
    }

    public Integer getLoggerConfigKey() {
        return loggerConfigKey;
    }

    public void setLoggerConfigKey(Integer loggerConfigKey) {
        this.loggerConfigKey = loggerConfigKey;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Integer deviceId) {
        this.deviceId = deviceId;
    }

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getLabel() {
        return label;
    }

    // Stores the argument in label, the value that findBySerialNumber later matches on.
    public void setLabel(String serialNumber) {
        this.label = serialNumber;
    }

    public Date getConfigurationDate() {
        return configurationDate;
    }

    public void setConfigurationDate(Date configurationDate) {
        this.configurationDate = configurationDate;
    }

    public Integer getDeploymentNumber() {
        return deploymentNumber;
    }

    public void setDeploymentNumber(Integer deploymentNumber) {
        this.deploymentNumber = deploymentNumber;
    }

    // Both isCurrent and getCurrent return the same transient flag, which is null if setCurrent
    // was given null.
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

    public List<Sensor> getSensors() {
        return sensors;
    }

    public void setSensors(List<Sensor> sensors) {
        this.sensors = sensors;
    }

    @Override
    public int hashCode() {
        // The hash depends on loggerConfigKey only. An instance placed in a HashSet before insert
        // sits in the bucket for 0 and is not found there after its generated key is set.
        int hash = 0;
        hash += (loggerConfigKey != null ? loggerConfigKey.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof LoggerConfig)) {
            return false;
        }
        LoggerConfig other = (LoggerConfig) object;
        // Two instances are equal when both keys are null or both keys are equal. For example, two
        // new configs with null keys compare equal, keys 7 and 7 match, and keys 7 and 8 do not.
        if ((this.loggerConfigKey == null && other.loggerConfigKey != null) || (this.loggerConfigKey != null && !this.loggerConfigKey.equals(other.loggerConfigKey))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Includes the device's own toString output along with the label.
        return "com.quanora.dw.LoggerConfig[loggerConfigKey=" + loggerConfigKey + " device=" + device + " label=" + label + "]";
    }

}
