/*
 * A form for creating a new person. On every resume, PersonCreateListsRunnable loads the lists for
 * the spinners, and onLoaderSuccess then refreshes their adapters. The menu's add action runs
 * doAddPerson. It checks first name, last name and gender in that order and shows a dialog for the
 * first gap, storing the view in missingView; the dialog's OK scrolls there. A birthday is
 * suggested once before the form is sent. With a FamilyID argument, the address and home phone are
 * not sent. After a successful PersonNewRunnable, the back stack is popped to
 * AttendanceRecordFragment.
 */
package com.dalrinex.base.people;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalrinex.base.R;
import com.dalrinex.base.attend.AttendanceRecordFragment;
import com.dalrinex.base.attend.stores.AttendRollStore;
import com.dalrinex.base.core.Common;
import com.dalrinex.base.core.adapters.CountriesSpinnerAdapter;
import com.dalrinex.base.core.adapters.MaritalSpinnerAdapter;
import com.dalrinex.base.core.adapters.StatesSpinnerAdapter;
import com.dalrinex.base.core.adapters.TitlesSpinnerAdapter;
import com.dalrinex.base.core.fragment.base.BaseFragment;
import com.dalrinex.base.core.helpers.AnalyticsHelper;
import com.dalrinex.base.core.helpers.DateTimeHelper;
import com.dalrinex.base.core.helpers.SnackBarHelper;
import com.dalrinex.base.core.loaders.LoaderListener;
import com.dalrinex.base.core.loaders.LoaderRunnable;
import com.dalrinex.base.core.objects.post.PostAddPerson;
import com.dalrinex.base.core.stores.SystemStore;
import com.dalrinex.base.core.views.DialogBuilder;
import com.dalrinex.base.core.views.DialogTitle;
import com.dalrinex.base.people.runnables.PersonCreateListsRunnable;
import com.dalrinex.base.people.runnables.PersonNewRunnable;

import java.util.GregorianCalendar;

