/*
 * Builds the registration screen from the activity_register layout and exposes its views as typed
 * final fields. Both inflate overloads end in bind, which looks up each required view by ID and
 * either builds the binding through the private constructor or throws a NullPointerException
 * naming the first missing ID. The flow matches the other screen bindings, with one difference in
 * order: the root is cast to CoordinatorLayout only after the first two lookups. Which error a
 * malformed root produces therefore depends on which of those buttons it contains.
 */
package com.evlevel.remotework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.evlevel.remotework.R;

/**
 * ActivityRegisterBinding - 注册界面的View Binding类
 * 使用Android View Binding将XML布局文件中的视图与Java代码绑定
 * View Binding用于替代传统的findViewById，提高代码安全性和开发效率
 * 
 * 主要功能：
 * 1. 为布局中所有带ID的视图组件提供字段
 * 2. 提供类型安全的视图访问
 * 3. 绑定时若缺少必需视图则抛出空指针异常并给出其资源名
 * 4. 管理注册界面的所有UI组件（输入框、按钮、单选按钮等）
 */
public final class ActivityRegisterBinding implements ViewBinding {
    /**
     * Root given to bind and returned by getRoot. It holds the same object as coordinator.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * buttonAgree - 同意按钮
     */
    @NonNull
    public final ImageButton buttonAgree;

    /**
     * buttonRegister - 注册按钮
     */
    @NonNull
    public final LinearLayout buttonRegister;

    /**
     * Filled by casting the root rather than by an ID lookup, so it can never be a separate view.
     */
    @NonNull
    public final CoordinatorLayout coordinator;

    /**
     * editEmployeeName - 员工姓名
     */
    @NonNull
    public final EditText editEmployeeName;

    /**
     * editEmployerPhone - 雇主电话
     */
    @NonNull
    public final EditText editEmployerPhone;

    /**
     * editTextPhone - 手机号输入框
     */
    @NonNull
    public final EditText editTextPhone;

    /**
     * editTextVericode - 验证码输入框
     */
    @NonNull
    public final EditText editTextVericode;

    @NonNull
    public final LinearLayout imagePreview;

    /**
     * radioEmployeeGender - 性别选择
     */
    @NonNull
    public final RadioGroup radioEmployeeGender;

    /**
     * The two gender buttons are bound separately from their group, and bind checks each one. The
     * layout must define all three IDs, not only the group.
     */
    @NonNull
    public final RadioButton radioFemale;

    @NonNull
    public final RadioButton radioMale;

    /**
     * radiobuttonEmployee - 雇员按钮
     */
    @NonNull
    public final RadioButton radiobuttonEmployee;

    /**
     * radiobuttonEmployer - 雇主按钮
     */
    @NonNull
    public final RadioButton radiobuttonEmployer;

    @NonNull
    public final RadioGroup radiogroupRole;

    /**
     * tableEmployeeInfo - 员工信息输入区域
     */
    @NonNull
    public final TableLayout tableEmployeeInfo;

    @NonNull
    public final TextView textViewAgree1;

    /**
     * textViewAgreement - 开通须知文本
     */
    @NonNull
    public final TextView textViewAgreement;

    /**
     * textViewGetcode - 获取验证码按钮
     */
    @NonNull
    public final TextView textViewGetcode;

    /**
     * textViewLogin - 登录文本
     */
    @NonNull
    public final TextView textViewLogin;

    @NonNull
    public final TextView textViewPhonenum;

    /**
     * textViewPrivacy - 隐私须知文本
     */
    @NonNull
    public final TextView textViewPrivacy;

    @NonNull
    public final TextView textViewVericode;

