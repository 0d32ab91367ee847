/*
 * Bottom-sheet dialog that resets a password in two taps. The get-code tap reads the phone number
 * and makes a random four-digit code. If the number is valid, it sends the code with
 * server.sendCode and starts a 60-second countdown that greys out and disables that button. The
 * reset tap checks the typed code against the stored one, validates and compares the new password,
 * hashes it, and submits it with the stored phone and Globals.role. Phone and code stay in fields
 * between the taps, so reset uses the number from the most recent get-code tap.
 */
package com.evlevel.remotework;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.snackbar.Snackbar;
import com.evlevel.remotework.databinding.DialogfragmentResetpasswordBinding;

import java.io.IOException;
import java.security.SecureRandom;

public class dialogfragment_resetpassword extends BottomSheetDialogFragment {

    /**
     * Set in onCreateView and read by the click handlers and by the countdown callbacks.
     */
    private DialogfragmentResetpasswordBinding binding;
    String phone = "";
    Integer outputcode;
    /**
     * Empty until the first get-code tap; the reset handler compares the typed code against this
     * string.
     */
    String outputcodestring = "";
    String password = "";
    String hashedPassword = "";
    String confirmPassword = "";
    String inputcode;
    FragmentManager fm;
    String employeePhone = "";
    String employerPhone = "";

    /**
     * Stays null until a code is first requested, which is why onDestroyView checks it before
     * cancelling.
     */
    private TimeCount time;  // 定义定时器

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        binding = DialogfragmentResetpasswordBinding.inflate(inflater, container, false);
        return (binding.getRoot());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The cast requires the host context to be an AppCompatActivity and fails otherwise.
        fm = ((AppCompatActivity) getContext()).getSupportFragmentManager();
        binding.textViewGetcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //生成4位随机数,界面上点击"获取验证发送至用户的手机上"
                phone = binding.editTextPhone.getText().toString();

                // nextInt(8999) yields 0 to 8998, so the code always has four digits, 1000 to
                // 9998; for example, a draw of 0 gives 1000.
                outputcode = new SecureRandom().nextInt(8999) + 1000;
                outputcodestring = String.valueOf(outputcode);
                //发送短信验证码
                if (Util.isMobileNumber(phone)) {
                    // The toast appears before the send is attempted, so it shows even if sending
                    // later throws.
                    Toast.makeText(getContext(), "验证码已发送，60秒后可重新发送", Toast.LENGTH_LONG).show();
                    try {
                        // If sending throws, the error is only printed and the countdown below
                        // still starts.
                        server.sendCode(phone, outputcodestring);
                    } catch (InterruptedException | IOException e) {
                        e.printStackTrace();
                    }
                    // Runs for 60000 ms with a tick every 1000 ms; onTick keeps the button
                    // disabled until onFinish re-enables it.
                    time = new TimeCount(60000, 1000);  // 构造CountDownTimer对象
                    time.start();   // 开始计时
                    // Moves focus to the code box and raises the keyboard only if focus was
                    // granted.
                    if (binding.editTextVericode.requestFocus()) {
                        InputMethodManager inputMethodManager = (InputMethodManager) getActivity()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.showSoftInput(binding.editTextVericode, InputMethodManager.SHOW_IMPLICIT);
                    }

                } else {
                    Toast.makeText(getContext(), "请输入正确的手机号", Toast.LENGTH_LONG).show();
                }
            }
        });
        //取消操作
        binding.textCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        //提交重置密码操作
        binding.textResetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                password = binding.editTextPassword.getText().toString();
                confirmPassword = binding.editTextConfirmPassword.getText().toString();
                inputcode = binding.editTextVericode.getText().toString();  //获取文本框输入内容
                // A format check runs first so a wrongly shaped entry gets its own message rather
                // than "wrong code".
                if (Util.isVeriCode(inputcode)) {
                    // After a match, the password must be at least 8 characters of letters and
                    // digits only, with at least one of each. For example, abc12345 passes,
                    // abcdefgh fails with no digit, and abc_1234 fails on the underscore.
                    if (inputcode.equals(outputcodestring)) {
                        //验证码输入无误
                        if (password.matches("^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d]{8,}$")) {
                            //密码规范，接下来判断两次密码输入是否相同
                            if (password.equals(confirmPassword)) {
                                //密码两次输入相同，OK
                                //对新密码进行哈希处理
                                hashedPassword = Util.getHash(password);
                                try {
                                    // The reply is trimmed, and only the exact text "okay" counts
                                    // as success; any other reply shows the failure message.
                                    String resp = server.resetPassword(phone, Globals.role, hashedPassword).trim();
                                    if (resp.equals("okay")) {
                                        //重置密码成功
                                        Util.snackbarTop(binding.coordinator, "重置密码成功", Snackbar.LENGTH_LONG)
                                                .addCallback(new Snackbar.Callback() {
                                                    @Override
                                                    public void onShown(Snackbar snackbar) {
                                                    }

                                                    @Override
                                                    public void onDismissed(Snackbar snackbar, int event) {
                                                        // The dialog closes only when the success snackbar
                                                        // times out; a swipe or other dismissal leaves it
                                                        // open.
                                                        if (event == DISMISS_EVENT_TIMEOUT) {
                                                            dismiss();
                                                        }
                                                    }
                                                });

                                    }else {
                                        //重置密码失败
                                        Util.snackbarTop(binding.coordinator, "重置密码失败", Snackbar.LENGTH_LONG);

                                    }
                                } catch (InterruptedException | IOException e) {
                                    // A network or interruption error is only printed, so the user
                                    // sees no snackbar in that case.
                                    e.printStackTrace();
                                }

                            } else {
                                //两次密码不一致
                                Util.snackbarTop(binding.coordinator, "新密码两次输入不同，请检查", Snackbar.LENGTH_LONG);
                            }

                        } else {
                            //密码不规范
                            Util.snackbarTop(binding.coordinator, "密码需要至少8个字符长，并包括字母和数字", Snackbar.LENGTH_LONG);
                        }

                    } else {
                        //验证码输入错误
                        Util.snackbarTop(binding.coordinator, "请输入正确的验证码", Snackbar.LENGTH_LONG);
                    }
                } else {
                    Util.snackbarTop(binding.coordinator, "请输入4位验证码", Snackbar.LENGTH_LONG);
                }
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops further onTick and onFinish calls, which would otherwise touch the
        // binding after the view is gone.
        if (time != null) {
            time.cancel();
        }
    }

    /*定义一个倒计时的内部类*/
    class TimeCount extends CountDownTimer {
        /**
         * The arguments are the total duration and the tick interval, both in milliseconds.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }
        @Override
        public void onFinish() {//计时完毕时触发
            // Restores the button's white text, normal background, clickability and label so a new
            // code can be requested.
            binding.textViewGetcode.setTextColor(Color.parseColor("#ffffff"));
            binding.textViewGetcode.setBackgroundResource(R.drawable.rounded);
            binding.textViewGetcode.setClickable(true);
            binding.textViewGetcode.setText("获取验证码");
        }
        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示

            // Reapplied on every tick, so the button stays disabled and grey for the whole
            // countdown.
            binding.textViewGetcode.setClickable(false);
            binding.textViewGetcode.setBackgroundResource(R.drawable.rounded_gray_backup);

            binding.textViewGetcode.setTextColor(Color.parseColor("#ffffff"));
            // Integer division drops the fraction, so 45300 ms remaining displays as 45s.
            binding.textViewGetcode.setText("验证码 (" + millisUntilFinished / 1000 + "s)");
        }
    }
}
