/*
 * A bottom sheet that collects an employee name (and, for ambiguous names, a phone), a weekend
 * rest/work choice and twelve time slots, then sends them to the server. The inner CheckInput
 * class validates the form. On a valid confirm, the slots and weekend choice are saved to the
 * "remotework" preferences, so the next opening is prefilled by showDefaultSchedule, and the form
 * is posted through the blocking addEmployee. The name field suggests unassigned employees from
 * the server through setAutocomplete, with repeated names split by phone. A successful add posts a
 * "refresh" MessageEvent on the default EventBus.
 */
package com.evlevel.remotework;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.snackbar.Snackbar;
import com.evlevel.remotework.databinding.DialogfragmentAddemployeeBinding;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Every method reaches its views through binding, which onCreateView sets, so none of them may run
 * before the view exists.
 */
public class dialogfragment_addemployee extends BottomSheetDialogFragment {
    private DialogfragmentAddemployeeBinding binding;
    private View myView;
    FragmentManager fragmentManager;
    /**
     * Texts of the twelve slots as read by the last confirm click; addEmployee sends these fields,
     * so a click handler must fill them before calling it.
     */
    String s01st, s02nd,s03rd, s04th, s05th, s06th, s07th, s08th, s09th, s10th, s11th, s12th;
    /**
     * Each is "rest" while its checkbox is checked and "work" otherwise; both are sent to the
     * server and saved to preferences.
     */
    String saturday="rest", sunday="rest";
    /**
     * Preferences file "remotework", opened in onViewCreated; it holds the last saved schedule and
     * weekend choice.
     */
    SharedPreferences sharedPreferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the dialog adds the returned root to its own window.
        binding = DialogfragmentAddemployeeBinding.inflate(inflater, container, false);
        View view = binding.getRoot();

