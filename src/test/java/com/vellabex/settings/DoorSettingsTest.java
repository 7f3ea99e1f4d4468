/*
 * Drives the door settings screens the way a person would and checks each edit against the
 * entrance guard content provider. It seeds door 2 straight into the provider, fills in door 1
 * through its screen and then deletes door 1. Each step is checked by reading that door's row back
 * as one joined string. tearDown resets the shared TestSupport state after each test, so the
 * seeded row does not leak into other tests.
 */
package com.vellabex.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.PreferenceScreen;

import com.vellabex.R;
import com.vellabex.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vellabex.api.storage.VellaBexEntranceGuard;

/** A door's values saved in the provider and cleared. */
@RunWith(RobolectricTestRunner.class)
public class DoorSettingsTest {

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    @Test
    public void doorValuesAreSavedAndCleared() {
        Context context = RuntimeEnvironment.getApplication();
        TestSupport.startSdk();
        // Door 2 is added before the list opens, so the list shows it under its own name, while
        // door 1 is not added here and is titled "Door 1".
        VellaBexEntranceGuard.addEntranceGuard(context, 2, "8002", "Garage", "", "", 0);
        SettingsActivity doors = Screens.open("ENTRANCE_GUARD");
        PreferenceScreen list = ((PreferenceFragmentCompat) Screens.screen(doors)).getPreferenceScreen();
        assertEquals("Door 1", list.getPreference(0).getTitle());
        assertEquals("Garage", list.getPreference(1).getTitle());

        Screens.tap(doors, "door1");
        // Tapping "door1" only records an intent; the door's own screen runs when that intent is
        // started here.
        SettingsActivity door = Screens.start(shadowOf(doors).getNextStartedActivity()).get();
        Screens.type(door, "DOOR_NAME", "Front door");
        Screens.type(door, "DOOR_NUMBER", "8001");
        Screens.choose(door, "DOOR_LINE", 2);
        Screens.type(door, "DOOR_PASSWORD", "1234");
        Screens.type(door, "DOOR_ACCESS_CODE", "5678");
        // The password summary is masked with one star per character: "1234" shows as "****".
        assertEquals("****", Screens.pref(door, "DOOR_PASSWORD").getSummary());
        // Line position 2 is read back as the integer 2, between number and password in the joined
        // row.
        assertEquals("Front door|8001|2|1234|5678", row(context, 1));

        shadowOf(door).clickMenuItem(R.id.menu_deleteContact_entranceguard);
        Screens.ok(Screens.dialog());
        assertTrue(door.isFinishing());
        assertEquals("||0||", row(context, 1));
        assertEquals("Garage|8002|0||", row(context, 2));
    }

    /**
     * Queries by door number, requires exactly one row, and joins name, number, line as an int,
     * password and access code with "|".
     */
    private static String row(Context context, int door) {
        try (Cursor cursor = context.getContentResolver().query(VellaBexEntranceGuard.CONTENT_URI,
                new String[] {"name", "number", "line", "password", "accessCode"}, "door=?",
                new String[] {String.valueOf(door)}, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            return cursor.getString(0) + "|" + cursor.getString(1) + "|" + cursor.getInt(2) + "|"
                    + cursor.getString(3) + "|" + cursor.getString(4);
        }
    }
}
