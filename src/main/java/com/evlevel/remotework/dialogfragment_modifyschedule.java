/*
 * Shows a bottom-sheet dialog where a manager edits an employee's monitoring timetable of twelve
 * time slots plus Saturday and Sunday rest flags. When the view is created it fetches the current
 * schedule and weekend strings through server. With no schedule it only shows a notice; otherwise
 * showOldSchedule fills the form. On confirm, CheckInput validates format, order and gaps, and
 * valid values are copied into the s01st..s12th, saturday and sunday fields. Those values are then
 * saved to SharedPreferences and posted by modifySchedule, which blocks until the HTTP reply
 * arrives. An "okay" reply broadcasts a refresh event and closes the dialog after a short success
 * message.
 */
package com.evlevel.remotework;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.snackbar.Snackbar;
import com.evlevel.remotework.databinding.DialogfragmentModifyscheduleBinding;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class dialogfragment_modifyschedule extends BottomSheetDialogFragment {

    /**
     * Set in onCreateView; every handler and check below reads the form through it, so none may
     * run before the view exists.
     */
    private DialogfragmentModifyscheduleBinding binding;
    /**
     * employeePhone keys both the schedule fetch and the modify request; employeeName is only
     * shown in the title.
     */
    String employeePhone, employeeName;
    /**
     * Raw comma-separated strings as fetched, parsed by showOldSchedule.
     */
    String scheduleStr, weekendStr;
    /**
     * Opened in onViewCreated; the confirm handler writes the submitted schedule into it.
     */
    SharedPreferences sp;

    /**
     * Snapshot of the twelve slot texts taken after validation passes; modifySchedule reads these
     * fields, so they must be filled before it is called.
     */
    String s01st,s02nd,s03rd,s04th,s05th,s06th,s07th,s08th,s09th,s10th,s11th,s12th;
    /**
     * Always "rest" or "work" once confirm has run; sent as the saturday and sunday form fields.
     */
    String saturday, sunday;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(getArguments()!=null)
        {
            // getString gives null for an absent key and trim is called on the result, so callers
            // must supply both employeePhone and employeeName.
            employeePhone = getArguments().getString("employeePhone").trim();
            employeeName = getArguments().getString("employeeName").trim();

        }
        binding = DialogfragmentModifyscheduleBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Private preferences file shared by name with the rest of the app; the confirm handler
        // stores the edited slots here.
        sp = getContext().getSharedPreferences("remotework", Context.MODE_PRIVATE);

        binding.textTitle.setText("修改监控时间表\n (员工:"+employeeName+", 手机号:"+employeePhone+")");

        binding.textViewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        /*get the old schedule for this employee*/
        try {
            // Both fetches finish before any field is filled; a failure in either one leaves
            // scheduleStr empty, which routes to the no-schedule notice below.
            scheduleStr = server.getSchedule(employeePhone);
            weekendStr = server.getWeekend(employeePhone);
        } catch (IOException | InterruptedException ioException) {
            ioException.printStackTrace();
            scheduleStr = "";   //a schedule that cannot be fetched is treated as none
        }

        /*check if this manager has set a schedule for this employee yet*/
        if(scheduleStr.trim().equals("NULL") || scheduleStr.trim().equals(""))
        {
            // A "NULL" or blank schedule means there is nothing to modify, so no confirm listener
            // is attached; the sheet closes itself only when the notice times out, not when it is
            // swiped away.
            Util.snackbarTop(binding.coordinator, "此员工还没有监控时间表，所以无法修改，请先为他设置时间表", Snackbar.LENGTH_LONG).addCallback(new Snackbar.Callback() {
                @Override
                public void onDismissed(Snackbar transientBottomBar, int event) {
                    if(event == DISMISS_EVENT_TIMEOUT)
                    {
                        dismiss();
                    }
                }
                @Override
                public void onShown(Snackbar transientBottomBar) {

                }
            });
        }
        else {
            // The form starts from the fetched values, so an unchanged slot is resubmitted as it
            // was.
            showOldSchedule(scheduleStr, weekendStr);

            /*user confirmed the changes and then submitted the schedule*/
            binding.textViewConfirmAndFinish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // All three checks must run before getResult, which only combines the flags
                    // they stored; a ParseException from checkSchedule leaves its flag false, so
                    // the input is rejected.
                    CheckInput checkInput = new CheckInput();
                    boolean isTimeCorrect = checkInput.checkTimeInput();
                    boolean isScheduleCorrect = false;
                    try {
                        isScheduleCorrect = checkInput.checkSchedule();
                    } catch (ParseException parseException) {
                        parseException.printStackTrace();
                    }
                    boolean isSpaceCorrect = checkInput.checkSpace();
                    boolean result = checkInput.getResult();

                    /*check if the input is correct and the time is in right sequence*/
                    if (result) {
                        // An unchecked box means the day is worked, so exactly one of the two
                        // values is chosen.
                        if(binding.checkboxSaturdayRest.isChecked())
                            saturday = "rest";
                        else
                            saturday = "work";

                        if(binding.checkboxSundayRest.isChecked())
                            sunday = "rest";
                        else
                            sunday = "work";

                        try {
                            // The text is captured untrimmed, and these same strings are both
                            // saved and posted.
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

                            // The edits are saved before the request is sent, so they stay stored
                            // even when the server does not answer "okay".
                            SharedPreferences.Editor editor = sp.edit();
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

                            // modifySchedule blocks this click handler until the HTTP call ends;
                            // only a trimmed reply of exactly "okay" counts as success, and any
                            // other text, including the empty string from a network failure, shows
                            // the failure notice.
                            if (modifySchedule().trim().equals("okay")) {
                                // Subscribers get a "refresh" message so they can reload the
                                // schedule they show.
                                EventBus.getDefault().post(new MessageEvent("refresh"));

                                Snackbar snackbar = Util.snackbarTop(binding.coordinator, "修改成功", Snackbar.LENGTH_SHORT);
                                // Overrides LENGTH_SHORT with a 1000 ms display; the timeout
                                // dismissal that follows closes the dialog.
                                snackbar.setDuration(1000);
                                snackbar.addCallback(new Snackbar.Callback() {
                                    @Override
                                    public void onDismissed(Snackbar transientBottomBar, int event) {
                                        if(event == DISMISS_EVENT_TIMEOUT)
                                        {
                                            dismiss();
                                        }
                                    }

                                    @Override
                                    public void onShown(Snackbar sb) {
                                    }
                                });

                                //修改监控时间表成功
                            } else {
                                Util.snackbarTop(binding.coordinator, "员工时间表修改失败", Snackbar.LENGTH_LONG);
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Only the first failed check is reported, in the order format, order,
                        // gaps; for example a malformed time hides a gap in the same input.
                        if (!isTimeCorrect)
                            Util.snackbarTop(binding.coordinator, "时间格式有误，请检查，正确格式是14:00", Snackbar.LENGTH_LONG);
                        else if (!isScheduleCorrect) {
                            Util.snackbarTop(binding.coordinator, "时间表时间顺序有误，请检查", Snackbar.LENGTH_LONG);

                        } else if (!isSpaceCorrect) {
                            Util.snackbarTop(binding.coordinator, "时间表中间不能有空行，请检查", Snackbar.LENGTH_LONG);
                        }
                    }
                }
            });
        }
    }

    /**
     * Each check reads the fields at the moment it is called and stores its flag as well as
     * returning it.
     */
    class CheckInput {
        public boolean isInputCorrect = false;     //all of the checks below passed
        public boolean isScheduleCorrect = false;  //check if the schedule is in chronological order, for example, can't be 14:00-12:00, it should be 12:00-14:00
        public boolean isTimeCorrect = false;      //every entry passes Util.isTime
        public boolean isSpaceCorrect = false;     //space can't be in the middle, can't be 07:00 null 08:00

        public boolean checkTimeInput()
        {
            // Short-circuits at the first field that fails, so the flag is true only when all
            // twelve pass.
            if(Util.isTime(binding.editText01st.getText().toString()) && Util.isTime(binding.editText02nd.getText().toString()) && Util.isTime(binding.editText03rd.getText().toString()) && Util.isTime(binding.editText04th.getText().toString()) &&
                    Util.isTime(binding.editText05th.getText().toString()) && Util.isTime(binding.editText06th.getText().toString()) && Util.isTime(binding.editText07th.getText().toString()) && Util.isTime(binding.editText08th.getText().toString()) &&
                    Util.isTime(binding.editText09th.getText().toString()) && Util.isTime(binding.editText10th.getText().toString()) && Util.isTime(binding.editText11th.getText().toString()) && Util.isTime(binding.editText12th.getText().toString()))
                isTimeCorrect = true;
            else
                isTimeCorrect = false;

            return isTimeCorrect;
        }

        public boolean checkSpace()
        {
            // Fields are added in slot order, so index i holds slot i+1.
            List<String> timeList = new ArrayList<>();
            timeList.add(binding.editText01st.getText().toString());
            timeList.add(binding.editText02nd.getText().toString());
            timeList.add(binding.editText03rd.getText().toString());
            timeList.add(binding.editText04th.getText().toString());
            timeList.add(binding.editText05th.getText().toString());
            timeList.add(binding.editText06th.getText().toString());
            timeList.add(binding.editText07th.getText().toString());
            timeList.add(binding.editText08th.getText().toString());
            timeList.add(binding.editText09th.getText().toString());
            timeList.add(binding.editText10th.getText().toString());
            timeList.add(binding.editText11th.getText().toString());
            timeList.add(binding.editText12th.getText().toString());

            isSpaceCorrect = true;

            // A gap is an empty entry directly followed by a non-empty one, with whitespace
            // counting as empty; for example 08:00, blank, 09:00 fails at index 1, while 08:00,
            // 09:00 and ten blanks pass because the blanks only trail.
            for(int i=0;i<timeList.size();i++) {
                if(i<timeList.size()-1 && timeList.get(i).trim().equals("") && !(timeList.get(i+1).trim().equals("")))
                    isSpaceCorrect = false;
            }
            return isSpaceCorrect;
        }

        /**
         * Each slot is compared with the next through Util.calculateTimeDifference, so all eleven
         * adjacent pairs must give zero or more; a result of exactly zero is accepted.
         */
        public boolean checkSchedule() throws ParseException {
            /*check that no entry is earlier than the one before it*/
            if (
                    Util.calculateTimeDifference(binding.editText01st.getText().toString(), binding.editText02nd.getText().toString())>=0
                            && Util.calculateTimeDifference(binding.editText02nd.getText().toString(), binding.editText03rd.getText().toString())>=0
                            && Util.calculateTimeDifference(binding.editText03rd.getText().toString(), binding.editText04th.getText().toString())>=0
                            && Util.calculateTimeDifference(binding.editText04th.getText().toString(), binding.editText05th.getText().toString())>=0
                            && Util.calculateTimeDifference(binding.editText05th.getText().toString(), binding.editText06th.getText().toString())>=0
                            && Util.calculateTimeDifference(binding.editText06th.getText().toString(), binding.editText07th.getText().toString())>=0
                            && Util.calculateTimeDifference(binding.editText07th.getText().toString(), binding.editText08th.getText().toString())>=0
                            && Util.calculateTimeDifference(binding.editText08th.getText().toString(), binding.editText09th.getText().toString())>=0
                            && Util.calculateTimeDifference(binding.editText09th.getText().toString(), binding.editText10th.getText().toString())>=0
                            && Util.calculateTimeDifference(binding.editText10th.getText().toString(), binding.editText11th.getText().toString())>=0
                            && Util.calculateTimeDifference(binding.editText11th.getText().toString(), binding.editText12th.getText().toString())>=0)
                isScheduleCorrect = true;
            else
                isScheduleCorrect = false;

            return isScheduleCorrect;
        }
        public boolean getResult()
        {
            // Recomputed from the stored flags on each call, so it reflects whichever checks last
            // ran; a check that was never called counts as false.
            isInputCorrect = isTimeCorrect && isScheduleCorrect && isSpaceCorrect;
            return isInputCorrect;
        }
    }
    /**
     * Expects scheduleStr as comma-separated "slot time" pairs such as "01st 08:00,02nd NULL" and
     * weekendStr as pairs such as "saturday rest,sunday work"; each pair is split on a single
     * space.
     */
    public void showOldSchedule(String scheduleStr, String weekendStr)
    {
        String []scheduleArray = scheduleStr.trim().split(",");
        String []weekendArray = weekendStr.trim().split(",");
        List<String> schedule = Arrays.asList(scheduleArray);
        List<String> weekend = Arrays.asList(weekendArray);
        String saturday=null, sunday =null;

        // A later pair for the same day overwrites an earlier one; both days must be present,
        // because their values are trimmed below without a null check.
        for(int i=0;i<weekend.size();i++)
        {
            String[] temp = weekend.get(i).split(" ");
            if(temp[0].trim().equals("saturday"))
                saturday = temp[1];
            else if (temp[0].trim().equals("sunday"))
                sunday = temp[1];
        }

        if(saturday.trim().equals("rest"))
            binding.checkboxSaturdayRest.setChecked(true);
        else
            binding.checkboxSaturdayRest.setChecked(false);
        if(sunday.trim().equals("rest"))
            binding.checkboxSundayRest.setChecked(true);
        else
            binding.checkboxSundayRest.setChecked(false);

        // Sorts by the two-digit prefix, so "01st" gives 1 and "12th" gives 12; the ascending
        // order matters for the clearing switch below.
        Collections.sort(schedule, new Comparator<String>() {
            public int compare(String lhs, String rhs) {
                //order by the two-digit slot number at the start of each entry
                return Integer.parseInt(lhs.substring(0, 2)) > Integer.parseInt(rhs.substring(0, 2)) ? 1 : -1;
            }
        });

        for(int i=0;i<schedule.size();i++)
        {
            String []temp = schedule.get(i).split(" ");
            // Each entry must have a part after the space; the text "NULL" there marks an empty
            // slot.
            boolean isNull = temp[1].trim().equals("NULL");

            if(!isNull)
            {
                switch (temp[0])
                {
                    case "01st":
                        binding.editText01st.setText(temp[1]);
                        break;
                    case "02nd":
                        binding.editText02nd.setText(temp[1]);
                        break;
                    case "03rd":
                        binding.editText03rd.setText(temp[1]);
                        break;
                    case "04th":
                        binding.editText04th.setText(temp[1]);
                        break;
                    case "05th":
                        binding.editText05th.setText(temp[1]);
                        break;
                    case "06th":
                        binding.editText06th.setText(temp[1]);
                        break;
                    case "07th":
                        binding.editText07th.setText(temp[1]);
                        break;
                    case "08th":
                        binding.editText08th.setText(temp[1]);
                        break;
                    case "09th":
                        binding.editText09th.setText(temp[1]);
                        break;
                    case "10th":
                        binding.editText10th.setText(temp[1]);
                        break;
                    case "11th":
                        Log.e("11th", temp[1]);
                        binding.editText11th.setText(temp[1]);
                        break;
                    case "12th":
                        Log.e("12th", temp[1]);
                        binding.editText12th.setText(temp[1]);
                }
            }
            else
            {
                // These cases have no break, so a NULL slot clears its own field and every later
                // one, and a later non-NULL entry then sets its field again; for example 01st
                // 08:00, 02nd NULL, 03rd 09:00 leaves 02nd blank and 03rd showing 09:00.
                switch (temp[0])
                {
                    case "01st":
                        binding.editText01st.setText("");
                    case "02nd":
                        binding.editText02nd.setText("");
                    case "03rd":
                        binding.editText03rd.setText("");
                    case "04th":
                        binding.editText04th.setText("");
                    case "05th":
                        binding.editText05th.setText("");
                    case "06th":
                        binding.editText06th.setText("");
                    case "07th":
                        binding.editText07th.setText("");
                    case "08th":
                        binding.editText08th.setText("");
                    case "09th":
                        binding.editText09th.setText("");
                    case "10th":
                        binding.editText10th.setText("");
                    case "11th":
                        binding.editText11th.setText("");
                    case "12th":
                        binding.editText12th.setText("");
                }

            }
        }
    }
    /**
     * Posts employeePhone, the weekend flags and all twelve slots from the fields set by the
     * confirm handler, then waits for the reply and returns its trimmed body.
     */
    public String modifySchedule() throws InterruptedException {
        // A one-element array lets the callback, which runs on another thread, hand its result
        // back to this method.
        final String[] modifyScheduleStr = new String[1];

        OkHttpClient client = new OkHttpClient();
        FormBody.Builder formBuilder = new FormBody.Builder();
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
        FormBody formBody = formBuilder.build();
        final Request request = new Request.Builder()
                .url("http://203.0.113.10:9000/remotework/modifySchedule")
                .post(formBody)
                .build();

        final Call call = client.newCall(request);

        // Released once by whichever callback runs; await below blocks the caller until then.
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //an empty result is reported as a failed modification
                modifyScheduleStr[0] = "";
                countDownLatch.countDown();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // finally releases the latch even when reading the body throws, so the waiting
                // caller is let go on this path too.
                try {
                    modifyScheduleStr[0] = response.body().string().trim();
                    Log.e("Schedule "+"onResponse", modifyScheduleStr[0]);
                } finally {
                    countDownLatch.countDown();
                }
            }
        });
        countDownLatch.await();

        // The slot stays null when reading the body threw; it is returned as empty, which the
        // caller treats as failure.
        return modifyScheduleStr[0] == null ? "" : modifyScheduleStr[0];
    }
}
