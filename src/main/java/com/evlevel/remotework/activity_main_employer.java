/*
 * Runs the employer's home screen. It loads the employee list from the server, parses each entry
 * into an Employee, and shows the entries whose name matches the search box through
 * EmployeeAdapter. The full list lives in the static employees field while the adapter holds only
 * the filtered copy, so every change goes through loadEmployees and then showList. Bottom tabs
 * switch between the monitor list and the management or mine fragments via chooseTab. Static
 * getView and refreshList let other classes reach the current instance, and an EventBus "refresh"
 * message also reloads the list.
 */
package com.evlevel.remotework;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.evlevel.remotework.databinding.ActivityMainEmployerBinding;
import com.evlevel.remotework.databinding.ItemEmployeeListviewBinding;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//管理者主页面：监控（员工列表），管理，我的
public class activity_main_employer extends AppCompatActivity {
    /**
     * Unfiltered list, cleared and refilled by each loadEmployees; the empty-state panel is driven
     * by its size.
     */
    public static List<Employee> employees = new ArrayList<>();
    /**
     * Set in onCreate; getView and refreshList dereference it, so both need an instance to have
     * been created.
     */
    private static activity_main_employer activity;
    private ActivityMainEmployerBinding binding;
    EmployeeAdapter employeeAdapter;
    FragmentManager fm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            getSupportActionBar().hide();
        } catch (NullPointerException ignored) {
        }

        binding = ActivityMainEmployerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Assigned before loadEmployees and before any listener exists, so the static helpers
        // already see this instance.
        activity = this;
        fm = getSupportFragmentManager();
        // Must exist before loadEmployees below, which ends in showList and passes the filtered
        // list to the adapter.
        employeeAdapter = new EmployeeAdapter();
        binding.listViewEmployee.setAdapter(employeeAdapter);

        try {
            server.uploadMyVersion();
        } catch (InterruptedException | IOException e) {
            e.printStackTrace();
        }
        try {
            loadEmployees();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        //还没有员工，点击添加员工
        binding.linearLayoutNoEmployee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new dialogfragment_addemployee_confirminstalled().show(fm, "addEmployeeConfirmInstalled");
            }
        });

        //下拉刷新
        binding.swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    // loadEmployees stops the refresh spinner both on success and on a network
                    // failure.
                    loadEmployees();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });

        //按姓名搜索
        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Util.hideKeyboard(activity_main_employer.this);
                binding.searchView.clearFocus();
                showList();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                showList();
                return true;
            }
        });

        binding.imageViewCancelSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The submit flag is false, so onQueryTextSubmit is not triggered; showList is
                // then called directly.
                binding.searchView.setQuery("", false);
                binding.searchView.clearFocus();
                showList();
            }
        });

        //全部员工今天的日志
        binding.imageViewLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLog("all", "all");
            }
        });

        binding.imageViewInformation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new dialogfragment_information().show(fm, "information");
            }
        });

        //底部导航
        binding.linearLayoutNavigationMonitor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // null selects the monitor list instead of a fragment.
                chooseTab(binding.textViewMonitor, null);
            }
        });

        binding.linearLayoutNavigationManagement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseTab(binding.textViewManagement, new fragment_management());
            }
        });

        binding.linearLayoutNavigationMine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseTab(binding.textViewMine, new fragment_employer_mine());
            }
        });
    }

    //给snackbar用的view
    public static View getView() {
        // The coordinator of the last created instance; other classes anchor snackbars and dialogs
        // to it.
        return activity.binding.coordinator;
    }

    //从服务器重新读取员工列表
    public static void refreshList(int position) throws InterruptedException {
        // Reloads through the current instance, then moves the list to the given row. The row
        // index refers to the filtered list the adapter shows.
        activity.loadEmployees();
        activity.binding.listViewEmployee.setSelection(position);
    }

    //格式：phone:13800000001/name:张三/gender:male/latestUploadTime:202612120905/viewed:no/saturday:rest
    void loadEmployees() throws InterruptedException {
        // On IOException the spinner stops, the network error is shown, and the old list is kept.
        // Otherwise the list is cleared and, unless the reply is "no employee", split by "," into
        // entries and each entry by "/" into key:value pairs.
        String employeeList;
        try {
            employeeList = server.getEmployeeList(Globals.phone);
        } catch (IOException e) {
            binding.swiperefresh.setRefreshing(false);
            Util.snackbarTop(binding.coordinator, "网络连接失败，请稍后再试", Snackbar.LENGTH_LONG);
            return;
        }
        employees.clear();
        if (!employeeList.equals("no employee")) {
            for (String item : employeeList.split(",")) {
                HashMap<String, String> fields = new HashMap<>();
                for (String pair : item.split("/")) {
                    // Limit 2 keeps any later colons inside the value. A pair without a colon
                    // yields one part, and keyValue[1] then throws ArrayIndexOutOfBoundsException.
                    String[] keyValue = pair.split(":", 2);
                    fields.put(keyValue[0], keyValue[1]);
                }
                // A key absent from an entry reaches the Employee constructor as null.
                employees.add(new Employee(fields.get("phone"), fields.get("name"), fields.get("gender"),
                        fields.get("latestUploadTime"), fields.get("viewed"), fields.get("saturday"), this));
            }
        }
        showList();
        binding.swiperefresh.setRefreshing(false);
    }

    //按搜索框里的姓名显示列表
    void showList() {
        // Filters the full list with Util.containsIgnoreCase against the current query. The empty
        // panel appears only when there are no employees at all, not when the search matches none.
        List<Employee> filteredEmployees = new ArrayList<>();
        for (int i = 0; i < employees.size(); i++) {
            if (Util.containsIgnoreCase(employees.get(i).getName(), binding.searchView.getQuery().toString())) {
                filteredEmployees.add(employees.get(i));
            }
        }
        employeeAdapter.loadList(filteredEmployees);
        employeeAdapter.notifyDataSetChanged();
        binding.linearLayoutNoEmployee.setVisibility(employees.size() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds the arguments dialogfragment_log reads: a phone or "all", the display name, and
     * "today" as the date.
     */
    void showLog(String employee, String employeeName) {
        Bundle bundle = new Bundle();
        bundle.putString("employee", employee);
        bundle.putString("employeeName", employeeName);
        bundle.putString("date", "today");
        dialogfragment_log dialogfragment_log = new dialogfragment_log(binding.coordinator);
        dialogfragment_log.setArguments(bundle);
        dialogfragment_log.show(fm, "log");
    }

    //fragment为null时显示监控列表，否则在fragment_container里显示
    void chooseTab(TextView chosenTab, Fragment fragment) {
        // Greys all three labels first, then highlights the chosen one, so exactly one tab is
        // highlighted.
        binding.textViewMonitor.setTextColor(Color.parseColor("#757575"));
        binding.textViewManagement.setTextColor(Color.parseColor("#757575"));
        binding.textViewMine.setTextColor(Color.parseColor("#757575"));
        chosenTab.setTextColor(Color.parseColor("#30A0FF"));

        if (fragment == null) {
            binding.fragmentContainer.setVisibility(View.GONE);
            binding.linearLayoutMonitorContainer.setVisibility(View.VISIBLE);
        } else {
            // replace removes the previous fragment in the container, so each tap shows a freshly
            // built instance.
            fm.beginTransaction().replace(R.id.fragment_container, fragment).commit();
            binding.linearLayoutMonitorContainer.setVisibility(View.GONE);
            binding.fragmentContainer.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) throws InterruptedException {
        // Reloads only on "refresh"; other messages are ignored.
        if (event.message.trim().equals("refresh")) {
            loadEmployees();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows the filtered list set by loadList. Its employees field hides the activity's static
     * list, so getCount, getItem and getView all use the filtered one.
     */
    class EmployeeAdapter extends BaseAdapter {
        private List<Employee> employees = new ArrayList<>();

        public void loadList(List<Employee> employees) {
            // Keeps the given reference; showList passes a newly built list on each call.
            this.employees = employees;
        }

        @Override
        public int getCount() {
            return employees.size();
        }

        @Override
        public Employee getItem(int position) {
            return employees.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the position in the filtered list, so it changes when the search or the
            // data changes.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused, so each row's
            // text and listeners start from the layout defaults.
            ItemEmployeeListviewBinding item = ItemEmployeeListviewBinding.inflate(getLayoutInflater(), parent, false);
            final Employee employee = employees.get(position);

            item.textViewEmployeeName.setText(employee.getName());
            // Any gender other than "female" gets the male portrait.
            if (employee.getGender().equals("female")) {
                item.imagePortrait.setImageResource(R.drawable.portrait_female);
            } else {
                item.imagePortrait.setImageResource(R.drawable.portrait_male);
            }

            try {
                //最新上传时间 yyyyMMddHHmm
                String latestUploadTime = employee.getLatestUploadTime();
                // The server sends the text "NULL" when there has been no upload. Otherwise the
                // time is wrapped as "<phone>_latest_<time>" so the filename parser can read it,
                // for example as phone_latest_202612120905.
                if (latestUploadTime.equals("NULL")) {
                    item.textViewLatestUpload.setText("还没有上传过视频");
                } else {
                    //视频文件名的格式：<phone>_<period>_<yyyyMMddHHmm>.mp4
                    item.textViewLatestUpload.setText("最新上传：" + Util.getDateTimeFromFilename(employee.getPhone() + "_latest_" + latestUploadTime));
                }

                //最新视频还没看过
                if (employee.getLatestVideoViewed().equals("no")) {
                    // Only the unviewed case changes the label and its colour; other rows keep the
                    // layout's text because every row is freshly inflated.
                    item.textViewPlayLatest.setText("播放最新视频（新视频）");
                    item.textViewPlayLatest.setTextColor(Color.parseColor("#F44336"));
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            item.linearLayoutPlayLatest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The list is redrawn after playLatest returns, so every row is rebuilt
                        // from each Employee's current state.
                        employee.playLatest();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    notifyDataSetChanged();
                }
            });

            item.linearLayoutShowLog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLog(employee.getPhone(), employee.getName());
                }
            });

            //还没有时间表
            if (employee.getSaturday().equals("NULL")) {
                // A "NULL" Saturday value is the sign that no schedule exists; otherwise the
                // layout's default visibility applies.
                item.linearSetSchedule.setVisibility(View.VISIBLE);
            }
            item.linearSetSchedule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    employee.setSchedule();
                }
            });

            item.imageViewMaximize.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the row's position in the filtered list.
                    employee.showDetails(position);
                }
            });

            return item.getRoot();
        }
    }
}
