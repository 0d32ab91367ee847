/*
 * Builds the employer main screen from the activity_main_employer layout and exposes its views as
 * typed final fields. Both inflate overloads end in bind, and bind can also be called on a tree
 * that is already inflated. bind casts the root to CoordinatorLayout, looks up every other
 * required view by ID in a fixed order, and then either passes them all to the private constructor
 * or throws a NullPointerException that names the first ID it could not find. Fields are set once,
 * so a binding always reflects the tree it was built from, and binding a new tree needs a new
 * instance.
 */
package com.evlevel.remotework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.evlevel.remotework.R;

/**
 * ActivityMainEmployerBinding - 雇主主界面的View Binding类
 * 使用Android View Binding将XML布局文件中的视图与Java代码绑定
 * View Binding用于替代传统的findViewById，提高代码安全性和开发效率
 * 
 * 主要功能：
 * 1. 为布局中所有带ID的视图组件提供字段
 * 2. 提供类型安全的视图访问
 * 3. 绑定时若缺少必需视图则抛出空指针异常并给出其资源名
 * 4. 管理雇主界面的所有UI组件（列表、搜索、导航等）
 */
public final class ActivityMainEmployerBinding implements ViewBinding {
    /**
     * Root handed to bind and returned by getRoot. It is the same object as coordinator, because
     * both come from casting the root view.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Not looked up by ID. bind fills it by casting the root itself, so it is identical to the
     * view getRoot returns.
     */
    @NonNull
    public final CoordinatorLayout coordinator;

    /**
     * Like every public view field here, it is non-null by construction, because bind throws
     * before reaching the constructor if the ID is absent from the tree.
     */
    @NonNull
    public final FrameLayout fragmentContainer;

    @NonNull
    public final ImageView imageViewCancelSearch;

    /**
     * imageViewInformation - 信息图标
     */
    @NonNull
    public final ImageView imageViewInformation;

    @NonNull
    public final ImageView imageViewLog;

    @NonNull
    public final ImageView imageViewManagement;

    @NonNull
    public final ImageView imageViewMine;

    /**
     * imageViewMonitor - 监督图标
     */
    @NonNull
    public final ImageView imageViewMonitor;

    @NonNull
    public final LinearLayout linearLayoutMonitorContainer;

    @NonNull
    public final LinearLayout linearLayoutNavigation;

    @NonNull
    public final LinearLayout linearLayoutNavigationManagement;

    @NonNull
    public final LinearLayout linearLayoutNavigationMine;

    @NonNull
    public final LinearLayout linearLayoutNavigationMonitor;

    /**
     * linearLayoutNoEmployee - 无员工提示布局
     */
    @NonNull
    public final LinearLayout linearLayoutNoEmployee;

    @NonNull
    public final LinearLayout linearLayoutSearch;

    /**
     * linearRefresh - 刷新布局
     */
    @NonNull
    public final LinearLayout linearRefresh;

    /**
     * listViewEmployee - 员工列表视图
     */
    @NonNull
    public final ListView listViewEmployee;

    @NonNull
    public final RelativeLayout relativeLayoutContainer;

    @NonNull
    public final RelativeLayout relativeLayoutTitle;

    @NonNull
    public final SearchView searchView;

    @NonNull
    public final SwipeRefreshLayout swiperefresh;

    @NonNull
    public final TextView textNoEmployee;

    @NonNull
    public final TextView textViewManagement;

    @NonNull
    public final TextView textViewMine;

    /**
     * textViewMonitor - 监督文字
     */
    @NonNull
    public final TextView textViewMonitor;

    @NonNull
    public final TextView textViewTitle;

