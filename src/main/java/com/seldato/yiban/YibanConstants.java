/*
 * Declares a final class with no members, so it cannot be subclassed.
 */
package com.seldato.yiban;

public final class YibanConstants {
}
