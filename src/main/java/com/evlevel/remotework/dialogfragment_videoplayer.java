/*
 * Dialog that plays one video from a path passed in its arguments, captioned with the employee
 * name and upload time. onCreate reads the arguments and onCreateView inflates the layout over a
 * transparent window. onViewCreated wires the play and close images, sets the caption and starts
 * playback at once. playVideo hides the play image while the video runs and the completion
 * listener shows it again, so tapping it sets the path again and replays the video.
 */
package com.evlevel.remotework;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.evlevel.remotework.databinding.DialogfragmentVideoplayerBinding;

public class dialogfragment_videoplayer extends DialogFragment {
    String videoPath, uploadDateTime, employeeName;
    VideoView videoView;
    private DialogfragmentVideoplayerBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null){
            // Missing keys default to empty strings, so the caption never shows null for them.
            videoPath = getArguments().getString("videoPath","");
            uploadDateTime = getArguments().getString("uploadDateTime","");
            employeeName = getArguments().getString("employeeName","");
            if(uploadDateTime.equals("") || uploadDateTime == null){
                Log.e("uploadDateTime", "empty");
            }else{
                Log.e("uploadDateTime", uploadDateTime);
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DialogfragmentVideoplayerBinding.inflate(inflater, container, false);
        RelativeLayout relativeLayout = binding.getRoot();
        // A transparent window background leaves only the layout's own views visible around the
        // player.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return relativeLayout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        //图片点击播放
        binding.imageViewPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playVideo(view);
            }
        });

        //关闭按钮
        binding.imageViewCloseVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        //名字+时间
        binding.textViewNameAndTime.setText(employeeName + " " + uploadDateTime);

        //设置videoView片源
        binding.videoView.setVideoPath(videoPath);

        //直接播放
        playVideo(view);

    }

    /**
     * Looks up the VideoView from the given root and sets the path again before start, so each
     * call plays from the beginning; the completion listener brings the play image back.
     */
    public void playVideo(View view){
        // 初始化播放地址
        videoView = view.findViewById(R.id.videoView);
        videoView.setVideoPath(videoPath);
        // 开始播放
        videoView.start();

        // 播放完成监听
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // 显示图片
                Log.e("OnCompletion", "called");
                binding.imageViewPlay.setVisibility(View.VISIBLE);
            }
        });

        //隐藏播放图标
        binding.imageViewPlay.setVisibility(View.GONE);

    }
}
