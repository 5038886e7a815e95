package com.seldato.yiban.widget.lockpattern;

import java.util.List;

/**
 * Told about a pattern as the user draws it on a LockPatternView. The lists passed are copies the
 * listener may keep.
 */
public interface OnPatternListener {

    /** The first dot of a new pattern was touched. */
    void onPatternStart();

    /** A touch wiped the pattern shown before. */
    void onPatternCleared();

    /** A dot was joined; the list holds every dot so far, in order. */
    void onPatternCellAdded(List<Cell> pattern);

    /** The finger was lifted after at least one dot. */
    void onPatternDetected(List<Cell> pattern);
}
