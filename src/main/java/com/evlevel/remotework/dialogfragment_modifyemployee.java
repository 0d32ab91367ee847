/*
 * Shows the employer's employee list in a bottom sheet, lets the user narrow it by name, and
 * starts schedule editing for an employee when their row is tapped. onViewCreated loads the shared
 * activity_main_employer.employees list into the inner adapter and wires three controls. The
 * search box builds a new filtered list on every text change and on submit. The cancel icon clears
 * the query and reloads the full list. The adapter holds whichever list was last loaded and builds
 * a row for each position, and its sort method reorders that list by latest upload time.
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

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.evlevel.remotework.databinding.DialogfragmentModifyemployeeBinding;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class dialogfragment_modifyemployee extends BottomSheetDialogFragment {
    /**
     * Set in onCreateView and read by every listener below, so it is usable only while this
     * fragment's view exists.
     */
    private DialogfragmentModifyemployeeBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = DialogfragmentModifyemployeeBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ModifyEmployeeAdapter modifyEmployeeAdapter = new ModifyEmployeeAdapter();
        // The adapter receives the shared list itself, not a copy, so rows show that list as it
        // stands whenever the ListView redraws.
        modifyEmployeeAdapter.loadList(activity_main_employer.employees);
        binding.listviewModifyEmployee.setAdapter(modifyEmployeeAdapter);
        binding.textViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogfragment_modifyemployee.this.dismiss();
            }
        });

        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Log.e("onQueryTextSubmit", "called");
                // Submit only adds closing the keyboard and dropping focus. The filtering is the
                // same as in onQueryTextChange, so the list usually already matches by the time
                // submit runs.
                Util.hideKeyboardInAndroidFragment(getView());
                binding.searchView.clearFocus();
                // A new list is built on each call, so the shared list is never altered, and
                // matches keep the order they have in the shared list.
                List<Employee> filteredEmployees = new ArrayList<>();
                for (int i = 0; i < activity_main_employer.employees.size(); i++) {
                    if (Util.containsIgnoreCase(activity_main_employer.employees.get(i).getName(), query)) {
                        filteredEmployees.add(activity_main_employer.employees.get(i));
                    }
                }

                // Loading the new list, reattaching the adapter and notifying together make the
                // ListView redraw from the filtered rows.
                modifyEmployeeAdapter.loadList(filteredEmployees);
                binding.listviewModifyEmployee.setAdapter(modifyEmployeeAdapter);
                modifyEmployeeAdapter.notifyDataSetChanged();

                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                Log.e("onQueryTextChange", "called");

                // Runs on every edit, deletions included. Because it always filters from the full
                // shared list, shortening the query widens the results again.
                List<Employee> filteredEmployees = new ArrayList<>();
                for (int i = 0; i < activity_main_employer.employees.size(); i++) {
                    if (Util.containsIgnoreCase(activity_main_employer.employees.get(i).getName(), newText)) {
                        filteredEmployees.add(activity_main_employer.employees.get(i));
                    }
                }


                modifyEmployeeAdapter.loadList(filteredEmployees);
                binding.listviewModifyEmployee.setAdapter(modifyEmployeeAdapter);
                modifyEmployeeAdapter.notifyDataSetChanged();
                return true;
            }
        });


        binding.imageViewCancelSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing false puts the text in the box without submitting it.
                binding.searchView.setQuery("", false);
                binding.searchView.setIconified(true);
                binding.searchView.clearFocus();

                // Restores the unfiltered shared list after the search is cleared.
                modifyEmployeeAdapter.loadList(activity_main_employer.employees);
                binding.listviewModifyEmployee.setAdapter(modifyEmployeeAdapter);
                modifyEmployeeAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Feeds employee rows to the ListView from a single list reference. getCount, getItem and
     * getView all read that list, so replacing it with loadList changes what is shown at the next
     * redraw.
     */
    class ModifyEmployeeAdapter extends BaseAdapter {
        private ArrayList<String> mData = new ArrayList<>();
        private List<Employee> employees = new ArrayList<>();
        private LayoutInflater mInflater;

        public ModifyEmployeeAdapter() {
        }

        public void addItem(final String item) {
            mData.add(item);
            notifyDataSetChanged();
        }

        /**
         * Stores the reference as given. Any later change to that list shows up on the next redraw
         * without calling this again.
         */
        public void loadList(List<Employee> employees) {
            this.employees = employees;
        }

        /**
         * Empties the loaded list in place. When the full list is loaded, that is
         * activity_main_employer.employees itself.
         */
        public void clear() {
            employees.clear();
        }

        @Override
        public int getCount() {
            return employees.size();
        }

        @Override
        public String getItem(int position) {
            return employees.get(position).toString();
        }

        @Override
        public long getItemId(int position) {
            // The id is simply the position, so an employee's id changes whenever the list is
            // filtered or sorted.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call, and convertView is not read. The inflater is
            // obtained from the application context.
            LayoutInflater inflater = (LayoutInflater) getActivity().getApplication()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inflater.inflate(R.layout.item_modifyemployee, null);

            RelativeLayout relativeLayout_container = v.findViewById(R.id.relativeLayout_container);

            TextView nameTextView = v.findViewById(R.id.textViewEmployeeName);
            TextView phoneTextView = v.findViewById(R.id.textViewEmployeePhone);


            // The row captures this Employee, so a tap calls modifySchedule on the employee who
            // was at this position when the row was drawn.
            Employee item = employees.get(position);

            nameTextView.setText(item.getName());
            phoneTextView.setText(item.getPhone());


            relativeLayout_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.modifySchedule();
                }
            });


            // Returning false leaves the event unconsumed, so the click listener above still
            // fires; the grey highlight is undone on ACTION_UP, or ACTION_CANCEL when a scroll
            // takes the touch.
            relativeLayout_container.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        relativeLayout_container.setBackgroundColor(Color.parseColor("#e0e0e0"));
                    }
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                        relativeLayout_container.setBackgroundColor(Color.parseColor("#ffffff"));
                    }
                    return false;
                }
            });

            return v;
        }

        //sort item
        public void sort() {
            // Sorts the loaded list in place: entries whose upload time is "NULL" go last, and the
            // others go newest first.
            Collections.sort(employees, new Comparator<Employee>() {
                // These fields belong to the comparator and persist between compare calls. Each
                // non-"NULL" value overwrites its own date and time pair before that pair is read.
                String time1formatted;
                String time2formatted;
                String date1, date2;
                String time1, time2;
                int result;

                public int compare(Employee employee1, Employee employee2) {
                    try {
                        // A trimmed value of "NULL" means no upload. Otherwise the first eight
                        // characters are read as date digits and the rest as time, so a time part
                        // of "0930" becomes "09:30" for Util.calculateTimeDifference.
                        String uTime1 = employee1.getLatestUploadTime().trim();
                        String uTime2 = employee2.getLatestUploadTime().trim();

                        if (!uTime1.trim().equals("NULL")) {
                            date1 = uTime1.substring(0, 8);//yyyyMMdd
                            time1 = uTime1.substring(8); //HHmm
                            time1formatted = time1.substring(0, 2) + ":" + time1.substring(2); //HH:mm
                        }

                        if (!uTime2.trim().equals("NULL")) {
                            date2 = uTime2.substring(0, 8);//yyyyMMdd
                            time2 = uTime2.substring(8); //HHmm
                            time2formatted = time2.substring(0, 2) + ":" + time2.substring(2); //HH:mm
                        }
                        // Exactly one of these four cases matches: only the first is "NULL", only
                        // the second is "NULL", both are, or neither is.
                        if (uTime1.trim().equals("NULL") && !(uTime2.trim().equals("NULL"))) {
                            result = 1;           //employee1 after employee2
                        } else if (uTime2.trim().equals("NULL") && !(uTime1.trim().equals("NULL"))) {
                            result = -1;          //employee1 before employee2
                        } else if (uTime2.trim().equals("NULL") && uTime1.trim().equals("NULL")) {
                            result = 0;
                        } else if (!uTime1.trim().equals("NULL") && !uTime2.trim().equals("NULL")) {
                            // The eight date digits are compared as integers, and the larger value
                            // sorts first.
                            if (Integer.parseInt(date1) > Integer.parseInt(date2)) {                //if uTime1 is more recent
                                result = -1;                      //employee1 before employee 2
                            } else if (Integer.parseInt(date1) < Integer.parseInt(date2)) {
                                result = 1;
                            } else if (Integer.parseInt(date1) == (Integer.parseInt(date2))) {        //if same date, look at time part
                                // Same day: a positive difference puts employee1 after employee2;
                                // equal times give 0.
                                if (Util.calculateTimeDifference(time1formatted, time2formatted) > 0) {
                                    result = 1;
                                } else if (Util.calculateTimeDifference(time1formatted, time2formatted) == 0) {
                                    result = 0;
                                } else {
                                    result = -1;
                                }
                            }
                        }
                    } catch (InterruptedException | ParseException e) {
                        e.printStackTrace();
                        result = 0;
                    }
                    return result;
                }
            });
        }

    }

}
