/*
 * Pairs a piece of text with a case-sensitivity flag, with getters and setters for both; the two
 * constants give the flag's values, but neither the constructor nor the setter checks the int
 * passed.
 */
package com.tortenix.core.view.richtext;

public class Regex {

    public static final int CASE_SENSITIVE = 0;
    public static final int CASE_INSENSITIVE = 1;
    private String text;
    private int caseSensitivity;

    public Regex(String text, int caseSensitivity) {
        this.text = text;
        this.caseSensitivity = caseSensitivity;
    }

    public String getText() {
        return text;
    }

    public int getCaseSensitivity() {
        return caseSensitivity;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setCaseSensitivity(int caseSensitivity) {
        this.caseSensitivity = caseSensitivity;
    }
}
