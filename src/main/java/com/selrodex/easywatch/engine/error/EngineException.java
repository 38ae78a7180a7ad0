/*
 * Checked exception whose only content is the message passed in.
 */
package com.selrodex.easywatch.engine.error;

public class EngineException extends Exception {

    public EngineException(String message) {
        super(message);
    }
}
