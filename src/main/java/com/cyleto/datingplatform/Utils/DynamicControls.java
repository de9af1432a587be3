/*
 * Builds form fields at runtime from DynamicFieldPojoItem descriptions and appends each one to the
 * parent LinearLayout given to the constructor. Each field becomes a vertical container holding a
 * label and an input. The input is a single-line EditText, a dialog-mode Spinner, or a TextView
 * that opens a multi-select dialog. Each input is tagged with the field's name, so code holding
 * the parent can find it later with findViewWithTag. The inner DialogUtil builds the option list
 * once, ticking the defaults, and writes the joined choice back into that TextView when Done is
 * tapped.
 */
package com.cyleto.datingplatform.Utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.cyleto.datingplatform.Adapters.SpinnerMultiSelectionAdapter;
import com.cyleto.datingplatform.Adapters.SpinnerSingleSelectionAdapter;
import com.cyleto.datingplatform.Pojos.DynamicFieldPojoItem;
import com.cyleto.datingplatform.Pojos.MultiOptionPojo;
import com.cyleto.datingplatform.R;

import java.util.ArrayList;
import java.util.List;

public class DynamicControls {

    /**
     * Used for every view, adapter and dialog this class creates.
     */
    private Context mContext;
    /**
     * Receives one new container per create call, in call order, so the order of calls sets the
     * order of fields on screen.
     */
    private LinearLayout parentLayout;

    /**
     * The parent must already exist; nothing here is added until a create method is called.
     */
    public DynamicControls(Context context, LinearLayout parentLayout) {
        this.mContext = context;
        this.parentLayout = parentLayout;
    }

