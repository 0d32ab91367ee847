/*
 * Runs the sign-up screen: the user agrees to the terms, requests a four-digit code sent to their
 * phone, picks employer or employee (employees also give a name, gender and their manager's
 * phone), then registers on the server. The click and radio listeners fill shared fields (role,
 * phone, the code sent, the phone it was sent to), and the inner CheckInput reads those fields and
 * the text boxes to set one flag per rule. After a successful register call, the phone and role go
 * into the "remotework" preferences and Globals, and the matching main screen starts. TimeCount
 * locks the code button for 60 seconds after each send.
 */
package com.evlevel.remotework;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.evlevel.remotework.databinding.ActivityRegisterBinding;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.Random;

public class activity_register extends AppCompatActivity {
    /**
     * role stays "" until a role radio button is chosen, and CheckInput treats "" as no role;
     * codePhone keeps the number the last code was sent to, so editing the phone afterwards makes
     * the code fail.
     */
    String role = "", inputcode, employeeName = "", employeeGender = "", employerPhone = "", phone, outputcodestring, codePhone;
    /**
     * Toggled only by the agree button; both requesting a code and registering need it true.
     */
    boolean agreed = false;
    SharedPreferences sharedPreferences;
    int outputcode;
    private ActivityRegisterBinding binding;
    /**
     * Created on each successful code request and cancelled in onDestroy.
     */
    private TimeCount time;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // getSupportActionBar returns null when the theme has no action bar, and the catch
            // lets the screen carry on.
            this.getSupportActionBar().hide();
        } catch (NullPointerException ignored) {
        }

        binding = ActivityRegisterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        //获取验证码
        binding.textViewGetcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A code is generated and sent only after the terms are agreed.
                if (agreed) {
                    phone = binding.editTextPhone.getText().toString();
                    Random random = new SecureRandom();
                    // nextInt(8999) gives 0 to 8998, so adding 1000 gives 1000 to 9998, always
                    // four digits.
                    outputcode = (random.nextInt(8999) + 1000);
                    outputcodestring = String.valueOf(outputcode);
                    // Snapshot of the number at send time, compared in checkVCode against whatever
                    // the phone box holds at registration.
                    codePhone = phone;
                    if (Util.isMobileNumber(phone)) {
                        Snackbar snackbar = Util.snackbarTop(binding.coordinator, "验证码已发送，60秒后可重新发送", Snackbar.LENGTH_LONG);
                        snackbar.show();
                        try {
                            // A failed send is only printed; the snackbar has already shown and
                            // the countdown still starts.
                            server.sendCode(phone, outputcodestring);
                        } catch (InterruptedException | IOException e) {
                            e.printStackTrace();
                        }
                        // 60000 ms in total with a tick every 1000 ms, which drives the seconds
                        // shown on the code button.
                        time = new TimeCount(60000, 1000);
                        time.start();
                        // The keyboard is opened only if the code box actually took focus.
                        if (binding.editTextVericode.requestFocus()) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(binding.editTextVericode, InputMethodManager.SHOW_IMPLICIT);
                        }
                    } else {
                        Snackbar snackbar = Snackbar.make(binding.coordinator, "请输入正确的手机号", Snackbar.LENGTH_LONG);
                        snackbar.show();
                    }

                } else {
                    Snackbar snackbar = Snackbar.make(binding.coordinator, "您还未同意协议，请您点击同意协议后再获取验证码", Snackbar.LENGTH_LONG);
                    snackbar.show();
                }
            }
        });

        //注册
        binding.buttonRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh CheckInput per click, so every flag starts false and reflects only the
                // current input.
                CheckInput input = new CheckInput();
                // getCheckResult also reassigns phone from the phone box, so the register call
                // uses the number typed now.
                if (input.getCheckResult()) {
                    employeeName = binding.editEmployeeName.getText().toString().trim();
                    if (role.equals("employee")) {
                        employerPhone = binding.editEmployerPhone.getText().toString().trim();
                    } else {
                        // Employers have no manager, so an empty employer phone is sent.
                        employerPhone = "";
                    }
                    try {
                        // The reply is compared after trimming against three known strings, and
                        // any other reply shows the generic error.
                        String backgroundResult = server.register(phone, role, employeeName, employeeGender, employerPhone);
                        if (backgroundResult.trim().equals("okay")) {
                            Snackbar snackbar = Snackbar.make(binding.coordinator, "注册成功，即将进入居家办公助手", Snackbar.LENGTH_SHORT);
                            // Saving the login and opening the main screen wait until the success
                            // snackbar is dismissed, so the message is seen first.
                            snackbar.addCallback(new Snackbar.Callback() {
                                @Override
                                public void onDismissed(Snackbar transientBottomBar, int event) {
                                    Globals.phone = phone;
                                    Intent intent;
                                    if (role.equals("employee")) {
                                        // These two preference keys are what the splash screen
                                        // reads to skip login on later launches.
                                        sharedPreferences = getSharedPreferences("remotework", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sharedPreferences.edit();
                                        editor.putString("phone", phone);
                                        editor.putString("role", "employee");
                                        editor.apply();
                                        Globals.role = "employee";
                                        intent = new Intent(getApplicationContext(), activity_main_employee.class);
                                    } else {
                                        sharedPreferences = getSharedPreferences("remotework", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sharedPreferences.edit();
                                        editor.putString("phone", phone);
                                        editor.putString("role", "employer");
                                        editor.apply();
                                        Globals.role = "employer";
                                        intent = new Intent(getApplicationContext(), activity_main_employer.class);
                                    }
                                    startActivity(intent);
                                }
                            });
                            snackbar.show();
                        } else if (backgroundResult.trim().equals("already registered")) {
                            Snackbar snackbar = Snackbar.make(binding.coordinator, "您已经注册过，请直接登录", Snackbar.LENGTH_SHORT);
                            snackbar.show();
                        } else if (backgroundResult.trim().equals("employer not registered")) {
                            Snackbar snackbar = Snackbar.make(binding.coordinator, "您输入的直属上司手机号没有注册本APP，请输入他/她注册本APP时使用的手机号", Snackbar.LENGTH_LONG);
                            snackbar.show();
                        } else {
                            Snackbar snackbar = Snackbar.make(binding.coordinator, "发生错误", Snackbar.LENGTH_SHORT);
                            snackbar.show();
                        }

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        Snackbar snackbar = Snackbar.make(binding.coordinator, "发生错误", Snackbar.LENGTH_SHORT);
                        snackbar.show();
                    }

                } else if (!input.isPhoneCorrect) {
                    Snackbar snackbar = Snackbar.make(binding.coordinator, "您输入的手机号格式有误，请重新输入", Snackbar.LENGTH_LONG);
                    snackbar.show();
                } else if (!input.isVCodeCorrect) {
                    Snackbar snackbar = Snackbar.make(binding.coordinator, "您输入的验证码有误，请输入正确的验证码", Snackbar.LENGTH_LONG);
                    snackbar.show();
                } else if (!input.isTermAgreed) {
                    Snackbar snackbar = Snackbar.make(binding.coordinator, "您还未同意协议，请您点击同意协议后再注册", Snackbar.LENGTH_LONG);
                    snackbar.show();
                } else if (!input.isRoleEntered) {
                    Snackbar snackbar = Snackbar.make(binding.coordinator, "请选择您是管理者还是员工", Snackbar.LENGTH_LONG);
                    snackbar.show();
                }

                // Employee rules are reported from their own block; on success every one of these
                // flags is true, so nothing shows here.
                if (role.equals("employee")) {
                    if (!input.isEmployeeInfoEntered) {
                        Snackbar snackbar = Snackbar.make(binding.coordinator, "请您填写您的姓名和直属上司的手机号", Snackbar.LENGTH_LONG);
                        snackbar.show();
                    } else if (!input.isEmployerPhoneCorrect) {
                        Snackbar snackbar = Snackbar.make(binding.coordinator, "您输入的管理者手机号格式有误，请重新输入", Snackbar.LENGTH_LONG);
                        snackbar.show();
                    } else if (!input.isEmployerPhoneNotOwnPhone) {
                        Snackbar snackbar = Snackbar.make(binding.coordinator, "直属上司的手机号不能是您自己的手机号，请重新输入", Snackbar.LENGTH_LONG);
                        snackbar.show();
                        // Clearing the field makes the employee type the manager's number again.
                        binding.editEmployerPhone.setText("");
                    }
                }

            }
        });

        //同意协议按钮
        binding.buttonAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each press flips agreed and swaps the button image to match.
                if (agreed) {
                    binding.buttonAgree.setImageResource(R.drawable.button_register_notagreed);
                    agreed = false;
                } else {
                    binding.buttonAgree.setImageResource(R.drawable.button_register_agreed);
                    agreed = true;
                }
            }
        });

        //选择管理者还是员工
        binding.radiogroupRole.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Only the employee choice shows the name, gender and manager fields; choosing
                // employer hides them again.
                if (i == R.id.radiobutton_employee) {
                    role = "employee";
                    binding.tableEmployeeInfo.setVisibility(View.VISIBLE);
                } else if (i == R.id.radiobutton_employer) {
                    role = "employer";
                    binding.tableEmployeeInfo.setVisibility(View.GONE);
                }
            }
        });

        //员工填入的性别
        binding.radioEmployeeGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Gender stays "" until a button is picked, and no CheckInput rule requires it.
                if (i == R.id.radioMale) {
                    employeeGender = "male";
                } else if (i == R.id.radioFemale) {
                    employeeGender = "female";
                }
            }
        });


        //跳转到登录
        binding.textViewLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), activity_login.class);
                startActivity(intent);
            }
        });

        //点击看注册协议
        binding.textViewAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The agreement text comes from string resources and is shown in a plain dialog
                // closed by its single button.
                String agreement = getResources().getString(R.string.agreement);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity_register.this);
                builder.setMessage(agreement);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.show();
            }
        });

        //点击看隐私政策
        binding.textViewPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String privacy = getResources().getString(R.string.privacy);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity_register.this);
                builder.setMessage(privacy);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.show();
            }
        });
    }

    /**
     * Each check method writes one public flag from the outer activity's fields and views;
     * getCheckResult runs them and returns the combined result, and the caller then reads the
     * flags to choose an error message.
     */
    class CheckInput {
        public boolean isEmployerPhoneNotOwnPhone = false, isEmployerPhoneCorrect = false, isVCodeCorrect = false, isEmployeeInfoEntered = false;
        public boolean isRoleEntered = false, isPhoneCorrect = false, isTermAgreed = false;

        //检查各项的方法
        public void checkTerm() {
            // Copies agreed, read at the time of the check.
            if (agreed) {
                isTermAgreed = true;
            } else {
                isTermAgreed = false;
            }
        }

        public void checkVCode() {
            inputcode = binding.editTextVericode.getText().toString();
            // The code must first pass Util.isVeriCode, then equal the last code sent while the
            // phone box still equals codePhone; before any code is sent, outputcodestring is null
            // and equals returns false.
            if (Util.isVeriCode(inputcode) == true) {
                if (inputcode.equals(outputcodestring) && binding.editTextPhone.getText().toString().equals(codePhone)) {
                    isVCodeCorrect = true;
                } else {
                    isVCodeCorrect = false;
                }
            } else {
                isVCodeCorrect = false;
            }
        }

        public void checkPhone() {
            // Writes the activity's phone field as a side effect, which the register call later
            // uses.
            phone = binding.editTextPhone.getText().toString();
            if (Util.isMobileNumber(phone)) {
                Log.e("isPhoneCorrect", "true");
                isPhoneCorrect = true;
            } else {
                Log.e("isPhoneCorrect", "false");
                isPhoneCorrect = false;
            }
        }

        public void checkRole() {
            // An empty role means no radio button has been chosen yet.
            if (role.equals("")) {
                isRoleEntered = false;
            } else {
                isRoleEntered = true;
            }
        }

        /**
         * Sets three independent flags: name and manager phone both non-empty after trimming,
         * manager phone passing Util.isMobileNumber, and manager phone differing from the user's
         * own phone after trimming both, so " 123" and "123" count as the same.
         */
        public void checkEmployeeInfo() {
            if (binding.editEmployeeName.getText().toString().trim().equals("") || binding.editEmployerPhone.getText().toString().trim().equals("")) {
                isEmployeeInfoEntered = false;
            } else {
                isEmployeeInfoEntered = true;
            }

            if (Util.isMobileNumber(binding.editEmployerPhone.getText().toString().trim()) == false) {
                isEmployerPhoneCorrect = false;
            } else {
                isEmployerPhoneCorrect = true;
            }

            if (binding.editEmployerPhone.getText().toString().trim().equals(binding.editTextPhone.getText().toString().trim())) {
                isEmployerPhoneNotOwnPhone = false;
            } else {
                isEmployerPhoneNotOwnPhone = true;
            }
        }

        //完整检查所有项目
        public boolean getCheckResult() {
            // checkPhone must run before checkVCode because both read the phone box;
            // checkEmployeeInfo runs only for employees, so its flags stay false for employers.
            checkPhone();
            checkVCode();
            checkTerm();
            checkRole();
            // With no role, it returns before the role-specific rules are checked.
            if (isRoleEntered == false) {
                return false;
            } else {
                if (role.equals("employee")) {
                    checkEmployeeInfo();
                    if (isTermAgreed && isRoleEntered && isVCodeCorrect && isPhoneCorrect && isEmployeeInfoEntered && isEmployerPhoneCorrect && isEmployerPhoneNotOwnPhone) {
                        return true;
                    } else {
                        return false;
                    }
                } else if (role.equals("employer")) {
                    // Employers need only agreement, role, code and phone.
                    if (isTermAgreed && isRoleEntered && isVCodeCorrect && isPhoneCorrect) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }

            return false;
        }
    }

    //验证码按钮变灰60秒
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            binding.textViewGetcode.setText("获取验证码");
            binding.textViewGetcode.setTextColor(Color.parseColor("#30a0ff"));
            binding.textViewGetcode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            binding.textViewGetcode.setClickable(false);
            binding.textViewGetcode.setText("验证码 (" + millisUntilFinished / 1000 + "s)");
            binding.textViewGetcode.setTextColor(Color.GRAY);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from changing the binding's views after the activity is gone;
        // time is null if no code was ever sent.
        if (time != null) {
            time.cancel();
        }
    }

    /**
     * True only when fine location access is granted.
     */
    private boolean checkIfAlreadyhavePermission() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        return result == PackageManager.PERMISSION_GRANTED;
    }

}
