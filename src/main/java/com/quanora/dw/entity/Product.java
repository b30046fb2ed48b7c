/*
 * Maps rows of dim_product as a JPA entity that holds only the product_key primary key and exposes
 * it read-only through a getter.
 */
package com.quanora.dw.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "dim_product")
public class Product implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Column(name = "product_key", nullable = false)
    private Integer productKey;

    public Integer getProductKey() {
        return productKey;
    }
}
