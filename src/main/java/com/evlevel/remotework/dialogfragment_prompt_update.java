/*
 * Shows a no-title update prompt whose two buttons either send the user to an app store listing
 * for this app, or post an "update later" event and close. Update now checks five store package
 * names in a fixed order with isAvailable and hands the first installed one to launchAppDetail. If
 * none is installed, it opens a fixed download link with whatever app handles ACTION_VIEW. The
 * shared Globals.isShowingDialog flag is raised when the view is created and lowered in onDestroy,
 * while onStart and onResume style and size the dialog window.
 */
package com.evlevel.remotework;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.evlevel.remotework.databinding.DialogfragmentPromptUpdateBinding;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class dialogfragment_prompt_update extends DialogFragment {

    private DialogfragmentPromptUpdateBinding binding;
    Button button_updateNow,button_updateLater;
    /**
     * Package names of the app stores tried by the update-now button, in the order the click
     * handler checks them; remotework is the package whose store listing is opened.
     */
    String YingYongBao = "com.tencent.android.qqdownloader";
    String Huawei = "com.huawei.appmarket";
    String Oppo = "com.oppo.market";
    String Xiaomi = "com.xiaomi.market";
    String Vivo = "com.bbk.appstore";
    String remotework = "com.evlevel.remotework";
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        binding = DialogfragmentPromptUpdateBinding.inflate(inflater, container, false);
        return binding.getRoot();

    }

    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Marks a dialog as on screen for other code that reads this shared flag; onDestroy resets
        // it.
        Globals.isShowingDialog = true;

        binding.buttonUpdateNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first store found installed wins, so the order of this chain sets the store
                // priority.
                if(isAvailable(getContext(),YingYongBao)){
                    launchAppDetail(getContext(),remotework,YingYongBao);
                }else if(isAvailable(getContext(),Huawei)){
                    launchAppDetail(getContext(),remotework,Huawei);
                }else if(isAvailable(getContext(),Oppo)){
                    launchAppDetail(getContext(),remotework,Oppo);
                }else if(isAvailable(getContext(),Xiaomi)){
                    launchAppDetail(getContext(),remotework,Xiaomi);
                }else if(isAvailable(getContext(),Vivo)){
                    launchAppDetail(getContext(),remotework,Vivo);
                }else{
                    // No listed store is installed, so a fixed download link is opened with a
                    // plain ACTION_VIEW intent, leaving the choice of handler to the system.
                    Uri uri = Uri.parse("https://download.sj.qq.com/upload/connAssitantDownload/upload/MobileAssistant_1.apk");
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(marketIntent);
                }
            }
        });

        binding.buttonUpdateLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Subscribers receive the "update later" message before the dialog goes away.
                EventBus.getDefault().post(new MessageEvent("update later"));
                dismiss();
            }
        });


    }

    /**
     * Collects the package names of all installed apps, queried with flag 0 so no extra package
     * detail is requested, and reports whether packageName is among them; a null list from the
     * manager yields false.
     */
    public static boolean isAvailable(Context ctx, String packageName){
        final PackageManager packageManager = ctx.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();//装载所有应用包名的list集合
        if(pinfo != null){
            for(int i=0;i<pinfo.size();i++){
                pName.add(pinfo.get(i).packageName);
            }
        }
        return pName.contains(packageName);//判断是否安装了指定的应用
    }
    /**
     * Opens the market details page for appPkg, pinned to marketPkg when that is non-empty;
     * otherwise any app that handles market URIs may receive it. An empty appPkg returns without
     * launching anything.
     */
    public static void launchAppDetail(Context context,String appPkg, String marketPkg) {
        try {
            if (TextUtils.isEmpty(appPkg)) return;
            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPkg)) {
                intent.setPackage(marketPkg);
            }
            // NEW_TASK lets the start succeed even when the given context is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialogfragment_prompt_update, null);

        Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);

        return dialog;
    }



    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        // Dims the content behind the dialog by 0.3; the DIM_BEHIND flag must also be set or
        // dimAmount has no effect.
        windowParams.dimAmount = 0.3f;
        windowParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(windowParams);
    }

    @Override
    public void onResume(){
        super.onResume();
        Resources r= getResources();
        // Converts the fixed 280 by 200 dp size to pixels for the current density; at density 2.0
        // this gives 560 by 400 pixels after rounding.
        float width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,280,r.getDisplayMetrics());
        float height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,200,r.getDisplayMetrics());
        getDialog().getWindow().setLayout(Math.round(width),Math.round(height));
    }
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clears the flag set in onViewCreated.
        Globals.isShowingDialog = false;
    }
}