    /**
     * Private, so bind is the only way in. Arguments are stored unchecked because bind has already
     * rejected nulls.
     */
    private ActivityRegisterBinding(@NonNull CoordinatorLayout rootView,
            @NonNull ImageButton buttonAgree, @NonNull LinearLayout buttonRegister,
            @NonNull CoordinatorLayout coordinator, @NonNull EditText editEmployeeName,
            @NonNull EditText editEmployerPhone, @NonNull EditText editTextPhone,
            @NonNull EditText editTextVericode, @NonNull LinearLayout imagePreview,
            @NonNull RadioGroup radioEmployeeGender, @NonNull RadioButton radioFemale,
            @NonNull RadioButton radioMale, @NonNull RadioButton radiobuttonEmployee,
            @NonNull RadioButton radiobuttonEmployer, @NonNull RadioGroup radiogroupRole,
            @NonNull TableLayout tableEmployeeInfo, @NonNull TextView textViewAgree1,
            @NonNull TextView textViewAgreement, @NonNull TextView textViewGetcode,
            @NonNull TextView textViewLogin, @NonNull TextView textViewPhonenum,
            @NonNull TextView textViewPrivacy, @NonNull TextView textViewVericode) {
        this.rootView = rootView;
        this.buttonAgree = buttonAgree;
        this.buttonRegister = buttonRegister;
        this.coordinator = coordinator;
        this.editEmployeeName = editEmployeeName;
        this.editEmployerPhone = editEmployerPhone;
        this.editTextPhone = editTextPhone;
        this.editTextVericode = editTextVericode;
        this.imagePreview = imagePreview;
        this.radioEmployeeGender = radioEmployeeGender;
        this.radioFemale = radioFemale;
        this.radioMale = radioMale;
        this.radiobuttonEmployee = radiobuttonEmployee;
        this.radiobuttonEmployer = radiobuttonEmployer;
        this.radiogroupRole = radiogroupRole;
        this.tableEmployeeInfo = tableEmployeeInfo;
        this.textViewAgree1 = textViewAgree1;
        this.textViewAgreement = textViewAgreement;
        this.textViewGetcode = textViewGetcode;
        this.textViewLogin = textViewLogin;
        this.textViewPhonenum = textViewPhonenum;
        this.textViewPrivacy = textViewPrivacy;
        this.textViewVericode = textViewVericode;
    }

