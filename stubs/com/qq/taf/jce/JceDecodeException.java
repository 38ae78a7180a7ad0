/*
 * Stand-in for the JCE library's decode/encode exception (com.qq.taf.jce), which no registry
 * serves: only what the project's node reader and writer use.
 */
package com.qq.taf.jce;

public class JceDecodeException extends RuntimeException {

    public JceDecodeException(String message) {
        super(message);
    }
}
