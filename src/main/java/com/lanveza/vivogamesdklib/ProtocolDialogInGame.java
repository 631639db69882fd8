/*
 * Shows read-only privacy protocol text inside the game, with one back button that only dismisses
 * the dialog and reports nothing back. The layout follows the orientation of
 * UnityPlayer.currentActivity; the title is set in code, while the body text comes from the
 * layout.
 */
package com.lanveza.vivogamesdklib;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lanveza.vivogamesdklib.utils.UIUtils;
import com.unity3d.player.UnityPlayer;

public class ProtocolDialogInGame extends Dialog {
    private TextView title, content;
    private Button backButton;
    private Context context;

    public ProtocolDialogInGame(Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView below, or the window rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (UIUtils.isLandscape(UnityPlayer.currentActivity)) {
            setContentView(R.layout.dialog_protocol_landscape_ingame);
        } else {
            setContentView(R.layout.dialog_protocol_ingame);
        }
        init();
    }

    private void init() {
        title = findViewById(R.id.uniform_dialog_title);
        title.setText("隐私协议说明");
        content = findViewById(R.id.protocol_center_content);
        // Lets the body text scroll within its own view instead of growing the dialog.
        content.setMovementMethod(ScrollingMovementMethod.getInstance());
        backButton = findViewById(R.id.base_backBtn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
