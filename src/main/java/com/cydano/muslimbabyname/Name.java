/*
 * Immutable holder for one name row, built by DB_Manager queries and by MainActivity and read
 * through getters by the list adapters and NameDetails.
 */
package com.cydano.muslimbabyname;

/**
 * One name row from the baby or populer table. The four-argument form leaves favorite unset.
 */
public class Name {
    private int id;
    private String name;
    private String details;
    private String gender;
    /**
     * Null when the four-argument constructor is used; NameDetails compares it with "na" to tell
     * popular rows apart.
     */
    private String favorite;

    public Name(int id, String name, String details, String gender) {
        this.id = id;
        this.name = name;
        this.details = details;
        this.gender = gender;
    }

    public Name(int id, String name, String details, String gender, String favorite) {
        this(id, name, details, gender);
        this.favorite = favorite;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDetails() {
        return details;
    }

    public String getGender() {
        return gender;
    }

    public String getFavorite() {
        return favorite;
    }
}
