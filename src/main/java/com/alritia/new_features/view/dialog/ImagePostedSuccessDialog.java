/*
 * Shows a titleless confirmation that names where an image was posted. When OK is tapped, it tells
 * an ImagePostedSuccessfulyInteractor and then closes. Views are set up in onCreate, so the
 * message is applied only when the dialog is first shown.
 */
package com.alritia.new_features.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.alritia.R;
import com.alritia.apphelper.DefaultImpl;
import com.alritia.new_features.interactor.ImagePostedSuccessfulyInteractor;

public class ImagePostedSuccessDialog extends Dialog implements DefaultImpl, View.OnClickListener {
    private Context context;
    private Button okBtn;
    TextView msg_tv;
    private String message;
    private ImagePostedSuccessfulyInteractor successfulyInteractor;

    public ImagePostedSuccessDialog(Context context, String message, ImagePostedSuccessfulyInteractor successfulyInteractor) {
        super(context);
        this.context = context;
        this.message = message;
        this.successfulyInteractor = successfulyInteractor;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        findViews();
        setListeners();
        setOperations();

    }

    @Override
    public void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.image_posted_success_dialog);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back key or outside tap closes the dialog without going through onClick, so the
        // interactor is not told.
        setCancelable(true);
    }

    @Override
    public void findViews() {
        okBtn = (Button) findViewById(R.id.button_ok);
        msg_tv = (TextView) findViewById(R.id.textView_message);
    }

    @Override
    public void setListeners() {
        okBtn.setOnClickListener(this);
    }

    @Override
    public void setOperations() {
        // A null or empty message keeps the layout's own text; otherwise "Gallery", for example,
        // is shown as "Image posted to Gallery".
        if (!TextUtils.isEmpty(message)) {
            msg_tv.setText("Image posted to " + message);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_ok:
                // The interactor is called before dismiss.
                successfulyInteractor.onImagePostedSuccessfully();
                dismiss();
                break;
            default:
                break;
        }
    }

}