        return view;
    }

    @Override
    public void onViewCreated(final View myView, Bundle savedInstanceState) {
        // The host context must be an AppCompatActivity, or this cast throws.
        AppCompatActivity activity = (AppCompatActivity)getContext();
        // Must be set before showDefaultSchedule runs below, since that method reads from it.
        sharedPreferences = activity.getSharedPreferences("remotework", Context.MODE_PRIVATE);

        // Registered before showDefaultSchedule, so a restored checkbox state also updates the
        // saturday field through this listener.
        binding.checkboxSaturdayRest.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked){
                    saturday="rest";
                }else{
                    saturday="work";
                }
            }
        });

        binding.checkboxSundayRest.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked){
                    sunday="rest";
                }else{
                    sunday="work";
                }
            }
        });

        this.myView = myView;

        fragmentManager = activity.getSupportFragmentManager();
        // Restores the saved schedule first, then setAutocomplete fetches the name list and waits
        // for the server's answer before the buttons are wired.
        showDefaultSchedule();
        try {
            setAutocomplete();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }


        binding.textViewCancelAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // "Continue" validates, saves and sends; it then keeps the schedule and clears the name,
        // so the next employee reuses the same times.
        binding.textViewConfirmAndContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new CheckInput on every click; all four checks must run before getResult,
                // because each flag starts false and only its own check sets it.
                CheckInput check_input = new CheckInput();

                check_input.checkName();
                check_input.checkTimeInput();
                check_input.checkSpace();
                try {
                    // If parsing throws, isScheduleCorrect keeps its initial false, so getResult
                    // rejects the input.
                    check_input.checkSchedule();
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                if(check_input.getResult()) {
                    try {
                        s01st = binding.editText01st.getText().toString();
                        s02nd = binding.editText02nd.getText().toString();
                        s03rd = binding.editText03rd.getText().toString();
                        s04th = binding.editText04th.getText().toString();
                        s05th = binding.editText05th.getText().toString();
                        s06th = binding.editText06th.getText().toString();
                        s07th = binding.editText07th.getText().toString();
                        s08th = binding.editText08th.getText().toString();
                        s09th = binding.editText09th.getText().toString();
                        s10th = binding.editText10th.getText().toString();
                        s11th = binding.editText11th.getText().toString();
                        s12th = binding.editText12th.getText().toString();

                        // Saved before sending, so the schedule is prefilled next time even when
                        // the server refuses the employee.
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("01st", s01st);
                        editor.putString("02nd", s02nd);
                        editor.putString("03rd", s03rd);
                        editor.putString("04th", s04th);
                        editor.putString("05th", s05th);
                        editor.putString("06th", s06th);
                        editor.putString("07th", s07th);
                        editor.putString("08th", s08th);
                        editor.putString("09th", s09th);
                        editor.putString("10th", s10th);
                        editor.putString("11th", s11th);
                        editor.putString("12th", s12th);
                        editor.putString("saturday", saturday);
                        editor.putString("sunday", sunday);
                        editor.apply();

                        // addEmployee returns "" rather than null when the request fails, so trim
                        // is safe here; only the exact reply "okay" counts as success.
                        String result = addEmployee().trim();
                        if (result.equals("okay")) {
                            Util.snackbarTop(binding.coordinator, "员工添加成功，请添加下一个", Snackbar.LENGTH_LONG);

                            // Subscribers to the default EventBus get a "refresh" message after
                            // each successful add.
                            EventBus.getDefault().post(new MessageEvent("refresh"));

                        } else {
                            Util.snackbarTop(binding.coordinator, "员工添加失败，请检查员工姓名是否有误，并确认这名员工已经注册", Snackbar.LENGTH_LONG);
                        }
                        // Reloads the suggestions from the server after every attempt, whether it
                        // succeeded or not.
                        setAutocomplete();
                        binding.editTextEmployeePhone.setText("");

                        // Clearing the name fires the name watcher, which also hides the phone
                        // row; the twelve slots are left as they are.
                        binding.editTextEmployeeName.setText("");

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }else{

                    // The name message is shown on its own. Among time format, slot order and
                    // blank gaps, only the first failure in that order is reported. Example: valid
                    // times with a wrong order and a gap give only the order message.
                    if(!check_input.isNameCorrect){
                        Util.snackbarTop(binding.coordinator,"请输入员工姓名",Snackbar.LENGTH_LONG);
                    }
                    if(!check_input.isTimeCorrect){
                        Util.snackbarTop(binding.coordinator,"时间格式有误，请检查，正确格式是14:00",Snackbar.LENGTH_LONG);
                    }
                    else if(!check_input.isScheduleCorrect){
                        Util.snackbarTop(binding.coordinator,"时间表时间顺序有误，请检查",Snackbar.LENGTH_LONG);
                    }
                    else if(!check_input.isSpaceCorrect){
                        Util.snackbarTop(binding.coordinator,"时间表中间不能有空行，请检查",Snackbar.LENGTH_LONG);
                    }
                }

            }
        });

        // "Finish" runs the same validation and save as "Continue", but closes the dialog after a
        // success instead of preparing for another employee.
        binding.textViewConfirmAndFinish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckInput check_input = new CheckInput();

                    check_input.checkName();
                    check_input.checkTimeInput();
                    check_input.checkSpace();
                    try {
                        check_input.checkSchedule();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    if(check_input.getResult()){
                    try {
                        s01st = binding.editText01st.getText().toString();
                        s02nd = binding.editText02nd.getText().toString();
                        s03rd = binding.editText03rd.getText().toString();
                        s04th = binding.editText04th.getText().toString();
                        s05th = binding.editText05th.getText().toString();
                        s06th = binding.editText06th.getText().toString();
                        s07th = binding.editText07th.getText().toString();
                        s08th = binding.editText08th.getText().toString();
                        s09th = binding.editText09th.getText().toString();
                        s10th = binding.editText10th.getText().toString();
                        s11th = binding.editText11th.getText().toString();
                        s12th = binding.editText12th.getText().toString();

                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("01st", s01st);
                        editor.putString("02nd", s02nd);
                        editor.putString("03rd", s03rd);
                        editor.putString("04th", s04th);
                        editor.putString("05th", s05th);
                        editor.putString("06th", s06th);
                        editor.putString("07th", s07th);
                        editor.putString("08th", s08th);
                        editor.putString("09th", s09th);
                        editor.putString("10th", s10th);
                        editor.putString("11th", s11th);
                        editor.putString("12th", s12th);
                        editor.putString("saturday", saturday);
                        editor.putString("sunday", sunday);
                        editor.apply();

                        String result = addEmployee().trim();
                        // Unlike "Continue", this path neither clears the fields nor reloads the
                        // suggestions, since the dialog is about to close.
                        if (result.equals("okay")) {
                            EventBus.getDefault().post(new MessageEvent("refresh"));
                            Util.snackbarTop(binding.coordinator, "员工添加成功", Snackbar.LENGTH_SHORT).addCallback(new Snackbar.Callback() {
                                @Override
                                public void onShown(Snackbar snackbar) {

                                }

                                @Override
                                public void onDismissed(Snackbar snackbar, int event) {

                                    // close the dialog once the success message has timed out
                                    if(event==Snackbar.Callback.DISMISS_EVENT_TIMEOUT){
                                        dismiss();
                                    }

                                }
                            });

                        } else {

                            // On failure the dialog stays open with all input kept, so the user
                            // can correct the name and retry.
                            Util.snackbarTop(binding.coordinator, "员工添加失败，请检查员工姓名是否有误，并确认这名员工已经注册", Snackbar.LENGTH_LONG);

                        }


                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }else{

                    if(!check_input.isNameCorrect){
                        Util.snackbarTop(binding.coordinator,"请输入员工姓名",Snackbar.LENGTH_LONG);
                    }
                    if(!check_input.isTimeCorrect){
                        Util.snackbarTop(binding.coordinator,"时间格式有误，请检查，正确格式是14:00",Snackbar.LENGTH_LONG);
                    }
                    else if(!check_input.isScheduleCorrect){
                        Util.snackbarTop(binding.coordinator,"时间表时间顺序有误，请检查",Snackbar.LENGTH_LONG);
                    }
                    else if(!check_input.isSpaceCorrect){
                        Util.snackbarTop(binding.coordinator,"时间表中间不能有空行，请检查",Snackbar.LENGTH_LONG);
                    }
                }
            }
        });

        // Only a blank name hides and clears the phone; changing to another non-empty name keeps
        // whatever phone is shown.
        binding.editTextEmployeeName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if(binding.editTextEmployeeName.getText().toString().trim().equals("")){
                        binding.tableRowEmployeePhone.setVisibility(View.GONE);
                        binding.editTextEmployeePhone.setText("");
                    }
                }
            });

    }

    /**
     * Each check sets one flag and returns it; getResult then combines the four flags, so the
     * checks must run first.
     */
    class CheckInput {

        public boolean isNameCorrect=false;
        public boolean isInputCorrect=false;
        public boolean isScheduleCorrect=false;
        public boolean isTimeCorrect=false;
        public boolean isSpaceCorrect=false;

        /**
         * A name made only of whitespace counts as missing.
         */
        public boolean checkName(){
            if(binding.editTextEmployeeName.getText().toString().trim().equals("")){
                isNameCorrect=false;
            }else{
                isNameCorrect=true;
            }
            return isNameCorrect;
        }

        /**
         * Each of the twelve slots must pass Util.isTime; the && chain stops at the first slot
         * that fails.
         */
        public boolean checkTimeInput(){
            if(Util.isTime(binding.editText01st.getText().toString())
                &&Util.isTime(binding.editText02nd.getText().toString())
                &&Util.isTime(binding.editText03rd.getText().toString())
                &&Util.isTime(binding.editText04th.getText().toString())
                &&Util.isTime(binding.editText05th.getText().toString())
                &&Util.isTime(binding.editText06th.getText().toString())
                &&Util.isTime(binding.editText07th.getText().toString())
                &&Util.isTime(binding.editText08th.getText().toString())
                &&Util.isTime(binding.editText09th.getText().toString())
                &&Util.isTime(binding.editText10th.getText().toString())
                &&Util.isTime(binding.editText11th.getText().toString())
                &&Util.isTime(binding.editText12th.getText().toString())
            ){
                isTimeCorrect=true;
            }else{
                isTimeCorrect=false;
            }

            return isTimeCorrect;
        }

        // an empty time slot must not be followed by a filled one
        public boolean checkSpace(){
            ArrayList<String> times=new ArrayList<>();
            times.add(binding.editText01st.getText().toString());
            times.add(binding.editText02nd.getText().toString());
            times.add(binding.editText03rd.getText().toString());
            times.add(binding.editText04th.getText().toString());
            times.add(binding.editText05th.getText().toString());
            times.add(binding.editText06th.getText().toString());
            times.add(binding.editText07th.getText().toString());
            times.add(binding.editText08th.getText().toString());
            times.add(binding.editText09th.getText().toString());
            times.add(binding.editText10th.getText().toString());
            times.add(binding.editText11th.getText().toString());
            times.add(binding.editText12th.getText().toString());

            // Starts true and is only ever cleared, so one blank followed by a filled slot
            // anywhere fails the whole schedule.
            isSpaceCorrect=true;
            for(int i=0;i<times.size();i++){
                // Keeps i+1 inside the list; the last slot has no successor to compare.
                if(i<times.size()-1){
                    // Example: "08:00", "", "09:00" fails at i=1, while "08:00", "09:00" followed
                    // by ten blanks passes, because a blank is only followed by blanks.
                    if(times.get(i).trim().equals("")&&!times.get(i+1).trim().equals("")){
                        isSpaceCorrect=false;
                    }
                }
            }

            return isSpaceCorrect;
        }

        /**
         * Each neighbouring pair, first to twelfth, must give Util.calculateTimeDifference >= 0,
         * so equal neighbours pass; evaluation stops at the first failing pair.
         */
        public boolean checkSchedule() throws ParseException {
            if(Util.calculateTimeDifference(binding.editText01st.getText().toString(),binding.editText02nd.getText().toString())>=0
                    && Util.calculateTimeDifference(binding.editText02nd.getText().toString(),binding.editText03rd.getText().toString())>=0
                    && Util.calculateTimeDifference(binding.editText03rd.getText().toString(),binding.editText04th.getText().toString())>=0
                    && Util.calculateTimeDifference(binding.editText04th.getText().toString(),binding.editText05th.getText().toString())>=0
                    && Util.calculateTimeDifference(binding.editText05th.getText().toString(),binding.editText06th.getText().toString())>=0
                    && Util.calculateTimeDifference(binding.editText06th.getText().toString(),binding.editText07th.getText().toString())>=0
                    && Util.calculateTimeDifference(binding.editText07th.getText().toString(),binding.editText08th.getText().toString())>=0
                    && Util.calculateTimeDifference(binding.editText08th.getText().toString(),binding.editText09th.getText().toString())>=0
                    && Util.calculateTimeDifference(binding.editText09th.getText().toString(),binding.editText10th.getText().toString())>=0
                    && Util.calculateTimeDifference(binding.editText10th.getText().toString(),binding.editText11th.getText().toString())>=0
                    && Util.calculateTimeDifference(binding.editText11th.getText().toString(),binding.editText12th.getText().toString())>=0) {
                isScheduleCorrect=true;
            }else{
                isScheduleCorrect=false;
            }

            return isScheduleCorrect;
        }

        /**
         * True only when all four flags are set; the outcome is also stored in isInputCorrect.
         */
        public boolean getResult(){
            boolean result=false;
            if(isNameCorrect && isTimeCorrect && isScheduleCorrect && isSpaceCorrect){
                result=true;
            }
            this.isInputCorrect=result;
            return result;
        }
    }

    /**
     * Weekend values other than "rest" or "work", including a missing key (read as ""), leave the
     * checkbox as the layout set it.
     */
    public void showDefaultSchedule(){
        String saturday_rest=sharedPreferences.getString("saturday","");
        String sunday_rest=sharedPreferences.getString("sunday","");
        if(!saturday_rest.equals("")) {
            if(saturday_rest.equals("rest")){
                binding.checkboxSaturdayRest.setChecked(true);
            }else if(saturday_rest.equals("work")){
                binding.checkboxSaturdayRest.setChecked(false);
            }
        }

        if(!sunday_rest.equals("")) {
            if(sunday_rest.equals("rest")){
                binding.checkboxSundayRest.setChecked(true);
            }else if(sunday_rest.equals("work")){
                binding.checkboxSundayRest.setChecked(false);
            }
        }

        String time01st=sharedPreferences.getString("01st","");
        // Slots are restored only when a non-empty first slot was saved; the weekend boxes above
        // are restored either way.
        if(time01st.equals("")||time01st==null){
            return;
        }
        String time02nd=sharedPreferences.getString("02nd","");
        String time03rd=sharedPreferences.getString("03rd","");
        String time04th=sharedPreferences.getString("04th","");
        String time05th=sharedPreferences.getString("05th","");
        String time06th=sharedPreferences.getString("06th","");
        String time07th=sharedPreferences.getString("07th","");
        String time08th=sharedPreferences.getString("08th","");
        String time09th=sharedPreferences.getString("09th","");
        String time10th=sharedPreferences.getString("10th","");
        String time11th=sharedPreferences.getString("11th","");
        String time12th=sharedPreferences.getString("12th","");

        binding.editText01st.setText(time01st);
        binding.editText02nd.setText(time02nd);
        binding.editText03rd.setText(time03rd);
        binding.editText04th.setText(time04th);
        binding.editText05th.setText(time05th);
        binding.editText06th.setText(time06th);
        binding.editText07th.setText(time07th);
        binding.editText08th.setText(time08th);
        binding.editText09th.setText(time09th);
        binding.editText10th.setText(time10th);
        binding.editText11th.setText(time11th);
        binding.editText12th.setText(time12th);
    }

    // blocks the caller until the server has answered or the request has failed (then "")
    public String addEmployee() throws InterruptedException {
        // A one-element array lets the network callback hand its result to the thread waiting on
        // the latch; countDown and await make the write visible to that thread.
        final String[] addEmployeeStr = new String[1];
        OkHttpClient client = new OkHttpClient();
        FormBody.Builder formBuilder = new FormBody.Builder();
        // Globals.phone identifies the employer; the name and phone are trimmed, and the phone is
        // "" unless a repeated name was picked.
        formBuilder.add("employerPhone", Globals.phone);
        formBuilder.add("employeeName", binding.editTextEmployeeName.getText().toString().trim());
        formBuilder.add("employeePhone", binding.editTextEmployeePhone.getText().toString().trim());
        formBuilder.add("saturday",saturday);
        formBuilder.add("sunday",sunday);
        formBuilder.add("01st", s01st);
        formBuilder.add("02nd", s02nd);
        formBuilder.add("03rd", s03rd);
        formBuilder.add("04th", s04th);
        formBuilder.add("05th", s05th);
        formBuilder.add("06th", s06th);
        formBuilder.add("07th", s07th);
        formBuilder.add("08th", s08th);
        formBuilder.add("09th", s09th);
        formBuilder.add("10th", s10th);
        formBuilder.add("11th", s11th);
        formBuilder.add("12th", s12th);
        FormBody body = formBuilder.build();
        Request request = new Request.Builder()
                .url("http://203.0.113.1:9000/remotework/addEmployee")
                .post(body)
                .build();
        Call call = client.newCall(request);
        // Count of one: exactly one of the two callbacks counts it down, which releases await
        // below.
        CountDownLatch countDownLatch = new CountDownLatch(1);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                countDownLatch.countDown();
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    addEmployeeStr[0] = response.body().string().trim();
                    Log.e("addemployee onResponse", addEmployeeStr[0]);
                } finally {
                    // In finally, so the waiting thread is released even when reading the body
                    // throws.
                    countDownLatch.countDown();
                }
            }
        });
        countDownLatch.await();
        // After onFailure nothing was stored, so the method returns "" instead of null.
        return addEmployeeStr[0] == null ? "" : addEmployeeStr[0];
    }

    // blocks the caller until the server has answered or the request has failed (then null)
    public String getUnassignedEmployeeList() throws InterruptedException {
        final String[] unassignedEmployeeListStr = new String[1];
        OkHttpClient client = new OkHttpClient();
        FormBody.Builder formBuilder = new FormBody.Builder();

        // The form is empty; the request carries no parameters.
        FormBody body = formBuilder.build();
        Request request = new Request.Builder()
                .url("http://203.0.113.1:9000/remotework/getUnassignedEmployeeList")
                .post(body)
                .build();
        Call call = client.newCall(request);

        CountDownLatch countDownLatch = new CountDownLatch(1);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                countDownLatch.countDown();
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    unassignedEmployeeListStr[0] = response.body().string();
                    Log.e("unassigned onResponse", unassignedEmployeeListStr[0]);
                } finally {
                    countDownLatch.countDown();
                }
            }
        });
        countDownLatch.await();
        // Null after a failed request, otherwise the raw body without trimming; setAutocomplete
        // handles both.
        return unassignedEmployeeListStr[0];
    }

    // entries come as "phone:name"; names that occur more than once are shown with their phone
    public void setAutocomplete() throws InterruptedException {
        String employees=getUnassignedEmployeeList();
        // On failure or a "no employee" reply, the previous adapter and click listener stay in
        // place.
        if(employees==null || employees.trim().equals("no employee")){
            return;
        }
        // Entries are split on commas; each one must contain a ':' or the split below has no index
        // 1.
        List<String> employeeList= Arrays.asList(employees.split(","));
        List<String> arrangedEmployeeList=new ArrayList<>();
        String duplicateName="";
        List<String> duplicateNames=new ArrayList<>();
        // A single entry needs no duplicate check and is shown by name alone.
        if(employeeList.size()==1){
            arrangedEmployeeList.add(employeeList.get(0).split(":")[1].trim());
        }else {
            // For each name, every entry with that name is added: the entry itself plain, the
            // others with their phone. Example with "111:Ann,222:Bob,333:Ann": i=0 adds "Ann" and
            // "Ann (333)", i=1 adds "Bob", i=2 adds "Ann (111)" and "Ann".
            for(int i=0;i<employeeList.size();i++){
                String name=employeeList.get(i).split(":")[1].trim();
                for(int j=0;j<employeeList.size();j++){
                    Log.e("j=",String.valueOf(j));
                    String[] item=employeeList.get(j).split(":");
                    Log.e("name",name);
                    if(item[1].trim().equals(name)){
                       Log.e("item[1].equals(name)","entered");
                        if(i!=j){
                            Log.e("i!=j","entered");
                            duplicateName=item[1];
                            duplicateNames.add(item[1].trim());
                            arrangedEmployeeList.add(item[1].trim()+" ("+item[0]+")");
                        }else{
                            arrangedEmployeeList.add(item[1].trim());
                        }
                    }
                }
                if(!duplicateName.equals("")){
                    // remove returns true while it still finds a plain copy, so the loop strips
                    // all plain copies. In the example, the list ends as "Ann (333)", "Bob", "Ann
                    // (111)". duplicateName carries over to later i, so it is stripped again after
                    // each of them.
                    while(arrangedEmployeeList.remove(duplicateName)){

                    }
                }
            }
        }

        for(int i=0;i<arrangedEmployeeList.size();i++){
            Log.e("arrangedlist",arrangedEmployeeList.get(i));
        }
        // Rows use the dropdownitem layout, with the text placed in its text1 view.
        ArrayAdapter arrayAdapter = new ArrayAdapter(getContext(), R.layout.dropdownitem, R.id.text1, arrangedEmployeeList);
        binding.editTextEmployeeName.setAdapter(arrayAdapter);
        Log.e("finalDuplicateName",duplicateName);
        Log.e("duplicateName",duplicateName);
        binding.editTextEmployeeName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("onItemClick","called");
                Util.hideKeyboardInAndroidFragment(getView());
                String selectedText = (String)parent.getItemAtPosition(position);
                // The name is the text before the last " (", or "" for a plain entry, which never
                // matches duplicateNames.
                String selectedName = selectedText.contains(" (") ? selectedText.substring(0, selectedText.lastIndexOf(" (")) : "";
                if(duplicateNames.contains(selectedName)){
                    Log.e("finalDulicateName","contained");
                    // Setting a non-empty name fires the watcher without hiding the phone row.
                    binding.editTextEmployeeName.setText(selectedName);
                    binding.tableRowEmployeePhone.setVisibility(View.VISIBLE);
                    // Example: "Ann (333)" gives the substring " (333)", which after removing
                    // brackets and trimming is "333".
                    String phone=selectedText.substring(selectedText.lastIndexOf(" (")).replace("(","").replace(")","").trim();
                    binding.editTextEmployeePhone.setText(phone);
                }else{
                    binding.tableRowEmployeePhone.setVisibility(View.GONE);
                    binding.editTextEmployeePhone.setText("");
                }
            }
        });

    }
}
