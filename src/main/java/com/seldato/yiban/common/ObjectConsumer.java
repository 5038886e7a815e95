/*
 * Takes any object in accept and does nothing with it.
 */
package com.seldato.yiban.common;

public class ObjectConsumer {
    public void accept(Object object) {
    }
}
