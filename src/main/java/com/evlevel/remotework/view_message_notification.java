/*
 * A custom frame view that inflates a layout with a number label and lets callers set, show or
 * hide that number and switch its click handling on or off. A click only writes a log line.
 */
package com.evlevel.remotework;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

public class view_message_notification extends FrameLayout implements View.OnClickListener {
    String url = "http://203.0.113.1:9000/remotework/test";
    TextView textView_number;
    FragmentManager fm;

    /**
     * The layout is inflated into this frame, so the label is its child. The context must be an
     * AppCompatActivity; any other context fails the cast with ClassCastException.
     */
    public view_message_notification(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_message_notification, this);
        textView_number = findViewById(R.id.textView_number);
        setOnClickListener(this);
        fm = ((AppCompatActivity) getContext()).getSupportFragmentManager();
    }

    /**
     * Only the text changes, so 7 becomes "7", and a label hidden by hideNumber stays hidden until
     * showNumber is called.
     */
    public void setNumber(int number) {
        Log.e("setNumber", "called");
        textView_number.setText(String.valueOf(number));
    }

    public void hideNumber() {
        // GONE also frees the label's layout space, unlike INVISIBLE.
        textView_number.setVisibility(View.GONE);
    }
    public void showNumber() {
        textView_number.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        Log.e("Clicked", "Clicked");
    }

    /**
     * A disabled clickable view still takes touches but does not call its click listener, so
     * onClick stops running.
     */
    public void disableOnClick() {
        this.setEnabled(false);
    }
    public void enableOnClick() {
        this.setEnabled(true);
    }
}
