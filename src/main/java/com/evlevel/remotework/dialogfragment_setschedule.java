/*
 * Bottom-sheet dialog where an employer edits one employee's daily schedule of twelve time slots,
 * plus rest flags for Saturday and Sunday. On view creation it reads the employee's phone and name
 * from the arguments, wires the two weekend checkboxes to the saturday and sunday fields, and
 * refills the form from the shared preferences file named remotework. Pressing confirm runs the
 * CheckInput validations. It then copies the twelve fields into s01st to s12th, saves them and the
 * weekend flags to preferences, and calls setSchedule, which posts them to the server and waits
 * for the reply. A reply of okay posts a refresh event on EventBus and closes the sheet after a
 * success snackbar; any other outcome only shows a snackbar.
 */
package com.evlevel.remotework;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.snackbar.Snackbar;
import com.evlevel.remotework.databinding.DialogfragmentSetscheduleBinding;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class dialogfragment_setschedule extends BottomSheetDialogFragment {
    private DialogfragmentSetscheduleBinding binding;
    private View myView;
    String employeePhone, employeeName;
    /**
     * Slot values copied from the twelve edit texts when confirm is pressed; setSchedule reads
     * them, so they must be filled in before it runs.
     */
    String s01st, s02nd, s03rd, s04th, s05th, s06th, s07th, s08th, s09th, s10th, s11th, s12th;
    SharedPreferences sharedPreferences;
    FragmentManager fragmentManager;
    /**
     * Weekend states, held as the strings rest or work and changed only by the checkbox listeners.
     * Both stay rest if neither box ever changes state, and both are saved to preferences and sent
     * to the server.
     */
    String saturday = "rest";
    String sunday = "rest";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are optional; without them both fields stay null, and the title then shows the
        // text null for the name and phone.
        if (getArguments() != null){
            employeePhone = getArguments().getString("employeePhone");
            employeeName = getArguments().getString("employeeName");
        }
        binding = DialogfragmentSetscheduleBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The host context is cast to AppCompatActivity, so this sheet must be shown from one; it
        // supplies the preferences and the fragment manager.
        AppCompatActivity activity = (AppCompatActivity) getContext();
        sharedPreferences = activity.getSharedPreferences("remotework", Context.MODE_PRIVATE);


        binding.textTitle.setText("设置监控时间表\n (员工:" + employeeName + ", 手机号:" + employeePhone + ")");


        // The listeners are attached before showDefaultSchedule runs. Restoring a saved checkbox
        // state fires its listener when the state changes, so the saturday and sunday fields
        // follow the restored boxes.
        binding.checkboxSaturdayRest.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) saturday = "rest";
                else saturday="work";
            }
        });

        binding.checkboxSundayRest.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) sunday = "rest";
                else sunday = "work";
            }
        });

        myView = view;
        fragmentManager = activity.getSupportFragmentManager();

        showDefaultSchedule();

        binding.textViewCancelAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        binding.textViewConfirmAndFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // All three checks must run before getResult, which only ANDs the flags they set;
                // a skipped check leaves its flag false and the input is rejected.
                CheckInput checkInput = new CheckInput();
                checkInput.checkTimeInput();
                checkInput.checkSpace();
                // If checkSchedule throws ParseException, isScheduleCorrect keeps its false
                // default, so getResult fails and the order message is shown when the time format
                // passed.
                try {
                    checkInput.checkSchedule();
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                if (checkInput.getResult()) {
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

                        // Values are stored locally before the server call, so they persist and
                        // refill the form next time even when the upload fails.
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

                        // setSchedule blocks until the request finishes. Only a trimmed body of
                        // exactly okay counts as success; a network failure or any other reply
                        // gives the failure snackbar.
                        if (setSchedule().trim().equals("okay")) {

                            EventBus.getDefault().post(new MessageEvent("refresh"));

                            Util.snackbarTop(binding.coordinator, "时间表设置成功", Snackbar.LENGTH_SHORT)
                                    .addCallback(new Snackbar.Callback() {

                                        @Override
                                        public void onDismissed(Snackbar snackbar, int event) {
                                            // The sheet closes only on timeout, so the success
                                            // message shows for its full duration; a swipe or any
                                            // other dismissal of the snackbar leaves the sheet
                                            // open.
                                            if(event == DISMISS_EVENT_TIMEOUT) dismiss();
                                        }

                                        @Override
                                        public void onShown(Snackbar snackbar) {

                                        }
                                    });

                        } else {
                            Util.snackbarTop(binding.coordinator, "时间表设置失败", Snackbar.LENGTH_LONG);
                        }

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Messages follow a fixed priority: format first, then order, then a gap. Only
                    // one problem is shown even when several exist.
                    if (!checkInput.isTimeCorrect){  //时间格式有误
                        Util.snackbarTop(binding.coordinator, "时间格式有误，请检查，正确格式是14:00", Snackbar.LENGTH_LONG);
                    }else if (!checkInput.isScheduleCorrect){ //时间顺序有误
                        Util.snackbarTop(binding.coordinator, "时间表时间顺序有误，请检查", Snackbar.LENGTH_LONG);
                    }else if (!checkInput.isSpaceCorrect){ //中间有空行
                        Util.snackbarTop(binding.coordinator, "时间表中间不能有空行，请检查", Snackbar.LENGTH_LONG);
                    }
                }
            }
        });
    }



    /**
     * Restores the sheet from the preferences written by the confirm handler. Each weekend box is
     * set only for a stored value of rest or work; any other value leaves the layout's default.
     * The twelve fields are refilled only when 01st is non-empty, so a first run with nothing
     * saved keeps the layout's fields as they are.
     */
    public void showDefaultSchedule(){
        String savedSaturday = sharedPreferences.getString("saturday","");
        String savedSunday = sharedPreferences.getString("sunday","");

        if (!savedSaturday.equals("")){
            if(savedSaturday.equals("rest")){
                binding.checkboxSaturdayRest.setChecked(true);
            }else if (savedSaturday.equals("work")){
                binding.checkboxSaturdayRest.setChecked(false);
            }
        }

        if(!savedSunday.equals("")){
            if (savedSunday.equals("rest")){
                binding.checkboxSundayRest.setChecked(true);
            }else if(savedSunday.equals("work")){
                binding.checkboxSundayRest.setChecked(false);
            }
        }

        String saved01st = sharedPreferences.getString("01st","");
        if (!saved01st.equals("") && saved01st != null){
            String saved02nd = sharedPreferences.getString("02nd","");
            String saved03rd = sharedPreferences.getString("03rd","");
            String saved04th = sharedPreferences.getString("04th","");
            String saved05th = sharedPreferences.getString("05th","");
            String saved06th = sharedPreferences.getString("06th","");
            String saved07th = sharedPreferences.getString("07th","");
            String saved08th = sharedPreferences.getString("08th","");
            String saved09th = sharedPreferences.getString("09th","");
            String saved10th = sharedPreferences.getString("10th","");
            String saved11th = sharedPreferences.getString("11th","");
            String saved12th = sharedPreferences.getString("12th","");

            binding.editText01st.setText(saved01st);
            binding.editText02nd.setText(saved02nd);
            binding.editText03rd.setText(saved03rd);
            binding.editText04th.setText(saved04th);
            binding.editText05th.setText(saved05th);
            binding.editText06th.setText(saved06th);
            binding.editText07th.setText(saved07th);
            binding.editText08th.setText(saved08th);
            binding.editText09th.setText(saved09th);
            binding.editText10th.setText(saved10th);
            binding.editText11th.setText(saved11th);
            binding.editText12th.setText(saved12th);

        }

    }

    /**
     * Posts a form to the setSchedule endpoint holding the employer phone from Globals.phone, the
     * employee phone, both weekend flags and the twelve slots. It then blocks the calling thread
     * on a latch until the OkHttp callback runs. The one-element array carries the callback's
     * result back, because the anonymous class can only capture effectively final locals. Returns
     * the trimmed response body, or an empty string on failure.
     */
    public String setSchedule() throws InterruptedException {
        final String[] result = new String[1];

        //连接服务器
        OkHttpClient client = new OkHttpClient();

        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("employerPhone", Globals.phone);
        formBuilder.add("employeePhone", employeePhone);
        formBuilder.add("saturday", saturday);
        formBuilder.add("sunday", sunday);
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
        RequestBody requestBody = formBuilder.build();
        Request request = new Request.Builder().url("http://203.0.113.10:9000/remotework/setSchedule").post(requestBody).build();
        Call call = client.newCall(request);

        // A count of one: whichever callback runs counts it down, and that releases the await
        // below.
        final CountDownLatch countDownLatch = new CountDownLatch(1);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // release the waiting caller so a failed request is reported instead of blocking forever
                result[0] = "";
                countDownLatch.countDown();
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                try {
                    result[0] = response.body().string().trim();
                    Log.e("setSchedule onResponse", result[0]);
                } finally {
                    // Counting down in finally releases the waiting caller even if reading the
                    // body throws; result[0] then stays null and the method returns an empty
                    // string.
                    countDownLatch.countDown();
                }
            }
        });
        countDownLatch.await();
        return result[0] == null ? "" : result[0];
    }



    /**
     * Validation state for the twelve schedule fields, read straight from the binding. Each check
     * sets its own public flag, all starting false, and the confirm handler reads those flags to
     * pick an error message.
     */
    class CheckInput{
        public boolean isInputCorrect = false;
        public boolean isScheduleCorrect = false;
        public boolean isTimeCorrect = false;
        public boolean isSpaceCorrect = false;

        /**
         * True only when all twelve fields pass Util.isTime; the && chain stops at the first field
         * that fails.
         */
        public boolean checkTimeInput(){
            if (Util.isTime(binding.editText01st.getText().toString()) &&
                    Util.isTime(binding.editText02nd.getText().toString()) &&
                    Util.isTime(binding.editText03rd.getText().toString()) &&
                    Util.isTime(binding.editText04th.getText().toString()) &&
                    Util.isTime(binding.editText05th.getText().toString()) &&
                    Util.isTime(binding.editText06th.getText().toString()) &&
                    Util.isTime(binding.editText07th.getText().toString()) &&
                    Util.isTime(binding.editText08th.getText().toString()) &&
                    Util.isTime(binding.editText09th.getText().toString()) &&
                    Util.isTime(binding.editText10th.getText().toString()) &&
                    Util.isTime(binding.editText11th.getText().toString()) &&
                    Util.isTime(binding.editText12th.getText().toString())
            ) {
                isTimeCorrect = true;
            } else {
                isTimeCorrect = false;
            }
            return isTimeCorrect;
        }

        /**
         * Rejects a gap, meaning an empty field followed directly by a non-empty one. Trailing
         * blanks are allowed, so 08:00 and 12:00 followed by ten blanks passes. 08:00, blank,
         * 12:00 fails when i is 1. Because of trim, a field holding only spaces counts as empty.
         */
        public boolean checkSpace(){
            List<String> checkList = new ArrayList<>();
            checkList.add(binding.editText01st.getText().toString());
            checkList.add(binding.editText02nd.getText().toString());
            checkList.add(binding.editText03rd.getText().toString());
            checkList.add(binding.editText04th.getText().toString());
            checkList.add(binding.editText05th.getText().toString());
            checkList.add(binding.editText06th.getText().toString());
            checkList.add(binding.editText07th.getText().toString());
            checkList.add(binding.editText08th.getText().toString());
            checkList.add(binding.editText09th.getText().toString());
            checkList.add(binding.editText10th.getText().toString());
            checkList.add(binding.editText11th.getText().toString());
            checkList.add(binding.editText12th.getText().toString());

            isSpaceCorrect = true;
            for (int i=0; i<checkList.size(); i++){
                // Bounds the look-ahead so that i+1 stays inside the list.
                if(i < (checkList.size()-1)){
                    if (checkList.get(i).trim().equals("") && !checkList.get(i+1).trim().equals("")){
                        isSpaceCorrect = false;
                    }
                }
            }
            return isSpaceCorrect;
        }

        /**
         * Requires Util.calculateTimeDifference to be non-negative for each of the eleven adjacent
         * pairs, from 01st/02nd through 11th/12th. A ParseException from any pair propagates and
         * leaves the flag unchanged.
         */
        public boolean checkSchedule() throws ParseException {
            if (
                    Util.calculateTimeDifference(binding.editText01st.getText().toString(), binding.editText02nd.getText().toString())>=0  &&
                    Util.calculateTimeDifference(binding.editText02nd.getText().toString(), binding.editText03rd.getText().toString())>=0  &&
                    Util.calculateTimeDifference(binding.editText03rd.getText().toString(), binding.editText04th.getText().toString())>=0  &&
                    Util.calculateTimeDifference(binding.editText04th.getText().toString(), binding.editText05th.getText().toString())>=0  &&
                    Util.calculateTimeDifference(binding.editText05th.getText().toString(), binding.editText06th.getText().toString())>=0  &&
                    Util.calculateTimeDifference(binding.editText06th.getText().toString(), binding.editText07th.getText().toString())>=0  &&
                    Util.calculateTimeDifference(binding.editText07th.getText().toString(), binding.editText08th.getText().toString())>=0  &&
                    Util.calculateTimeDifference(binding.editText08th.getText().toString(), binding.editText09th.getText().toString())>=0  &&
                    Util.calculateTimeDifference(binding.editText09th.getText().toString(), binding.editText10th.getText().toString())>=0  &&
                    Util.calculateTimeDifference(binding.editText10th.getText().toString(), binding.editText11th.getText().toString())>=0  &&
                    Util.calculateTimeDifference(binding.editText11th.getText().toString(), binding.editText12th.getText().toString())>=0
            ){
                isScheduleCorrect = true;

            }else{
                isScheduleCorrect = false;
            }
            return isScheduleCorrect;
        }

        /**
         * Combines the three flags without running any check itself, so its result depends on the
         * earlier calls.
         */
        public boolean getResult(){
            isInputCorrect = isTimeCorrect && isScheduleCorrect && isSpaceCorrect;
            return isInputCorrect;
        }
    }




}