    /*EditText*/
    public void createEditText(DynamicFieldPojoItem fieldPojoItem) {

        EditText editText = new EditText(mContext);
        // The name tag is how the form's values are collected later, so names must be unique
        // within the parent, or findViewWithTag returns only the first match.
        editText.setTag(fieldPojoItem.getName());
        editText.setSingleLine(true);
        // Needs at least one default value; an empty list throws IndexOutOfBoundsException here.
        editText.setText(fieldPojoItem.getDefaultValue().get(0));

        LinearLayout layoutContainer = new LinearLayout(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // setMargins takes raw pixels, so the 16 px gap above each field looks smaller on dense
        // screens.
        layoutParams.setMargins(0, 16, 0, 0);
        layoutContainer.setOrientation(LinearLayout.VERTICAL);
        layoutContainer.setLayoutParams(layoutParams);

        TextView fieldLabel = new TextView(mContext);
        fieldLabel.setText(fieldPojoItem.getLabel());
        // The label size is in scaled pixels, so it follows the user's font-size setting.
        fieldLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

        layoutContainer.addView(fieldLabel);
        layoutContainer.addView(editText);
        parentLayout.addView(layoutContainer);
    }

    /*Spinner with Single Selection*/
    public void createSpinnerWithSingleSelection(DynamicFieldPojoItem fieldPojoItem) {

        // MODE_DIALOG shows the choices in a popup dialog rather than a dropdown.
        Spinner spinner = new Spinner(mContext, Spinner.MODE_DIALOG);
        spinner.setTag(fieldPojoItem.getName());
        spinner.setAdapter(new SpinnerSingleSelectionAdapter(fieldPojoItem.getFieldOptions()));
        // Like the EditText, this needs a non-empty default list.
        String defaultValue = fieldPojoItem.getDefaultValue().get(0);
        //for selecting default selection
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {

            // The match is exact and case-sensitive, and the first match wins. When nothing
            // matches, the spinner keeps its initial position, which is the first item.
            if (defaultValue.equals(fieldPojoItem.getFieldOptions().get(i))) {
                spinner.setSelection(i);
                break;
            }
        }

        LinearLayout layoutContainer = new LinearLayout(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 16, 0, 0);
        layoutContainer.setOrientation(LinearLayout.VERTICAL);
        layoutContainer.setLayoutParams(layoutParams);

        TextView fieldLabel = new TextView(mContext);
        fieldLabel.setText(fieldPojoItem.getLabel());
        fieldLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

        layoutContainer.addView(fieldLabel);
        layoutContainer.addView(spinner);
        parentLayout.addView(layoutContainer);
    }

    /*Spinner with Multiple Selection*/
    public void createSpinnerWithMultiSelection(DynamicFieldPojoItem fieldPojoItem) {
        //Value
        int size = fieldPojoItem.getDefaultValue().size();
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < size; i++) {

            if (i == (size - 1)) {
                stringBuilder.append(fieldPojoItem.getDefaultValue().get(i));
            } else {
                stringBuilder.append(fieldPojoItem.getDefaultValue().get(i));
                stringBuilder.append(", ");
            }
        }

        String defaultValue = stringBuilder.toString();

        // option container for spinner
        LinearLayout layoutContainer = new LinearLayout(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 16, 0, 0);
        layoutContainer.setOrientation(LinearLayout.VERTICAL);
        layoutContainer.setLayoutParams(layoutParams);

        //spinner label
        TextView fieldLabel = new TextView(mContext);
        fieldLabel.setText(fieldPojoItem.getLabel());
        fieldLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        layoutContainer.addView(fieldLabel);

        //text view acting as the spinner for selection
        final TextView txtValue = new TextView(mContext);
        // Here the tag sits on the TextView, so collecting code reads this field's value from its
        // text, not from a Spinner.
        txtValue.setTag(fieldPojoItem.getName());
        // Padding is in raw pixels, and the black text is set explicitly rather than taken from
        // the theme.
        txtValue.setPadding(16, 10, 16, 10);
        txtValue.setTextColor(Color.BLACK);
        txtValue.setText(defaultValue);
        txtValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        layoutContainer.addView(txtValue);
        parentLayout.addView(layoutContainer);

        /*Dialog for Options*/
        final DialogUtil dialogUtil = new DialogUtil(R.layout.dialog_spinner_multiselection, fieldPojoItem, txtValue);
        txtValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialogUtil.show();
            }
        });
    }

    /*Dialog for select multiple options*/
    private class DialogUtil {

        private TextView txtDone;
        private RecyclerView rvOption;
        private Dialog dialog;

        /**
         * Called once per multi-select field. The layout must contain views with ids rvOption and
         * txtDone, or the lookups return null and the following calls throw.
         */
        public DialogUtil(int mResLayout, DynamicFieldPojoItem fieldPojoItem, TextView txtValue) {
            dialog = new Dialog(mContext);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(mResLayout);

            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            // Copying the current window attributes first keeps the dialog's other settings; only
            // width and height are then overridden, so the dialog fills the screen width.
            params.copyFrom(dialog.getWindow().getAttributes());

            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;

            dialog.getWindow().setAttributes(params);
            rvOption = dialog.findViewById(R.id.rvOption);
            txtDone = dialog.findViewById(R.id.txtDone);

            // The list must have a layout manager, or the RecyclerView lays out no rows.
            rvOption.setLayoutManager(new LinearLayoutManager(mContext));

            /*SpinnerMultiSelectionAdapter for Multiple Selection*/
            String defaultValue = fieldPojoItem.getDefaultValue().isEmpty() ? "" : fieldPojoItem.getDefaultValue().get(0);
            List<MultiOptionPojo> optionPojos = new ArrayList<>();
            // A first default of "None selected", in any case, means nothing is pre-ticked.
            // Otherwise an option is ticked when it matches any default, ignoring case. For
            // example, options [A, B, C] with defaults [b] tick only B, and no defaults tick none.
            if (defaultValue.equalsIgnoreCase("None selected")) {

                for (String s : fieldPojoItem.getFieldOptions()) {
                    optionPojos.add(new MultiOptionPojo(s));
                }
            } else {

                for (String fieldOption : fieldPojoItem.getFieldOptions()) {

                    MultiOptionPojo tempMultiOption = null;
                    for (int i = 0; i < fieldPojoItem.getDefaultValue().size(); i++) {

                        String defaultOption = fieldPojoItem.getDefaultValue().get(i);
                        if (fieldOption.equalsIgnoreCase(defaultOption)) {
                            tempMultiOption = new MultiOptionPojo(fieldOption, true);
                            break;
                        }
                    }
                    if (tempMultiOption != null) {
                        optionPojos.add(tempMultiOption);
                    } else {
                        optionPojos.add(new MultiOptionPojo(fieldOption));
                    }
                }
            }

            final SpinnerMultiSelectionAdapter adapter = new SpinnerMultiSelectionAdapter(mContext, optionPojos);
            rvOption.setAdapter(adapter);

            // Tapping Done closes the dialog, then writes the adapter's joined selection into the
            // field label. When nothing is selected, both branches leave the label empty.
            txtDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                    String value = adapter.getSelectedOption();
                    if (!value.equals("")) {
                        txtValue.setText(value);
                    } else {
                        txtValue.setText("");
                    }
                }
            });
        }

        /**
         * The dialog has already been filled in the constructor, so showing it needs no more
         * setup.
         */
        public void show() {
            dialog.show();
        }

        /**
         * The null check lets this be called safely even if setup stopped before the dialog was
         * assigned.
         */
        public void dismiss() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}
