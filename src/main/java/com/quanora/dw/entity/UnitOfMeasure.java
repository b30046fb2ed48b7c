/*
 * Maps dim_unit_of_measure rows as a JPA entity that has getters only. Several rows can share one
 * id, and the row with no end date is the active one. The two named queries find a row by its
 * surrogate key, or by id among the active rows.
 */
package com.quanora.dw.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "dim_unit_of_measure")
@NamedQueries({
        // The active-by-id query filters on endDate IS NULL, so a single-result lookup holds only
        // while each id has at most one open row.
        @NamedQuery(name = "UnitOfMeasure.findByUnitOfMeasureKey",
                query = "SELECT u FROM UnitOfMeasure u WHERE u.unitOfMeasureKey = :unitOfMeasureKey"),
        @NamedQuery(name = "UnitOfMeasure.findActiveById",
                query = "SELECT u FROM UnitOfMeasure u WHERE u.id = :id and u.endDate IS NULL")
})
public class UnitOfMeasure implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Column(name = "unit_of_measure_key", nullable = false)
    private Integer unitOfMeasureKey;

    @Column(name = "id", nullable = false)
    private Integer id;

    // This column is nullable, so isDefault() can return null; SensorFacadeTest expects a null
    // flag to count as not default.
    @Column(name = "is_default")
    private Boolean isDefault;

    @Column(name = "end_date")
    @Temporal(TemporalType.TIMESTAMP)
    private Date endDate;

    public Integer getUnitOfMeasureKey() {
        return unitOfMeasureKey;
    }

    public Integer getId() {
        return id;
    }

    public Boolean isDefault() {
        return isDefault;
    }

    public Date getEndDate() {
        return endDate;
    }

    @Override
    public String toString() {
        return "com.quanora.dw.UnitOfMeasure[unitOfMeasureKey=" + unitOfMeasureKey + "]";
    }
}
