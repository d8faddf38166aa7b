/*
 * Opens NameDetails with chosen extras and checks what it shows, when it closes, and how its
 * favorite button changes the favorites list in MainActivity. The second test runs the whole
 * favorite round trip: mark names in details, see the list after resume, search it, relaunch, and
 * unmark one.
 */
package com.cydano.muslimbabyname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NameDetailsTest {

    static ActivityController<NameDetails> details(String name, String gender, String from) {
        // The extras match what a row tap in MainActivity sends, and setup runs create through
        // resume.
        return Robolectric.buildActivity(NameDetails.class, new Intent(RuntimeEnvironment.getApplication(), NameDetails.class)
                .putExtra("name", name).putExtra("gender", gender).putExtra("from", from)).setup();
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsBabyAndPopularDetailsAndClosesOnUnknownName() {
        NameDetails baby = details("Ali", "male", "others").get();
        assertEquals("Ali", text(baby, R.id.tvName));
        assertEquals("Exalted, noble, high", text(baby, R.id.tvDetails));
        // A baby-table row that is not yet marked gets the add label.
        assertEquals("Add to favorites", text(baby, R.id.btnFavorite));

        NameDetails popular = details("Nur", "female", "popular").get();
        assertEquals("Light, radiance", text(popular, R.id.tvDetails));
        // The popular row shows its details but hides the favorite button.
        assertEquals(View.GONE, popular.findViewById(R.id.btnFavorite).getVisibility());

        // Nur is only in the populer table, so the baby table finds nothing.
        assertTrue(details("Nur", "female", "others").get().isFinishing());
    }

    @Test
    public void favoritesAreMarkedListedSearchedUnmarkedAndKeptAcrossLaunches() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.btnFavorites).performClick();
        ListView list = main.get().findViewById(R.id.lvNames);
        // The favorites list starts empty, so both rows counted later come from this test.
        assertEquals(0, list.getAdapter().getCount());

        ActivityController<NameDetails> zayd = details("Zayd", "male", "others");
        Button button = zayd.get().findViewById(R.id.btnFavorite);
        button.performClick();
        // The label is read again from the database after the toggle.
        assertEquals("Remove from favorites", button.getText().toString());
        // Destroying this screen closes its DB_Manager, and the mark still shows in the list
        // later.
        zayd.pause().destroy();
        details("Aisha", "female", "others").get().findViewById(R.id.btnFavorite).performClick();

        // Pausing and resuming triggers onResume, which reloads the favorites list with both
        // marks.
        main.pause().resume();
        assertEquals(2, list.getAdapter().getCount());
        // Aisha comes first even though Zayd was marked first.
        assertEquals("Aisha", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tvBoyName)).getText().toString());
        ((EditText) main.get().findViewById(R.id.etSearch)).setText("zay");
        // Search filters favorites too: "zay" keeps only Zayd.
        assertEquals(1, list.getAdapter().getCount());
        main.pause().stop().destroy();

        // A second launch keeps the copied database, favorites included.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        again.findViewById(R.id.btnFavorites).performClick();
        ListView relaunched = again.findViewById(R.id.lvNames);
        // The fresh activity reads the same database file, so both favorites are still there.
        assertEquals(2, relaunched.getAdapter().getCount());

        details("Aisha", "female", "others").get().findViewById(R.id.btnFavorite).performClick();
        again.findViewById(R.id.btnBoys).performClick();
        // again is never paused, so these clicks, not onResume, reload the list and show Aisha's
        // removal.
        again.findViewById(R.id.btnFavorites).performClick();
        assertEquals(1, relaunched.getAdapter().getCount());
    }
}
