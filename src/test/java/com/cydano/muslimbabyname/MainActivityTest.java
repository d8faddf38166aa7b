/*
 * Drives MainActivity under Robolectric against the bundled database. It checks which names each
 * list shows and in what order, how rows are styled, how search narrows them and what a row tap
 * starts. Each test builds a fresh activity in start, and the helpers read rows straight from the
 * ListView's adapter.
 */
package com.cydano.muslimbabyname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    MainActivity activity;
    ListView list;

    @Before
    public void start() {
        // setup runs create, start and resume, so onResume has already loaded the boys list.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = activity.findViewById(R.id.lvNames);
    }

    View row(int i) {
        // Passing no recycled view makes the adapter inflate a new row on each call.
        return list.getAdapter().getView(i, null, list);
    }

    List<String> names() {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            shown.add(((TextView) row(i).findViewById(R.id.tvBoyName)).getText().toString());
        return shown;
    }

    /**
     * Setting the field's text fires afterTextChanged, so the list is already reloaded when this
     * returns.
     */
    void search(String text) {
        ((EditText) activity.findViewById(R.id.etSearch)).setText(text);
    }

    static void assertStyled(View row, int image, int background, int textColor) {
        // The shadow reports the resource id a drawable was loaded from, which is how image and
        // background are compared.
        assertEquals(image, shadowOf(((ImageView) row.findViewById(R.id.imgBoy)).getDrawable()).getCreatedFromResId());
        assertEquals(background, shadowOf(row.findViewById(R.id.parent_layout).getBackground()).getCreatedFromResId());
        assertEquals(textColor, ((TextView) row.findViewById(R.id.tvBoyName)).getCurrentTextColor());
    }

    @Test
    public void startShowsBoysInTableOrderStyledAsBoys() {
        assertEquals(Arrays.asList("Yusuf", "Ali", "Hamza", "Ahmad", "Ibrahim", "Zayd"), names());
        assertStyled(row(0), R.drawable.boy, R.drawable.boy_list_background, Color.BLACK);
    }

    @Test
    public void aFailedFirstCopyLeavesNoDatabaseSoTheNextStartCopiesAgain() {
        // Removes the copy made by the @Before launch, so the next DB_Manager must copy again.
        RuntimeEnvironment.getApplication().deleteDatabase("mb_name_db");
        Context assetUnreadable = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public AssetManager getAssets() {
                // The system Resources' AssetManager lacks the app's assets, so the copy cannot
                // read its source and the constructor throws.
                return Resources.getSystem().getAssets();
            }
        };
        assertThrows(RuntimeException.class, () -> new DB_Manager(assetUnreadable));
        // Relaunching with the real context must copy again and show six boys, which works only if
        // the failed attempt left no database file behind.
        start();
        assertEquals(6, list.getAdapter().getCount());
    }

    @Test
    public void searchNarrowsAndSortsTheCurrentListAndClearingRestoresIt() {
        search("a");
        // Yusuf, with no a, drops out; Ali and Ahmad match despite the capital A, and matches come
        // back sorted rather than in table order.
        assertEquals(Arrays.asList("Ahmad", "Ali", "Hamza", "Ibrahim", "Zayd"), names());
        search("xyz");
        assertEquals(0, list.getAdapter().getCount());
        search("");
        assertEquals(6, list.getAdapter().getCount());
    }

    @Test
    public void girlsButtonShowsGirlsStyledAsGirlsAndSearchesThem() {
        activity.findViewById(R.id.btnGirls).performClick();
        assertEquals(Arrays.asList("Maryam", "Zainab", "Aisha", "Khadija", "Halima", "Amina"), names());
        assertStyled(row(0), R.drawable.girl, R.drawable.girl_background, Color.WHITE);
        search("ma");
        // Halima matches on its ending and Maryam on its capital M; the other girls contain no
        // "ma".
        assertEquals(Arrays.asList("Halima", "Maryam"), names());
    }

    @Test
    public void popularButtonStylesRowsByGenderAndSearches() {
        activity.findViewById(R.id.btnPopular).performClick();
        assertEquals(Arrays.asList("Adam", "Layla", "Muhammad", "Nur", "Omar", "Sara"), names());
        assertStyled(row(0), R.drawable.boy, R.drawable.boy_list_background, Color.BLACK);
        // Adam is styled as a boy and Layla as a girl within the same popular list.
        assertStyled(row(1), R.drawable.girl, R.drawable.girl_background, Color.WHITE);
        search("am");
        assertEquals(Arrays.asList("Adam", "Muhammad"), names());
    }

    @Test
    public void tappingRowsOpensDetailsFromTheirTable() {
        row(1).performClick();
        Intent boy = shadowOf(activity).getNextStartedActivity();
        assertEquals(NameDetails.class.getName(), boy.getComponent().getClassName());
        assertEquals("Ali", boy.getStringExtra("name"));
        assertEquals("male", boy.getStringExtra("gender"));
        // Rows from the boys list send "others" and popular rows send "popular"; NameDetails
        // passes this value to getNameInfo.
        assertEquals("others", boy.getStringExtra("from"));

        activity.findViewById(R.id.btnPopular).performClick();
        row(1).performClick();
        Intent popular = shadowOf(activity).getNextStartedActivity();
        assertEquals("Layla", popular.getStringExtra("name"));
        assertEquals("female", popular.getStringExtra("gender"));
        assertEquals("popular", popular.getStringExtra("from"));
    }
}
