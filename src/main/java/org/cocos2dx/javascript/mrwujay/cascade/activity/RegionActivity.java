/*
 * Builds a three-level chooser on one screen. show replaces the list's buttons with one button per
 * JSON entry and binds each to choose with the level it was shown at. choose either calls show
 * with that entry's nested array or returns the result. The province and city picked at the first
 * two levels wait in fields until a district click reads them, so the clicks must come in that
 * order.
 */
package org.cocos2dx.javascript.mrwujay.cascade.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ck.sdk.utils.RhelperUtil;
import com.lordelor.utils.CKSDKTools;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Region picker that AppActivity.ToSelectReegionalism opens: province, then city, then district,
 * from assets/region.json. Choosing a district ends it with RESULT_OK and the extras ZipCode,
 * Provice, City and District; Back ends it with RESULT_CANCELED.
 */
public class RegionActivity extends Activity {

    private TextView title;
    private LinearLayout list;
    private String province;
    private String city;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(RhelperUtil.getLayoutResIDByName(this, "activity_region"));
        title = (TextView) findViewById(RhelperUtil.getIdResIDByName(this, "region_title"));
        list = (LinearLayout) findViewById(RhelperUtil.getIdResIDByName(this, "region_list"));
        try {
            // If region.json does not parse as a JSON array, the activity ends here without
            // setResult, so the caller gets the platform default RESULT_CANCELED.
            show("请选择省份", new JSONArray(CKSDKTools.getAssetConfigs(this, "region.json")), 0);
        } catch (JSONException e) {
            e.printStackTrace();
            finish();
        }
    }

    /** Lists the names of one level as buttons. */
    private void show(String prompt, JSONArray items, final int level) throws JSONException {
        title.setText(prompt);
        // Clearing first makes each level replace the one before it; without this, the city
        // buttons would be appended under the province buttons.
        list.removeAllViews();
        for (int i = 0; i < items.length(); i++) {
            final JSONObject item = items.getJSONObject(i);
            Button button = new Button(this);
            button.setText(item.getString("name"));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // A missing cities, districts or zipcode key throws here. The exception is
                        // only printed, and the screen stays on the current level.
                        choose(item, level);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            list.addView(button);
        }
    }

    private void choose(JSONObject item, int level) throws JSONException {
        // Level 0 stores the province and shows its cities as level 1. Level 1 stores the city and
        // shows its districts as level 2. Any other level is a district click, which returns the
        // result.
        if (level == 0) {
            province = item.getString("name");
            show("请选择城市", item.getJSONArray("cities"), 1);
        } else if (level == 1) {
            city = item.getString("name");
            show("请选择区县", item.getJSONArray("districts"), 2);
        } else {
            Intent data = new Intent();
            data.putExtra("ZipCode", item.getString("zipcode"));
            data.putExtra("Provice", province);
            data.putExtra("City", city);
            data.putExtra("District", item.getString("name"));
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
