/*
 * Runs the login screen, where every login action is blocked until the user taps the agreement
 * toggle. In code mode, tapping the get-code text creates a code locally and passes it to
 * server.sendCode. The login click then compares the typed code with that stored code before
 * calling server.loginVcode. In password mode, the typed password goes through Util.getHash and
 * then to server.loginPassword. Both paths branch on the trimmed reply: a role reply is written to
 * the "remotework" preferences and Globals before that role's main activity opens, and "both"
 * opens the role-choice dialog.
 */
package com.evlevel.remotework;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.snackbar.Snackbar;
import com.evlevel.remotework.databinding.ActivityLoginBinding;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.HashMap;

public class activity_login extends AppCompatActivity {
    //value for method: vericode / password
    String loginMethod = "vericode";

    private SharedPreferences sharedPreferences;

    /**
     * In code mode, phone is captured when the code is requested, and the later login uses that
     * value even if the field was edited since. In password mode it is re-read on every login
     * click.
     */
    String phone, password, hashedPassword, inputcode;
    /**
     * Stays unset until the get-code click, so outputcodestring is null before any code is
     * requested.
     */
    int outputcode;
    String outputcodestring;

    /**
     * Recreated on every "both" reply and shown through fm under the tag "login_select".
     */
    dialogfragment_loginselect dialogfragment_loginselect;

    private TimeCount time;

    FragmentManager fm;

    String role;

    String finalResult;
    String url_sendcode = "http://203.0.113.10/api/sendcode.php";
    String url_loginvcode = "http://203.0.113.10/api/loginvcode.php";
    String url_checkbinding = "http://203.0.113.10/api/checkBinding.php";

    boolean agreed = false;

    /**
     * Shared with the checkBinding task, which writes the phone into it from its background
     * thread.
     */
    HashMap<String, String> hashMap = new HashMap<>();

    private ActivityLoginBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getSupportActionBar can return null when the theme has no action bar, and the catch lets
        // layout setup go on in that case.
        try {
            getSupportActionBar().hide();
        }catch (NullPointerException e){}

        binding = ActivityLoginBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        fm = getSupportFragmentManager();

