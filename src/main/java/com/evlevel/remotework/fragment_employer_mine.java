/*
 * Builds the employer's "mine" tab and holds three static helpers that the employee tab also
 * calls: deleteVideos, quit and showText. The fragment itself only binds rows to these helpers or
 * to the password dialog. It uses the host activity's fragment manager, so the dialogs belong to
 * the activity.
 */
package com.evlevel.remotework;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.snackbar.Snackbar;
import com.evlevel.remotework.databinding.FragmentEmployerMineBinding;

import java.io.File;

//我的：删除已下载的视频，修改密码，隐私政策，用户协议，退出登录
public class fragment_employer_mine extends Fragment {
    private FragmentEmployerMineBinding binding;
    FragmentManager fm;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentEmployerMineBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        fm = ((AppCompatActivity) getContext()).getSupportFragmentManager();

        binding.linearLayoutDeleteVideos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteVideos(binding.coordinator);
            }
        });

        binding.linearLayoutModifyPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new dialogfragment_modifypassword().show(fm, "modifyPassword");
            }
        });

        binding.textPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showText(getContext(), getResources().getString(R.string.privacy));
            }
        });

        binding.textTerms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showText(getContext(), getResources().getString(R.string.agreement));
            }
        });

        binding.linearLayoutQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quit(getActivity());
            }
        });
    }

    //员工的"我的"也用下面这些

    //删除已下载的视频
    public static void deleteVideos(View coordinator) {
        // Counts only files whose delete call returned true, so the number shown is what was
        // actually removed.
        int deleted = 0;
        // listFiles returns null when the folder is missing or unreadable; the loop is then
        // skipped and the count stays 0.
        File[] videos = new File("/data/data/com.evlevel.remotework/files/downloadedVideos").listFiles();
        if (videos != null) {
            for (File video : videos) {
                if (video.delete()) {
                    deleted++;
                }
            }
        }
        Snackbar.make(coordinator, "已删除" + deleted + "个已下载的视频", Snackbar.LENGTH_LONG).show();
    }

    //退出登录：忘记本地记住的用户，回到登录页面
    public static void quit(Activity activity) {
        // Writes empty strings rather than removing the keys, so a reader with an empty default
        // cannot tell a logged-out user from one who never logged in.
        SharedPreferences.Editor editor = activity.getSharedPreferences("remotework", Context.MODE_PRIVATE).edit();
        editor.putString("phone", "");
        editor.putString("role", "");
        editor.apply();

        // The in-memory session is cleared as well, so code still reading Globals sees no user.
        Globals.phone = "";
        Globals.role = "";
        Globals.name = "";
        Globals.gender = "";

        Intent intent = new Intent(activity, activity_login.class);
        activity.startActivity(intent);
        // finish drops this screen, so pressing back from login does not return to it.
        activity.finish();
    }

    //隐私政策、用户协议
    public static void showText(Context context, String content) {
        // Shows the text in an alert with a single confirm button that only dismisses it; the
        // context must be able to host a dialog, such as an activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setMessage(content);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.show();
    }
}
