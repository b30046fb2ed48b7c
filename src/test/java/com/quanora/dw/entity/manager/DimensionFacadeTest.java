/*
 * Exercises the measurement type, unit and user facades against pairs of rows that share an id,
 * where one row is ended and the other open. The rows are seeded once before the tests.
 */
package com.quanora.dw.entity.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.BeforeClass;
import org.junit.Test;

public class DimensionFacadeTest {

    @BeforeClass
    public static void seed() {
        Warehouse.execute(
                "insert into dim_measurement_type (measurement_type_key, id, measurement_type, measurement_type_short, end_date)"
                        + " values (301, 61, 'Temperature', 'T', null), (302, 61, 'Temperature', 'T', '2026-01-01')",
                "insert into dim_unit_of_measure (unit_of_measure_key, id, end_date) values (301, 71, '2026-01-01'), (302, 71, null)",
                "insert into dim_user (user_key, id, end_date) values (301, 81, '2026-01-01'), (302, 81, null)");
    }

    @Test
    public void looksUpMeasurementTypes() {
        MeasurementTypeFacade facade = new MeasurementTypeFacade();
        assertEquals("Temperature", facade.findByMeasurementTypeKey(302).getMeasurementTypeName());
        // The seed names no user-defined column, and the facade is expected to report false.
        assertFalse(facade.findByMeasurementTypeKey(302).isUserDefined());
        // For id 61 the open row is 301, but for ids 71 and 81 it is 302, so insertion order
        // cannot decide which row findActiveById returns.
        assertEquals(301, (int) facade.findActiveById(61).getMeasurementTypeKey());
    }

    @Test
    public void looksUpUnitsOfMeasure() {
        UnitOfMeasureFacade facade = new UnitOfMeasureFacade();
        assertEquals(71, (int) facade.findByUnitOfMeasureKey(301).getId());
        assertEquals(302, (int) facade.findActiveById(71).getUnitOfMeasureKey());
    }

    @Test
    public void looksUpTheActiveUser() {
        assertEquals(302, (int) new UserFacade().findActiveById(81).getUserKey());
    }
}
