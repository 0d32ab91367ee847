/*
 * Lets the user either change an existing password or set a first one, depending on whether the
 * old-password field is filled. Tapping modify runs CheckPasswordInput, which reads the three text
 * fields through the shared binding and sets flags. The click handler then picks a branch from
 * those flags, hashes the passwords with Util.getHash, calls the server with Globals.phone and
 * Globals.role, and shows a top snackbar for each reply. After a success the sheet closes once the
 * message times out. Forgot password opens the reset sheet and closes this one.
 */
package com.evlevel.remotework;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.snackbar.Snackbar;
import com.evlevel.remotework.databinding.DialogfragmentModifypasswordBinding;

import java.io.IOException;

public class dialogfragment_modifypassword extends BottomSheetDialogFragment {
    private DialogfragmentModifypasswordBinding binding;
    /**
     * Holds the last reset sheet opened from here, and a new one replaces it on each tap.
     */
    dialogfragment_resetpassword dialogfragment_resetpassword;
    FragmentManager fragmentManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = DialogfragmentModifypasswordBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The host context must be an AppCompatActivity, otherwise this cast throws. The manager
        // obtained here is used to show the reset sheet.
        fragmentManager = ((AppCompatActivity)getContext()).getSupportFragmentManager();

        binding.textCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The listener set further down on this same view replaces this one before any tap can
        // arrive.
        binding.textForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogfragment_resetpassword = new dialogfragment_resetpassword();
                dialogfragment_resetpassword.show(fragmentManager, "reset_password");
            }
        });


        binding.textModifyPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new checker on each tap means the flags describe only the current field
                // contents.
                CheckPasswordInput input = new CheckPasswordInput();
                input.performChecks();


                //if input is correct, choose different actions
                if (input.isInputCorrect) {
                    // The new password is trimmed before hashing, but the old one is hashed
                    // exactly as typed, so surrounding spaces in the old password become part of
                    // its hash.
                    String newPasswordHash = Util.getHash(binding.editTextNewPassword.getText().toString().trim());
                    String oldPasswordHash = Util.getHash(binding.editTextOldPassword.getText().toString());
                    try {
                        // The reply is trimmed and matched against "okay" and "old password
                        // wrong". Anything else counts as failure.
                        String result = server.modifyPassword(Globals.phone, Globals.role, oldPasswordHash, newPasswordHash);
                        if (result.trim().equals("okay")) {
                            Snackbar snackbar = Util.snackbarTop(binding.coordinator, "密码修改成功", Snackbar.LENGTH_LONG);
                            snackbar.addCallback(new Snackbar.Callback() {
                                @Override
                                public void onShown(Snackbar sb) {
                                }

                                @Override
                                public void onDismissed(Snackbar transientBottomBar, int event) {
                                    // The sheet closes only after the success message has run its full
                                    // time, not when it is swiped or replaced.
                                    if (event == DISMISS_EVENT_TIMEOUT) {
                                        dismiss();
                                    }
                                }
                            });
                        } else if (result.trim().equals("old password wrong")) {
                            Util.snackbarTop(binding.coordinator, "原密码输入有误，请重新输入", Snackbar.LENGTH_LONG);
                            // After a wrong old password, the field is emptied and focused so it
                            // can be retyped.
                            binding.editTextOldPassword.setText("");
                            binding.editTextOldPassword.requestFocus();
                        } else {
                            Util.snackbarTop(binding.coordinator, "密码修改失败", Snackbar.LENGTH_LONG);
                        }
                    } catch (InterruptedException | IOException e) {
                        e.printStackTrace();
                    }

                } else if (!input.isOldPasswordEntered && input.isNewPasswordFormatCorrect && input.isConfirmNewPasswordCorrect) {//set new password
                    String newPasswordHash = Util.getHash(binding.editTextNewPassword.getText().toString().trim());
                    try {
                        String result = server.setNewPassword(Globals.phone, Globals.role, newPasswordHash);
                        if (result.trim().equals("okay")) {
                            Snackbar snackbar = Util.snackbarTop(binding.coordinator, "密码设置成功", Snackbar.LENGTH_LONG);
                            snackbar.addCallback(new Snackbar.Callback() {
                                @Override
                                public void onShown(Snackbar sb) {
                                }

                                @Override
                                public void onDismissed(Snackbar transientBottomBar, int event) {
                                    if (event == DISMISS_EVENT_TIMEOUT) {
                                        dismiss();
                                    }
                                }
                            });
                        } else if (result.trim().equals("old password exists")) {
                            Util.snackbarTop(binding.coordinator, "您之前设置过密码，请输入原密码", Snackbar.LENGTH_LONG);
                        } else {
                            Util.snackbarTop(binding.coordinator, "密码设置失败", Snackbar.LENGTH_LONG);
                        }
                    } catch (InterruptedException | IOException e) {
                        e.printStackTrace();
                    }
                } else if (!input.isNewPasswordFormatCorrect) {
                    Util.snackbarTop(binding.coordinator, "新密码需要至少8个字符长，并包括字母和数字", Snackbar.LENGTH_LONG);
                } else if (!input.isConfirmNewPasswordCorrect) {
                    Util.snackbarTop(binding.coordinator, "新密码两次输入不同，请检查", Snackbar.LENGTH_LONG);
                } else {
                    Util.snackbarTop(binding.coordinator, "发生错误", Snackbar.LENGTH_LONG);
                }


            }
        });

        // Replaces the earlier listener on this view, so one tap both opens the reset sheet and
        // closes this sheet.
        binding.textForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogfragment_resetpassword = new dialogfragment_resetpassword();
                dialogfragment_resetpassword.show(fragmentManager, "reset_password");
                dialogfragment_modifypassword.this.dismiss();

            }
        });


    }


    /**
     * Each flag starts false and is set only by its own check method. performChecks must run
     * before the flags are read, and it is the only method that sets isInputCorrect.
     */
    class CheckPasswordInput {
        public boolean isOldPasswordEntered;
        public boolean isNewPasswordFormatCorrect;
        public boolean isConfirmNewPasswordCorrect;
        public boolean isInputCorrect;


        public void checkOldPassword() {
            //if old password is empty
            if (binding.editTextOldPassword.getText().toString().trim().equals("")) {
                isOldPasswordEntered = false;  //not entered
            } else {
                isOldPasswordEntered = true;
            }
        }

        public void checkNewPassword() {
            // At least 8 characters, letters and digits only, with at least one of each:
            // "abc12345" passes, "abcdefgh" and "abc_1234" fail. The value is trimmed first, and so
            // is the text that the hash is taken from.
            if (!(binding.editTextNewPassword.getText().toString().trim()).matches("^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d]{8,}$")) {
                isNewPasswordFormatCorrect = false;
            } else {
                isNewPasswordFormatCorrect = true;
            }
        }

        public void checkConfirmPassword() {
            // Both fields are trimmed before comparing, so "abc12345 " matches "abc12345".
            if (!(binding.editTextNewPassword.getText().toString().trim()).equals(binding.editTextConfirmPassword.getText().toString().trim())) {
                isConfirmNewPasswordCorrect = false;
            } else {
                isConfirmNewPasswordCorrect = true;
            }
        }

        public void performChecks() {
            checkOldPassword();
            checkNewPassword();
            checkConfirmPassword();
            // isInputCorrect is true only when an old password is present, the new one has a valid
            // format, and the confirmation matches.
            isInputCorrect = (isOldPasswordEntered && isNewPasswordFormatCorrect && isConfirmNewPasswordCorrect);
        }
    }
}