@SuppressWarnings({"ConstantConditions"})
public class PersonNewFragment extends BaseFragment implements LoaderListener,
        View.OnClickListener, DialogInterface.OnClickListener, DatePickerDialog.OnDateSetListener {

    private EditText etFirstName;
    private EditText etGoesBy;
    private EditText etLastName;
    private EditText etMobilePhone;
    private EditText etEMail;

    private EditText etAddress;
    private EditText etAddress2;
    private EditText etCity;
    private EditText etZip;
    private EditText etHomePhone;

    private Spinner spGender;
    private Spinner spMarital;
    private Spinner spCountries;
    private Spinner spStates;

    private LinearLayout llRoot;
    private ScrollView svAddPersonHolder;
    private TextView tvBirthday;

    private final MaritalSpinnerAdapter maritalAdapter = new MaritalSpinnerAdapter();
    // doAddPerson uses the state and country spinner positions as indexes into
    // SystemStore.stateList and SystemStore.countryList, so these adapters must list entries in
    // that same order.
    private final StatesSpinnerAdapter statesAdapter = new StatesSpinnerAdapter();
    private final CountriesSpinnerAdapter countriesAdapter = new CountriesSpinnerAdapter();
    private final TitlesSpinnerAdapter titlesAdapter = new TitlesSpinnerAdapter();

    // Starts at the current date, so the picker opens on today until a date is chosen. It is only
    // sent when birthdaySet is true.
    private final GregorianCalendar birthday = new GregorianCalendar();

    private int addToFamilyID = 0;
    private String familyHeadName = "";
    private boolean birthdaySet = false;
    // Set to false after the first validated pass, so the birthday suggestion appears at most once
    // per fragment instance.
    private boolean suggestFields = true;
    // The view to scroll to after a validation dialog; scrollToMissing sets it back to null.
    private View missingView;

    public PersonNewFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needed so onCreateOptionsMenu runs and adds the menu holding the add-person action.
        setHasOptionsMenu(true);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_person_add, container, false);

        llRoot = v.findViewById(R.id.llRoot);
        svAddPersonHolder = v.findViewById(R.id.svAddPersonHolder);

        etFirstName = v.findViewById(R.id.etFirstName);
        etGoesBy = v.findViewById(R.id.etGoesBy);
        etLastName = v.findViewById(R.id.etLastName);
        etMobilePhone = v.findViewById(R.id.etMobilePhone);
        etEMail = v.findViewById(R.id.etEMail);
        etHomePhone = v.findViewById(R.id.etHomePhone);
        etAddress = v.findViewById(R.id.etAddress);
        etAddress2 = v.findViewById(R.id.etAddress2);
        etCity = v.findViewById(R.id.etCity);
        etZip = v.findViewById(R.id.etZip);

        tvBirthday = v.findViewById(R.id.tvBirthday);
        tvBirthday.setOnClickListener(this);

        spGender = v.findViewById(R.id.sGender);
        spMarital = v.findViewById(R.id.sMarital);
        spStates = v.findViewById(R.id.sStates);
        spCountries = v.findViewById(R.id.sCountries);

        spMarital.setAdapter(maritalAdapter);
        spStates.setAdapter(statesAdapter);
        spCountries.setAdapter(countriesAdapter);

        Bundle extras = getArguments();
        if (extras != null){
            if (extras.containsKey("FamilyID")){
                addToFamilyID = extras.getInt("FamilyID");
            }
            if (extras.containsKey("FamilyName")){
                familyHeadName = extras.getString("FamilyName");
            }
        }
        // The family banner shows only when both a positive family ID and a non-empty family name
        // were passed.
        if (addToFamilyID > 0 && familyHeadName != null && familyHeadName.length() > 0) {
            final LinearLayout llAddToFamilyNameHolder = v.findViewById(R.id.llAddToFamilyNameHolder);
            final TextView tvAddToFamilyName = v.findViewById(R.id.tvAddToFamilyName);

            llAddToFamilyNameHolder.setVisibility(View.VISIBLE);
            tvAddToFamilyName.setText(getResources().getString(R.string.adding_to_family_of_format, familyHeadName));
        }

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.logScreenView("People: New Person");
        getBaseActivity().setTitleAndHome("New Person", true);
        // This runs on every resume, so the lists reload each time the fragment comes back to the
        // foreground. waitHide is called in both loader callbacks.
        waitShow("Fetching lists...");
        new PersonCreateListsRunnable().execute(this);
    }

    private void doAddPerson() {
        final PostAddPerson p = new PostAddPerson();
        p.familyID = addToFamilyID;
        p.firstName = etFirstName.getEditableText().toString();
        p.goesBy = etGoesBy.getEditableText().toString();
        p.lastName = etLastName.getEditableText().toString();
        p.cellPhone = etMobilePhone.getEditableText().toString();
        p.eMail = etEMail.getEditableText().toString();
        // With no selection, Spinner returns INVALID_ROW_ID (Long.MIN_VALUE), whose int cast is 0.
        // That case is caught by the gender check below, just like an item whose id is 0.
        p.genderID = (int) spGender.getSelectedItemId();
        p.maritalStatusID = (int) spMarital.getSelectedItemId();

        // Only the first missing required field is reported per tap; the user must tap add again
        // after fixing it.
        if (p.firstName.length() == 0) {
            missingView = etFirstName;
            final DialogBuilder dbUserInfo = new DialogBuilder(getActivity());
            dbUserInfo.setCustomTitle(new DialogTitle(getActivity(), "Missing: First Name"));
            dbUserInfo.setMessage("The first name cannot be left blank. Please enter a first name and try again.");
            dbUserInfo.setPositiveButton("OK", this);
            dbUserInfo.setCancelable(false);
            dbUserInfo.show();
        } else if (p.lastName.length() == 0) {
            missingView = etLastName;
            final DialogBuilder dbUserInfo = new DialogBuilder(getActivity());
            dbUserInfo.setCustomTitle(new DialogTitle(getActivity(), "Missing: Last Name"));
            dbUserInfo.setMessage("The last name cannot be left blank. Please enter a last name and try again.");
            dbUserInfo.setPositiveButton("OK", this);
            dbUserInfo.setCancelable(false);
            dbUserInfo.show();
        } else if (p.genderID == 0) {
            missingView = spGender;
            final DialogBuilder dbUserInfo = new DialogBuilder(getActivity());
            dbUserInfo.setCustomTitle(new DialogTitle(getActivity(), "Missing: Gender"));
            dbUserInfo.setMessage("Please select a gender to continue.");
            dbUserInfo.setPositiveButton("OK", this);
            dbUserInfo.setCancelable(false);
            dbUserInfo.show();
        } else {
            // Recommended fields are only suggested once per person
            if (suggestFields) {
                suggestFields = false;

                // On the first pass with no birthday, the prompt is shown and nothing is sent.
                // Because suggestFields is already false, the next tap goes straight to posting.
                // If a birthday was already set on the first pass, the suggestion is simply used
                // up.
                if (!birthdaySet) {
                    missingView = tvBirthday;
                    final DialogBuilder dbUserInfo = new DialogBuilder(getActivity());
                    dbUserInfo.setCustomTitle(new DialogTitle(getActivity(), "Recommended: Birthday"));
                    dbUserInfo.setMessage("The birthday field is recommended, but is not populated.\n\nYou will not be prompted again for this person.");
                    dbUserInfo.setPositiveButton("OK", this);
                    dbUserInfo.setCancelable(false);
                    dbUserInfo.show();
                    return;
                }
            }

            if (birthdaySet) {
                // If no date is picked, p.birthday keeps whatever default PostAddPerson gives it.
                p.birthday = birthday.getTime();
            }

            // A family ID of 0 means a new household, so address and home phone are sent. Adding
            // to an existing family sends none of them.
            if (addToFamilyID == 0){
                p.homePhone = etHomePhone.getEditableText().toString();
                p.address = etAddress.getEditableText().toString();
                p.address2 = etAddress2.getEditableText().toString();
                p.city = etCity.getEditableText().toString();
                p.state = SystemStore.stateList.get(spStates.getSelectedItemPosition()).code;
                p.zipcode = etZip.getEditableText().toString();
                p.country = SystemStore.countryList.get(spCountries.getSelectedItemPosition()).description;
            }

            // Attaches the meeting ID of the current attendance roll to the new person.
            p.visitMeeting = AttendRollStore.INSTANCE.getRollList().getMeetingID();
            waitShow("Adding new person...");
            new PersonNewRunnable(p).execute(this);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The OK button of each validation and recommendation dialog comes here. The picker's
        // Clear button has its own handler.
        scrollToMissing();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvBirthday) {
            // The picker opens on the last chosen date, or today. Clear resets birthdaySet and the
            // label but leaves the calendar as it is; that value is not sent while birthdaySet is
            // false.
            final DatePickerDialog d = new DatePickerDialog(getActivity(), this, birthday.get(GregorianCalendar.YEAR),
                    birthday.get(GregorianCalendar.MONTH), birthday.get(GregorianCalendar.DAY_OF_MONTH));
            d.setButton(DialogInterface.BUTTON_NEUTRAL, "Clear", (dialog, which) -> {
                birthdaySet = false;
                tvBirthday.setText("");
            });
            d.setCanceledOnTouchOutside(false);
            d.show();
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.new_person, menu);
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        // DatePicker and GregorianCalendar both count months from 0, so monthOfYear is stored
        // without change. The time of day from construction is kept.
        birthday.set(GregorianCalendar.YEAR, year);
        birthday.set(GregorianCalendar.MONTH, monthOfYear);
        birthday.set(GregorianCalendar.DAY_OF_MONTH, dayOfMonth);
        tvBirthday.setText(getResources().getString(R.string.birthday_date_format, DateTimeHelper.INSTANCE.getLongDate(birthday.getTime())));
        tvBirthday.setTextColor(Common.colorBlack);
        birthdaySet = true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_add_person) {
            doAddPerson();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void scrollToMissing() {
        if (missingView != null) {
            // Scrolls using the view's top within its parent. Only an EditText also gets focus.
            // Clearing missingView stops a later dialog from scrolling to the same old view.
            svAddPersonHolder.smoothScrollTo(0, missingView.getTop());
            if (missingView instanceof EditText) {
                missingView.requestFocus();
            }
            missingView = null;
        }
    }

    @Override
    public void onLoaderSuccess(LoaderRunnable runnable) {
        waitHide();
        // Both runnables report to this one listener, so instanceof tells which request finished.
        if (runnable instanceof PersonCreateListsRunnable) {
            maritalAdapter.notifyDataSetChanged();
            statesAdapter.notifyDataSetChanged();
            countriesAdapter.notifyDataSetChanged();
        }
        if (runnable instanceof PersonNewRunnable) {
            // Returns to the attendance record screen by popping the back stack to its simple
            // class name.
            getBaseActivity().popToFragment(AttendanceRecordFragment.class.getSimpleName());
        }
    }

    @Override
    public void onLoaderFailed(LoaderRunnable runnable) {
        waitHide();
        if (runnable instanceof PersonCreateListsRunnable) {
            // Failures only show a warning in llRoot; the form stays as it is so the user can try
            // again.
            SnackBarHelper.showWarning(llRoot, "List loading: FAILED!", false);
        }
        if (runnable instanceof PersonNewRunnable) {
            SnackBarHelper.showWarning(llRoot, "New Person: FAILED!", false);
        }
    }
}