    /**
     * Private, so instances come only from bind. It stores each argument without checking, relying
     * on bind to have verified every view first.
     */
    private ActivityMainEmployerBinding(@NonNull CoordinatorLayout rootView,
            @NonNull CoordinatorLayout coordinator, @NonNull FrameLayout fragmentContainer,
            @NonNull ImageView imageViewCancelSearch, @NonNull ImageView imageViewInformation,
            @NonNull ImageView imageViewLog, @NonNull ImageView imageViewManagement,
            @NonNull ImageView imageViewMine, @NonNull ImageView imageViewMonitor,
            @NonNull LinearLayout linearLayoutMonitorContainer,
            @NonNull LinearLayout linearLayoutNavigation,
            @NonNull LinearLayout linearLayoutNavigationManagement,
            @NonNull LinearLayout linearLayoutNavigationMine,
            @NonNull LinearLayout linearLayoutNavigationMonitor,
            @NonNull LinearLayout linearLayoutNoEmployee,
            @NonNull LinearLayout linearLayoutSearch, @NonNull LinearLayout linearRefresh,
            @NonNull ListView listViewEmployee, @NonNull RelativeLayout relativeLayoutContainer,
            @NonNull RelativeLayout relativeLayoutTitle, @NonNull SearchView searchView,
            @NonNull SwipeRefreshLayout swiperefresh, @NonNull TextView textNoEmployee,
            @NonNull TextView textViewManagement, @NonNull TextView textViewMine,
            @NonNull TextView textViewMonitor, @NonNull TextView textViewTitle) {
        this.rootView = rootView;
        this.coordinator = coordinator;
        this.fragmentContainer = fragmentContainer;
        this.imageViewCancelSearch = imageViewCancelSearch;
        this.imageViewInformation = imageViewInformation;
        this.imageViewLog = imageViewLog;
        this.imageViewManagement = imageViewManagement;
        this.imageViewMine = imageViewMine;
        this.imageViewMonitor = imageViewMonitor;
        this.linearLayoutMonitorContainer = linearLayoutMonitorContainer;
        this.linearLayoutNavigation = linearLayoutNavigation;
        this.linearLayoutNavigationManagement = linearLayoutNavigationManagement;
        this.linearLayoutNavigationMine = linearLayoutNavigationMine;
        this.linearLayoutNavigationMonitor = linearLayoutNavigationMonitor;
        this.linearLayoutNoEmployee = linearLayoutNoEmployee;
        this.linearLayoutSearch = linearLayoutSearch;
        this.linearRefresh = linearRefresh;
        this.listViewEmployee = listViewEmployee;
        this.relativeLayoutContainer = relativeLayoutContainer;
        this.relativeLayoutTitle = relativeLayoutTitle;
        this.searchView = searchView;
        this.swiperefresh = swiperefresh;
        this.textNoEmployee = textNoEmployee;
        this.textViewManagement = textViewManagement;
        this.textViewMine = textViewMine;
        this.textViewMonitor = textViewMonitor;
        this.textViewTitle = textViewTitle;
    }

