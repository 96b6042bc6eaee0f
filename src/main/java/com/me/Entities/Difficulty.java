/*
 * Lists the three game difficulty levels and shows each one as its word in the current language,
 * read from LanguageManager on every toString() call, or as an empty string when no word is found.
 */
package com.me.Entities;

import com.me.managers.LanguageManager;

import java.io.Serializable;

public enum Difficulty implements Serializable {

    Easy, Normal, Hard;

    @Override
    public String toString() {
        if (this.equals(Easy)) {
            String word = LanguageManager.getLanguageManager().getWord(LanguageManager.Words.Easy);
            return word != null ? word : "";
        } else if (this.equals(Normal)) {
            String word = LanguageManager.getLanguageManager().getWord(LanguageManager.Words.Normal);
            return word != null ? word : "";
        } else {
            String word = LanguageManager.getLanguageManager().getWord(LanguageManager.Words.Hard);
            return word != null ? word : "";
        }
    }
}
