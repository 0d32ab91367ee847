/*
 * Presents a bottom sheet listing employees from the shared activity_main_employer.employees list,
 * lets the user filter it by name and opens a confirmation dialog for the employee tapped.
 * RemoveEmployeeAdapter renders whatever list loadList last received. The search callbacks load a
 * filtered copy, while the cancel icon and incoming events reload the shared list itself. While
 * started, the fragment is registered on the default EventBus, and each MessageEvent it receives
 * refreshes the adapter from the shared list. A tap passes the employee's phone and name to
 * dialogfragment_confirmremove, which is shown on the host activity's fragment manager.
 */
package com.evlevel.remotework;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.evlevel.remotework.databinding.DialogfragmentRemoveemployeeBinding;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class dialogfragment_removeemployee extends BottomSheetDialogFragment {

    private DialogfragmentRemoveemployeeBinding binding;
    RemoveEmployeeAdapter removeEmployeeAdapter = null;
    FragmentManager fragmentManager;
    /**
     * Holds the most recently opened confirmation dialog; each tap on a row replaces it.
     */
    dialogfragment_confirmremove dialogfragment_confirmremove;
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = DialogfragmentRemoveemployeeBinding.inflate(inflater, container, false);
        return binding.getRoot();

    }

    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {

        // The host must be an AppCompatActivity or this cast throws; the confirmation dialog is
        // shown on the activity's manager rather than on this fragment's child manager.
        fragmentManager = ((AppCompatActivity)getContext()).getSupportFragmentManager();



        removeEmployeeAdapter = new RemoveEmployeeAdapter();

        //putting employees data into employeeAdapter
        removeEmployeeAdapter.loadList(activity_main_employer.employees);

        //populating listview of employees
        binding.listviewRemoveEmployee.setAdapter(removeEmployeeAdapter);

        binding.textViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Both callbacks filter the full shared list anew on every call rather than the previous
        // result, so deleting characters widens the match again.
        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String keyword) {
                Log.e("onQueryTextSubmit","called");
                // Submitting also hides the keyboard and drops focus; the filtering below is the
                // same as in onQueryTextChange.
                Util.hideKeyboardInAndroidFragment(getView());
                binding.searchView.clearFocus();
                List<Employee> results = new ArrayList<>();
                for (int i = 0; i < activity_main_employer.employees.size(); i++) {
                    if (Util.containsIgnoreCase(activity_main_employer.employees.get(i).getName(), keyword)) {
                        results.add(activity_main_employer.employees.get(i));
                    }
                }
                // Matches go into a new list, so filtering never changes the shared employee list
                // itself.
                removeEmployeeAdapter.loadList(results);
                binding.listviewRemoveEmployee.setAdapter(removeEmployeeAdapter);
                removeEmployeeAdapter.notifyDataSetChanged();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String input) {
                Log.e("onQueryTextChange","called");
                List<Employee> results = new ArrayList<>();
                for (int i = 0; i < activity_main_employer.employees.size(); i++) {
                    if (Util.containsIgnoreCase(activity_main_employer.employees.get(i).getName(), input)) {
                        results.add(activity_main_employer.employees.get(i));
                    }
                }
                removeEmployeeAdapter.loadList(results);
                binding.listviewRemoveEmployee.setAdapter(removeEmployeeAdapter);
                removeEmployeeAdapter.notifyDataSetChanged();
                return true;
            }
        });

        binding.imageViewCancelSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the query without submitting it, collapses the search view and then
                // restores the unfiltered list.
                binding.searchView.setQuery("", false);
                binding.searchView.setIconified(true);
                binding.searchView.clearFocus();

                removeEmployeeAdapter.loadList(activity_main_employer.employees);
                binding.listviewRemoveEmployee.setAdapter(removeEmployeeAdapter);
                removeEmployeeAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Renders employees from the list loadList last received, one row per employee showing name
     * and phone.
     */
    class RemoveEmployeeAdapter extends BaseAdapter {
        private ArrayList<String> mData = new ArrayList<>();
        private LayoutInflater mInflater;


        private List<Employee> employees = new ArrayList<>();

        public void addItem(final String item) {
            mData.add(item);
            notifyDataSetChanged();
        }
        /**
         * Keeps a reference to the given list rather than a copy, so later changes to that list
         * show up on the next notifyDataSetChanged.
         */
        public void loadList(List<Employee> employees) {
            this.employees = employees;
        }
        /**
         * Empties the list object currently loaded, which may be the shared list passed in through
         * loadList.
         */
        public void clear() {
            this.employees.clear();
        }


        @Override
        public int getCount() {

            return employees.size();
        }


        @Override
        public String getItem(int i) {
            // Returns the employee's string form, not the Employee object itself.
            return employees.get(i).toString();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each row is inflated fresh from item_modifyemployee; convertView is not reused.
            convertView = ((LayoutInflater)getActivity().getApplication()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.item_modifyemployee, null);

            RelativeLayout relativeLayout_container = convertView.findViewById(R.id.relativeLayout_container);
            TextView nameView = convertView.findViewById(R.id.textViewEmployeeName);
            TextView phoneView = convertView.findViewById(R.id.textViewEmployeePhone);

            // Declared final so the click listener below captures this row's employee.
            final Employee item = employees.get(position);

            nameView.setText(item.getName());
            phoneView.setText(item.getPhone());

            //ask for confirmation before removing the clicked employee
            relativeLayout_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Hands the phone and name to the confirmation dialog through its arguments,
                    // under the keys employeePhone and employeeName.
                    dialogfragment_confirmremove = new dialogfragment_confirmremove();
                    Bundle bundle = new Bundle();
                    bundle.putString("employeePhone", item.getPhone());
                    bundle.putString("employeeName", item.getName());
                    dialogfragment_confirmremove.setArguments(bundle);

                    dialogfragment_confirmremove.show(fragmentManager, "confirm_remove");
                }
            });

            // Greys the row on press and turns it white on release; returning false leaves the
            // event unconsumed, so the click listener still fires.
            relativeLayout_container.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        relativeLayout_container.setBackgroundColor(Color.parseColor("#e0e0e0"));
                    }
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        relativeLayout_container.setBackgroundColor(Color.parseColor("#ffffff"));
                    }
                    return false;
                }
            });
            return convertView;
        }

        /**
         * Orders the loaded list by latest upload time, newest first, and places employees whose
         * time is the text NULL last. A time string holds an eight-character date followed by a
         * time; a remainder of 0930, for example, becomes 09:30 for the comparison.
         */
        public void sort() {
            Collections.sort(employees, new Comparator<Employee>() {
                String time1;
                String time1formatted;
                String time2;
                String time2formatted;
                String date1;
                String date2;
                int result;
                @Override
                public int compare(Employee e1, Employee e2) {
                    try {
                        String upload1 = e1.getLatestUploadTime().trim();
                        String upload2 = e2.getLatestUploadTime().trim();

                        if (!upload1.trim().equals("NULL")) {
                            date1 = upload1.substring(0, 8);
                            time1 = upload1.substring(8);
                            time1formatted = time1.substring(0, 2) + ":" + time1.substring(2);
                        }
                        if (!upload2.trim().equals("NULL")) {
                            date2 = upload2.substring(0, 8);
                            time2 = upload2.substring(8);
                            time2formatted = time2.substring(0, 2) + ":" + time2.substring(2);
                        }
                        //不为空>空
                        if (upload1.trim().equals("NULL") && !upload2.trim().equals("NULL")) {
                            // Only e1 lacks a time, so e1 sorts after e2.
                            result = 1;
                        } else if (upload2.trim().equals("NULL") && !upload1.trim().equals("NULL")) {
                            result = -1;
                        } else if (upload2.trim().equals("NULL") && upload1.trim().equals("NULL")) {
                            result = 0;
                        }
                        //如果都不为空
                        else if (!upload1.trim().equals("NULL") && !upload2.trim().equals("NULL")) {
                            //其中一个日期大，则为大
                            if (Integer.parseInt(date1) > Integer.parseInt(date2)) {
                                //if date1 is bigger, time1 is bigger

                                result = -1;
                            }
                            else if (Integer.parseInt(date1) < Integer.parseInt(date2)) {
                                // Dates compare as integers, so a larger date sorts first; a
                                // non-numeric date raises NumberFormatException, which is not
                                // among the caught exceptions.
                                result = 1;
                            } else if (Integer.parseInt(date1) == Integer.parseInt(date2)) {
                                //如果日期相等，则比较时间
                                long timeDifference = Util.calculateTimeDifference(time1formatted, time2formatted);
                                // On the same date the order follows the sign from
                                // Util.calculateTimeDifference: a positive value puts e1 after e2,
                                // and zero or negative puts it before, so equal times never
                                // compare as 0.
                                if (timeDifference > 0) {
                                    result = 1;
                                } else {
                                    result = -1;
                                }
                            }
                        }

                    } catch (InterruptedException | ParseException e) {
                        // Parse or interruption failures are printed, and the method goes on to
                        // return result.
                        e.printStackTrace();
                    }

                    return result;
                }
            });
        }
    }

    /**
     * Runs on the main thread for any MessageEvent, whatever its text, and refreshes the rows from
     * the shared employees list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) throws InterruptedException {

        if(activity_main_employer.employees.size() == 0){
            Log.e("employees","empty");
        }else{
            Log.e("employees","not empty");
        }

        // A non-empty shared list is loaded by reference. An empty one leads to clearing whatever
        // list the adapter currently holds, which also empties a filtered result.
        if(activity_main_employer.employees.size() != 0){
            removeEmployeeAdapter.loadList(activity_main_employer.employees);
            removeEmployeeAdapter.notifyDataSetChanged();
        }else{
            Log.e("else","entered");
            removeEmployeeAdapter.clear();
            removeEmployeeAdapter.notifyDataSetChanged();
        }
        Log.e("onMessageEvent","called from remove");

    }
    @Override
    public void onStart() {



        super.onStart();
        // Registering in onStart and unregistering in onStop limits event delivery to while the
        // sheet is started; the adapter is created in onViewCreated, which runs before onStart.
        EventBus.getDefault().register(this);


    }
    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);


        super.onStop();
    }




}
