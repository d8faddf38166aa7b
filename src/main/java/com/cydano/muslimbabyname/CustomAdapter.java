/*
 * Shows a list of Name objects as rows, styling each row by gender and opening NameDetails when it
 * is tapped. getCount reports the size of the shared list, and getView binds position i onto a
 * recycled or newly inflated custom_name_list row. Each tap sends gender, name and from="popular",
 * which is the value DB_Manager.getNameInfo matches to read the populer table.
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

public class CustomAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied, so later changes to the caller's list appear in getCount and
     * getView.
     */
    ArrayList<Name> nameList;
    Activity context;
    public CustomAdapter(ArrayList<Name> al, Activity c) {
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
        // Rows are recycled, so both branches below set the image, background and text colour; a
        // reused row never keeps the previous name's look.
        if(v==null)
            v=inflater.inflate(R.layout.custom_name_list,null,true);

        ImageView imgBoy=v.findViewById(R.id.imgBoy);
        TextView tvBoyName=v.findViewById(R.id.tvBoyName);
        LinearLayout parent_layout=v.findViewById(R.id.parent_layout);

        final Name name=nameList.get(i);
        // Only a gender equal to "male" ignoring case, such as "MALE", gets boy styling; "female",
        // an empty string or any other value falls to the girl branch.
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
        // A new listener replaces the old one on every bind, and it captures the final name for
        // position i, so a recycled row opens the name it now shows.
        parent_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context,NameDetails.class)
                .putExtra("gender",name.getGender())
                .putExtra("name",name.getName())
                .putExtra("from","popular"));
            }
        });

        return v;
    }
}