        // Requesting a code needs agreement and a phone accepted by Util.isMobileNumber, and each
        // request replaces the stored code.
        binding.textViewGetcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(agreed){
                    phone = binding.editTextPhone.getText().toString();
                    // nextInt(8999) gives 0..8998, so the code runs from 1000 (for 0) to 9998 (for
                    // 8998) and always has four digits.
                    outputcode = new SecureRandom().nextInt(8999) + 1000;
                    outputcodestring = String.valueOf(outputcode);

                    if(Util.isMobileNumber(phone)){
                        // The sent-code snackbar appears before the send is tried, so it also
                        // shows when sendCode fails.
                        Util.snackbarTop(binding.coordinator, "验证码已发送，60秒后可重新发送", Snackbar.LENGTH_LONG);

                        try {
                            server.sendCode(phone, outputcodestring);
                        } catch (InterruptedException | IOException e) {
                            e.printStackTrace();
                        }

                        // 60000 ms in 1000 ms steps, which locks the get-code text for about a
                        // minute through TimeCount.
                        time = new TimeCount(60000, 1000);
                        time.start();

                        // The keyboard is only requested when the code field actually takes focus.
                        if (binding.editTextVericodepassword.requestFocus()) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(binding.editTextVericodepassword, InputMethodManager.SHOW_IMPLICIT);
                        }

                    }else{
                        Snackbar.make(binding.coordinator, "手机号格式有误，请输入正确的手机号", Snackbar.LENGTH_LONG).show();
                    }
                } else{
                    Snackbar.make(binding.coordinator, "您还未同意协议，请您点击同意协议后再登录", Snackbar.LENGTH_LONG).show();
                }
            }
        });

        binding.buttonLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The agreement flag is checked again here, because it can be switched off after a
                // code was sent.
                if(agreed) {
                    if (loginMethod.trim().equals("vericode")) {
                        inputcode = binding.editTextVericodepassword.getText().toString();

                        // The Util.isVeriCode format check comes before the comparison, so a badly
                        // formed entry gets the four-digit hint rather than the wrong-code
                        // message.
                        if (Util.isVeriCode(inputcode)) {
                            // If no code was requested, outputcodestring is null, equals returns
                            // false, and the wrong-code message is shown.
                            if (inputcode.equals(outputcodestring)) {
                                try {
                                    // Only the phone is sent here, since the code was already
                                    // matched on the device. The call blocks until it returns a
                                    // reply or throws.
                                    String result = server.loginVcode(phone);
                                    if (result.trim().equals("employee")) {
                                        // The phone and role are saved to preferences for later
                                        // launches and copied into Globals for the activity about
                                        // to start.
                                        sharedPreferences = getSharedPreferences("remotework", MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sharedPreferences.edit();
                                        editor.putString("phone", phone);
                                        editor.putString("role", "employee");
                                        editor.apply();

                                        Globals.phone = phone;
                                        Globals.role = "employee";

                                        Intent intent = new Intent(getApplicationContext(), activity_main_employee.class);
                                        startActivity(intent);
                                    } else if (result.trim().equals("employer")) {
                                        sharedPreferences = getSharedPreferences("remotework", MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sharedPreferences.edit();
                                        editor.putString("phone", phone);
                                        editor.putString("role", "employer");
                                        editor.apply();

                                        Globals.phone = phone;
                                        Globals.role = "employer";

                                        Intent intent = new Intent(getApplicationContext(), activity_main_employer.class);
                                        startActivity(intent);
                                    } else if (result.trim().equals("not registered")) {
                                        Snackbar.make(binding.coordinator, "您还没有注册，请先注册", Snackbar.LENGTH_LONG).show();
                                    } else if (result.trim().equals("both")) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("phone", phone);

                                        dialogfragment_loginselect = new dialogfragment_loginselect();
                                        dialogfragment_loginselect.setArguments(bundle);
                                        dialogfragment_loginselect.show(fm, "login_select");
                                    }
                                } catch (InterruptedException | IOException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                Snackbar.make(binding.coordinator, "您填写的验证码有误，请填写正确的验证码", Snackbar.LENGTH_LONG).show();
                            }
                        } else {
                            Snackbar.make(binding.coordinator, "请输入4位验证码", Snackbar.LENGTH_LONG).show();
                        }
                    } else if (loginMethod.trim().equals("password")) {
                        Log.e("password login", "entered");
                        // Unlike code mode, both the phone and the password are read fresh from
                        // the fields on each click.
                        phone = binding.editTextPhone.getText().toString();
                        password = binding.editTextVericodepassword.getText().toString();

                        // matches("") is only true for an empty string, so a password made only of
                        // spaces goes on to be hashed.
                        if(password.matches("")){
                            Snackbar.make(binding.coordinator, "请您填写密码", Snackbar.LENGTH_LONG).show();
                        }else{
                            // Only the hash from Util.getHash is passed to server.loginPassword,
                            // never the typed text.
                            hashedPassword = Util.getHash(password);

                            try {
                                String result = server.loginPassword(phone, hashedPassword);
                                if (result.trim().equals("employee")) {
                                    sharedPreferences = getSharedPreferences("remotework", MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                    editor.putString("phone", phone);
                                    editor.putString("role", "employee");
                                    editor.apply();

                                    Globals.phone = phone;
                                    Globals.role = "employee";

                                    Intent intent = new Intent(getApplicationContext(), activity_main_employee.class);
                                    startActivity(intent);
                                } else if (result.trim().equals("employer")) {
                                    sharedPreferences = getSharedPreferences("remotework", MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                    editor.putString("phone", phone);
                                    editor.putString("role", "employer");
                                    editor.apply();

                                    Globals.phone = phone;
                                    Globals.role = "employer";

                                    Intent intent = new Intent(getApplicationContext(), activity_main_employer.class);
                                    startActivity(intent);
                                } else if (result.trim().equals("not registered")) {
                                    Snackbar.make(binding.coordinator, "您还没有注册，请先注册", Snackbar.LENGTH_LONG).show();
                                } else if (result.trim().equals("password wrong")) {
                                    Snackbar.make(binding.coordinator, "您填写的密码有误，请重新填写密码", Snackbar.LENGTH_LONG).show();
                                    binding.editTextVericodepassword.requestFocus();
                                    binding.editTextVericodepassword.setText("");
                                } else if (result.trim().equals("both")) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("phone", phone);

                                    dialogfragment_loginselect = new dialogfragment_loginselect();
                                    dialogfragment_loginselect.setArguments(bundle);
                                    dialogfragment_loginselect.show(fm, "login_select");
                                }
                            } catch (InterruptedException | IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }else{
                    Snackbar.make(binding.coordinator, "您还未同意协议，请您点击同意协议后再登录", Snackbar.LENGTH_LONG).show();
                }
            }
        });

        // Each tap flips agreed and swaps the toggle image to match it.
        binding.buttonAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(agreed){
                    binding.buttonAgree.setImageResource(R.drawable.button_register_notagreed);
                    agreed = false;
                }else{
                    binding.buttonAgree.setImageResource(R.drawable.button_register_agreed);
                    agreed = true;
                }
            }
        });

        // Shows the agreement string resource in a dialog whose single button just dismisses it.
        binding.textViewAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String agreementContent = getResources().getString(R.string.agreement);

                AlertDialog.Builder builder = new AlertDialog.Builder(activity_login.this);

                builder.setMessage(agreementContent);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.show();
            }
        });

        // Same dialog pattern as the agreement, filled from the privacy string resource.
        binding.textViewPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String privacyContent = getResources().getString(R.string.privacy);

                AlertDialog.Builder builder = new AlertDialog.Builder(activity_login.this);

                builder.setMessage(privacyContent);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.show();
            }
        });

        binding.textViewRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), activity_register.class);
                startActivity(intent);
            }
        });

        // Switches loginMethod between its two values and reshapes the shared input field for each
        // one.
        binding.textViewChangemethod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(loginMethod.trim().equals("vericode")){
                    loginMethod = "password";

                    binding.textTitle.setText("密码登录");

                    // Hiding the get-code text in password mode keeps a code request from being
                    // started while passwords are in use.
                    binding.textViewGetcode.setVisibility(View.GONE);
                    binding.textViewVericodepassword.setText("密码");
                    // The field is cleared on every switch, so a half-typed code or password never
                    // carries over into the other mode.
                    binding.editTextVericodepassword.setText("");
                    binding.editTextVericodepassword.setHint("请填写密码");

                    // Masks the typed characters as a password.
                    binding.editTextVericodepassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

                    binding.textViewChangemethod.setText("用验证码登录");

                }else if(loginMethod.trim().equals("password")){
                    loginMethod = "vericode";

                    binding.textTitle.setText("验证码登录");

                    binding.textViewGetcode.setVisibility(View.VISIBLE);
                    binding.textViewVericodepassword.setText("验证码");
                    binding.editTextVericodepassword.setText("");
                    binding.editTextVericodepassword.setHint("请填写验证码");

                    // Limits the keyboard to digits for the numeric code.
                    binding.editTextVericodepassword.setInputType(InputType.TYPE_CLASS_NUMBER);

                    binding.textViewChangemethod.setText("用密码登录");
                }
            }
        });
    }

    /**
     * Runs CheckBindingClass with the given phone and acts on its string result on the UI thread.
     */
    public void checkBinding(final String phone){
        class CheckBindingClass extends AsyncTask<String, Void, String> {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                Log.e("CheckBinding", s);

                // Only the result "200" leads on to the fine-location permission check.
                if(s.equals("200")){
                    checkIfAlreadyhavePermission();
                }else{
                    s.equals("500");
                }
            }

            @Override
            protected String doInBackground(String... params) {
                // The background step only records the phone in hashMap and returns whatever
                // finalResult holds at that moment.
                hashMap.put("phone", phone);

                return finalResult;
            }
        }

        new CheckBindingClass().execute(phone);
    }

    /**
     * Returns true only when ACCESS_FINE_LOCATION is already granted, and it never asks for the
     * permission itself.
     */
    private boolean checkIfAlreadyhavePermission() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Countdown that keeps the get-code text unclickable and grey while it runs, then restores it
     * when it ends.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            binding.textViewGetcode.setText("获取验证码");
            binding.textViewGetcode.setTextColor(Color.parseColor("#30a0ff"));
            binding.textViewGetcode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished){//计时过程显示
            // Clickability is only turned off here, on each tick, and turned back on in onFinish.
            binding.textViewGetcode.setClickable(false);
            binding.textViewGetcode.setTextColor(Color.GRAY);
            // Integer division truncates the remaining time, so 59400 ms shows as "59s" and 999 ms
            // would show as "0s".
            binding.textViewGetcode.setText("验证码 (" + millisUntilFinished / 1000 + "s)");
        }
    }
}
