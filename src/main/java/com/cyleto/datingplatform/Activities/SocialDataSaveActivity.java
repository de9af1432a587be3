/*
 * Collects a new user's birth date, gender, gender category, "here to" choice and, for couple
 * genders, the partner's names, then saves them and opens the profile editor. initViews builds
 * three horizontal lists and requests the gender list from the server. The first gender returned
 * is selected through onLabelSelect, which sets couple mode and loads that gender's categories.
 * Continue runs isValidate and then a chain of two requests: the save, then a profile fetch. The
 * profile is stored in preferences before EditProfileActivity is started with isFromLogin set to
 * true. The isCouple flag set by onLabelSelect decides which partner fields are validated and what
 * is sent.
 */
package com.cyleto.datingplatform.Activities;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cyleto.datingplatform.Adapters.GenderAdapter;
import com.cyleto.datingplatform.Adapters.GenderCategoryAdapter;
import com.cyleto.datingplatform.ApiConfig.ApiUrl;
import com.cyleto.datingplatform.AsyncTaskUtil.ParseJSON;
import com.cyleto.datingplatform.Pojos.CommonPojo;
import com.cyleto.datingplatform.Pojos.GenderCategoryPojo;
import com.cyleto.datingplatform.Pojos.GenderCategoryPojoItem;
import com.cyleto.datingplatform.Pojos.GenderModel;
import com.cyleto.datingplatform.Pojos.GenderModelItem;
import com.cyleto.datingplatform.Pojos.UserDetailPojo;
import com.cyleto.datingplatform.Pojos.UserDetailPojoItem;
import com.cyleto.datingplatform.R;
import com.cyleto.datingplatform.Utils.PrefsUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SocialDataSaveActivity extends AppCompatActivity implements GenderAdapter.OnLabelSelectListener, View.OnClickListener {

    private Button btnContinue;
    private EditText edtBdate, edtFnamePartner, edtLnamePartner;
    private int PLACE_AUTOCOMPLETE_REQUEST_CODE = 18;
    private Context mContext;
    private Calendar calendar;
    /**
     * isValidate recomputes these on every call, so they only reflect the fields at the time of
     * the last Continue tap.
     */
    private boolean isBdateValid, isGenderValid, isHereToValid;
    /**
     * The date picker opens on this date. It starts 18 years before today and is overwritten by
     * each picked date, so reopening the picker shows the last choice.
     */
    private int tmp_year, tmp_month, tmp_day;
    private RecyclerView rvGender, rvGenderCategory, rvHereTo;
    private GenderAdapter adapterForGender;
    private GenderCategoryAdapter adapterForGenderCat;
    private GenderAdapter adapterForHereTo;
    private LinearLayout linlayPartnerField;
    /**
     * The starting value lets the first selection with any other id pass the check in
     * onLabelSelect, so that selection triggers a category fetch.
     */
    private String lastGenderId = "-1";
    /**
     * The adapter shares this list, so the gender response is added in place rather than replacing
     * the reference. onLabelSelect looks up the tapped item in it by position.
     */
    private List<GenderModelItem> genderPojos;
    /**
     * Shared with adapterForGenderCat. It is cleared and refilled each time a different gender is
     * selected.
     */
    private List<GenderCategoryPojoItem> genderCatPojos;

    /**
     * isCouple is set in onLabelSelect. When it is true, isValidate requires both partner names
     * and the save call sends them.
     */
    private boolean isFnamePartnerValid = false, isLnamePartnerValid = false, isGenderCatValid = false, isCouple = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_data_save);
        initViews();
    }

    private void initViews() {
        mContext = this;
        isHereToValid = false;
        isGenderValid = false;
        isBdateValid = false;
        edtBdate = findViewById(R.id.edtBdate);
        edtFnamePartner = findViewById(R.id.edtFnamePartner);
        edtLnamePartner = findViewById(R.id.edtLnamePartner);

        linlayPartnerField = findViewById(R.id.linlayPartnerField);
        btnContinue = findViewById(R.id.btnContinue);
        rvGender = findViewById(R.id.rvGender);
        rvGenderCategory = findViewById(R.id.rvGenderCategory);
        rvHereTo = findViewById(R.id.rvHereTo);

        rvGender.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        genderPojos = new ArrayList<>();
        // Passing this as the listener routes gender taps to onLabelSelect.
        adapterForGender = new GenderAdapter(mContext, genderPojos, this);
        rvGender.setAdapter(adapterForGender);

        rvGenderCategory.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        genderCatPojos = new ArrayList<>();
        adapterForGenderCat = new GenderCategoryAdapter(mContext, genderCatPojos);
        rvGenderCategory.setAdapter(adapterForGenderCat);

        // These are fixed local options, not loaded from the server. The save sends the selected
        // item's label text as hereTo.
        List<GenderModelItem> list = new ArrayList<>();
        list.add(new GenderModelItem("Chat", false));
        list.add(new GenderModelItem("Make new friends", false));
        list.add(new GenderModelItem("Date", false));

        rvHereTo.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        adapterForHereTo = new GenderAdapter(mContext, list, this);
        // The same adapter class is reused with isHereTo switched on, and this activity is again
        // the listener.
        adapterForHereTo.isHereTo = true;
        rvHereTo.setAdapter(adapterForHereTo);

        edtBdate.setOnClickListener(this);
        btnContinue.setOnClickListener(this);

        calendar = Calendar.getInstance();
        // If today falls in year Y, the picker first opens on the same month and day in year Y-18.
        tmp_year = calendar.get(Calendar.YEAR) - 18;
        tmp_month = calendar.get(Calendar.MONTH);
        tmp_day = calendar.get(Calendar.DAY_OF_MONTH);

        // This runs last because its callback writes into genderPojos and adapterForGender, which
        // must already exist.
        serviceCallForGenderList();
    }

    private void serviceCallForGenderList() {
        // Empty key and value lists send the request without parameters.
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();

        new ParseJSON(mContext, ApiUrl.URL_GENDER_LIST, key, value, GenderModel.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object response) {
                if (isSuccess) {
                    GenderModel pojo = (GenderModel) response;
                    // This local list shadows the field, so the field is reached through
                    // SocialDataSaveActivity.this.
                    List<GenderModelItem> genderPojos = pojo.getGenderModelItem();
                    // If the server returns no genders, nothing is selected and no categories are
                    // fetched. isValidate then stops at "Please choose gender".
                    if (genderPojos.size() > 0) {
                        // The first gender is preselected and goes through onLabelSelect like a tap:
                        // it stores its id, sets couple mode and fetches its categories.
                        GenderModelItem item = genderPojos.get(0);
                        item.setSelected(true);
                        SocialDataSaveActivity.this.genderPojos.addAll(genderPojos);
                        adapterForGender.notifyDataSetChanged();

                        onLabelSelect(0, item.getId(), false);
                    }
                } else {
                    // On failure, the response object's toString is shown as the message.
                    Toast.makeText(mContext, response.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onLabelSelect(int position, String id, boolean isFromClose) {
        // The check ignores calls flagged isFromClose and re-selection of the current gender.
        // Tapping the same gender again therefore neither refetches categories nor changes couple
        // mode.
        if (!isFromClose && !lastGenderId.equalsIgnoreCase(id)) {
            lastGenderId = id;
            // The check is a case-sensitive substring test on the gender label. Any label
            // containing "Couple" shows the partner fields.
            if (genderPojos.get(position).getGender().contains("Couple")) {
                isCouple = true;
                linlayPartnerField.setVisibility(View.VISIBLE);
            } else {
                isCouple = false;
                linlayPartnerField.setVisibility(View.GONE);
            }
            serviceCAllForGenderCategory(id);
        }
    }

    private void serviceCAllForGenderCategory(String id) {
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();

        // Keys and values are parallel lists, paired by index.
        key.add("gender_id");
        value.add(id);

        new ParseJSON(mContext, ApiUrl.URL_GENDER_CAT_LIST, key, value, GenderCategoryPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object response) {
                if (isSuccess) {
                    GenderCategoryPojo pojo = (GenderCategoryPojo) response;
                    // Clearing before addAll drops the previous gender's categories, including any
                    // selection among them.
                    genderCatPojos.clear();
                    genderCatPojos.addAll(pojo.getGenderCategoryPojoItem());

                    adapterForGenderCat.notifyDataSetChanged();
                } else {
                    Toast.makeText(mContext, response.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // One listener serves both views, so the clicked view is identified by reference.
        if (v == btnContinue) {
            if (isValidate()) {
                // The save only runs after isValidate has confirmed non-null selections, which the
                // getters in the save call rely on.
                serviceCallForSaveSocialData();
            }
        } else if (v == edtBdate) {
            openDatePicker();
        }
    }

    private void serviceCallForSaveSocialData() {
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();
        key.add("user_id");
        value.add(PrefsUtil.with(mContext).readString(PrefsUtil.userId));
        key.add("birthDate");
        value.add(edtBdate.getText().toString().trim());
        key.add("gender");
        value.add(adapterForGender.getSelectedGender().getId());
        key.add("category");
        value.add(adapterForGenderCat.getSelectedGenderCategory().getId());
        key.add("hereTo");
        // hereTo is sent as the option's label text, for example "Make new friends", not as an id.
        value.add(adapterForHereTo.getSelectedGender().getGender());

        if (isCouple) {
            key.add("partner_first_name");
            value.add(edtFnamePartner.getText().toString().trim());
            key.add("partner_last_name");
            value.add(edtLnamePartner.getText().toString().trim());
        } else {
            key.add("partner_first_name");
            value.add("");
            key.add("partner_last_name");
            value.add("");
        }

        new ParseJSON(mContext, ApiUrl.URL_SAVE_SOCIAL_DATA, key, value, CommonPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object response) {
                if (isSuccess) {
                    CommonPojo pojo = (CommonPojo) response;
                    // The profile is fetched only after the save succeeds, so the stored profile
                    // includes the new data.
                    serviceCallForGetProfile();
                } else {
                    Toast.makeText(mContext, response.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void serviceCallForGetProfile() {
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();

        key.add("user_id");
        value.add(PrefsUtil.with(mContext).readString(PrefsUtil.userId));

        new ParseJSON(mContext, ApiUrl.URL_GET_USER_PROFILE, key, value, UserDetailPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object response) {
                if (isSuccess) {
                    UserDetailPojo pojo = (UserDetailPojo) response;
                    UserDetailPojoItem userDetailPojoItem = pojo.getUserDetailPojoItem();
                    // The fresh profile is saved to preferences before the editor opens. finish
                    // removes this screen from the back stack.
                    PrefsUtil.with(mContext).setProfileModel(userDetailPojoItem);
                    startActivity(new Intent(mContext, EditProfileActivity.class).putExtra("isFromLogin", true));
                    finish();
                } else {
                    Toast.makeText(mContext, response.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void openDatePicker() {
        // This clears the "mandatory field" error left by a previous validation.
        edtBdate.setError(null);
        DatePickerDialog dialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Calendar months are zero-based, so month 2 with day 5 is formatted as "-03-05"
                // in yyyy-MM-dd.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Calendar mCal = Calendar.getInstance();
                mCal.set(year, month, dayOfMonth);
                edtBdate.setText(sdf.format(mCal.getTime()));

                // The picked date is kept so the next opening of the picker starts on it.
                tmp_year = year;
                tmp_month = month;
                tmp_day = dayOfMonth;
            }
        }, tmp_year, tmp_month, tmp_day);

        dialog.setTitle("Select Date");
        // The dialog cannot be dismissed by the back key or an outside tap.
        dialog.setCancelable(false);
        Calendar calendar = Calendar.getInstance();
        // The latest selectable date is this moment minus 18 years, plus 1000 ms.
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 18);
        dialog.getDatePicker().setMaxDate(calendar.getTimeInMillis() + 1000);
        dialog.show();
    }


    /**
     * Marks each failing text field with an error and toasts for a missing selection. It returns
     * true only when every required field passes.
     */
    public boolean isValidate() {

        String fnamePartner = edtFnamePartner.getText().toString().trim();
        String lnamePartner = edtLnamePartner.getText().toString().trim();

        if (edtBdate.getText().toString().trim().equals("")) {
            edtBdate.setError("mandatory field");
            isBdateValid = false;
        } else {
            isBdateValid = true;
        }

        // Partner names are checked only in couple mode. Otherwise their flags keep old values,
        // which the non-couple return ignores.
        if (isCouple) {
            if (fnamePartner.equals("")) {
                edtFnamePartner.setError("mandatory field");
                isFnamePartnerValid = false;
            } else {
                isFnamePartnerValid = true;
            }

            if (lnamePartner.equals("")) {
                edtLnamePartner.setError("mandatory field");
                isLnamePartnerValid = false;
            } else {
                isLnamePartnerValid = true;
            }
        }

        if (adapterForGender.getSelectedGender() != null) {
            isGenderValid = true;
        } else {
            isGenderValid = false;
            Toast.makeText(mContext, "Please choose gender", Toast.LENGTH_SHORT).show();
        }

        // The category is checked only when a gender is chosen, and here-to only when the category
        // flag is true. A skipped check keeps its earlier value, but the result stays false
        // because an earlier flag failed.
        if (isGenderValid) {
            if (adapterForGenderCat.getSelectedGenderCategory() != null) {
                isGenderCatValid = true;
            } else {
                isGenderCatValid = false;
                Toast.makeText(mContext, "Please choose gender category", Toast.LENGTH_SHORT).show();
            }
        }

        if (isGenderCatValid) {
            if (adapterForHereTo.getSelectedGender() != null) {
                isHereToValid = true;

            } else {
                isHereToValid = false;
                Toast.makeText(mContext, "Please choose here to", Toast.LENGTH_SHORT).show();
            }
        }

        // Couple mode adds both partner-name flags to the four common checks.
        if (isCouple) {
            return isFnamePartnerValid && isLnamePartnerValid && isBdateValid && isGenderValid && isHereToValid && isGenderCatValid;
        } else {
            return isBdateValid && isGenderValid && isGenderCatValid && isHereToValid;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
