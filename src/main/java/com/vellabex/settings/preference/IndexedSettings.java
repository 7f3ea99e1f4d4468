/*
 * Lets a settings screen report which numbered config entry it edits.
 */
package com.vellabex.settings.preference;

public interface IndexedSettings {
    int getIndex();
}