    /**
     * Returns the root with its concrete type and satisfies ViewBinding.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Form with no parent: no parent layout params are applied and nothing is attached.
     */
    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false so the inflater returns the layout root rather than the
     * parent. A given parent still supplies layout params.
     */
    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_register, parent, false);
        // Attached by hand after inflation. A true flag requires a non-null parent, or addView
        // fails with a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // Runs after any attach, so a failed bind leaves the inflated root inside the parent.
        return bind(root);
    }

    /**
     * Requires a CoordinatorLayout root containing every listed ID. It may be called on an
     * existing tree as well as from inflate.
     */
    @NonNull
    public static ActivityRegisterBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id;
        // Each failed check breaks out of this block, and id keeps the ID that was being searched
        // for, so the code after the block can name it.
        missingId: {
            // First lookup: if several IDs are missing, button_agree is reported before any other.
            id = R.id.button_agree;
            // The result is cast to the declared type on assignment. A view with this ID but
            // another class throws ClassCastException instead of the missing-view error.
            ImageButton buttonAgree = rootView.findViewById(R.id.button_agree);
            if (buttonAgree == null) {
                break missingId;
            }

            id = R.id.button_register;
            LinearLayout buttonRegister = rootView.findViewById(R.id.button_register);
            if (buttonRegister == null) {
                break missingId;
            }

            // The cast sits after two lookups. A root of another class missing button_agree fails
            // with the NullPointerException naming it. If both buttons exist, it fails here with
            // ClassCastException.
            CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

            id = R.id.editEmployeeName;
            EditText editEmployeeName = rootView.findViewById(R.id.editEmployeeName);
            if (editEmployeeName == null) {
                break missingId;
            }

            id = R.id.editEmployerPhone;
            EditText editEmployerPhone = rootView.findViewById(R.id.editEmployerPhone);
            if (editEmployerPhone == null) {
                break missingId;
            }

            id = R.id.editText_phone;
            EditText editTextPhone = rootView.findViewById(R.id.editText_phone);
            if (editTextPhone == null) {
                break missingId;
            }

            id = R.id.editText_vericode;
            EditText editTextVericode = rootView.findViewById(R.id.editText_vericode);
            if (editTextVericode == null) {
                break missingId;
            }

            id = R.id.imagePreview;
            LinearLayout imagePreview = rootView.findViewById(R.id.imagePreview);
            if (imagePreview == null) {
                break missingId;
            }

            id = R.id.radioEmployeeGender;
            RadioGroup radioEmployeeGender = rootView.findViewById(R.id.radioEmployeeGender);
            if (radioEmployeeGender == null) {
                break missingId;
            }

            id = R.id.radioFemale;
            RadioButton radioFemale = rootView.findViewById(R.id.radioFemale);
            if (radioFemale == null) {
                break missingId;
            }

            id = R.id.radioMale;
            RadioButton radioMale = rootView.findViewById(R.id.radioMale);
            if (radioMale == null) {
                break missingId;
            }

            id = R.id.radiobutton_employee;
            RadioButton radiobuttonEmployee = rootView.findViewById(R.id.radiobutton_employee);
            if (radiobuttonEmployee == null) {
                break missingId;
            }

            id = R.id.radiobutton_employer;
            RadioButton radiobuttonEmployer = rootView.findViewById(R.id.radiobutton_employer);
            if (radiobuttonEmployer == null) {
                break missingId;
            }

            id = R.id.radiogroup_role;
            RadioGroup radiogroupRole = rootView.findViewById(R.id.radiogroup_role);
            if (radiogroupRole == null) {
                break missingId;
            }

            id = R.id.tableEmployeeInfo;
            TableLayout tableEmployeeInfo = rootView.findViewById(R.id.tableEmployeeInfo);
            if (tableEmployeeInfo == null) {
                break missingId;
            }

            id = R.id.textView_agree1;
            TextView textViewAgree1 = rootView.findViewById(R.id.textView_agree1);
            if (textViewAgree1 == null) {
                break missingId;
            }

            id = R.id.textView_agreement;
            TextView textViewAgreement = rootView.findViewById(R.id.textView_agreement);
            if (textViewAgreement == null) {
                break missingId;
            }

            id = R.id.textView_getcode;
            TextView textViewGetcode = rootView.findViewById(R.id.textView_getcode);
            if (textViewGetcode == null) {
                break missingId;
            }

            id = R.id.textView_login;
            TextView textViewLogin = rootView.findViewById(R.id.textView_login);
            if (textViewLogin == null) {
                break missingId;
            }

            id = R.id.textView_phonenum;
            TextView textViewPhonenum = rootView.findViewById(R.id.textView_phonenum);
            if (textViewPhonenum == null) {
                break missingId;
            }

            id = R.id.textView_privacy;
            TextView textViewPrivacy = rootView.findViewById(R.id.textView_privacy);
            if (textViewPrivacy == null) {
                break missingId;
            }

            // Last check: reaching the return means all required IDs were found.
            id = R.id.textView_vericode;
            TextView textViewVericode = rootView.findViewById(R.id.textView_vericode);
            if (textViewVericode == null) {
                break missingId;
            }

            // The root is cast again for the rootView field, so rootView and coordinator hold the
            // same reference.
            return new ActivityRegisterBinding((CoordinatorLayout) rootView, buttonAgree, buttonRegister, coordinator,
                    editEmployeeName, editEmployerPhone, editTextPhone, editTextVericode, imagePreview,
                    radioEmployeeGender, radioFemale, radioMale, radiobuttonEmployee, radiobuttonEmployer,
                    radiogroupRole, tableEmployeeInfo, textViewAgree1, textViewAgreement, textViewGetcode,
                    textViewLogin, textViewPhonenum, textViewPrivacy, textViewVericode);
        }
        // Reached only by a break. getResourceName returns a package:type/entry string, for
        // example one ending in id/textView_vericode.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown rather than returning null, so no partly bound instance escapes.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
