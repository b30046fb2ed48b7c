/*
 * Maps dim_user rows as a JPA entity keyed by user_key. One id can span several rows, and only the
 * row without an end date is active; findActiveById selects that row.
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
@Table(name = "dim_user")
@NamedQueries({
        // If an id had several rows with a null end date, this query would match all of them, so
        // single-result callers need at most one open row per id.
        @NamedQuery(name = "User.findActiveById",
                query = "SELECT u FROM User u WHERE u.id = :id and u.endDate IS NULL")
})
public class User implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Column(name = "user_key", nullable = false)
    private Integer userKey;

    @Column(name = "id", nullable = false)
    private Integer id;

    @Column(name = "end_date")
    @Temporal(TemporalType.TIMESTAMP)
    private Date endDate;

    public Integer getUserKey() {
        return userKey;
    }

    public Integer getId() {
        return id;
    }

    public Date getEndDate() {
        return endDate;
    }
}
