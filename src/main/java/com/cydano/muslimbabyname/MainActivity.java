/*
 * Lists names from the DB_Manager database, lets the user switch between four lists, and filters
 * the shown list as the user types. Every list button click, every edit of the search field and
 * every onResume goes through loadList. loadList reads the field and the current button id, then
 * replaces the ListView's adapter with a fresh one. The DB_Manager opened in onCreate is shared by
 * all these calls and closed in onDestroy.
 */
package com.cydano.muslimbabyname;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * The launcher: one button per list (boys, girls, popular, favorites), a search field that
 * filters the current list, and the list itself.
 */
public class MainActivity extends Activity {
    DB_Manager db;
    EditText etSearch;
    ListView lvNames;
    /**
     * Id of the last list button clicked; loadList picks its query from it, so the app opens on
     * the boys list.
     */
    int current = R.id.btnBoys;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The first run copies the bundled database here.
        db = new DB_Manager(this);
        etSearch = findViewById(R.id.etSearch);
        lvNames = findViewById(R.id.lvNames);

        // One listener serves all four buttons: it only records which one was tapped, and loadList
        // maps that id to a query.
        View.OnClickListener switchList = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                current = view.getId();
                loadList();
            }
        };
        for (int button : new int[]{R.id.btnBoys, R.id.btnGirls, R.id.btnPopular, R.id.btnFavorites})
            findViewById(button).setOnClickListener(switchList);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including clearing the field, so the list is queried
                // again on each keystroke.
                loadList();
            }
        });
    }

    // Favorites changed on NameDetails show when the user comes back.
    @Override
    protected void onResume() {
        super.onResume();
        loadList();
    }

    void loadList() {
        // An empty search field gives DB_Manager's "no filter" key.
        String key = etSearch.getText().length() == 0 ? "-1-2-3" : etSearch.getText().toString();
        if (current == R.id.btnPopular) {
            lvNames.setAdapter(new CustomAdapter(db.getPopulerName(key), this));
        } else if (current == R.id.btnFavorites) {
            lvNames.setAdapter(new CustomList(db.getFavoriteList(key), this));
        } else {
            // Any id that is not popular, favorites or boys falls through to the girls query.
            String gender = current == R.id.btnBoys ? "male" : "female";
            ArrayList<Name> names = new ArrayList<>();
            // Boy and girl queries return plain strings, so each becomes a Name with id 0 and
            // empty details; NameDetails looks the row up again from the name and gender extras.
            for (String name : gender.equals("male") ? db.getBoyData(key) : db.getGirlData(key))
                names.add(new Name(0, name, "", gender));
            lvNames.setAdapter(new CustomList(names, this));
        }
    }

    @Override
    protected void onDestroy() {
        db.close();
        super.onDestroy();
    }
}