    /**
     * Satisfies ViewBinding and returns the root with its concrete CoordinatorLayout type, so
     * callers need no cast.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Form with no parent: the new tree gets no layout params from a parent and is not attached
     * anywhere.
     */
    @NonNull
    public static ActivityMainEmployerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attachToRoot false, so the inflater returns the layout's own root
     * rather than the parent. A non-null parent still supplies layout params for that root.
     */
    @NonNull
    public static ActivityMainEmployerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_main_employer, parent, false);
        // Attaching is done by hand after inflation. A true flag with a null parent fails here
        // with a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attach, so if a view is missing and bind throws, the root stays
        // added to the parent.
        return bind(root);
    }

    /**
     * The root must itself be a CoordinatorLayout, and every required ID must be found somewhere
     * in its subtree.
     */
    @NonNull
    public static ActivityMainEmployerBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id;
        // Each null check breaks out of this labeled block and skips the return. id still holds
        // the ID being searched for at that moment, so the code after the block knows which view
        // failed.
        missingId: {
            // The cast comes before any lookup, so a root of another class throws
            // ClassCastException before any ID is checked.
            CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

            // id is assigned before each lookup. That ordering is what lets the error after the
            // block name the failing view.
            id = R.id.fragment_container;
            // findViewById is generic, so its result is cast to the declared type on assignment. A
            // view with this ID but another class throws ClassCastException rather than the
            // missing-view error.
            FrameLayout fragmentContainer = rootView.findViewById(R.id.fragment_container);
            if (fragmentContainer == null) {
                break missingId;
            }

            // Lookups run in this fixed order. If both fragment_container and textView_title were
            // missing, only fragment_container would be reported.
            id = R.id.imageView_cancelSearch;
            ImageView imageViewCancelSearch = rootView.findViewById(R.id.imageView_cancelSearch);
            if (imageViewCancelSearch == null) {
                break missingId;
            }

            id = R.id.imageView_information;
            ImageView imageViewInformation = rootView.findViewById(R.id.imageView_information);
            if (imageViewInformation == null) {
                break missingId;
            }

            id = R.id.imageView_log;
            ImageView imageViewLog = rootView.findViewById(R.id.imageView_log);
            if (imageViewLog == null) {
                break missingId;
            }

            id = R.id.imageView_management;
            ImageView imageViewManagement = rootView.findViewById(R.id.imageView_management);
            if (imageViewManagement == null) {
                break missingId;
            }

            id = R.id.imageView_mine;
            ImageView imageViewMine = rootView.findViewById(R.id.imageView_mine);
            if (imageViewMine == null) {
                break missingId;
            }

            id = R.id.imageView_monitor;
            ImageView imageViewMonitor = rootView.findViewById(R.id.imageView_monitor);
            if (imageViewMonitor == null) {
                break missingId;
            }

            id = R.id.linearLayout_monitorContainer;
            LinearLayout linearLayoutMonitorContainer = rootView.findViewById(R.id.linearLayout_monitorContainer);
            if (linearLayoutMonitorContainer == null) {
                break missingId;
            }

            id = R.id.linearLayout_navigation;
            LinearLayout linearLayoutNavigation = rootView.findViewById(R.id.linearLayout_navigation);
            if (linearLayoutNavigation == null) {
                break missingId;
            }

            id = R.id.linearLayout_navigationManagement;
            LinearLayout linearLayoutNavigationManagement = rootView.findViewById(R.id.linearLayout_navigationManagement);
            if (linearLayoutNavigationManagement == null) {
                break missingId;
            }

            id = R.id.linearLayout_navigationMine;
            LinearLayout linearLayoutNavigationMine = rootView.findViewById(R.id.linearLayout_navigationMine);
            if (linearLayoutNavigationMine == null) {
                break missingId;
            }

            id = R.id.linearLayout_navigationMonitor;
            LinearLayout linearLayoutNavigationMonitor = rootView.findViewById(R.id.linearLayout_navigationMonitor);
            if (linearLayoutNavigationMonitor == null) {
                break missingId;
            }

            id = R.id.linearLayout_NoEmployee;
            LinearLayout linearLayoutNoEmployee = rootView.findViewById(R.id.linearLayout_NoEmployee);
            if (linearLayoutNoEmployee == null) {
                break missingId;
            }

            id = R.id.linearLayout_search;
            LinearLayout linearLayoutSearch = rootView.findViewById(R.id.linearLayout_search);
            if (linearLayoutSearch == null) {
                break missingId;
            }

            id = R.id.linearRefresh;
            LinearLayout linearRefresh = rootView.findViewById(R.id.linearRefresh);
            if (linearRefresh == null) {
                break missingId;
            }

            id = R.id.listView_employee;
            ListView listViewEmployee = rootView.findViewById(R.id.listView_employee);
            if (listViewEmployee == null) {
                break missingId;
            }

            id = R.id.relativeLayout_container;
            RelativeLayout relativeLayoutContainer = rootView.findViewById(R.id.relativeLayout_container);
            if (relativeLayoutContainer == null) {
                break missingId;
            }

            id = R.id.relativeLayout_title;
            RelativeLayout relativeLayoutTitle = rootView.findViewById(R.id.relativeLayout_title);
            if (relativeLayoutTitle == null) {
                break missingId;
            }

            id = R.id.searchView;
            SearchView searchView = rootView.findViewById(R.id.searchView);
            if (searchView == null) {
                break missingId;
            }

            id = R.id.swiperefresh;
            SwipeRefreshLayout swiperefresh = rootView.findViewById(R.id.swiperefresh);
            if (swiperefresh == null) {
                break missingId;
            }

            id = R.id.textNoEmployee;
            TextView textNoEmployee = rootView.findViewById(R.id.textNoEmployee);
            if (textNoEmployee == null) {
                break missingId;
            }

            id = R.id.textView_management;
            TextView textViewManagement = rootView.findViewById(R.id.textView_management);
            if (textViewManagement == null) {
                break missingId;
            }

            id = R.id.textView_mine;
            TextView textViewMine = rootView.findViewById(R.id.textView_mine);
            if (textViewMine == null) {
                break missingId;
            }

            id = R.id.textView_monitor;
            TextView textViewMonitor = rootView.findViewById(R.id.textView_monitor);
            if (textViewMonitor == null) {
                break missingId;
            }

            // Last check: reaching the return below means every ID resolved to a view.
            id = R.id.textView_title;
            TextView textViewTitle = rootView.findViewById(R.id.textView_title);
            if (textViewTitle == null) {
                break missingId;
            }

            // The root is cast a second time for the rootView field, giving rootView and
            // coordinator the same reference.
            return new ActivityMainEmployerBinding((CoordinatorLayout) rootView, coordinator, fragmentContainer,
                    imageViewCancelSearch, imageViewInformation, imageViewLog, imageViewManagement, imageViewMine,
                    imageViewMonitor, linearLayoutMonitorContainer, linearLayoutNavigation,
                    linearLayoutNavigationManagement, linearLayoutNavigationMine, linearLayoutNavigationMonitor,
                    linearLayoutNoEmployee, linearLayoutSearch, linearRefresh, listViewEmployee,
                    relativeLayoutContainer, relativeLayoutTitle, searchView, swiperefresh, textNoEmployee,
                    textViewManagement, textViewMine, textViewMonitor, textViewTitle);
        }
        // Reached only through a break. getResourceName returns a package:type/entry string, so a
        // missing textView_title gives a message ending in id/textView_title.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown instead of returning null, so callers never receive a partly bound object.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
