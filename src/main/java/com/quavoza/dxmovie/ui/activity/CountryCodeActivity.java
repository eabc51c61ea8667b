/*
 * Lists the entries of R.array.country_codes and, on a tap, returns the picked country to the
 * caller. The tapped entry is split into name and dialing code, put in a new CountryCode, packed
 * into a Bundle under "countryCode" and handed to ActivityUtils.returnData.
 */
package com.quavoza.dxmovie.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quavoza.dxmovie.R;
import com.quavoza.dxmovie.ui.base.TitleContentActivity;
import com.solravia.android.extra.mobile.CountryCode;
import com.solravia.android.utils.ActivityUtils;

public class CountryCodeActivity extends TitleContentActivity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContent(savedInstanceState);
        initActivity(savedInstanceState);
    }

    // Each item reads "name code", e.g. "中国 +86".
    private void initContent(Bundle savedInstanceState) {
        final String[] items = getResources().getStringArray(R.array.country_codes);
        ListView listView = new ListView(getContext());
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each entry must hold exactly one space: parts[0] is the name and parts[1] the
                // code, so "中国 +86" gives 中国 and +86; an entry without a space throws
                // ArrayIndexOutOfBoundsException.
                String[] parts = items[position].split(" ");
                CountryCode countryCode = new CountryCode();
                countryCode.countryName = parts[0];
                countryCode.countryCode = parts[1];
                Bundle data = new Bundle();
                // The key "countryCode" must match the one the receiving screen reads.
                data.putSerializable("countryCode", countryCode);
                ActivityUtils.returnData(data);
            }
        });
        // contentFL is injected by TitleContentActivity's layout during super.onCreate, so this
        // must run after it.
        contentFL.addView(listView);
    }

    private void initActivity(Bundle savedInstanceState) {
        titleTV.setText("选择国家或地区");
    }
}
