/*
 * Builds a form from field definitions the server sends and turns the user's entries back into a
 * JSON result. onCreate wires the two buttons and starts the request, whose reply fills fields and
 * adds one control per field to linlayFields. Apply walks the same fields list and finds each
 * control by its field name, so fields links the two steps. Until the reply arrives fields is
 * empty, and Apply returns an empty object.
 */
package com.cyleto.datingplatform.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.cyleto.datingplatform.ApiConfig.ApiUrl;
import com.cyleto.datingplatform.AsyncTaskUtil.ParseJSON;
import com.cyleto.datingplatform.Pojos.DynamicFieldPojo;
import com.cyleto.datingplatform.Pojos.DynamicFieldPojoItem;
import com.cyleto.datingplatform.R;
import com.cyleto.datingplatform.Utils.DynamicControls;
import com.cyleto.datingplatform.Utils.PrefsUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Search and filter for Home, started by MainActivity for result (15 filter, 16 search). It lays
 * out the server's search fields with DynamicControls and returns RESULT_OK with the chosen values
 * as the String extra "data": a JSON object of field name to the list of chosen values, which
 * MainActivity sends as dynamic_fields.
 */
public class FilterActivity extends AppCompatActivity implements View.OnClickListener {

    private Context mContext;
    private ImageView imgBack;
    private TextView txtApply;
    private LinearLayout linlayFields;
    /**
     * Empty until the server replies; the reply's list replaces it rather than being added to it.
     */
    private List<DynamicFieldPojoItem> fields = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        mContext = this;
        imgBack = findViewById(R.id.imgBack);
        txtApply = findViewById(R.id.txtApply);
        linlayFields = findViewById(R.id.linlayFields);
        imgBack.setOnClickListener(this);
        txtApply.setOnClickListener(this);
        serviceCallForGetDynamicFields();
    }

    private void serviceCallForGetDynamicFields() {
        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();
        keys.add("user_id");
        // The fields are requested per member, using the saved user id.
        values.add(PrefsUtil.with(mContext).readString(PrefsUtil.userId));

        new ParseJSON(mContext, ApiUrl.URL_GET_DYNAMIC_FIELD, keys, values, DynamicFieldPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object result) {
                if (isSuccess) {
                    fields = ((DynamicFieldPojo) result).getDynamicFieldPojoItem();
                    DynamicControls controls = new DynamicControls(mContext, linlayFields);
                    for (DynamicFieldPojoItem field : fields) {
                        // selectType picks the control: "multiple" and "single" (in any case) get
                        // spinners, and anything else gets a text box.
                        if ("multiple".equalsIgnoreCase(field.getSelectType())) {
                            controls.createSpinnerWithMultiSelection(field);
                        } else if ("single".equalsIgnoreCase(field.getSelectType())) {
                            controls.createSpinnerWithSingleSelection(field);
                        } else {
                            controls.createEditText(field);
                        }
                    }
                } else {
                    // On failure no controls are made, and the toast shows the server's message or
                    // ParseJSON's connection error text.
                    Toast.makeText(mContext, result.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view == imgBack) {
            // Leaves through the normal back path, so the caller gets no data.
            onBackPressed();
        } else if (view == txtApply) {
            // Each input carries its field name as tag; a multiple choice shows its values joined
            // with ", ", or "None selected", which is no condition.
            JsonObject data = new JsonObject();
            for (DynamicFieldPojoItem field : fields) {
                // This is null when no control carries this name, and the field then gets an empty
                // list.
                View input = linlayFields.findViewWithTag(field.getName());
                JsonArray chosen = new JsonArray();
                if (input instanceof Spinner) {
                    chosen.add(String.valueOf(((Spinner) input).getSelectedItem()));
                } else if (input instanceof TextView) {
                    String text = ((TextView) input).getText().toString().trim();
                    // For example, a multiple field showing "Music, Travel" gives ["Music",
                    // "Travel"], while a single field's text is kept whole even if it contains a
                    // comma.
                    for (String value : "multiple".equalsIgnoreCase(field.getSelectType()) ? text.split(", ") : new String[]{text}) {
                        if (!value.isEmpty() && !"None selected".equals(value)) {
                            chosen.add(value);
                        }
                    }
                }
                // Every field is written, even when nothing was chosen, as an empty array.
                data.add(field.getName(), chosen);
            }
            // The result looks like {"age":["25"],"hobby":[]}, sent back as text.
            setResult(RESULT_OK, new Intent().putExtra("data", data.toString()));
            finish();
        }
    }
}
