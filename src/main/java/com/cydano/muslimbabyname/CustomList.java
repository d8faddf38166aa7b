/*
 * Adapts a list of Name objects into styled rows, like CustomAdapter, but each tap starts
 * NameDetails with from="others". DB_Manager.getNameInfo treats any from other than "popular" as a
 * lookup in the baby table, where a favorite column is also read. getView reuses the recycled row
 * when one is given, otherwise it inflates custom_name_list, and then it binds the name at
 * position i.
 */
package com.cydano.muslimbabyname;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class CustomList extends BaseAdapter {
    /**
     * Public and held by reference, so callers may swap or edit the list directly; getCount reads
     * its size on each call.
     */
    public ArrayList<Name> nameList;
    public Activity context;
    public CustomList(ArrayList<Name> al, Activity c){
        nameList=al;
        context=c;
    }

    @Override
    public int getCount() {
        return nameList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View v, ViewGroup viewGroup) {
        LayoutInflater inflater=context.getLayoutInflater();
        // Inflation only happens when the list has no row to recycle; otherwise the old row is
        // rebound in full below.
        if(v==null)
            v=inflater.inflate(R.layout.custom_name_list,null,true);

        ImageView imgBoy=v.findViewById(R.id.imgBoy);
        TextView tvBoyName=v.findViewById(R.id.tvBoyName);
        LinearLayout parent_layout=v.findViewById(R.id.parent_layout);

        final Name name=nameList.get(i);
        // Exact "male" ignoring case selects boy styling with black text; every other gender
        // string gets girl styling with white text.
        if(name.getGender().equalsIgnoreCase("male"))
        {
            imgBoy.setImageResource(R.drawable.boy);
            parent_layout.setBackgroundResource(R.drawable.boy_list_background);
            tvBoyName.setTextColor(Color.BLACK);
        }
        else
        {
            imgBoy.setImageResource(R.drawable.girl);
            parent_layout.setBackgroundResource(R.drawable.girl_background);
            tvBoyName.setTextColor(Color.WHITE);
        }

        tvBoyName.setText(name.getName());
        parent_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "others" is the from value that routes getNameInfo to the baby table, so the
                // details screen receives the stored favorite flag rather than "na".
                context.startActivity(new Intent(context,NameDetails.class)
                        .putExtra("gender",name.getGender())
                        .putExtra("name",name.getName())
                        .putExtra("from","others"));
            }
        });

        return v;
    }
}
