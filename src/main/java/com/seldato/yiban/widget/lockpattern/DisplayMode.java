package com.seldato.yiban.widget.lockpattern;

/**
 * How LockPatternView colours the drawn pattern.
 */
public enum DisplayMode {
    /** The pattern is accepted, or still being drawn. */
    Correct,
    /** The pattern is refused. */
    Wrong
}
