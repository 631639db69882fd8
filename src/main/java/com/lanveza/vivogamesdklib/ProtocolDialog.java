/*
 * Shows a consent dialog for the privacy protocol, with a text link that opens an OAID settings
 * screen, and reports the user's choice through ProtocolDialogCallback. onCreate picks a landscape
 * or portrait layout, then sets the title, builds the link span over the protocol text and wires
 * the two buttons, so the buttons and their getters exist only after that first creation. Agreeing
 * writes 1 into SharedPreferences before dismissing and calling agree, while cancelling only
 * dismisses and calls cancel. A tap on the link starts a matching activity if one resolves, or
 * else shows an alert.
 */
package com.lanveza.vivogamesdklib;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanveza.vivogamesdklib.utils.UIUtils;

import java.util.List;

public class ProtocolDialog extends Dialog {

    private static final String TAG = "UnionApplication";
    private static final String ACTION_SIMPLE_PRIVACY = "com.huawei.hms.ppskit.ACTION.SIMPLE_PRIVACY";
    private static final String ACTION_OAID_SETTING = "com.huawei.hms.action.OAID_SETTING";

    private LayoutInflater inflater;
    private TextView titleTv;
    private TextView protocolTv;

    private Context mContext;
    private Button cancelButton;
    private Button confirmButton;

    private ProtocolDialogCallback mCallback;

    /**
     * mCallback is read at click time, so the callback may be set any time before a button is
     * pressed; with none set the buttons only dismiss, and confirm still stores its value.
     */
    public void setCallback(ProtocolDialogCallback callback) {
        mCallback = callback;
    }

    public interface ProtocolDialogCallback {
        void agree();
        void cancel();
    }

    public ProtocolDialog(Context context) {
        super(context, R.style.dialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature must come before setContentView further down, or the window rejects the
        // feature request.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        inflater = LayoutInflater.from(mContext);
        LinearLayout layout;

        // Orientation is read from GongGaoActivity.mContext, not from this dialog's own context,
        // so that static must be set before the dialog is created.
        if (UIUtils.isLandscape(GongGaoActivity.mContext)) {
            layout = (LinearLayout) inflater.inflate(
               R.layout.dialog_protocol_landscape, null);
        } else {
            layout = (LinearLayout) inflater.inflate(
               R.layout.dialog_protocol, null);
        }

        setContentView(layout);
        titleTv = findViewById(R.id.uniform_dialog_title);
        titleTv.setText(mContext.getString(R.string.protocol_title));
        protocolTv = findViewById(R.id.protocol_center_content);
        initClickableSpan();
        initButtonBar(layout);
    }

    private void initButtonBar(LinearLayout layout) {
        confirmButton = layout.findViewById(R.id.base_okBtn);
        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The agreement is stored as the int 1 in a preference file whose name and key are
                // both AdApplication.game_package_name; commit writes synchronously, so the value
                // is saved before agree runs.
                mContext.getSharedPreferences(AdApplication.game_package_name,
                    Context.MODE_PRIVATE).edit().putInt(AdApplication.game_package_name,
                    1).commit();
                dismiss();
                Log.i(TAG, "Show protocol dialog.");
                if (mCallback != null) {
                    mCallback.agree();
                }
            }
        });
        cancelButton = layout.findViewById(R.id.base_cancelBtn);
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel stores nothing, so no agreement value is written on this path.
                dismiss();
                if (mCallback != null) {
                    mCallback.cancel();
                }
            }
        });
    }

    private void initClickableSpan() {
        protocolTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        String text = mContext.getString(R.string.protocol_content_text);
        SpannableStringBuilder spannableString = new SpannableStringBuilder(text);

        ClickableSpan oaidSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(ACTION_OAID_SETTING);
            }
        };
        String oaidText = mContext.getString(R.string.protocol_oaid_setting);
        // Only the first occurrence of the link text gets the span, and protocol_content_text must
        // contain protocol_oaid_setting, since indexOf returns -1 otherwise and setSpan rejects
        // that range; for content "read A here" and link "A", start is 5 and end is 6.
        int oaidStart = text.indexOf(oaidText);
        spannableString.setSpan(oaidSpan, oaidStart, oaidStart + oaidText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocolTv.setText(spannableString);
        // LinkMovementMethod replaces the scrolling method set at the start; it extends
        // ScrollingMovementMethod, so the text still scrolls and taps now reach the span.
        protocolTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void startActivity(String action) {
        Intent intent = new Intent(action);
        PackageManager pm = mContext.getPackageManager();
        if (pm != null) {
            // The intent is resolved before the package is pinned; if no activity answers the
            // action an alert is shown instead, and a null PackageManager leads to nothing at all.
            List<ResolveInfo> infos = pm.queryIntentActivities(intent, 0);
            if (!infos.isEmpty()) {
                intent.setPackage("com.huawei.hwid");
                mContext.startActivity(intent);
            } else {
                addAlertView();
            }
        }
    }

    /**
     * Both getters return null until onCreate has run initButtonBar.
     */
    public Button getOkBtn() {
        return confirmButton;
    }

    public Button getCancelBtn() {
        return cancelButton;
    }

    private void addAlertView() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(mContext.getString(R.string.alert_title));
        builder.setMessage(mContext.getString(R.string.alert_content));
        // A null listener still closes the alert, because AlertDialog buttons dismiss it by
        // default.
        builder.setPositiveButton(mContext.getString(R.string.alert_confirm), null);
        builder.show();
    }
}
