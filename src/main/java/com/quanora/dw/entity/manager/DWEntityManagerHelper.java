/*
 * Builds one EntityManagerFactory for the dw unit when the class loads, and hands out new
 * EntityManagers that callers must close.
 */
package com.quanora.dw.entity.manager;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

public class DWEntityManagerHelper {

    private static final EntityManagerFactory emf = Persistence.createEntityManagerFactory("dw");

    public static EntityManager createEntityManager() {
        return emf.createEntityManager();
    }
}
