/*
 * Lets facades log a failure at error level, then rethrow it wrapped in an unchecked
 * RuntimeException.
 */
package com.quanora.dw.entity.manager;

import org.apache.log4j.Logger;

public abstract class DWFacadeBase {

    private static Logger log = Logger.getLogger(DWFacadeBase.class);

    protected void handleRuntimeException(String message, Exception e) {
        log.error(message, e);
        throw new RuntimeException(message, e);
    }
}
