/*
 * Looks up one name through DB_Manager, shows its name and details, and for baby-table rows wires
 * a button that toggles the row's favorite flag. The flag is always read back from the database,
 * both to label the button and to decide which way a click flips it.
 */
package com.cydano.muslimbabyname;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Shows one name from the extras "name", "gender" and "from" that CustomAdapter and CustomList
 * put. Names from the baby table get a button that marks or unmarks them as favorites.
 */
public class NameDetails extends Activity {
    DB_Manager db;
    Button btnFavorite;
    /**
     * String form of the row id, set only when the favorite button is shown; showFavorite and the
     * click listener both use it.
     */
    String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.name_details);
        db = new DB_Manager(this);

        Name n = db.getNameInfo(getIntent().getStringExtra("name"),
                getIntent().getStringExtra("gender"), getIntent().getStringExtra("from"));
        // No match, such as a popular-only name requested with from "others", closes the screen
        // before any view is filled.
        if (n == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tvName)).setText(n.getName());
        ((TextView) findViewById(R.id.tvDetails)).setText(n.getDetails());

        btnFavorite = findViewById(R.id.btnFavorite);
        // Popular rows carry "na": their id is not a baby id, so they cannot be marked.
        if (n.getFavorite().equals("na")) {
            btnFavorite.setVisibility(View.GONE);
            return;
        }
        id = String.valueOf(n.getId());
        showFavorite();
        btnFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the stored state at click time instead of keeping a flag, so a mark made
                // on another screen is not undone by mistake.
                db.changeFavorite(id, db.isFavorite(id) ? 0 : 1);
                showFavorite();
            }
        });
    }

    void showFavorite() {
        btnFavorite.setText(db.isFavorite(id) ? R.string.remove_favorite : R.string.add_favorite);
    }

    @Override
    protected void onDestroy() {
        db.close();
        super.onDestroy();
    }
}
