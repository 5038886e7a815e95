package com.seldato.yiban.widget.lockpattern;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

/**
 * Keeps the unlock pattern in a private preferences file, as the SHA-1 of its dot indexes
 * (row * 3 + column), never the pattern itself.
 */
public class PatternStorage {

    private static final String PREF_NAME = "LockPattern";
    private static final String KEY_PATTERN = "patternHash";

    private final SharedPreferences prefs;

    public PatternStorage(Context context) {
        prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Replaces any pattern saved before.
     */
    public void saveLockPattern(List<Cell> pattern) {
        prefs.edit().putString(KEY_PATTERN, hash(pattern)).commit();
    }

    /**
     * False when no pattern has been saved yet.
     */
    public boolean checkPattern(List<Cell> pattern) {
        String saved = prefs.getString(KEY_PATTERN, null);
        return saved != null && pattern != null && saved.equals(hash(pattern));
    }

    private static String hash(List<Cell> pattern) {
        byte[] indexes = new byte[pattern.size()];
        for (int i = 0; i < indexes.length; i++) {
            Cell cell = pattern.get(i);
            indexes[i] = (byte) (cell.getRow() * 3 + cell.getColumn());
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(indexes);
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
